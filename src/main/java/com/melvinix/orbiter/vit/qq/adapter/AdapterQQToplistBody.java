/*
 * Shows chart banners in a horizontal RecyclerView row, each item showing only its banner image.
 * setData takes an InfoQQGroup, stamps the group's play trace id onto every chart, stores them and
 * reports whether the group was empty. Each holder has two tap targets: the whole item sends code
 * 600 and the play view sends code 601, both carrying the chart's id, title and trace id to the
 * shared listener. mLineNumber is passed to every new holder and decides whether the holder fixes
 * its own width.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQGroup;
import com.melvinix.orbiter.vit.qq.info.InfoQQGroupToplist;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜专辑类型数据
 * RecyclerView 适配器
 * 列表横向滚动 专辑列
 */

public class AdapterQQToplistBody extends RecyclerView.Adapter<AdapterQQToplistBody.HolderQQPlaylistNoTitle> {

    /**
     * Holds the same chart objects as the group, not copies, so the trace id set in setData is
     * visible through the group as well.
     */
    protected final List<InfoQQGroupToplist> mList = new ArrayList<>();

    /**
     * Given to each holder at creation; a value above zero makes the holder use a fixed width.
     */
    private int mLineNumber = 0;

    protected final ListenerQQItemClick mListener;

    public AdapterQQToplistBody(ListenerQQItemClick listener) {
        mListener = listener;
    }

    /**
     * Replaces all items with the group's charts and returns true when the group had none, letting
     * the caller react to an empty group.
     */
    public boolean setData(InfoQQGroup info) {
        mList.clear();

        String playTraceId = info.getPlayTraceId();
        ArrayList<InfoQQGroupToplist> list = info.getGroupToplist();

        // Each chart gets the group-level trace id so a later click can send it with the chart's
        // id and title.
        for (InfoQQGroupToplist item : list) {
            item.setPlayTraceId(playTraceId);
            mList.add(item);
        }

        notifyDataSetChanged();

        return list.isEmpty();
    }

    @NonNull
    @Override
    public HolderQQPlaylistNoTitle onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vit_qq_list_item, parent, false);
        return new HolderQQPlaylistNoTitle(mLineNumber, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderQQPlaylistNoTitle holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 横行数据
     */
    public static class HolderQQPlaylistNoTitle extends RecyclerView.ViewHolder {

        private final ImageView mImage;

        private InfoQQGroupToplist mInfo;

        HolderQQPlaylistNoTitle(int index, @NonNull View itemView, ListenerQQItemClick listener) {
            super(itemView);
            mImage = itemView.findViewById(R.id.vit_image);
            View vPlay = itemView.findViewById(R.id.vit_play);
            // The title view is hidden because this row shows only the banner image.
            itemView.findViewById(R.id.vit_title).setVisibility(View.GONE);


            // Both handlers read mInfo at tap time, so they report the chart from the latest bind;
            // they differ only in the code, 600 for the item and 601 for the play view.
            itemView.setOnClickListener(v -> {
                InfoQQSong info = new InfoQQSong();
                info.setId(mInfo.getId());
                info.setTitle(mInfo.getTitle());
                info.setPlayTraceId(mInfo.getPlayTraceId());
                listener.onItemClick(getLayoutPosition(), info, 600);
            });

            vPlay.setOnClickListener(v -> {
                InfoQQSong info = new InfoQQSong();
                info.setId(mInfo.getId());
                info.setTitle(mInfo.getTitle());
                info.setPlayTraceId(mInfo.getPlayTraceId());
                listener.onItemClick(getLayoutPosition(), info, 601);
            });

            // Replaces the layout params with a fixed width from the dp_140 dimension, cast to
            // int, and a wrap-content height; with index 0 the inflated params stay as they are.
            if (index > 0) {
                int sizeById = (int) ToolSize.getSizeById(R.dimen.dp_140);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(sizeById, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
            }

        }

        /**
         * Stores the chart for the click handlers and loads the banner picture; the title is not
         * set because its view is hidden.
         */
        void setInfo(InfoQQGroupToplist info) {
            mInfo = info;
            ToolImage.showQQImage(mImage, info.getTop_banner_pic());
        }
    }

}
