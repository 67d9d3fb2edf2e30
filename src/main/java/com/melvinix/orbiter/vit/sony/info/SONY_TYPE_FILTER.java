package com.melvinix.orbiter.vit.sony.info;

/**
 * Filter kinds; TITLE is the unfiltered 全部 choice.
 */
public enum SONY_TYPE_FILTER {
    /** 全部 */
    TITLE,
    /** 会员 */
    MEMBERSHIP,
    /** 格式 */
    FORMAT,
    /** 比特率 */
    BITRATE,
    /** 品牌 */
    BRAND,
    /** 品牌更多 */
    BRAND_MORE
}
