/*
 * Holds one page of search results of item type T with its current page number; the list getter
 * never returns null.
 */
package com.melvinix.orbiter.vit.qq.info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 搜索单首歌 单个歌单 单个专辑结果
 *
 * @param <T>
 */
public class JsonQQSearch<T> extends JsonQQBase {
    private ArrayList<T> list;

    /**
     * Gson fills this from either the curpage or the cur_page key.
     */
    @SerializedName(value = "curpage", alternate = {"cur_page"})
    private int curpage;

    public ArrayList<T> getList() {
        if (null == list) {
            return new ArrayList<>();
        }
        return list;
    }

    public void setList(ArrayList<T> songs) {
        this.list = songs;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

}
