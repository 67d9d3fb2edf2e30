/*
 * Keeps a group's id, title and choice list; callers can read the title and the list and can set
 * all three.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the singer filter (area, type or genre) with its choices.
 */
public class InfoQQSingerFilter {
    private String id;
    private String title;
    private List<InfoQQSingerFilterItem> list;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<InfoQQSingerFilterItem> getList() {
        // A missing list yields a fresh empty list that is not stored, so items added to that
        // returned list are lost.
        return null == list ? new ArrayList<>() : list;
    }

    public void setList(ArrayList<InfoQQSingerFilterItem> list) {
        this.list = list;
    }
}
