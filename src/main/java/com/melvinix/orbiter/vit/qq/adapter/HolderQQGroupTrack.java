/*
 * Shows one home-page group of tracks as a vertical list run by AdapterQQTrack, with a title, an
 * all button and progress and empty views. setInfo binds a loaded JsonQQ together with the id of
 * what is playing. setInfoArea binds a shelf, and its admin flag decides both how emptiness is
 * judged and which adapter method fills the list. setPlayId later updates only the playing id. The
 * all button sends mInfo, building it from the shelf when setInfoArea left it null.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.infoQQAreaShelves;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

/**
 * ViewHolder：首页分组
 */

public class HolderQQGroupTrack extends RecyclerView.ViewHolder {
    private final View mLayout;
    private final View mTitleLayout;
    protected final View mProgress;
    protected final TextView mEmpty;
    protected final TextView mTitle;
    protected final View mBtnAll;
    protected final RecyclerView mRecycler;

    private final AdapterQQTrack mAdapter;

    private JsonQQ mInfo;
    private infoQQAreaShelves mInfoArea;

    /**
     * Always a vertical list. previewTrackItem, the number of tracks shown, is only passed on to
     * the adapter.
     */
    HolderQQGroupTrack(View itemView, int previewTrackItem, final ListenerQQGroupClick listener) {
        super(itemView);

        mLayout = itemView.findViewById(R.id.vit_item_layout);
        mTitleLayout = itemView.findViewById(R.id.vit_item_title_layout);
        mTitle = itemView.findViewById(R.id.vit_tidal_home_item_title);
        mBtnAll = itemView.findViewById(R.id.vit_tidal_home_item_btn);
        mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
        mEmpty = itemView.findViewById(R.id.vit_tidal_home_item_failed);
        mRecycler = itemView.findViewById(R.id.vit_tidal_home_item_recycler);

        // 列表
        mRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The wrapper replaces the adapter's position with this holder's layout position on item
        // clicks and keeps childPosition. Head clicks pass on with the adapter's position
        // unchanged.
        mAdapter = new AdapterQQTrack(previewTrackItem, new ListenerQQGroupClick() {
            @Override
            public void onHeadClick(int position, JsonQQ info) {
                listener.onHeadClick(position, info);
            }

            @Override
            public void onItemClick(int position, int childPosition, InfoQQSong item, int type) {
                listener.onItemClick(getLayoutPosition(), childPosition, item, type);
            }
        });
        mRecycler.setAdapter(mAdapter);

        // 全部
        mBtnAll.setOnClickListener(v -> {
            // After setInfoArea, mInfo is null, so a JsonQQ of type AREA_TRACK is built from the
            // shelf. Besides id and title it carries the shelf's image, total count and song list,
            // and it stays cached until the next bind.
            if (null != mInfoArea && null == mInfo) {
                mInfo = new JsonQQ();
                mInfo.setVitType(EnumQQType.AREA_TRACK);
                mInfo.setId(mInfoArea.getId());
                mInfo.setTitle(mInfoArea.getTitle());
                mInfo.setImage(mInfoArea.getPic_url());
                mInfo.setTotalNum(mInfoArea.getTotalNum());
                mInfo.setSonglist(mInfoArea.getSongList());
            }
            listener.onHeadClick(getLayoutPosition(), mInfo);
        });
    }

    void setInfo(JsonQQ info, String playId) {
        mInfo = info;

        // Null info or a negative vit status means loading: progress shows, and the adapter keeps
        // its old rows and play id.
        if (null == info || info.getVitStatus() < 0) {
            mEmpty.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            if (null != info) {
                mTitle.setText(info.getTitle());
            }

            return;
        }

        mTitle.setText(info.getTitle());

        // No songs or a nonzero ret shows the empty text, using the server msg first and
        // vit_qq_empty otherwise; the adapter still receives info and playId.
        if (info.getSongList().isEmpty() || info.getRet() != 0) {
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

        mAdapter.setDataNoLoop(info, playId);
    }

    void setInfoArea(infoQQAreaShelves infoArea, String playId, boolean admin) {
        mInfoArea = infoArea;
        mInfo = null;

        mProgress.setVisibility(View.GONE);

        if (null == infoArea) {
            mEmpty.setVisibility(View.VISIBLE);
            return;
        }

        mTitle.setText(infoArea.getTitle());

        // The same admin flag picks the emptiness test on the shelf here and the adapter method
        // below: setDataAreaSa when true, setDataArea otherwise.
        if (infoArea.isEmpty(admin)) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }

        if (admin) {
            mAdapter.setDataAreaSa(infoArea, playId);
        } else {
            mAdapter.setDataArea(infoArea, playId);
        }
    }

    /**
     * Passes only the playing id to the adapter and leaves the bound data as it is.
     */
    void setPlayId(String playId) {
        if (null != mAdapter) {
            mAdapter.setPlayId(playId);
        }
    }
}
