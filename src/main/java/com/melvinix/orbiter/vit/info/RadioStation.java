/*
 * Holds one radio station's display and stream data. It extends InfoRadioBase, which supplies the
 * logo, name and id fields that toString prints. Each of the two name slots pairs a raw name with
 * a translated form. Setting a raw name and reading a translated name both run
 * VitRadioFragment.translateName with VitApplication.translate, so the translated fields follow
 * the current translation state rather than the value last stored.
 */
package com.melvinix.orbiter.vit.info;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.fragment.VitRadioFragment;

public class RadioStation extends InfoRadioBase {
    public String ct;
    public String br;
    public String mt;
    public String lc;
    public String ml;
    public String genre;
    public String genre2;
    public String genre3;
    public String genre4;
    public String genre5;
    public String base_m3u;
    public String name1;
    /**
     * Cached translation of name1. setName1 and every getNameTrans1 call rewrite it, so a value
     * passed to setNameTrans1 lasts only until one of those runs.
     */
    public String nameTrans1;
    public String name2;
    public String nameTrans2;
    public String id1;
    public String id2;
    private String parentid;
    private int count;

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

    public String getNameTrans1() {
        // The translation is recomputed on each read instead of returning the cache, so a change
        // to VitApplication.translate shows up without calling setName1 again.
        nameTrans1 =  VitRadioFragment.translateName(VitApplication.translate,name1);
        return nameTrans1;
    }

    public void setNameTrans1(String nameTrans1) {
        this.nameTrans1 = nameTrans1;
    }

    public String getNameTrans2() {
        nameTrans2 =  VitRadioFragment.translateName(VitApplication.translate,name2);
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
        // Keeps nameTrans1 in step with the new raw name at once, so the field holds a translation
        // even when it is read directly rather than through its getter.
        nameTrans1 = VitRadioFragment.translateName(VitApplication.translate,name1);
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
        nameTrans2 = VitRadioFragment.translateName(VitApplication.translate,name2);
    }



    public String getCt() {
        return ct;
    }

    public String getBr() {
        return br;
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


    @Override
    public String toString() {
        // The nameTrans fields print their cached values, not a fresh translation, because the
        // getters are not called here.
        return "InfoRadioStation{" +
                "ct='" + ct + '\'' +
                ", br='" + br + '\'' +
                ", mt='" + mt + '\'' +
                ", lc='" + lc + '\'' +
                ", ml='" + ml + '\'' +
                ", logo='" + logo + '\'' +
                ", genre='" + genre + '\'' +
                ", base_m3u='" + base_m3u + '\'' +
                ", name1='" + name1 + '\'' +
                ", nameTrans1='" + nameTrans1 + '\'' +
                ", name2='" + name2 + '\'' +
                ", nameTrans2='" + nameTrans2 + '\'' +
                ", id1='" + id1 + '\'' +
                ", id2='" + id2 + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
