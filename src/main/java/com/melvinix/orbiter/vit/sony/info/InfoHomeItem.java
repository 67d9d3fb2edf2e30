package com.melvinix.orbiter.vit.sony.info;

/**
 * One section of the home channel; code tells which section it is.
 */
public class InfoHomeItem {
    private String id;
    private String code;
    private String name;
    private InfoContent resourcePage;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public InfoContent getResourcePage() {
        return null == resourcePage ? new InfoContent() : resourcePage;
    }
}
