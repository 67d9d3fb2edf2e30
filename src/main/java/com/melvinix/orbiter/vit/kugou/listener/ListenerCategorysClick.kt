/*
 * Single-method callback receiving a clicked position and its InfoKugouHome.Categorys entry.
 */
package com.melvinix.orbiter.vit.kugou.listener

import com.melvinix.orbiter.vit.kugou.info.InfoKugouHome

fun interface ListenerCategorysClick {
    fun onItemClick(position: Int, info: InfoKugouHome.Categorys)
}
