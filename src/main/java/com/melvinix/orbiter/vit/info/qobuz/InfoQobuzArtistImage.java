/*
 * Holds five picture URL strings, from small through mega, as parsed from JSON; nothing here picks
 * a size or fills a gap, so a getter returns null when that size is absent.
 */
package com.melvinix.orbiter.vit.info.qobuz;

/**
 * Artist picture URLs in five sizes.
 */
public class InfoQobuzArtistImage {
    private String small;
    private String medium;
    private String large;
    private String extralarge;
    private String mega;

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }

    public String getExtralarge() {
        return extralarge;
    }

    public String getMega() {
        return mega;
    }
}
