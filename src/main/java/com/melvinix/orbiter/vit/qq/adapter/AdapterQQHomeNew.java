/*
 * Builds a "new releases" list: position 0 is a head row with a nested list of the newest tracks,
 * and each later row shows one album. setDataTrack merges fresh track data into mDataTrack and
 * redraws row 0 only when something changed, and setData does the same for each album row.
 * setPlayId sends the now-playing id to row 0 as a payload, so only the highlight is rebound.
 * getPlayInfo reads mDataTrack to build the play request for a tapped song. Album rows map to
 * mList at index position minus mHeadSum throughout.
 */
package com.melvinix.orbiter.vit.qq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * QQ音乐-主页-最新发行
 */
public class AdapterQQHomeNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_HEAD = 0;
    private final int TYPE_BODY = 1;
    public final int mHeadSum = 1;
    private final ArrayList<JsonQQ> mList = new ArrayList<>();
    private final ListenerQQGroupClick mListener;
    private JsonQQ mDataTrack;
    private String mPlayTrackId;

    public AdapterQQHomeNew(ListenerQQGroupClick listener) {
        mListener = listener;
    }

    /**
     * 最新单曲
     */
    public void setDataTrack(JsonQQ pData) {
        boolean isUp = false;
        ArrayList<InfoQQSong> pSongList = pData.getSongList();
        final String traceId = pData.getTraceId();
        // A merge is tried only when the previous response had the same ret and msg; otherwise the
        // new response replaces mDataTrack outright.
        if (mDataTrack != null && mDataTrack.getRet() == pData.getRet() && TextUtils.equals(mDataTrack.getMsg(), pData.getMsg())) {
            mDataTrack.setTraceId(traceId);
            ArrayList<InfoQQSong> pList = mDataTrack.getSongList();
            // With the same count, songs are compared slot by slot using InfoQQSong.equals.
            if (pList.size() == pSongList.size()) {
                for (int i = 0; i < pList.size(); i++) {
                    InfoQQSong nowSong = pList.get(i);
                    InfoQQSong upSong = pSongList.get(i);
                    // An equal song keeps its existing object and only has its trace id refreshed.
                    if (nowSong.equals(upSong)) {
                        nowSong.setPlayTraceId(traceId);
                    } else {
                        // A changed song is tagged with the parent's type, id and mid before it
                        // takes that slot.
                        upSong.setVitParentType(pData.getVitType());
                        upSong.setVitParentId(pData.getId());
                        upSong.setVitParentId2(pData.getMid());
                        upSong.setPlayTraceId(traceId);

                        pList.set(i, upSong);
                        isUp = true;
                    }
                }
            } else {
                // A different count takes the new list whole, each song tagged as on a first load.
                for (InfoQQSong pSong : pSongList) {
                    pSong.setVitParentType(pData.getVitType());
                    pSong.setVitParentId(pData.getId());
                    pSong.setVitParentId2(pData.getMid());
                    pSong.setPlayTraceId(traceId);
                }
                mDataTrack.setSonglist(pSongList);
                isUp = true;
            }
        } else {
            mDataTrack = pData;
            for (InfoQQSong pSong : pSongList) {
                pSong.setVitParentType(pData.getVitType());
                pSong.setVitParentId(pData.getId());
                pSong.setVitParentId2(pData.getMid());
                pSong.setPlayTraceId(traceId);
            }
            isUp = true;
        }
        // Row 0 is redrawn only if a song was replaced or the list was swapped; a response whose
        // songs are all equal just updates trace ids silently.
        if (isUp) {
            notifyItemChanged(0);
        }
    }

    /**
     * 最新专辑
     */
    public void setData(ArrayList<JsonQQ> pData) {
        if (mList.size() == pData.size()) {
            for (int i = 0; i < pData.size(); i++) {
                JsonQQ pArea = pData.get(i);
                // Each incoming album in the same-size path is tagged NEW_ALBUM, including ones
                // that are not stored because their id is unchanged.
                pArea.setVitType(EnumQQType.NEW_ALBUM);
                String pId = pArea.getId();
                String pOldId = mList.get(i).getId();
                // Only albums whose id changed are replaced; for example, a new id at i = 2
                // redraws adapter row 3.
                if (!TextUtils.equals(pOldId, pId)) {
                    mList.set(i, pArea);
                    notifyItemChanged(i + mHeadSum);
                }
            }
        } else {
            // With a different count, the list is rebuilt, each album's status is set to -1, and every
            // row is redrawn, as rows were added or removed.
            mList.clear();
            for (JsonQQ pArea : pData) {
                pArea.setVitStatus(-1);
                mList.add(pArea);
            }
            notifyDataSetChanged();
        }
    }

    public void setDataAlbum(int position, JsonQQ pAlbum) {
        // position is an adapter position, so position 1 writes mList index 0.
        mList.set(position - mHeadSum, pAlbum);
        notifyItemChanged(position);
    }

    public JsonQQ getDataAlbum(int position) {
        // Returns null for the head row and for positions past the end; with 3 albums, only
        // positions 1 to 3 return a value.
        if (position >= mHeadSum && position <= mList.size()) {
            return mList.get(position - mHeadSum);
        }
        return null;
    }

    public void setPlayId(String playId) {
        try {
            if (TextUtils.equals(mPlayTrackId, playId)) {
                return;
            }
            mPlayTrackId = playId;
            // The id goes as a payload, so the two-argument bind below updates the highlight
            // without rebinding the whole track list.
            notifyItemChanged(0, playId);
        } catch (Exception e) {
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        LayoutInflater tInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            View GroupView = tInflater.inflate(R.layout.vit_qq_list_group_track, parent, false);
            return new HolderNewTrack(GroupView, mListener);
        } else {
            View GroupView = tInflater.inflate(R.layout.vit_qq_list_group_playlist, parent, false);
            return new HolderQQGroupAlbum(GroupView, 2, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderNewTrack) {
            ((HolderNewTrack) holder).setInfo(mDataTrack, mPlayTrackId);
        } else {
            // Album rows start after the head, so position 1 reads mList index 0.
            JsonQQ tAlbum = mList.get(position - mHeadSum);
            ((HolderQQGroupAlbum) holder).setInfo(tAlbum);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position, @NonNull @NotNull List<Object> payloads) {
        // A String payload on the track row updates only the nested play highlight. Any other case
        // falls through to super, which does a full bind.
        if (!payloads.isEmpty() && holder instanceof HolderNewTrack) {
            Object pPayload = payloads.get(0);
            if (pPayload instanceof String) {
                ((HolderNewTrack) holder).setPlayId((String) pPayload);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mList.size() + mHeadSum;
    }

    public int getHeadSum() {
        return mHeadSum;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_BODY;
        }
    }

    static class HolderNewTrack extends RecyclerView.ViewHolder {
        protected final TextView mEmpty;
        protected final View mProgress;
        private final AdapterQQTrack mAdapter;

        HolderNewTrack(@NonNull @NotNull View itemView, ListenerQQGroupClick listener) {
            super(itemView);
            ((TextView) itemView.findViewById(R.id.vit_tidal_home_item_title)).setText(R.string.vit_qq_new_track);
            View vit_tidal_home_item_btn = itemView.findViewById(R.id.vit_tidal_home_item_btn);
            // The "more" button reports this row's layout position with no data.
            vit_tidal_home_item_btn.setOnClickListener((v) -> listener.onHeadClick(getLayoutPosition(), null));

            mProgress = itemView.findViewById(R.id.vit_tidal_home_item_progress);
            mEmpty = itemView.findViewById(R.id.vit_tidal_home_item_failed);
            {
                RecyclerView recycler = itemView.findViewById(R.id.vit_tidal_home_item_recycler);
                Context context = itemView.getContext();
                recycler.setLayoutManager(new LinearLayoutManager(context));
                // The nested adapter's item clicks are re-sent with this row's layout position as
                // the group position; its head clicks are ignored.
                mAdapter = new AdapterQQTrack(5, new ListenerQQGroupClick() {
                    @Override
                    public void onItemClick(int pPosition, int pChildPosition, InfoQQSong pInfo, int pType) {
                        listener.onItemClick(getLayoutPosition(), pChildPosition, pInfo, pType);
                    }

                    @Override
                    public void onHeadClick(int pId, JsonQQ pData) {

                    }
                });
                recycler.setAdapter(mAdapter);
            }
        }

        void setInfo(JsonQQ pData, String pPlayId) {
            // A null mDataTrack means no track response has arrived yet, so the spinner is shown.
            if (null == pData) {
                mEmpty.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
            } else {
                // An empty song list or a nonzero ret shows the response's msg, or the stock empty
                // text if msg is blank.
                if (pData.getSongList().isEmpty() || pData.getRet() != 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                    String pMsg = pData.getMsg();
                    if (!TextUtils.isEmpty(pMsg)) {
                        mEmpty.setText(pMsg);
                    } else {
                        mEmpty.setText(R.string.vit_qq_empty);
                    }
                } else {
                    mEmpty.setVisibility(View.GONE);
                }
                mProgress.setVisibility(View.GONE);
                // The nested list is handed the data in every loaded case, including the empty or
                // error path.
                mAdapter.setDataNoLoop(pData, pPlayId);
            }
        }

        void setPlayId(String pPlayId) {
            mAdapter.setPlayId(pPlayId);
        }
    }

    public JsonQQPlay getPlayInfo(InfoQQSong item) {
        JsonQQPlay play = new JsonQQPlay();
        {
            StringBuilder builder = new StringBuilder();
            JsonQQ dataTrack = mDataTrack;
            // Every song id in mDataTrack is collected, each preceded by a comma.
            if (dataTrack != null) {
                for (InfoQQSong infoQQSong : dataTrack.getSongList()) {
                    builder.append(",");
                    builder.append(infoQQSong.getId());
                }
            }
            String string = builder.toString();
            // Drops the leading comma: ids 11 and 22 build ",11,22", which becomes "11,22". With
            // no tracks, song_ids is left unset.
            if (string.length() > 0) {
                play.setSong_ids(string.substring(1));
            }
        }
        play.setSong_id(item.getId());
        // The trace id comes from the tapped song itself, not from mDataTrack.
        play.setTraceId(item.getPlayTraceId());
        play.set_from("2");
        return play;
    }
}
