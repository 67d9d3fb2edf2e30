/*
 * Lists as constants the playback sources the app tells apart, including physical inputs such as
 * OPTICAL and BLUETOOTH, an EMPTY value, and ROON_READY next to ROON_READY_NO_MESSAGE.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

public enum MPDSource {
    QQ,
    KUGOU,
    SONY,
    TUNEIN,
    AMAZON,
    AMAZON_PRIME,
    AIRABLE_AMAZON_PRIME,
    AIRABLE_AMAZON,
    TIDAL,
    QOBUZ,
    AIRABLE_QOBUZ,
    HRA,
    RADIO,
    TIDAL_CONNECT,
    SPOTIFY_CONNECT,
    QOBUZ_CONNECT,
    ROON_READY,
    ROON_READY_NO_MESSAGE,
    AIRPLAY,
    DLNA,
    QPLAY,
    HTTP,
    MPD,
    EMPTY,
    OPTICAL,
    BLUETOOTH
}
