/*
 * A single chart inside a group: an id, a name, header and banner picture URLs, its songs, and a
 * trace id the caller may attach. Fields are read by their plain JSON names. getId and getTitle
 * map top_id and top_name to the id and title accessors that the other records also use.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

public class InfoQQGroupToplist {
    private String top_id;
    private String top_name;
    private String top_header_pic;
    private String top_banner_pic;
    private ArrayList<InfoQQSong> song_list;
    private String playTraceId;
    public String getId() {
        return top_id;
    }

    public void setTop_id(String top_id) {
        this.top_id = top_id;
    }

    public String getTitle() {
        return top_name;
    }

    public void setTop_name(String top_name) {
        this.top_name = top_name;
    }

    public String getTop_header_pic() {
        return top_header_pic;
    }

    public void setTop_header_pic(String top_header_pic) {
        this.top_header_pic = top_header_pic;
    }

    public String getTop_banner_pic() {
        return top_banner_pic;
    }

    public void setTop_banner_pic(String top_banner_pic) {
        this.top_banner_pic = top_banner_pic;
    }

    /**
     * A missing song list yields a new empty list that is not stored, so items added to it are
     * lost.
     */
    public ArrayList<InfoQQSong> getSong_list() {
        if (song_list==null)return new ArrayList<>();
        return song_list;
    }

    public void setSong_list(ArrayList<InfoQQSong> song_list) {
        this.song_list = song_list;
    }

    public String getPlayTraceId() {
        return playTraceId;
    }

    public void setPlayTraceId(String playTraceId) {
        this.playTraceId = playTraceId;
    }
}
