/*
 * Shows a releases screen as one vertical list: adapter position 0 is a header with three
 * horizontal album carousels and four section buttons, and every later position is a numbered
 * chart row. setData keeps the whole response for the header and copies its charts into a local
 * list for the rows, so row n reads list index n-1. Clicks from carousels, header buttons and
 * chart rows all go to one ListenerQobuzReleasesClick. Its first argument names the section: 0 to
 * 2 for the carousels and 3 for the chart rows. Header buttons send position -1 and a null album.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzReleases;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.listener.ListenerQobuzReleasesClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class AdapterQobuzReleases extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for adapter position 0 only; getItemViewType returns TYPE_BODY for every other
     * position.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_BODY = 1;
    private final List<InfoQobuzAlbum> mList = new ArrayList<>();
    private final ListenerQobuzReleasesClick mListener;
    /**
     * Stays null until setData runs, and while null getItemCount reports no rows at all, not even
     * the header.
     */
    private JsonQobuzReleases mData;

    public AdapterQobuzReleases(ListenerQobuzReleasesClick listener) {
        mListener = listener;
    }

    /**
     * data must not be null, because getCharts is called on it; the chart list is replaced as a
     * whole and every row is redrawn.
     */
    public void setData(JsonQobuzReleases data) {
        mData = data;
        mList.clear();
        mList.addAll(data.getCharts());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            view = inflater.inflate(R.layout.vit_list_qobuz_releases_head, parent, false);
            return new HolderHead(view, mListener);
        }
        view = inflater.inflate(R.layout.vit_list_qobuz_releases_body, parent, false);
        return new HolderBody(view, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            ((HolderHead) holder).setInfo(mData);
        } else {
            // The header takes position 0, so position 1 maps to mList index 0 and position 5 to
            // index 4.
            InfoQobuzAlbum info = mList.get(position - 1);
            ((HolderBody) holder).setInfo(info);
        }
    }

    @Override
    public int getItemCount() {
        // With 5 charts this returns 6, one header plus five rows; it stays 0 until data is set.
        return null == mData ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0 == position ? TYPE_HEAD : TYPE_BODY;
    }


    /**
     * Builds its three nested adapters and layout managers once per holder; each later bind only
     * pushes new album lists into them.
     */
    static class HolderHead extends RecyclerView.ViewHolder {
        private final AdapterAlbums mAdapter0;
        private final AdapterAlbums mAdapter1;
        private final AdapterAlbums mAdapter2;

        HolderHead(View itemView, ListenerQobuzReleasesClick li) {
            super(itemView);
            Context context = itemView.getContext();

            // Header buttons report their section index with position -1 and a null album, because
            // no single album was clicked.
            itemView.findViewById(R.id.vit_qobuz_releases_0_btn).setOnClickListener(v -> li.onViewClick(0, -1, null));
            itemView.findViewById(R.id.vit_qobuz_releases_1_btn).setOnClickListener(v -> li.onViewClick(1, -1, null));
            itemView.findViewById(R.id.vit_qobuz_releases_2_btn).setOnClickListener(v -> li.onViewClick(2, -1, null));
            itemView.findViewById(R.id.vit_qobuz_releases_3_btn).setOnClickListener(v -> li.onViewClick(3, -1, null));

            // The index each carousel adapter gets matches the button above it, so album clicks
            // and button clicks share section numbers 0 to 2.
            mAdapter0 = new AdapterAlbums(0, li);
            mAdapter1 = new AdapterAlbums(1, li);
            mAdapter2 = new AdapterAlbums(2, li);

            RecyclerView recycler0 = itemView.findViewById(R.id.vit_qobuz_releases_0_recycler);
            recycler0.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recycler0.setAdapter(mAdapter0);

            RecyclerView recycler1 = itemView.findViewById(R.id.vit_qobuz_releases_1_recycler);
            recycler1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recycler1.setAdapter(mAdapter1);

            RecyclerView recycler2 = itemView.findViewById(R.id.vit_qobuz_releases_2_recycler);
            recycler2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recycler2.setAdapter(mAdapter2);
        }

        void setInfo(JsonQobuzReleases data) {
            if (null == data) {
                return;
            }

            // Section order is fixed: 0 holds new releases, 1 recent releases and 2 press awards,
            // in line with the indices given to the adapters.
            mAdapter0.setData(data.getNewReleases());
            mAdapter1.setData(data.getRecentReleases());
            mAdapter2.setData(data.getPressAwards());
        }

        /**
         * Passes true as the first AdapterQobuzAlbums argument and turns album clicks into release
         * clicks tagged with this carousel's index. A card tap becomes onAlbumClick and a play
         * button tap becomes onViewClick.
         */
        private static class AdapterAlbums extends AdapterQobuzAlbums {

            public AdapterAlbums(int index, ListenerQobuzReleasesClick li) {
                super(true, new ListenerQobuzAlbumClick<InfoQobuzAlbum>() {
                    @Override
                    public void itemClick(int position, InfoQobuzAlbum info) {
                        li.onAlbumClick(index, position, info);
                    }

                    @Override
                    public void playBtnClick(int position, InfoQobuzAlbum info) {
                        li.onViewClick(index, position, info);
                    }
                });
            }
        }
    }

    static class HolderBody extends RecyclerView.ViewHolder {
        private final View mLine;
        private final TextView mNum;
        private final ImageView mCover;
        private final TextView mTitle;
        private final TextView mArtist;
        private final View mHiRes;
        private InfoQobuzAlbum mInfo;

        HolderBody(View itemView, ListenerQobuzReleasesClick li) {
            super(itemView);
            mLine = itemView.findViewById(R.id.vit_qobuz_releases_line);
            mNum = itemView.findViewById(R.id.vit_qobuz_releases_num);
            mCover = itemView.findViewById(R.id.vit_qobuz_releases_cover);
            mTitle = itemView.findViewById(R.id.vit_qobuz_releases_title);
            mArtist = itemView.findViewById(R.id.vit_qobuz_releases_artist);
            mHiRes = itemView.findViewById(R.id.vit_qobuz_releases_hi_res);

            // Subtracting 1 turns the layout position into a chart list index. Menu clicks reuse
            // section 3 with a real index, while header button 3 sends -1.
            itemView.findViewById(R.id.vit_qobuz_releases_menu).setOnClickListener(v -> li.onViewClick(3, getLayoutPosition() - 1, mInfo));
            itemView.setOnClickListener(v -> li.onAlbumClick(3, getLayoutPosition() - 1, mInfo));
        }

        void setInfo(InfoQobuzAlbum info) {
            mInfo = info;
            // The rank shown is the layout position itself, so the first chart row, at position 1,
            // reads "1".
            int position = getLayoutPosition();
            // The separator line is hidden only above the first chart row, right under the header.
            mLine.setVisibility(1 == position ? View.INVISIBLE : View.VISIBLE);
            mNum.setText(String.valueOf(position));
            ToolImage.showQobuzImage(mCover, info.getImageUrl());
            mTitle.setText(info.getTitle());
            mArtist.setText(info.getArtistName());
            // GONE rather than INVISIBLE, so the hi-res badge takes no space when it is not shown.
            mHiRes.setVisibility(info.isShowHires() ? View.VISIBLE : View.GONE);
        }
    }
}
