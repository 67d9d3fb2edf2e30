package com.melvinix.orbiter.vit.info.qobuz;

import java.util.ArrayList;
import java.util.List;

public class InfoQobuzPlaylistList {

    private List<InfoQobuzPlaylist> items;

    /**
     * Never null; an unset list yields a new empty list that is not stored.
     */
    public List<InfoQobuzPlaylist> getItems() {
        return items != null ? items : new ArrayList<>();
    }

    public void setItems(List<InfoQobuzPlaylist> items) {
        this.items = items;
    }
}
