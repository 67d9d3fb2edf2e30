package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome

/**
 * Single-method callback for a clicked InfoKugouHome.Banner with position and type.
 */
fun interface ListenerPicksClick {
    fun onItemClick(position: Int, info: InfoKugouHome.Banner, type: Int)
}
