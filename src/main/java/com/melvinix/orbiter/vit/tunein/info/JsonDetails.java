/*
 * Holds a parsed details response on top of JsonHraBase's shared fields: one station item, a list
 * of stations, metadata, paging and a link. Every getter except getItem returns a new empty object
 * or list when its field is null.
 */
package com.melvinix.orbiter.vit.tunein.info;

import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.ArrayList;
import java.util.List;

public class JsonDetails extends JsonHraBase {
    private InfoStation Item;
    private List<InfoStation> Items;
    private InfoMetadata Metadata;
    private InfoPaging Paging;
    private InfoLink Link;

    public InfoStation getItem() {
        return Item;
    }

    public void setItem(InfoStation item) {
        Item = item;
    }

    public InfoMetadata getMetadata() {
        return Metadata == null ? new InfoMetadata() : Metadata;
    }

    public void setMetadata(InfoMetadata metadata) {
        Metadata = metadata;
    }

    /**
     * Walks from metadata through properties and classification to the primary genre name.
     * getMetadata's fallback means a missing Metadata does not break the first step of the chain.
     */
    public String getGenreName() {
        return getMetadata().getProperties().getClassification().getPrimaryGenreName();
    }

    public List<InfoStation> getItems() {
        // When Items is null a new list is returned and not stored, so items added to it are lost;
        // setItems stores a list.
        return Items == null ? new ArrayList<>() : Items;
    }

    public void setItems(List<InfoStation> items) {
        Items = items;
    }

    public InfoPaging getPaging() {
        return Paging == null ? new InfoPaging() : Paging;
    }

    public void setPaging(InfoPaging paging) {
        Paging = paging;
    }

    public InfoLink getLink() {
        return Link == null ? new InfoLink() : Link;
    }

    public void setLink(InfoLink link) {
        Link = link;
    }
}
