/*
 * Describes a filter whose URL holds a placeholder named by replace. It can pull out the query key
 * written just before the placeholder, or build a full URL with the placeholder swapped for a
 * chosen value. The options list holds the choice groups.
 */
package com.melvinix.orbiter.vit.info.tidal;

import android.text.TextUtils;

import java.util.List;

public class InfoAirableFilter  extends InfoAirableBase {
    private String replace;
    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    private List<InfoAirableFilterOptions> options;

    public List<InfoAirableFilterOptions> getOptions() {
        return options;
    }

    public void setOptions(List<InfoAirableFilterOptions> options) {
        this.options = options;
    }
    // 获取URL 的key
    public String getUrlKey(){
        try{
            String urlStr = this.getUrl();
            // Empty url or replace falls back to "f=".
            if( TextUtils.isEmpty(urlStr) || TextUtils.isEmpty(replace) ){
                return "f=";
            }

            // Keeps the text before the first placeholder, then takes what follows the last "&" or
            // else the "?"; e.g. url "a?x=1&f=P" with replace "P" gives "f=". A URL lacking the
            // placeholder makes indexOf return -1, substring throws, and the catch yields "f=".
            String urlStrTemp = urlStr.substring(0, urlStr.indexOf(replace));
            int last_replace = urlStrTemp.lastIndexOf("&");
            if(last_replace < 0) {
                last_replace = urlStrTemp.indexOf("?");
            }
            if(last_replace >= 0) {
                return urlStrTemp.substring(last_replace + 1);
            }
        }catch (Exception e){}
        return "f=";
    }
    // 获取URL 的全连接
    public String getUrlKey(String str){
        try{
            String urlStr = this.getUrl();
            String urlTemp = getReplace();
            if( TextUtils.isEmpty(urlStr) || TextUtils.isEmpty(str) || TextUtils.isEmpty(urlTemp) ){
                // null when the URL, the value or the placeholder is empty.
                return null;
            }
            // String.replace swaps every occurrence of the placeholder, not only the first.
            return urlStr.replace(urlTemp, str);
        }catch (Exception e){
        }
        return null;
    }
}
