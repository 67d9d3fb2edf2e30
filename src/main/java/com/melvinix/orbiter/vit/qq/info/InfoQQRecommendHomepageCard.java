package com.melvinix.orbiter.vit.qq.info;

/**
 * One card of a home page shelf; type 500 is a playlist, other types are tracks.
 */
public class InfoQQRecommendHomepageCard {
    private String id;
    private int type;
    private String title;
    private String subtitle;
    private String cover;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }
}
