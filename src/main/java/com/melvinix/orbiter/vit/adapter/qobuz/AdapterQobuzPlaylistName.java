/*
 * Shows a single-choice list of playlist names, drawing the row whose id equals mCheck's id in
 * accent text on the selected background. Tapping a row first reports it to the listener, then
 * makes it the checked playlist and redraws all rows; setCheck sets the selection from outside.
 * The holder is an inner class so it can read and change mCheck and call notifyDataSetChanged.
 * trackId is only stored and returned for the caller, and nothing in the adapter reads it.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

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
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylistLite;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzPlaylistName extends RecyclerView.Adapter<AdapterQobuzPlaylistName.MyPlaylistNameHolder> {

    private final ListenerQobuzAlbumClick<InfoQobuzPlaylistLite> mListenerMyPlaylistClick;
    private final List<InfoQobuzPlaylistLite> mList = new ArrayList<>();
    /**
     * Null means no row is selected. Matching is by id, so an object with an equal id from another
     * list still highlights the row.
     */
    private InfoQobuzPlaylistLite mCheck = null;
    /**
     * Used to resolve the colour resources in setInfo.
     */
    private final Context mContext;

    public AdapterQobuzPlaylistName(Context context, ListenerQobuzAlbumClick<InfoQobuzPlaylistLite> listener) {
        mContext = context;
        mListenerMyPlaylistClick = listener;
    }

    public void setData(List<InfoQobuzPlaylistLite> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void setCheck(InfoQobuzPlaylistLite check) {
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
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.listview_item_myplaylist, parent, false);
        return new MyPlaylistNameHolder(item, mListenerMyPlaylistClick);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPlaylistNameHolder holder, int position) {
        InfoQobuzPlaylistLite info = mList.get(position);
        holder.setInfo(info);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyPlaylistNameHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private InfoQobuzPlaylistLite mInfo;

        MyPlaylistNameHolder(View view, final ListenerQobuzAlbumClick<InfoQobuzPlaylistLite> listener) {
            super(view);
            // The root of listview_item_myplaylist must itself be a TextView, or this cast throws
            // ClassCastException.
            name = (TextView) view;

            view.setOnClickListener(v -> {
                // The listener runs before mCheck changes, and the whole list is then redrawn so
                // the old selection loses its highlight.
                listener.itemClick(getLayoutPosition(), mInfo);
                mCheck = mInfo;
                notifyDataSetChanged();
            });
        }

        void setInfo(InfoQobuzPlaylistLite info) {
            this.mInfo = info;

            name.setText(info.getName());

            int color, bg;
            if (mCheck != null && TextUtils.equals(mCheck.getId(), info.getId())) {
                color = R.color.colorAccent;
                bg = R.color.vItemBgSelect;
            } else {
                color = R.color.vItemText;
                // A resource id of 0 clears the background, so recycled rows drop the selected
                // colour.
                bg = 0;
            }

            name.setTextColor(ContextCompat.getColor(mContext, color));
            itemView.setBackgroundResource(bg);
        }
    }
}
