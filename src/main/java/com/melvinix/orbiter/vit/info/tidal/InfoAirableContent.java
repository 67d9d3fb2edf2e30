/*
 * Wraps one page of listing results: the entries, the pagination and collection counters, and
 * optional filter, search and sort descriptors. The getters for entries, pagination and collection
 * substitute new empty objects when the field is null, while filter, search and sort are returned
 * as stored and may be null. The offset in the nested collection tells the first page, and
 * addEntries appends later pages to a list already set.
 */
package com.melvinix.orbiter.vit.info.tidal;

import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzContentFilter;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzContentPagination;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class InfoAirableContent {
    private InfoQobuzContentPagination pagination;
    private InfoQobuzContentCollection collection;
    private InfoAirableFilter  filter;
    private InfoAirableSearch  search;
    private InfoAirableSort  sort;

    private ArrayList<InfoAirableItem> entries;

    public ArrayList<InfoAirableItem> getEntries() {
        if( this.entries == null ){
            // The fallback list is not stored in the field, so items added to it are lost; call
            // setEntries first when entries must be kept.
            return new ArrayList<>();
        }
        return entries;
    }
    public ArrayList<InfoAirableItem> getEntriesCanNull(){
        // Lets callers tell absent entries from an empty list.
        return this.entries;
    }
    public void setEntries(ArrayList<InfoAirableItem> entries) {
        this.entries = entries;
    }
    public void addEntries(List<InfoAirableItem> list){
        if( this.entries == null ){
            // Appending does nothing until a list has been set, so setEntries must come before
            // later pages are added.
            return;
        }
        if( list != null ){
            this.entries.addAll(list);
        }
    }
    // 清理ENTRIES
    public void clearEntries(){
        if( this.entries == null ){
            return;
        }
        this.entries.clear();
    }

    public InfoQobuzContentPagination getPagination() {
        if( this.pagination == null ){
            // A new default object on each call while the field is unset.
            return new InfoQobuzContentPagination();
        }
        return pagination;
    }

    public void setPagination(InfoQobuzContentPagination pagination) {
        this.pagination = pagination;
    }

    public InfoQobuzContentFilter getFilterOld() {
        // Returns a new empty InfoQobuzContentFilter on each call, independent of the filter
        // field.
        return new InfoQobuzContentFilter();
    }

    public InfoAirableFilter getFilter() {
        return filter;
    }

    public void setFilter(InfoAirableFilter filter) {
        this.filter = filter;
    }

    public InfoAirableSearch getSearch() {
        return search;
    }

    public void setSearch(InfoAirableSearch search) {
        this.search = search;
    }

    public InfoAirableSort getSort() {
        return sort;
    }

    public void setSort(InfoAirableSort sort) {
        this.sort = sort;
    }

    public InfoQobuzContentCollection getCollection() {
        if( this.collection == null ){
            return new InfoQobuzContentCollection();
        }
        return collection;
    }

    public void setCollection(InfoQobuzContentCollection collection) {
        this.collection = collection;
    }
    /**
     * Counters are kept as strings; only offset is turned into a number, through Tool.getInt on
     * each call.
     */
    public static class InfoQobuzContentCollection {
        private String size;
        private String limit;
        private String offset;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public int getOffset() {
            return Tool.getInt(this.offset);
        }
        // 判断是否是第一页
        public boolean isFirst(){
            // A null offset counts as the first page without parsing, and so does any string that
            // Tool.getInt turns into 0.
            if( this.offset == null || Tool.getInt(this.offset) == 0 ){
                return true;
            }
            return false;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }
    }
}
