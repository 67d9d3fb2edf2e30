/*
 * Lays out a user's playlists as a grid: one head row, then body rows that each hold up to
 * mSpanCount playlists, then one foot row. setData and onError both write the shared mStatus, and
 * the head row turns that value into a spinner, an empty note or a retryable error message.
 * mStatus starts at -2 for loading. It becomes 0 when data arrives, -1 when the data is empty, or
 * the caller's status on error. Clicks from the head, foot and body rows all go to the inherited
 * mListener, and head actions use negative ids.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.JsonQQMyPlaylist;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;

public class AdapterQQHomeMyH07 extends AdapterQQHomeMy {
    private final int TYPE_HEAD = 0;
    private final int TYPE_BODY = 1;
    private final int TYPE_FOOT = 2;
    private final ArrayList<InfoQQPlaylist> mList = new ArrayList<>();
    /**
     * Playlists per body row; getItemCount divides by it and onBindViewHolder multiplies by it.
     */
    private final int mSpanCount;
    private final int mHeadSum = 1;
    private final int mFootSum = 1;

    /**
     * Head state read by HolderHead.setInfo: -2 shows the spinner, 0 hides the note, -1 shows the
     * empty text, and any other value shows mMessage as a red error.
     */
    private int mStatus = -2;
    private String mMessage;

    public AdapterQQHomeMyH07(int pSpanCount, ListenerQQGroupClick pListener) {
        super(pListener);
        mSpanCount = pSpanCount;
    }

    @Override
    public void setData(JsonQQMyPlaylist pData) {
        mList.clear();
        // Reset to 0 before filling, so any non-empty result clears an earlier empty or error
        // note.
        mStatus = 0;
        for (InfoQQPlaylist pItem : pData.getData()) {
            // Every playlist is stamped with the response's trace id before it is stored.
            pItem.setPlayTraceId(pData.getTraceId());
            mList.add(pItem);
        }
        if (mList.isEmpty()) {
            mStatus = -1;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onError(int pStatus, String pMessage) {
        // An error that arrives after playlists are already shown is dropped, so the grid stays on
        // screen instead of switching to the error note.
        if (!mList.isEmpty()) {
            return;
        }
        mStatus = pStatus;
        mMessage = pMessage;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount is always at least 2, so the head at 0 and the foot at the last position
        // never fall on the same row.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (getItemCount() - 1 == position) {
            return TYPE_FOOT;
        } else {
            return TYPE_BODY;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater tInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            View GroupView = tInflater.inflate(R.layout.vit_qq_list_my_head, parent, false);
            return new HolderHead(GroupView, mListener);
        } else if (viewType == TYPE_FOOT) {
            View GroupView = tInflater.inflate(R.layout.vit_qq_list_my_foot, parent, false);
            return new HolderFoot(GroupView, mListener);
        } else {
            View GroupView = tInflater.inflate(R.layout.vit_qq_list_my_body, parent, false);
            // Body clicks pass the group position as both the position and the child position.
            return new HolderQQHomeMyItem(mSpanCount, GroupView, (pGroupPos, pInfo, pType) -> mListener.onItemClick(pGroupPos, pGroupPos, pInfo, pType));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderQQHomeMyItem) {
            // Example: with 7 playlists and mSpanCount 3, position 3 gives rowStart (3-1)*3 = 6,
            // so that row holds only playlist 6.
            int tRowStart = (position - mHeadSum) * mSpanCount;
            ArrayList<InfoQQPlaylist> pRowItems = new ArrayList<>();
            for (int i = 0; i < mSpanCount; i++) {
                int pIndex = i + tRowStart;
                // The last row may be short; indices past the end are skipped rather than padded.
                if (pIndex < mList.size()) {
                    pRowItems.add(mList.get(pIndex));
                }
            }
            ((HolderQQHomeMyItem) holder).setInfo(pRowItems);
        } else if (holder instanceof HolderHead) {
            ((HolderHead) holder).setInfo(mStatus, mMessage);
        }
    }

    @Override
    public int getItemCount() {
        // Ceiling division: 7 playlists at 3 per row gives (7+2)/3 = 3 body rows, plus head and
        // foot, for 5 items.
        return (mList.size() + mSpanCount - 1) / mSpanCount + mHeadSum + mFootSum;
    }

    static class HolderHead extends RecyclerView.ViewHolder {
        protected final TextView mEmpty;
        protected final View mProgress;

        HolderHead(View view, ListenerQQGroupClick listener) {
            super(view);
            {
                // Ids -1 to -6 are wired only when the inflated head layout contains the collect
                // views.
                View view_collect_album = view.findViewById(R.id.vit_collect_album);
                if (view_collect_album != null) {
                    view_collect_album.setOnClickListener((v) -> listener.onHeadClick(-1, null));
                    view.findViewById(R.id.vit_collect_track).setOnClickListener((v) -> listener.onHeadClick(-2, null));
                    view.findViewById(R.id.vit_collect_playlist).setOnClickListener((v) -> listener.onHeadClick(-3, null));
                    view.findViewById(R.id.vit_collect_singer).setOnClickListener((v) -> listener.onHeadClick(-4, null));
                    view.findViewById(R.id.vit_have_album).setOnClickListener((v) -> listener.onHeadClick(-5, null));
                    view.findViewById(R.id.vit_have_track).setOnClickListener((v) -> listener.onHeadClick(-6, null));
                }
            }
            // -7 is always bound, and a tap on the empty or error note sends -8 to ask for a
            // reload.
            view.findViewById(R.id.vit_playlist_create).setOnClickListener((v) -> listener.onHeadClick(-7, null));

            mProgress = view.findViewById(R.id.vit_progress);
            mEmpty = view.findViewById(R.id.vit_empty);
            mEmpty.setOnClickListener((v) -> {
                // The spinner is shown at once on tap, before the listener starts the reload.
                mEmpty.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                listener.onHeadClick(-8, null);
            });
        }

        void setInfo(int pStatus, String pMessage) {
            if (-2 == pStatus) {
                mProgress.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.GONE);
                if (pStatus == 0) {
                    mEmpty.setVisibility(View.GONE);
                } else {
                    mEmpty.setVisibility(View.VISIBLE);
                    Context pContext = itemView.getContext();
                    if (-1 == pStatus) {
                        // Disabled in the empty state, so tapping "nothing here" does not trigger
                        // a reload.
                        mEmpty.setEnabled(false);
                        mEmpty.setText(pContext.getString(R.string.vit_qq_empty));
                        mEmpty.setTextColor(ContextCompat.getColor(pContext, R.color.vItemText));
                    } else {
                        // Enabled in the error state, so the red message doubles as the retry
                        // button.
                        mEmpty.setEnabled(true);
                        mEmpty.setText(pMessage);
                        mEmpty.setTextColor(ContextCompat.getColor(pContext, R.color.colorRed));
                    }
                }
            }
        }
    }

    static class HolderFoot extends RecyclerView.ViewHolder {

        HolderFoot(View view, ListenerQQGroupClick listener) {
            super(view);
            {
                // Binds the same ids -1 to -6 as the head, but only if the foot layout contains
                // those views.
                View view_collect_album = view.findViewById(R.id.vit_collect_album);
                if (view_collect_album != null) {
                    view_collect_album.setOnClickListener((v) -> listener.onHeadClick(-1, null));
                    view.findViewById(R.id.vit_collect_track).setOnClickListener((v) -> listener.onHeadClick(-2, null));
                    view.findViewById(R.id.vit_collect_playlist).setOnClickListener((v) -> listener.onHeadClick(-3, null));
                    view.findViewById(R.id.vit_collect_singer).setOnClickListener((v) -> listener.onHeadClick(-4, null));
                    view.findViewById(R.id.vit_have_album).setOnClickListener((v) -> listener.onHeadClick(-5, null));
                    view.findViewById(R.id.vit_have_track).setOnClickListener((v) -> listener.onHeadClick(-6, null));
                }
            }
        }
    }
}
