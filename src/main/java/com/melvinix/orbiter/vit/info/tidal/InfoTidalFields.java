package com.melvinix.orbiter.vit.info.tidal;

import com.google.gson.internal.LinkedTreeMap;

/**
 * One field of an Airable node's form; a "select" field maps each option's URL to the option.
 */
public class InfoTidalFields {
    private String type;
    private LinkedTreeMap<String, InfoTidalFieldsItem> options;

    public String getType() {
        return type;
    }

    public LinkedTreeMap<String, InfoTidalFieldsItem> getOptions() {
        return options;
    }
}
