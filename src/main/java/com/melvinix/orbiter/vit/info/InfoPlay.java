/*
 * Playback entry built from a streaming item returned by an external music service. The
 * constructor copies the title, duration, artist, album title, cover images and release date, and
 * builds a uri by appending the item's URL, as is, to a fixed http endpoint as its url query
 * parameter. Everything else is plain get and set.
 */
package com.melvinix.orbiter.vit.info;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableImages;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.List;

public class InfoPlay {
    private String Title;
    private String uri;
    private String duration;
    private String Time;
    private String Artist;
    private String Album;
    private String Cover;
    private String CoverPreview;
    private String Date;

    /**
     * The item must have an album and a non-null image list, because both are read without checks.
     * Duration is copied into both duration and Time. The last image becomes Cover and the first
     * becomes CoverPreview, so a single image fills both; with no images, both stay null.
     */
    public InfoPlay(InfoAirableItem airableItem) {
        setTitle(airableItem.getTitle());
        setUri("http://online.vendor.example/tidal?url=" + airableItem.getUrl());
        setDuration(airableItem.getDuration());
        setTime(airableItem.getDuration());
        setArtist(airableItem.getArtistTitle());
        InfoAirableItem albumAirableItem = airableItem.getAlbum();
        setAlbum(albumAirableItem.getTitle());
        List<InfoAirableImages> images = albumAirableItem.getImages();
        if (!images.isEmpty()) {
            setCover(images.get(images.size() - 1).getUrl());
            setCoverPreview(images.get(0).getUrl());
        }
        setDate(albumAirableItem.getReleased());
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getArtist() {
        return Artist;
    }

    public void setArtist(String artist) {
        Artist = artist;
    }

    public String getAlbum() {
        return Album;
    }

    public void setAlbum(String album) {
        Album = album;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    public String getCoverPreview() {
        return CoverPreview;
    }

    public void setCoverPreview(String coverPreview) {
        CoverPreview = coverPreview;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
