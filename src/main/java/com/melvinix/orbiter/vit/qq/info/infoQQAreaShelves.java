/*
 * Describes one shelf whose numeric type decides both its kind and which list holds its contents.
 * Type 1004 keeps songs in songlist, and every other type keeps entries in items. getVitType and
 * isTracks are both derived from type. isEmpty checks whichever list the caller's flag selects.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

public class infoQQAreaShelves {
    /**
     * type 1004是歌曲，1005是专辑，其他是歌单
     */
    private int type;
    private String title;
    private String id;
    private String playTraceId;
    private String total_num;
    private String pic_url;
    private ArrayList<JsonQQAreaShelvesItem> items;
    /**
     * 歌曲
     */
    private ArrayList<InfoQQSong> songlist;

    /**
     * Both list getters return a new empty list when unset, without storing it.
     */
    public ArrayList<JsonQQAreaShelvesItem> getItems() {
        if (null == items) {
            return new ArrayList<>();
        }
        return items;
    }

    public void setItems(ArrayList<JsonQQAreaShelvesItem> items) {
        this.items = items;
    }

    public ArrayList<InfoQQSong> getSongList() {
        if (null == songlist) {
            return new ArrayList<>();
        }
        return songlist;
    }

    public void setSongList(ArrayList<InfoQQSong> items) {
        this.songlist = items;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    /**
     * 1004 maps to AREA_TRACK and 1005 to AREA_ALBUM. Every other value, including an unset 0,
     * maps to AREA_PLAYLIST.
     */
    public EnumQQType getVitType() {
        if (1004 == type) {
            return EnumQQType.AREA_TRACK;
        } else if (1005 == type) {
            return EnumQQType.AREA_ALBUM;
        }

        return EnumQQType.AREA_PLAYLIST;
    }

    public boolean isTracks() {
        return 1004 == type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayTraceId() {
        return playTraceId;
    }

    public void setPlayTraceId(String playTraceId) {
        this.playTraceId = playTraceId;
    }

    /**
     * Passing isTracks() checks songlist for type 1004 and items otherwise. A mismatched flag
     * checks the other list instead.
     */
    public boolean isEmpty(boolean istrack) {
        if (!istrack) {
            return getItems().isEmpty();
        } else {
            return getSongList().isEmpty();
        }
    }

    public String getTotalNum() {
        return total_num;
    }

    public void setTotalNum(String num) {
        total_num = num;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
