/*
 * Holds the figures of one "stats" reply as plain fields filled one at a time through the setters;
 * any line the reply lacks leaves its field at 0.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

/**
 * Server figures from an MPD "stats" reply; durations in seconds, the last update as a Unix time.
 */
public class MPDStatistics {
    private int artistsCount;
    private int albumCount;
    private int songCount;
    private int playDuration;
    private int serverUptime;
    /**
     * Kept as a long; its setter widens the int it is given.
     */
    private long allSongDuration;
    /**
     * Seconds since the Unix epoch, stored as a long as such times need.
     */
    private long lastDBUpdate;

    public MPDStatistics() {
    }

    public void setArtistsCount(int artistsCount) {this.artistsCount = artistsCount;}
    public void setAlbumCount(int albumCount) {this.albumCount = albumCount;}
    public int getSongCount() {return songCount;}
    public void setSongCount(int songCount) {this.songCount = songCount;}
    public void setPlayDuration(int playDuration) {this.playDuration = playDuration;}
    public void setServerUptime(int serverUptime) {this.serverUptime = serverUptime;}
    public long getAllSongDuration() {return allSongDuration;}
    public void setAllSongDuration(int allSongDuration) {this.allSongDuration = allSongDuration;}
    public long getLastDBUpdate() {return lastDBUpdate;}
    public void setLastDBUpdate(long lastDBUpdate) {this.lastDBUpdate = lastDBUpdate;}
}
