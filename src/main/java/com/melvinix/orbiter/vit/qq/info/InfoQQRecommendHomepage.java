/*
 * Homepage recommendation section with a title, its cards, and two JsonQQ payloads: one for songs
 * and one for playlists. setListPlaylist also sets isPlaylist to true, so callers can tell which
 * payload the section carries. setListSong leaves the flag alone, and nothing here resets it to
 * false.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

public class InfoQQRecommendHomepage {
    private String title;
    private ArrayList<InfoQQRecommendHomepageCard> card_arr;
    private boolean  isPlaylist;
    private JsonQQ  listSong;
    private JsonQQ  listPlaylist;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<InfoQQRecommendHomepageCard> getCard_arr() {
        return card_arr;
    }

    public void setCard_arr(ArrayList<InfoQQRecommendHomepageCard> card_arr) {
        this.card_arr = card_arr;
    }

    public boolean isPlaylist() {
        return isPlaylist;
    }

    public void setPlaylist(boolean playlist) {
        isPlaylist = playlist;
    }

    public JsonQQ getListSong() {
        return listSong;
    }

    public void setListSong(JsonQQ listSong) {
        this.listSong = listSong;
    }

    public JsonQQ getListPlaylist() {
        return listPlaylist;
    }

    public void setListPlaylist(JsonQQ listPlaylist) {
        setPlaylist(true);
        this.listPlaylist = listPlaylist;
    }
}
