/*
 * Holds a parsed playlist-detail response: Data maps the JSON keys playlist_id, playlist_name and
 * pic onto vit fields, and the outer object carries the paging and flag fields.
 */
package com.melvinix.orbiter.vit.kugou.info

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.melvinix.app_base.R

class InfoKugouPlaylistDetails(
    val data: Data? = null,
    var vitPage: Int = 0,
    var noMoreData: Boolean = true,
    var biPageName: String? = "",
    var biElemName: String? = ""
) : JsonKugouBase() {
    data class Data(
        var isShowInfo: Boolean = false,
        @SerializedName("playlist_id") val vitId: String?,
        @SerializedName("playlist_name") val vitName: String?,
        @SerializedName("pic") val vitImage: String?,
        val intro: String?,
        val total: Int?,
        val songs: ArrayList<InfoKugouSong>?,
        var isFavorite: Boolean? = null
    ) {
        fun totalStr(context: Context): String {
            // A missing count is formatted as 0, so the label still shows a number.
            val i = total ?: 0
            return String.format(context.getString(R.string.vit_kugou_num_track), i)
        }
    }
}
