/*
 * Wraps a section response whose single "area" object has a title, description, cover and a list
 * of shelves. The outer getters reach into that object and give null for the cover, or an empty
 * list for the shelves, when the area is absent.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

public class JsonQQArea extends JsonQQBase {
    private InfoQQArea area;

    public InfoQQArea getArea() {
        return area;
    }

    public void setArea(InfoQQArea area) {
        this.area = area;
    }

    public String getCover() {
        return null == area ? null : area.getCover();
    }

    /**
     * When area is missing, this returns a fresh empty list. Otherwise it returns whatever
     * getShelves gives, which is also never null.
     */
    public ArrayList<infoQQAreaShelves> getVitList() {
        return null == area ? new ArrayList<>() : area.getShelves();
    }

    public static class InfoQQArea extends JsonQQBase {
        private String title;
        private String desc;
        private String cover;
        private ArrayList<infoQQAreaShelves> shelves;

        public ArrayList<infoQQAreaShelves> getShelves() {
            return null == shelves ? new ArrayList<>() : shelves;
        }

        public void setShelves(ArrayList<infoQQAreaShelves> shelves) {
            this.shelves = shelves;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
