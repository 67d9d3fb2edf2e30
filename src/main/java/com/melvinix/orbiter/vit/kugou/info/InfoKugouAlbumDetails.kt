/*
 * Holds album details mapped from JSON by Gson: the keys named in the SerializedName annotations
 * fill Data's fields. The outer class adds mutable paging state, vitPage and noMoreData, beside
 * the parsed data. isShowInfo and isFavorite on Data are settable flags rather than values from
 * those keys.
 */
package com.melvinix.orbiter.vit.kugou.info

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.melvinix.app_base.R

/**
 * noMoreData defaults to true, so paging counts as finished until it is set.
 */
class InfoKugouAlbumDetails(
    val data: Data?,
    var vitPage: Int = 0,
    var noMoreData: Boolean = true,
    var biPageName: String? = "",//for bi
    var biElemName: String? = "",//for bi
) : JsonKugouBase() {

    /**
     * Leaves data null, so readers must handle a missing Data.
     */
    constructor() : this(null)

    data class Data(
        var isShowInfo: Boolean = false,//是否显示详细信息
        @SerializedName("album_id") val vitId: String?//专辑id
        ,
        @SerializedName("album_name") val vitName: String?//专辑名
        ,
        @SerializedName("album_img") val vitImage: String?//专辑封面
        ,
        val singers: List<InfoKugouArtist>?,
        @SerializedName("singer_name_bak") val singerNameBak: String?,
        val intro: String?//详情简介
        ,
        val language: String?//语言
        ,
        @SerializedName("publish_time") val publishTime: String?//发布推出时间
        ,
        @SerializedName("quality_label") val qualityLabel: String?//专辑支持的音质标识
        ,
        val total: Int?//歌曲总数
        ,
        val songs: List<InfoKugouSong>?,
        var isFavorite: Boolean? = null,
    ) {
        // A null total formats as 0; total 12 fills the track-count string with 12.
        fun totalStr(context: Context): String = String.format(
            context.getString(R.string.vit_kugou_num_track), total ?: 0
        )
    }
}
