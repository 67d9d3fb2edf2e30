/*
 * Wraps an album list reply and exposes its items through getList, substituting an empty album
 * list when none was set.
 */
package com.melvinix.orbiter.vit.json.qobuz;

import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbumList;
import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.List;

public class JsonQobuzAlbums extends JsonHraBase {

    private InfoQobuzAlbumList albums;

    public List<InfoQobuzAlbum> getList() {
        return getAlbums().getItems();
    }

    public JsonQobuzAlbums() {
    }

    public InfoQobuzAlbumList getAlbums() {
        // The empty substitute is not stored, so setAlbums is the only way to attach a list.
        return albums == null ? new InfoQobuzAlbumList() : albums;
    }

    public void setAlbums(InfoQobuzAlbumList albums) {
        this.albums = albums;
    }
}
