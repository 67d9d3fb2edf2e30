/*
 * Holds the user's own playlists as one "data" array, returned as an empty list when absent.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

//自己收藏的播放列表
public class JsonQQMyPlaylist extends JsonQQBase {
    private ArrayList<InfoQQPlaylist> data;

    public ArrayList<InfoQQPlaylist> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(ArrayList<InfoQQPlaylist> data) {
        this.data = data;
    }
}
