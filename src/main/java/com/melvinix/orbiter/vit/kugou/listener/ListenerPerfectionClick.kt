package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome

/**
 * Single-method callback for a clicked InfoKugouHome.AlbumItem with position and type.
 */
fun interface ListenerPerfectionClick {
    fun onItemClick(position: Int, info: InfoKugouHome.AlbumItem, type: Int)
}
