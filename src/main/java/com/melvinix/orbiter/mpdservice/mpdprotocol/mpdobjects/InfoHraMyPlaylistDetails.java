/*
 * Holds one playlist's id, title, description, duration, track count and track list, filled
 * through its setters. Duration and count are stored as floats although their setters take
 * Integer, so a null argument throws on unboxing. getCountMsg turns count and duration into a
 * localized summary, and getData never hands back null.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.content.Context;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoHraTrack;

import java.util.ArrayList;
import java.util.List;

public class InfoHraMyPlaylistDetails {

    private String id;

    private String playlist_title;

    private String playlist_description;

    private float duration;

    private float totalCount;

    private List<InfoHraTrack> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaylist_title() {
        return playlist_title;
    }

    public void setPlaylist_title(String playlist_title) {
        this.playlist_title = playlist_title;
    }

    public String getPlaylist_description() {
        return playlist_description;
    }

    public void setPlaylist_description(String playlist_description) {
        this.playlist_description = playlist_description;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Any exception from the resource lookup or the formatting is caught and yields an empty
     * string instead of a summary.
     */
    public String getCountMsg(Context context){
        try{
            float all = duration;
            // Splits duration on a base of 60 with truncation: a duration of 135 gives 2 hours and
            // 15 minutes, and 59.9 gives 0 and 59.
            int hours = (int) (all/60);
            int minutes = (int) (all%60);
            return String.format(context.getString(R.string.vit_files_file_count), totalCount, hours, minutes);
        }catch (Exception e){
            return "";
        }
    }

    public float getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * When no list was set, a fresh empty list is returned each call, so items added to it are not
     * kept.
     */
    public List<InfoHraTrack> getData() {
        return (data==null) ? new ArrayList<>() : data;
    }

    public void setData(List<InfoHraTrack> data) {
        this.data = data;
    }
}
