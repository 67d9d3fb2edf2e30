/*
 * Builds the request parameter map for the Amazon backend. The constructor puts a "language" entry
 * chosen from the app's language setting. Every endpoint constant is PARAM_BASE plus a suffix, and
 * the instance keeps the endpoint path in use along with a display size, list type and mode id.
 * The getters and setters only store and return these values.
 */
package com.melvinix.orbiter.vit.airable_amazon;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMap;

public class AppMapAmazon extends AppMap {

    // 基础连接
    private String param = PARAM_BASE;

    /**
     * All paths below are built from this prefix, so changing it moves every endpoint. For
     * example, PARAM_INDEX becomes "python/airable_amazon/index" and PARAM_SANDBOX_PLAY_TRACK
     * becomes "python/airable_amazon/shabox/add_track".
     */
    public static final String PARAM_BASE = "python/airable_amazon/";
    // 首页
    public static final String PARAM_INDEX = PARAM_BASE + "index";
    // 系列
    public static final String PARAM_BROWSE = PARAM_BASE + "browse";
    // 登入
    public static final String PARAM_LOGIN_URL = PARAM_BASE + "authenticate";
    // 登出
    public static final String PARAM_LOGOUT = PARAM_BASE + "user_logout";

    // 播放歌曲
    public static final String PARAM_PLAY = PARAM_BASE + "play_playlist";
    // 添加单曲
    public static final String PARAM_PLAY_TRACK = PARAM_BASE + "add_track";

    /* 喜欢列表 */
    public static final String PARAM_TRACK_LIKE = PARAM_BASE + "like_station";
    // 喜欢歌曲信息
    public static final String PARAM_TRACK_INFO = PARAM_BASE + "check_station_like";

    // 是否已登录
    public static final String PARAM_MAYBE_LOGIN = PARAM_BASE + "maybe_login";
    // 终止
    public static final String PARAM_TERMINATE = PARAM_BASE + "terminate";

    // 显示分级
    public static final String PARAM_EXPLICIT = PARAM_BASE + "explicit";
    // 画质
    public static final String PARAM_QUALITY = PARAM_BASE + "quality";

    // 播放单曲的沙盒版
    public static final String PARAM_SANDBOX_PLAY_TRACK = PARAM_BASE + "shabox/add_track";
    // 播放整首歌的沙盒版
    public static final String PARAM_SANDBOX_PLAY = PARAM_BASE + "shabox/play_tracks";

    // 半自动播放
    public static final String PARAM_PLAY_STATION = PARAM_BASE + "play_station";

    // language
    public AppMapAmazon() {
        // The language is read once, when the map is built. A map created before the setting
        // changes keeps the old code.
        put("language", getLanguage());
    }

    private String getLanguage() {
        String mStr;
        // Codes 1 to 9 map to fixed language tags; for example, 3 gives "zh-CN" and 6 gives "ko".
        // Any other value, including 0 or a negative number, falls back to "en".
        switch (VitApplication.getLanguageCheck()) {
            case 1:
                mStr = "de";
                break;
            case 2:
                mStr = "zh-TW";
                break;
            case 3:
                mStr = "zh-CN";
                break;
            case 4:
                mStr = "ja";
                break;
            case 5:
                mStr = "nl";
                break;
            case 6:
                mStr = "ko";
                break;
            case 7:
                mStr = "es";
                break;
            case 8:
                mStr = "fr";
                break;
            case 9:
                mStr = "it";
                break;
            default:
                mStr = "en";
                break;
        }
        return mStr;
    }

    /* 类型 */
    private EnumTidalTrackType vitType;
    // record
    private String vitModeId;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    // 限制长度
    private int showSize = -1;

    public int getShowSize() {
        return showSize;
    }

    public void setShowSize(int showSize) {
        this.showSize = showSize;
    }

    public String getVitModeId() {
        return vitModeId;
    }

    public void setVitModeId(String vitModeId) {
        this.vitModeId = vitModeId;
    }

    public EnumTidalTrackType getVitType() {
        return vitType;
    }

    public void setVitType(EnumTidalTrackType vitType) {
        this.vitType = vitType;
    }

}
