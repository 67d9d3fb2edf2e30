/*
 * Four constants for track-list kinds, one for search results; ordinals follow declaration order.
 */
package com.melvinix.orbiter.vit.tools;

public enum EnumQobuzTrackType {
    ALBUM, PLAYLIST, MY_TRACK, SEARCH
}
