/*
 * Drives a fixed three-row list in which row 0 shows a song group, row 1 an album group and row 2
 * a playlist group, each bound from its own stored JsonQQ. setDataTrack and setDataAlbum merge a
 * new response into the stored one item by item when the stored response has the same ret, the
 * same msg and a list of the same length, and redraw their row only if an item changed. Otherwise
 * they replace the stored response and stamp each item with parent data and the trace id.
 * setPlayId records the playing song id and sends it to row 0 as a String payload, so the track
 * holder updates without a full rebind. getPlayInfo builds a play request from the stored song
 * list.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.InfoQQAlbum;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQHomeRecently extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values equal the row positions, and getItemViewType maps positions 0 and 1 to the
     * first two types and every other position to the playlist type.
     */
    private final int TYPE_TRACK = 0;
    private final int TYPE_ALBUM = 1;
    private final int TYPE_PLAYLIST = 2;

    private final ListenerQQGroupClick mListener;

    /**
     * Each field is null until its setter first runs, and onBindViewHolder passes it to the holder
     * as it is, null included.
     */
    private JsonQQ mDataTrack, mDataAlbum, mDataPlaylist;

    /**
     * Compared in setPlayId so that an unchanged id sends no notification, and handed to the track
     * holder on every full bind.
     */
    private String mPlayTrackId;

    public AdapterQQHomeRecently(ListenerQQGroupClick listener) {
        mListener = listener;
    }

    /**
     * json must be non-null because its song list is read at once. For example, if the stored list
     * is [A,B,C] and the new list is [A,X,C], only slot 1 is replaced by X and row 0 is notified
     * once.
     */
    public void setDataTrack(JsonQQ json) {
        ArrayList<InfoQQSong> songList = json.getSongList();
        String traceId = json.getTraceId();
        boolean isChange = false;
        // A merge is attempted only when the stored response carries the same ret and msg as the
        // new one.
        if (mDataTrack != null && mDataTrack.getRet() == json.getRet()
                && TextUtils.equals(mDataTrack.getMsg(), json.getMsg())) {
            // The stored trace id is refreshed even when no song turns out to differ.
            mDataTrack.setTraceId(traceId);
            ArrayList<InfoQQSong> oldSongList = mDataTrack.getSongList();
            // A change in length skips the merge and falls through to full replacement below.
            if (oldSongList.size() == songList.size()) {
                for (int index = 0; index < oldSongList.size(); index++) {
                    InfoQQSong oldItem = oldSongList.get(index);
                    InfoQQSong item = songList.get(index);
                    // Equal songs keep the old object in the list and only get the new trace id.
                    if (oldItem.equals(item)) {
                        oldItem.setPlayTraceId(traceId);
                    } else {
                        item.setVitParentType(json.getVitType());
                        item.setVitParentId(json.getId());
                        item.setVitParentId2(json.getMid());
                        item.setPlayTraceId(traceId);
                        // The new song, already stamped, takes the old one's slot in the stored
                        // response's list.
                        oldSongList.set(index, item);
                        isChange = true;
                    }
                }
                if (isChange) {
                    notifyItemChanged(0);
                }
                // Returning here keeps the stored JsonQQ object and discards the new one, whether
                // or not anything changed.
                return;
            }
        }
        // Replacement path: the whole response is adopted and every song gets the parent type,
        // both parent ids and the trace id.
        mDataTrack = json;
        for (InfoQQSong item : songList) {
            item.setVitParentType(json.getVitType());
            item.setVitParentId(json.getId());
            item.setVitParentId2(json.getMid());
            item.setPlayTraceId(traceId);
        }
        notifyItemChanged(0);
    }

    /**
     * Uses the same merge rules as setDataTrack, but albums get only the parent type and the trace
     * id, and the merge path leaves the stored response's own trace id unchanged.
     */
    public void setDataAlbum(JsonQQ json) {
        ArrayList<InfoQQAlbum> albums = json.getAlbums();
        String traceId = json.getTraceId();
        boolean isChange = false;
        if (mDataAlbum != null && mDataAlbum.getRet() == json.getRet()
                && TextUtils.equals(mDataAlbum.getMsg(), json.getMsg())) {
            ArrayList<InfoQQAlbum> oldAlbums = mDataAlbum.getAlbums();
            if (oldAlbums.size() == albums.size()) {
                // Bounding the loop by the new list is the same as using the old list, because the
                // sizes were checked to be equal.
                for (int index = 0; index < albums.size(); index++) {
                    InfoQQAlbum item = oldAlbums.get(index);
                    InfoQQAlbum album = albums.get(index);
                    if (item.equals(album)) {
                        item.setPlayTraceId(traceId);
                    } else {
                        album.setVitParentType(json.getVitType());
                        album.setPlayTraceId(traceId);
                        oldAlbums.set(index, album);
                        isChange = true;
                    }
                }
                if (isChange) {
                    notifyItemChanged(1);
                }
                return;
            }
        }
        mDataAlbum = json;
        for (InfoQQAlbum album : albums) {
            album.setVitParentType(json.getVitType());
            album.setPlayTraceId(traceId);
        }
        notifyItemChanged(1);
    }

    /**
     * Has no merge step, so every call replaces the playlist data and redraws row 2.
     */
    public void setDataPlaylist(JsonQQ json) {
        mDataPlaylist = json;
        notifyItemChanged(2);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so setting null twice notifies only once.
     */
    public void setPlayId(String id) {
        try {
            if (!TextUtils.equals(mPlayTrackId, id)) {
                mPlayTrackId = id;
                // The id is sent as a payload so that the payload overload of onBindViewHolder
                // updates only the play state.
                notifyItemChanged(0, id);
            }
        } catch (Exception e) {
        }
    }

    /**
     * song_ids joins the ids of all stored songs with commas. For ids 11 and 12, the builder holds
     * ",11,12" and substring(1) gives "11,12". With no stored data or an empty list, song_ids is
     * left unset, and the from value is always "2".
     */
    public JsonQQPlay getPlayInfo(InfoQQSong info) {
        JsonQQPlay vitPlay = new JsonQQPlay();
        StringBuilder sb = new StringBuilder();
        if (null != mDataTrack) {
            for (InfoQQSong item : mDataTrack.getSongList()) {
                sb.append(",");
                sb.append(item.getId());
            }
        }
        String songIds = sb.toString();
        if (songIds.length() > 0) {
            vitPlay.setSong_ids(songIds.substring(1));
        }
        vitPlay.setSong_id(info.getId());
        vitPlay.setTraceId(info.getPlayTraceId());
        vitPlay.set_from("2");
        return vitPlay;
    }

    /**
     * The track row uses the track layout with 5, while the album and playlist rows share the
     * playlist layout with 2.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TRACK) {
            View itemView = inflater.inflate(R.layout.vit_qq_list_group_track, parent, false);
            return new HolderQQGroupTrack(itemView, 5, mListener);
        } else {
            View itemView = inflater.inflate(R.layout.vit_qq_list_group_playlist, parent, false);
            if (viewType == TYPE_ALBUM) {
                return new HolderQQGroupAlbum(itemView, 2, mListener);
            } else {
                return new HolderQQGroupPlaylist(itemView, 2, mListener);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, and each holder class is created for only one view type.
        if (holder instanceof HolderQQGroupTrack) {
            ((HolderQQGroupTrack) holder).setInfo(mDataTrack, mPlayTrackId);
        } else if (holder instanceof HolderQQGroupAlbum) {
            ((HolderQQGroupAlbum) holder).setInfo(mDataAlbum);
        } else if (holder instanceof HolderQQGroupPlaylist) {
            ((HolderQQGroupPlaylist) holder).setInfo(mDataPlaylist);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read. A String payload on the track holder updates the play
        // id, and any other case falls to the superclass, which does a full bind.
        if (!payloads.isEmpty() && holder instanceof HolderQQGroupTrack) {
            Object obj = payloads.get(0);
            if (obj instanceof String) {
                ((HolderQQGroupTrack) holder).setPlayId((String) obj);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // The count is always three rows, whether or not any data has arrived.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TRACK;
        } else if (1 == position) {
            return TYPE_ALBUM;
        } else {
            return TYPE_PLAYLIST;
        }
    }
}
