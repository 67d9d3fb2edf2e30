/*
 * Holds the path strings of the music service's HTTP API as constants. PARAM has no leading or
 * trailing slash, while the short endpoint paths begin with one, so plain concatenation such as
 * PARAM + PARAM_LOGIN gives "python/kugouhifi/user/login". Constants starting with
 * "/python/music/" already carry their own prefix and cover playback, queue and liked-state
 * control.
 */
package com.melvinix.orbiter.vit.kugou.http;

/**
 * 酷狗对应的url类
 */
public class UrlKugou {

    public static final String PARAM = "python/kugouhifi";

    public static final String PARAM_LOGIN = "/user/login";
    /**酷狗的要发验证码的**/
    public static final String PARAM_LOGIN_VER = "/user/mobile/code";
    /**
     * Unlike the /user/... login paths, logout sits directly under the root.
     */
    public static final String PARAM_LOGOUT = "/logout";

    /**身份认证相关接口**/
    public static final String PARAM_UPLOAD_AUTHCODE = "/upload/authcode";
    /**
     * These single-segment paths sit directly under the root, like /logout and /health.
     */
    public static final String PARAM_LIKED = "/liked";
    public static final String PARAM_QUALITY = "/quality";
    public static final String PARAM_MAYBE_LOGIN = "/maybe_login";

    public static final String PARAM_USER_IP = "/user/ip";
    //登录后获取用户信息
    public static final String PARAM_USER_INFO = "/user/info";
    //上传用户头像
    public static final String PARAM_UPLOAD_AVATAR = "/user/upload_avatar";
    //更新用户头像
    public static final String PARAM_UPDATE_PIC = "/user/update_pic";
    //更新用户昵称
    public static final String PARAM_UPDATE_NICKNAME = "/user/update_nickname";
    //我的收藏
    public static final String PARAM_FAVORITE_DELETE_LIST = "/favorite/delete/list";
    /**
     * Add, modify and delete share the /favorite/<action>/list shape, while the oper paths below
     * take a target suffix instead.
     */
    public static final String PARAM_FAVORITE_ADD_LIST = "/favorite/add/list";
    public static final String PARAM_FAVORITE_MODIFY_LIST = "/favorite/modify/list";
    public static final String PARAM_FAVORITE_OTHER_LIST = "/favorite/other/list";
    public static final String PARAM_FAVORITE_SELF_LIST = "/favorite/self/list";
    public static final String PARAM_FAVORITE_SINGER_LIST = "/favorite/singer/list";
    public static final String PARAM_FAVORITE_ALBUM_LIST = "/favorite/album/list";
    /**
     * Version endpoints for singer and playlist favorites, kept apart from the list endpoints
     * above.
     */
    public static final String PARAM_FAVORITE_SINGER_VERSION = "/favorite/singer/version";
    public static final String PARAM_FAVORITE_PLAYLIST_VERSION = "/favorite/playlist/version";
    public static final String PARAM_FAVORITE_PLAYLIST = "/favorite/playlist";
    public static final String PARAM_FAVORITE_SONG = "/favorite/song";
    /**
     * PARAM_FAVORITE_OPER is the bare prefix; the singer, album, playlist and song variants each
     * append one segment.
     */
    public static final String PARAM_FAVORITE_OPER = "/favorite/oper";
    public static final String PARAM_FAVORITE_OPER_SINGER = "/favorite/oper/singer";
    public static final String PARAM_FAVORITE_OPER_ALBUM = "/favorite/oper/album";
    public static final String PARAM_FAVORITE_OPER_PLAYLIST = "/favorite/oper/playlist";
    public static final String PARAM_FAVORITE_OPER_SONG = "/favorite/oper/song";
    //播放历史与首页推荐
    public static final String PARAM_PLAYHISTORY_UPLOAD = "/playhistory/upload";
    /**
     * Reading history uses /get and sending uses /upload, both under /playhistory.
     */
    public static final String PARAM_PLAYHISTORY_GET = "/playhistory/get";
    public static final String PARAM_RECOMMEND_HOME = "/recommend/home";


