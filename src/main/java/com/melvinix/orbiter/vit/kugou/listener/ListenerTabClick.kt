package com.melvinix.orbiter.vit.kugou.listener

/**
 * Receives the position of the clicked tab in the tab row.
 */
interface ListenerTabClick {
    fun onTabClick(position: Int)
}
