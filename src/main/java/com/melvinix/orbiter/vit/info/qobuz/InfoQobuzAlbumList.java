/*
 * Wraps a list of albums, and getItems returns a new empty ArrayList when no list was set, never
 * null.
 */
package com.melvinix.orbiter.vit.info.qobuz;

import java.util.ArrayList;
import java.util.List;

public class InfoQobuzAlbumList {

    private List<InfoQobuzAlbum> items;

    public List<InfoQobuzAlbum> getItems() {
        return items != null ? items : new ArrayList<>();
    }

    public void setItems(List<InfoQobuzAlbum> items) {
        this.items = items;
    }
}
