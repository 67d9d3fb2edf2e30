/*
 * Models a single track with its title, id, duration, audio properties and links to an album and a
 * parent. The album is usually the reduced copy attached by InfoQobuzAlbum.getTrackList, and the
 * image URL methods read through it. getAlbum, getArtist and getComposer return new empty objects
 * when unset. getFormat packs sampling rate, bit depth and channel count into one colon-separated
 * string, using "*" for unknown parts.
 */
package com.melvinix.orbiter.vit.info.qobuz;

import android.text.TextUtils;

import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.math.BigDecimal;

public class InfoQobuzTrack {
    private String title;                   // 歌曲名称
    private String id;
    private String duration;                // 歌曲时长(秒)
    /**
     * Exposed through getArtist rather than a performer-named getter, so callers asking for the
     * artist receive this value.
     */
    private InfoQobuzIDAndName performer;
    private String maximum_sampling_rate;   // 最大采样率
    private boolean hires;
    private boolean hires_streamable;
    /**
     * Read through getAlbum, which substitutes an empty album, so getImageUrl returns null for a
     * track that never had an album attached.
     */
    private InfoQobuzAlbum album;
    /**
     * parentId and parentType are plain values set by outside code; nothing in this class derives
     * them.
     */
    private String parentId;
    private EnumQobuzTrackType parentType;
    private String maximum_bit_depth; //位深,每次采样所得的二进制位数,就是采样的精度
    private String maximum_channel_count; //声道数
    private String track_number; //Qobuz专辑中歌曲的序号
    private InfoQobuzIDAndName composer;
    private String playlist_track_id; //播放列表中, 歌曲在播放列表的位置id

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDurationFormat() {
        // The duration string is parsed as a whole number of seconds; null, empty, decimal or
        // non-numeric text throws, and the catch turns that into an empty string.
        try {
            return FormatHelper.secondToMinuteAndSecond(Long.parseLong(duration));
        }catch (Exception e){
            return "";
        }
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public InfoQobuzIDAndName getArtist() {
        return performer != null ? performer : new InfoQobuzIDAndName();
    }

    public void setPerformer(InfoQobuzIDAndName performer) {
        this.performer = performer;
    }

    public String getMaximumSamplingRateStr(){
        return TextUtils.isEmpty(maximum_sampling_rate) ? null : maximum_sampling_rate + "kHz";
    }

    public String getMaximum_sampling_rate() {
        return maximum_sampling_rate;
    }

    public void setMaximum_sampling_rate(String maximum_sampling_rate) {
        this.maximum_sampling_rate = maximum_sampling_rate;
    }

    public boolean isShowHires(){
        return hires && hires_streamable;
    }

    public boolean isHires() {
        return hires;
    }

    public void setHires(boolean hires) {
        this.hires = hires;
    }

    public boolean isHires_streamable() {
        return hires_streamable;
    }

    public void setHires_streamable(boolean hires_streamable) {
        this.hires_streamable = hires_streamable;
    }

    public InfoQobuzAlbum getAlbum() {
        return album != null ? album : new InfoQobuzAlbum();
    }

    public void setAlbum(InfoQobuzAlbum album) {
        this.album = album;
    }

    public String getImageUrl(){
        // With no album set, the empty album's image field is null, so this returns null; with an
        // album copied by getTrackList the image object exists and the size fallback applies.
        return getAlbum().getImageUrl();
    }

    public String getImageUrlThumbnail(){
        return getAlbum().getImageUrlThumbnail();
    }

    public String getArtistName(){
        return getArtist().getName();
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public EnumQobuzTrackType getParentType() {
        return parentType;
    }

    public void setParentType(EnumQobuzTrackType parentType) {
        this.parentType = parentType;
    }

    public String getMaximum_bit_depth() {
        return maximum_bit_depth;
    }

    public void setMaximum_bit_depth(String maximum_bit_depth) {
        this.maximum_bit_depth = maximum_bit_depth;
    }

    public String getMaximum_channel_count() {
        return maximum_channel_count;
    }

    public void setMaximum_channel_count(String maximum_channel_count) {
        this.maximum_channel_count = maximum_channel_count;
    }

    public String getTrack_number() {
        return track_number;
    }

    public void setTrack_number(String track_number) {
        this.track_number = track_number;
    }

    public InfoQobuzIDAndName getComposer() {
        return composer != null ? composer : new InfoQobuzIDAndName();
    }

    public void setComposer(InfoQobuzIDAndName composer) {
        this.composer = composer;
    }

    public String getFormat(){
        // Missing bit depth or channel count becomes "*", so every part of the result always has a
        // value.
        String bitDepth = TextUtils.isEmpty(maximum_bit_depth) ? "*" : maximum_bit_depth;
        String channels = TextUtils.isEmpty(maximum_channel_count) ? "*" : maximum_channel_count;
        String sampleRate = "*";
        try {
            if(!TextUtils.isEmpty(maximum_sampling_rate)){
                // The stored rate is in kHz and is scaled to Hz with BigDecimal, which keeps the
                // decimal scale: "96" gives "96000" but "44.1" gives "44100.0". Text that is not a
                // number throws, is swallowed, and leaves "*".
                sampleRate = new BigDecimal(maximum_sampling_rate).multiply(new BigDecimal("1000")).toString();
            }
        }catch (Exception e){}
        // For example, rate "96", depth "24" and channels "2" give "96000:24:2", and a track with
        // none of these gives "*:*:*".
        return sampleRate + ":" + bitDepth + ":" + channels;
    }

    public String getPlaylist_track_id() {
        return playlist_track_id;
    }

    public void setPlaylist_track_id(String playlist_track_id) {
        this.playlist_track_id = playlist_track_id;
    }
}
