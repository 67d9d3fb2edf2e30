/*
 * Holds the playback state reported by a remote connect session: play state, position and
 * duration, shuffle, repeat mode, track metadata and audio format. It converts this into the app's
 * MPDCurrentStatus and MPDTrack objects. getMPDStatus fills a given or new status, and the
 * getMPDTrack methods build a track whose path is a key made from the metadata. The overload
 * taking an old track returns null when that key is unchanged, so callers can skip unchanged
 * tracks. writeToParcel and the Parcel constructor share one field order.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MPDQobuzConnect implements Parcelable {
    private int state;
    private long duration;
    private boolean isShuffle;
    private int isRepeat;
    private int isRepeatMode;
    private int notifyMode;
    private String title;
    private String album_art_url;
    private String album;
    private String artist;
    private int sample_rate;
    private int channel_count;
    private int sample_format;
    private String max_quality;
    private long position;

    /**
     * A null argument gets a new status object. Notify mode is reset to 0 and the play app is set
     * to this source whatever the stored fields hold. If a step throws, the exception is swallowed
     * and the status is returned with the fields set before it.
     */
    public MPDCurrentStatus getMPDStatus(MPDCurrentStatus curStatus) {
        if(null == curStatus){
            curStatus = new MPDCurrentStatus();
        }
        try {
            curStatus.setNotifyMode(0);
            curStatus.setPlayApp(MPDTrack.playAppQobuzConnect);
            // state: 1 playing, 2 paused, 3 buffering (playback state left unchanged)
            if(1 == state){
                curStatus.setPlaybackState(MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING);
            }else if(2 == state){
                curStatus.setPlaybackState(MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PAUSING);
            }else if(3 == state){
            }else{
                // Any state other than 1, 2 or 3, including the default 0, reports stopped.
                curStatus.setPlaybackState(MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_STOPPED);
            }
            curStatus.setRandom(isShuffle?1:0);
            // repeat mode: 1 single track loop, 2 playlist loop
            if(1==isRepeatMode){
                curStatus.setRepeat(1);
                curStatus.setSinglePlayback(1);
            }else if(2==isRepeatMode){
                curStatus.setRepeat(1);
                curStatus.setSinglePlayback(0);
            }else{
                // Any other repeat mode, including 0, clears both repeat and single playback.
                curStatus.setRepeat(0);
                curStatus.setSinglePlayback(0);
            }
            curStatus.setElapsedTime(getPositionInt());
            curStatus.setTrackLength(getDurationInt());
            // A sample format of 24 becomes the text "24-bits".
            curStatus.setBitDepth(sample_format+"-bits");
            curStatus.setChannelCount(channel_count);

            BigDecimal sampleRateBigDecimal = new BigDecimal(sample_rate);
            // Rates above 1,000,000 show in MHz, rounded half-up to two decimals; other rates show
            // in kHz to one decimal. Trailing zeros are stripped: 2822400 gives "2.82MHz", 44100
            // gives "44.1KHz" and 96000 gives "96KHz".
            if(sample_rate>1000000) {
                BigDecimal value = sampleRateBigDecimal.divide(new BigDecimal(1000000), 2, RoundingMode.HALF_UP);
                curStatus.setSamplerateStr(value.stripTrailingZeros().toPlainString() + "MHz");
            }else {
                BigDecimal value = sampleRateBigDecimal.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP);
                curStatus.setSamplerateStr(value.stripTrailingZeros().toPlainString() + "KHz");
            }
        }catch (Exception e){
        }
        return curStatus;
    }

    /**
     * Builds the path key as title_album_artist_duration_art URL. When title, album and artist are
     * all empty the key starts with "___" and the path becomes empty, while null fields appear as
     * "null" in the key. The artist goes to both setTrackArtistUtf8 and setTrackArtistThunder.
     */
    public MPDTrack getMPDTrack() {
        final MPDTrack track = new MPDTrack("");
        track.setPlayApp(MPDTrack.playAppQobuzConnect);
        String path = title + "_" + album + "_" + artist + "_" + duration + "_" + album_art_url;
        if(path.startsWith("___")){
            path = "";
        }
        track.setPath(path);
        track.setCover(album_art_url);
        track.setTrackTitleThunder(title);
        track.setTrackAlbumThunder(album);
        track.setTrackArtistUtf8(artist);
        track.setTrackArtistThunder(artist);
        return track;
    }
    /**
     * Builds the same track as getMPDTrack(), but returns null when oldTrack already comes from
     * this source and has an identical path key. The key comparison is null-safe through
     * TextUtils.equals.
     */
    public MPDTrack getMPDTrack(final MPDTrack oldTrack) {
        final MPDTrack track = new MPDTrack("");
        track.setPlayApp(MPDTrack.playAppQobuzConnect);
        String path = title + "_" + album + "_" + artist + "_" + duration + "_" + album_art_url;
        if(path.startsWith("___")){
            path = "";
        }
        if(null!=oldTrack&&oldTrack.getPlayAppIsQobuzConnect()&& TextUtils.equals(oldTrack.getPath(),path)){
            return null;
        }
        track.setPath(path);
        track.setCover(album_art_url);
        track.setTrackTitleThunder(title);
        track.setTrackAlbumThunder(album);
        track.setTrackArtistUtf8(artist);
        track.setTrackArtistThunder(artist);
        return track;
    }
    /**
     * Only state 1 counts as playing, so paused (2) and buffering (3) do not.
     */
    public boolean isPlaying() {
        return  1 == state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isShuffle() {
        return isShuffle;
    }

    public void setShuffle(boolean shuffle) {
        isShuffle = shuffle;
    }

    public int getIsRepeatMode() {
        return isRepeatMode;
    }

    /**
     * Despite its parameter name, this writes isRepeatMode, the field getMPDStatus reads, not
     * isRepeat.
     */
    public void setIsRepeatMode(int isRepeat) {
        this.isRepeatMode = isRepeat;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum_art_url() {
        return album_art_url;
    }

    public void setAlbum_art_url(String album_art_url) {
        this.album_art_url = album_art_url;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getSample_rate() {
        return sample_rate;
    }

    public void setSample_rate(int sample_rate) {
        this.sample_rate = sample_rate;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public int getSample_format() {
        return sample_format;
    }

    public void setSample_format(int sample_format) {
        this.sample_format = sample_format;
    }

    public String getMax_quality() {
        return max_quality;
    }

    public void setMax_quality(String max_quality) {
        this.max_quality = max_quality;
    }

    /**
     * Divides by 1000 with RoundingMode.DOWN at the long's zero scale, so 215999 gives 215 and
     * -1500 gives -1.
     */
    public int getDurationInt() {
        BigDecimal durationBigDecimal = new BigDecimal(duration);
        return durationBigDecimal.divide(new BigDecimal(1000),RoundingMode.DOWN).stripTrailingZeros().intValue();
    }
    /**
     * Applies the same truncating conversion to position.
     */
    public int getPositionInt() {
        BigDecimal positionBigDecimal = new BigDecimal(position);
        return positionBigDecimal.divide(new BigDecimal(1000),RoundingMode.DOWN).stripTrailingZeros().intValue();
    }
    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getNotifyMode() {
        return notifyMode;
    }

    public void setNotifyMode(int notifyMode) {
        this.notifyMode = notifyMode;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; a new field must go at the
     * same place in both.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.state);
        out.writeLong(this.duration);
        out.writeByte(this.isShuffle ? (byte) 1 : 0);
        out.writeInt(this.isRepeat);
        out.writeInt(this.isRepeatMode);
        out.writeString(this.title);
        out.writeString(this.album_art_url);
        out.writeString(this.album);
        out.writeString(this.artist);
        out.writeInt(this.sample_rate);
        out.writeInt(this.channel_count);
        out.writeInt(this.sample_format);
        out.writeString(this.max_quality);
        out.writeLong(this.position);
        out.writeInt(this.notifyMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * This is the only declared constructor and it is protected, so outside subclasses instances
     * come from CREATOR.
     */
    protected MPDQobuzConnect(Parcel in) {
        this.state = in.readInt();
        this.duration = in.readLong();
        this.isShuffle = in.readByte() != 0;
        this.isRepeat = in.readInt();
        this.isRepeatMode = in.readInt();
        this.title = in.readString();
        this.album_art_url = in.readString();
        this.album = in.readString();
        this.artist = in.readString();
        this.sample_rate = in.readInt();
        this.channel_count = in.readInt();
        this.sample_format = in.readInt();
        this.max_quality = in.readString();
        this.position = in.readLong();
        this.notifyMode = in.readInt();
    }

    /**
     * Rebuilds instances from a parcel through the protected constructor.
     */
    public static final Creator<MPDQobuzConnect> CREATOR = new Creator<MPDQobuzConnect>() {
        @Override
        public MPDQobuzConnect createFromParcel(Parcel in) {
            return new MPDQobuzConnect(in);
        }

        @Override
        public MPDQobuzConnect[] newArray(int size) {
            return new MPDQobuzConnect[size];
        }
    };
}
