/*
 * Holds small, normal and large image addresses behind getters; the class never chooses a size or
 * fills in a missing one.
 */
package com.melvinix.orbiter.vit.sony.info;

/**
 * Cover image addresses in three sizes.
 */
public class InfoIcons {
    private String small;
    private String normal;
    private String large;

    public String getSmall() {
        return small;
    }

    public String getNormal() {
        return normal;
    }

    public String getLarge() {
        return large;
    }
}
