package com.melvinix.orbiter.vit.qq.info;

/**
 * Parcels store these constants by ordinal, so reordering or inserting entries changes what
 * already-parceled values read back as.
 */
public enum EnumQQType {
    TRACK,//单曲
    ALBUM,//专辑
    PLAYLIST,//歌单
    RECOMMEND_EVERYDAY,//推荐-每日
    RECOMMEND_INDIVIDUAL,//推荐-私人
    RECOMMEND_TRACK,//推荐-来电单曲
    AREA_TRACK,//地区单曲
    AREA_ALBUM,//地区专辑
    AREA_PLAYLIST,//地区列表
    TOPLIST,//分类中的榜单
    PLAYLIST_SCENE,//场景列表
    NEW_TRACK,//首页最新单曲
    NEW_ALBUM,//首页最新专辑
    RECENTLY,//我的音乐-最近
    MY_TRACK,//我的音乐-喜欢
    BUY_TRACK,//我的音乐-购买
    SEARCH,//搜索歌曲列表
    SINGER,//搜索歌手/歌手列表
    SIMILAR,//相似歌曲
}
