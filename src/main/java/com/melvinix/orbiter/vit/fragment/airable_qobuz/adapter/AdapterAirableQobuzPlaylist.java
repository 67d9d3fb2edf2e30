/*
 * Lists playlist entries, relying on the base adapter's data handling and nine-item horizontal cap
 * and supplying only the playlist row layout and holder. Every row gets the same click listener.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

public class AdapterAirableQobuzPlaylist extends AdapterAirableQobuzParent<HolderAirableQobuzPlaylist> {

    public AdapterAirableQobuzPlaylist(Boolean horizontal, ListenerQobuzAlbumClick<InfoAirableItem> listener) {
        super(horizontal, listener);
    }

    /**
     * 生成一个 Item 布局
     */
    @NonNull
    @Override
    public HolderAirableQobuzPlaylist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null flag selects the search playlist row. True and false share the standard playlist
        // row, and the flag still reaches the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(isHorizontal == null ? R.layout.vit_list_airable_qobuz_playlist_search : R.layout.vit_list_airable_qobuz_playlist, parent, false);
        return new HolderAirableQobuzPlaylist(isHorizontal, view, mListener);
    }

    /**
     * 为每一个 Item 赋值
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull HolderAirableQobuzPlaylist holder, int position) {
        // The position indexes mList directly. The horizontal cap in getItemCount keeps positions
        // below nine in that mode.
        holder.setInfo(mList.get(position));
    }

}
