package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

/**
 * One page of an area shelf: albums and playlists come as items, tracks inside the shelf.
 */
public class JsonQQAreaDetail extends JsonQQBase {
    private infoQQAreaShelves shelf;
    private ArrayList<JsonQQAreaShelvesItem> items;

    public infoQQAreaShelves getShelf() {
        return shelf;
    }

    public ArrayList<JsonQQAreaShelvesItem> getItems() {
        return null == items ? new ArrayList<>() : items;
    }
}
