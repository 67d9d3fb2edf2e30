/*
 * Single-method callback reporting a favorite flag change for a String id.
 */
package com.melvinix.orbiter.vit.kugou.listener

fun interface ListenerFavorite {
    fun onChange(id: String, favorite: Boolean)
}
