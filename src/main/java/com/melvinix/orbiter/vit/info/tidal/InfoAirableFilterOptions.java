/*
 * Holds one filter option group: its key, title, whether several values may be chosen, the
 * selected values, and a JSON object that maps each value key to a plain title or to an object
 * with a title. getList turns that map into list items that carry the group key and the multiple
 * flag.
 */
package com.melvinix.orbiter.vit.info.tidal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class InfoAirableFilterOptions {
    private String key;
    private String title; // 分类标题
    private boolean multiple; // 是否可多选
    private List<String> selected; // 已选中的项
    private JsonObject values;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public List<String> getSelected() {
        return selected;
    }

    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public JsonObject getValues() {
        return values;
    }
    public void setValues(JsonObject values) {
        this.values = values;
    }
    public String getUrlKey(){
        // Joined as text, so a null key yields "null:".
        return this.key + ":";
    }

    public ArrayList<InfoAirableItem> getList(){
        ArrayList<InfoAirableItem> items = new ArrayList<>();
        if (this.values != null) {
            try {
                String key = getUrlKey();
                // Items follow JsonObject's key order, which Gson keeps as insertion order.
                Set<String> sets = values.keySet();
                for (String keyTemp : sets) {
                    JsonElement element = values.get(keyTemp);
                    String strTitle = null;
                    // A primitive value is the title itself, an object supplies its "title"
                    // member, and anything else leaves the title null; e.g. {"pop":"Pop"} gives an
                    // item with key "pop" and title "Pop".
                    if(element.isJsonPrimitive()){
                        strTitle = element.getAsString();
                    }else if(element.isJsonObject()){
                        JsonElement elementTemp = element.getAsJsonObject().get("title");
                        if(elementTemp != null && elementTemp.isJsonPrimitive()){
                            strTitle = elementTemp.getAsString();
                        }
                    }
                    InfoAirableItem itemChild = new InfoAirableItem(keyTemp, strTitle);
                    // Each item stores the group's "key:" prefix as its parent URL and the
                    // multiple flag as its show-info flag.
                    itemChild.setVitParentUrl(key);
                    itemChild.setShowInfo(this.multiple);
                    items.add(itemChild);
                }
            }catch (Exception e){}
        }
        // If an exception ends the loop early, the items built before it are still returned.
        return items;
    }
}
