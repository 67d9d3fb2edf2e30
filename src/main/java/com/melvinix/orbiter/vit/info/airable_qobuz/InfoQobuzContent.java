/*
 * Models one page of Qobuz listing content: its entries plus pagination, filter, sort and
 * collection details. Most getters substitute a new empty object for a missing part, so callers
 * can chain calls without null checks; getSort is the exception and may return null. Those
 * substitute objects are not stored, so any change made to them is lost.
 */
package com.melvinix.orbiter.vit.info.airable_qobuz;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSort;

import java.util.ArrayList;
import java.util.List;

public class InfoQobuzContent {
    private List<InfoAirableItem> entries;
    private InfoQobuzContentPagination pagination;
    private InfoQobuzContentFilter filter;
    private InfoAirableSort sort;
    private InfoQobuzContentCollection collection;

    public List<InfoAirableItem> getEntries() {
        if (null == entries) {
            return new ArrayList<>();
        }
        return entries;
    }

    public void setEntries(List<InfoAirableItem> entries) {
        this.entries = entries;
    }

    /**
     * Appends only when both lists exist. If no entries have been set yet, the new items are
     * dropped, so setEntries must run before later pages are appended.
     */
    public void addEntries(List<InfoAirableItem> list) {
        if (null == entries || null == list) {
            return;
        }
        entries.addAll(list);
    }

    public void clearEntries() {
        if (null == entries) {
            return;
        }
        entries.clear();
    }

    public InfoQobuzContentPagination getPagination() {
        if (null == pagination) {
            return new InfoQobuzContentPagination();
        }
        return pagination;
    }

    public void setPagination(InfoQobuzContentPagination pagination) {
        this.pagination = pagination;
    }

    public InfoQobuzContentFilter getFilter() {
        if (null == filter) {
            return new InfoQobuzContentFilter();
        }
        return filter;
    }

    public void setFilter(InfoQobuzContentFilter filter) {
        this.filter = filter;
    }

    public InfoAirableSort getSort() {
        return sort;
    }

    public void setSort(InfoAirableSort sort) {
        this.sort = sort;
    }

    public InfoQobuzContentCollection getCollection() {
        if (null == collection) {
            return new InfoQobuzContentCollection();
        }
        return collection;
    }

    public void setCollection(InfoQobuzContentCollection collection) {
        this.collection = collection;
    }

    /**
     * Keeps the collection size as the raw string from the response, not as a number.
     */
    public static class InfoQobuzContentCollection {
        private String size;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
