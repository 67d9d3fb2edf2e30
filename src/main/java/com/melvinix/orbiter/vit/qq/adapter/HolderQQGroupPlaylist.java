/*
 * Shows one home-page group of playlists: a title, an all button, progress and empty views and a
 * horizontal RecyclerView run by AdapterQQPlaylist. setInfo binds a loaded JsonQQ and, for holders
 * built with more than one line, replaces the layout manager according to the item count.
 * setInfoArea binds a shelf, clears mInfo and keeps whatever layout manager is current. The all
 * button sends mInfo, building it from the shelf when it is null. Item clicks carry this row's
 * layout position ahead of the adapter position.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaShelvesItem;
import com.melvinix.orbiter.vit.qq.info.infoQQAreaShelves;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;

/**
 * ViewHolder：首页分组
 */

public class HolderQQGroupPlaylist extends RecyclerView.ViewHolder {
    protected final View mProgress;
    protected final TextView mEmpty;
    protected final TextView mTitle;
    protected final View mBtnAll;
    protected final View mPreview;
    protected final RecyclerView mRecycler;

    private final int mLineNumber;
    private final AdapterQQPlaylist mAdapter;

    private JsonQQ mInfo;
    private infoQQAreaShelves mInfoArea;

    HolderQQGroupPlaylist(View itemView, final ListenerQQGroupClick listener) {
        // Single-row form: lineNumber 1 keeps a plain horizontal LinearLayoutManager.
        this(itemView, 1, listener);
    }

    HolderQQGroupPlaylist(View itemView, int lineNumber, final ListenerQQGroupClick listener) {
        super(itemView);

        mLineNumber = lineNumber;
        mTitle = itemView.findViewById(R.id.vit_tidal_home_item_title);
        mBtnAll = itemView.findViewById(R.id.vit_tidal_home_item_btn);
        mPreview = itemView.findViewById(R.id.vit_tidal_home_item_preview);
        mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
        mEmpty = itemView.findViewById(R.id.vit_tidal_home_item_failed);
        mRecycler = itemView.findViewById(R.id.vit_tidal_home_item_recycler);

        // 列表
        Context context = itemView.getContext();
        // This layout manager lasts only until setInfo runs; for multi-row holders setInfo
        // rebuilds it from the item count.
        if (lineNumber > 1) {
            mRecycler.setLayoutManager(new GridLayoutManager(context, lineNumber, RecyclerView.HORIZONTAL, false));
        } else {
            mRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
        mAdapter = new AdapterQQPlaylist(lineNumber, (position, song, type) -> listener.onItemClick(getLayoutPosition(), position, song, type));
        mRecycler.setAdapter(mAdapter);

        // 全部
        mBtnAll.setOnClickListener(v -> {
            // After setInfoArea, mInfo is null, so a JsonQQ of type AREA_PLAYLIST is made from the
            // shelf id and title and kept until the next bind.
            if (null != mInfoArea && null == mInfo) {
                mInfo = new JsonQQ();
                mInfo.setVitType(EnumQQType.AREA_PLAYLIST);
                mInfo.setId(mInfoArea.getId());
                mInfo.setTitle(mInfoArea.getTitle());
            }
            listener.onHeadClick(getLayoutPosition(), mInfo);
        });
    }

    void setInfo(JsonQQ info) {
        mInfo = info;

        // Null info or a negative vit status is treated as loading: progress shows, and the
        // adapter and layout manager stay as they were.
        if (null == info || info.getVitStatus() < 0) {
            mEmpty.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            if (null != info) {
                mTitle.setText(info.getTitle());
            }

            return;
        }

        mTitle.setText(info.getTitle());

        ArrayList<InfoQQPlaylist> items = info.getPlaylists();

        // An empty playlist list or a nonzero ret shows the empty text, with the server msg taking
        // priority over vit_qq_empty; the adapter is still updated.
        if (items.isEmpty() || info.getRet() != 0) {
            mEmpty.setVisibility(View.VISIBLE);

            String msg = info.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                mEmpty.setText(msg);
            } else {
                mEmpty.setText(R.string.vit_qq_empty);
            }
            mProgress.setVisibility(View.GONE);
        } else {
            mEmpty.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
        }

        mAdapter.setData(info);

        // mLineNumber only decides whether rows may vary. More than 6 playlists gives 2 rows,
        // otherwise 1, so 7 items make 2 rows and 6 make 1 whatever lineNumber was. A new layout
        // manager is set on every bind that reaches this point.
        if (mLineNumber > 1) {
            int spanCount = items.size() > (6) ? 2 : 1;

            mRecycler.setLayoutManager(new GridLayoutManager(mRecycler.getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        } else {
            mRecycler.setLayoutManager(new LinearLayoutManager(mRecycler.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    void setInfoArea(infoQQAreaShelves infoArea) {
        mInfoArea = infoArea;
        mInfo = null;

        mProgress.setVisibility(View.GONE);

        // A null shelf shows the empty view and leaves the title, adapter and layout as they were.
        if (null == infoArea) {
            mEmpty.setVisibility(View.VISIBLE);
            return;
        }

        mTitle.setText(infoArea.getTitle());

        ArrayList<JsonQQAreaShelvesItem> items = infoArea.getItems();
        if (items.isEmpty()) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
        mAdapter.setDataArea(infoArea.getPlayTraceId(), items);
    }
}
