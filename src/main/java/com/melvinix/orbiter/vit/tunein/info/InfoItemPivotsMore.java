/*
 * Holds a display name and URL; InfoStation.getMoreUrl returns this URL when a station's pivots
 * carry a More entry.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoItemPivotsMore {
    private String DisplayName;
    private String Url;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
