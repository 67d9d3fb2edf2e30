/*
 * A single list field parsed by Gson and read through a getter that tolerates null.
 */
package com.melvinix.orbiter.vit.json;

import java.util.ArrayList;

/**
 * Ids of the collected stations.
 */
public class JsonRadioCollect extends JsonBase {
    private ArrayList<String> radio_list;

    public ArrayList<String> getRadio_list() {
        // Never returns null: a missing list yields a new empty list that is not stored, so
        // anything added to that list is lost.
        return radio_list == null ? new ArrayList<>() : radio_list;
    }
}
