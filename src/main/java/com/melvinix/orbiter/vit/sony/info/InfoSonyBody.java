/*
 * Holds one response body that many screens read: account and membership state, categories,
 * playlists, channel pages, rankings, search result pages, resource and playlist details, and
 * album filter lists. Most object and list getters return a fresh empty value when the field is
 * null, without storing it, so callers can chain calls without null checks but cannot add to an
 * absent list. A few methods derive values. getRankingTrack finds the tracks of the ranking entry
 * chosen by rankingId, and getSearchInfo picks a result page by search type. The grade and
 * end-date methods turn membership fields into display text or a level number.
 */
package com.melvinix.orbiter.vit.sony.info;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 整体数据封装类
public class InfoSonyBody {

    private String login; // 用户当前登录方式
    private String register; // 是否注册
    /**
     * getGradeLevel looks for 200 or 300 in this text.
     */
    private String grade_power; // 等级分配字符串
    private String url; // browser地址
    private String token;
    private boolean isCN; // 是否是中国平台
    private String gradeName; // 用户等级名字
    /**
     * When true, this overrides both the grade name and the level, and hides the end date.
     */
    private boolean isOverdue; // 是否逾期
    private boolean isPlatRenewal; // 白金续购会员
    private String userMembership; // 用户会员模式

    /**
     * Its getter returns it as stored, so it can be null; getEndDateStr treats null as no end
     * date.
     */
    private InfoGradeEndDate endDate;
    private InfoGradeRemark remark;
    private List<InfoMembershipItems> membershipType;
    /**
     * Unlike membershipType, this list is returned as stored and can be null.
     */
    private List<String> membershipTypes;

    // 分类数据
    private List<InfoCategories> categories;
    // 播放列表
    private List<InfoPlaylist> playlists;
    private InfoHome channelPage; // 频道数据之设备关联数据
    private InfoContent channelItemPage; // 频道数据之音频内容
    private List<InfoRanking> ranking; // 排行榜
    /**
     * getRankingTrack compares this with each album id of the first ranking.
     */
    private String rankingId; // 排行榜当前显示id
    // 个人中心
    private InfoFollow followPage; // 关注页数据
    // 关键词搜索数据
    private InfoContent albumPage; // 专辑
    private InfoContent trackPage; // 歌曲
    private InfoContent artistPage; // 歌手
    private InfoContent playlistPage; // 播放列表

    /**
     * Both details share the InfoResource type, and each getter returns a new empty InfoResource
     * when its field is unset.
     */
    private InfoResource resource; // 资源详情数据
    private InfoResource playlist; // 播放列表详情数据

    // 专辑对应的过滤栏数据
    private List<InfoFilter> brand; // 品牌，厂商
    /**
     * format and bitrate are plain strings, while brand entries are InfoFilter objects.
     */
    private List<String> format; // 格式
    private List<String> bitrate; // 比特率


    public List<InfoCategories> getCategories() {
        return null == categories ? new ArrayList<>() : categories;
    }

    public void setCategories(List<InfoCategories> categories) {
        this.categories = categories;
    }

    public List<InfoPlaylist> getPlaylists() {
        return null == playlists ? new ArrayList<>() : playlists;
    }

    public void setPlaylists(List<InfoPlaylist> playlists) {
        this.playlists = playlists;
    }

    public InfoHome getChannelPage() {
        return null == channelPage ? new InfoHome() : channelPage;
    }

    public void setChannelPage(InfoHome channelPage) {
        this.channelPage = channelPage;
    }

    public InfoContent getChannelItemPage() {
        return null == channelItemPage ? new InfoContent() : channelItemPage;
    }

    public void setChannelItemPage(InfoContent channelItemPage) {
        this.channelItemPage = channelItemPage;
    }

    public List<InfoRanking> getRanking() {
        return null == ranking ? new ArrayList<>() : ranking;
    }

