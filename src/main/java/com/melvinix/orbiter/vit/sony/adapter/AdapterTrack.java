/*
 * Feeds a RecyclerView that shows one head row followed by the tracks of a list. The
 * SONY_TYPE_TRACK given at construction decides which part of an InfoSonyBody setInfo reads, and
 * which layout and holder each row gets. Adapter position 0 is always the head and track i sits at
 * position i + HEAD_SUM, so every conversion between list index and adapter position adds or
 * subtracts HEAD_SUM. For album and playlist types setInfo also keeps an InfoResource in mInfo,
 * which head binding, the favorite and rename methods and getPlayJson read. showDes and
 * showMultiple are shared view state: showDes reduces the list to the head alone, and showMultiple
 * puts track rows into selection mode, whose per-track flags live on the InfoTrack objects.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyFragment;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyTrackBaseFragment;
import com.melvinix.orbiter.vit.sony.info.InfoResource;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.JsonPlay;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterItemClick;

import java.util.List;

public class AdapterTrack extends AdapterTrackBase<RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's life; setInfo, onCreateViewHolder, onBindViewHolder, getItemCount
     * and getPlayJson all branch on it.
     */
    private final SONY_TYPE_TRACK mType;
    // 列表顶部 head 的数量
    private final int HEAD_SUM = 1;
    /**
     * getItemViewType returns TYPE_HEAD only for position 0 and TYPE_TRACK for every other row.
     */
    private final int TYPE_HEAD = 0, TYPE_TRACK = 1;
    /**
     * Stays null when the list constructor is used; head binding then skips setAdapterHeadInfo.
     */
    private VitSonyTrackBaseFragment mFragment;
    private final ListenerAdapterItemClick mListener;
    /**
     * Only setInfo assigns this, for ALBUM, PLAYLIST and PLAYLIST_MY; for other types it stays
     * null, which setFavorite checks but changeFavorite and changePlaylistName do not.
     */
    private InfoResource mInfo;
    // 是否在 head 显示描述，其他隐藏
    private boolean showDes;
    // 显示多选功能
    private boolean showMultiple;
    private boolean mIsCarLandUI = false;//自定义车机UI

    public AdapterTrack(VitSonyTrackBaseFragment fragment,
                        boolean isCarLandUI,
                        SONY_TYPE_TRACK type,
                        ListenerAdapterItemClick listener) {
        mFragment = fragment;
        this.mIsCarLandUI = isCarLandUI;
        mType = type;
        mListener = listener;
    }

    /**
     * Builds an adapter whose tracks are already known: it copies the given list into mList and
     * marks trackId as the playing track, with no fragment attached.
     */
    public AdapterTrack(SONY_TYPE_TRACK type,
                        String trackId,
                        List<InfoTrack> list,
                        ListenerAdapterItemClick listener) {
        mType = type;
        mPlayTrackId = trackId;
        mList.clear();
        mList.addAll(list);
        mListener = listener;
    }

    /**
     * With more false the earlier tracks are dropped first; a caller loading a further page passes
     * true so the new tracks are appended after the existing rows.
     */
    public int setInfo(InfoSonyBody body, boolean more) {
        if (!more)
            mList.clear();
        List<InfoTrack> list;
        if (SONY_TYPE_TRACK.MY == mType) {
            list = body.getFollowPage().getTrackFollowPage().getContent();
        } else if (SONY_TYPE_TRACK.FREE == mType) {
            list = body.getChannelItemPage().getContent();
        } else {
            // Album and public playlist responses carry an InfoResource whose favorite flag is
            // refreshed from VitSonyFragment's stored favorites, because the head row shows that
            // flag.
            if (SONY_TYPE_TRACK.ALBUM == mType) {
                mInfo = body.getResource();
                mInfo.setFavorite(VitSonyFragment.isFavoriteAlbum(mInfo.getId()));
                list = mInfo.getTrackList();
            } else if (SONY_TYPE_TRACK.PLAYLIST == mType) {
                mInfo = body.getResource();
                mInfo.setFavorite(VitSonyFragment.isFavoritePlaylist(mInfo.getId()));
                list = mInfo.getTrackResourcePage().getContent();

            } else if (SONY_TYPE_TRACK.PLAYLIST_MY == mType) {
                // 我自己的 Playlist 子目录
                mInfo = body.getPlaylist();
                list = mInfo.getTracks();

            } else if (SONY_TYPE_TRACK.RANKING == mType) {
                // 单个 Ranking 的歌曲列表
                list = body.getRankingTrack();
            } else {
                // Every other type reads the album page content.
                list = body.getAlbumPage().getContent();
            }
        }

        mList.addAll(list);
        // A full refresh is used because the head row may change along with the tracks.
        notifyDataSetChanged();
        // 返回本次加入的歌曲数量，list 为空时返回 0
        return list.size();
    }

    public void setFavorite(boolean isFavorite) {
        if (null == mInfo)
            return;
        mInfo.setFavorite(isFavorite);
        // Favorite 的按钮是在 head 位置
        notifyItemChanged(0);
    }

    // 从列表中删除一首歌
    public void removeItem(int pos) {
        // For an out-of-range pos, remove throws before notifyItemRemoved runs; the catch swallows
        // it, so neither the list nor the view changes.
        try {
            mList.remove(pos);
            notifyItemRemoved(pos + HEAD_SUM);
        } catch (Exception e) {
        }
    }

    public boolean isShowDes() {
        return showDes;
    }

    public void setShowDes(boolean showDes) {
        this.showDes = showDes;
        // A full refresh is needed because getItemCount switches between the head alone and the
        // head plus all tracks.
        notifyDataSetChanged();
    }

    public boolean isShowMultiple() {
        return showMultiple;
    }

    public void setShowMultiple(boolean showMultiple) {
        this.showMultiple = showMultiple;
        if (!showMultiple) {
            // 多选取消后，需要取消已经选中的歌曲

            for (InfoTrack info : mList) {
                if (info.getMultiple())
                    info.setMultiple(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only tracks whose flag actually differs are changed and notified, at i + HEAD_SUM; with 3
     * tracks of which 0 and 2 are already selected, selecting all notifies only position 2.
     */
    public void setMultipleAll(boolean isAll) {
        boolean changed;
        for (int i = 0; i < mList.size(); i++) {
            InfoTrack info = mList.get(i);
            changed = isAll != info.getMultiple();
            if (!changed)
                continue;
            info.setMultiple(isAll);
            notifyItemChanged(i + HEAD_SUM);
        }
    }

    public int getMultipleSum() {
        int i = 0;
        for (InfoTrack info : mList) {
            if (info.getMultiple())
                i++;
        }
        return i;
    }

    public String getMultipleIds() {
        StringBuilder sb = new StringBuilder();
        for (InfoTrack info : mList) {
            if (info.getMultiple()) {
                sb.append(",");
                sb.append(info.getId());
            }
        }

        // Each selected id is written with a leading comma, and substring(HEAD_SUM), which equals
        // 1, cuts the first one off; ids a and b give ",a,b" and then "a,b", while no selection
        // returns an empty string.
        return sb.length() > 1 ? sb.substring(HEAD_SUM) : "";
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The head uses the album layout for ALBUM, the playlist layout for both playlist types,
        // and an empty-hint layout for every other type.
        if (viewType == TYPE_HEAD) {
            if (SONY_TYPE_TRACK.ALBUM == mType) {
                View view = inflater.inflate(R.layout.vit_list_sony_head_album, parent, false);
                return new HolderSonyHeadAlbum(view, mIsCarLandUI, mListener);

            } else if (SONY_TYPE_TRACK.PLAYLIST == mType || SONY_TYPE_TRACK.PLAYLIST_MY == mType) {
                View view = inflater.inflate(R.layout.vit_list_sony_head_playlist, parent, false);
                return new HolderHeadPlaylist(view, mIsCarLandUI, mListener);

            } else {
                View view = inflater.inflate(R.layout.vit_list_sony_head_empty, parent, false);
                return new HolderHeadEmpty(view);
            }

        } else {
            // FREE rows reuse the search album layout; only ALBUM rows get the album item, which
            // needs its neighbouring tracks.
            if (SONY_TYPE_TRACK.ALBUM == mType) {
                View view = inflater.inflate(R.layout.vit_list_sony_track_item_album, parent, false);
                return new HolderTrackAlbum(view, mListener);

            } else if (SONY_TYPE_TRACK.FREE == mType) {
                View view = inflater.inflate(R.layout.vit_list_sony_search_album, parent, false);
                return new HolderTrackFree(view, mListener);

            } else {
                View view = inflater.inflate(R.layout.vit_list_sony_track_item, parent, false);
                return new HolderTrack(view, mListener);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            // Passed to each head holder; HolderHeadEmpty shows its empty hint when this is true.
            boolean isListNull = mList.isEmpty();
            if (SONY_TYPE_TRACK.ALBUM == mType) {
                ((HolderSonyHeadAlbum) holder).setInfo(isListNull, mInfo, showDes);
                // 需要把基本信息传递给 Item 各个位置显示
                if (mFragment != null) {
                    mFragment.setAdapterHeadInfo(mInfo, mType);
                }

            } else if (SONY_TYPE_TRACK.PLAYLIST == mType) {
                ((HolderHeadPlaylist) holder).setInfoPublic(isListNull, mInfo, showDes);
                // 需要把基本信息传递给 Item 各个位置显示
                if (mFragment != null) {
                    mFragment.setAdapterHeadInfo(mInfo, mType);
                }
            } else if (SONY_TYPE_TRACK.PLAYLIST_MY == mType) {
                ((HolderHeadPlaylist) holder).setInfoUser(isListNull, mInfo, showDes);
                // 需要把基本信息传递给 Item 各个位置显示
                if (mFragment != null) {
                    mFragment.setAdapterHeadInfo(mInfo, mType);
                }

            } else {
                ((HolderHeadEmpty) holder).setInfo(isListNull);
            }

        } else {
            // Turns the adapter position into a list index, so position 1 is track 0.
            int pos = position - HEAD_SUM;
            if (SONY_TYPE_TRACK.ALBUM == mType) {
                // 前一首与后一首歌曲，首尾时为 null
                InfoTrack info0, info1;
                // For pos 0 there is no previous track; otherwise position - 2 equals pos - 1. The
                // next track, mList.get(position), is pos + 1 and becomes null when position
                // equals the size; with 4 tracks, position 4 is pos 3 and gets neighbours at index
                // 2 and null.
                if (pos == 0)
                    info0 = null;
                else
                    info0 = mList.get(position - 2);

                if (mList.size() == position)
                    info1 = null;
                else
                    info1 = mList.get(position);

                ((HolderTrackAlbum) holder).setInfo(showMultiple, mPlayTrackId, mList.get(pos), info0, info1);

            } else if (SONY_TYPE_TRACK.FREE == mType) {
                ((HolderTrackFree) holder).setInfo(mPlayTrackId, mList.get(pos));

            } else {
                ((HolderTrack) holder).setInfo(showMultiple, mPlayTrackId, mList.get(pos));
            }
        }
    }

    @Override
    public int getItemCount() {
        // While showDes is true only the head row is counted, which hides every track.
        if (!showDes) {
            int sum = mList.size();
            if (SONY_TYPE_TRACK.RANKING_HOME == mType) {
                // 首页的Ranking，最多 5 条
                sum = Math.min(5, sum);
            }
            return sum + HEAD_SUM;
        }
        return HEAD_SUM;
    }

    public InfoResource getInfo() {
        return mInfo;
    }

    /**
     * 改变多个地方的收藏按钮
     *
     * @param favorite 收藏状态：true 已收藏；false 未收藏
     */
    public void changeFavorite(boolean favorite) {
        // Needs mInfo to be set by setInfo first, that is, an ALBUM, PLAYLIST or PLAYLIST_MY
        // adapter.
        mInfo.setFavorite(favorite);
        notifyItemChanged(0);
    }

    /**
     * 修改歌单名称
     * @param name new name
     */
    public void changePlaylistName(String name) {
        mInfo.setName(name);
        notifyItemChanged(0);
    }

    /**
     * 从我创建的Playlist列表中，删除一首歌曲
     *
     * @param pos 歌曲在列表中的位置
     */
    public void deletePlaylistTrack(int pos) {
        mList.remove(pos);
        // HEAD_SUM skips the head row. An out-of-range pos throws from remove.
        notifyItemRemoved(pos + HEAD_SUM);
    }

    /**
     * 以逗号拼接所有歌曲的 ID
     */
    public String getTrackIds() {
        // Uses the same leading-comma trick as getMultipleIds but joins every track, selected or
        // not; an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (InfoTrack info : mList) {
            sb.append(",");
            sb.append(info.getId());
        }
        return sb.length() > 1 ? sb.substring(1) : "";
    }

    public JsonPlay getPlayJson() {
        return getPlayJson(null);
    }

    /**
     * Album lists also pass mInfo, so the play request carries the album resource; id, which is
     * null in the no-argument overload, is handed to JsonPlay unchanged.
     */
    public JsonPlay getPlayJson(String id) {
        if (SONY_TYPE_TRACK.ALBUM == mType) {
            return new JsonPlay(mInfo, mList, id);
        }
        return new JsonPlay(mList, id);
    }

    /**
     * Makes the same album or plain choice as getPlayJson, but uses the JsonPlay constructors that
     * take no track id.
     */
    public JsonPlay getPlayJsonMultiple() {
        if (SONY_TYPE_TRACK.ALBUM == mType) {
            return new JsonPlay(mInfo, mList);
        }
        return new JsonPlay(mList);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_TRACK;
    }
}
