/*
 * Category group with a title, labels and charts; title and label accept alternate JSON keys. The
 * two list getters never return null. A missing list yields a fresh empty ArrayList that is not
 * stored, so anything added to it is not kept on the group.
 */
package com.melvinix.orbiter.vit.qq.info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoQQGroup {

    private String group_id;
    @SerializedName(alternate = {"group_name"},value = "title")
    private String title;
    @SerializedName(alternate = {"subCategory"},value = "label")
    private ArrayList<InfoQQGroupLabel> label;
    private String playTraceId;
    private ArrayList<InfoQQGroupToplist> group_top_list;
    public String getId() {
        return group_id;
    }

    public void setId(String group_id) {
        this.group_id = group_id;
    }



    public String getTitle() {
        return title;
    }
    public ArrayList<InfoQQGroupLabel>getLabel(){
        if (label==null) return new ArrayList<>();
        return label;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(ArrayList<InfoQQGroupLabel> label) {
        this.label = label;
    }

    public ArrayList<InfoQQGroupToplist>getGroupToplist(){
        if (this.group_top_list==null)return new ArrayList<>();
        return group_top_list;
    }

    /**
     * The setter keeps the JSON-style name, while getGroupToplist reads the same field and
     * substitutes an empty list for null.
     */
    public void setGroup_top_list(ArrayList<InfoQQGroupToplist> group_top_list) {
        this.group_top_list = group_top_list;
    }

    public String getPlayTraceId() {
        return playTraceId;
    }

    public void setPlayTraceId(String playTraceId) {
        this.playTraceId = playTraceId;
    }
}
