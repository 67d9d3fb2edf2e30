/*
 * Shows singers in a RecyclerView list, each row with an image and a title, and turns a tap on a
 * row into an InfoQQSong sent to the shared ListenerQQItemClick with code 300. setData replaces
 * the whole list and redraws every row, while addData appends a page and announces only the
 * inserted range. Each holder keeps the singer it was last bound to, so a tap reports whatever
 * setInfo stored most recently.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQSinger;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌手列表适配器
 */
public class AdapterQQSinger extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: callers' lists are copied in with addAll, so later changes to a passed
     * list show up only after another setData or addData call.
     */
    protected final List<InfoQQSinger> mList = new ArrayList<>();

    protected final ListenerQQItemClick mListener;

    public AdapterQQSinger(ListenerQQItemClick listener) {
        this.mListener = listener;
    }

    /**
     * A null list leaves the adapter empty but still triggers a full redraw.
     */
    public void setData(ArrayList<InfoQQSinger> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current end; with 20 rows and 10 new singers it reports positions 20 to 29
     * as inserted. A null list changes nothing and sends no notification.
     */
    public void addData(ArrayList<InfoQQSinger> list) {
        if (list != null) {
            int startIndex = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_qq_list_singer, parent, false);
        return new HolderQQSinger(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HolderQQSinger.
        InfoQQSinger singer = mList.get(position);
        ((HolderQQSinger) holder).setInfo(singer);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class HolderQQSinger extends RecyclerView.ViewHolder {

        private final ImageView mImage;
        private final TextView mTitle;

        private InfoQQSinger mInfo;

        HolderQQSinger(@NonNull View itemView, ListenerQQItemClick listener) {
            super(itemView);
            mImage = itemView.findViewById(R.id.vit_image);
            mTitle = itemView.findViewById(R.id.vit_title);

            // Set once per holder and reads mInfo at tap time, so a recycled holder reports the
            // singer from its latest bind. Only id, mid and title are copied into the song object.
            itemView.setOnClickListener(v -> {
                InfoQQSong info = new InfoQQSong();
                info.setId(mInfo.getId());
                info.setMid(mInfo.getMid());
                info.setTitle(mInfo.getTitle());
                listener.onItemClick(getLayoutPosition(), info, 300);
            });

        }

        /**
         * Stores the singer for the click handler before filling the image and title.
         */
        void setInfo(InfoQQSinger info) {
            mInfo = info;
            ToolImage.showQQImageSinger(mImage, info.getImageUrl());
            mTitle.setText(info.getTitle());
        }

    }

}
