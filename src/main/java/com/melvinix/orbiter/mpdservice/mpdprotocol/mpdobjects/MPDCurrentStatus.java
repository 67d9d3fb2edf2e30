/*
 * Holds one snapshot of the player's state as plain fields that a reply parser fills through the
 * setters and screens read through the getters. The copy constructor lets a caller hand out
 * separate snapshots. Text fields start as "", and the song indexes and update job start at -1, so
 * a status that was never filled reads as stopped, with no current song and no update running. The
 * audio line is turned into the same sample rate and bit depth texts that MPDTrack builds from a
 * file's format, through MPDTrack's shared helpers, so the status and the track show a format the
 * same way. Play app checks compare against MPDTrack's constants.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

/**
 * Player state from an MPD "status" reply. The can* values follow the player: 0 allowed, 1 not.
 * Notify mode 0 is a status read from the server, 2 one only advanced by the elapsed time.
 */
public class MPDCurrentStatus {

    public enum MPD_PLAYBACK_STATE {
        MPD_PLAYING,
        MPD_PAUSING,
        MPD_STOPPED
    }

    private int volume;
    private int repeat;
    private int random;
    private int singlePlayback;
    private int consume;
    private int playlistVersion;
    private int playlistLength;
    /**
     * Stopped until a state line is set, so an empty reply shows nothing as playing.
     */
    private MPD_PLAYBACK_STATE playbackState = MPD_PLAYBACK_STATE.MPD_STOPPED;
    /**
     * -1 until the reply names a song, so a status from an empty queue has no usable index.
     */
    private int currentSongIndex = -1;
    private int nextSongIndex = -1;
    private int elapsedTime;
    private int trackLength;
    private int bitrate;
    private String samplerateStr = "";
    private String bitDepth = "";
    private int channelCount;
    private String mqainfo = "";
    /**
     * -1 means no update job; isUpdating reads any value from 0 up as a running job.
     */
    private int updateDBJob = -1;
    private int playApp;
    private int terminate;
    /**
     * Left at 0 when the reply has no such line, which the inverted getters read as allowed.
     */
    private int canSkip;
    private int canSkipBackward;
    private int canSeek;
    private int canPlayOrPause;
    private String mime_type = "";
    private int upsample;
    private String error = "";
    private int notifyMode;

    public MPDCurrentStatus() {
    }

    /**
     * A copy, so each listener can change its own status.
     */
    public MPDCurrentStatus(MPDCurrentStatus other) {
        // Every field is copied one by one. A field added to the class must be added here too, or
        // copies keep its default. Strings and the enum value are shared, which is enough because
        // neither can change.
        volume = other.volume; repeat = other.repeat; random = other.random;
        singlePlayback = other.singlePlayback; consume = other.consume;
        playlistVersion = other.playlistVersion; playlistLength = other.playlistLength;
        playbackState = other.playbackState; currentSongIndex = other.currentSongIndex;
        nextSongIndex = other.nextSongIndex; elapsedTime = other.elapsedTime;
        trackLength = other.trackLength; bitrate = other.bitrate; samplerateStr = other.samplerateStr;
        bitDepth = other.bitDepth; channelCount = other.channelCount; mqainfo = other.mqainfo;
        updateDBJob = other.updateDBJob; playApp = other.playApp; terminate = other.terminate;
        canSkip = other.canSkip; canSkipBackward = other.canSkipBackward; canSeek = other.canSeek;
        canPlayOrPause = other.canPlayOrPause; mime_type = other.mime_type; upsample = other.upsample;
        error = other.error; notifyMode = other.notifyMode;
    }

