/*
 * Builds search URLs from the item URL and a list of form fields. The first field of type "text"
 * with a non-empty name supplies the query parameter name, and the first text field with a
 * non-empty value supplies a default search value. Fields of type "select" supply the search
 * categories. getSearchTypeList stores its result in mListSearch on the first call and returns
 * that list afterwards, so later changes to fields are not reflected.
 */
package com.melvinix.orbiter.vit.info.tidal;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class InfoAirableSearch extends InfoAirableBase {
    private List<InfoAirableSearchFields>  fields;
    /**
     * Cache filled once by getSearchTypeList.
     */
    private ArrayList<InfoAirableItem> mListSearch;
    // 获取指定的搜索URL
    public String getSearchUrlAmazon(){
        String url = this.getUrl();
        // getUrl never returns null, so the emptiness check is enough; the suffix is fixed and
        // only needs fields to be non-null, whatever they contain.
        if( TextUtils.isEmpty(url) || this.fields == null){
            return null;
        }
        return (url + "?c=any&q=");
    }
    // 获取指定的搜索URL
    public String getSearchUrl(){
        String url = this.getUrl();
        if( TextUtils.isEmpty(url) || this.fields == null ){
            // Returns the URL unchanged, "" when unset, rather than null.
            return url;
        }
        for(InfoAirableSearchFields infoTemp: this.fields ){
            String name = infoTemp.getName();
            String mType = infoTemp.getType();
            if( !TextUtils.equals("text", mType) || TextUtils.isEmpty(name) ){
                continue;
            }
            // The name follows a "?"; e.g. url "/search" with a field named "q" gives
            // "/search?q=". With no usable text field the bare URL is returned.
            url = url + "?" + name + "=";
            break;
        }
        return url;
    }
    // 获取指定的搜索URL
    public String getSearchUrl(String txtValue){
        String url = this.getUrl();
        if( TextUtils.isEmpty(url) || this.fields == null){
            return url;
        }
        if( TextUtils.isEmpty(txtValue) ){
            // An empty search text gives the bare URL with no parameter.
            return url;
        }
        for(InfoAirableSearchFields infoTemp: this.fields ){
            String name = infoTemp.getName();
            String mType = infoTemp.getType();
            if( !TextUtils.equals("text", mType) || TextUtils.isEmpty(name) ){
                continue;
            }
            try {
                // Form-style UTF-8 encoding, so "a b" becomes "a+b"; if encoding fails the loop
                // moves on to the next text field.
                txtValue = URLEncoder.encode(txtValue, "UTF-8");
            }catch (Exception e){
                continue;
            }
            url = url + "?" + name + "=" + txtValue;
            break;
        }
        return url;
    }
    // 获取URL 的key
    public String getUrlKey(){
        String urlStr = this.getUrl();
        if( TextUtils.isEmpty(urlStr) || this.fields == null){
            // "q=" is used when there is no URL, no field list or no text field with a name.
            return "q=";
        }
        for(InfoAirableSearchFields infoTemp: this.fields ){
            String name = infoTemp.getName();
            String mType = infoTemp.getType();
            if( !TextUtils.equals("text", mType) || TextUtils.isEmpty(name) ){
                continue;
            }
            return (name + "=");
        }
        return "q=";
    }
    // 获取value
    public String getUrlValue(String defaultValue){
        String urlStr = this.getUrl();
        if( TextUtils.isEmpty(urlStr) || this.fields == null){
            return defaultValue;
        }
        for(InfoAirableSearchFields infoTemp: this.fields ){
            // Reads the field's value rather than its name, such as a prefilled search text.
            String value = infoTemp.getValue();
            String mType = infoTemp.getType();
            if( !TextUtils.equals("text", mType) || TextUtils.isEmpty(value) ){
                continue;
            }
            return value;
        }
        return defaultValue;
    }
    // 获取value
    public String getUrlValue(){
        String urlStr = this.getUrl();
        if( TextUtils.isEmpty(urlStr) || this.fields == null){
            // Same search as the overload above, but with null as the fallback.
            return null;
        }
        for(InfoAirableSearchFields infoTemp: this.fields ){
            String value = infoTemp.getValue();
            String mType = infoTemp.getType();
            if( !TextUtils.equals("text", mType) || TextUtils.isEmpty(value) ){
                continue;
            }
            return value;
        }
        return null;
    }
    // 获取搜索类型列表
    public ArrayList<InfoAirableItem> getSearchTypeList(){
        if( this.mListSearch != null ){
            // The cached list is returned as it is, including an empty list from an earlier call.
            return this.mListSearch;
        }
        ArrayList<InfoAirableItem> items = new ArrayList<>();
        try {
            if (this.fields == null) {
                return items;
            }
            for (InfoAirableSearchFields infoTemp : this.fields) {
                String name = infoTemp.getName();
                JsonObject options = infoTemp.getOptions();
                String mType = infoTemp.getType();
                if (!TextUtils.equals("select", mType) || options == null || TextUtils.isEmpty(name)) {
                    continue;
                }
                Set<String> sets = options.keySet();
                for (String keyTemp : sets) {
                    // Only these four option keys become categories; the others are skipped.
                    if( !TextUtils.equals("artist", keyTemp) && !TextUtils.equals("album", keyTemp) &&
                            !TextUtils.equals("track", keyTemp) && !TextUtils.equals("playlist", keyTemp) ){
                        continue;
                    }
                    // getAsJsonObject throws when an option is not an object; the catch keeps the
                    // items built so far, and that partial list is cached.
                    JsonObject valObj = options.get(keyTemp).getAsJsonObject();
                    // 可选不可选
                    JsonElement element = valObj.get("selectable");
                    // Only an explicit boolean false skips an option; a missing or non-boolean
                    // "selectable" keeps it.
                    if( element != null && element.isJsonPrimitive()){
                        JsonPrimitive jsonPri = element.getAsJsonPrimitive();
                        if( jsonPri != null && jsonPri.isBoolean() && !jsonPri.getAsBoolean() ){
                            continue;
                        }
                    }
                    InfoAirableItem itemChild = new InfoAirableItem();
                    JsonElement elementTemp = valObj.get("title");
                    if(elementTemp != null && elementTemp.isJsonPrimitive()){
                        itemChild.setTitle(elementTemp.getAsString());
                    }
                    // Stores a query fragment that starts with "&", so it goes after an existing
                    // query part; e.g. name "c" and key "album" give "&c=album".
                    itemChild.setUrl("&" +  name + "=" + keyTemp);
                    items.add(itemChild);
                }
            }
        }catch (Exception e){}
        this.mListSearch = items;
        return items;
    }
    public List<InfoAirableSearchFields> getFields() {
        return fields;
    }

    public void setFields(List<InfoAirableSearchFields> fields) {
        this.fields = fields;
    }
}
