package com.melvinix.orbiter.vit.info;

/**
 * Genre form of the radio browse entry.
 */
public class InfoRadioGenre extends InfoRadioBase {
    public String parentid;

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }
}
