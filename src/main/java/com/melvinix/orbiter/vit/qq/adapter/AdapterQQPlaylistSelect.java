/*
 * Shows a single-choice list of playlists. mCheck holds the selected playlist id, and each bind
 * colours the row whose id matches it. A row click first calls the external listener, then records
 * that row's id as selected and rebinds every row.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQPlaylistSelect extends RecyclerView.Adapter<AdapterQQPlaylistSelect.HolderSelect> {
    private final List<InfoQQPlaylist> mList;
    private final ListenerAdapterClick<InfoQQPlaylist> mListener;
    /**
     * Null means no row is highlighted.
     */
    private String mCheck = null;

    public AdapterQQPlaylistSelect(ListenerAdapterClick<InfoQQPlaylist> listener) {
        this.mList = new ArrayList<>();
        this.mListener = listener;
    }

    public boolean setData(List<InfoQQPlaylist> list) {
        this.mList.clear();
        this.mList.addAll(list);
        this.notifyDataSetChanged();
        // list must be non-null; returns true when it is empty.
        return list.isEmpty();
    }

    public void setCheck(String playListId) {
        this.mCheck = playListId;
        // Rebinds every row because the position of the previously highlighted row is not tracked.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderSelect onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_myplaylist, parent, false);
        return new HolderSelect(view, (position, info) -> {
            // The listener runs before the selection changes, so the old highlight is still in
            // place during the call.
            mListener.itemClick(position, info);
            setCheck(info.getId());
        });
    }

    @Override
    public void onBindViewHolder(@NonNull HolderSelect holder, int position) {
        holder.setInfo(mList.get(position), mCheck);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class HolderSelect extends RecyclerView.ViewHolder {
        private final TextView mText;
        private InfoQQPlaylist mInfo;

        public HolderSelect(View itemView, ListenerAdapterClick<InfoQQPlaylist> listener) {
            super(itemView);
            this.mText = itemView.findViewById(R.id.vit_hra_my_playlist_item_title);
            // Reports the item bound at click time, together with the current layout position.
            itemView.setOnClickListener(v -> listener.itemClick(this.getLayoutPosition(), this.mInfo));
        }

        public void setInfo(InfoQQPlaylist info, String check) {
            this.mInfo = info;
            this.mText.setText(info.getTitle());
            Context ctx = this.mText.getContext();

            // A row is highlighted only when a selection exists and its id matches this playlist's
            // id.
            if (null != check && TextUtils.equals(check, info.getId())) {
                mText.setTextColor(ContextCompat.getColor(ctx, R.color.colorAccent));
                itemView.setBackgroundResource(R.color.vItemBgSelect);
            } else {
                mText.setTextColor(ContextCompat.getColor(ctx, R.color.vItemText));
                // Resource 0 clears the background, so a recycled holder does not keep an earlier
                // highlight.
                itemView.setBackgroundResource(0);
            }
        }
    }

}
