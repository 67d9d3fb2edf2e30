/*
 * Shows a list of playlists, each with a title and a cover image that Glide loads from a URL.
 * setData replaces the rows and addData appends to them, and both are followed by a full refresh.
 * Each row binds its InfoHraPlaylist when displayed and reports a tap to the listener with its
 * layout position and that same object.
 */
package com.melvinix.orbiter.vit.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.info.InfoHraPlaylist;
import com.melvinix.orbiter.vit.listener.ListenerHraPlaylistClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterHraPlaylist extends RecyclerView.Adapter<AdapterHraPlaylist.HolderHraPlaylist> {

    /**
     * Rows in display order. addData only appends, so passing the same page twice shows its rows
     * twice.
     */
    private final List<InfoHraPlaylist> mList = new ArrayList<>();
    private final ListenerHraPlaylistClick mListener;

    public AdapterHraPlaylist(ListenerHraPlaylistClick listener) {
        mListener = listener;
    }

    public void setData(List<InfoHraPlaylist> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<InfoHraPlaylist> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderHraPlaylist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_hra_playlist, parent, false);
        return new HolderHraPlaylist(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderHraPlaylist holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so it reaches nothing in the adapter: the listener is passed in, and the bound item
     * is kept in mInfo for the click handler.
     */
    static class HolderHraPlaylist extends RecyclerView.ViewHolder {

        private InfoHraPlaylist mInfo;
        private final TextView titleTv;
        private final ImageView image;

        HolderHraPlaylist(View v, ListenerHraPlaylistClick listener) {
            super(v);

            titleTv = v.findViewById(R.id.vit_item_hra_playlist_name);
            image = v.findViewById(R.id.vit_item_hra_playlist_image);

            v.setOnClickListener(v1 -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        void setInfo(InfoHraPlaylist info) {
            mInfo = info;

            titleTv.setText(info.getTitle());

            String coverUrl = info.getPlaylistCover();
            // With a null or empty URL, any Glide request still tied to this recycled view is
            // cleared first, so a load started for a previous row cannot later replace the default
            // image.
            if (TextUtils.isEmpty(coverUrl)) {
                Glide.with(image.getContext()).clear(image);
                image.setImageResource(R.mipmap.vit_hra_playlist_default);
            } else {
                // The placeholder shows while loading, and the failed variant shows if the request
                // errors.
                Glide.with(image.getContext())
                        .load(coverUrl)
                        .placeholder(R.mipmap.vit_hra_playlist_default)
                        .error(R.mipmap.vit_hra_playlist_default_failed)
                        .into(image);
            }
        }
    }

}
