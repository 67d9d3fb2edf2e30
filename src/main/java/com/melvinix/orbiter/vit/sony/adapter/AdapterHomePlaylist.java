/*
 * Shows playlist categories as titled sections, each with its sub-categories in a nested
 * three-column grid. Every bind builds a new AdapterPlaylistHomeItem for the inner grid. A tap
 * inside the grid is forwarded to the outer listener with the parent category's id and name
 * written onto the tapped sub-category.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoCategories;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterHomePlaylist : 歌单适配器
 */

public class AdapterHomePlaylist extends RecyclerView.Adapter<AdapterHomePlaylist.HolderHomePlaylist> {
    private final List<InfoCategories> mList = new ArrayList<>();
    private final ListenerAdapterClick<InfoCategories> mListener;
    /**
     * Copies the given entries; the other constructor starts empty and relies on setInfo.
     */
    public AdapterHomePlaylist(List<InfoCategories> list, ListenerAdapterClick<InfoCategories> listener){
        mList.addAll(list);
        mListener = listener;
    }
    public AdapterHomePlaylist(ListenerAdapterClick<InfoCategories> listener){
        mListener = listener;
    }

    public void setInfo(List<InfoCategories> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderHomePlaylist onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_sony_home_playlist, parent, false);
        return new HolderHomePlaylist(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderHomePlaylist holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HolderHomePlaylist extends RecyclerView.ViewHolder{
        private final ListenerAdapterClick<InfoCategories> mListener;
        private final TextView mTitle, mEmpty;
        private final RecyclerView mRecycler;
        public HolderHomePlaylist(View view, ListenerAdapterClick<InfoCategories> listener) {
            super(view);
            mListener = listener;
            mTitle = view.findViewById(R.id.vit_sony_item_title);
            mEmpty = view.findViewById(R.id.vit_sony_item_empty);
            mRecycler = view.findViewById(R.id.vit_sony_item_recycler);
            // The layout manager is set once per holder; only the adapter is replaced on each
            // rebind.
            mRecycler.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        }

        public void setInfo(InfoCategories info){
            String name = info.getName();
            // An empty or null name hides the section title.
            mTitle.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
            mTitle.setText(name);
            List<InfoCategories> list = info.getSubCategoryList();

            // The sub-category list must not be null. An empty list shows the empty-state text,
            // and the grid then has no rows.
            mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

            AdapterPlaylistHomeItem adapterItem = new AdapterPlaylistHomeItem(list, (position, subCategory) -> {
                // The parent fields are written onto the sub-category object itself before it is
                // passed on, so they stay set after the call. The position is the index within the
                // inner grid, not the section.
                subCategory.setParentId(info.getId());
                subCategory.setParentName(name);
                mListener.itemClick(position, subCategory);
            });
            mRecycler.setAdapter(adapterItem);
        }
    }
}
