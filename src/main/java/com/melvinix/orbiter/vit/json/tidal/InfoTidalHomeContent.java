/*
 * Holds one page of home listing content: the entries, pagination with the next link and current
 * page, and a collection size. Each object getter falls back to a new empty instance when its
 * field is null, so callers can chain getters without null checks, but that fallback is never
 * stored.
 */
package com.melvinix.orbiter.vit.json.tidal;

import com.melvinix.orbiter.vit.info.tidal.InfoTidalTrackParent;

import java.util.ArrayList;
import java.util.List;

public class InfoTidalHomeContent {

    private List<InfoTidalTrackParent> entries;
    private JsonTidalHomeContentPagination pagination;
    private JsonTidalHomeContentCollection collection;

    public List<InfoTidalTrackParent> getEntries() {
	// A missing list yields a fresh empty ArrayList on each call, so adding to it changes nothing
	// here; call setEntries to keep items.
	return entries == null ? new ArrayList<>() : entries;
    }

    public void setEntries(List<InfoTidalTrackParent> entries) {
	this.entries = entries;
    }

    /**
     * Appends a further page of entries, but does nothing unless setEntries has already stored a
     * list and the argument is non-null.
     */
    public void addEntries(List<InfoTidalTrackParent> entries) {
	if ((this.entries == null) || (entries == null))
	    return;
	this.entries.addAll(entries);
    }

    public JsonTidalHomeContentPagination getPagination() {
	return pagination == null ? new JsonTidalHomeContentPagination() : pagination;
    }

    public void setPagination(JsonTidalHomeContentPagination pagination) {
	this.pagination = pagination;
    }

    public JsonTidalHomeContentCollection getCollection() {
	return collection == null ? new JsonTidalHomeContentCollection() : collection;
    }

    public void setCollection(JsonTidalHomeContentCollection collection) {
	this.collection = collection;
    }

    public static class JsonTidalHomeContentCollection {

	private String size;

	public String getSize() {
	    return size;
	}

	public void setSize(String size) {
	    this.size = size;
	}

    }

    public static class JsonTidalHomeContentPagination {

	private String next;
	private InfoTidalHomeContentPaginationPages pages;

	public String getNext() {
	    return next;
	}

	public void setNext(String next) {
	    this.next = next;
	}

	public InfoTidalHomeContentPaginationPages getPages() {
	    // As with the other getters, a missing pages object gives an empty one whose current page
	    // is null.
	    return pages == null ? new InfoTidalHomeContentPaginationPages() : pages;
	}

	public void setPages(InfoTidalHomeContentPaginationPages pages) {
	    this.pages = pages;
	}

	public static class InfoTidalHomeContentPaginationPages {

	    private String current;

	    public String getCurrent() {
		return current;
	    }

	    public void setCurrent(String current) {
		this.current = current;
	    }

	}

    }

}
