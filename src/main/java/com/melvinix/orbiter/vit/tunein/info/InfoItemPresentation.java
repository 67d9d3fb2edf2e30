/*
 * Holds a layout name; "List" makes InfoStation.getVitItemType return V_IMAGE_TITLE_SUBTITLE.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoItemPresentation {
    private String Layout;

    public String getLayout() {
        return Layout;
    }

    public void setLayout(String layout) {
        Layout = layout;
    }
}
