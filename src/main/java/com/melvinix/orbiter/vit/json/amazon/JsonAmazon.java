/*
 * Collects the fields of one service reply on top of the shared JsonHraBase status: login state
 * and URL, quality, user result, paging, a list of items with its size, and flags for sandbox,
 * explicit filtering, search, track lists and thumb rating. The Vit type, mode id and mode title
 * accessors all go through getInfo, which creates the item on first use, so they never see a null
 * item. setResultList keeps resultListSize in step with the list, and setOtherJson lets one reply
 * carry further replies in a lazily made list.
 */
package com.melvinix.orbiter.vit.json.amazon;

import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.JsonHraBase;

import java.util.ArrayList;

public class JsonAmazon extends JsonHraBase {

    private boolean login;
    private String login_url;

    private String quality;
    private String amazon_upsample;
    private InfoAmazonUser result;
    private String resultKey;
    private String resultVersion;
    private String currentUrl;
    /**
     * May hold the text null for no further page; getNextPage turns that into a real null.
     */
    private String nextPage;

    /**
     * Created on demand by getInfo; the Vit accessors read and write through it.
     */
    private InfoAmazonItem info;
    /**
     * Set from the list by setResultList, but setResultListSize can override it independently.
     */
    private int resultListSize;
    private ArrayList<InfoAmazonItem> resultList;
    private ArrayList<JsonAmazon> otherJsonList;

    /**
     * show sandbox content or not
     * */
    private boolean shabox;
    /**
     * filter explicit content or not
     * */
    private boolean explicit_hide;
    private String like_status;
    private boolean isInSandBox;
    /**
     * is track list
     * */
    private boolean isTrackList;

    /**
     * thumb
     * */
    private String thumbRating;
    private boolean thumbShouldSkip;
    private String thumbMessage;

    private String message;
    private String bodyStr;

    public String getBodyStr() {
        return bodyStr;
    }

    public EnumTidalTrackType getVitType() {
        // Even a read creates and keeps an empty info item when none is set, so these Vit getters
        // have that side effect.
        return getInfo().getVitType();
    }

    public void setVitType(EnumTidalTrackType type) {
        getInfo().setVitType(type);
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

    public String getAmazon_upsample() {
        return amazon_upsample;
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
        // A literal string null is replaced by a real null and kept, so later calls skip the check
        // and callers only need a null test.
        if ("null".equals(nextPage)) {
            nextPage = null;
        }
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public InfoAmazonItem getInfo() {
        if (info == null) {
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
        // A null list yields a fresh empty list that is not stored, so items added to it are lost;
        // use setResultList to attach items.
        return resultList == null ? new ArrayList<>() : resultList;
    }

    public void setResultList(ArrayList<InfoAmazonItem> resultList) {
        this.resultList = resultList;
        // For a three-item list the size becomes 3; passing null clears the list and sets the size
        // to 0.
        resultListSize = resultList == null ? 0 : resultList.size();
    }

    public ArrayList<JsonAmazon> getOtherJsonList() {
        // Unlike getResultList this returns null until a list is set or setOtherJson is first
        // called.
        return otherJsonList;
    }

    public void setOtherJsonList(ArrayList<JsonAmazon> otherJsonList) {
        this.otherJsonList = otherJsonList;
    }

    public void setOtherJson(JsonAmazon json) {
        // Creates the list on first add so replies can be appended one by one in the order they
        // are passed in.
        if (otherJsonList == null) {
            otherJsonList = new ArrayList<>();
        }
        otherJsonList.add(json);
    }

    public boolean isTrackList() {
        return isTrackList;
    }

    public void setTrackList(boolean trackList) {
        isTrackList = trackList;
    }

    public boolean isShowSandBox() {
        return shabox;
    }

    public void setShowSandBox(boolean shabox) {
        this.shabox = shabox;
    }

    public boolean isExplicitHide() {
        return explicit_hide;
    }

    public void setExplicitHide(boolean explicit_hide) {
        this.explicit_hide = explicit_hide;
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
    private boolean isInSearch;

    @Deprecated
    public String getThumbRating() {
        return thumbRating;
    }

    public void setThumbRating(String thumbRating) {
        this.thumbRating = thumbRating;
    }

    public String getLike_status() {
        return like_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public boolean isThumbShouldSkip() {
        return thumbShouldSkip;
    }

    public void setThumbShouldSkip(boolean thumbShouldSkip) {
        this.thumbShouldSkip = thumbShouldSkip;
    }

    public String getThumbMessage() {
        return thumbMessage;
    }

    public void setThumbMessage(String thumbMessage) {
        this.thumbMessage = thumbMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public InfoAmazonError getError() {
        return error;
    }

    public void setError(InfoAmazonError error) {
        this.error = error;
    }

    private InfoAmazonError error;

    public JsonAmazon() {
    }

    public JsonAmazon(int vitStatus, String msg) {
        // Builds a status-only reply without any body fields, using the inherited status and
        // message setters.
        setVitStatus(vitStatus);
        setVitMessage(msg);
    }

    public JsonAmazon(int vitStatus, String msg, String bodyStr) {
        setVitStatus(vitStatus);
        setVitMessage(msg);
        // The raw body text is kept alongside the status so callers can read it through
        // getBodyStr.
        this.bodyStr = bodyStr;
    }
}
