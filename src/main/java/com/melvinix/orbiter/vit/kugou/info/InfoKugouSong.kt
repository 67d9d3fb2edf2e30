/*
 * Holds one song record that Gson fills from snake_case JSON keys, and turns raw fields into
 * display values. The singer name falls back from the primary field to the backup field, the
 * duration string in milliseconds becomes mm:ss, the supported qualities are joined into one
 * string, and the playable code maps to a string resource. isFavorite, biPageName and biElemName
 * are mutable and have no SerializedName key. The secondary constructor fills only the id, name
 * and cover, so every other field keeps its default.
 */
package com.melvinix.orbiter.vit.kugou.info

import com.google.gson.annotations.SerializedName
import com.melvinix.app_base.R

/**
 * vit 酷狗 歌曲
 */
data class InfoKugouSong(
    /**
     * 歌曲id
     */
    @SerializedName("song_id")
    val songId: String? = null,
    /**
     * 歌曲名字
     */
    @SerializedName("song_name")
    val songName: String? = null,
    /**
     * 歌手名字
     */
    @SerializedName("singer_name")
    private val _singerName: String? = null,
    /**
     * 备用歌手名字
     */
    @SerializedName("singer_name_bak")
    private val _singerNameBak: String? = null,
    /**
     * 歌手信息
     */
    @SerializedName("singers")
    val singers: List<InfoKugouArtist>? = null,
    /**
     * 专辑id
     */
    @SerializedName("album_id")
    val albumId: String? = null,
    /**
     * 专辑名
     */
    @SerializedName("album_name")
    val albumName: String? = null,
    /**
     * 封面
     */
    @SerializedName("album_img")
    val albumImg: String? = null,
    /**
     * 可用状态
     */
    @SerializedName("playable_code")
    val playableCode: Int = 0,
    /**
     * 时长(毫秒)
     */
    @SerializedName("duration")
    private val _duration: String? = null,
    /**
     * 语言
     */
    @SerializedName("language")
    val language: String? = null,
    /**
     * 清晰度
     */
    @SerializedName("support_quality")
    private val supportQuality: List<String>? = null,
    /**
     * 音乐格式
     */
    @SerializedName("quality_label")
    val qualityLabel: String? = null,
    /**
     * 额外ID
     */
    @SerializedName("song_extra_id")
    val songExtraId: String? = null,

    var isFavorite: Boolean? = null,

    var biPageName: String? = null,

    var biElemName: String? = null,

) {
    /**
     * 创建一个简化实例（仅提供歌曲id、歌曲名、专辑封面）
     */
    constructor(id: String?, name: String?, pic: String?) : this(
        songId = id,
        songName = name,
        albumImg = pic,
    )

    /**
     * A blank primary name falls through to the backup, but the backup is returned even if it is
     * blank, and "" is returned only when both are null.
     */
    val singerName: String get() {
        // For example, a primary of "  " and a backup of "A" give "A", while null and null give
        // "".
        return _singerName?.takeIf { it.isNotBlank() } ?: _singerNameBak ?: ""
    }

    /**
     * Returns "" for a null or blank value, but a non-blank value that does not parse gives
     * "00:00".
     */
    fun duration(): String {
        if (_duration.isNullOrBlank()) return ""
        val ms = _duration.toLongOrNull() ?: 0L
        // Integer division drops the leftover milliseconds, so "185500" gives 185 s, then 3 min 5
        // s, then "03:05".
        val totalSeconds = ms / 1000
        // Minutes are not wrapped at an hour, so 3,700,000 ms gives "61:40".
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // This uses String.format without a Locale, so the default locale formats the digits.
        return String.format("%02d:%02d", minutes, seconds)
    }

    fun getQualityListStr(): String {
        // A null list and an empty list both give "".
        return supportQuality?.joinToString(",") ?: ""
    }

    fun isPlaying(playId: String?): Boolean {
        // A null or blank id never matches, so a song with a null songId is not reported as
        // playing for a null playId.
        if (playId.isNullOrBlank()) return false
        return playId == songId
    }

    /**
     * 不可播放时的提示文字资源, 可播放时返回0
     */
    fun playableMessage(): Int {
        // Code 0 gives 0, and so does any code not listed here, such as 5, so callers see no
        // message for these codes.
        return when (playableCode) {
            1 -> R.string.vit_kugou_error_play1
            2 -> R.string.vit_kugou_error_play2
            3 -> R.string.vit_kugou_error_play3
            4 -> R.string.vit_kugou_error_play4
            6 -> R.string.vit_kugou_error_play6
            -1 -> R.string.vit_kugou_error_play255
            else -> 0
        }
    }
}
