/*
 * Backs the play-queue list. It keeps the full queue in the order given to setData, plus two
 * partitions of the same entries: non-HTTP (local) entries and HTTP (streaming) entries. When
 * multiple-selection mode is on, adapter positions map to local entries first and then streaming
 * ones; otherwise they map straight into the full queue. Selection flags live on the entries, and
 * boolean payloads trigger partial rebinds. Cover bitmaps arrive later through showImage, keyed by
 * queue index and checked against the image path, and setData carries loaded bitmaps over to
 * entries with matching paths.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterQueue extends RecyclerView.Adapter<HolderQueue> {

    /**
     * Index of the playing entry, passed to holders on bind; setData and setCurrentIndex update
     * it.
     */
    private int  currentIndex;
    /**
     * When true, getFile orders rows as local entries followed by streaming entries.
     */
    private boolean mShowMultiple;
    /**
     * Full queue in the order given to setData; its size is the item count in both modes.
     */
    private final ArrayList<MPDFileEntry> mPlaylist = new ArrayList<>();
    /**
     * Entries from setData whose path is not HTTP, kept in queue order; the selection methods
     * index this list.
     */
    private final ArrayList<MPDFileEntry> mPlaylistLocal = new ArrayList<>();
    /**
     * HTTP entries from setData; in multiple mode they follow the local rows.
     */
    private final ArrayList<MPDFileEntry> mPlaylistStreaming = new ArrayList<>();
    private final OnStartDragListener mDragStartListener;
    private final ListenerQueue mListener;

    /**
     * Passed to each created HolderQueue; onStartDrag receives the holder to be dragged.
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public AdapterQueue(OnStartDragListener dragListener, ListenerQueue listener) {
        mDragStartListener = dragListener;
        mListener = listener;
    }

    public boolean isShowMultiple() {
        return mShowMultiple;
    }

    /**
     * Leaving multiple mode clears the selection flag on every local entry before the full rebind.
     * Entering it only rebinds, because positions now map through getFile's local-then-streaming
     * order.
     */
    public void setShowMultiple(boolean showMultiple) {
        mShowMultiple = showMultiple;
        if (!showMultiple) {
            for (int i = 0; i < mPlaylistLocal.size(); i++) {
                MPDFileEntry file = mPlaylistLocal.get(i);
                if (file.isMultiple()) {
                    file.setMultiple(false);
                    mPlaylist.get(file.getPlaylistIndex()).setMultiple(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only rows whose flag actually changes are refreshed, with the new boolean as payload, so
     * onBindViewHolder takes its payload branch. Index i is a local-list index, which equals the
     * adapter position in multiple mode because local rows come first.
     */
    public void setMultipleAll(boolean multiple) {
        for (int i = 0; i < mPlaylistLocal.size(); i++) {
            MPDFileEntry file = mPlaylistLocal.get(i);
            if (multiple != file.isMultiple()) {
                file.setMultiple(multiple);
                notifyItemChanged(i, multiple);
            }
        }
    }

    /**
     * Counts selected local entries; streaming entries are not counted.
     */
    public int getMultipleSum() {
        int sum = 0;
        for (MPDFileEntry file : mPlaylistLocal) {
            if (file.isMultiple()) {
                sum += 1;
            }
        }
        return sum;
    }

    /**
     * Position is an index into the local list, which matches adapter positions only in multiple
     * mode; the row is rebound without payload, so the full bind runs.
     */
    public void changeMultiple(int position) {
        MPDFileEntry file = mPlaylistLocal.get(position);
        file.setMultiple(!file.isMultiple());
        notifyItemChanged(position);
    }

    public int getLocalSum() {
        return mPlaylistLocal.size();
    }

    /**
     * Returns the live list, so changes made by callers affect the adapter directly.
     */
    public ArrayList<MPDFileEntry> getLocalList() {
        return mPlaylistLocal;
    }

    /**
     * Builds a new list of the selected local entries in queue order; it is empty when nothing is
     * selected.
     */
    public ArrayList<MPDFileEntry> getMultipleList() {
        ArrayList<MPDFileEntry> list = new ArrayList<>();
        for (MPDFileEntry file : mPlaylistLocal) {
            if (file.isMultiple()) {
                list.add(file);
            }
        }
        return list;
    }

    @Override
    public HolderQueue onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_music_queue, parent, false);
        // The wrapper forwards every callback to mListener. itemClick also refreshes the clicked
        // row with a true payload, so only the payload bind runs.
        return new HolderQueue(view, mDragStartListener, new ListenerQueue() {
            @Override
            public void musicPlay(View v, int layoutPosition, String path) {
                mListener.musicPlay(v, layoutPosition, path);
            }

            @Override
            public void openPath(View v, int layoutPosition, String path) {
                mListener.openPath(v, layoutPosition, path);
            }

            @Override
            public void itemClick(int layoutPosition, String path) {
                mListener.itemClick(layoutPosition, path);
                AdapterQueue.this.notifyItemChanged(layoutPosition, true);
            }
        });
    }

    @Override
    public void onBindViewHolder(HolderQueue holder, int position) {
        holder.setInfo(getFile(position), currentIndex, mShowMultiple);
    }

    @Override
    public void onBindViewHolder(HolderQueue holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            MPDFileEntry file = getFile(position);
            if (payloads.get(0) instanceof Integer) {
                holder.setInfo(file, currentIndex);
            } else {
                holder.setInfo(file);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Example with queue [local A, http B, local C]: in multiple mode, local holds A and C and
     * streaming holds B, so positions 0, 1, 2 give A, C, B; otherwise they give A, B, C.
     */
    public MPDFileEntry getFile(int position) {
        if (mShowMultiple) {
            int maxIndex = mPlaylistLocal.size();
            if (position < maxIndex) {
                return mPlaylistLocal.get(position);
            } else {
                return mPlaylistStreaming.get(position - maxIndex);
            }
        } else {
            return mPlaylist.get(position);
        }
    }

    /**
     * mPlaylist holds every local and streaming entry, so the count is the same in both modes.
     */
    @Override
    public int getItemCount() {
        return mPlaylist.size();
    }

    /**
     * Adjacent swaps carry the item to toPosition and shift the items between by one place. For
     * example, moving 1 to 3 swaps (1,2) and then (2,3), so the item from index 1 ends at index 3.
     * Only mPlaylist is reordered; the local and streaming lists and the stored playlist indexes
     * keep their values.
     */
    public void itemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mPlaylist, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mPlaylist, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * A null or empty list clears all three lists. Otherwise each entry gets its queue index and
     * goes into the local or streaming list. If a queue was already shown, each local entry with
     * the same path as an old entry reuses that entry's loaded bitmap. Exceptions are logged,
     * leaving the lists as they stood at the failure.
     */
    public void setData(List<MPDFileEntry> files, int index) {
        try {
            if ((null != files) && !files.isEmpty()) {
                mPlaylistLocal.clear();
                mPlaylistStreaming.clear();
                if (mPlaylist.isEmpty()) {
                    for (int i = 0; i < files.size(); i++) {
                        MPDFileEntry entry = files.get(i);
                        entry.setPlaylistIndex(i);
                        if (entry.isHttpPath()) {
                            mPlaylistStreaming.add(entry);
                        } else {
                            mPlaylistLocal.add(entry);
                        }
                    }
                } else {
                    // The old entries are copied before mPlaylist is cleared, because the bitmap
                    // lookup below still needs them.
                    ArrayList<MPDFileEntry> tracks = new ArrayList<>(mPlaylist);
                    mPlaylist.clear();
                    for (int i = 0; i < files.size(); i++) {
                        MPDFileEntry entry = files.get(i);
                        entry.setPlaylistIndex(i);
                        if (!entry.isHttpPath()) {
                            mPlaylistLocal.add(entry);
                            for (int j = 0; j < tracks.size(); j++) {
                                MPDFileEntry track = tracks.get(j);
                                if (entry.equalsPath(track)) {
                                    entry.setBitmap(track.getBitmap());
                                    break;
                                }
                            }
                        } else {
                            mPlaylistStreaming.add(entry);
                        }
                    }
                }
                // In both branches mPlaylist is empty at this point, so it ends up holding exactly
                // the given entries.
                mPlaylist.addAll(files);
            } else {
                mPlaylist.clear();
                mPlaylistLocal.clear();
                mPlaylistStreaming.clear();
            }
            currentIndex = index;
            notifyDataSetChanged();
        } catch (Exception e) {
            L.e("===播放列表数据设置失败===", e);
        }
    }

    public ArrayList<MPDFileEntry> getData() {
        return mPlaylist;
    }

    /**
     * Setting the same index does nothing. Otherwise the old row and the new row are refreshed
     * without payload, each only when it lies within 0 to item count minus 1; a previous index of
     * -1 refreshes just the new row.
     */
    public void setCurrentIndex(int index) {
        if (currentIndex == index) {
            return;
        }
        if ((currentIndex >= 0) && (currentIndex < getItemCount())) {
            notifyItemChanged(currentIndex);
        }
        if ((index >= 0) && (index < getItemCount())) {
            notifyItemChanged(index);
        }
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Position is a queue index, not an adapter position. The update is dropped when path is
     * empty, or when it neither equals the entry's image path nor contains its path. A bitmap
     * replaces the old one only when the references differ and one of them is null or their sizes
     * differ, so two distinct 300x300 bitmaps count as the same. Exceptions, such as an
     * out-of-range position, are ignored.
     */
    public void showImage(final int position, Bitmap bitmap, String path) {
        try {
            if (mShowMultiple) {
                // In multiple mode the local entry with this queue index is searched for, and the
                // row refreshed is its local index i, which is its adapter position in this mode.
                // Streaming entries are not searched, so the method returns with no change for
                // them.
                for (int i = 0; i < mPlaylistLocal.size(); i++) {
                    MPDFileEntry entry = mPlaylistLocal.get(i);
                    if (position == entry.getPlaylistIndex()) {
                        if (TextUtils.isEmpty(path) || (!TextUtils.equals(path, entry.getImagePath()) && !path.contains(entry.getPath()))) {
                            return;
                        }
                        Bitmap orgBitmap = entry.getBitmap();
                        if ((bitmap != orgBitmap)
                                && ((null == bitmap)
                                || (null == orgBitmap)
                                || (bitmap.getHeight() != orgBitmap.getHeight())
                                || (bitmap.getWidth() != orgBitmap.getWidth()))
                        ) {
                            entry.setBitmap(bitmap);
                            mPlaylist.get(position).setBitmap(bitmap);
                            notifyItemChanged(i);
                        }
                        return;
                    }
                }
            } else {
                MPDFileEntry entry = mPlaylist.get(position);
                if (TextUtils.isEmpty(path) || (!TextUtils.equals(path, entry.getImagePath()) && !path.contains(entry.getPath()))) {
                    return;
                }
                Bitmap orgBitmap = entry.getBitmap();
                if ((bitmap != orgBitmap)
                        && ((null == bitmap)
                        || (null == orgBitmap)
                        || (bitmap.getHeight() != orgBitmap.getHeight())
                        || (bitmap.getWidth() != orgBitmap.getWidth()))
                ) {
                    entry.setBitmap(bitmap);
                    notifyItemChanged(position);
                }
            }
        } catch (Exception ignore) { }
    }

}
