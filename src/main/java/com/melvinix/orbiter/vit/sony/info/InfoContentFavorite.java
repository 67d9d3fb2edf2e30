/*
 * Holds one page of plain string entries and its total count as text; getContent never returns
 * null.
 */
package com.melvinix.orbiter.vit.sony.info;

import java.util.ArrayList;
import java.util.List;

public class InfoContentFavorite {

    private List<String> content;
    private String totalElements;

    public List<String> getContent() {
        return content == null ? new ArrayList<>() : content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public String getTotalElements() {
        return totalElements;
    }

    /**
     * Null or unparsable totals give 0, so "3" yields 3 and "abc" yields 0.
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
