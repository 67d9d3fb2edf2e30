package com.melvinix.orbiter.vit.info.tidal;

/**
 * One image of a TIDAL node.
 */
public class InfoTidalImages {
    private String url;

    public String getUrl() {
        return url;
    }
}
