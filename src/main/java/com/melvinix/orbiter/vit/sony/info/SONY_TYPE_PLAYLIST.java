package com.melvinix.orbiter.vit.sony.info;

/**
 * Playlist listing kinds, each constant's comment naming its listing.
 */
public enum SONY_TYPE_PLAYLIST {
    /** 收藏列表歌单 */
    PLAYLIST,
    /** 我的歌单 */
    MY,
    /** 歌单推荐 */
    RECOMMEND
}
