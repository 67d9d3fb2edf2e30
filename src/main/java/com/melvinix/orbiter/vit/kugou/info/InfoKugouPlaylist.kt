/*
 * Describes a playlist whose fields are read from snake_case JSON keys. albumImg picks the first
 * usable picture, and totalStr formats a track count through a string resource.
 */
package com.melvinix.orbiter.vit.kugou.info

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.melvinix.app_base.R

data class InfoKugouPlaylist(
    @SerializedName("playlist_id")
    val playlistId: String? = null,
    @SerializedName("playlist_name")
    val playlistName: String? = null,
    @SerializedName("pic")
    val pic: String? = null,
    @SerializedName("bg_pic")
    val bgPic: String? = null,
    @SerializedName("playlist_img")
    val playlistImg: String? = null,
    @SerializedName("style")
    val style: Int? = null,
    @SerializedName("intro")
    val intro: String? = null,
    @SerializedName("songs")
    val songs: List<InfoKugouSong> = listOf(),
    @SerializedName("update_time")
    val updateTime: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("song_cnt")
    val songCnt: Int? = null,
    @SerializedName("version")
    val version: Int? = null,
    @SerializedName("playlist_extra_id")
    val playlistExtraId: String? = null,
    var biPageName: String? = null,
    var biElemName: String? = null,
) {
    /**
     * Candidates are checked in the order pic, bgPic, playlistImg. For example, a blank pic and a
     * set bgPic return bgPic, and if all three are null or blank the result is null.
     */
    val albumImg: String? get() {
        fun traverse() : String? {
            for (i in listOf( pic, bgPic , playlistImg)){
                if (!i.isNullOrBlank()) return i
            }
            return null
        }
        return traverse()
    }

    // The given picture is stored as the playlist image
    constructor(
        id: String?,
        name: String?,
        pic: String?
    ) : this(id, name, null, null, pic)

    fun totalStr(context: Context): String {
        // total is preferred, then songCnt, then 0. For example, a null total and a songCnt of 12
        // format as 12.
        val total = total ?: songCnt?:0
        val string = context.getString(R.string.vit_kugou_num_track)
        // The resource string needs a slot for an integer argument, and it is formatted with the
        // default locale.
        return String.format(string, total)
    }
}
