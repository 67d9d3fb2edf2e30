package com.melvinix.orbiter.vit.kugou.listener

/**
 * Two-method callback, taking a Boolean flag and a tab index respectively.
 */
interface ListenerHome {
    fun dataFinish(needLogin: Boolean)
    fun toTab(index: Int)
}
