/*
 * A RecyclerView adapter for the play queue that keeps the full list in order and splits it into
 * local entries and http-path streaming entries, each entry storing its index in the full list. In
 * normal mode rows follow the full list; in multiple-selection mode rows show all local entries
 * first, then streaming ones, and only local entries take part in selection. setData rebuilds the
 * three lists and carries cover bitmaps over from the previous list by path, and showImage later
 * sets a cover by full-list index, finding the row where that entry currently appears. Each holder
 * receives the drag-start and item listeners given to the constructor.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.adapters.listener.ListenerMusicPlaylist;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.tools.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音乐文件播放列表适配器
 *
 */
public class AdapterMusicPlaylist extends RecyclerView.Adapter<HolderMusicPlaylist> {

    /**
     * 选择相关
     */
    private boolean mShowMultiple;
    /*完整播放列表*/
    private final ArrayList<MPDFileEntry> mPlaylist = new ArrayList<>();
    /*本地音乐列表*/
    private final ArrayList<MPDFileEntry> mPlaylistLocal = new ArrayList<>();
    /*网络音乐列表*/
    private final ArrayList<MPDFileEntry> mPlaylistStreaming = new ArrayList<>();
    /*当前播放索引*/
    private int currentIndex;
    /*监听*/
    private final ListenerMusicPlaylist mListener;
    /**
     * Handed to every holder so that a row can start a drag.
     */
    private final OnStartDragListener mDragStartListener;

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public AdapterMusicPlaylist(OnStartDragListener onStartDragListener, ListenerMusicPlaylist listener) {
        mDragStartListener = onStartDragListener;
        mListener = listener;
    }

    public boolean isShowMultiple() {
        return mShowMultiple;
    }

    public void setShowMultiple(boolean showMultiple) {
        this.mShowMultiple = showMultiple;
        // 如果取消了多选状态，需要取消所有的选中状态
        if (!showMultiple) {
            // Only local entries can be selected, so only they are cleared, along with the entry
            // at each one's stored full-list index.
            for (int i = 0; i < mPlaylistLocal.size(); i++) {
                MPDFileEntry file = mPlaylistLocal.get(i);
                if (file.isMultiple()) {
                    file.setMultiple(false);
                    MPDFileEntry local = mPlaylist.get(file.getPlaylistIndex());
                    local.setMultiple(false);
                }
            }
        }
        // A full refresh is needed because row order differs between the two modes.
        notifyDataSetChanged();
    }

    public void setMultipleAll(boolean isMultiple) {
        for (int i = 0; i < mPlaylistLocal.size(); i++) {
            MPDFileEntry file = mPlaylistLocal.get(i);
            if (isMultiple != file.isMultiple()) {
                file.setMultiple(isMultiple);
                // Local index i is also the row index, because in multiple mode local entries fill
                // rows 0 to size-1.
                notifyItemChanged(i);
            }
        }
    }

    public int getMultipleSum() {
        int sum = 0;
        for (MPDFileEntry file : mPlaylistLocal) {
            if (file.isMultiple()) {
                sum++;
            }
        }
        return sum;
    }

    public void changeMultiple(int position) {
        // position is a row in multiple mode, so it must be below the local count or get throws
        // IndexOutOfBoundsException.
        MPDFileEntry file = mPlaylistLocal.get(position);
        file.setMultiple(!file.isMultiple());
        notifyItemChanged(position);
    }

    public int getLocalSum() {
        return mPlaylistLocal.size();
    }

    /*返回本地数据列表*/
    public ArrayList<MPDFileEntry> getLocalList() {
        // The live list is returned, so a caller that changes it changes the adapter's data.
        return mPlaylistLocal;
    }

    /*选中的列表*/
    public ArrayList<MPDFileEntry> getMultipleList() {
        // A new list on each call, in local order.
        ArrayList<MPDFileEntry> list = new ArrayList<>();
        for (MPDFileEntry file : mPlaylistLocal) {
            if (file.isMultiple()) {
                list.add(file);
            }
        }
        return list;
    }

