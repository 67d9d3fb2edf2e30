/*
 * Shows playlist titles as a single-selection list. Tapping a row calls the listener with the
 * row's layout position and entry, makes that entry the checked one and redraws every row. A row
 * is highlighted when its playlist id equals the checked entry's id. setData replaces the entries
 * and setCheck lets the caller choose the checked entry from outside.
 */
package com.melvinix.orbiter.vit.adapter.hra;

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
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.HraMyPlaylistEntity;
import com.melvinix.orbiter.vit.listener.ListenerHraMyPlaylistClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterHraMyPlaylistName extends RecyclerView.Adapter<AdapterHraMyPlaylistName.MyPlaylistNameHolder> {
    private final List<HraMyPlaylistEntity> mList = new ArrayList<>();
    /**
     * The checked entry, matched by playlist id rather than by reference, so an equal id in a
     * newly set list keeps its highlight. Null means no row is highlighted.
     */
    private HraMyPlaylistEntity mCheck = null;
    private final Context mContext;
    private final ListenerHraMyPlaylistClick mListenerMyPlaylistClick;

    public AdapterHraMyPlaylistName(Context mContext, ListenerHraMyPlaylistClick mListenerMyPlaylistClick) {
        this.mContext = mContext;
        this.mListenerMyPlaylistClick = mListenerMyPlaylistClick;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * show only after another setData call. A null argument fails at addAll.
     */
    public void setData(List<HraMyPlaylistEntity> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row because both the previously checked row and the new one must change
     * colour, and neither position is tracked.
     */
    public void setCheck(HraMyPlaylistEntity entity){
        mCheck = entity;
        notifyDataSetChanged();
    }

    private String trackId;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    @NonNull
    @Override
    public MyPlaylistNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of this layout becomes the holder's TextView, so it has to be a TextView
        // itself.
        View layoutView = LayoutInflater.from((parent.getContext())).inflate(R.layout.listview_item_myplaylist, parent, false);
        return new MyPlaylistNameHolder(layoutView, mListenerMyPlaylistClick);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPlaylistNameHolder holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class MyPlaylistNameHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private HraMyPlaylistEntity mInfo;

        MyPlaylistNameHolder(View view, ListenerHraMyPlaylistClick clickListener) {
            super(view);
            // The cast throws a ClassCastException if the inflated root is not a TextView.
            name = (TextView) view;

            // mInfo is read when the click happens, so the listener gets the entry most recently
            // bound to this recycled holder. The listener runs before the checked entry changes.
            view.setOnClickListener((view1) -> {
                clickListener.itemClick(getLayoutPosition(), mInfo);
                mCheck = mInfo;
                notifyDataSetChanged();
            });
        }

        void setInfo(HraMyPlaylistEntity info) {
            mInfo = info;
            name.setText(info.getPlaylist_title());
            // Both branches set the text colour and background because a recycled holder still
            // carries the style of the row it last showed.
            if (mCheck != null && TextUtils.equals(mCheck.getPlaylist_id(), info.getPlaylist_id())) {
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                itemView.setBackgroundResource(R.color.vItemBgSelect);
            } else {
                name.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                itemView.setBackgroundResource(0);
            }
        }
    }
}
