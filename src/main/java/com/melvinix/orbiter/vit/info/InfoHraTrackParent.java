package com.melvinix.orbiter.vit.info;

import com.melvinix.orbiter.vit.tools.EnumHraTrackType;

import java.util.List;

/**
 * Parent of a HRA track list (album, playlist, my playlist, my tracks): its id, its type and its tracks.
 */
public abstract class InfoHraTrackParent {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public abstract EnumHraTrackType getType();

    public abstract List<InfoHraTrack> getTracks();
}
