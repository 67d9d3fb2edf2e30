/*
 * Kinds of content listing, carrying no data beyond the constants themselves.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

public enum EnumTidalTrackType {
    ALBUM,
    PLAYLIST,
    MIXES,
    TRACK_HEAD,
    TRACK,
    MOOD,
    ARTIST,
    SEARCH,
    FAVORITE,
    SANDBOX
}
