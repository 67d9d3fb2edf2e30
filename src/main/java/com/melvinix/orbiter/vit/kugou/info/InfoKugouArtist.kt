package com.melvinix.orbiter.vit.kugou.info

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor; the three-argument one
 * leaves collectTime and both bi fields null.
 */
data class InfoKugouArtist(
    @SerializedName("singer_id") val singerId: String? = null,//歌手id
    @SerializedName("singer_name") val singerName: String? = null,//歌手名
    @SerializedName("singer_img") val singerImg: String? = null,//歌手图片
    @SerializedName("collect_time") val collectTime: String? = null,//收藏时间
    var biPageName: String? = null,//for bi
    var biElemName: String? = null,//for bi
) {
    // named arguments route this to the primary constructor
    constructor(id: String?, name: String?, pic: String?) :
            this(singerId = id, singerName = name, singerImg = pic)
}
