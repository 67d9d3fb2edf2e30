/*
 * Single-method callback for an album click, carrying position, album and an Int type.
 */
package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouAlbum

fun interface ListenerAlbumClick {
    fun onItemClick(position: Int, info: InfoKugouAlbum, type: Int)
}
