/*
 * Shows a fixed set of recommended playlists in the standard list-item layout, always creating
 * holders with line number 1. One constructor preloads a list and has no click listener. The other
 * starts empty with a listener and is filled by setData, which stamps the trace id on each
 * playlist.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQPlaylistRecommendHead extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<InfoQQPlaylist> mList;
    protected final ListenerQQItemClick mListener;

    public AdapterQQPlaylistRecommendHead(ArrayList<InfoQQPlaylist> list) {
        this.mList = new ArrayList<>();
        if (list != null) this.mList.addAll(list);
        // The holders receive this null listener as is.
        this.mListener = null;
    }

    public AdapterQQPlaylistRecommendHead(ListenerQQItemClick listener) {
        this.mList = new ArrayList<>();
        this.mListener = listener;
    }

    public void setData(String traceId, ArrayList<InfoQQPlaylist> list) {
        this.mList.clear();
        // list must be non-null; each playlist gets the trace id before it is stored.
        for (InfoQQPlaylist item : list) {
            item.setPlayTraceId(traceId);
            this.mList.add(item);
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_qq_list_item, parent, false);
        return new HolderQQPlaylist(1, view, this.mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InfoQQPlaylist item = this.mList.get(position);
        ((HolderQQPlaylist) holder).setInfo(item);
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }
}
