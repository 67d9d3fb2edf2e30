/*
 * A user's saved playlist as a track container of type MY_PLAYLIST, with its tracks held in data.
 * getTracks only stamps the playlist id onto each track as its parent id. The cover falls back to
 * the last track's cover when the playlist has none of its own.
 */
package com.melvinix.orbiter.vit.info;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;

import java.util.ArrayList;
import java.util.List;

/**
 * HRA我的播放列表已保存的播放列表
 */

public class InfoHraMyPlaylistDetails extends InfoHraTrackParent{

    private String playlist_title;
    private String playlist_description;
    private int duration;
    private int totalCount;
    private String cover;
    private List<InfoHraTrack> data;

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * duration is in seconds. For example, 125 gives 2 minutes and 5 seconds, which go with
     * totalCount into the vit_files_file_count format string. Any exception thrown while looking
     * up or formatting the string gives "".
     */
    public String getCountMsg(Context context){
        try {
            int playtime = this.duration;
            int minute = playtime/60;
            int second = playtime%60;
            return String.format(context.getString(R.string.vit_files_file_count),totalCount,minute,second);
        } catch (Exception e) {
            return "";
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public List<InfoHraTrack> getTracks() {
        // Unlike the album version, this only sets each track's parent id and copies no other
        // metadata; a null list gives a new empty list that is not stored.
        if(null==data)return new ArrayList<>();
        for (InfoHraTrack track : data){
            track.setParentId(getId());
        }
        return data;
    }

    public void setData(List<InfoHraTrack> data) {
        this.data = data;
    }

    /**
     * Uses the playlist's own cover when it is non-empty. Otherwise it uses the cover of the last
     * track in data, and returns null when there are no tracks.
     */
    public String getCover() {
        if(!TextUtils.isEmpty(cover))return cover;
        if(null==data||data.isEmpty())return null;
        return data.get(data.size()-1).getCover();
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public EnumHraTrackType getType() {
        return EnumHraTrackType.MY_PLAYLIST;
    }
}
