/*
 * Shows the entries of one InfoAirableItem, with three row kinds chosen for each item by its vit
 * type: tracks, moods and ordinary items. Loading a playlist marks its entries as tracks tied to
 * the playlist URL and page, and loading an item containing "content:moods" marks its entries as
 * moods. The nullable isChild caps the number of rows. setData with a play id reloads only when it
 * gets a different item object; for the same object it only redraws the rows whose playing state
 * changed.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterAirableItemTidal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TRACK = 1;
    private static final int TYPE_MOOD = 2;
    protected final List<InfoAirableItem> mList = new ArrayList<>();
    protected final ListenerTidalHomeClick mListener;
    private final int previewTrackItem = 5;
    /**
     * Three states: null caps the rows at 5, true at 9, and false shows every entry.
     */
    protected Boolean isChild;
    /**
     * Compared by reference, so an equal but new object still causes a full reload.
     */
    private InfoAirableItem mDataOld;
    private String mPlayTrackId;

    public AdapterAirableItemTidal(Boolean isChild, InfoAirableItem airableItem, ListenerTidalHomeClick listener) {
        mList.addAll(airableItem.getEntries());
        this.isChild = isChild;
        mListener = listener;
    }

    public AdapterAirableItemTidal(Boolean isChild, ListenerTidalHomeClick listener) {
        this.isChild = isChild;
        mListener = listener;
    }

    public void setData(InfoAirableItem airableItem) {
        setData2(airableItem);
    }

    private void setData2(InfoAirableItem airableItem) {
        mList.clear();
        final List<InfoAirableItem> entries = airableItem.getEntries();

        // The playlist check comes first, so an item that is both a playlist and contains moods
        // gets its entries tagged as tracks.
        if (airableItem.isTypePlaylist()) {
            setTracks(airableItem);
        } else if (airableItem.isContainsEquals("content:moods")) {
            for (InfoAirableItem item : entries) {
                item.setVitTidalType(EnumTidalTrackType.MOOD);
            }
        }

        // Entries are added after tagging, so getItemViewType already sees their new type.
        mList.addAll(entries);
        notifyDataSetChanged();
    }

    /**
     * Playlist entries become tracks tied to the playlist URL and its current page.
     */
    private static void setTracks(InfoAirableItem airableItem) {
        final String vitUrl = airableItem.getUrl();
        final String currentPage = airableItem.getVitCurrentPage();
        for (InfoAirableItem item : airableItem.getEntries()) {
            item.setVitTidalType(EnumTidalTrackType.TRACK);
            item.setVitModeId(vitUrl);
            item.setVitParentUrl(vitUrl);
            item.setVitCurrentPage(currentPage);
        }
    }

    public void addData(InfoAirableItem airableItem) {
        final List<InfoAirableItem> entries = airableItem.getEntries();
        if (airableItem.isTypePlaylist()) {
            setTracks(airableItem);
        }
        // getItemCount is capped by isChild, so with a cap of 9 and 9 rows already shown, adding 4
        // entries reports an insert of 0 rows.
        final int start = getItemCount();
        mList.addAll(entries);
        notifyItemRangeInserted(start, getItemCount() - start);
    }

    public void setData(InfoAirableItem airableItem, String playTrackId) {
        if (mDataOld == airableItem) {
            if (airableItem.isTypePlaylist() && !TextUtils.equals(mPlayTrackId, playTrackId)) {
                setPlayId(playTrackId);
            }
        } else {
            mDataOld = airableItem;
            mPlayTrackId = playTrackId;
            // Playlists and mood lists are capped at 5 rows and any other item at 9; this replaces
            // the value from the constructor.
            isChild = airableItem.isTypePlaylist() || airableItem.isContainsEquals("content:moods") ? null : true;
            setData2(airableItem);
        }
    }

    public void setPlayId(String playTrackId) {
        try {
            if (!TextUtils.equals(mPlayTrackId, playTrackId)) {
                final String old = mPlayTrackId;
                mPlayTrackId = playTrackId;

                // The loop stops at getItemCount, so only the visible rows are checked and rows
                // past the cap are never notified.
                for (int i = 0; i < getItemCount(); i++) {
                    final InfoAirableItem info = mList.get(i);
                    // Checking both ids redraws the old and the new playing rows; the payload lets
                    // track holders take the partial bind.
                    if (info.isTidalPlaying(old) || info.isTidalPlaying(playTrackId)) {
                        notifyItemChanged(i, playTrackId);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        final InfoAirableItem item = mList.get(position);
        if (EnumTidalTrackType.TRACK == item.getVitTidalType())
            return TYPE_TRACK;
        else if (EnumTidalTrackType.MOOD == item.getVitTidalType())
            return TYPE_MOOD;
        else
            return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TRACK) {
            View inflate = inflater.inflate(R.layout.vit_list_airable_tidal_item_track, parent, false);
            // Every track holder is built with the same fixed true and 0 arguments.
            return new HolderTidalTrack(inflate, true, 0, mListener);
        } else if (viewType == TYPE_MOOD) {
            View inflate = inflater.inflate(R.layout.vit_list_airable_tidal_item_mood, parent, false);
            return new HolderAirableItemOuter(inflate, mListener);
        } else {
            View inflate = inflater.inflate(R.layout.vit_list_airable_tidal_item, parent, false);
            // The holder gets the isChild value current at its creation, so holders made before
            // setData changes it keep the earlier value.
            return new HolderAirableItemTidal(isChild, inflate, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final InfoAirableItem item = mList.get(position);
        if (holder instanceof HolderAirableItemTidal) {
            ((HolderAirableItemTidal) holder).setInfo(item);
        } else if (holder instanceof HolderTidalTrack) {
            ((HolderTidalTrack) holder).setInfo(item, mPlayTrackId);
        } else if (holder instanceof HolderAirableItemOuter) {
            ((HolderAirableItemOuter) holder).setInfo(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only track holders take the partial path; other holders, and any bind without payloads,
        // go through super to a full bind.
        if (payloads.isEmpty() || !(holder instanceof HolderTidalTrack)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ((HolderTidalTrack) holder).setInfo(mPlayTrackId);
        }
    }

    @Override
    public int getItemCount() {
        final int size = mList.size();
        // With 20 entries this gives 5 when isChild is null, 9 when true (previewTrackItem * 2 -
        // 1), and 20 when false; a false set by the constructor stays until setData with a play id
        // replaces it.
        return isChild == null ? Math.min(5, size)
                : isChild ? Math.min(previewTrackItem * 2 - 1, size)
                : size;
    }
}