    //精选专辑标签
    public static final String PARAM_PERFECTION_ALBUM_TAGS = "/perfection_album/tags";
    //专辑搜索
    public static final String PARAM_PERFECTION_ALBUM_SEARCH = "/perfection_album/search";
    //分类列表
    public static final String PARAM_CATEGORY_LIST = "/category/list";
    //分类推荐
    public static final String PARAM_CATEGORY_RECOMMEND = "/category/recommend";
    //分类的专辑与歌曲列表两个接口
    public static final String PARAM_CATEGORY_ALBUMS = "/category/albums";
    public static final String PARAM_CATEGORY_SONGS = "/category/songs";
    //条件查询歌曲列表
    public static final String PARAM_SONG_INFOS = "/song/infos";
    //搜索提示
    public static final String PARAM_SEARCH_TIPS = "/search/tips";
    //专辑搜索
    public static final String PARAM_SEARCH_ALBUM = "/search/album";
    //歌词
    public static final String PARAM_SONG_LYRIC = "/song/lyric";
    //上报数据
    //登录打点上报
    public static final String PARAM_BI_REPORT_LOGIN = "/bi_report/login";
    //搜索打点上报
    public static final String PARAM_BI_REPORT_SEARCH = "/bi_report/search";
    //收藏打点上报
    public static final String PARAM_BI_REPORT_FAVOR = "/bi_report/favor";
    //播放打点上报
    public static final String PARAM_BI_REPORT_PLAY = "/bi_report/play";
    //下载打点上报
    public static final String PARAM_BI_REPORT_DOWNLOAD = "/bi_report/download";
    //页面曝光打点上报
    public static final String PARAM_BI_REPORT_PAGE_EXPOSURE = "/bi_report/page_exposure";
    //页面点击打点上报
    public static final String PARAM_BI_REPORT_PAGE_CLICK = "/bi_report/page_click";

    public static final String PARAM_HEALTH = "/health";
    //播放模式
    public static final String PARAM_MUSIC_PLAYBACK_MODE = "/python/music/playback/mode";
    /**跳转进度与上一曲**/
    public static final String PARAM_MUSIC_PLAYBACK_SEEK = "/python/music/playback/seek";
    /**
     * Same strings as API_MUSIC_PLAYBACK_PREVIOUS and API_MUSIC_PLAYBACK_VOLUME below;
     * PARAM_MUSIC_PLAYBACK_MODE and PARAM_MUSIC_PLAYBACK_SEEK likewise equal their API_
     * counterparts.
     */
    public static final String PARAM_MUSIC_PLAYBACK_PREVIOUS = "/python/music/playback/previous";
    public static final String PARAM_MUSIC_PLAYBACK_VOLUME = "/python/music/playback/volume";

    //更新喜欢
    public static final String API_MUSIC_LIKED_UPDATE = "/python/music/liked";
    /**
     * Identical to API_MUSIC_LIKED_UPDATE and to API_MUSIC_LIKED_STATUS; all three names hold one
     * path.
     */
    public static final String PARAM_MUSIC_LIKED_UPDATE = "/python/music/liked";
    //播放队列的添加、播放、插入、删除、清空与获取
    public static final String API_MUSIC_QUEUE_ADD = "/python/music/queue/add";
    public static final String API_MUSIC_QUEUE_PLAY = "/python/music/queue/play";
    public static final String API_MUSIC_QUEUE_INSERT = "/python/music/queue/insert";
    public static final String API_MUSIC_QUEUE_REMOVE = "/python/music/queue/remove";
    public static final String API_MUSIC_QUEUE_CLEAR = "/python/music/queue/clear";
    /**
     * The bare queue path; the add, play, insert, remove and clear paths above each extend it by
     * one segment.
     */
    public static final String API_MUSIC_QUEUE_GET = "/python/music/queue";
    //上一首下一首
    public static final String API_MUSIC_PLAYBACK_NEXT = "/python/music/playback/next";
    public static final String API_MUSIC_PLAYBACK_PREVIOUS = "/python/music/playback/previous";
    //暂停与停止
    public static final String API_MUSIC_PLAYBACK_PAUSE = "/python/music/playback/pause";
    /**
     * Pause and stop are separate endpoints; starting playback uses API_MUSIC_PLAYBACK_PLAY.
     */
    public static final String API_MUSIC_PLAYBACK_STOP = "/python/music/playback/stop";
    //播放模式、进度与音量
    public static final String API_MUSIC_PLAYBACK_MODE = "/python/music/playback/mode";
    public static final String API_MUSIC_PLAYBACK_SEEK = "/python/music/playback/seek";
    public static final String API_MUSIC_PLAYBACK_VOLUME = "/python/music/playback/volume";

