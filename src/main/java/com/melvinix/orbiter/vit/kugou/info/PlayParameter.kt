/*
 * Builds a play request from track ids under a fixed service name, and Gson writes playIndex as
 * play_index.
 */
package com.melvinix.orbiter.vit.kugou.info

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PlayParameter(
    val service: String,
    val tracks: List<TrackItem>,
    @SerializedName("play_index")
    val playIndex: Int
)
{
    fun toJson(): String = Gson().toJson(this)

    companion object {
        fun create(playIndex: Int?, idList:List<String?>?) : PlayParameter {
            // A null list gives no tracks, and null ids are dropped, so [a, null, b] yields two
            // tracks.
            val tracks = (idList ?: emptyList()).filterNotNull().map { TrackItem(it) }
            return PlayParameter(
                "kugouhifi",
                tracks,
                playIndex ?: 0
            )
        }
    }
}
