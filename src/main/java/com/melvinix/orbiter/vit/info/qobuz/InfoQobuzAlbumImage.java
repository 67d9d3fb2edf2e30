/*
 * Holds three cover URL strings as parsed from JSON, and each getter returns null when its size is
 * absent.
 */
package com.melvinix.orbiter.vit.info.qobuz;

/**
 * Album cover URLs in three sizes.
 */
public class InfoQobuzAlbumImage {
    private String small;
    private String thumbnail;
    private String large;

    public String getSmall() {
        return small;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLarge() {
        return large;
    }
}
