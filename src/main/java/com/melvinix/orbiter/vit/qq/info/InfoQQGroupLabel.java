package com.melvinix.orbiter.vit.qq.info;

/**
 * One label of a playlist category group.
 */
public class InfoQQGroupLabel {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
