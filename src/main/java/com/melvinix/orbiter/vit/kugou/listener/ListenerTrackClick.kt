package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouSong

/**
 * Callback for a track click; its song argument may be null.
 */
fun interface ListenerTrackClick {
    fun onItemClick(position: Int, info: InfoKugouSong?, type: Int)
}
