/*
 * Holds one display name, which InfoStation.getLocation returns as the station's location text.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoItemPropertiesLocation {
    private String DisplayName;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }
}
