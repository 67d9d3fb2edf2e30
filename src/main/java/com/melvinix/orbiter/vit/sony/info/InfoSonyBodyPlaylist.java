/*
 * Holds the body of a response for the playlist home, channel, ranking, search-result and
 * membership data, filled through setters and read through getters. Most list and page getters
 * never return null: when the field is unset they return a new empty list or object that is not
 * stored, so changes made to it are lost. getSearchInfo picks one of the four search pages by
 * type, getRankingItem reaches into the first ranking, and the membership getters turn the raw
 * grade and end-date fields into display values.
 */
package com.melvinix.orbiter.vit.sony.info;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** 歌单首页 */
public class InfoSonyBodyPlaylist {
    /** 分类 */
    private List<InfoCategories> categories;
    /** 歌单推荐 */
    private List<InfoPlaylist> playlists;
    /** 频道首页 */
    private InfoHome channelPage;
    /** 频道频道页面专辑 */
    private InfoContent channelItemPage;
    /** 排行榜 */
    private List<InfoRanking> ranking;
    /** 个人频道 */
    private InfoFollow followPage;
    /** 搜索结果-专辑 */
    private InfoContent albumPage;
    /** 搜索结果-歌曲 */
    private InfoContent trackPage;
    /** 搜索结果-歌单 */
    private InfoContent playlistPage;
    /** 搜索结果-艺术家 */
    private InfoContent artistPage;



    /** 资源信息 */
    private InfoResource resource;

    /** 是否登录 */
    private String login;

    /** 注册地 */
    private String register;

    /** 会员等级 */
    private String grade_power;

    /** 会员等级 */
    private String gradeName;

    /** 是否Plat更新后 */
    private boolean isPlatRenewal;

    /** 会员有效期日 */
    private InfoGradeEndDate endDate;

    /** 会员备注 */
    private InfoGradeRemark remark;

    /** 会员购买权限 */
    private List<InfoMembershipItems> items;

    /**订阅地址*/
    private String url;

    private  String token;

    /**
     * Returns a new empty list, not stored in the field, while categories is null; adding to it
     * leaves the field null.
     */
    public List<InfoCategories> getCategories() {
        return categories == null ? new ArrayList<>() : categories;
    }

    public void setCategories(List<InfoCategories> categories) {
        this.categories = categories;
    }

    public List<InfoPlaylist> getPlaylists() {
        return playlists == null ? new ArrayList<>() : playlists;
    }

    public void setPlaylists(List<InfoPlaylist> playlists) {
        this.playlists = playlists;
    }

    /**
     * An unset channel page yields a fresh InfoHome on each call, so two calls never share the
     * default object.
     */
    public InfoHome getChannelPage() {
        return channelPage == null ? new InfoHome() : channelPage;
    }

    public void setChannelPage(InfoHome channelPage) {
        this.channelPage = channelPage;
    }

    public InfoContent getChannelItemPage() {
        return channelItemPage == null ? new InfoContent() : channelItemPage;
    }

    public void setChannelItemPage(InfoContent channelItemPage) {
        this.channelItemPage = channelItemPage;
    }

    /**
     * When set, the stored list itself is returned, so changes to it alter this object's rankings.
     */
    public List<InfoRanking> getRanking() {
        return ranking == null ? new ArrayList<>() : ranking;
    }

    /**
     * Gives the category list of the first ranking only; with no rankings, or a null field, it
     * returns a new empty list. Any later rankings are ignored.
     */
    public List<InfoRankingItem> getRankingItem() {
        List<InfoRanking> items = getRanking();
        if(!items.isEmpty()) {
            return items.get(0).getCategoryList();
        }
        return new ArrayList<>();
    }

    public void setRanking(List<InfoRanking> ranking) {
        this.ranking = ranking;
    }

    public InfoFollow getFollowPage() {
        return followPage == null ? new InfoFollow() : followPage;
    }

