/*
 * Holds an optional Data payload mapped from snake_case JSON keys. Two enums turn raw strings into
 * constants through fromValue.
 */
package com.melvinix.orbiter.vit.kugou.info

import com.google.gson.annotations.SerializedName

class InfoKugouFavorite(
    val data : Data? = null
) : JsonKugouBase(){
    enum class MusicType(val value: String) {
        SONG("song"),
        ALBUM("album"),
        PLAYLIST("playlist"),
        ARTIST("singer");

        companion object {
            /**
             * The match is exact and case-sensitive, so "singer" gives ARTIST, while "Song" or an
             * unknown string gives null.
             */
            fun fromValue(value: String): MusicType? =
                MusicType.entries.firstOrNull { it.value == value }
        }
    }

    enum class PlaylistType(val value: String) {
        ADD("add"),
        DELETE("delete"),
        RENAME("rename");

        companion object {
            fun fromValue(value: String): PlaylistType? =
                PlaylistType.entries.firstOrNull { it.value == value }
        }
    }

    /**
     * Every field is nullable, so a key missing from the JSON leaves that field null.
     */
    data class Data(
        val type: String?,
        val id: String?,
        val liked: Boolean?,
        @SerializedName("album_id")
        val albumId: String?,
        @SerializedName("playlist_id")
        val playlistId: String?,
    )
}
