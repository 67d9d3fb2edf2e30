/*
 * Carries a list of time zone names along with JsonError's code and message; the list getter
 * returns null when the list was never set.
 */
package com.melvinix.orbiter.vit.json;

import java.util.ArrayList;

public class JsonTimeZone extends JsonError {
    private ArrayList<String> zone_list;

    public JsonTimeZone(){
        super();
    }

    public JsonTimeZone(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public ArrayList<String> getZone_list() {
        return zone_list;
    }

    public void setZone_list(ArrayList<String> zone_list) {
        this.zone_list = zone_list;
    }
}
