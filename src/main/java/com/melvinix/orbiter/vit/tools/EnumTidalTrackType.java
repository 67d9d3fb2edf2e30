/*
 * Names the kinds of listing that JsonTidalHome can be tagged with.
 */
package com.melvinix.orbiter.vit.tools;

public enum EnumTidalTrackType {

   ALBUM, PLAYLIST, TRACK_HEAD, TRACK, MOOD, ARTIST, SEARCH, FAVORITE;
}
