/*
 * Holds the track list and playing track id that the track adapters share; each setter replaces or
 * appends tracks, or changes the playing id, and then refreshes every row. mList is final and is
 * only changed in place, so getList hands out the live list that subclasses index into.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.vit.sony.info.InfoTrack;

import java.util.ArrayList;
import java.util.List;

abstract public class AdapterTrackBase<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    protected final List<InfoTrack> mList = new ArrayList<>();

    protected String mPlayTrackId;

    public void setInfo(List<InfoTrack> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addInfo(List<InfoTrack> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setPlayId(String id) {
        mPlayTrackId = id;
        notifyDataSetChanged();
    }

    public List<InfoTrack> getList() {
        return mList;
    }

    public int getListSize() {
        return mList.size();
    }
}
