package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouMy

/**
 * Single-method callback delivering an InfoKugouMy result to its implementer.
 */
fun interface ListenerMy {
    fun onInfo(data: InfoKugouMy)
}
