/*
 * Holds the selected menu and the entries to show under streaming, local music and settings, and
 * maps the streaming entries to EnumStreaming values. The list helpers read through menu_show,
 * whose inner getters give empty lists in place of missing ones. getViewStreaming walks the
 * streaming list in order to build the enum list.
 */
package com.melvinix.orbiter.vit.json;

import android.text.TextUtils;

import com.melvinix.orbiter.vit.tools.EnumStreaming;

import java.util.ArrayList;
import java.util.List;

public class JsonVitMenuShow extends JsonBase {

    /**
     * Each getter gives a new empty list in place of null. That list is not stored, so adding to
     * it is lost.
     */
    static class JsonVitMenuShowItem {
        private List<String> streaming_music;
        private List<String> local_music;
        private List<String> settings;

        public List<String> getStreaming_music() {
            return streaming_music == null ? new ArrayList<>() : streaming_music;
        }

        public void setStreaming_music(List<String> streaming_music) {
            this.streaming_music = streaming_music;
        }

        public List<String> getLocal_music() {
            return local_music == null ? new ArrayList<>() : local_music;
        }

        public void setLocal_music(List<String> local_music) {
            this.local_music = local_music;
        }

        public List<String> getSettings() {
            return settings == null ? new ArrayList<>() : settings;
        }

        public void setSettings(List<String> settings) {
            this.settings = settings;
        }
    }

    private String menu_selected;
    private JsonVitMenuShowItem menu_show;

    public String getMenu_selected() {
        return menu_selected;
    }

    public void setMenu_selected(String menu_selected) {
        this.menu_selected = menu_selected;
    }

    /**
     * Unlike the inner list getters, this gives null when menu_show is absent.
     */
    public JsonVitMenuShowItem getMenu_show() {
        return menu_show;
    }

    public void setMenu_show(JsonVitMenuShowItem menu_show) {
        this.menu_show = menu_show;
    }

    /**
     * 获取流媒体数据
     */
    public List<String> getListStreaming() {
        // Requires menu_show to be set; when it is null, the call throws a NullPointerException.
        // The same holds for getListLocal and getListSettings.
        return getMenu_show().getStreaming_music();
    }

    /**
     * 获取本地音乐数据
     */
    public List<String> getListLocal() {
        return getMenu_show().getLocal_music();
    }

    public List<String> getListSettings() {
        return getMenu_show().getSettings();
    }

    /**
     * Keeps the order and any duplicates of the streaming list. Strings must match exactly, case
     * included, and strings that match no branch are dropped. Example: ["tidal-connect", "foo",
     * "qq", "qq"] gives [TIDAL_CONNECT, QQ, QQ]. Like getListStreaming, it needs menu_show to be
     * set.
     */
    public ArrayList<EnumStreaming> getViewStreaming() {
        List<String> listStreaming = getListStreaming();
        ArrayList<EnumStreaming> listReturn = new ArrayList<>();
        for (String modeStreaming : listStreaming) {
            if (TextUtils.equals(modeStreaming, "qq")) {
                listReturn.add(EnumStreaming.QQ);
            } else if (TextUtils.equals(modeStreaming, "kugou")) {
                listReturn.add(EnumStreaming.KUGOU);
            } else if (TextUtils.equals(modeStreaming, "sonyselect")) {
                listReturn.add(EnumStreaming.SONY);
            } else if (TextUtils.equals(modeStreaming, "tunein")) {
                listReturn.add(EnumStreaming.TUNEIN);
            } else if (TextUtils.equals(modeStreaming, "amazon_deprecated")) {
                listReturn.add(EnumStreaming.AMAZON);
            } else if (TextUtils.equals(modeStreaming, "amazon")) {
                listReturn.add(EnumStreaming.AMAZON_DRM);
            } else if (TextUtils.equals(modeStreaming, "tidal_deprecated")) {
                listReturn.add(EnumStreaming.TIDAL);
            } else if (TextUtils.equals(modeStreaming, "tidal_airable")) {
                listReturn.add(EnumStreaming.TIDAL_AIRABLE);
            } else if(TextUtils.equals(modeStreaming,"qobuz_airable")){
                listReturn.add(EnumStreaming.QOBUZ_AIRABLE);
            } else if(TextUtils.equals(modeStreaming,"qobuz")){
                listReturn.add(EnumStreaming.QOBUZ);
            } else if (TextUtils.equals(modeStreaming, "hra")) {
                listReturn.add(EnumStreaming.HRA);
            } else if (TextUtils.equals(modeStreaming, "shoutcast")) {
                listReturn.add(EnumStreaming.RADIO);
            } else if (TextUtils.equals(modeStreaming, "qplay")) {
                listReturn.add(EnumStreaming.QPLAY);
            } else if(TextUtils.equals(modeStreaming,"tidal-connect")){
                listReturn.add(EnumStreaming.TIDAL_CONNECT);
            }else if(TextUtils.equals(modeStreaming,"qobuz-connect")){
                listReturn.add(EnumStreaming.QOBUZ_CONNECT);
            }else if (TextUtils.equals(modeStreaming,"spotify-connect")){
                listReturn.add(EnumStreaming.SPOTIFY);
            }else if(TextUtils.equals(modeStreaming,"shairport-sync")){
                listReturn.add(EnumStreaming.AIRPLAY);
            }else if(TextUtils.equals(modeStreaming,"roon-ready")){
                listReturn.add(EnumStreaming.ROON);
            }else if(TextUtils.equals(modeStreaming,"upmpdcli")){
                listReturn.add(EnumStreaming.DLNA);
            }
        }

        return listReturn;
    }
}
