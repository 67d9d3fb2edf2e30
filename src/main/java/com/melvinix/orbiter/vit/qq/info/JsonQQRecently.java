/*
 * Wraps an optional data block that holds three lists: songs, albums and playlists. The outer
 * getters delegate to that block. Every getter at either level returns an empty list when its
 * source is unset, so callers never receive null.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

public class JsonQQRecently extends JsonQQBase {
    private JsonQQRecentlyData data;

    public JsonQQRecentlyData getData() {
        return data;
    }

    public void setData(JsonQQRecentlyData data) {
        this.data = data;
    }

    /**
     * With no data this returns a new empty list. Otherwise the nested getter also substitutes an
     * empty list for a missing field.
     */
    public ArrayList<InfoQQSong> getSong() {
        if (null == data) {
            return new ArrayList<>();
        }
        return data.getSong();
    }

    public ArrayList<InfoQQAlbum> getAlbum() {
        if (null == data) {
            return new ArrayList<>();
        }
        return data.getAlbum();
    }

    public ArrayList<InfoQQPlaylist> getPlaylist() {
        if (null == data) {
            return new ArrayList<>();
        }
        return data.getPlaylist();
    }

    public static class JsonQQRecentlyData {
        private ArrayList<InfoQQSong> song;
        private ArrayList<InfoQQAlbum> album;
        private ArrayList<InfoQQPlaylist> playlist;

        /**
         * The empty list made here is not stored, so adding to it leaves this object unchanged.
         * Only setSong attaches a list.
         */
        public ArrayList<InfoQQSong> getSong() {
            if (null == song) {
                return new ArrayList<>();
            }
            return song;
        }

        public ArrayList<InfoQQAlbum> getAlbum() {
            if (null == album) {
                return new ArrayList<>();
            }
            return album;
        }

        public ArrayList<InfoQQPlaylist> getPlaylist() {
            if (null == playlist) {
                return new ArrayList<>();
            }
            return playlist;
        }

        public void setSong(ArrayList<InfoQQSong> song) {
            this.song = song;
        }

        public void setAlbum(ArrayList<InfoQQAlbum> album) {
            this.album = album;
        }

        public void setPlaylist(ArrayList<InfoQQPlaylist> playlist) {
            this.playlist = playlist;
        }
    }
}
