package com.melvinix.orbiter.vit.sony.info;

/**
 * Album listing kinds, each constant's comment naming its listing.
 */
public enum SONY_TYPE_ALBUM {
    /** 我的专辑 */
    MY,
    /** 招牌 */
    RECOMMEND,
    /** 最新 */
    LATEST,
    /** 分类顶层 */
    CLASSIFY_TOP,
    /** 分类 */
    CLASSIFY,
    /** 品牌 */
    BRAND,
    /** 歌手 */
    ARTIST
}
