/*
 * Lists the entries of a content item with three layouts: plain Qobuz items, tracks and mood
 * tiles, chosen by each entry's tidal type tag. replaceData tags the entries of playlists and mood
 * containers before it shows them, and setDataByParent also decides how many rows may show.
 * setPlayId tracks the playing track id and refreshes only the affected track rows through a
 * payload. That payload is handled by the three-argument onBindViewHolder.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.tidal.HolderAirableItemOuter;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableItemQobuz extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TRACK = 1;
    private static final int TYPE_MOOD = 2;

    protected final List<InfoAirableItem> mList = new ArrayList<>();
    protected final ListenerTidalHomeClick mListener;

    /**
     * Last object given to setDataByParent. It is compared by reference to skip reloads that would
     * change nothing.
     */
    private InfoAirableItem mDataOld;
    private String mPlayTrackId;
    /**
     * Row cap used by getItemCount: null shows at most 5 entries, true at most 9, and false shows
     * all of them.
     */
    protected Boolean isChild;

    /**
     * Copies the item's entries right away and keeps isChild as passed in.
     */
    public AdapterAirableItemQobuz(Boolean isChild, InfoAirableItem data, ListenerTidalHomeClick listener) {
        mList.addAll(data.getEntries());
        this.isChild = isChild;
        this.mListener = listener;
    }

    public AdapterAirableItemQobuz(Boolean isChild, ListenerTidalHomeClick listener) {
        this.isChild = isChild;
        this.mListener = listener;
    }

    public void setData(InfoAirableItem data) {
        replaceData(data);
    }

    public void setDataByParent(InfoAirableItem data, String playingId) {
        // Skips the reload when the same object arrives again. The exception is a playlist whose
        // playing id has changed; its rows are rebuilt to show the new playing track.
        if (mDataOld == data) if (!data.isTypePlaylist() || TextUtils.equals(mPlayTrackId, playingId)) return;

        mDataOld = data;
        mPlayTrackId = playingId;
        // Content that is neither a playlist nor a mood container is capped at 9 rows, and
        // playlists and mood containers at 5. For example, a playlist with 20 tracks shows 5 rows.
        isChild = (!data.isTypePlaylist() && !data.isContainsEquals("content:moods")) ? true : null;

        replaceData(data);
    }

    private void replaceData(InfoAirableItem data) {
        List<InfoAirableItem> list = data.getEntries();
        // Each playlist entry is stamped as a Qobuz track, with the playlist url as both mode id
        // and parent url and with the container's current page. This changes the entry objects in
        // place.
        if (data.isTypePlaylist()) {
            String url = data.getUrl();
            String vitCurrentPage = data.getVitCurrentPage();
            for (InfoAirableItem info : list) {
                info.setVitQobuzType(EnumAirableQobuzType.TRACK);
                info.setVitModeId(url);
                info.setVitParentUrl(url);
                info.setVitCurrentPage(vitCurrentPage);
            }
        } else {
            // Entries of a mood container are tagged MOOD so that getItemViewType gives them the
            // mood layout.
            if (data.isContainsEquals("content:moods")) {
                for (InfoAirableItem item : list) item.setVitTidalType(EnumTidalTrackType.MOOD);
            }
        }

        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(InfoAirableItem data) {
        // Appends the entries exactly as they come, without the tagging that replaceData applies.
        List<InfoAirableItem> list = data.getEntries();
        int start = getItemCount();
        mList.addAll(list);
        notifyItemRangeInserted(start, getItemCount() - start);
    }

    public void setPlayId(String playId) {
        try {
            if (TextUtils.equals(mPlayTrackId, playId)) return;
            String old = mPlayTrackId;
            mPlayTrackId = playId;
            // mPlayTrackId already holds the new id here. Only rows playing the old id or the new
            // one are refreshed, each with a payload. Any exception ends the loop quietly, and the
            // remaining rows are not notified.
            for (int i = 0; i < getItemCount(); i++) {
                InfoAirableItem item = mList.get(i);
                if (item.isQobuzPlaying(old) || item.isQobuzPlaying(playId)) notifyItemChanged(i, playId);
            }
        } catch (Exception ignore) {}
    }

    @Override
    public int getItemViewType(int position) {
        InfoAirableItem item = mList.get(position);

        // The type comes only from the tidal type tag: TRACK and MOOD get their own holders, and
        // anything else uses the Qobuz item layout.
        if (EnumTidalTrackType.TRACK == item.getVitTidalType()) return TYPE_TRACK;
        if (EnumTidalTrackType.MOOD == item.getVitTidalType()) return TYPE_MOOD;

        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TRACK) {
            View view = inflater.inflate(R.layout.vit_list_airable_tidal_item_track, parent, false);
            return new HolderAirableQobuzTrack(view, true, 0, mListener);
        } else if (viewType == TYPE_MOOD) {
            View view = inflater.inflate(R.layout.vit_list_airable_tidal_item_mood, parent, false);
            return new HolderAirableItemOuter(view, mListener);
        }
        View view = inflater.inflate(R.layout.vit_list_airable_item_qobuz, parent, false);
        return new HolderAirableItemQobuz(isChild, view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InfoAirableItem item = mList.get(position);
        if (holder instanceof HolderAirableItemQobuz) {
            ((HolderAirableItemQobuz) holder).setInfo(item);
        } else if (holder instanceof HolderAirableQobuzTrack) {
            ((HolderAirableQobuzTrack) holder).setInfo(item, mPlayTrackId);
        } else if (holder instanceof HolderAirableItemOuter) {
            ((HolderAirableItemOuter) holder).setInfo(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload on a track row only refreshes its playing state from mPlayTrackId.
        // Every other case falls through to super, which calls the full bind.
        if (!payloads.isEmpty() && holder instanceof HolderAirableQobuzTrack) {
            ((HolderAirableQobuzTrack) holder).setInfo(mPlayTrackId);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        int size = mList.size();
        if (isChild == null) return Math.min(5, size);
        else if (isChild) return Math.min(9, size);
        else return size;
    }
}
