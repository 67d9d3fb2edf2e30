/*
 * Holds the response of an Amazon request, on top of the status and message handled by
 * JsonHraBase. It carries login state, the login URL, the quality, the user result, paging data,
 * one info item, a result list, and nested responses, plus flags for the sandbox, search, explicit
 * filter and thumb rating. Several getters normalise their field: nextPage turns the text "null"
 * into null, getInfo creates the info item on first use, and getResultList never returns null.
 */
package com.melvinix.orbiter.vit.airable_amazon.info;

import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonError;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonUser;

import java.util.ArrayList;

public class JsonAmazon extends JsonHraBase {

    // 是否已登录
    private boolean login;
    // verify url
    private String login_url;
    // 画质
    private String quality;
    // 信息
    private InfoAmazonUser result;
    private String resultKey;
    private String resultVersion;
    private String currentUrl;
    private String nextPage;

    // step 2
    private InfoAmazonItem info;
    private int resultListSize;
    private ArrayList<InfoAmazonItem> resultList;
    private ArrayList<JsonAmazon> otherJsonList;

    // is track list?
    private boolean isTrackList;
    // show play sand box
    private boolean shabox;
    // explicit content filter on
    private boolean explicit_hide;
    // 是否正在沙盟版里
    private boolean isInSandBox;
    // 是否正在Search页
    private boolean isInSearch;

    // 喜欢，转换成数字str
    private String thumbRating;
    // 是否应跳过
    private boolean thumbShouldSkip;

    // 错误信息
    private InfoAmazonError error;

    // body
    private String bodyStr;

    public InfoAmazonError getError() {
        return error;
    }

    public void setError(InfoAmazonError error) {
        this.error = error;
    }

    public JsonAmazon() {
    }

    /**
     * Used for responses that have only a status and message. The three-argument form also keeps
     * the raw body text for getBodyStr.
     */
    public JsonAmazon(int vitStatus, String vitMessage) {
        setVitStatus(vitStatus);
        setVitMessage(vitMessage);
    }

    public JsonAmazon(int vitStatus, String vitMessage, String bodyStr) {
        setVitStatus(vitStatus);
        setVitMessage(vitMessage);
        this.bodyStr = bodyStr;
    }

    public String getBodyStr() {
        return bodyStr;
    }

    /* ---- info ---- */

    public EnumTidalTrackType getVitType() {
        // Type, mode id and mode title are stored on the info item, not on this object. Reading or
        // writing any of them goes through getInfo, which creates an empty info item if none is
        // set.
        return getInfo().getVitType();
    }

    public void setVitType(EnumTidalTrackType vitType) {
        getInfo().setVitType(vitType);
    }

    public String getVitModeId() {
        return getInfo().getVitModeId();
    }

    public void setVitModeId(String vitModeId) {
        getInfo().setVitModeId(vitModeId);
    }

    public int getVitModeTitle() {
        return getInfo().getVitModeTitle();
    }

    public void setVitModeTitle(int vitModeTitle) {
        getInfo().setVitModeTitle(vitModeTitle);
    }

    /* ---- json men ---- */

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getLogin_url() {
        return login_url;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public InfoAmazonUser getResult() {
        return result;
    }

    public void setResult(InfoAmazonUser result) {
        this.result = result;
    }

    public String getResultKey() {
        return resultKey;
    }

    public void setResultKey(String resultKey) {
        this.resultKey = resultKey;
    }

    public String getResultVersion() {
        return resultVersion;
    }

    public void setResultVersion(String resultVersion) {
        this.resultVersion = resultVersion;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getNextPage() {
        // The text "null" is replaced by a real null and written back, so later reads and a null
        // check by the caller both treat it as "no next page".
        if ("null".equals(nextPage)) {
            nextPage = null;
        }
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public InfoAmazonItem getInfo() {
        // Created lazily and stored, so repeated calls return the same item. After setInfo(null),
        // the next call creates a fresh empty item.
        if (null == info) {
            info = new InfoAmazonItem();
        }
        return info;
    }

    public void setInfo(InfoAmazonItem info) {
        this.info = info;
    }

    public int getResultListSize() {
        return resultListSize;
    }

    public void setResultListSize(int resultListSize) {
        this.resultListSize = resultListSize;
    }

    public ArrayList<InfoAmazonItem> getResultList() {
        // When no list is set, a new empty list is returned each time without being stored, so
        // items added to it are not kept by this object.
        if (null == resultList) {
            return new ArrayList<>();
        }
        return resultList;
    }

    public void setResultList(ArrayList<InfoAmazonItem> resultList) {
        this.resultList = resultList;

        // The stored size follows the list: a list of 5 items sets 5 and null sets 0. A later
        // setResultListSize can still override it.
        resultListSize = null == resultList ? 0 : resultList.size();
    }

    public ArrayList<JsonAmazon> getOtherJsonList() {
        // Unlike getResultList, this can return null until setOtherJson or setOtherJsonList has
        // been called.
        return otherJsonList;
    }

    public void setOtherJsonList(ArrayList<JsonAmazon> otherJsonList) {
        this.otherJsonList = otherJsonList;
    }

    public void setOtherJson(JsonAmazon otherJson) {
        // The nested list is created on the first append; each call adds one response in call
        // order and allows duplicates.
        if (null == otherJsonList) {
            otherJsonList = new ArrayList<>();
        }
        otherJsonList.add(otherJson);
    }

    /******************** status ****************/

    public boolean isTrackList() {
        return isTrackList;
    }

    public void setTrackList(boolean trackList) {
        isTrackList = trackList;
    }

    public boolean isShowSandBox() {
        // Backed by the field named shabox.
        return shabox;
    }

    public void setShowSandBox(boolean showSandBox) {
        this.shabox = showSandBox;
    }

    public boolean isExplicitHide() {
        return explicit_hide;
    }

    public void setExplicitHide(boolean hide) {
        this.explicit_hide = hide;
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

    public String getThumbRating() {
        return thumbRating;
    }

    public void setThumbRating(String thumbRating) {
        this.thumbRating = thumbRating;
    }

    public boolean isThumbShouldSkip() {
        return thumbShouldSkip;
    }

    public void setThumbShouldSkip(boolean thumbShouldSkip) {
        this.thumbShouldSkip = thumbShouldSkip;
    }

    private String thumbMessage;

    public String getThumbMessage() {
        return thumbMessage;
    }

    public void setThumbMessage(String thumbMessage) {
        this.thumbMessage = thumbMessage;
    }
}
