package com.melvinix.orbiter.vit.sony.info;

/**
 * Icon label of a track or album, e.g. "HiRes" or "membershipPremium", with its image address.
 */
public class InfoLabel {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
