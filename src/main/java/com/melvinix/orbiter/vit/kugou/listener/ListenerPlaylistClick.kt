package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouPlaylist

/**
 * Single-method callback for a clicked playlist with position and Int type.
 */
fun interface ListenerPlaylistClick {
    fun onItemClick(position: Int, info: InfoKugouPlaylist, type: Int)
}
