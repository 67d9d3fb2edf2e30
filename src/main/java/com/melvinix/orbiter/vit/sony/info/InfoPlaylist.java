package com.melvinix.orbiter.vit.sony.info;

/**
 * A playlist of the user or a recommended one.
 */
public class InfoPlaylist {
    private String id;
    private String name;
    private String iconUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
