/*
 * Holds a user's favorite albums, artists and tracks, each as a list object that the getters
 * replace with an empty instance when absent. getTracksListFavorites additionally tags every track
 * with its origin before returning them.
 */
package com.melvinix.orbiter.vit.json.qobuz;

import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbumList;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtistList;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrackList;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.util.List;

public class JsonQobuzMyFavorites extends JsonHraBase {
    private InfoQobuzAlbumList albums;
    private InfoQobuzArtistList artists;
    private InfoQobuzTrackList tracks;

    public List<InfoQobuzAlbum> getAlbumsList() {
        return getAlbums().getItems();
    }
    public List<InfoQobuzTrack> getTracksList() {
        return getTracks().getItems();
    }
    public List<InfoQobuzTrack> getTracksListFavorites() {
        // Marks each track as coming from the favorites list and sets its parent id to the list's
        // total, so every track gets the same parent id; the tracks are changed in place and the
        // same list is returned, and repeated calls just redo the marking.
        InfoQobuzTrackList infoQobuzTrackList = getTracks();
        List<InfoQobuzTrack> trackList = infoQobuzTrackList.getItems();
        for (InfoQobuzTrack track : trackList) {
            track.setParentType(EnumQobuzTrackType.MY_TRACK);
            track.setParentId(infoQobuzTrackList.getTotal());
        }
        return trackList;
    }
    public List<InfoQobuzArtist> getArtistsList() {
        return getArtists().getItems();
    }

    public JsonQobuzMyFavorites() {
    }

    public InfoQobuzAlbumList getAlbums() {
        // Substitute objects are not stored, so changes to them do not reach this reply.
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
}
