/*
 * Carries a radio response (status, message, text fields, two radio lists and a collected flag)
 * and turns the station described in message into an MPDTrack. getCurrentRadio parses message as
 * an InfoRadio and sets both translated names through translateName, which reads a bundled asset
 * file. It then builds the track from the caller's target track. The list getters give a new empty
 * list instead of null.
 */
package com.melvinix.orbiter.vit.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.info.InfoRadioItem;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonRadio extends JsonBase {
    private int status;
    private String message;
    private String statusText;
    private String statusDetailText;
    private ArrayList<InfoRadioItem> radio_list;
    private ArrayList<InfoRadio> list;

    /**
     * 是否收录
     */
    private boolean is_collect;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStatusDetailText() {
        return statusDetailText;
    }

    public void setStatusDetailText(String statusDetailText) {
        this.statusDetailText = statusDetailText;
    }

    public ArrayList<InfoRadioItem> getRadioList() {
        return radio_list == null ? new ArrayList<>() : radio_list;
    }

    public void setRadioList(ArrayList<InfoRadioItem> radio_list) {
        this.radio_list = radio_list;
    }

    public ArrayList<InfoRadio> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(ArrayList<InfoRadio> list) {
        this.list = list;
    }

    public boolean isCollect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Any failure is logged and gives a track built from an empty string instead of an exception.
     * This covers a malformed message, and also a null message, because Gson then gives null and
     * the next call throws.
     */
    public MPDTrack getCurrentRadio(MPDTrack radio_target){
        try {
            InfoRadio radio_this = new Gson().fromJson(message, InfoRadio.class);
            radio_this.setNameTrans1(translateName(radio_this.getName1()));
            radio_this.setNameTrans2(translateName(radio_this.getName2()));
            return radio_this.getMPDTrack(radio_target,null);
        }catch (Exception e){
            L.e("请求当前播放的网络电台信息出错",e);
        }

        return new MPDTrack("");
    }

    /**
     * Reads the asset file on each call and parses it as a JSON array of objects. The first object
     * that has the key supplies an array indexed by the language index from ToolLanguage. Example:
     * with index 1 and an entry whose array is [a, b], the result is b. An empty key, a negative
     * index, no match, or any read, parse or index error gives back the key unchanged.
     */
    private String translateName(String key){
        int lang_this = ToolLanguage.getLanguageCheck();
        if(TextUtils.isEmpty(key)||lang_this<0){
            return key;
        }

        try {
            String data_str = VitApplication.readAssets(VitApplication.getAppContext(),"internal_radio_translate.json");
            JSONArray data = new JSONArray(data_str);
            for(int i=0;i<data.length();i++){
                JSONObject item_this = data.getJSONObject(i);
                if(item_this.has(key)){
                    return item_this.getJSONArray(key).getString(lang_this);
                }
            }
        }catch (Exception ignored){}

        return key;
    }
}
