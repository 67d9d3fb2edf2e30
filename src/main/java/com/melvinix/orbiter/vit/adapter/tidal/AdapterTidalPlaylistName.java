/*
 * Lists playlist names and highlights one selected row. The selection is kept in mCheck and is set
 * either by setCheck or by tapping a row. Rows are matched to the selection by URL, not by object
 * identity. A new list from setData therefore keeps the highlight on an entry with the same URL.
 * Every change of selection redraws all rows so the old highlight is cleared.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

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
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterTidalPlaylistName extends RecyclerView.Adapter<AdapterTidalPlaylistName.MyPlaylistNameHolder> {
    private final Context mContext;
    private final List<InfoAirableItem> mList = new ArrayList<>();
    /**
     * Null means no row is highlighted. setCheck(null) returns to that state.
     */
    private InfoAirableItem mCheck = null;
    private final ListenerTidalClick mListenerMyPlaylistClick;

    public AdapterTidalPlaylistName(Context context, ListenerTidalClick listener) {
        mContext = context;
        mListenerMyPlaylistClick = listener;
    }

    public void setData(List<InfoAirableItem> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<InfoAirableItem> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sets the highlight without calling the click listener.
     */
    public void setCheck(InfoAirableItem info) {
        mCheck = info;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyPlaylistNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_myplaylist, parent, false);
        return new MyPlaylistNameHolder(view, mListenerMyPlaylistClick);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPlaylistNameHolder holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * It is an inner class so the holder can read mCheck and mContext and call the outer adapter's
     * notifyDataSetChanged.
     */
    class MyPlaylistNameHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private InfoAirableItem mInfo;
        MyPlaylistNameHolder(@NonNull View itemView, final ListenerTidalClick listener) {
            super(itemView);
            // The inflated layout's root must itself be a TextView, or this cast throws.
            name = (TextView)itemView;
            itemView.setOnClickListener(v -> {
                // The listener runs before mCheck is updated, so during the callback the adapter
                // still holds the previous selection.
                listener.onClick(mInfo);
                mCheck = mInfo;
                notifyDataSetChanged();
            });
        }

        void setInfo(InfoAirableItem info) {
            mInfo = info;
            name.setText(info.getTitle());
            // TextUtils.equals treats two null URLs as equal, so an item without a URL matches a
            // selection without one.
            if(mCheck != null && TextUtils.equals(mCheck.getUrl(), info.getUrl())) {
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                itemView.setBackgroundResource(R.color.vItemBgSelect);
            } else {
                // Holders are recycled, so rows that are not selected must reset the text colour
                // and background. Otherwise the highlight would reappear on other rows. Resource 0
                // removes the background.
                name.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                itemView.setBackgroundResource(0);
            }
        }
    }
}