    public int getVolume() {return volume;}
    public void setVolume(int volume) {this.volume = volume;}
    public int getRepeat() {return repeat;}
    public void setRepeat(int repeat) {this.repeat = repeat;}
    public int getRandom() {return random;}
    public void setRandom(int random) {this.random = random;}
    public int getSinglePlayback() {return singlePlayback;}
    public void setSinglePlayback(int singlePlayback) {this.singlePlayback = singlePlayback;}
    public void setConsume(int consume) {this.consume = consume;}
    public int getPlaylistVersion() {return playlistVersion;}
    public void setPlaylistVersion(int playlistVersion) {this.playlistVersion = playlistVersion;}
    public int getPlaylistLength() {return playlistLength;}
    public void setPlaylistLength(int playlistLength) {this.playlistLength = playlistLength;}
    public MPD_PLAYBACK_STATE getPlaybackState() {return playbackState;}
    public void setPlaybackState(MPD_PLAYBACK_STATE playbackState) {this.playbackState = playbackState;}
    public int getCurrentSongIndex() {return currentSongIndex;}
    public void setCurrentSongIndex(int currentSongIndex) {this.currentSongIndex = currentSongIndex;}
    public void setNextSongIndex(int nextSongIndex) {this.nextSongIndex = nextSongIndex;}
    public int getElapsedTime() {return elapsedTime;}
    public void setElapsedTime(int elapsedTime) {this.elapsedTime = elapsedTime;}
    public int getTrackLength() {return trackLength;}
    public void setTrackLength(int trackLength) {this.trackLength = trackLength;}
    public int getBitrate() {return bitrate;}
    public void setBitrate(int bitrate) {this.bitrate = bitrate;}
    public String getSamplerateStr() {return samplerateStr;}
    /**
     * A null sample rate or bit depth is stored as "", so these two getters never return null.
     */
    public void setSamplerateStr(String samplerateStr) {this.samplerateStr = samplerateStr == null ? "" : samplerateStr;}
    public String getBitDepth() {return bitDepth;}
    public void setBitDepth(String bitDepth) {this.bitDepth = bitDepth == null ? "" : bitDepth;}
    public int getChannelCount() {return channelCount;}
    public void setChannelCount(int channelCount) {this.channelCount = channelCount;}

    /**
     * The "audio" line, "rate:bits:channels" such as "44100:16:2" or "dsd64:2", fills the sample
     * rate text, the bit depth text and the channel count.
     */
    public void setAudioInfo(String audio) {
        // A null line, or one without a colon, leaves the previous audio fields unchanged.
        if (audio == null) return;
        String[] parts = audio.split(":");
        if (parts.length < 2) return;
        // Example: "44100:16:2" gives "44.1KHz", "16-bits" and 2 channels. "dsd64:2" has two
        // parts, so it gives "2.82MHz", "1-bits" and 2. "44100:2" gives an empty bit depth.
        samplerateStr = MPDTrack.sampleRateText(parts[0]);
        bitDepth = parts.length == 3 ? MPDTrack.bitDepthText(parts[0], parts[1])
                : parts[0].startsWith("dsd") ? "1-bits" : "";
        try {
            // The channel count is always the last part. If it is not a number, the old count
            // stays, while the rate and depth texts are already replaced.
            channelCount = Integer.parseInt(parts[parts.length - 1]);
        } catch (Exception ignored) {
        }
    }

    public String getMqainfo() {return mqainfo;}
    public void setMqainfo(String mqainfo) {this.mqainfo = mqainfo;}
    public int getUpdateDBJob() {return updateDBJob;}
    public void setUpdateDBJob(int updateDBJob) {this.updateDBJob = updateDBJob;}

    /**
     * A database update runs while the status names its job.
     */
    public boolean isUpdating() {return updateDBJob >= 0;}

    public int getPlayApp() {return playApp;}
    public int getPlayAppp() {return playApp;}
    public void setPlayApp(int playApp) {this.playApp = playApp;}
    /**
     * Each check compares the raw play app value with MPDTrack's constants, so a value outside
     * them makes all four false.
     */
    public boolean getPlayAppIsRadio() {return MPDTrack.playAppRadio == playApp;}
    public boolean getPlayAppIsRoonReady() {return MPDTrack.playAppRoonReady == playApp;}
    public boolean getPlayAppIsRoonReadyNoMessage() {return MPDTrack.playAppRoonReadyNoMessage == playApp;}
    public boolean getPlayAppIsQobuzConnect() {return MPDTrack.playAppQobuzConnect == playApp;}
    public int getTerminate() {return terminate;}
    public void setTerminate(int terminate) {this.terminate = terminate;}
    /**
     * Inverted read: true only when the player sent 0 or sent no such line.
     */
    public boolean getCanSkip() {return 0 == canSkip;}
    public void setCanSkip(int canSkip) {this.canSkip = canSkip;}
    public boolean getCanSkipBackward() {return 0 == canSkipBackward;}
    public void setCanSkipBackward(int canSkipBackward) {this.canSkipBackward = canSkipBackward;}
    public void setCanSeek(int canSeek) {this.canSeek = canSeek;}
    public boolean getCanPlayOrPause() {return 0 == canPlayOrPause;}
    public void setCanPlayOrPause(int canPlayOrPause) {this.canPlayOrPause = canPlayOrPause;}
    public String getMime_type() {return mime_type;}
    public void setMime_type(String mime_type) {this.mime_type = mime_type;}
    public int getUpsample() {return upsample;}
    public void setUpsample(int upsample) {this.upsample = upsample;}
    public void setError(String error) {this.error = error;}
    public int getNotifyMode() {return notifyMode;}
    public void setNotifyMode(int notifyMode) {this.notifyMode = notifyMode;}
}
