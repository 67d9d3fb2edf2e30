package com.melvinix.orbiter.vit.sony.info;

/**
 * What the player needs of a track to queue and show it (JsonPlay's trackList).
 */
public class InfoTrackPlay {
    private final String id;
    private final String name;
    private final String artist;
    private final String album;
    private final String icon;
    private final String duration;
    private final String format;
    private final String bitrate;

    public InfoTrackPlay(InfoTrack track) {
        id = track.getId();
        name = track.getName();
        artist = track.getArtist();
        album = track.getAlbum().getName();
        icon = track.getIconLarge();
        duration = track.getDuration();
        format = track.getFormat();
        bitrate = track.getBitrate();
    }
}
