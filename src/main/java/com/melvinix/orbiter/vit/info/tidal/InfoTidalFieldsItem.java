package com.melvinix.orbiter.vit.info.tidal;

/**
 * One option of a "select" field.
 */
public class InfoTidalFieldsItem {
    private String title;
    private boolean selectable;

    public String getTitle() {
        return title;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
