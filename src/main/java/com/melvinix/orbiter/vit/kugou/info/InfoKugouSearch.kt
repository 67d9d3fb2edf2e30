/*
 * Models a Kugou search response read through Gson field names, plus the paging state of one
 * search. Results sit in Data by category; noMoreData(type) reports the end of paging when that
 * category returned fewer than 30 items.
 */
package com.melvinix.orbiter.vit.kugou.info

import com.google.gson.annotations.SerializedName

/**
 * The noMoreData property is separate from noMoreData(type) and is not set by it. Example: "album"
 * with 12 albums gives true; an unknown type counts songs; null data counts as 0.
 */
class InfoKugouSearch(
    val data: Data?,
    var searchStr: String = "", //搜索关键词
    var vitPage: Int = 0, //下次请求的页数
    var noMoreData: Boolean = true, //是否设置没有更多了
    var biPageName: String = "",
    var biElemName: String = "",
): JsonKugouBase() {
    //返回条数不足30条即视为没有更多
    fun noMoreData(type: String): Boolean = when (type) {
        "playlist" -> (data?.playlists?.size ?: 0) < 30
        "album" -> (data?.albums?.size ?: 0) < 30
        "singer" -> (data?.singers?.size ?: 0) < 30
        else -> (data?.songs?.size ?: 0) < 30
    }

    data class SearchTipItem(
        @SerializedName("hint_info")
        val hintInfo: String,
        @SerializedName("tags")
        val tags: List<String>,
    )

    /**
     * thinkList checks songTips, albumTips, correctTips, then shortcuts. If songTips is empty and
     * albumTips holds two items, it gives those two hintInfo strings; if all are null or empty, it
     * gives an empty list.
     */
    data class Data(
        @SerializedName("song_tips")
        val songTips: List<SearchTipItem>?,
        @SerializedName("album_tips")
        val albumTips: List<SearchTipItem>?,
        @SerializedName("correct_tips")
        val correctTips: List<SearchTipItem>?,
        @SerializedName("shortcuts")
        val shortcuts: List<SearchTipItem>?,
        val songs: ArrayList<InfoKugouSong>?,
        val playlists: ArrayList<InfoKugouPlaylist>?,
        val albums: ArrayList<InfoKugouAlbum>?,
        val singers: ArrayList<InfoKugouArtist>?,
    ) {
        //取第一个非空的提示列表
        val thinkList: List<String> get() =
            listOfNotNull(songTips, albumTips, correctTips, shortcuts)
                .firstOrNull { !it.isNullOrEmpty() }
                ?.map { it.hintInfo } ?: emptyList()
    }

    /**
     * Data is null here, so noMoreData(type) is true for every type.
     */
    constructor(): this(null, "", 0, true)
}
