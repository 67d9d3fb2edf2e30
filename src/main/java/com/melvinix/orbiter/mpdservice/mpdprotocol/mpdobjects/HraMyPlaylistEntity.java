package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

/**
 * One of the user's own HRA playlists, as listed by the player's HRA proxy.
 */
public class HraMyPlaylistEntity {
    private String playlist_id;
    private String playlist_title;
    private String cover;
    private int count_track;

    public String getPlaylist_id() {return playlist_id;}
    public String getPlaylist_title() {return playlist_title;}
    public String getCover() {return cover;}
    public int getCount_track() {return count_track;}
}
