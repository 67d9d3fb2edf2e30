/*
 * Holds an artist detail response that Gson fills by the JSON keys in the SerializedName
 * annotations. The top level wraps an optional Data whose singerInfos map holds one SingerInfo per
 * string key. SingerInfo also turns its song and album counts into display text through Android
 * string resources. artistId and isFavorite are vars, so callers can set them after parsing.
 */
package com.melvinix.orbiter.vit.kugou.info

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.melvinix.app_base.R

data class InfoKugouArtistDetails(
    val data: Data?,
    var artistId: String? = null
) : JsonKugouBase() {

    data class Data(
        @SerializedName("singer_infos") val singerInfos: Map<String, SingerInfo>?,
        var isFavorite: Boolean? = null
    )

    data class SingerInfo(
        @SerializedName("singer_id") val vitId: String?,
        @SerializedName("singer_name") val vitName: String?,
        @SerializedName("singer_img") val vitImage: String?,
        @SerializedName("identity") val identity: List<String>?,
        @SerializedName("type") val type: String?,
        @SerializedName("country") val country: String?,
        @SerializedName("birthday") val birthday: String?,
        @SerializedName("language") val language: String?,
        @SerializedName("intro") val intro: String?,
        @SerializedName("short_intro") val shortIntro: String?,
        @SerializedName("song_count") val songCount: Int?,
        @SerializedName("album_count") val albumCount: Int?,
        @SerializedName("mv_count") val mvCount: Int?,
        @SerializedName("complete_intro") val completeIntro: List<CompleteIntro>?
    ){
        /**
         * A null songCount is shown as 0, and the resource string is used as a format pattern, so
         * it needs one placeholder that takes an Int.
         */
        fun totalSongStr(context: Context) = (songCount ?: 0).let {
            context.getString(R.string.vit_kugou_num_track).format(it)
        }
        fun totalAlbumStr(context: Context) = (albumCount ?: 0).let {
            context.getString(R.string.vit_kugou_num_album).format(it)
        }
    }

    data class CompleteIntro(
        @SerializedName("titile") val title: String?,
        @SerializedName("content") val content: String?
    )

    /**
     * Gson calls a no-argument constructor when one exists, so parsing starts from null data and
     * artistId before any JSON values are set.
     */
    constructor() : this(null, null)
}
