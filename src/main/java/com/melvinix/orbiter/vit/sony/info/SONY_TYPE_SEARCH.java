package com.melvinix.orbiter.vit.sony.info;

/**
 * getSearchInfo sends ALBUM, and any unmatched value, to the album page.
 */
public enum  SONY_TYPE_SEARCH {
    /** 专辑 */
    ALBUM,
    /** 歌曲 */
    TRACK,
    /** 歌单 */
    PLAYLIST,
    /** 艺人 */
    ARTIST
}
