/*
 * Shows one home-page group of albums: a title, an all button, progress and empty views above a
 * horizontal RecyclerView run by AdapterQQAlbum. The row is bound either from a loaded JsonQQ
 * through setInfo or from a shelf through setInfoArea. setInfoArea clears mInfo, and the all
 * button then rebuilds it from the shelf. Album clicks reach ListenerQQGroupClick with this row's
 * layout position put in front of the adapter's own position. The all button sends the row
 * position with mInfo.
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
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaShelvesItem;
import com.melvinix.orbiter.vit.qq.info.infoQQAreaShelves;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;

/**
 * ViewHolder：首页分组
 */

public class HolderQQGroupAlbum extends RecyclerView.ViewHolder {
    protected final View mProgress;
    protected final TextView mEmpty;
    protected final TextView mTitle;
    protected final View mBtnAll;
    protected final View mPreview;
    protected final RecyclerView mRecycler;

    private final int mLineNumber;
    private final AdapterQQAlbum mAdapter;

    private JsonQQ mInfo;
    private infoQQAreaShelves mInfoArea;

    HolderQQGroupAlbum(View itemView, int lineNumber, final ListenerQQGroupClick listener) {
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
        // A horizontal GridLayoutManager takes lineNumber as its row count, so 2 gives two rows
        // scrolling sideways; 1 or less gives a single row.
        if (lineNumber > 1) {
            mRecycler.setLayoutManager(new GridLayoutManager(context, lineNumber, RecyclerView.HORIZONTAL, false));
        } else {
            mRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
        // getLayoutPosition is read when a click happens, so the reported row index follows the
        // holder as the outer list changes.
        mAdapter = new AdapterQQAlbum(lineNumber, (position, song, type) -> listener.onItemClick(getLayoutPosition(), position, song, type));
        mRecycler.setAdapter(mAdapter);

        // 全部
        mBtnAll.setOnClickListener(v -> {
            // This only applies after setInfoArea. mInfo is null then, so a JsonQQ of type
            // AREA_ALBUM is made from the shelf id and title and cached until the next bind. If
            // neither bind has run, the listener gets null.
            if (null != mInfoArea && null == mInfo) {
                mInfo = new JsonQQ();
                mInfo.setVitType(EnumQQType.AREA_ALBUM);
                mInfo.setId(mInfoArea.getId());
                mInfo.setTitle(mInfoArea.getTitle());
            }
            listener.onHeadClick(getLayoutPosition(), mInfo);
        });
    }

    void setInfo(JsonQQ info) {
        mInfo = info;

        // A null info or a negative vit status counts as still loading: progress shows, the empty
        // text hides and the adapter keeps whatever it held.
        if (null == info || info.getVitStatus() < 0) {
            mEmpty.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            if (null != info) {
                mTitle.setText(info.getTitle());
            }

            return;
        }

        mTitle.setText(info.getTitle());

        // No albums or a nonzero ret both show the empty text, preferring the server msg over
        // vit_qq_empty; the adapter still gets info in both cases.
        if (info.getAlbums().isEmpty() || info.getRet() != 0) {
            mEmpty.setVisibility(View.VISIBLE);

            String msg = info.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                mEmpty.setText(msg);
            } else {
                mEmpty.setText(R.string.vit_qq_empty);
            }

        } else {
            mEmpty.setVisibility(View.GONE);
        }
        mProgress.setVisibility(View.GONE);

        mAdapter.setDataNoLoop(info);
    }

    void setInfoArea(infoQQAreaShelves infoArea) {
        mInfoArea = infoArea;
        mInfo = null;

        mProgress.setVisibility(View.GONE);

        // A null shelf shows the empty view but leaves the title and adapter untouched.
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
