/*
 * Feeds a RecyclerView with Qobuz album rows held in a private list that setData replaces and
 * addData extends, and each call redraws every row. The layout flag and the click listener come
 * from the constructor and are passed to each HolderQobuzAlbums, which fills itself from the album
 * at its position.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzAlbums extends RecyclerView.Adapter<HolderQobuzAlbums> {
    private final List<InfoQobuzAlbum> mList = new ArrayList<>();
    /**
     * Tri-state flag: null selects the search-result layout, while true and false both use the
     * plain album layout here and are only passed on to the holder.
     */
    private final Boolean isHorizontal;
    private final ListenerQobuzAlbumClick<InfoQobuzAlbum> mListener;

    public AdapterQobuzAlbums(Boolean isHorizontal, ListenerQobuzAlbumClick<InfoQobuzAlbum> listener) {
        this.isHorizontal = isHorizontal;
        this.mListener = listener;
    }

    public void setData(List<InfoQobuzAlbum> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends for paging without checking for duplicates, so the same album passed twice shows
     * twice.
     */
    public void addData(List<InfoQobuzAlbum> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderQobuzAlbums onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(isHorizontal == null
                    ? R.layout.vit_list_qobuz_search_album
                    : R.layout.vit_list_qobuz_album,
                parent,
                false);
        return new HolderQobuzAlbums(isHorizontal, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderQobuzAlbums holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
