/*
 * Shows category names as clickable text rows and passes the tapped category with its position to
 * the listener. The list is held by reference, not copied. setInfo swaps in a new list object and
 * refreshes everything, and later changes the caller makes to a held list are read on the next
 * bind.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoCategories;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.List;

public class AdapterPlaylistHomeItem extends RecyclerView.Adapter<AdapterPlaylistHomeItem.HolderPlaylistHomeItem> {

    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    private List<InfoCategories> mList;
    private ListenerAdapterClick<InfoCategories> mListener;

    public AdapterPlaylistHomeItem(List<InfoCategories> list, ListenerAdapterClick<InfoCategories> listener) {
        this.mList = list;
        this.mListener = listener;
    }

    public void setInfo(List<InfoCategories> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderPlaylistHomeItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_sony_playlist_item, parent, false);
        return new HolderPlaylistHomeItem(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderPlaylistHomeItem holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HolderPlaylistHomeItem extends RecyclerView.ViewHolder {

        private final TextView mText;
        private InfoCategories mInfo;

        public HolderPlaylistHomeItem(@NonNull View itemView, ListenerAdapterClick<InfoCategories> listener) {
            super(itemView);

            mText = itemView.findViewById(R.id.vit_sony_playlist_text);
            // The listener sits on the text view rather than the whole row, so only taps on the
            // text report a click.
            mText.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        public void setInfo(InfoCategories info) {
            // Keeps the bound category so a click after recycling reports the current one.
            this.mInfo = info;
            mText.setText(info.getName());
        }
    }
}
