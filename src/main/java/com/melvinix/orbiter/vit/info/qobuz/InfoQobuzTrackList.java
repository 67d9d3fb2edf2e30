package com.melvinix.orbiter.vit.info.qobuz;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of tracks with the total count.
 */
public class InfoQobuzTrackList {
    private String total;
    private List<InfoQobuzTrack> items;

    /**
     * Never null; an unset list yields a new empty list that is not stored.
     */
    public List<InfoQobuzTrack> getItems() {
        return items != null ? items : new ArrayList<>();
    }

    public String getTotal() {
        return total;
    }
}
