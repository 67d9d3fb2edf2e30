/*
 * Shows a Qobuz track list in a RecyclerView as one header row at position 0 followed by one row
 * per entry in mList. The header's look comes from mInfoAll's type: albums and playlists use the
 * Qobuz head holder, and anything else uses a message-only head. Every entry loaded through the
 * InfoAirableItem-based loaders is stamped with its parent's type, URL, page and play URL before
 * it is appended. A change of playing track is pushed as a payload, so only the affected rows
 * rebind. getItemCount shows nothing until mInfoAll is set, only the header while info is shown,
 * and at most five tracks on the home screen.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.VitAirableQobuzBaseFragment;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 列表
 */
public class AdapterAirableQobuzTrack extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types. Only position 0 can get one of the three header types; every other position is
     * TYPE_TRACKS.
     */
    private final int TYPE_HEAD_ALBUM = 0;
    private final int TYPE_HEAD_PLAYLIST = 1;
    private final int TYPE_HEAD_MY_TRACK = 2;
    private final int TYPE_TRACKS = 3;
    /**
     * Id of the track now playing. It is passed to every track holder and compared through
     * isQobuzPlaying.
     */
    private String mPlayTrackId;

    /**
     * Track entries. An adapter position equals the list index plus mHeadSum.
     */
    private final ArrayList<InfoAirableItem> mList = new ArrayList<>();

    /**
     * Number of header rows before the first entry, used for every conversion between list index
     * and adapter position.
     */
    private final int mHeadSum = 1;
    //是否为平板UI 显示功能列表
    private boolean mIsCarLandUI;
    /**
     * When true, getItemCount caps the track rows at previewTrackItem.
     */
    private boolean isHomeShow;
    private final ListenerTidalHomeClick mListener;
    /**
     * Header data. While it is null, getItemCount returns 0 and the list stays empty.
     */
    private InfoAirableItem mInfoAll;
    /**
     * With home mode on and 12 entries, getItemCount gives 1 + min(5, 12) = 6 rows.
     */
    private final int previewTrackItem = 5;

    /**
     * Set only by the first constructor. When it is null, binding the header skips
     * setAdapterHeadInfo.
     */
    private VitAirableQobuzBaseFragment mFragment;

    /**
     * mInfoAll stays null here, so nothing is shown until setData supplies the header info.
     */
    public AdapterAirableQobuzTrack(VitAirableQobuzBaseFragment fragment, boolean isCarLandUI, ListenerTidalHomeClick listener) {
        mFragment = fragment;
        mIsCarLandUI = isCarLandUI;
        mListener = listener;
    }

    /**
     * Fills the list at once from info. mFragment stays null and mIsCarLandUI stays false.
     */
    public AdapterAirableQobuzTrack(InfoAirableItem info, String playTrackId, ListenerTidalHomeClick listener) {
        mPlayTrackId = playTrackId;
        mListener = listener;
        mInfoAll = info;
        mList.clear();
        // Each entry takes the parent's Qobuz type, URL, current page and play URL before it joins
        // the list.
        List<InfoAirableItem> entries = info.getEntries();
        for (InfoAirableItem item : entries) {
            item.setVitQobuzParentType(info.getVitQobuzType());
            item.setVitParentUrl(info.getUrl());
            item.setVitCurrentPage(info.getVitCurrentPage());
            item.setPlayCurrentUrl(info.getPlayCurrentUrl());
        }
        mList.addAll(entries);
    }

    //首页推荐
    public AdapterAirableQobuzTrack(boolean isHomeShow, ListenerTidalHomeClick listener) {
        this.isHomeShow = isHomeShow;
        mListener = listener;
    }

    /**
     * 首页和界面顶部数据
     *
     * @param info item
     * @return 列表是否为空
     */
    public boolean setData(InfoAirableItem info) {
        // Replaces the header and all entries. It returns true when there are no entries, but the
        // header row still shows because mInfoAll is now set.
        mInfoAll = info;
        mList.clear();
        List<InfoAirableItem> entries = info.getEntries();
        for (InfoAirableItem item : entries) {
            item.setVitQobuzParentType(info.getVitQobuzType());
            item.setVitParentUrl(info.getUrl());
            item.setVitCurrentPage(info.getVitCurrentPage());
            item.setPlayCurrentUrl(info.getPlayCurrentUrl());
        }
        mList.addAll(entries);
        notifyDataSetChanged();
        return entries.isEmpty();
    }

    /**
     * Replaces one page on the basis of 20 entries per page. With 55 entries and page 2, it keeps
     * the first 40, drops 15 and then appends the new entries; page 0 clears everything. mInfoAll
     * is not changed.
     */
    public void setData(int page, InfoAirableItem info) {
        int size = mList.size();
        if (size > page * 20) {
            mList.subList(page * 20, mList.size()).clear();
        }

        List<InfoAirableItem> entries = info.getEntries();
        for (InfoAirableItem item : entries) {
            item.setVitQobuzParentType(info.getVitQobuzType());
            item.setVitParentUrl(info.getUrl());
            item.setVitCurrentPage(info.getVitCurrentPage());
            item.setPlayCurrentUrl(info.getPlayCurrentUrl());
        }
        mList.addAll(entries);
        notifyDataSetChanged();
    }

    /**
     * Appends a page. The existing size is taken before adding, so it gives the list index of the
     * first new entry.
     */
    public void addData(InfoAirableItem info) {
        int size = mList.size();
        List<InfoAirableItem> entries = info.getEntries();
        for (InfoAirableItem item : entries) {
            item.setVitQobuzParentType(info.getVitQobuzType());
            item.setVitParentUrl(info.getUrl());
            item.setVitCurrentPage(info.getVitCurrentPage());
            item.setPlayCurrentUrl(info.getPlayCurrentUrl());
        }
        mList.addAll(entries);
        // The insert position is size + mHeadSum because the header comes before the first entry.
        notifyItemRangeInserted(size + mHeadSum, entries.size());
    }

    /**
     * Appends the entries as they are, without the parent stamping, and refreshes every row.
     */
    public void addData(List<InfoAirableItem> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        // pos is a list index, so the removed adapter row is pos + mHeadSum.
        mList.remove(pos);
        notifyItemRemoved(pos + mHeadSum);
    }

    /**
     * Called when the playing track changes. Only rows that match the old or the new id are
     * refreshed.
     */
    public void setPlayId(String id) {
        try {
            // The same id again returns early, so no rows are refreshed.
            if (TextUtils.equals(mPlayTrackId, id)) return;
            String oldId = mPlayTrackId;
            // The new id is stored before the scan, so it stays in place even if the scan throws
            // and the exception is swallowed.
            mPlayTrackId = id;
            // Walks adapter positions and converts each to a list index. The id is passed as a
            // payload, so those rows take the light rebind path.
            for (int i = mHeadSum; i < getItemCount(); i++) {
                InfoAirableItem info = mList.get(i - mHeadSum);
                if (info.isQobuzPlaying(oldId) || info.isQobuzPlaying(id))
                    notifyItemChanged(i, id);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the only header. If mInfoAll is null, or its type is neither album nor
        // playlist, the message-only head is used.
        if (position == 0) {
            if (mInfoAll == null) return TYPE_HEAD_MY_TRACK;
            EnumAirableQobuzType type = mInfoAll.getVitQobuzType();
            if (type == EnumAirableQobuzType.ALBUM) return TYPE_HEAD_ALBUM;
            return type == EnumAirableQobuzType.PLAYLIST ? TYPE_HEAD_PLAYLIST : TYPE_HEAD_MY_TRACK;
        }
        return TYPE_TRACKS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Album and playlist share one head layout. The wrapped listener forwards every call to
        // mListener first.
        if (viewType == TYPE_HEAD_ALBUM || viewType == TYPE_HEAD_PLAYLIST) {
            View root = mInflater.inflate(R.layout.vit_list_airable_track_head_qobuz, parent, false);
            return new HolderAirableQobuzTrackHead(root, mIsCarLandUI, new ListenerTidalHomeClick() {
                @Override
                public void onHeadClick(int type, InfoAirableItem info) {
                    mListener.onHeadClick(type, info);
                }

                @Override
                public void onItemClick(int position, InfoAirableItem info, int type) {
                    mListener.onItemClick(position, info, type);
                    // An item type of -4 sets showInfo, which collapses getItemCount to the header
                    // alone. An item type of -5 clears it and brings the track rows back.
                    if (-4 == type) {
                        mInfoAll.setShowInfo(true);
                        notifyDataSetChanged();
                    } else if (-5 == type) {
                        mInfoAll.setShowInfo(false);
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (viewType == TYPE_HEAD_MY_TRACK) {
            View root = mInflater.inflate(R.layout.vit_list_qobuz_details_track, parent, false);
            return new HolderTrackHeadOther(root);
        } else {
            View root = mInflater.inflate(R.layout.vit_list_airable_qobuz_track, parent, false);
            // Track rows get the home flag, mHeadSum and the shared listener.
            return new HolderAirableQobuzTrack(root, isHomeShow, mHeadSum, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderAirableQobuzTrackHead) {
            ((HolderAirableQobuzTrackHead) holder).setInfo(mInfoAll);
            // The fragment, if there is one, receives the header info each time the header binds.
            if (null != mFragment) mFragment.setAdapterHeadInfo(mInfoAll);
        } else if (holder instanceof HolderTrackHeadOther) {
            ((HolderTrackHeadOther) holder).setInfo(mInfoAll);
        } else if (holder instanceof HolderAirableQobuzTrack) {
            // Converts the adapter position back to a list index by removing the header row.
            int index = position - mHeadSum;
            InfoAirableItem item = mList.get(index);
            ((HolderAirableQobuzTrack) holder).setInfo(item, mPlayTrackId);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload (from setPlayId) only updates a track row's playing state. Every
        // other case goes to the full two-argument bind.
        if (!payloads.isEmpty() && holder instanceof HolderAirableQobuzTrack) {
            ((HolderAirableQobuzTrack) holder).setInfo(mPlayTrackId);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        if (mInfoAll == null) return 0;
        // While info is shown, only the header row is counted.
        if (mInfoAll.isShowInfo()) return 1;
        int size = mList.size();
        if (isHomeShow) size = Math.min(previewTrackItem, size);
        return mHeadSum + size;
    }

    //获取最后一个item
    public InfoAirableItem getEndItem() {
        // Returns the last entry, or null when the list is empty.
        int size = mList.size();
        if (size > 0) {
            return mList.get(size - 1);
        }
        return null;
    }

    public void changePlaylistInfo(String dataMsg, String playlist) {

    }

    /**
     * Header for types other than album and playlist. It shows only the message description held
     * by the header info.
     */
    static class HolderTrackHeadOther extends RecyclerView.ViewHolder {
        private final TextView mEmpty;

        HolderTrackHeadOther(View view) {
            super(view);
            mEmpty = view.findViewById(R.id.vit_airable_head_Empty);
        }

        void setInfo(InfoAirableItem info) {
            // Null info hides the whole row. Recycled views have visibility set again to VISIBLE
            // otherwise.
            if (info == null) {
                itemView.setVisibility(View.GONE);
                return;
            }else itemView.setVisibility(View.VISIBLE);
            InfoTidalMessage message = info.getMessage();
            // The empty-message text shows only when the info carries a message.
            if (message != null) {
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setText(message.getDescription());
            } else mEmpty.setVisibility(View.GONE);
        }
    }
}
