/*
 * Four independent flags, each false when its key is missing from the JSON; several can be true at
 * once, and nothing here orders them or picks the best one.
 */
package com.melvinix.orbiter.vit.info.tidal;

/**
 * The quality tiers a track is available in.
 */
public class InfoTidalEntriesQualities {
    private boolean medium;
    private boolean high;
    private boolean lossless;
    private boolean highres;

    public boolean isMedium() {
        return medium;
    }

    public boolean isHigh() {
        return high;
    }

    public boolean isLossless() {
        return lossless;
    }

    public boolean isHighres() {
        return highres;
    }
}
