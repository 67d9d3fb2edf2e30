/*
 * Package-private adapter that lists category names from a given list and reports the tapped
 * category with its position. The list reference is kept as passed, with no setter or refresh, so
 * the shown rows change only if the caller changes that list and refreshes the adapter itself.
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

class AdapterSelect extends RecyclerView.Adapter<AdapterSelect.HolderSelect> {

    /**
     * Held by reference; the adapter never copies or replaces it.
     */
    private final List<InfoCategories> mList;
    private final ListenerAdapterClick<InfoCategories> mListener;

    public AdapterSelect(List<InfoCategories> list, ListenerAdapterClick<InfoCategories> listener) {
        this.mList = list;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public HolderSelect onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_sony_select_item, parent, false);
        return new HolderSelect(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderSelect holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class HolderSelect extends RecyclerView.ViewHolder {

        private final TextView mText;

        private InfoCategories mInfo;

        public HolderSelect(@NonNull View itemView, ListenerAdapterClick<InfoCategories> listener) {
            super(itemView);

            // Looks up the same text id as the playlist home item row, so this layout must define
            // that id too.
            mText = itemView.findViewById(R.id.vit_sony_playlist_text);

            // The whole row is clickable, and mInfo is read at tap time so a recycled holder
            // reports its current category.
            itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
        }

        public void setInfo(InfoCategories info) {
            this.mInfo = info;

            mText.setText(info.getName());
        }
    }
}
