/*
 * Holds one page of InfoTrack items and its total count, which arrives as text.
 */
package com.melvinix.orbiter.vit.sony.info;

import java.util.ArrayList;
import java.util.List;

public class InfoContent {

    private List<InfoTrack> content;
    private String totalElements;

    public List<InfoTrack> getContent() {
        return content == null ? new ArrayList<>() : content;
    }

    public void setContent(List<InfoTrack> content) {
        this.content = content;
    }

    public String getTotalElements() {
        return totalElements;
    }

    /**
     * Parses the total; null or non-integer text such as "25.0" gives 0, while "25" gives 25.
     */
    public int getTotalElementsInt() {
        try {
            return Integer.parseInt(totalElements);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }
}
