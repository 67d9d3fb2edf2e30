/*
 * Shows a list of MPDTrack search results in a RecyclerView, using the list and the multi-select
 * flag held by the base class, with one HolderSearchTrack per row. Callers load data through
 * setData, setDataThread or setDataFavorites. Each of these copies the selection flag and cached
 * bitmap from the old tracks onto incoming tracks that have the same path, so covers already
 * loaded are not fetched again. Cover images that arrive later go through setTrackImage, which
 * redraws one row. The current track set by setNowPlaying is handed to every bound holder.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchTrack extends AdapterMultiple<MPDTrack, RecyclerView.ViewHolder> {
    /**
     * When true, getItemCount caps the list at three rows, and setDataFavorites only carries state
     * across for those first three.
     */
    private final boolean isHorizontal;
    private final ListenerTrackClick mListener;
    private String mRange;
    private String mTrackPath;
    /**
     * Passed to every holder on bind; set to null to mark nothing as playing.
     */
    private MPDTrack nowPlaying;

    public AdapterSearchTrack(boolean horizontal, ListenerTrackClick listenerTrackClick) {
        this.isHorizontal = horizontal;
        this.mListener = listenerTrackClick;
    }

    /**
     * Null or empty input clears the list. An equal list is ignored. Otherwise only the first
     * three incoming tracks are matched against the first three or fewer old ones, and the
     * load-image flag is not carried over. Any exception is swallowed and leaves the list as it
     * was.
     */
    public void setDataFavorites(List<MPDTrack> list) {
        try {
            if (list != null && !list.isEmpty()) {
                if (mList.isEmpty()) {
                    mList.addAll(list);
                    notifyDataSetChanged();
                } else if (!mList.equals(list)) {
                    ArrayList<MPDTrack> oldList = new ArrayList<>(this.mList);
                    // Example: new list of 2 and old list of 5 gives min 2 and oldMin 2, so a 2 by
                    // 2 scan.
                    int min = Math.min(3, list.size());
                    int oldMin = Math.min(min, oldList.size());
                    for (int i = 0; i < min; i++) {
                        MPDTrack track = list.get(i);
                        for (int j = 0; j < oldMin; j++) {
                            MPDTrack oldTrack = oldList.get(j);
                            if (track.equalsPath(oldTrack)) {
                                track.setMultiple(oldTrack.isMultiple());
                                track.setBitmap(oldTrack.getBitmap());
                                break;
                            }
                        }
                    }
                    this.mList.clear();
                    this.mList.addAll(list);
                    notifyDataSetChanged();
                }
            } else {
                this.mList.clear();
                notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Matches paths on a new thread, comparing every incoming track with every old one and
     * mutating the incoming MPDTrack objects. It then posts the swap to the main looper. An equal
     * list returns before the post, so the listener is not called in that case.
     */
    public void setDataThread(final List<MPDTrack> list, final Response.Listener<List<MPDTrack>> listener) {
        new Thread(() -> {
            try {
                if (list != null && !list.isEmpty()) {
                    if (!mList.isEmpty()) {
                        if (mList.equals(list)) {
                            return;
                        }

                        ArrayList<MPDTrack> oldList = new ArrayList<>(mList);
                        for (int i = 0; i < list.size(); i++) {

                            MPDTrack track = list.get(i);
                            for (int j = 0; j < oldList.size(); j++) {

                                MPDTrack oldTrack = oldList.get(j);
                                if (track.equalsPath(oldTrack)) {
                                    track.setMultiple(oldTrack.isMultiple());
                                    track.setBitmap(oldTrack.getBitmap());
                                    track.setLoadImage(oldTrack.isLoadImage());
                                    break;
                                }
                            }
                        }
                    }
                }

                // The list update, RecyclerView notifications and the listener must run on the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    mList.clear();
                    if (list != null) {
                        mList.addAll(list);
                    }
                    // In multi-select mode, notifies the click listener with position -1 and no
                    // track after the data is replaced.
                    if (mShowMultiple) {
                        mListener.itemClick(-1, null);
                    }
                    // The listener receives the adapter's own list, not a copy.
                    listener.onResponse(mList);
                    notifyDataSetChanged();
                });
            } catch (Exception ignored) {

            }
        }).start();
    }

    /**
     * Does the same path matching as setDataThread, but on the calling thread. Returns the
     * adapter's list. An equal list returns at once without notifying or calling the listener.
     */
    public List<MPDTrack> setData(List<MPDTrack> list) {
        try {
            if (list != null && !list.isEmpty()) {
                if (!this.mList.isEmpty()) {
                    if (this.mList.equals(list)) {
                        return this.mList;
                    }
                    ArrayList<MPDTrack> oldList = new ArrayList<>(this.mList);
                    for (int i = 0; i < list.size(); i++) {
                        MPDTrack track = list.get(i);
                        for (int j = 0; j < oldList.size(); j++) {
                            MPDTrack oldTrack = oldList.get(j);
                            if (track.equalsPath(oldTrack)) {
                                track.setMultiple(oldTrack.isMultiple());
                                track.setBitmap(oldTrack.getBitmap());
                                track.setLoadImage(oldTrack.isLoadImage());
                                break;
                            }
                        }
                    }
                    this.mList.clear();
                }
                this.mList.addAll(list);
            } else {
                this.mList.clear();
            }

            if (this.mShowMultiple) {
                this.mListener.itemClick(-1, null);
            }
            notifyDataSetChanged();
        } catch (Exception ignored) {
        }

        return this.mList;
    }

    /**
     * Appends without carrying any state over. Null input still triggers a full refresh.
     */
    public void addData(List<MPDTrack> list) {
        if (list != null) {
            this.mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The row at position i is updated only if it still holds the track with path str, because the
     * list may have changed while the image loaded. A new bitmap replaces the old one only when
     * one of them is null or their sizes differ. A different bitmap of the same size is ignored. A
     * bad index is swallowed by the catch.
     */
    public void setTrackImage(Bitmap bitmap, int i, String str) {
        try {
            MPDTrack track = this.mList.get(i);
            if (TextUtils.equals(track.getPath(), str)) {
                Bitmap oldBitmap = track.getBitmap();
                if (bitmap != oldBitmap && (bitmap == null || oldBitmap == null || bitmap.getHeight() != oldBitmap.getHeight() || bitmap.getWidth() != oldBitmap.getWidth())) {
                    track.setLoadImage(false);

                    track.setBitmap(bitmap);
                    notifyItemChanged(i);

                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Skips the refresh when isNowPlaying reports the same track. A null on either side always
     * refreshes every row.
     */
    public void setNowPlaying(MPDTrack track) {
        MPDTrack current = this.nowPlaying;
        if (current != null && track != null && current.isNowPlaying(track)) {
            return;
        }
        this.nowPlaying = track;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HolderSearchTrack(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vit_list_search_track, viewGroup, false), this.isHorizontal, this.mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((HolderSearchTrack) viewHolder).setInfo(this.mList.get(i), this.nowPlaying, this.mShowMultiple);
    }

    @Override
    public int getItemCount() {
        int size = this.mList.size();
        // Example: 10 tracks in horizontal mode gives 3 rows; 2 tracks gives 2.
        return this.isHorizontal ? Math.min(3, size) : size;
    }
}
