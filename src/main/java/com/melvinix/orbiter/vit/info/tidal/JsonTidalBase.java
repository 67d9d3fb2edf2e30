/*
 * Adds a button list to the base response and reads the login URL from it.
 */
package com.melvinix.orbiter.vit.info.tidal;

import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.ArrayList;
import java.util.List;

public class JsonTidalBase extends JsonHraBase
{
    private List<InfoAirableItem> buttons;

    /**
     * A missing list gives a fresh empty list on each call that is never stored, so adding to it
     * does not change this object.
     */
    public List<InfoAirableItem> getButtons() {
        if (buttons == null) {
            return new ArrayList<>();
        }
        return buttons;
    }

    public void setButtons(List<InfoAirableItem> buttons) {
        this.buttons = buttons;
    }

    /**
     * Takes the URL of the last button, e.g. index 2 when there are three, and null when there are
     * none.
     */
    public String getLoginUrl() {
        List<InfoAirableItem> list = getButtons();
        int count = list.size();
        if (count > 0) {
            return list.get(count - 1).getUrl();
        }
        return null;
    }
}