    public void setFollowPage(InfoFollow followPage) {
        this.followPage = followPage;
    }

    public InfoContent getAlbumPage() {
        return albumPage == null ? new InfoContent() : albumPage;
    }

    public void setAlbumPage(InfoContent albumPage) {
        this.albumPage = albumPage;
    }

    public InfoContent getTrackPage() {
        return trackPage == null ? new InfoContent() : trackPage;
    }

    public void setTrackPage(InfoContent trackPage) {
        this.trackPage = trackPage;
    }

    public InfoContent getPlaylistPage() {
        return playlistPage == null ? new InfoContent() : playlistPage;
    }

    public void setPlaylistPage(InfoContent playlistPage) {
        this.playlistPage = playlistPage;
    }

    public InfoContent getArtistPage() {
        return artistPage == null ? new InfoContent() : artistPage;
    }

    public void setArtistPage(InfoContent artistPage) {
        this.artistPage = artistPage;
    }

    /**
     * TRACK, PLAYLIST and ARTIST pick their own page, while ALBUM and any other value fall to the
     * album page. A null type throws NullPointerException at the switch.
     */
    public InfoContent getSearchInfo(SONY_TYPE_SEARCH type) {
        switch (type) {
            case TRACK:
                return getTrackPage();
            case PLAYLIST:
                return getPlaylistPage();
            case ARTIST:
                return getArtistPage();
            default:
                return getAlbumPage();
        }
    }

    /**
     * Unlike the page getters, resource and the string fields below return null when unset.
     */
    public InfoResource getResource() {
        return resource;
    }

    public void setResource(InfoResource resource) {
        this.resource = resource;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getGrade_power() {
        return grade_power;
    }

    public void setGrade_power(String grade_power) {
        this.grade_power = grade_power;
    }

    /**
     * Falls back to the localized resource string when gradeName is null or empty, so the context
     * is only read in that case.
     */
    public String getGradeName(Context context) {
        if(TextUtils.isEmpty(gradeName)) {
            return context.getString(R.string.vit_sony_user_normal);
        }
        return gradeName;
    }

    /**
     * Maps grade_power to a level by substring: null or empty gives 0, a value containing "200"
     * gives 1, otherwise one containing "300" gives 2, and anything else 0. The "200" test runs
     * first, so "200300" gives 1.
     */
    public int getGradeLevel() {
        if(TextUtils.isEmpty(grade_power)) {
            return 0;
        }
        if(grade_power.toUpperCase(Locale.ROOT).contains("200")) {
            return 1;
        }
        if(grade_power.toUpperCase(Locale.ROOT).contains("300")) {
            return 2;
        }
        return 0;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public boolean isPlatRenewal() {
        return isPlatRenewal;
    }

    public void setPlatRenewal(boolean platRenewal) {
        isPlatRenewal = platRenewal;
    }

    /**
     * Builds a display line by joining the end date's year, month and day with the Chinese year,
     * month and day markers after a fixed prefix; returns an empty string when no end date is set.
     * The numbers are used as the getters return them, with no padding added here.
     */
    public String getEndDateStr() {
        if(endDate == null) {
            return "";
        }
        return "会员有效期：" + endDate.getYear() + "年" + endDate.getMonth() + "月" + endDate.getDay() + "日";
    }

    public InfoGradeEndDate getEndDate() {
        return endDate;
    }

    public void setEndDate(InfoGradeEndDate endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns a fresh InfoGradeRemark when unset, so callers may read its fields without a null
     * check.
     */
    public InfoGradeRemark getRemark() {
        return remark == null ? new InfoGradeRemark() : remark;
    }

    public void setRemark(InfoGradeRemark remark) {
        this.remark = remark;
    }

    /**
     * The membership items come back as a new empty list when none were set.
     */
    public List<InfoMembershipItems> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<InfoMembershipItems> items) {
        this.items = items;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
