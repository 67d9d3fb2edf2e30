/*
 * Shows one category section: an optional heading and a three-column grid of its subcategories
 * through AdapterPlaylistHomeItem, with an empty tip when there are none. A subcategory click
 * writes the parent category's id and name onto the subcategory, then forwards it to the listener
 * given at construction.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoCategories;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;

import java.util.List;

public class HolderPlaylistMy extends RecyclerView.ViewHolder {

    private final ListenerAdapterClick mListener;
    private final TextView mTitle;
    private final RecyclerView mRecycler;
    private final TextView mEmpty;

    public HolderPlaylistMy(@NonNull View itemView, ListenerAdapterClick listener) {
        super(itemView);
        mListener = listener;

        mTitle = itemView.findViewById(R.id.vit_sony_item_title);
        mEmpty = itemView.findViewById(R.id.vit_sony_item_empty);

        mRecycler = itemView.findViewById(R.id.vit_sony_item_recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
    }

    public void setInfo(InfoCategories info) {
        String name = info.getName();
        // A null or empty name hides the heading.
        mTitle.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        mTitle.setText(name);

        final List<InfoCategories> list = info.getSubCategoryList();
        // getSubCategoryList must return a non-null list; an empty one shows the tip and still
        // sets an empty adapter.
        mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built on every bind, and its lambda captures this bind's info and name,
        // so clicks always report the category currently shown.
        AdapterPlaylistHomeItem adapterItem = new AdapterPlaylistHomeItem(list, (position, subCategory) -> {
            subCategory.setParentId(info.getId());
            subCategory.setParentName(name);
            mListener.itemClick(position, subCategory);
        });
        mRecycler.setAdapter(adapterItem);
    }
}
