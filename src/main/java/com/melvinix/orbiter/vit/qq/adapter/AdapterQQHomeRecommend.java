/*
 * Builds the recommend home list. Row 0 is a header, row 1 is a daily song group, and each later
 * row shows one entry of the homepage response's vit list, offset by mHeadSum. getItemViewType
 * derives each row's type from the homepage data. Row 0 shows the header only when rc_item_arr is
 * non-empty, and otherwise shows an empty line row. setDataEveryday merges new daily songs into
 * the stored ones with the same rules as a full replacement fallback, and setDataHomepage rebuilds
 * the whole list. setPlayId sends the playing id as a payload to every row after the header. The
 * payload overload of onBindViewHolder routes String ids and JsonHraBase favorite updates to the
 * holders without a full rebind.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.qq.info.JsonQQRecommend;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQHomeRecommend extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 顶部
    private final int TYPE_HEAD = 0;
    // 每日推荐
    private final int TYPE_EVERYDAY = 1;
    // 主页推荐歌单
    private final int TYPE_HOMEPAGE_PLAYLIST = 3;
    // 主页推荐单曲
    private final int TYPE_HOMEPAGE_TRACK = 4;
    /**
     * Returned for row 0 when the homepage response has no header items, and for every row except
     * row 1 when there is no homepage response.
     */
    private final int TYPE_EMPTY = 5;
    /**
     * The number of rows before the vit list, the header and the daily row. Row n at or beyond 2
     * shows vitList[n - 2].
     */
    private final int mHeadSum = 2;

    private final ListenerQQGroupClick mListener;

    /**
     * Null until set, and row 1 is bound with whatever is stored here, null included.
     */
    private JsonQQ mDataEveryday;
    /**
     * Sets the row count and the type of every row except row 1, so it must be set before those
     * rows can be bound or looked up.
     */
    private JsonQQRecommend mDataHomepage;
    private String mPlayTrackId;

    public AdapterQQHomeRecommend(ListenerQQGroupClick listener) {
        mListener = listener;
    }

    /**
     * json must be non-null. A merge happens only when the stored response has the same ret, the
     * same msg and the same song count. For example, old [A,B] and new [A,C] replace slot 1 with C
     * and notify row 1 once.
     */
    public void setDataEveryday(JsonQQ json) {
        ArrayList<InfoQQSong> songList = json.getSongList();
        if (mDataEveryday != null && mDataEveryday.getRet() == json.getRet()
                && TextUtils.equals(mDataEveryday.getMsg(), json.getMsg())) {
            // The stored trace id is refreshed even if every song compares equal.
            mDataEveryday.setTraceId(json.getTraceId());
            ArrayList<InfoQQSong> oldSongList = mDataEveryday.getSongList();
            // A change in song count falls through to full replacement.
            if (oldSongList.size() == songList.size()) {
                boolean isChange = false;
                for (int i = 0; i < oldSongList.size(); i++) {
                    InfoQQSong oldItem = oldSongList.get(i);
                    InfoQQSong item = songList.get(i);
                    if (oldItem.equals(item)) {
                        oldItem.setPlayTraceId(json.getTraceId());
                    } else {
                        item.setVitParentType(json.getVitType());
                        item.setVitParentId(json.getId());
                        item.setVitParentId2(json.getMid());
                        item.setPlayTraceId(json.getTraceId());
                        oldSongList.set(i, item);
                        isChange = true;
                    }
                }
                if (isChange) {
                    notifyItemChanged(1);
                }
                // The early return keeps the old JsonQQ object as the stored response.
                return;
            }
        }
        // Replacement path: the new response is adopted and each song is stamped with the parent
        // type, both parent ids and the trace id.
        mDataEveryday = json;
        for (InfoQQSong item : songList) {
            item.setVitParentType(json.getVitType());
            item.setVitParentId(json.getId());
            item.setVitParentId2(json.getMid());
            item.setPlayTraceId(json.getTraceId());
        }
        notifyItemChanged(1);
    }

    /**
     * Uses a full refresh because the homepage data decides the row count and the type of rows 0
     * and 2 onward.
     */
    public void setDataHomepage(JsonQQRecommend json) {
        mDataHomepage = json;
        notifyDataSetChanged();
    }

    public void setPlayId(String id) {
        // Stored even when it equals the current id, so every call notifies all rows from 1 to the
        // last one.
        mPlayTrackId = id;
        try {
            // 跳过顶部项
            for (int index = 1; index < getItemCount(); index++) {
                notifyItemChanged(index, id);
            }
        } catch (Exception e) {
        }
    }

    /**
     * position is a row position: 1 reads the daily list, any other value reads
     * vitList[position - 2], e.g. position 4 reads vitList[2]. The matching data must already be set.
     */
    public JsonQQPlay getPlayInfo(int position, InfoQQSong info) {
        JsonQQPlay vitPlay = new JsonQQPlay();
        StringBuilder sb = new StringBuilder();
        ArrayList<InfoQQSong> songList;
        if (1 == position) {
            songList = mDataEveryday.getSongList();
        } else {
            // The position is offset by mHeadSum to reach the vit list entry, and mDataHomepage
            // must be non-null on this path.
            songList = mDataHomepage.getVitList().get(position - mHeadSum).getSongList();
        }
        // A null song list leaves song_ids unset. Otherwise the ids are comma-joined and the
        // leading comma is removed by substring(1).
        if (songList != null) {
            for (InfoQQSong song : songList) {
                sb.append(",");
                sb.append(song.getId());
            }
        }
        String songIds = sb.toString();
        if (songIds.length() > 0) {
            vitPlay.setSong_ids(songIds.substring(1));
        }
        vitPlay.setSong_id(info.getId());
        vitPlay.setTraceId(info.getPlayTraceId());
        // The from value comes from the clicked song itself.
        vitPlay.set_from(info.getPlay_from());
        return vitPlay;
    }

    /**
     * Row 1 is always the daily type, even with no homepage data. For example, a vit list of
     * [playlist entry, song entry] makes row 2 a homepage playlist row and row 3 a homepage track
     * row, because any vit type other than PLAYLIST becomes a track row.
     */
    @Override
    public int getItemViewType(int position) {
        if (1 == position) {
            return TYPE_EVERYDAY;
        }
        if (mDataHomepage != null) {
            if (position != 0) {
                ArrayList<JsonQQ> vitList = mDataHomepage.getVitList();
                int realPosition = position - mHeadSum;
                if (EnumQQType.PLAYLIST == vitList.get(realPosition).getVitType()) {
                    return TYPE_HOMEPAGE_PLAYLIST;
                } else {
                    return TYPE_HOMEPAGE_TRACK;
                }
            } else {
                ArrayList<InfoQQPlaylist> list = mDataHomepage.getRc_item_arr();
                if (list != null && !list.isEmpty()) {
                    return TYPE_HEAD;
                }
            }
        }
        // Reached for row 0 without header items, or for row 0 when mDataHomepage is null.
        return TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The homepage track type has no case of its own and goes to default with 5, while the
        // daily row passes 3. The empty type gets an anonymous holder that no branch of
        // onBindViewHolder ever binds.
        switch (viewType) {
            case TYPE_HOMEPAGE_PLAYLIST: {
                View itemView = inflater.inflate(R.layout.vit_qq_list_group_playlist, parent, false);
                return new HolderQQGroupPlaylist(itemView, mListener);
            }
            case TYPE_HEAD: {
                View itemView = inflater.inflate(R.layout.vit_qq_list_recommend_head, parent, false);
                return new HolderQQRecommendHead(itemView, mListener);
            }
            case TYPE_EMPTY: {
                View view = inflater.inflate(R.layout.vit_qq_list_line, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }
            case TYPE_EVERYDAY: {
                View itemView = inflater.inflate(R.layout.vit_qq_list_group_track, parent, false);
                return new HolderQQRecommendTrack(itemView, 3, mListener);
            }
            default: {
                View itemView = inflater.inflate(R.layout.vit_qq_list_group_track, parent, false);
                return new HolderQQRecommendTrack(itemView, 5, mListener);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The daily row and the homepage track rows both use HolderQQRecommendTrack, so the view
        // type is checked first to send row 1 the daily data instead of a vit list entry.
        int type = getItemViewType(position);
        if (TYPE_EVERYDAY == type) {
            ((HolderQQRecommendTrack) holder).setInfo(mDataEveryday, mPlayTrackId);
        } else if (holder instanceof HolderQQRecommendHead) {
            ((HolderQQRecommendHead) holder).setInfoHead(mDataHomepage);
        } else if (holder instanceof HolderQQGroupPlaylist) {
            // Maps the row to vitList[position - 2], as with the track rows below.
            JsonQQ json = mDataHomepage.getVitList().get(position - mHeadSum);
            ((HolderQQGroupPlaylist) holder).setInfo(json);
        } else if (holder instanceof HolderQQRecommendTrack) {
            JsonQQ json = mDataHomepage.getVitList().get(position - mHeadSum);
            ((HolderQQRecommendTrack) holder).setInfo(json, mPlayTrackId);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read. A String or a JsonHraBase payload returns early even
        // when the holder matches neither branch, so such rows are not rebound. Any other payload
        // goes to the superclass for a full bind.
        if (!payloads.isEmpty()) {
            Object obj = payloads.get(0);
            if (obj instanceof String) {
                String id = (String) obj;
                if (holder instanceof HolderQQRecommendIndividuation) {
                    ((HolderQQRecommendIndividuation) holder).setTrackId(id);
                } else if (holder instanceof HolderQQRecommendTrack) {
                    ((HolderQQRecommendTrack) holder).setTrackId(id);
                }
                return;
            } else if (obj instanceof JsonHraBase) {
                if (holder instanceof HolderQQRecommendIndividuation) {
                    // The favorite call receives the status and whether code equals 1.
                    JsonHraBase json = (JsonHraBase) obj;
                    ((HolderQQRecommendIndividuation) holder).setFavorite(json.getVitStatus(), 1 == json.getCode());
                }
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // With no homepage data this returns 2, the header row and the daily row. Otherwise it
        // returns the vit list size plus 2.
        int size = 0;
        if (mDataHomepage != null) {
            size = mDataHomepage.getVitList().size();
        }
        return size + mHeadSum;
    }
}
