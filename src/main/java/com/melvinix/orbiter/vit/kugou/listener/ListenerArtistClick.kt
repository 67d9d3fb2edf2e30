/*
 * Single-method callback for an artist click, carrying position and artist.
 */
package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouArtist

fun interface ListenerArtistClick {
    fun onItemClick(position: Int, info: InfoKugouArtist)
}
