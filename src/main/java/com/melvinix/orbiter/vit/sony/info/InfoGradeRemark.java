package com.melvinix.orbiter.vit.sony.info;

/**
 * Remark under the membership products, with the page it opens.
 */
public class InfoGradeRemark {
    private String title;
    private String pageUrl;

    public String getTitle() {
        return title;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
