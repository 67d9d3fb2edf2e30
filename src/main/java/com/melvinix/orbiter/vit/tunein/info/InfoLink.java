/*
 * Holds a single web URL string, with no validation or defaulting.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoLink {
    private String WebUrl;

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }
}
