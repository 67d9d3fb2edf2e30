/*
 * Shows the user's own playlists one per row, each bound to a HolderQQHomeMyPlaylist whose clicks
 * reach mListener. setData replaces the whole list, stamps every playlist with the response's
 * trace id and redraws. It returns true when the response held no playlists, so the caller can
 * react to an empty result.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.JsonQQMyPlaylist;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * 我的-我的歌单
 */
public class AdapterQQHomeMyPlaylist extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final ListenerQQGroupClick mListener;
    private final ArrayList<InfoQQPlaylist> mList = new ArrayList<>();

    public AdapterQQHomeMyPlaylist(ListenerQQGroupClick listener) {
        mListener = listener;
    }

    public boolean setData(JsonQQMyPlaylist pData) {
        mList.clear();
        ArrayList<InfoQQPlaylist> pItems = pData.getData();
        for (InfoQQPlaylist pItem : pItems) {
            pItem.setPlayTraceId(pData.getTraceId());
            mList.add(pItem);
        }
        // Taken from the response list, which after the copy above has the same size as mList.
        boolean isEmpty = pItems.isEmpty();
        notifyDataSetChanged();
        return isEmpty;
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View GroupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_qq_list_my_playlist_h07, parent, false);
        // The group position is passed as both the position and the child position to onItemClick.
        return new HolderQQHomeMyPlaylist(GroupView, (pGroupPos, pInfo, pType) -> mListener.onItemClick(pGroupPos, pGroupPos, pInfo, pType));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderQQHomeMyPlaylist) {
            ((HolderQQHomeMyPlaylist) holder).setInfo(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
