/*
 * Genre node that can hold child genres of the same type, forming a tree. Because it is
 * Serializable, a whole tree, including its subgenres, can be serialized as one object.
 */
package com.melvinix.orbiter.vit.info;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * HRA分类
 */

public class InfoHraGenre implements Serializable{

    private String title, prefix, parentTitle;
    private String translateTitle;
    /**
     * Child genres, same type, nested to any depth.
     */
    private List<InfoHraGenre> subgenre;//子分类


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * A null child list reads as a new empty list, so a leaf genre needs no null check.
     */
    public List<InfoHraGenre> getSubgenre() {
        if(null==subgenre)return new ArrayList<>();
        return subgenre;
    }

    public void setSubgenre(List<InfoHraGenre> subgenre) {
        this.subgenre = subgenre;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    /**
     * Falls back to the raw title when no translation is set or the translation is empty.
     */
    public String getTranslateTitle() {
        if(TextUtils.isEmpty(translateTitle))return title;
        return translateTitle;
    }

    public void setTranslateTitle(String translateTitle) {
        this.translateTitle = translateTitle;
    }
}
