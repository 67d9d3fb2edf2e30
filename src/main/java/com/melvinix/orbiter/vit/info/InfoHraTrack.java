/*
 * A single track as parsed from a list or detail response, with display helpers for favourite
 * state, playtime, sample format and cover images. Container classes fill parentId and, for
 * albums, the album metadata when they hand out their tracks. parentType decides which stored URL
 * the cover getters return: ALBUM uses the separate preview and master fields, MY_TRACK accepts
 * only master-named images, and any other type falls back to cover.
 */
package com.melvinix.orbiter.vit.info;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;

import java.math.BigDecimal;

/**
 * HRA曲目
 */

public class InfoHraTrack {

    private String title;
    private String artist;
    private String label;
    private String genre;
    private String playtime;
    private String url;
    private String format;
    private String album;
    private String album_title;
    private String albumId;
    private String album_artist, composer;
    private String cover;
    private String coverPreview;
    /**
     * Stored as text; isFavorite reads it as a boolean.
     */
    private String isFavorite;
    private int trackNumber;
    private String playlistAdd;//播放列表新增
    private String parentId;
    /**
     * Must be set through setParentType for the ALBUM and MY_TRACK cover rules to apply. While it
     * is null, getCoverPreview returns cover and getCoverMaster returns null.
     */
    private EnumHraTrackType parentType;//所属类型，专辑，曲目......

    /**
     * Case-insensitive, so "TRUE" or "True" count as favourite; null or empty give false.
     */
    public boolean isFavorite() {
        return !TextUtils.isEmpty(isFavorite) && TextUtils.equals(isFavorite.toLowerCase(),"true");
    }

    public void setFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Writes the same "true" or "false" text that isFavorite reads back.
     */
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite?"true":"false";
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(Integer trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getPlaytime() {
        return playtime;
    }

    /**
     * playtime is parsed as whole seconds and handed to FormatHelper. A null or non-numeric value
     * makes parseLong throw, and that gives "".
     */
    public String getPlaytimeFormat(){
        try {
            return FormatHelper.secondToMinuteAndSecond(Long.parseLong(playtime));
        } catch (Exception e) {
            return "";
        }
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Values above 440 are treated as tenths and divided by 10, rounded to one decimal with mode 4
     * (ROUND_HALF_UP), and trailing zeros are removed. For example, "441" gives "44.1" and "960"
     * gives "96". Values of 440 or less print as a float, so "48" gives "48.0". The
     * vit_hra_sampling string is appended in both cases, and a null or non-numeric format gives
     * "".
     */
    public String getFormat(Context context){
        try {
            float val = Float.parseFloat(format);
            if(val>440){
                BigDecimal bigDecimal = new BigDecimal(val);
                return bigDecimal.divide(new BigDecimal(10),1,4).stripTrailingZeros().toPlainString()+context.getString(R.string.vit_hra_sampling);
            }
            return val+context.getString(R.string.vit_hra_sampling);
        } catch (Exception e) {
            return "";
        }
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * album_title is filled by the album detail container; when it is empty, the track's own album
     * field is used instead.
     */
    public String getAlbumTitle() {
        if(TextUtils.isEmpty(album_title))return album;
        return album_title;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumArtist() {
        return album_artist;
    }

    public void setAlbum_artist(String album_artist) {
        this.album_artist = album_artist;
    }


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlaylistAdd() {
        return playlistAdd;
    }

    public void setPlaylistAdd(String playlistAdd) {
        this.playlistAdd = playlistAdd;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public EnumHraTrackType getParentType() {
        return parentType;
    }

    public void setParentType(EnumHraTrackType parentType) {
        this.parentType = parentType;
    }

    /**
     * Album tracks return the separate preview URL set by the album container; every other parent
     * type returns cover.
     */
    public String getCoverPreview() {
        return parentType == EnumHraTrackType.ALBUM?coverPreview:cover;
    }

    public void setCoverPreview(String coverPreview) {
        this.coverPreview = coverPreview;
    }

    /**
     * Returns cover as a master image only when that is certain. For album parents it is always
     * the master, and for favourite tracks it counts only when the URL ends in "-master.jpg";
     * every other case, and an empty cover, gives null.
     */
    public String getCoverMaster() {
        if(TextUtils.isEmpty(cover))return null;
        if(parentType == EnumHraTrackType.ALBUM)return cover;
        if(parentType == EnumHraTrackType.MY_TRACK && cover.endsWith("-master.jpg"))return cover;
        return null;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }
}
