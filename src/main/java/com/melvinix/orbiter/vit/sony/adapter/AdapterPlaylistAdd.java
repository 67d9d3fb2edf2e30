/*
 * Shows playlists as a single-choice list in which the chosen one is drawn highlighted. A row
 * click reaches the caller's listener first and then becomes the new check, and setCheck redraws
 * all rows so the old highlight clears. Rows match the check by playlist id rather than by object,
 * so a new list holding the same id keeps its highlight.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoPlaylist;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterPlaylistAdd extends RecyclerView.Adapter<AdapterPlaylistAdd.HolderSelect> {

    private final List<InfoPlaylist> mList = new ArrayList<>();
    /**
     * Currently chosen playlist; null means no row is highlighted.
     */
    private InfoPlaylist mCheck = null;
    private final ListenerAdapterClick<InfoPlaylist> mListener;

    /**
     * The initial list is copied in without a refresh call.
     */
    public AdapterPlaylistAdd(List<InfoPlaylist> list, ListenerAdapterClick<InfoPlaylist> listener) {
        mList.addAll(list);
        this.mListener = listener;
    }

    public void setInfo(List<InfoPlaylist> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setCheck(InfoPlaylist info) {
        this.mCheck = info;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderSelect onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_myplaylist, parent, false);
        // Wraps the caller's listener so the adapter's own selection changes only after the caller
        // has handled the click.
        return new HolderSelect(v, (position, info) -> {
            mListener.itemClick(position, info);
            setCheck(info);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull HolderSelect holder, int position) {
        holder.setInfo(mCheck, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class HolderSelect extends RecyclerView.ViewHolder {

        private final TextView mText;

        private InfoPlaylist mInfo;

        public HolderSelect(@NonNull View itemView, ListenerAdapterClick<InfoPlaylist> listener) {
            super(itemView);

            mText = itemView.findViewById(R.id.vit_hra_my_playlist_item_title);
            // Reads mInfo at click time, so the click reports the playlist this holder was last
            // bound to.
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        public void setInfo(InfoPlaylist check, InfoPlaylist info) {
            this.mInfo = info;
            mText.setText(info.getName());

            if((check != null) && TextUtils.equals(check.getId(), info.getId())) {
                mText.setTextColor(ContextCompat.getColor(mText.getContext(), R.color.colorAccent));
                itemView.setBackgroundResource(R.color.vItemBgSelect);
            } else {
                mText.setTextColor(ContextCompat.getColor(mText.getContext(), R.color.vItemText));
                // Resource 0 clears the selection background, because a recycled holder may still
                // carry it from an earlier chosen row.
                itemView.setBackgroundResource(0);
            }
        }
    }
}
