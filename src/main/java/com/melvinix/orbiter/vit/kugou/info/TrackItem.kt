package com.melvinix.orbiter.vit.kugou.info

import com.google.gson.annotations.SerializedName

/**
 * One track of a PlayParameter queue, sent to the player by its song id.
 */
data class TrackItem(
    @SerializedName("song_id")
    val songId: String
)
