/*
 * Binds one home-page section: a title, an "all" button, and a nested RecyclerView of preview
 * items. That inner list uses a Tidal or a Qobuz adapter, chosen once at construction. setInfo
 * drives a load state stored in the item's vitStatus and asks the listener to load when the state
 * is 0. setInfo(String) only passes a new play id on to the inner adapter.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableItemQobuz;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderAirableItemPreview extends RecyclerView.ViewHolder {

    protected final TextView mTitle;
    protected final View mBtnAll;
    private final int mSize6;
    private final int mSize12;
    protected final View mPreview;
    protected final View mProgress;
    protected final TextView mEmpty;
    private InfoAirableItem mInfo;
    private final ListenerTidalHomeClick mListener;
    protected final RecyclerView mRecycler;
    private AdapterAirableItemTidal mAdapterItemTidal;
    private AdapterAirableItemQobuz mAdapterItemQobuz;

    /**
     * Only one inner adapter is created; the other stays null, which is why setInfo checks both.
     */
    HolderAirableItemPreview(@NonNull View itemView, boolean isQobuz, ListenerTidalHomeClick listener) {
        super(itemView);

        mListener = listener;
        mSize6 = ToolSize.getSize(6.0F);
        mSize12 = ToolSize.getSize(12.0F);
        mTitle = itemView.findViewById(R.id.vit_tidal_home_item_title);
        mBtnAll = itemView.findViewById(R.id.vit_tidal_home_item_btn);
        mBtnAll.setOnClickListener(v -> listener.onHeadClick(getLayoutPosition(), mInfo));

        mPreview = itemView.findViewById(R.id.vit_tidal_home_item_preview);
        mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
        mEmpty = itemView.findViewById(R.id.vit_tidal_home_item_failed);
        // The empty-message view reports type −98, but it is enabled only when the status is −1.
        mEmpty.setOnClickListener(v -> listener.onItemClick(getLayoutPosition(), mInfo, -98));
        mRecycler = itemView.findViewById(R.id.vit_tidal_home_item_recycler);
        if (isQobuz) {
            mAdapterItemQobuz = new AdapterAirableItemQobuz(true, listener);
            mRecycler.setAdapter(mAdapterItemQobuz);
        } else {
            mAdapterItemTidal = new AdapterAirableItemTidal(true, listener);
            mRecycler.setAdapter(mAdapterItemTidal);
        }
    }

    void setInfo(InfoAirableItem info, String id) {
        mInfo = info;
        Context context = itemView.getContext();

        mTitle.setText(info.getTitle());

        // A section without a URL hides its button and preview and returns before the status
        // handling, so no load is requested.
        if (TextUtils.isEmpty(info.getUrl())) {
            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
            mBtnAll.setVisibility(View.INVISIBLE);
            mPreview.setVisibility(View.GONE);
            return;
        }
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));

        mBtnAll.setVisibility(View.VISIBLE);
        mPreview.setVisibility(View.VISIBLE);

        // Status trace: 0 becomes 1, and the listener is called with −99. A status of −1 shows
        // vitMessage, and −2 shows the message description. A status of 2 becomes −2 when there
        // are no entries, or 3 otherwise. Status 1 shows the progress view, −1 and −2 show the
        // message, and any other value shows neither.
        int status = info.getVitStatus();
        if (status == 0) {
            status = 1;
            // Written back to the item, so a later rebind at status 1 does not fire −99 again.
            info.setVitStatus(1);
            mListener.onItemClick(getLayoutPosition(), mInfo, -99);
        } else if (-1 == status) {
            mEmpty.setText(info.getVitMessage());
        } else if (-2 == status) {
            mEmpty.setText(info.getMessageDescription());
        } else if (2 == status) {
            if (info.getEntriesCanNull() == null) {
                status = -2;
                info.setVitStatus(-2);
                mEmpty.setText(info.getMessageDescription());
            } else {
                status = 3;
                info.setVitStatus(3);
            }

        }

        mProgress.setVisibility(1 == status ? View.VISIBLE : View.GONE);

        mEmpty.setVisibility(-1 == status || -2 == status ? View.VISIBLE : View.GONE);
        mEmpty.setEnabled(-1 == status);

        // Playlists and items matching "content:moods" stack their inner list vertically with only
        // bottom padding; all others scroll horizontally with side padding.
        if (info.isTypePlaylist() || info.isContainsEquals("content:moods")) {
            mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            mRecycler.setPadding(0, 0, 0, mSize12);
        } else {
            mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mRecycler.setPadding(mSize6, 0, mSize6, 0);
        }

        // Passes the play id so the inner list can mark the playing entry.
        if (mAdapterItemTidal != null) {
            mAdapterItemTidal.setData(info, id);
        }
        if (mAdapterItemQobuz != null) {
            mAdapterItemQobuz.setDataByParent(info, id);
        }
    }

    void setInfo(String id) {
        if (mAdapterItemTidal != null) {
            mAdapterItemTidal.setPlayId(id);
        }
        if (mAdapterItemQobuz != null) {
            mAdapterItemQobuz.setPlayId(id);
        }
    }
}
