package com.melvinix.orbiter.vit.info;

import android.content.Context;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;

import java.util.ArrayList;
import java.util.List;

/**
 * HRA专属播放列表详情
 */

public class InfoHraPlaylistDetails extends InfoHraTrackParent{

    private String title;
    private String author;
    private String genre;
    private Integer count;
    private Integer duration;
    private String published;
    private String description;
    private String playlistCover;
    private String themeCover;
    private List<InfoHraTrack> tracks;//曲目列表

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * duration is in seconds and is split into whole minutes and the remaining seconds. For
     * example, 3600 gives 60 minutes and 0 seconds, which go with count into the
     * vit_files_file_count format string.
     */
    public String getCountMsg(Context context){
        int playtime = this.duration;
        int minute = playtime/60;
        int second = playtime%60;
        return String.format(context.getString(R.string.vit_files_file_count),count,minute,second);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getThemeCover() {
        if(null!=themeCover){
            if(!themeCover.startsWith("http://")&&!themeCover.startsWith("https://")){
                themeCover = "https://"+themeCover;
            }
        }
        return themeCover;
    }

    public void setThemeCover(String themeCover) {
        this.themeCover = themeCover;
    }

    /**
     * Same scheme rule as getThemeCover: the prefixed URL is written back into playlistCover.
     */
    public String getPlaylistCover() {
        if(null!=playlistCover){
            if(!playlistCover.startsWith("http://")&&!playlistCover.startsWith("https://")){
                playlistCover = "https://"+playlistCover;
            }
        }
        return playlistCover;
    }

    public void setPlaylistCover(String playlistCover) {
        this.playlistCover = playlistCover;
    }

    /**
     * Prefers the playlist cover and falls back to the theme cover, applying the same scheme rule
     * and write-back to each. Only null moves on to the next choice, and "" comes back when both
     * are null.
     */
    public String getCoverUrl(){
        if(null!=playlistCover){
            if(!playlistCover.startsWith("http://")&&!playlistCover.startsWith("https://")){
                playlistCover = "https://"+playlistCover;
            }
            return playlistCover;
        }
        if(null!=themeCover){
            if(!themeCover.startsWith("http://")&&!themeCover.startsWith("https://")){
                themeCover = "https://"+themeCover;
            }
            return themeCover;
        }
        return "";
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    @Override
    public List<InfoHraTrack> getTracks() {
        if(null==tracks)return new ArrayList<>();
        for (InfoHraTrack track : tracks){
            track.setParentId(getId());
        }
        return tracks;
    }

    public void setTracks(List<InfoHraTrack> tracks) {
        this.tracks = tracks;
    }

    @Override
    public EnumHraTrackType getType() {
        return EnumHraTrackType.PLAYLIST;
    }
}
