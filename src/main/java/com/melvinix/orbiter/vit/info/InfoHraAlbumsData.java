/*
 * One album list response: the albums plus a state code and a message, where the state stays -1
 * until setState is called.
 */
package com.melvinix.orbiter.vit.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表
 */

public class InfoHraAlbumsData {

    private List<InfoHraAlbum> results;
    private int vit_state = -1;
    private String vit_msg;

    /**
     * Returns a new empty list when none was set, so callers can loop without a null check; that
     * list is not stored.
     */
    public List<InfoHraAlbum> getResults() {
        if(null==results)return new ArrayList<>();
        return results;
    }

    public void setResults(List<InfoHraAlbum> results) {
        this.results = results;
    }

    public int getState() {
        return vit_state;
    }

    public void setState(int state) {
        this.vit_state = state;
    }

    public String getMsg() {
        return vit_msg;
    }

    public void setMsg(String msg) {
        this.vit_msg = msg;
    }
}
