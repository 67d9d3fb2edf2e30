/*
 * Pairs a navigation title with its URL; InfoStation.getMoreUrl uses the URL only when the title
 * is "More", ignoring case.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoItemNavigation {
    private String Title;
    private String Url;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