    //获取喜欢状态
    public static final String API_MUSIC_LIKED_STATUS = "/python/music/liked";
    //获取播放状态，获取歌曲进度
    public static final String API_MUSIC_PLAYBACK_STATUS = "/python/music/playback/status";
    //播放
    public static final String API_MUSIC_PLAYBACK_PLAY = "/python/music/playback/play";
    //播放指定歌单，合集，专辑等播放
    public static final String API_MUSIC_QUEUE_PLAY_CATEGORY = "/python/music/queue/play/category";
    /**
     * Collection endpoints follow /python/music/queue/<action>/<kind>; add has singer, album and
     * playlist variants but no category variant.
     */
    public static final String API_MUSIC_QUEUE_PLAY_SINGER = "/python/music/queue/play/singer";
    public static final String API_MUSIC_QUEUE_PLAY_ALBUM = "/python/music/queue/play/album";
    public static final String API_MUSIC_QUEUE_PLAY_PLAYLIST = "/python/music/queue/play/playlist";
    //添加歌单，合集等
    public static final String API_MUSIC_QUEUE_ADD_SINGER = "/python/music/queue/add/singer";
    public static final String API_MUSIC_QUEUE_ADD_ALBUM = "/python/music/queue/add/album";
    public static final String API_MUSIC_QUEUE_ADD_PLAYLIST = "/python/music/queue/add/playlist";

    //搜索
    public static final String PARAM_SEARCH = "/search";
    //搜索
    public static final String PARAM_SEARCH_COMPOSITE = "/search/composite";
    //搜索
    public static final String PARAM_SEARCH_SINGER = "/search/singer";
    //搜索歌曲
    public static final String PARAM_SEARCH_SONG = "/search/song";
    //搜索歌单
    public static final String PARAM_SEARCH_PLAYLIST = "/search/playlist";
    //获取歌单的里的歌曲
    public static final String PARAM_PLAYLIST_SONGS = "/playlist/songs";

    //专辑的歌曲列表
    public static final String PARAM_ALBUM_SONGS = "/album/songs";
    //歌手信息、专辑与歌曲
    public static final String PARAM_SINGER_INFOS = "/singer/infos";
    public static final String PARAM_SINGER_ALBUMS = "/singer/albums";
    /**
     * Singer info, albums and songs all sit under /singer/, just as album songs sit under /album/.
     */
    public static final String PARAM_SINGER_SONGS = "/singer/songs";

    /**VIP/支付/订单**/
    //VIP升级价格
    public static final String PARAM_VIP_UPGRADE_PRICE = "/vip/upgrade/price";
    //vip开通页配置接口
    public static final String PARAM_VIP_BUYPAGE_QUERY = "/vip/buypage/query";
    //商品列表
    public static final String PARAM_VIP_GOODS_LIST = "/vip/goods/list";
    //购买商品
    public static final String PARAM_VIP_GOODS_BUY = "/vip/goods/buy";
    //获取签约信息
    public static final String PARAM_VIP_SIGN_INFO = "/vip/sign/info";
    //签约动作
    public static final String PARAM_VIP_GOODS_SIGN = "/vip/goods/sign";
    //解约动作
    public static final String PARAM_VIP_GOODS_UNSIGN = "/vip/goods/unsign";
    //支付结果
    public static final String PARAM_VIP_ORDER_STATUS = "/vip/order/status";
    //切换音质
    public static final String PARAM_MUSIC_PLAYBACK_QUALITY = "/python/music/playback/switch_quality";
    /**
     * Unlike API_MUSIC_LIKED_STATUS, this path holds the literal segments {liked_type} and {id}
     * exactly as written.
     */
    public static final String PARAM_MUSIC_LIKED_STATUS = "/python/music/liked/{liked_type}/{id}";
    public static final String PARAM_CONFIG_COMMON = "/config/common";
}
