/*
 * Lists column tracks as image-and-title cards in one of two modes fixed at construction.
 * Horizontal mode shows every entry and forces each card to a fixed width. The other mode shows at
 * most the first four entries. getItemCount applies this cap, so setInfo, addInfo and binding all
 * follow it.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterColumn : 专栏适配器
 */

public class AdapterColumn extends RecyclerView.Adapter<AdapterColumn.HolderColumn> {
    private final List<InfoTrack> mList = new ArrayList<>();
    private final boolean mHorizontal;
    private final ListenerAdapterClick<InfoTrack> mListener;
    public AdapterColumn(boolean horizontal, ListenerAdapterClick<InfoTrack> listener){
        mHorizontal = horizontal;
        mListener = listener;
    }

    public void setInfo(List<InfoTrack> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The newly shown rows are announced as a range that starts at the old item count. For example,
     * in the horizontal layout with 3 rows and 2 added, positions 3 and 4 are inserted. The list must not be null.
     */
    public void addInfo(List<InfoTrack> list) {
        int count = getItemCount();
        mList.addAll(list);
        // In the capped mode the inserted range can be short or empty. For example, 2 shown rows
        // plus 5 added entries give 2 before and 4 after, so positions 2 and 3 are inserted; with
        // 4 rows already shown, the range is 0.
        notifyItemRangeInserted(count, getItemCount() - count);
    }

    @NonNull
    @Override
    public HolderColumn onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_sony_column, parent, false);
        return new HolderColumn(mHorizontal, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderColumn holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        int count = mList.size();
        if(!mHorizontal){
           // Example: 10 entries show as 4 rows, and 3 entries show as 3.
           return Math.min(4, count);
        }
        return count;
    }

    public static class HolderColumn extends RecyclerView.ViewHolder{
        private InfoTrack mInfo;
        private final ImageView mImage;
        private final TextView mTitle;
        public HolderColumn(boolean horizontal, View view, ListenerAdapterClick<InfoTrack> listener) {
            super(view);
            mImage = view.findViewById(R.id.vit_sony_item_image);
            mTitle = view.findViewById(R.id.vit_sony_item_title);
            // Reports the position at tap time together with the track last bound to this holder.
            view.setOnClickListener(v ->
                    listener.itemClick(getLayoutPosition(), mInfo));

            // Only horizontal cards get replacement layout params, with the width from the dp_200
            // dimension and a height that wraps the content. Other cards keep the params from
            // inflation.
            if(horizontal){
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                (int) ToolSize.getSizeById(R.dimen.dp_200),
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        ));
            }
        }

        public void setInfo(InfoTrack info){
            mInfo = info;
            ToolImage.showImage(
                    mImage, mInfo.getIcon(),
                    R.drawable.vit_sony_default_column,
                    R.drawable.vit_sony_default_column_failed);
            mTitle.setText(mInfo.getName());
        }
    }
}
