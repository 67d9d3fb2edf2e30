/*
 * Shows tracks as image-only cards. setInfo replaces the entries, and each bind stores the track
 * in its HolderMiddle and loads the icon through ToolImage with placeholder and failure drawables.
 * A tap on a card reports the adapter position and the bound track to the listener.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterBannerMiddle : 适配器
 */

public class AdapterBannerMiddle extends RecyclerView.Adapter<AdapterBannerMiddle.HolderMiddle> {
    private final List<InfoTrack> mList = new ArrayList<>();
    private final ListenerAdapterClick<InfoTrack> mListener;
    public AdapterBannerMiddle(ListenerAdapterClick<InfoTrack> listener){
        mListener = listener;
    }

    public void setInfo(List<InfoTrack> list){
        mList.clear();
        // The list must not be null. Its entries are copied into the adapter's own list, so later
        // additions to or removals from the caller's list do not affect the rows.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HolderMiddle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_sony_banner_middle, parent, false);
        return new HolderMiddle(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderMiddle holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HolderMiddle extends RecyclerView.ViewHolder{
        private InfoTrack mInfo;
        private final ImageView mImage;
        public HolderMiddle(View view, ListenerAdapterClick<InfoTrack> listener) {
            super(view);
            mImage = view.findViewById(R.id.vit_sony_item_image);
            // The position is read when the tap happens, and mInfo is whatever setInfo last
            // stored, so the click reports the row currently bound to this holder.
            view.setOnClickListener(v ->
                listener.itemClick(getLayoutPosition(), mInfo));
        }

        public void setInfo(InfoTrack info){
            mInfo = info;
            ToolImage.showImage(
                    mImage, mInfo.getIcon(),
                    R.drawable.vit_sony_default_banner_middle,
                    R.drawable.vit_sony_default_banner_middle_failed);
        }

    }
}
