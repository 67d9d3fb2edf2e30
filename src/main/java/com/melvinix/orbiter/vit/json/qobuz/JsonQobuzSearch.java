/*
 * Maps a search response holding the query and four result groups for albums, tracks, artists and
 * playlists, as filled in by Gson. Each group getter returns a new empty list object when its
 * field is null, so none of them returns null. The query getter, by contrast, returns the stored
 * value as it is, which may be null.
 */
package com.melvinix.orbiter.vit.json.qobuz;

import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbumList;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtistList;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylistList;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrackList;
import com.melvinix.orbiter.vit.json.JsonHraBase;

public class JsonQobuzSearch extends JsonHraBase {

    private String query;//搜索的关键字
    private InfoQobuzAlbumList albums;
    private InfoQobuzTrackList tracks;
    private InfoQobuzArtistList artists;
    private InfoQobuzPlaylistList playlists;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public InfoQobuzAlbumList getAlbums() {
        // The fallback is created per call and never assigned, so repeated calls on a missing
        // group each return a distinct empty instance.
        return albums == null ? new InfoQobuzAlbumList() : albums;
    }

    public void setAlbums(InfoQobuzAlbumList albums) {
        this.albums = albums;
    }

    public InfoQobuzTrackList getTracks() {
        return tracks == null ? new InfoQobuzTrackList() : tracks;
    }

    public void setTracks(InfoQobuzTrackList tracks) {
        this.tracks = tracks;
    }

    public InfoQobuzArtistList getArtists() {
        return artists == null ? new InfoQobuzArtistList() : artists;
    }

    public void setArtists(InfoQobuzArtistList artists) {
        this.artists = artists;
    }

    public InfoQobuzPlaylistList getPlaylists() {
        return playlists == null ? new InfoQobuzPlaylistList() : playlists;
    }

    public void setPlaylists(InfoQobuzPlaylistList playlists) {
        this.playlists = playlists;
    }

}
