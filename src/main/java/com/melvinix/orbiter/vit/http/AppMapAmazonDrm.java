/*
 * Extends AppMap to add a language parameter to the default app_v and app_os entries when
 * constructed. The fields below are plain Java state, not map entries, so they ride along with the
 * request object without being sent as parameters. The PARAM constants are relative paths with
 * slashes, in the form the encoded {param} endpoints of AppInterface take.
 */
package com.melvinix.orbiter.vit.http;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;

public class AppMapAmazonDrm extends AppMap {

    //  参数接口 amazon相关
    public static final String PARAM_AMAZON = "python/amazon_device";
    //  参数接口 amazon_浏览
    public static final String PARAM_AMAZON_BROWSE = "python/amazon_device/browse";
    //  参数接口 amazon_播放权限
    public static final String PARAM_AMAZON_PLAY = "python/amazon_device/play_tracks_url";
    //  参数接口 amazon_索取播放地址
    public static final String PARAM_AMAZON_PLAY_SANDBOX = "python/amazon_device/shabox/play_tracks";
    //  参数接口 amazon_添加至沙盒
    public static final String PARAM_AMAZON_PLAY_SANDBOX_ADD = "python/amazon_device/shabox/add_track";
    //  参数接口 amazon_停止播放
    public static final String PARAM_AMAZON_PLAY_TERMINATE = "python/amazon_device/terminate";
    //  参数接口 amazon_是否显示explicit图标
    public static final String PARAM_AMAZON_PLAY_EXPLICIT = "python/amazon_device/explicit";
    //  参数接口 amazon_播放品质
    public static final String PARAM_AMAZON_PLAY_QUALITY = "python/amazon_device/quality";
    //  参数接口 amazon_评价
    public static final String PARAM_AMAZON_TRACK_RATING = "python/amazon_device/trackRating";
    //  参数接口 amazon_评价状态
    public static final String PARAM_AMAZON_TRACK_RATING_STATUS = "python/amazon_device/trackRating_status";


    /**
     * Starts at the base path; callers switch it to one of the PARAM constants with setParam.
     */
    private String param = PARAM_AMAZON;
    /**
     * Defaults to -1 until setShowSize is called.
     */
    private int showSize = -1;
    private String vitModeId;
    private EnumTidalTrackType vitType;
    private String resultKey;

    /**
     * Both flags start false until their setters are called.
     */
    private boolean isInSandBox;
    private boolean isInSearch;

    /**
     * super() has already put app_v and app_os. The language tag is never empty, so the overridden
     * put always stores it.
     */
    public AppMapAmazonDrm() {
        super();
        put("language", getLanguage());
    }

    /**
     * Maps the app language code to a region-qualified tag, for example code 4 to "ja-jp". Codes
     * without a case, including the Chinese, Dutch and Korean ones that AppMapQobuz handles, fall
     * back to "en-us".
     */
    private String getLanguage() {
        switch (VitApplication.getLanguageCheck()) {
            case 1:
                // 德语
                return "de-de";
            case 4:
                // 日语
                return "ja-jp";
            case 7:
                // 西班牙语
                return "es-es";
            case 8:
                // 法语
                return "fr-fr";
            case 9:
                // 意大利语
                return "it-it";
            default:
                // 其他语言 都是英语
                return "en-us";
        }
    }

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

    public boolean isInSandBox() {
        return isInSandBox;
    }

    public void setInSandBox(boolean inSandBox) {
        isInSandBox = inSandBox;
    }

    public boolean isInSearch() {
        return isInSearch;
    }

    public void setInSearch(boolean inSearch) {
        isInSearch = inSearch;
    }

    public String getResultKey() {
        return resultKey;
    }

    public void setResultKey(String resultKey) {
        this.resultKey = resultKey;
    }
}
