/*
 * Lists InfoTrack rows in the shared playlist row holder. The horizontal flag is fixed at
 * construction and handed to every holder the adapter creates. setInfo replaces the tracks and
 * addInfo appends to them, and both refresh every row.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterPlaylistList extends RecyclerView.Adapter<HolderPlaylistList<InfoTrack>> {

    private final List<InfoTrack> mList = new ArrayList<>();
    /**
     * Boxed flag passed unchanged to HolderPlaylistList, so every row gets the same value.
     */
    private final Boolean mHorizontal;
    private final ListenerAdapterClick<InfoTrack> mListener;

    public AdapterPlaylistList(Boolean horizontal, ListenerAdapterClick<InfoTrack> listener) {
        this.mHorizontal = horizontal;
        this.mListener = listener;
    }

    public void setInfo(List<InfoTrack> info) {
        mList.clear();
        mList.addAll(info);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing tracks, so the positions of earlier rows stay the same.
     */
    public void addInfo(List<InfoTrack> info) {
        mList.addAll(info);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderPlaylistList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vit_list_sony_playlist_list, parent, false);
        return new HolderPlaylistList<>(mHorizontal, v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderPlaylistList holder, int position) {
        // Rows map one to one to list positions, with no header offset.
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
