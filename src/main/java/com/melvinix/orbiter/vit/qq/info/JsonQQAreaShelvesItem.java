/*
 * One shelf entry inside a section; the JSON usually fills only one of song, album or playlist,
 * and callers check which getter is non-null.
 */
package com.melvinix.orbiter.vit.qq.info;

//存放分区下面货架内容Item
public class JsonQQAreaShelvesItem extends JsonQQBase {
    private InfoQQSong song;
    private InfoQQAlbum album;
    private InfoQQPlaylist playlist;

    public InfoQQSong getSong() {
        return song;
    }

    public void setSong(InfoQQSong song) {
        this.song = song;
    }

    public InfoQQAlbum getAlbum() {
        return album;
    }

    public void setAlbum(InfoQQAlbum album) {
        this.album = album;
    }

    public InfoQQPlaylist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(InfoQQPlaylist playlist) {
        this.playlist = playlist;
    }
}
