package com.melvinix.orbiter.vit.kugou.listener

/**
 * Single-method callback reporting the index of a clicked tab.
 */
fun interface ListenerTabClick {
    fun onTabClick(position: Int)
}
