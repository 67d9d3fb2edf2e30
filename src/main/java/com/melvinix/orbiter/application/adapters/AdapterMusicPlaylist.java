/*
 * A RecyclerView adapter that shows an MPD playlist, highlights the entry at currentIndex, loads
 * small cover bitmaps on demand and lets rows be dragged to new positions. setData takes each new
 * list and copies already loaded bitmaps onto it by path. onBindViewHolder asks the cover loader
 * for missing covers, and showImage takes a bitmap for a position and path and redraws that row.
 * setShowMultiple switches between the list as given and a copy sorted by MPDSortHelper.
 */
package com.melvinix.orbiter.application.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.adapters.holder.HolderMusicPlaylist;
import com.melvinix.orbiter.application.adapters.listener.ListenerMusicPlaylist;
import com.melvinix.orbiter.application.utils.CoverBitmapLoader;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDSortHelper;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterMusicPlaylist extends RecyclerView.Adapter<HolderMusicPlaylist> {

    private final OnStartDragListener mDragStartListener;
    private ArrayList<MPDFileEntry> mPlaylist = new ArrayList<>();
    /**
     * Holds the unsorted order saved just before the list is sorted for the multiple view, so it
     * can be restored when that view is turned off.
     */
    private ArrayList<MPDFileEntry> mPlaylistBackup;
    private final ListenerMusicPlaylist mListener;
    private final Context mContext;
    private final int mCoverSize;
    /**
     * Passed to every holder on bind. setData leaves it alone when given -9.
     */
    private int currentIndex;
    private CoverBitmapLoader mCoverLoader;
    private boolean mShowMultiple;

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public AdapterMusicPlaylist(Context context, OnStartDragListener dragListener, ListenerMusicPlaylist listener) {
        mContext = context;
        mDragStartListener = dragListener;
        mListener = listener;
        mCoverSize = ToolSize.getSize(50.0F);
    }

    public CoverBitmapLoader getCoverLoader() {
        return mCoverLoader;
    }

    public void setCoverLoader(CoverBitmapLoader coverLoader) {
        mCoverLoader = coverLoader;
    }

    public boolean isShowMultiple() {
        return mShowMultiple;
    }

    /**
     * Turning the view on copies the list and then sorts mPlaylist in place. Turning it off makes
     * the saved backup list the live list. If the view was never turned on, the backup is null and
     * the list stays as it is.
     */
    public void setShowMultiple(boolean showMultiple) {
        mShowMultiple = showMultiple;
        if (showMultiple) {
            mPlaylistBackup = new ArrayList<>(mPlaylist);
            MPDSortHelper.sortPlaylistMultiple(mPlaylist);
        } else {
            if (mPlaylistBackup != null) {
                mPlaylist = mPlaylistBackup;
            }
        }
        notifyDataSetChanged();
    }

    public void showImage(int position, Bitmap bitmap, String path) {
        try {
            MPDFileEntry file = mPlaylist.get(position);
            // The path must match this entry's image path, or contain its file path, so that a
            // bitmap meant for an entry that has since left this position is ignored. Any
            // exception, such as a position out of range, is swallowed.
            if (!TextUtils.isEmpty(path) && (TextUtils.equals(path, file.getImagePath()) || path.contains(file.getPath()))) {
                Bitmap visibleBitmap = file.getBitmap();
                if (bitmap == visibleBitmap) {
                    return;
                } else if (bitmap == null || visibleBitmap == null || bitmap.getHeight() != visibleBitmap.getHeight() || bitmap.getWidth() != visibleBitmap.getWidth()) {
                    file.setBitmap(bitmap);
                    notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public HolderMusicPlaylist onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_music_playlist, parent, false);
        return new HolderMusicPlaylist(view, mDragStartListener, mListener);
    }

    @Override
    public void onBindViewHolder(HolderMusicPlaylist holder, int position) {
        MPDFileEntry fileEntry = mPlaylist.get(position);
        if (fileEntry instanceof MPDTrack) {
            String path = fileEntry.getImagePath();

            // Only entries with an image path that is not an HTTP path, and with no bitmap yet,
            // send a request. The path is passed as both key arguments.
            if (!TextUtils.isEmpty(path) && !fileEntry.isHttpPath()) {
                if (mCoverLoader != null && fileEntry.getBitmap() == null) {
                    mCoverLoader.getVitImage(position, path, path, mCoverSize);
                }
            }
            holder.setInfo((MPDTrack) fileEntry, currentIndex, mShowMultiple);
        } else {
            // Entries that are not tracks are bound with a null track.
            holder.setInfo(null, currentIndex, mShowMultiple);
        }
    }

    @Override
    public int getItemCount() {
        return mPlaylist.size();
    }

    /**
     * Adjacent swaps shift the rows in between by one place. For example, moving 1 to 4 swaps
     * (1,2), (2,3) and (3,4), so the item ends at 4 and the old rows 2 to 4 move up to 1 to 3.
     * This matches the single notifyItemMoved call.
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

    public void setData(List<MPDFileEntry> playlist, int index) {
        try {
            if (playlist == null) {
                mPlaylist.clear();
                notifyDataSetChanged();
            } else if (mPlaylist.isEmpty()) {
                // -9 leaves the current index untouched
                if (-9 != index) {
                    currentIndex = index;
                }
                mPlaylist.addAll(playlist);
                notifyDataSetChanged();
            } else {

                // -9 leaves the current index untouched
                if (-9 == index) {
                    // With -9, the update is skipped only if the contents are equal.
                    if (mPlaylist.equals(playlist)) {
                        return;
                    }
                } else if (currentIndex == index && mPlaylist.equals(playlist)) {
                    return;
                } else {
                    currentIndex = index;
                }

                // Carry already loaded covers over to the new entries
                ArrayList<MPDFileEntry> backup = new ArrayList<>(mPlaylist);
                for (int outer = 0; outer < playlist.size(); outer++) {
                    MPDFileEntry entry = playlist.get(outer);
                    for (int inner = 0; inner < backup.size(); inner++) {
                        MPDFileEntry visibleEntry = backup.get(inner);
                        if (entry.equalsPath(visibleEntry)) {
                            entry.setBitmap(visibleEntry.getBitmap());
                            break;
                        }
                    }
                }

                // While the multiple view is on, the incoming order is saved and the caller's list
                // is sorted in place.
                if (isShowMultiple()) {
                    mPlaylistBackup = new ArrayList<>(playlist);
                    MPDSortHelper.sortPlaylistMultiple(playlist);
                }
                // Clearing and refilling keeps mPlaylist the same list object.
                mPlaylist.clear();
                mPlaylist.addAll(playlist);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void setCurrentIndex(int currentIndex) {
        // The old index is redrawn to remove its highlight. No redraw happens for an index out of
        // range, yet it is still stored below.
        if (this.currentIndex != currentIndex && currentIndex >= 0 && currentIndex < getItemCount()) {
            notifyItemChanged(this.currentIndex);
            notifyItemChanged(currentIndex);
        }
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

}
