/*
 * Lists one detail page: an optional header row followed by result items, each shown either as a
 * track row or as a card. setData decides whether the header exists, only when the page's info is
 * an artist, and getItemCount, getItemViewType and onBindViewHolder all shift positions by
 * mHeadSum. addData appends more results, keeping the header state and the explicit flag from the
 * last setData.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Amazon 歌单详情的列表适配器
 */
public class AdapterAmazonItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; TYPE_HEAD appears only at position 0 when mHeadSum is 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TRACK = 1;
    private static final int TYPE_HEAD = 2;
    private static final int TYPE_ERROR = 3;

    protected final List<InfoAmazonItem> mList = new ArrayList<>();

    protected final Boolean isHorizontal;
    protected final ListenerAmazonHomeClick mListener;

    private String mPlayTrackId;
    /**
     * Number of header rows before the items, either 0 or 1.
     */
    private int mHeadSum = 0;
    private InfoAmazonItem mInfoHead;
    private boolean explicitHide;

    public AdapterAmazonItem(Boolean isHorizontal, ListenerAmazonHomeClick listener) {
        this.isHorizontal = isHorizontal;
        mListener = listener;
    }

    /**
     * The page info is read at once, so data.getInfo() must not return null.
     */
    public void setData(JsonAmazon data) {
        mInfoHead = data.getInfo();

        // For example, an artist page with 12 items has 13 rows, with the items at positions 1 to
        // 12.
        if (EnumTidalTrackType.ARTIST == mInfoHead.getVitType()) {
            mHeadSum = 1;
        } else {
            mHeadSum = 0;
        }

        explicitHide = data.isExplicitHide();
        mList.clear();
        mList.addAll(data.getResultList());
        notifyDataSetChanged();
    }

    /**
     * Appends after the current items; header count and explicit flag stay as set by the last
     * setData.
     */
    public void addData(List<InfoAmazonItem> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setPlayId(String playId) {
        mPlayTrackId = playId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size() + mHeadSum;
    }

    /**
     * Reports whether a position holds a header or track row rather than a card.
     */
    public boolean showFull(int pos) {
        int type = getItemViewType(pos);
        return type == TYPE_HEAD || type == TYPE_TRACK;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeadSum) {
            return TYPE_HEAD;
        }
        InfoAmazonItem track = mList.get(position - mHeadSum);
        EnumTidalTrackType type = track.getVitType();
        // Any other type, album, playlist or artist alike, becomes a card row.
        if (EnumTidalTrackType.TRACK == type) {
            return TYPE_TRACK;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            View view = inflater.inflate(R.layout.vit_list_amazon_track_head_album, parent, false);
            return new HolderHeadAlbum(view, mListener);
        }

        if (viewType == TYPE_TRACK) {
            View view = inflater.inflate(R.layout.vit_list_amazon_track_item, parent, false);
            return new HolderAmazonTrack(view, mHeadSum, mListener);
        }

        // A null orientation flag selects the search-result layout for cards.
        int layout = isHorizontal == null ? R.layout.vit_list_amazon_search_album : R.layout.vit_list_amazon_playlist;
        View view = inflater.inflate(layout, parent, false);
        return new HolderAmazonItem(isHorizontal, view, mHeadSum, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class; both item kinds subtract the header count, and the header
        // gets the page info plus the item count.
        if (holder instanceof HolderAmazonTrack) {
            InfoAmazonItem track = mList.get(position - mHeadSum);
            ((HolderAmazonTrack)holder).setInfo(track, mPlayTrackId, explicitHide);

        } else if (holder instanceof HolderAmazonItem) {
            InfoAmazonItem item = mList.get(position - mHeadSum);
            ((HolderAmazonItem)holder).setInfo(item);

        } else if (holder instanceof HolderHeadAlbum) {
            ((HolderHeadAlbum) holder).setInfo(mInfoHead, mList.size());
        }
    }
}
