package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouQuality

/**
 * Callback delivering a nullable InfoKugouQuality, so implementers must handle null.
 */
fun interface ListenerQuality {
    fun onInfo(data: InfoKugouQuality?)
}
