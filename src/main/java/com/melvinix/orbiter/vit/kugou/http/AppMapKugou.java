/*
 * Carries request parameters for the music service: a path param, a page size, vitType and
 * vitModeId, plus a device-language mapping and string constants for item types.
 */
package com.melvinix.orbiter.vit.kugou.http;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMap;

/**
 * 酷狗的参数类
 */
public class AppMapKugou extends AppMap {
    private String param = "python/qqmusic";
    /**
     * 一页最大显示多少
     */
    private int showSize = -1;

    /**
     * vitType and vitModeId stay null until their setters are called.
     */
    private EnumTidalTrackType vitType;

    private String vitModeId;

    //根据当前设备设置对应的语言类型
    private String getLanguage() {
        // Maps the device language code to a language tag: 1 gives "de", 3 gives "zh-CN" and 9
        // gives "it". Any code outside 1 to 9, such as 0 or 10, keeps the default "en".
        String language = "en";
        final int deviceLanguage = VitApplication.getLanguageCheck();
        switch (deviceLanguage) {
            case 1:
                language = "de";
                break;
            case 2:
                language = "zh-TW";
                break;
            case 3:
                language = "zh-CN";
                break;
            case 4:
                language = "ja";
                break;
            case 5:
                language = "nl";
                break;
            case 6:
                language = "ko";
                break;
            case 7:
                language = "es";
                break;
            case 8:
                language = "fr";
                break;
            case 9:
                language = "it";
                break;
        }
        return language;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Returns -1 until setShowSize stores a size; PageSize below holds 30 for album paging.
     */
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

    //专辑分页默认显示多少条
    public static final int PageSize = 30;
    public static final String TYPE_ARTISTS = "artists";
    public static final String TYPE_ALBUMS = "albums";
    public static final String TYPE_MIXES = "mixes";
    public static final String TYPE_PLAYLISTS = "playlists";
    public static final String TYPE_TRACKS = "tracks";
    public static final String URL_MY_TRACKS = "my_tracks";
}
