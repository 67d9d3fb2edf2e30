/*
 * Shows a parent item (album, playlist or other list) as one header row followed by its track rows
 * in a RecyclerView. Tracks are loaded through setData, addData2 or addData, which copy the
 * parent's type, mode id, parent URL and page onto each child before appending it to mList.
 * mInfoAll holds the parent: it picks the header type, and getItemCount returns 0 while it is
 * null. Adapter position 0 is always the header, and position p ≥ 1 maps to mList index p − 1,
 * which is why every notify call adds 1. setPlayId repaints only the rows whose playing state
 * changes, using a payload bind.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.fragment.tidal.VitTidalBaseFragment;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterTidalTrack extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*专辑歌单列表*/
    private final int TYPE_HEAD_ALBUM = 0;

    /*其他列表的头部*/
    private final int TYPE_HEAD_LIST = 3;

    /*歌曲*/
    private final int TYPE_TRACKS = 4;

    /**
     * Holds only the track rows, never the header.
     */
    private final List<InfoAirableItem> mList = new ArrayList<>();
    /**
     * When true, getItemCount shows at most five tracks. The fragment constructor always sets it
     * false.
     */
    private final boolean isHomeShow;
    private final ListenerTidalHomeClick mListener;
    /**
     * Id of the playing track. It is handed to each track holder on bind and compared against in
     * setPlayId.
     */
    private String mPlayTrackId;
    /**
     * Parent item: null hides every row, and its isShowInfo flag collapses the list to the header
     * alone.
     */
    private InfoAirableItem mInfoAll;
    private EnumTidalTrackType mType = EnumTidalTrackType.TRACK_HEAD;

    /*List 列表 头部的数量*/
    private final int mHeadSum = 1;

    /*主页面显示5首歌曲*/
    private final int previewTrackItem = 5;
    /**
     * Only passed on to the album header holder.
     */
    private boolean mIsCarLandUI;
    /**
     * Set only by the fragment constructor; when non-null, it receives the parent on each album
     * header bind.
     */
    private VitTidalBaseFragment mFragment;

    /**
     * Leaves mInfoAll null, so nothing is shown until a setData call.
     */
    public AdapterTidalTrack(VitTidalBaseFragment fragment, boolean isCarLandUI, ListenerTidalHomeClick listener) {
        mFragment = fragment;
        mIsCarLandUI = isCarLandUI;
        isHomeShow = false;
        mListener = listener;
    }

    /**
     * A null info leaves the adapter empty, with a count of 0.
     */
    public AdapterTidalTrack(InfoAirableItem info, boolean isHomeShow, String playId, ListenerTidalHomeClick listener) {
        this.isHomeShow = isHomeShow;
        mPlayTrackId = playId;
        mListener = listener;
        if (info != null) {
            setData(info);
        }
    }

    public AdapterTidalTrack(InfoAirableItem info, String playId, ListenerTidalHomeClick listener) {
        this(info, false, playId, listener);
    }

    public AdapterTidalTrack(boolean isHomeShow, ListenerTidalHomeClick listener) {
        this.isHomeShow = isHomeShow;
        mListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(InfoAirableItem info) {
        // mInfoAll must be set before addData2, because addData2 notifies and getItemCount reads
        // mInfoAll.
        mInfoAll = info;
        mList.clear();
        addData2(info);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(InfoAirableItem info, String playTrackId) {
        mInfoAll = info;
        // Updated before the refresh so the rebound rows compare against the new id.
        mPlayTrackId = playTrackId;
        mList.clear();
        addData2(info);
    }

    /**
     * Replaces one page of 20 rows. For example, index 2 with 55 rows gives startIndex 40 and
     * offsetCount 15, so rows 40–54 are dropped and info's entries are appended as the new page.
     * If the list is not longer than startIndex, nothing is dropped. mInfoAll is left unchanged.
     */
    public void setData(int index, InfoAirableItem info) {
        int startIndex = index * 20;
        int offsetCount = mList.size() - startIndex;
        if (offsetCount > 0) {
            mList.subList(startIndex, mList.size()).clear();
        }
        addData2(info);
    }

    public void removeData(int index) {
        // Keeps the first (index − 1) × 20 rows; index 3 keeps 40. The rows are copied first
        // because a subList view would be emptied by mList.clear(). Index 0 gives a negative
        // bound, and subList throws. No notify is sent here.
        List<InfoAirableItem> children = new ArrayList<>(mList.subList(0, (index - 1) * 20));
        mList.clear();
        mList.addAll(children);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData2(InfoAirableItem info) {
        List<InfoAirableItem> childItems = info.getEntries();
        String parentUrl = info.getUrl();
        String vitPage = info.getVitCurrentPage();
        for (InfoAirableItem child : childItems) {
            child.setVitTidalType(EnumTidalTrackType.TRACK);
            EnumTidalTrackType type = info.getVitTidalType();
            child.setVitTidalParentType(type);
            if (type == EnumTidalTrackType.ALBUM || type == EnumTidalTrackType.PLAYLIST) {
                if (type == EnumTidalTrackType.ALBUM) {
                    child.setReleased(info.getReleased());
                }
                child.setVitModeId(parentUrl);
            } else {
                child.setVitModeId(info.getVitModeId());
            }

            child.setVitParentUrl(parentUrl);
            child.setVitCurrentPage(vitPage);
        }
        mList.addAll(childItems);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData(InfoAirableItem info) {
        List<InfoAirableItem> childItems = info.getEntries();
        for (InfoAirableItem child : childItems) {
            child.setSize(info.getSize());
            child.setVitTidalType(EnumTidalTrackType.TRACK);
            EnumTidalTrackType type = info.getVitTidalType();
            child.setVitTidalParentType(type);
            String parentUrl = info.getUrl();
            if (type == EnumTidalTrackType.ALBUM || type == EnumTidalTrackType.PLAYLIST) {
                if (type == EnumTidalTrackType.ALBUM) {
                    child.setReleased(info.getReleased());
                }
                child.setVitModeId(parentUrl);
            } else {
                child.setVitModeId(info.getVitModeId());
            }
            child.setVitParentUrl(parentUrl);
            child.setVitCurrentPage(info.getVitCurrentPage());
        }
        mList.addAll(childItems);
        // Keeps the stored parent's entry list growing together with mList.
        mInfoAll.getContent().addEntries(info.getContent().getEntries());
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<InfoAirableItem> infos) {
        mList.addAll(infos);
        notifyDataSetChanged();
    }

    public int getTrackSize() {
        return mList.size();
    }

    @Nullable
    public InfoAirableItem getEndItem() {
        int count = mList.size();
        if (count > 0) {
            return mList.get(count - 1);
        }
        return null;
    }

    /**
     * If info's entries hold an item with the same URL, that item replaces the given one;
     * otherwise the given item is reused. Only the first mList row with that URL is touched: it is
     * removed when isDelete is true, or else stamped like addData2 and swapped in. Nothing happens
     * if no row matches.
     */
    public void changeData(InfoAirableItem info, InfoAirableItem item, boolean isDelete) {
        List<InfoAirableItem> newItems = info.getEntries();
        String itemUrl = item.getUrl();
        for (InfoAirableItem newItem : newItems) {
            if (TextUtils.equals(itemUrl, newItem.getUrl())) {
                item = newItem;
                break;
            }
        }

        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(itemUrl, mList.get(i).getUrl())) {
                if (isDelete) {
                    mList.remove(i);
                    // Adds 1 to step over the header row.
                    notifyItemRemoved(i + 1);
                    return;
                }
                item.setVitTidalType(EnumTidalTrackType.TRACK);
                EnumTidalTrackType type = info.getVitTidalType();
                item.setVitTidalParentType(type);
                if (type == EnumTidalTrackType.ALBUM || type == EnumTidalTrackType.PLAYLIST) {
                    if (type == EnumTidalTrackType.ALBUM) {
                        item.setReleased(info.getReleased());
                    }
                    item.setVitModeId(info.getUrl());
                } else {
                    item.setVitModeId(info.getVitModeId());
                }
                item.setVitParentUrl(info.getUrl());
                item.setVitCurrentPage(info.getVitCurrentPage());
                mList.set(i, item);
                notifyItemChanged(i + 1);
                return;
            }
        }
    }

     /**
      * position is an mList index, not an adapter position, hence the +1 in the notify.
      */
     public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position + 1);
    }

    /**
     * Loops over adapter positions 1 to getItemCount() − 1, so in home mode only the visible
     * preview rows are checked. With the info view shown, the count is 1 and the loop does
     * nothing. Only the row playing the old id and the row playing the new id get a payload
     * refresh.
     */
    public void setPlayId(String id) {
         try {
            if (!TextUtils.equals(mPlayTrackId, id)) {
                String oldId = mPlayTrackId;
                mPlayTrackId = id;
                for (int i = 1; i < getItemCount(); i++) {
                    InfoAirableItem info = mList.get(i - 1);
                    if (info.isTidalPlaying(oldId) || info.isTidalPlaying(id)) {
                        notifyItemChanged(i, id);
                    }
                }
            }
         } catch (Exception ignored) {
         }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_TRACKS;
        if (position == 0) {
            if (mInfoAll == null) {
                viewType = TYPE_HEAD_LIST;
            } else {
                EnumTidalTrackType type = mInfoAll.getVitTidalType();
                if (EnumTidalTrackType.ALBUM == type || EnumTidalTrackType.PLAYLIST == type) {
                    viewType = TYPE_HEAD_ALBUM;
                } else {
                    viewType = TYPE_HEAD_LIST;
                }
            }
        }
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD_ALBUM) {
            View view = inflater.inflate(R.layout.vit_list_airable_track_head_tidal, parent, false);
            // Wraps the listener: after forwarding a click, vitType −4 sets the parent's show-info
            // flag and −5 clears it. The full refresh then lets getItemCount either shrink the
            // list to the header or restore the tracks.
            return new HolderAirableTidalTrackHead(view, mIsCarLandUI, new ListenerTidalHomeClick() {

                @Override
                public void onHeadClick(int position, InfoAirableItem item) {
                    mListener.onHeadClick(position, item);
                }

                @Override
                public void onItemClick(int position, InfoAirableItem item, int vitType) {
                    mListener.onItemClick(position, item, vitType);
                    if (-4 == vitType) {
                        mInfoAll.setShowInfo(true);
                        notifyDataSetChanged();
                    } else if (-5 == vitType) {
                        mInfoAll.setShowInfo(false);
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (viewType == TYPE_HEAD_LIST) {
            View view = inflater.inflate(R.layout.vit_list_qobuz_details_track, parent, false);
            return new HolderTrackHeadOther(view);
        } else {
            View view = inflater.inflate(R.layout.vit_list_tidal_track_item, parent, false);
            return new HolderTidalTrack(view, isHomeShow, 1, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderAirableTidalTrackHead) {
            ((HolderAirableTidalTrackHead) holder).setInfo(mInfoAll);
            if (mFragment != null) {
                mFragment.setAdapterHeadInfo(mInfoAll);
            }
            return;
        } else if (holder instanceof HolderTrackHeadOther) {
            ((HolderTrackHeadOther) holder).setInfo(mInfoAll);
            return;
        } else if (holder instanceof HolderTidalTrack) {
            InfoAirableItem info = mList.get(position - 1);
            ((HolderTidalTrack) holder).setInfo(info, mPlayTrackId);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload on a track row only refreshes its play state from mPlayTrackId,
        // not from the payload value. Any other case falls back to the full bind.
        if (!payloads.isEmpty() && holder instanceof HolderTidalTrack) {
            ((HolderTidalTrack) holder).setInfo(mPlayTrackId);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        if (mInfoAll == null) {
            return 0;
        }
        if (mInfoAll.isShowInfo()) {
            return mHeadSum;
        }
        int count = mList.size();
        if (isHomeShow) {
            if (count < previewTrackItem) {
                return mHeadSum + count;
            }
            return mHeadSum + previewTrackItem;
        }
        return mHeadSum + count;
    }

    /**
     * Header for lists that are not albums or playlists. It hides itself when the parent is null,
     * and shows the parent's message description only when that text is non-empty.
     */
    static class HolderTrackHeadOther extends RecyclerView.ViewHolder {

        private final TextView mEmpty;

        HolderTrackHeadOther(@NonNull View itemView) {
            super(itemView);
            mEmpty = itemView.findViewById(R.id.vit_airable_head_Empty);
        }

        void setInfo(InfoAirableItem infoAll) {
            if (infoAll == null) {
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);
            String emptyInfo = infoAll.getMessageDescription();
            if (!TextUtils.isEmpty(emptyInfo)) {
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setText(emptyInfo);
            } else {
                mEmpty.setVisibility(View.GONE);
            }
        }
    }
}
