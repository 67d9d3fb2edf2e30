/*
 * Backs a RecyclerView with its own copy of track entries. It inflates one of two row layouts and
 * hands each entry, with the shared click listener, to a HolderAlbumList. Callers replace the rows
 * with setInfo, append with addInfo, or drop entries with a matching id through removeAlbum.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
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

/**
 * AdapterAlbum : 专辑适配器
 */

public class AdapterAlbum extends RecyclerView.Adapter<HolderAlbumList> {
    private final List<InfoTrack> mList = new ArrayList<>();
    /**
     * Nullable on purpose: null selects the artist row layout, while true and false both select
     * the album list layout and are passed on to the holder.
     */
    private final Boolean mHorizontal;
    private final ListenerAdapterClick<InfoTrack> mListener;
    public AdapterAlbum(Boolean horizontal, ListenerAdapterClick<InfoTrack> listener){
        mHorizontal = horizontal;
        mListener = listener;
    }

    public void setInfo(List<InfoTrack> list){
        mList.clear();
        // A null list leaves the adapter empty instead of failing.
        if(null != list){
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addInfo(List<InfoTrack> list){
        if(null != list){
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeAlbum(String id){
        // Walking from the end keeps the indexes not yet checked valid after a removal, so every
        // entry with a matching id is removed, each announced at its own position.
        for(int i = mList.size() - 1; i >= 0; i--){
            if(TextUtils.equals(id, mList.get(i).getId())){
                mList.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    @NonNull
    @Override
    public HolderAlbumList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(null == mHorizontal ? R.layout.vit_list_sony_artist : R.layout.vit_list_sony_album_list, parent, false);
        return new HolderAlbumList(mHorizontal, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderAlbumList holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
