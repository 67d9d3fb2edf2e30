/*
 * Lists groups as titled sections, each holding its own three-column grid of labels driven by a
 * nested AdapterQQLabel. setData replaces the groups with a full refresh and addData appends them
 * with a range insert. Each section holder remembers the group it shows, and clicks from its inner
 * grid are stamped with that group's id before going to the shared listener.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQGroup;
import com.melvinix.orbiter.vit.qq.info.InfoQQGroupLabel;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQGroupLabel extends RecyclerView.Adapter<AdapterQQGroupLabel.HolderQQGroupLabel> {

    protected final List<InfoQQGroup> mList;

    protected final ListenerQQItemClick mListener;

    public AdapterQQGroupLabel(@NonNull ListenerQQItemClick listener) {
        super();
        mList     = new ArrayList<>();
        mListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(ArrayList<InfoQQGroup> list) {
        mList.clear();
        if(null != list) {
            mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only the appended range is announced: with 4 groups held and 3 added, positions 4 to 6 are
     * inserted. A null list changes nothing.
     */
    public void addData(ArrayList<InfoQQGroup> list) {
        if(null != list) {
            final int start = mList.size();
            mList.addAll(list);
            this.notifyItemRangeInserted(start, list.size());
        }
    }

    @NonNull
    @Override
    public HolderQQGroupLabel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.vit_qq_list_group_playlist, parent,false);
        return new HolderQQGroupLabel(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderQQGroupLabel holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /* *************************************************************************************
     * HolderQQGroupLabel
     * ************************************************************************************* */
    public static class HolderQQGroupLabel extends RecyclerView.ViewHolder {

        private final AdapterQQLabel mAdapter;

        protected final TextView mTitle, mEmpty;
        protected final View mBtnAll, mPreview, mProgress;
        protected final RecyclerView mRecycler;

        private InfoQQGroup mInfo;

        HolderQQGroupLabel(@NonNull View itemView, ListenerQQItemClick listener) {
            super(itemView);
            final Context context = itemView.getContext();
            mTitle    = itemView.findViewById(R.id.vit_tidal_home_item_title);
            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
            mBtnAll   = itemView.findViewById(R.id.vit_tidal_home_item_btn);
            // The all button is made invisible rather than gone, so it still keeps its space in
            // the row, while the progress view is removed from the layout.
            mBtnAll.setVisibility(View.INVISIBLE);
            mPreview  = itemView.findViewById(R.id.vit_tidal_home_item_preview);
            mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
            mProgress.setVisibility(View.GONE);
            mEmpty    = itemView.findViewById(R.id.vit_tidal_home_item_failed);

            mRecycler = itemView.findViewById(R.id.vit_tidal_home_item_recycler);
            mRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            // mInfo is read when a label is clicked, not when the holder is built, so a recycled
            // holder stamps the id of the group it currently shows.
            mAdapter = new AdapterQQLabel((position, song, type) -> {
                song.setMid(mInfo.getId());
                listener.onItemClick(position, song, type); });
            mRecycler.setAdapter(mAdapter);

            // Tool.isH07 decides whether the row's padding is removed.
            if(Tool.isH07(context)) {
                itemView.setPadding(0,0,0,0);
            }
        }

        /**
         * A null group clears the title and the grid and shows the empty view; otherwise the empty
         * view follows whether the label list is empty, and that list is passed to the inner grid
         * either way.
         */
        void setInfo(InfoQQGroup group) {
            mInfo = group;
            if(null == group) {
                mTitle.setText(null);
                mAdapter.setData(new ArrayList<>());
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mTitle.setText(group.getTitle());
                final ArrayList<InfoQQGroupLabel> list = group.getLabel();
                if(list.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                }
                mAdapter.setData(list);
            }
        }
    }

}
