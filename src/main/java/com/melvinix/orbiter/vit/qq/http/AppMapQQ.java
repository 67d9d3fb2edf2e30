/*
 * Holds the query parameters for a QQ music request on top of AppMap. HttpQQ.getInfo creates one
 * per call, or takes one from the caller, and passes it as the map argument of getStreamInfo. The
 * constructor seeds param and showSize, while vitModeId and vitType stay null until their setters
 * run; nothing in the class checks or combines these fields.
 */
package com.melvinix.orbiter.vit.qq.http;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMap;

/**
 * 自定义请求的map类 为QQ音乐
 */
public class AppMapQQ extends AppMap {
    //==============================属性========================
    private String param ;
    /**
     * Set to -1 by the constructor instead of Java's default 0, and kept until setShowSize
     * replaces it.
     */
    private int showSize ;
    private String vitModeId;
    private EnumTidalTrackType vitType ;

    //==============================定义========================

    public static final String PARAM_BROWSE = "browse";
    /**
     * Plain string keys, like the TYPE_ constants below; nothing in this class compares against or
     * sends them.
     */
    public static final String URL_MY_TRACKS = "my_tracks";

    public static final String TYPE_ALBUMS = "albums";
    public static final String TYPE_ARTISTS = "artists";
    public static final String TYPE_MIXES = "mixes";
    public static final String TYPE_PLAYLISTS = "playlists";
    public static final String TYPE_TRACKS = "tracks";

    //==============================构造========================
    public AppMapQQ() {
        super();
        // Seeds param with the same "python/qqmusic" prefix that HttpQQ puts in front of each GET
        // path.
        this.param = UrlQQ.PARAM;
        this.showSize = -1;
    }


    //==============================逻辑处理========================
    /**
     * 获取当前选中的语言标识
     * @return 语言参数
     */
    private String getLanguage() {
        String language ;
        // Maps the integer from VitApplication.getLanguageCheck to a language tag; for example 3
        // gives "zh-CN", 2 gives "zh-TW" and 6 gives "ko".
        switch (VitApplication.getLanguageCheck()) {
            case 1 :
                language = "de";
                break;
            case 2 :
                language = "zh-TW";
                break;
            case 3 :
                language = "zh-CN";
                break;
            case 4 :
                language = "ja";
                break;
            case 5 :
                language = "nl";
                break;
            case 6 :
                language = "ko";
                break;
            case 7 :
                language = "es";
                break;
            case 8 :
                language = "fr";
                break;
            case 9 :
                language = "it";
                break;
            // Any value outside 1 to 9, including 0 and negative numbers, falls back to "en".
            default:
                language = "en";
                break;
        }
        return language;
    }


    //==============================反馈========================
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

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
