/*
 * Adds a list of buttons to JsonHraBase and derives the login URL from that list.
 */
package com.melvinix.orbiter.vit.json.tidal;

import com.melvinix.orbiter.vit.info.tidal.InfoTidalTrackParent;
import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.ArrayList;
import java.util.List;

public class JsonTidalBase extends JsonHraBase {

    private List<InfoTidalTrackParent> buttons;

    public List<InfoTidalTrackParent> getButtons() {
	return buttons == null ? new ArrayList<>() : buttons;
    }

    public void setButtons(List<InfoTidalTrackParent> buttons) {
	this.buttons = buttons;
    }

    /**
     * Takes the last button's URL: with three buttons, size 3 becomes index 2; an empty or missing
     * list returns null.
     */
    public String getLoginUrl() {
	List<InfoTidalTrackParent> buttons = getButtons();
	int size = buttons.size();
	if (size > 0) {
	    size--;
	    return buttons.get(size).getUrl();
	}
	return null;
    }

}
