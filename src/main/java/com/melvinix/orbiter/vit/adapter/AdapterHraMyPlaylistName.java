/*
 * Lists the user's playlists as one text row each and marks one of them as selected. The selected
 * entity is kept in mCheck, which the inner holder class reads when binding and writes when a row
 * is tapped. Either that tap or setCheck triggers a full rebind, so the old row loses its
 * highlight and the new one gains it. Rows match the selection by playlist id, not by object
 * identity.
 */
package com.melvinix.orbiter.vit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.HraMyPlaylistEntity;
import com.melvinix.orbiter.vit.listener.ListenerHraMyPlaylistClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterHraMyPlaylistName extends RecyclerView.Adapter<AdapterHraMyPlaylistName.MyPlaylistNameHolder> {

    /**
     * Rows owned by the adapter; setData copies the given elements in, so later changes to the
     * caller's list do not show here.
     */
    private final List<HraMyPlaylistEntity> mList = new ArrayList<>();
    private final ListenerHraMyPlaylistClick mListenerMyPlaylistClick;
    /**
     * Current selection; null means no row is highlighted.
     */
    private HraMyPlaylistEntity mCheck = null;
    private final Context mContext;

    public AdapterHraMyPlaylistName(Context context, ListenerHraMyPlaylistClick listener) {
        mContext = context;
        mListenerMyPlaylistClick = listener;
    }

    public void setData(List<HraMyPlaylistEntity> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setCheck(HraMyPlaylistEntity check) {
        mCheck = check;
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
        // The holder casts the inflated root to TextView, so this layout's root must be a
        // TextView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_myplaylist,parent, false);

        return new MyPlaylistNameHolder(v, mListenerMyPlaylistClick);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPlaylistNameHolder holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override

    public int getItemCount() {
        return mList.size();
    }

    class MyPlaylistNameHolder  extends RecyclerView.ViewHolder {

        private final TextView name;
        private HraMyPlaylistEntity mInfo;


        MyPlaylistNameHolder(View v, ListenerHraMyPlaylistClick listener) {
            super(v);

            name = (TextView)v;

            // The listener gets the layout position and entity before the selection moves. The
            // full rebind afterwards repaints both the previously and the newly selected rows.
            v.setOnClickListener(view -> {
                listener.itemClick(getLayoutPosition(), mInfo);
                mCheck = mInfo;
                notifyDataSetChanged();
            });

        }

        void setInfo(HraMyPlaylistEntity info) {
            this.mInfo = info;
            name.setText(info.getPlaylist_title());
            // TextUtils.equals compares by value and treats two nulls as equal, so an entity
            // reloaded by a new setData still matches the saved selection when its id is the same.
            if (null != mCheck && TextUtils.equals(mCheck.getPlaylist_id(), info.getPlaylist_id())) {
                name.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                itemView.setBackgroundResource(R.drawable.vit_press_505050);
            } else {
                name.setTextColor(mContext.getResources().getColor(R.color.vWhite));
                itemView.setBackgroundResource(R.drawable.vit_press_tran2dark);
            }
        }
    }

}
