package com.melvinix.orbiter.vit.info.tidal;

/**
 * A message from the service to show the user.
 */
public class InfoTidalMessage {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
