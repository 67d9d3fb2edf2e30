package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

/**
 * An artist name from an MPD "list artist" reply.
 */
public class MPDArtist {
    private final String mArtistName;

    public MPDArtist(String name) {
        mArtistName = name;
    }

    public String getArtistName() {
        return mArtistName;
    }
}
