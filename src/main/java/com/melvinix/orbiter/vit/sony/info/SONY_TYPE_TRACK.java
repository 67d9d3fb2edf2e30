package com.melvinix.orbiter.vit.sony.info;

/**
 * Track listing kinds, each constant's comment naming its listing.
 */
public enum  SONY_TYPE_TRACK {
    /** 搜索 */
    SEARCH,
    /** 排行榜首页 */
    RANKING_HOME,
    /** 排行榜 */
    RANKING,
    /** 免费 */
    FREE,
    /** 我的 */
    MY,
    /** 歌单列表 */
    PLAYLIST,
    /** 我的歌单 */
    PLAYLIST_MY,
    /** 歌单 */
    ALBUM
}
