/*
 * Kinds of list content; HolderFile branches on SEARCH_TRACK and PLAYLIST_CUE.
 */
package com.melvinix.orbiter.vit.adapter.file;

public enum FILE_TYPE {
    SEARCH_TRACK,
    SEARCH_ALBUM,
    SEARCH_ARTIST,
    PLAYLIST_CUE,
    ALBUM,
    FILE
}
