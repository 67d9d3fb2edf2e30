/*
 * Holds one playback status snapshot (state, loop mode, shuffle, transport permissions, position,
 * stream format and now-playing metadata) and converts it into the app's MPDCurrentStatus and
 * MPDTrack objects. getMPDStatus fills a status with the playback state, repeat and single flags,
 * inverted permission flags and a formatted sample-rate string. The getMPDTrack methods build a
 * track identified by a path joined from the now-playing fields; the overload returns null when
 * that track matches the current one. The object and its nested format and now-playing objects
 * cross process boundaries as Parcelables, so the Parcel constructor, writeToParcel and
 * readFromParcel must keep one field order.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MPDRoonReady implements Parcelable {
    /**
     * The five permission flags start as true, so a snapshot that never sets them (for example one
     * built with the no-arg constructor) reports every transport action as allowed.
     */
    private boolean is_seek_allowed = true;

    private boolean is_next_allowed = true;

    private boolean is_previous_allowed = true;

    private boolean is_pause_allowed = true;

    private boolean is_play_allowed = true;

    private boolean shuffle;

    /**
     * Matched case-insensitively against "playing" and "stopped" in getMPDStatus; any other value,
     * including null, is reported as pausing.
     */
    private String state;

    /**
     * "loopone" maps to repeat plus single playback and "loop" to repeat only; any other value,
     * including null, turns both off.
     */
    private String loop;

    /**
     * Passed unchanged to setElapsedTime, so it keeps whatever unit the sender used.
     */
    private int seek;

    private MPDRoonReadyFormat stream_format;

    private MPDRoonReadyNow now_playing;
    private Long mLastTimeBase;

    public MPDRoonReady() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean stored as one
     * byte where non-zero means true. Changing the order in one of the three places shifts every
     * later field.
     */
    protected MPDRoonReady(Parcel in) {
        is_seek_allowed = in.readByte() != 0;
        is_next_allowed = in.readByte() != 0;
        is_previous_allowed = in.readByte() != 0;
        is_pause_allowed = in.readByte() != 0;
        is_play_allowed = in.readByte() != 0;
        shuffle = in.readByte() != 0;
        state = in.readString();
        loop = in.readString();
        seek = in.readInt();
        stream_format = in.readParcelable(MPDRoonReadyFormat.class.getClassLoader());
        now_playing = in.readParcelable(MPDRoonReadyNow.class.getClassLoader());
        notifyMode = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, as readParcelable does when given this
     * class's loader.
     */
    public static final Creator<MPDRoonReady> CREATOR = new Creator<MPDRoonReady>() {
        @Override
        public MPDRoonReady createFromParcel(Parcel in) {
            return new MPDRoonReady(in);
        }

        @Override
        public MPDRoonReady[] newArray(int size) {
            return new MPDRoonReady[size];
        }
    };

    /**
     * Fills status0 in place when it is non-null, otherwise a new status, and returns that object.
     * Any exception is swallowed, so a failure partway through returns a partly updated status
     * instead of throwing.
     */
    public MPDCurrentStatus getMPDStatus(MPDCurrentStatus status0) {
        MPDCurrentStatus status;
        if (null == status0) {
            status = new MPDCurrentStatus();
        } else {
            status = status0;
        }

        try {
            // The notify mode is always reset to 0 here; this object's own notifyMode field is not
            // used.
            status.setNotifyMode(0);
            status.setPlayApp(MPDTrack.playAppRoonReady);
            status.setPlaybackState(
                    "playing".equalsIgnoreCase(state) ? MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING
                            : "stopped".equalsIgnoreCase(state)
                            ? MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_STOPPED
                            : MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PAUSING);

            status.setRandom(shuffle ? 1 : 0);
            if ("loopone".equalsIgnoreCase(loop)) {

                status.setRepeat(1);
                status.setSinglePlayback(1);
            } else if ("loop".equalsIgnoreCase(loop)) {

                status.setRepeat(1);
                status.setSinglePlayback(0);
            } else {

                status.setRepeat(0);
                status.setSinglePlayback(0);
            }
            // 0表示能跳， 1表示不能跳，这里需要取反，
            status.setCanSkip((is_next_allowed ? 0 : 1));
            status.setCanSkipBackward((is_previous_allowed ? 0 : 1));
            status.setCanSeek((is_seek_allowed ? 0 : 1));
            // Play/pause counts as allowed when either flag is true; only when both are false does
            // the status get 1.
            status.setCanPlayOrPause(is_play_allowed || is_pause_allowed ? 0 : 1); // 0表示能播放或停止，1则不能，需要作反
            status.setElapsedTime(seek);
            // Without now-playing data the track length becomes 0, so a reused status does not
            // keep the previous track's length.
            if (now_playing != null) status.setTrackLength(now_playing.getLength());
            else status.setTrackLength(0);
            // When stream_format is null, bit depth, channels and the sample-rate text are not
            // touched, so a reused status0 keeps its earlier values.
            if (stream_format != null) {
                // Bits per sample become a label, for example 24 gives "24-bits".
                status.setBitDepth(stream_format.getBits_per_sample() + "-bits");
                status.setChannelCount(stream_format.getChannels());
                // 采样率处理
                int sampleRate = stream_format.getSample_rate();
                BigDecimal sampleRateBigDecimal = new BigDecimal(sampleRate);
                String sampleRateStr;
                // Rates above one million are shown in MHz rounded to two places, for example
                // 2822400 gives 2.82 and "2.82MHz". Exactly 1000000 falls to the KHz branch and
                // gives "1000KHz".
                if (sampleRate > 1000 * 1000) {
                    sampleRateStr =
                            sampleRateBigDecimal.divide(
                                            new BigDecimal(1000 * 1000),
                                            2,
                                            RoundingMode.HALF_UP)
                                    .stripTrailingZeros()
                                    .toPlainString()
                                    + "MHz";
                } else {
                    // Divides by 1000 to one decimal place, then stripTrailingZeros removes a bare
                    // ".0": 44100 gives "44.1KHz" and 48000 gives "48KHz".
                    sampleRateStr =
                            sampleRateBigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP)
                                    .stripTrailingZeros()
                                    .toPlainString()
                                    + "KHz";
                }
                status.setSamplerateStr(sampleRateStr);
            }
        } catch (Exception e) {
        }
        return status;
    }

    /**
     * Always returns a non-null track. Without now-playing data only the play app is set.
     */
    public MPDTrack getMPDTrack() {
        MPDTrack track = new MPDTrack("");
        track.setPlayApp(MPDTrack.playAppRoonReady);
        if (now_playing != null) {
            String title = now_playing.getTitle();
            String album = now_playing.getAlbum();
            String artist = now_playing.getArtist();
            String cover = now_playing.getArtwork_url();
            // Java string concatenation turns a null field into "null", so the "___" check below
            // fires only when title, album and artist are all empty strings. For example "", "",
            // "", 0, "" gives "___0_", which is cleared to "".
            String path = title + "_" + album + "_" + artist + "_" + now_playing.getLength() + "_" + cover;
            // 标题、专辑、艺术家都为空时，不使用拼接出的 path
            if (path.startsWith("___")) {
                path = "";
            }
            track.setPath(path);
            track.setCover(cover);
            track.setTrackTitleThunder(title);
            track.setTrackAlbumThunder(album);
            // The artist is written to both the Utf8 and the Thunder artist fields.
            track.setTrackArtistUtf8(artist);
            track.setTrackArtistThunder(artist);
            return track;
        }
        return track;
    }

    // 这里决定当前播放的track要不要更新
    public MPDTrack getMPDTrack(MPDTrack curTrack) {
        // Returns null to mean the current track needs no replacement. Otherwise it returns a new
        // track built the same way as in getMPDTrack().
        MPDTrack track = new MPDTrack("");
        track.setPlayApp(MPDTrack.playAppRoonReady);
        if (now_playing != null) {
            String title = now_playing.getTitle();
            String album = now_playing.getAlbum();
            String artist = now_playing.getArtist();
            String cover = now_playing.getArtwork_url();
            String path =
                    title
                            + "_"
                            + album
                            + "_"
                            + artist
                            + "_"
                            + now_playing.getLength()
                            + "_"
                            + cover;
            // 标题、专辑、艺术家都为空时，不使用拼接出的 path
            if (path.startsWith("___")) {
                path = "";
            }
            // 此处直接使用 path 作对比，path 一样的两首歌会被视为同一首
            if (curTrack != null
                    && curTrack.getPlayAppIsRoonReady()
                    && TextUtils.equals(curTrack.getPath(), path)) {
                return null;
            }
            track.setPath(path);
            track.setCover(cover);
            track.setTrackTitleThunder(title);
            track.setTrackAlbumThunder(album);
            track.setTrackArtistUtf8(artist);
            track.setTrackArtistThunder(artist);
            return track;
        } else {
            // With no now-playing data, null is returned only if curTrack is already a blank
            // playAppRoonReady track. Blank means path, cover, album and album artist are all
            // empty; title and artist are not checked.
            if (curTrack != null
                    && curTrack.getPlayAppIsRoonReady()
                    && TextUtils.isEmpty(curTrack.getPath())
                    && TextUtils.isEmpty(curTrack.getCover())
                    && TextUtils.isEmpty(curTrack.getTrackAlbumThunder())
                    && TextUtils.isEmpty(curTrack.getTrackAlbumArtist())) {
                return null;
            }
        }
        // Reached only when now-playing data is missing and curTrack is absent, belongs to another
        // play app, or still has content. The returned track is blank apart from the play app.
        return track;
    }

    /**
     * Parcelled last by writeToParcel and readFromParcel.
     */
    private int notifyMode;

    public boolean isIs_seek_allowed() {
        return is_seek_allowed;
    }

    public void setIs_seek_allowed(boolean is_seek_allowed) {
        this.is_seek_allowed = is_seek_allowed;
    }

    public boolean isIs_next_allowed() {
        return is_next_allowed;
    }

    public void setIs_next_allowed(boolean is_next_allowed) {
        this.is_next_allowed = is_next_allowed;
    }

    public boolean isIs_previous_allowed() {
        return is_previous_allowed;
    }

    public void setIs_previous_allowed(boolean is_previous_allowed) {
        this.is_previous_allowed = is_previous_allowed;
    }

    public boolean isIs_pause_allowed() {
        return is_pause_allowed;
    }

    public void setIs_pause_allowed(boolean is_pause_allowed) {
        this.is_pause_allowed = is_pause_allowed;
    }

    public boolean isIs_play_allowed() {
        return is_play_allowed;
    }

    public void setIs_play_allowed(boolean is_play_allowed) {
        this.is_play_allowed = is_play_allowed;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public void setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
    }

    /**
     * Uses the same case-insensitive "playing" match as getMPDStatus.
     */
    public boolean isPlaying() {
        return "playing".equalsIgnoreCase(state);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLoop() {
        return loop;
    }

    public void setLoop(String loop) {
        this.loop = loop;
    }

    public int getSeek() {
        return seek;
    }

    public void setSeek(int seek) {
        this.seek = seek;
    }

    public MPDRoonReadyFormat getStream_format() {
        return stream_format;
    }

    public void setStream_format(MPDRoonReadyFormat stream_format) {
        this.stream_format = stream_format;
    }

    public MPDRoonReadyNow getNow_playing() {
        return now_playing;
    }

    public void setNow_playing(MPDRoonReadyNow now_playing) {
        this.now_playing = now_playing;
    }

    public int getNotifyMode() {
        return notifyMode;
    }

    public void setNotifyMode(int notifyMode) {
        this.notifyMode = notifyMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor and readFromParcel. writeParcelable
        // records each nested object's class (or null) so readParcelable can find its CREATOR.
        dest.writeByte((byte) (is_seek_allowed ? 1 : 0));
        dest.writeByte((byte) (is_next_allowed ? 1 : 0));
        dest.writeByte((byte) (is_previous_allowed ? 1 : 0));
        dest.writeByte((byte) (is_pause_allowed ? 1 : 0));
        dest.writeByte((byte) (is_play_allowed ? 1 : 0));
        dest.writeByte((byte) (shuffle ? 1 : 0));
        dest.writeString(state);
        dest.writeString(loop);
        dest.writeInt(seek);
        dest.writeParcelable(stream_format, flags);
        dest.writeParcelable(now_playing, flags);
        dest.writeInt(notifyMode);
    }

    /**
     * Refills an existing instance from a Parcel using the same field order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        is_seek_allowed = source.readByte() != 0;
        is_next_allowed = source.readByte() != 0;
        is_previous_allowed = source.readByte() != 0;
        is_pause_allowed = source.readByte() != 0;
        is_play_allowed = source.readByte() != 0;
        shuffle = source.readByte() != 0;
        state = source.readString();
        loop = source.readString();
        seek = source.readInt();
        stream_format = source.readParcelable(MPDRoonReadyFormat.class.getClassLoader());
        now_playing = source.readParcelable(MPDRoonReadyNow.class.getClassLoader());
        notifyMode = source.readInt();
    }
}
