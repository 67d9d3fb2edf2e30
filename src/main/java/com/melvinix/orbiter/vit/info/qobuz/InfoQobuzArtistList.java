/*
 * Wraps a list of artists, and getItems returns a new empty ArrayList when no list was set, never
 * null.
 */
package com.melvinix.orbiter.vit.info.qobuz;

import java.util.ArrayList;
import java.util.List;

public class InfoQobuzArtistList {
    private List<InfoQobuzArtist> items;

    public List<InfoQobuzArtist> getItems() {
        return items != null ? items : new ArrayList<>();
    }

    public void setItems(List<InfoQobuzArtist> items) {
        this.items = items;
    }
}
