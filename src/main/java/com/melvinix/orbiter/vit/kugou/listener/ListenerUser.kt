package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouUser

/**
 * Callback taking a nullable InfoKugouUser; KugouDialog's login dialog passes null when it closes
 * without a login.
 */
fun interface ListenerUser {
    fun onInfo(data: InfoKugouUser?)
}