    // 找到当前显示id对应的曲目
    public List<InfoTrack> getRankingTrack() {
        try {
            List<InfoRanking> rankings = getRanking();
            if (!rankings.isEmpty()) {
                List<InfoRankingItem> rankingItems = rankings.get(0).getCategoryList();
                // 遍历找到要显示的专辑，然后显示其内容
                for (InfoRankingItem item : rankingItems) {
                    final InfoTrack album = item.getAlbumCatetory();
                    if(TextUtils.equals(rankingId, album.getId())){
                        return item.getTrackPage().getContent();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return new ArrayList<>();
    }

    // 第一个排行榜的条目列表
    public List<InfoRankingItem> getRankingItem() {
        List<InfoRanking> rankings = getRanking();
        if (!rankings.isEmpty()) {
            return rankings.get(0).getCategoryList();
        }
        return new ArrayList<>();
    }

    public void setRanking(List<InfoRanking> ranking) {
        this.ranking = ranking;
    }

    public InfoFollow getFollowPage() {
        return null == followPage ? new InfoFollow() : followPage;
    }

    public void setFollowPage(InfoFollow followPage) {
        this.followPage = followPage;
    }

    public InfoContent getAlbumPage() {
        return null == albumPage ? new InfoContent() : albumPage;
    }

    public void setAlbumPage(InfoContent albumPage) {
        this.albumPage = albumPage;
    }

    public InfoContent getTrackPage() {
        return null == trackPage ? new InfoContent() : trackPage;
    }

    public void setTrackPage(InfoContent trackPage) {
        this.trackPage = trackPage;
    }

    public InfoContent getPlaylistPage() {
        return null == playlistPage ? new InfoContent() : playlistPage;
    }

    public void setPlaylistPage(InfoContent playlistPage) {
        this.playlistPage = playlistPage;
    }

    public InfoContent getArtistPage() {
        return null == artistPage ? new InfoContent() : artistPage;
    }

    public void setArtistPage(InfoContent artistPage) {
        this.artistPage = artistPage;
    }

    /**
     * TRACK, PLAYLIST and ARTIST map to their own pages, and every other value falls through to
     * the album page. A null type throws NullPointerException at the switch, and nothing here
     * catches it.
     */
    public InfoContent getSearchInfo(SONY_TYPE_SEARCH type){
        switch (type){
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

    public InfoResource getResource() {
        return null == resource ? new InfoResource() : resource;
    }

    public void setResource(InfoResource resource) {
        this.resource = resource;
    }

    public InfoResource getPlaylist() {
        return null == playlist ? new InfoResource() : playlist;
    }

    public void setPlaylist(InfoResource playlist) {
        this.playlist = playlist;
    }

    public boolean isCN() {
        return isCN;
    }

    public void setCN(boolean CN) {
        this.isCN = CN;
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
     * Overdue wins over any stored name. An empty or null name marks an ordinary user, and the
     * normal-user string resource is shown instead.
     */
    public String getGradeName(Context context) {
        if(isOverdue){
            // 已逾期
            return context.getString(R.string.vit_sony_user_overdue);
        }else if(TextUtils.isEmpty(gradeName)){
            // 没有等级返回空，说明是普通用户
            return  context.getString(R.string.vit_sony_user_normal);
        }else {
            return gradeName;
        }
    }

    /**
     * 等级 200 - 1，300 - 2，其他-0
     */
    public int getGradeLevel(){
        if(isOverdue){
            // 已逾期
            return 0;
        }else if(TextUtils.isEmpty(grade_power)){
            // 没有等级返回空，说明是普通用户
            return 0;
        }
        // Overdue or an empty grade_power has already returned 0. The match is by substring and
        // 200 is checked before 300, so "P300" gives 2 and a value holding both numbers gives 1.
        String temp = grade_power.toUpperCase(Locale.ROOT);
        if(temp.contains("200")){
            return 1;
        }else if(temp.contains("300")){
            return 2;
        }
        return 0;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public boolean isOverdue() {
        return isOverdue;
    }

    public void setOverdue(boolean overdue) {
        isOverdue = overdue;
    }

    public boolean isPlatRenewal() {
        return isPlatRenewal;
    }

    public void setPlatRenewal(boolean platRenewal) {
        isPlatRenewal = platRenewal;
    }

    /**
     * Empty when overdue or when no end date is set; otherwise year, month and day fill the
     * end-date string resource in that order.
     */
    public String getEndDateStr(Context context){
        if(isOverdue || null == endDate){
            // 已逾期或没有截止日期
            return "";
        }else{
            return String.format(context.getString(R.string.vit_sony_user_end),
                    endDate.getYear(),
                    endDate.getMonth(),
                    endDate.getDay());
        }
    }

    public InfoGradeEndDate getEndDate() {
        return endDate;
    }

    public void setEndDate(InfoGradeEndDate endDate) {
        this.endDate = endDate;
    }

    public InfoGradeRemark getRemark() {
        return null == remark ? new InfoGradeRemark() : remark;
    }

    public void setRemark(InfoGradeRemark remark) {
        this.remark = remark;
    }

    /**
     * Backed by the items field declared below these accessors, which is separate from
     * membershipType.
     */
    public List<InfoMembershipItems> getItems() {
        return null == items ? new ArrayList<>() : items;
    }

    public void setItems(List<InfoMembershipItems> items) {
        this.items = items;
    }

    private List<InfoMembershipItems> items;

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

    public String getRankingId() {
        return rankingId;
    }

    public void setRankingId(String rankingId) {
        this.rankingId = rankingId;
    }

    public List<InfoMembershipItems> getMembershipType() {
        return null == membershipType ? new ArrayList<>() : membershipType;
    }

    public void setMembershipType(List<InfoMembershipItems> membershipType) {
        this.membershipType = membershipType;
    }

    public List<String> getFormat() {
        return null == format ? new ArrayList<>() : format;
    }

    public void setFormat(List<String> format) {
        this.format = format;
    }

    public List<String> getBitrate() {
        return null == bitrate ? new ArrayList<>() : bitrate;
    }

    public void setBitrate(List<String> bitrate) {
        this.bitrate = bitrate;
    }

    public List<InfoFilter> getBrand() {
        return null == brand ? new ArrayList<>() : brand;
    }

    public void setBrand(List<InfoFilter> brand) {
        this.brand = brand;
    }
    
    /**
     * noCount is declared after its accessors and stays 0 until set.
     */
    public int getNoCount(){
        return noCount;
    }
    public void setNoCount(int noCount){
        this.noCount = noCount;
    }
    private int noCount;

    /**
     * Returns the list as stored, so unlike most list getters here it can be null.
     */
    public List<String> getMembershipTypes() {
        return membershipTypes;
    }

    public void setMembershipTypes(List<String> membershipTypes) {
        this.membershipTypes = membershipTypes;
    }

    public String getUserMembership() {
        return userMembership;
    }

    public void setUserMembership(String userMembership) {
        this.userMembership = userMembership;
    }
}
