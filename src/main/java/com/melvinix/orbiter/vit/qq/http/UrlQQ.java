/*
 * Collects the relative paths of the QQ music service endpoints as string constants; nothing here
 * holds state or is instantiated. HttpQQ.getInfo puts PARAM in front of a path, so
 * "/custom/search" becomes "python/qqmusic/custom/search", and getInfoMember builds its path from
 * PARAM_MEMBERSHIPS in the same way. PARAM_TRACK_PLAY is the exception: it already includes the
 * prefix and ends with a slash, so postInfo appends the song id directly. AppMapQQ also seeds its
 * param field with PARAM.
 */
package com.melvinix.orbiter.vit.qq.http;

/**
 * QQ音乐 的各接口地址
 */

public class UrlQQ {
    //==============================定义========================
    //接口路径前缀
    public static final String PARAM = "python/qqmusic";

    //登录及退出
    public static final String PARAM_LOGIN = "/save/token";
    /**
     * Paths meant to follow PARAM start with a slash; one without it would fuse with the prefix,
     * for example "python/qqmusiccustom/logout".
     */
    public static final String PARAM_LOGOUT = "/custom/logout";

    //会员账号信息
    public static final String PARAM_ACCOUNT_INFO = "/custom/get/account/info";//非VIP信息
    /**
     * VIP and non-VIP account data sit on separate paths, so reading both takes two requests.
     */
    public static final String PARAM_ACCOUNT_VIP = "/rpc/green/vip/info";//vip信息

    //播放链接
    public static final String PARAM_TRACK_PLAY = "python/qqmusic/play/song_ids/";//{song_ids}
    //获取音质参数
    public static final String PARAM_QUALITY = "/quality";
    public static final String PARAM_QUALITY_USER = "/qualityselect";
    //搜索
    public static final String PARAM_SEARCH = "/custom/search";
    //搜索歌曲歌词
    public static final String PARAM_SEARCH_LYRIC = "/lyric/search";
    //搜索歌单
    public static final String PARAM_SEARCH_PLAYLIST = "/songlist/search";
    //搜索歌手
    public static final String PARAM_SEARCH_SINGER = "/custom/query/singer/list";
    //搜索关联
    public static final String PARAM_SEARCH_THINK = "/custom/get/smartbox";

    //个人专辑
    public static final String PARAM_ALBUM_FAVORITE = "/get/fav/album/list";
    /**
     * Favorite album paths have no "/custom" segment, unlike the detail paths below; each constant
     * is the whole path after PARAM and must be copied exactly.
     */
    public static final String PARAM_ALBUM_FAVORITE_OPERA = "/fav/album/opt";
    //专辑
    public static final String PARAM_ALBUM_DETAIL = "/custom/get/album/detail";
    public static final String PARAM_NEW_ALBUM = "/custom/get/new/album";
    public static final String PARAM_NEW_ALBUM_AREA = "/custom/get/new/album/area";
    /**
     * This and the other "/play/" paths go after PARAM, unlike PARAM_TRACK_PLAY, which embeds the
     * prefix itself.
     */
    public static final String PARAM_ALBUM_PLAY = "/play/album";
    //单曲
    public static final String PARAM_NEW_TRACK = "/custom/get/new/track";
    public static final String PARAM_TRACK_INFO = "/custom/get/song/info/batch";
    public static final String PARAM_LYRIC = "/custom/get/lyric";
    //购买
    public static final String PARAM_BUY = "/custom/buy/record";
    //会员及支付
    public static final String PARAM_MEMBERSHIPS = "/payments/memberships/lux-types";
    /**
     * This has no trailing slash, so nothing can be appended to it without adding a separator.
     */
    public static final String PARAM_MEMBERSHIPS_PAY = "/payments/alipay/wap/single";
    /**
     * Ends with a slash, so a value appended to it directly becomes its own path segment.
     */
    public static final String PARAM_MEMBERSHIPS_PAY_ALIPAY = "/payments/alipay/order/";
    //优惠券
    public static final String PARAM_COUPONS_CHECK = "/coupons/check";
    public static final String PARAM_COUPONS_CLAIM = "/coupons/claim";
    //每日推荐
    public static final String PARAM_RECOMMEND_EVERYDAY = "/custom/rc/songs";
    //个性电台
    public static final String PARAM_RECOMMEND_INDIVIDUAL = "/custom/individual/radio";
    //相似歌曲
    public static final String PARAM_SIMILAR = "/custom/get/similar/song";

    //个人歌手收藏
    public static final String PARAM_SINGER_FAVORITE = "/custom/get/fav/singerlist";
    //歌手
    public static final String PARAM_SINGER = "/custom/get/singer/list";
    /**
     * Singer tracks and singer albums are separate paths even though both are keyed to a singer.
     */
    public static final String PARAM_SINGER_TRACK = "/custom/get/singer/info";
    public static final String PARAM_SINGER_ALBUM = "/custom/get/singer/album";
    //分区
    public static final String PARAM_AREA = "/custom/get/area";
    /**
     * The shelf content and "sa_area" paths sit beside PARAM_AREA and do not extend it.
     */
    public static final String PARAM_AREA_DETAILS = "/custom/get/area/shelf/content";
    public static final String PARAM_AREA_SA = "/custom/get/sa_area/content";
    //排行榜列表
    public static final String PARAM_TOPLIST = "/custom/get/toplist";
    //排行榜详情
    public static final String PARAM_TOPLIST_INFO = "/custom/get/toplist/info";
    //排行榜播放
    public static final String PARAM_TOPLIST_PLAY = "/play/toplist";
    //首页歌单列表
    public static final String PARAM_RECOMMEND_HOMEPAGE = "/custom/homepage/song_list";
    //场景歌单分类
    public static final String PARAM_PLAYLIST_SCENE = "/get/scene/songlist/category";
    //场景歌单详细
    public static final String PARAM_PLAYLIST_SCENE_DETAIL = "/get/scene/songlist/track/detail";
    //AI歌单
    public static final String PARAM_PLAYLIST_AI = "/custom/get/ai/playlist";
    //歌单分组
    public static final String PARAM_PLAYLIST_CLASSIFY = "/custom/get/songlist/meta";
    //歌单详情
    public static final String PARAM_PLAYLIST_DETAIL = "/custom/get/songlist/detail";
    /**
     * PARAM_PLAYLIST_DETAIL reads a playlist and this path plays one, so the two are separate
     * requests.
     */
    public static final String PARAM_PLAYLIST_PLAY = "/play/playlist";
    //操作歌单
    public static final String PARAM_PLAYLIST_MY_OPERA = "/custom/oper/songlist";
    //个人歌单
    public static final String PARAM_PLAYLIST_MY = "/custom/get/songlist/self";
    /**
     * This path falls under the "oper" group like PARAM_PLAYLIST_MY_OPERA, so it belongs with the
     * operations, not with the listing above it.
     */
    public static final String PARAM_PLAYLIST_FAVORITE = "/custom/oper/songlist/square";
    //操作歌单内歌曲
    public static final String PARAM_PLAYLIST_TRACK_OPERA = "/custom/oper/song/of/songlist";

    //最近播放
    public static final String PARAM_RECENTLY = "/custom/get/play/recently";
    /**
     * Deleting recent plays uses its own path instead of a parameter on PARAM_RECENTLY.
     */
    public static final String PARAM_RECENTLY_DELETE = "/custom/delete/play/recently";

}