    @Override
    public HolderMusicPlaylist onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_music_playlist, parent, false);
        return new HolderMusicPlaylist(view, mDragStartListener, mListener);
    }

    @Override
    public void onBindViewHolder(HolderMusicPlaylist holder, int position) {
        // The holder receives the entry for this row together with the current playing index and
        // the mode.
        holder.setInfo(getFile(position), currentIndex, mShowMultiple);
    }

    /*获取正确的数据*/
    public MPDFileEntry getFile(int position) {
        MPDFileEntry file = null;
        // Example: with 3 local and 2 streaming entries, position 4 maps to streaming index 4 - 3
        // = 1.
        if (mShowMultiple) {
            final int size = mPlaylistLocal.size();
            if (position < size) {
                file = mPlaylistLocal.get(position);
            } else {
                file = mPlaylistStreaming.get(position - size);
            }
        } else {
            file = mPlaylist.get(position);
        }
        return file;
    }

    @Override
    public int getItemCount() {
        // The count is the full list in both modes, since the local and streaming lists together
        // hold the same entries.
        return mPlaylist.size();
    }

    /*条目移动*/
    public void itemMove(int fromPosition, int toPosition) {
        // Repeated adjacent swaps shift the item, e.g. from 1 to 4 swaps (1,2), (2,3), (3,4); only
        // the full list is reordered, not the sublists or the stored indexes.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mPlaylist, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mPlaylist, i, i - 1);
            }
        }
        // 通知适配器条目已移动
        notifyItemMoved(fromPosition, toPosition);
    }

    /*
    设置播放列表数据，同路径的文件沿用旧列表中的封面
    */
    public void setData(List<MPDFileEntry> list, int index) {
        try {
            // Null or empty input empties all three lists; currentIndex is still set and the view
            // refreshed.
            if (list == null || list.isEmpty()) {
                mPlaylist.clear();
                mPlaylistLocal.clear();
                mPlaylistStreaming.clear();
            } else {
                mPlaylistLocal.clear();
                mPlaylistStreaming.clear();
                // 如果原始列表是空的，直接添加
                if (mPlaylist.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        MPDFileEntry file = list.get(i);
                        // The stored index links sublist entries back to their full-list position
                        // for setShowMultiple and showImage.
                        file.setPlaylistIndex(i);
                        if (!file.isHttpPath()) {
                            mPlaylistLocal.add(file);
                        } else {
                            mPlaylistStreaming.add(file);
                        }
                    }
                } else {
                    // The old entries are copied before clearing so their covers can still be
                    // read; the first path match wins, and streaming entries inherit no cover.
                    ArrayList<MPDFileEntry> playLast = new ArrayList<>(mPlaylist);
                    mPlaylist.clear();
                    for (int i = 0; i < list.size(); i++) {
                        MPDFileEntry file = list.get(i);
                        file.setPlaylistIndex(i);
                        if (!file.isHttpPath()) {
                            mPlaylistLocal.add(file);
                            for (int j = 0; j < playLast.size(); j++) {
                                MPDFileEntry fileLast = playLast.get(j);
                                if (file.equalsPath(fileLast)) {
                                    file.setBitmap(fileLast.getBitmap());
                                    break;
                                }
                            }
                        } else {
                            mPlaylistStreaming.add(file);
                        }
                    }
                }
                // The caller's entry objects go in as they are, so the full list and the sublists
                // share the same objects.
                mPlaylist.addAll(list);
            }
            currentIndex = index;
            notifyDataSetChanged();
        } catch (Exception e) {
            // On any exception the error is logged and the method returns without notifying the
            // view.
            L.e("===播放列表数据设置失败===", e);
        }
    }

    public ArrayList<MPDFileEntry> getData() {
        return mPlaylist;
    }

    public void setCurrentIndex(int index) {
        // Unchanged or out-of-range indexes are ignored.
        if (currentIndex != index && index >= 0 && index < getItemCount()) {
            if (mShowMultiple) {
                currentIndex = index;
                notifyDataSetChanged();
            } else {
                // The old row is notified before currentIndex is overwritten so both the previous
                // and the new row redraw.
                notifyItemChanged(currentIndex);
                notifyItemChanged(index);
                currentIndex = index;
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * index is a full-list index; a cover is accepted only when imagePath is non-empty and equals
     * the entry's image path or contains its file path.
     */
    public void showImage(int index, Bitmap bitmap, String imagePath) {
        try {
            if (!mShowMultiple) {
                MPDFileEntry file = mPlaylist.get(index);
                if (!TextUtils.isEmpty(imagePath)
                        && (TextUtils.equals(imagePath, file.getImagePath())
                        || imagePath.contains(file.getPath()))) {
                    final Bitmap old = file.getBitmap();
                    if (bitmap == old) {
                        return;
                    }
                    // A new bitmap whose size matches the current one is skipped, e.g. 200x200
                    // replacing 200x200 causes no redraw.
                    if (bitmap != null && old != null
                            && bitmap.getHeight() == old.getHeight()
                            && bitmap.getWidth() == old.getWidth()) {
                        return;
                    }
                    file.setBitmap(bitmap);
                    notifyItemChanged(index);
                }
            } else {
                // In multiple mode the row is found by searching local entries for that full-list
                // index, so covers for streaming entries are never applied here.
                for (int i = 0; i < mPlaylistLocal.size(); i++) {
                    MPDFileEntry file = mPlaylistLocal.get(i);
                    if (index == file.getPlaylistIndex()) {
                        if (!TextUtils.isEmpty(imagePath)
                                && (TextUtils.equals(imagePath, file.getImagePath())
                                || imagePath.contains(file.getPath()))) {
                            final Bitmap old = file.getBitmap();
                            if (bitmap == old) {
                                return;
                            }
                            if (bitmap != null && old != null
                                    && bitmap.getHeight() == old.getHeight()
                                    && bitmap.getWidth() == old.getWidth()) {
                                return;
                            }
                            file.setBitmap(bitmap);
                            // The full-list entry is updated too, so the cover remains after
                            // leaving multiple mode.
                            mPlaylist.get(index).setBitmap(bitmap);
                            notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions, such as an index outside the list, are dropped without logging.
            return;
        }
    }
}
