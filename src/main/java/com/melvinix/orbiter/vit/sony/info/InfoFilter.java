package com.melvinix.orbiter.vit.sony.info;

/**
 * One entry of a filter list: a group title (TITLE) or a choice whose id is the value sent.
 */
public class InfoFilter {
    private String id;
    private String name;
    private SONY_TYPE_FILTER type;

    public InfoFilter(String name, SONY_TYPE_FILTER type) {
        this(null, name, type);
    }

    public InfoFilter(String id, String name, SONY_TYPE_FILTER type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SONY_TYPE_FILTER getType() {
        return type;
    }

    public void setType(SONY_TYPE_FILTER type) {
        this.type = type;
    }
}
