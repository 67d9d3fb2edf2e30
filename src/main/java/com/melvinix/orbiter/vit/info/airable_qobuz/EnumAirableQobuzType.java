/*
 * Lists the Qobuz content kinds: albums, playlists, track lists, search, artists and directories.
 */
package com.melvinix.orbiter.vit.info.airable_qobuz;

public enum EnumAirableQobuzType {

    ALBUM,
    PLAYLIST,
    TRACK_MY,
    TRACK_PURCHASES,
    TRACK,
    SEARCH,
    ARTIST,
    DIRECTORY,
}
