/*
 * Extends the browse node with station details and the two-level category trail as public fields,
 * so direct field access or reflection-based filling can bypass the setters. setName1 and setName2
 * translate eagerly through VitRadioFragment.translateName. getNameTrans1 and getNameTrans2
 * translate again on every call and overwrite whatever setNameTrans1 or setNameTrans2 stored.
 * getNameTrans1(Context) first maps the four radio type names to localized resources.
 */
package com.melvinix.orbiter.vit.info;

import android.content.Context;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.fragment.VitRadioFragment;
import com.melvinix.orbiter.vit.tools.EnumRadio;

public class InfoRadioStation extends InfoRadioBase {
    public String id1, name1, nameTrans1;
    public String id2, name2, nameTrans2;
    public String ct;
    public String br;
    public String genre;
    public String mt;
    public String lc;
    public String ml;
    public String genre2;
    public String genre3;
    public String genre4;
    public String genre5;
    public String base_m3u;

    public InfoRadioStation() {
    }

    public InfoRadioStation(String base_m3u) {
        this.base_m3u = base_m3u;
    }

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    /**
     * Same mapping as the station model: Top500, MyCollect, Search and MyRadio match name1
     * case-insensitively. Anything else is translated.
     */
    public String getNameTrans1(Context context) {
        if (EnumRadio.Top500.name().equalsIgnoreCase(name1))
            return context.getString(R.string.vit_radio_top500);
        else if (EnumRadio.MyCollect.name().equalsIgnoreCase(name1))
            return context.getString(R.string.vit_radio_collect);
        else if (EnumRadio.Search.name().equalsIgnoreCase(name1))
            return context.getString(R.string.vit_radio_search);
        else if (EnumRadio.MyRadio.name().equalsIgnoreCase(name1))
            return context.getString(R.string.vit_radio_mine);
        return getNameTrans1();
    }

    /**
     * Recomputes on each call from name1 and the current VitApplication.translate, replacing the
     * cached value.
     */
    public String getNameTrans1() {
        nameTrans1 = VitRadioFragment.translateName(VitApplication.translate, name1);
        return nameTrans1;
    }

    public void setNameTrans1(String nameTrans1) {
        this.nameTrans1 = nameTrans1;
    }

    public String getNameTrans2() {
        // The collect list returns name2 untranslated and leaves nameTrans2 as it was.
        if (EnumRadio.MyCollect.name().equalsIgnoreCase(name1)) return name2;

        nameTrans2 = VitRadioFragment.translateName(VitApplication.translate, name2);
        return nameTrans2;
    }

    public void setNameTrans2(String nameTrans2) {
        this.nameTrans2 = nameTrans2;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
        this.nameTrans1 = VitRadioFragment.translateName(VitApplication.translate, name1);
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
        this.nameTrans2 = VitRadioFragment.translateName(VitApplication.translate, name2);
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCt() {
        return ct;
    }

    public void setBr(String br) {
        this.br = br;
    }

    public String getBr() {
        return br;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenre() {
        return genre;
    }

    public String getBase_m3u() {
        return base_m3u;
    }

    public void setBase_m3u(String base_m3u) {
        this.base_m3u = base_m3u;
    }

    /**
     * Unlike the base class text, this includes the trail and parent chain but not the logo.
     */
    @Override
    public String toString() {
        return "InfoRadioStation{" +
                "name1='" + name1 + '\'' +
                ", name2='" + name2 + '\'' +
                ", id1='" + id1 + '\'' +
                ", id2='" + id2 + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", parentids='" + parentids + '\'' +
                ", parentNames='" + parentNames + '\'' +
                '}';
    }
}
