/*
 * Four constants for telling track-list kinds apart; ordinals follow declaration order.
 */
package com.melvinix.orbiter.vit.tools;

public enum EnumHraTrackType {
    ALBUM, PLAYLIST, MY_PLAYLIST, MY_TRACK
}
