package com.melvinix.orbiter.vit.info.tidal;

import com.google.gson.JsonObject;

/**
 * One field of an Airable search form ("text" or "select"), with its options for a select.
 */
public class InfoAirableSearchFields {
    private String name;
    private String type;
    private String value;
    private JsonObject options;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public JsonObject getOptions() {
        return options;
    }
}
