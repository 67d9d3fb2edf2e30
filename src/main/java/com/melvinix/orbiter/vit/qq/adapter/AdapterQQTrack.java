/*
 * Feeds a RecyclerView with one header row followed by song rows taken from a JsonQQ list or from
 * area shelves. mInfoAll holds the list's metadata and picks the header type, and mList holds the
 * songs shown under it, capped at mPreviewTrackItem rows. The load methods replace or append
 * songs, stamping each with its parent list's type, ids and trace id before notifying the view.
 * setPlayId then refreshes only the rows whose playing state changes, through a payload bind that
 * redraws play state alone.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.fragment.VitQQTrackBaseFragment;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaDetail;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaShelvesItem;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.qq.info.infoQQAreaShelves;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQItemClick;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQTrack extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; position 0 takes one of the three head types, every
     * other position is a track row.
     */
    private final int TYPE_HEAD_INFO = 0x01;
    private final int TYPE_HEAD_EMPTY = 0x02;
    private final int TYPE_HEAD_LINE = 0x03;
    private final int TYPE_TRACKS = 0x04;

    /**
     * Metadata of the current list; while it is null the adapter reports no rows at all.
     */
    private JsonQQ mInfoAll;
    private final ArrayList<InfoQQSong> mList = new ArrayList<>();
    private final ListenerQQGroupClick mListener;
    /**
     * Most song rows to show; 1000000 in the later two constructors leaves the list effectively
     * uncapped, while a value of 5 or less makes the header a plain line.
     */
    private final int mPreviewTrackItem;
    /**
     * Number of rows before the first song, so adapter position = song index + mHeadSum.
     */
    private final int mHeadSum = 1;


    private String mPlayTrackId;
    private VitQQTrackBaseFragment mFragment;

    private boolean mIsCarLandUI;
    private boolean isInAlbum;

    public AdapterQQTrack(int previewTrackItem, ListenerQQGroupClick listener) {
        mPreviewTrackItem = previewTrackItem;
        this.mListener = listener;
        isInAlbum = false;
        isHomeShow = true;
    }

    public AdapterQQTrack(VitQQTrackBaseFragment fragment, boolean isCarLandUI, boolean isInAlbum, ListenerQQGroupClick listener) {
        mFragment = fragment;
        mIsCarLandUI = isCarLandUI;
        this.isInAlbum = isInAlbum;
        mPreviewTrackItem = 1000000;
        this.mListener = listener;
    }

    public AdapterQQTrack(ListenerQQGroupClick listener) {
        isInAlbum = false;
        this.mListener = listener;
        mPreviewTrackItem = 1000000;
    }

    /**
     * When a previous list of the same type and size exists, only entries whose ids differ are
     * swapped in, each notified at its own row, to avoid a full redraw. Any other case falls back
     * to setData, and a null infoAll just records the play id.
     */
    public void setDataByGroup(JsonQQ infoAll, String playTrackId) {
        mPlayTrackId = playTrackId;
        if (mInfoAll == null
                || infoAll == null
                || mInfoAll.getVitType() != infoAll.getVitType()) {
            if (infoAll != null) {
                setData(infoAll);
            }
            return;
        }
        ArrayList<InfoQQSong> songList = infoAll.getSongList();
        int sum = songList.size();
        if (mList.size() != sum) {
            setData(infoAll);
            return;
        }
        mInfoAll = infoAll;
        // Only rows inside the preview cap are on screen, so later entries are left unchanged.
        sum = Math.min(mPreviewTrackItem, sum);
        for (int i = 0; i < sum; i++) {
            InfoQQSong newSong = songList.get(i);
            InfoQQSong oldSong = mList.get(i);
            if (!TextUtils.equals(newSong.getId(), oldSong.getId())) {
                stamp(newSong, infoAll);
                mList.set(i, newSong);
                notifyItemChanged(i + mHeadSum);
            }
        }
    }

    /**
     * Marks a song with its list's type, ids, trace id and page data, so it can be played from the
     * list.
     */
    private static void stamp(InfoQQSong song, JsonQQ info) {
        song.setVitParentType(info.getVitType());
        song.setVitParentId(info.getId());
        song.setVitParentId2(info.getMid());
        song.setPlayTraceId(info.getTraceId());
        song.setPlayPage(info.getPlayPage());
        song.setPlayPageSize(info.getPlayPageSize());
    }

    public void setDataNoLoop(JsonQQ inputInfo, String mid) {
        this.mInfoAll = inputInfo;
        this.mPlayTrackId = mid;
        mList.clear();
        mList.addAll(inputInfo.getSongList());
        notifyDataSetChanged();
    }

    /**
     * Returns whether another page should be requested. When the new list has the same size as the
     * current one it is merged in place: equal songs keep their object and only take the new trace
     * id, changed songs are stamped and replaced, and the header is refreshed. Otherwise the list
     * is rebuilt.
     */
    public boolean setData(JsonQQ inputInfo) {
        ArrayList<InfoQQSong> songList = inputInfo.getSongList();
        InfoQQSong song;
        EnumQQType qqType = inputInfo.getVitType();
        // 当前包含数据
        if (mInfoAll != null && mList.size() == songList.size()) {
            mInfoAll = inputInfo;
            for (int i = 0; i < mList.size(); i++) {
                song = mList.get(i);
                InfoQQSong newSong = songList.get(i);
                if (song.equals(newSong)) {
                    song.setPlayTraceId(inputInfo.getTraceId());
                    continue;
                }
                stamp(newSong, inputInfo);
                mList.set(i, newSong);
                notifyItemChanged(i + mHeadSum);
            }
            notifyItemChanged(0);
        } else {
            // 清空后设置数据
            mInfoAll = inputInfo;
            mList.clear();
            for (int i = 0; i < songList.size(); i++) {
                song = songList.get(i);
                stamp(song, inputInfo);
                mList.add(song);
            }
            notifyDataSetChanged();
        }
        // For albums and singers the total count also stops paging, e.g. a total of 30 with 30
        // songs loaded returns false even if has_more is true.
        if (songList.isEmpty()) {
            return false;
        } else if ((qqType == EnumQQType.ALBUM || qqType == EnumQQType.SINGER)
                && Tool.getInt(inputInfo.getTotalNum()) <= mList.size()) {
            return false;
        }
        return inputInfo.isHas_more();
    }

    /**
     * Builds bare metadata holding only the type and copies the songs unstamped; a null list
     * leaves the adapter empty.
     */
    public boolean setData(EnumQQType type, ArrayList<InfoQQSong> inputList) {
        this.mInfoAll = new JsonQQ();
        mInfoAll.setVitType(type);
        mList.clear();
        if (inputList != null) {
            mList.addAll(inputList);
        }
        return false;
    }

    /**
     * Appends a page after stamping each song, and returns whether paging should go on by the same
     * rules as setData.
     */
    public boolean addData(JsonQQ inputInfo) {
        ArrayList<InfoQQSong> inputList = inputInfo.getSongList();
        EnumQQType qqType = inputInfo.getVitType();
        int sum = getItemCount();
        int index = inputList.size();
        for (InfoQQSong song : inputList) {
            stamp(song, inputInfo);
            mList.add(song);
        }
        notifyDataSetChanged();
        if (inputList.isEmpty()) {
            return false;
        } else if ((qqType == EnumQQType.ALBUM || qqType == EnumQQType.SINGER)
                && Tool.getInt(inputInfo.getTotalNum()) <= mList.size()) {
            return false;
        }
        return inputInfo.isHas_more();
    }

    /**
     * Copies the shelf's songs as they are, without stamping parent data or trace id.
     */
    public void setDataAreaSa(infoQQAreaShelves input, String playId) {
        mPlayTrackId = playId;
        JsonQQ jsonQQ = new JsonQQ();
        jsonQQ.setVitType(EnumQQType.AREA_TRACK);
        mInfoAll = jsonQQ;
        mList.clear();
        ArrayList<InfoQQSong> list = input.getSongList();
        mList.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Entries without a song are skipped; each kept song gets the shelf id as parent id and the
     * shelf type as text as its second parent id.
     */
    public void setDataArea(infoQQAreaShelves input, String playId) {
        mPlayTrackId = playId;
        JsonQQ jsonQQ = new JsonQQ();
        jsonQQ.setVitType(EnumQQType.AREA_TRACK);
        mInfoAll = jsonQQ;
        mList.clear();
        ArrayList<JsonQQAreaShelvesItem> list = input.getItems();
        for (int i = 0; i < list.size(); i++) {
            InfoQQSong song =
                    list.get(i).getSong();
            if (song != null) {
                song.setVitParentType(EnumQQType.AREA_TRACK);
                song.setPlayTraceId(input.getPlayTraceId());
                song.setVitParentId(input.getId());
                song.setVitParentId2(String.valueOf(input.getType()));
                mList.add(song);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the last song added, or null when there is no shelf or no entry has a
     * song.
     */
    public String setDataArea(JsonQQAreaDetail input) {
        String lastId = null;
        JsonQQ jsonQQ = new JsonQQ();
        jsonQQ.setVitType(EnumQQType.AREA_TRACK);
        mInfoAll = jsonQQ;
        mList.clear();
        infoQQAreaShelves shelf = input.getShelf();
        if (shelf != null) {
            ArrayList<JsonQQAreaShelvesItem> list = shelf.getItems();
            for (int i = 0; i < list.size(); i++) {
                InfoQQSong song =
                        list.get(i).getSong();
                if (song != null) {
                    song.setVitParentType(EnumQQType.AREA_TRACK);
                    song.setPlayTraceId(input.getTraceId());
                    song.setVitParentId(shelf.getId());
                    song.setVitParentId2(String.valueOf(shelf.getType()));
                    mList.add(song);
                    lastId = song.getId();
                }
            }
        }
        notifyDataSetChanged();
        return lastId;
    }

    /**
     * Appends like setDataArea but keeps existing songs; the view is notified only when a shelf is
     * present.
     */
    public String addDataArea(JsonQQAreaDetail input) {
        String lastId = null;
        infoQQAreaShelves shelf = input.getShelf();
        if (shelf != null) {
            mList.size();
            ArrayList<JsonQQAreaShelvesItem> list = shelf.getItems();
            int index = list.size();
            for (int i = 0; i < index; i++) {
                InfoQQSong song =
                        list.get(i).getSong();
                if (song != null) {
                    song.setVitParentType(EnumQQType.AREA_TRACK);
                    song.setPlayTraceId(input.getTraceId());
                    song.setVitParentId(shelf.getId());
                    song.setVitParentId2(String.valueOf(shelf.getType()));
                    mList.add(song);
                    lastId = song.getId();
                }
            }
            notifyDataSetChanged();
        }
        return lastId;
    }

    /* Function: 设置收藏信息 */
    public void setDataFavorite(boolean isFavorite) {
        // mInfoAll must already be set; row 0 is the header that shows the favorite state.
        mInfoAll.setFavorite(isFavorite);
        notifyItemChanged(0);
    }

    /* Function: 获取播放信息 */
    public JsonQQPlay getPlayInfo(InfoQQSong song, String fromType) {
        JsonQQPlay playInfo = new JsonQQPlay();
        StringBuilder stringBuilder = new StringBuilder();
        for (InfoQQSong songIn : mList) {
            stringBuilder.append(",");
            stringBuilder.append(songIn.getId());
        }
        String songIds = stringBuilder.toString();
        if (songIds.length() > 0) {
            // Drops the leading comma, e.g. ",a,b" becomes "a,b".
            playInfo.setSong_ids(songIds.substring(1));
        }
        if (song == null && !mList.isEmpty()) {
            song = mList.get(0);
        }
        if (song != null) {
            playInfo.setSong_id(song.getId());
            playInfo.setTraceId(song.getPlayTraceId());
            playInfo.set_from(fromType);
        }
        return playInfo;
    }

    /**
     * An index out of range is swallowed and nothing is notified.
     */
    public void removeItem(int index) {
        try {
            mList.remove(index);
            notifyItemRemoved(index + mHeadSum);
        } catch (Exception ignore) {
        }
    }

    /**
     * Rows matching the old or the new id are notified with the id as payload, so they take the
     * payload bind path and only their play state is redrawn.
     */
    public void setPlayId(String mid) {
        try {
            if (!TextUtils.equals(mPlayTrackId, mid)) {
                String oldId = mPlayTrackId;
                this.mPlayTrackId = mid;
                for (int i = mHeadSum; i < getItemCount(); i++) {
                    InfoQQSong song = mList.get(i - mHeadSum);
                    if (song.isPlaying(oldId)
                            || song.isPlaying(mid)) {
                        notifyItemChanged(i, mid);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // A small preview cap shows a line instead of an info header, whatever the list type.
            if (mPreviewTrackItem <= 5) {
                return TYPE_HEAD_LINE;
            } else if (mInfoAll == null) {
                return TYPE_HEAD_EMPTY;
            }
            EnumQQType qqType = mInfoAll.getVitType();
            if (qqType == EnumQQType.ALBUM
                    || qqType == EnumQQType.PLAYLIST
                    || qqType == EnumQQType.TOPLIST) {
                return TYPE_HEAD_INFO;
            }
            return TYPE_HEAD_EMPTY;
        } else {
            return TYPE_TRACKS;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD_INFO) {
            View view = inflater.inflate(R.layout.vit_qq_list_track_head, parent, false);
            return new HolderQQTrackHead(view, mIsCarLandUI, mListener);
        } else if (viewType == TYPE_HEAD_LINE) {
            View view = inflater.inflate(R.layout.vit_qq_list_line, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == TYPE_HEAD_EMPTY) {
            View view = inflater.inflate(R.layout.vit_qq_list_empty, parent, false);
            return new HolderQQEmpty(view);
        } else {
            View view = inflater.inflate(R.layout.vit_qq_list_track, parent, false);
            return new HolderQQTrack(view, isHomeShow, 1, new ListenerQQItemClick() {

                @Override
                public void onItemClick(int position, InfoQQSong song, int subId) {
                    // The row position is passed as both position arguments of the group listener.
                    mListener.onItemClick(position, position, song, subId);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderQQTrack) {
            // Converts the adapter position back to a song index by removing the header row.
            InfoQQSong song = mList.get(position - mHeadSum);
            ((HolderQQTrack) holder).setInfo(song, mPlayTrackId, isInAlbum);
        } else if (holder instanceof HolderQQTrackHead) {
            ((HolderQQTrackHead) holder).setInfo(mInfoAll);
            // Only the fragment constructor sets mFragment, so only that setup receives the header
            // data.
            if (mFragment != null) {
                mFragment.setAdapterHeadInfo(mInfoAll);
            }
        } else if (holder instanceof HolderQQEmpty) {
            boolean show = mInfoAll != null && mList.isEmpty();
            ((HolderQQEmpty) holder).setInfo(show);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload comes from setPlayId, and only track rows can take the cheap update.
        if (!payloads.isEmpty() && holder instanceof HolderQQTrack) {
            ((HolderQQTrack) holder).setInfo(mPlayTrackId);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // When isShowInfo is set only the header row remains; otherwise, e.g. a cap of 5 with 12
        // songs gives 6 rows.
        if (mInfoAll == null) {
            return 0;
        } else if (mInfoAll.isShowInfo()) {
            return mHeadSum;
        }
        int sum = mList.size();
        return mHeadSum + Math.min(mPreviewTrackItem, sum);
    }

    public static class HolderQQEmpty extends RecyclerView.ViewHolder {

        private final View mEmpty;

        HolderQQEmpty(@NonNull View itemView) {
            super(itemView);
            mEmpty = itemView.findViewById(R.id.vit_empty);
        }

        void setInfo(boolean isEmpty) {
            // setInfo receives true only when metadata exists and the list is empty.
            mEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    public void showMessageInfo(boolean isShowInfo) {
        // Like setDataFavorite, needs mInfoAll already set.
        mInfoAll.setShowInfo(isShowInfo);
        notifyDataSetChanged();
    }

    /**
     * Passed to every track row; only the first constructor sets it to true.
     */
    private boolean isHomeShow;

}
