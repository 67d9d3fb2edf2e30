/*
 * Holds one album record that Gson fills by JSON field names; every field is nullable, so keys
 * missing from the JSON stay null. Two secondary constructors build a minimal record, either from
 * an id, name and picture or from a song's album fields. Getters pick the first usable image and
 * singer name, and totalStr turns the track count into a localized string.
 */
package com.melvinix.orbiter.vit.kugou.info

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.melvinix.app_base.R

/**
 * The image and singer fields _albumImg and _singerName are private and are read only through the
 * albumImg and singerName getters below.
 */
data class InfoKugouAlbum(
    // 专辑 ID
    @SerializedName("album_id")
    val albumId: String? = null,

    // 作者名称
    @SerializedName("author_name")
    val authorName: String? = null,

    // 发行日期
    @SerializedName("publish_date")
    val publishDate: String? = null,

    // 专辑名称
    @SerializedName("album_name")
    val albumName: String? = null,

    // 专辑额外 ID
    @SerializedName("album_extra_id")
    val albumExtraId: String? = null,

    val cover: String? = null,

    // 专辑图片
    @SerializedName("album_img")
    private val _albumImg: String? = null,

    // 专辑迷你尺寸图片
    @SerializedName("album_img_mini")
    val albumImgMini: String? = null,

    // 专辑小尺寸图片
    @SerializedName("album_img_small")
    val albumImgSmall: String? = null,

    // 专辑中等尺寸图片
    @SerializedName("album_img_medium")
    val albumImgMedium: String? = null,

    // 专辑大尺寸图片
    @SerializedName("album_img_large")
    val albumImgLarge: String? = null,

    // 歌手名称
    @SerializedName("singer_name")
    private val _singerName: String? = null,

    // 备用歌手名称
    @SerializedName("singer_name_bak")
    val singerNameBak: String? = null,

    // 歌手列表
    @SerializedName("singers")
    val singers: List<InfoKugouArtist>? = null,

    // 专辑歌曲数量
    @SerializedName("total")
    val total: Int? = null,

    // 专辑歌曲数量
    @SerializedName("song_cnt")
    val songCnt: Int? = null,

    // 音频质量标签
    @SerializedName("quality_label")
    val qualityLabel: String? = null,

    // 发行年份
    @SerializedName("publish_year")
    val publishYear: String? = null,

    // 发行时间
    @SerializedName("publish_time")
    val publishTime: String? = null,

    // 专辑简介
    val intro: String? = null,

    // 分类
    val category: Int? = null,

    // 语言
    val language: String? = null,

    // 是否已发行
    @SerializedName("is_publish")
    val isPublish: Int? = null,

    var biPageName: String? = null,
    var biElemName: String? = null,
) {
    // All other fields stay null, so albumImg returns pic when it is non-blank and null otherwise.
    constructor(id: String?, name: String?, pic: String?) : this(
        albumId = id,
        albumName = name,
        _albumImg = pic,
    )

    // Copies only the album id, name, image and the two bi values from the song; singers, counts
    // and dates stay null.
    constructor(info: InfoKugouSong) : this(
        albumId = info.albumId,
        albumName = info.albumName,
        _albumImg = info.albumImg,
        biPageName = info.biPageName,
        biElemName = info.biElemName,
    )

    // Recomputed on every read, in this priority order: with _albumImg "", cover null and
    // albumImgLarge set, it returns albumImgLarge; if all are null or blank it returns null.
    val albumImg: String? get() {
        return listOf(
            _albumImg,
            cover,
            albumImgLarge,
            albumImgMedium,
            albumImgSmall,
            albumImgMini,
        ).firstOrNull { !it.isNullOrBlank() }
    }

    // _singerName wins unless it is null or blank, in which case singerNameBak is used, which may
    // itself be null or blank.
    val singerName: String? get() {
        return listOf(
            _singerName,
            singerNameBak,
        ).firstOrNull { !it.isNullOrBlank() }
    }

    // Elvis skips only null, so total=0 with songCnt=12 formats 0; both null also formats 0.
    fun totalStr(context: Context): String {
        return String.format(
            context.getString(R.string.vit_kugou_num_track),
            total ?: songCnt ?: 0,
        )
    }
}
