/*
 * Holds the id lists of a user's favorite albums, tracks and artists plus the user id, and makes
 * them Parcelable. Getters replace a null list with an empty one, while the parcel code writes and
 * reads the raw fields in one fixed order.
 */
package com.melvinix.orbiter.vit.json.qobuz;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.ArrayList;
import java.util.List;

public class JsonQobuzFavoritesId extends JsonHraBase implements Parcelable {

    private List<String> albums;
    private List<String> tracks;
    private List<String> artists;
    private String user_id;

    public List<String> getAlbums() {
        // The empty list is new on each call and not stored; setAlbums is needed to keep changes.
        return albums == null ? new ArrayList<>() : albums;
    }

    public void setAlbums(List<String> albums) {
        this.albums = albums;
    }

    public List<String> getTracks() {
        return tracks == null ? new ArrayList<>() : tracks;
    }

    public void setTracks(List<String> tracks) {
        this.tracks = tracks;
    }

    public List<String> getArtists() {
        return artists == null ? new ArrayList<>() : artists;
    }

    public void setArtists(List<String> artists) {
        this.artists = artists;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is albums, tracks, artists, user id; both readers must follow it. Only these four
        // fields are written, not the inherited base state.
        dest.writeStringList(this.albums);
        dest.writeStringList(this.tracks);
        dest.writeStringList(this.artists);
        dest.writeString(this.user_id);
    }

    public void readFromParcel(Parcel source) {
        // createStringArrayList gives back null for a list written as null, so getters still see
        // null and substitute empty lists.
        this.albums = source.createStringArrayList();
        this.tracks = source.createStringArrayList();
        this.artists = source.createStringArrayList();
        this.user_id = source.readString();
    }

    public JsonQobuzFavoritesId() {
    }

    /**
     * Reads in the same order as readFromParcel; the two must stay identical.
     */
    protected JsonQobuzFavoritesId(Parcel in) {
        this.albums = in.createStringArrayList();
        this.tracks = in.createStringArrayList();
        this.artists = in.createStringArrayList();
        this.user_id = in.readString();
    }

    public static final Parcelable.Creator<JsonQobuzFavoritesId> CREATOR = new Parcelable.Creator<JsonQobuzFavoritesId>() {
        @Override
        public JsonQobuzFavoritesId createFromParcel(Parcel source) {
            return new JsonQobuzFavoritesId(source);
        }

        @Override
        public JsonQobuzFavoritesId[] newArray(int size) {
            return new JsonQobuzFavoritesId[size];
        }
    };
}
