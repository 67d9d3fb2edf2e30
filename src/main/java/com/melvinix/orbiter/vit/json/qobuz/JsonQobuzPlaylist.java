/*
 * Wraps a playlist reply with the owning user and a playlist list, exposing the playlists through
 * getList.
 */
package com.melvinix.orbiter.vit.json.qobuz;

import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzIDAndName;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylistList;
import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.List;

public class JsonQobuzPlaylist extends JsonHraBase {

    private InfoQobuzIDAndName user;
    private InfoQobuzPlaylistList playlists;

    public JsonQobuzPlaylist() {
    }

    public List<InfoQobuzPlaylist> getList() {
        return getPlaylists().getItems();
    }

    public InfoQobuzPlaylistList getPlaylists() {
        // An absent list is replaced by a new, unstored empty one, so getList reaches the list's
        // items without a null check here.
        return playlists == null ? new InfoQobuzPlaylistList() : playlists;
    }

    public void setPlaylists(InfoQobuzPlaylistList playlists) {
        this.playlists = playlists;
    }

    public InfoQobuzIDAndName getUser() {
        // Unlike the playlists getter, this returns null when no user was set.
        return user;
    }

    public void setUser(InfoQobuzIDAndName user) {
        this.user = user;
    }
}
