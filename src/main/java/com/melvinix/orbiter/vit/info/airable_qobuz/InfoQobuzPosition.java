package com.melvinix.orbiter.vit.info.airable_qobuz;

/**
 * A track's position in its album.
 */
public class InfoQobuzPosition {
    private String track;

    public String getTrack() {
        return track;
    }
}
