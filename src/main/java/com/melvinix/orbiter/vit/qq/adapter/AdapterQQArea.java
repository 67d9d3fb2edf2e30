/*
 * Feeds a RecyclerView with one fixed header row followed by one row per shelf in mList, so
 * adapter position p maps to mList index p - mHeadSum. Either setData overload fills the shelves,
 * stamps the response trace id on them and triggers a full refresh. getItemViewType picks a track,
 * album or playlist row from each shelf's EnumQQType, and onCreateViewHolder and onBindViewHolder
 * build and fill the matching holder. setPlayId stores the current track id and sends payload-only
 * refreshes to track rows, while getPlayInfo turns a clicked group and song into a JsonQQPlay
 * request.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQArea;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaShelvesItem;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.qq.info.infoQQAreaShelves;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterQQArea extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes returned by getItemViewType; TYPE_HEAD is also what reaches the default
     * branch of onCreateViewHolder.
     */
    private final int TYPE_HEAD     = 0;
    private final int TYPE_TRACK    = 1;
    private final int TYPE_ALBUM    = 2;
    private final int TYPE_PLAYLIST = 3;

    /**
     * Count of header rows ahead of the shelves; every conversion between adapter positions and
     * mList indexes adds or subtracts it.
     */
    private final int mHeadSum = 1;

    private final String mAreaId;
    private final ArrayList<infoQQAreaShelves> mList = new ArrayList<>();

    private final ListenerQQGroupClick mListener;

    /**
     * Id of the track shown as playing; it is null until setPlayId first runs, which
     * TextUtils.equals compares without error.
     */
    private String mPlayTrackId;

    public AdapterQQArea(String areaId, @NonNull ListenerQQGroupClick listener) {
        super();
        mAreaId   = areaId;
        mListener = listener;
    }

    /**
     * Replaces every shelf with those of the area response, tagging each with the response trace
     * id, then redraws the whole list.
     */
    public void setData(JsonQQArea json) {
        mList.clear();
        for(infoQQAreaShelves item : json.getVitList()) {
            item.setPlayTraceId(json.getTraceId());
            mList.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds one shelf per playlist, copying title, image and total count and fixing its type to
     * 1004. Every song is tagged with the trace id and AREA_TRACK as its parent type before the
     * list is attached; getPlayInfo reads these songs when the area id is "0".
     */
    public void setData(JsonQQ json) {
        final String traceId = json.getTraceId();
        final ArrayList<InfoQQPlaylist> playlists = json.getPlaylists();
        mList.clear();
        for(InfoQQPlaylist playlist : playlists) {
            final infoQQAreaShelves item = new infoQQAreaShelves();
            item.setTitle(playlist.getTitle());
            item.setPlayTraceId(traceId);
            item.setType(1004);
            item.setPic_url(playlist.getImageUrl());
            item.setTotalNum(playlist.getTotalNum());
            final ArrayList<InfoQQSong> songList = playlist.getSongList();
            for(InfoQQSong song : songList) {
                song.setPlayTraceId(json.getTraceId());
                song.setVitParentType(EnumQQType.AREA_TRACK);
            }
            item.setSongList(songList);
            mList.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * 如果当前显示的Adapter所绑定的数据为歌曲数据表，则此处才会执行刷新操作
     * @param id 歌曲id
     */
    public void setPlayId(String id) {
        try {
            // Nothing is redrawn when the id matches the stored one, so repeated calls for the
            // same track cost no refresh.
            if(!TextUtils.equals(mPlayTrackId, id)) {
                mPlayTrackId = id;
                EnumQQType vitType;
                for (int index = 0; index < mList.size(); index++) {
                    vitType = mList.get(index).getVitType();
                    // Only track shelves are refreshed; album and playlist rows are left
                    // untouched.
                    if (EnumQQType.AREA_TRACK != vitType) continue;
                    // Adding mHeadSum skips the header row. A non-empty payload sends the bind
                    // through the partial path, which only refreshes the play indicator.
                    this.notifyItemChanged(index + mHeadSum, id);
                }
            }
        } catch (Exception ignore) {}
    }

    /**
     * group is an adapter position, so the header offset is removed to find the shelf. Each song
     * id is prefixed with a comma and the leading one is cut off: ids 11 and 22 give ",11,22",
     * then "11,22". An empty shelf leaves song_ids unset. The clicked song supplies song_id and
     * trace id.
     */
    public JsonQQPlay getPlayInfo(int group, InfoQQSong info) {
        final JsonQQPlay result = new JsonQQPlay();
        final StringBuilder builder = new StringBuilder();
        final infoQQAreaShelves item = mList.get(group - mHeadSum);
        // Area "0" shelves hold their songs directly, as built by setData(JsonQQ); other areas
        // keep each song inside a shelf item.
        if(TextUtils.equals("0", mAreaId)) {
            for (InfoQQSong song : item.getSongList()) {
                builder.append(",").append(song.getId());
            }
        } else {
            for (JsonQQAreaShelvesItem songItem : item.getItems()) {
                builder.append(",").append(songItem.getSong().getId());
            }
        }

        final String songIds = builder.toString();
        if(songIds.length() > 0) {
            result.setSong_ids(songIds.substring(1));
        }
        result.setSong_id(info.getId());
        result.setTraceId(info.getPlayTraceId());
        result.set_from("2");
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        EnumQQType vitType;
        // Position 0 is the header; position 3 reads mList index 2. Any type other than AREA_TRACK
        // or AREA_ALBUM falls through to the playlist row.
        if(0 != position) {
            vitType = mList.get(position-mHeadSum).getVitType();
            if(EnumQQType.AREA_TRACK == vitType) {
                return TYPE_TRACK;
            } else if(EnumQQType.AREA_ALBUM == vitType) {
                return TYPE_ALBUM;
            } else {
                return TYPE_PLAYLIST;
            }
        } else {
            return TYPE_HEAD;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch(viewType) {
            case TYPE_TRACK:
                final View trackView = inflater.inflate(R.layout.vit_qq_list_group_track, parent,false);
                return new HolderQQGroupTrack(trackView, 5, mListener);

            case TYPE_ALBUM:
                // Album and playlist rows share one layout and differ only in their holder class.
                final View albumView = inflater.inflate(R.layout.vit_qq_list_group_playlist, parent,false);
                return new HolderQQGroupAlbum(albumView, 2, mListener);

            case TYPE_PLAYLIST:
                final View playlistView = inflater.inflate(R.layout.vit_qq_list_group_playlist, parent,false);
                return new HolderQQGroupPlaylist(playlistView, 2, mListener);

            default:
                final View head = inflater.inflate(R.layout.vit_qq_list_area_head, parent,false);
                return new HolderQQAreaHead(head);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header gets the area id and the shelf count, and shows its empty view when the count
        // is 0.
        if(0 == position) {
            ((HolderQQAreaHead)holder).setInfo(mAreaId, mList.size());
        } else {
            final infoQQAreaShelves item = mList.get(position - mHeadSum);
            // The track holder also gets the playing id, so a full rebind keeps the play indicator
            // current, plus a flag for whether the area id is "0".
            if(holder instanceof HolderQQGroupTrack) {
                ((HolderQQGroupTrack) holder).setInfoArea(item, mPlayTrackId, TextUtils.equals("0", mAreaId));
            } else {
                if (holder instanceof HolderQQGroupAlbum) {
                    ((HolderQQGroupAlbum) holder).setInfoArea(item);
                } else if (holder instanceof HolderQQGroupPlaylist) {
                    ((HolderQQGroupPlaylist) holder).setInfoArea(item);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The payload value itself is not read; the holder takes mPlayTrackId, which setPlayId has
        // already updated. Non-track holders reached with a payload are left as they are.
        if(!payloads.isEmpty()) {
            if(holder instanceof HolderQQGroupTrack) {
                ((HolderQQGroupTrack) holder).setPlayId(mPlayTrackId);
            }
        } else {
            // With no payload the base class calls the two-argument onBindViewHolder for a full
            // bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + mHeadSum;
    }

    /* *************************************************************************************
     * HolderQQAreaHead
     * 分区界面标头样式
     * ************************************************************************************* */
    public static class HolderQQAreaHead extends RecyclerView.ViewHolder {

        protected final ImageView mImage;
        protected final TextView mEmpty;

        HolderQQAreaHead(@NonNull View itemView) {
            super(itemView);
            mImage  = itemView.findViewById(R.id.vit_image);
            mEmpty  = itemView.findViewById(R.id.vit_empty);
        }

        /**
         * Picks the header image from three known area ids and falls back to a default image for
         * any other id, null included.
         */
        void setInfo(String id, int size) {
            if(TextUtils.equals("565", id)) {
                mImage.setImageResource(R.drawable.vit_qq_area_565);
            } else if(TextUtils.equals("635", id)) {
                mImage.setImageResource(R.drawable.vit_qq_area_635);
            } else if(TextUtils.equals("660", id)) {
                mImage.setImageResource(R.drawable.vit_qq_area_660);
            } else {
                mImage.setImageResource(R.drawable.vit_qq_area_0);
            }
            mEmpty.setVisibility(0 == size ? View.VISIBLE : View.GONE);
        }
    }

}
