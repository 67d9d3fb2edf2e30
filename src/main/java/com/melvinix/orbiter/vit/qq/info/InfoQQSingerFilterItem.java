package com.melvinix.orbiter.vit.qq.info;

/**
 * One choice of a singer filter group: the value sent to the device and its title.
 */
public class InfoQQSingerFilterItem {
    private final String id;
    private final String title;

    public InfoQQSingerFilterItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
