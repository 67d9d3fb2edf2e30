/*
 * Backs a RecyclerView that lists one browsed MPD directory. An optional header entry
 * (VitFilesHead) sits at index 0, followed by directory and track entries, and multi-select comes
 * from AdapterMultiple. setData replaces the list but copies bitmaps, selection flags and loaded
 * directory details from old entries with the same path, so details already fetched survive a
 * refresh. The change* and setHeadBitmap methods later fill in counts, playlist titles, cue tracks
 * and images for one position and notify only that row. Positions passed in index mList directly,
 * so they include the header row. setTrackPath repaints only the old and new playing rows with a
 * String payload, which the payload overload of onBindViewHolder turns into a background-only
 * refresh.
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
import com.melvinix.orbiter.application.fragments.file.VitFilesBaseFragment;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesHead;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AdapterFiles extends AdapterMultiple<MPDFileEntry, RecyclerView.ViewHolder> {

    /**
     * View types are picked by getItemViewType from the entry's class; TYPE_EMPTY covers any entry
     * that is not a track, directory or header, and it gets the empty layout with nothing bound.
     */
    private static final int TYPE_DIR = 0;
    private static final int TYPE_FILE = 1;
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_HEAD = 3;

    //文件夹路径
    private String mDirPath;
    //播放的音乐路径
    private String mCurrentTrackPath;
    /**
     * Paired with mCurrentTrackPath to mark the playing row, so two tracks with the same path but
     * different ranges count as different rows.
     */
    private String mCurrentRange;
    private final ListenerFilesClick mListener;
    private final FILE_TYPE mFileType;
    /**
     * May be null; onBindViewHolder checks it before forwarding header info.
     */
    private VitFilesBaseFragment mFragment;

    /**
     * When true, getItemCount reports 1, so only row 0 (the header, when present) is shown.
     */
    private boolean mShowAlbumDetails;

    //车机横屏布局
    private final boolean mIsCarLandUI;

    /**
     * path and range seed the playing-track highlight; fileType picks the track layout and decides
     * whether an empty ALBUM list still gets a header.
     */
    public AdapterFiles(VitFilesBaseFragment fragment, boolean isCarLandUI, String dirPath, String path,
                        String range, FILE_TYPE fileType, ListenerFilesClick listener) {
        mFragment = fragment;
        mIsCarLandUI = isCarLandUI;
        mDirPath = dirPath;
        mCurrentTrackPath = path;
        mCurrentRange = range;
        mFileType = fileType;
        mListener = listener;
    }

    /**
     * 设置数据
     *
     * @param onlyFile      是否只有文件
     * @param showRefresh   是否显示下拉刷新按钮
     * @param showNextEmpty 下一页没有数据
     */
    public void setData(Bitmap head, List<MPDFileEntry> list, boolean onlyFile, boolean showRefresh,
                        boolean showNextEmpty) {
        // Any exception is swallowed here, and then notifyDataSetChanged is not reached.
        try {
            // Empty or null input clears the rows; an ALBUM view still gets a header built from
            // mDirPath so its header row remains.
            if (null == list || list.isEmpty()) {
                mOnlyFile = onlyFile;
                mList.clear();
                if (FILE_TYPE.ALBUM == mFileType) {
                    mList.add(new VitFilesHead(mDirPath, null, showNextEmpty));
                }
            } else {

                // A header row exists only in onlyFile mode; otherwise the list holds just the
                // entries.
                VitFilesHead filesHead = null;
                if (onlyFile) {
                    filesHead = new VitFilesHead(mDirPath, showRefresh, list, showNextEmpty);
                }

                // First fill: the caller's bitmap goes straight onto the new header.
                if (mList.isEmpty()) {
                    mOnlyFile = onlyFile;
                    if (null != filesHead) {
                        filesHead.setBitmap(head);
                        mList.add(filesHead);
                    }
                } else if (mOnlyFile == onlyFile && mList.equals(list)) {
                    return;
                } else {
                    mOnlyFile = onlyFile;
                    // Snapshot taken because mList is cleared below, after the loop.
                    ArrayList<MPDFileEntry> oldList = new ArrayList<>(mList);
                    // For each new entry, the first old entry with the same path donates its
                    // bitmap, selection flag and, when both are directories, image path, counts,
                    // track list, cue list and playlist title. The cost is new size times old size
                    // comparisons.
                    for (int j = 0; j < list.size(); j++) {
                        MPDFileEntry entry = list.get(j);
                        for (int k = 0; k < oldList.size(); k++) {
                            MPDFileEntry oldEntry = oldList.get(k);
                            if (entry.equalsPath(oldEntry)) {
                                //如果存在就替换上之前的数据
                                entry.setBitmap(oldEntry.getBitmap());
                                entry.setMultiple(oldEntry.isMultiple());
                                if (entry instanceof MPDDirectory && oldEntry instanceof MPDDirectory) {
                                    ((MPDDirectory) entry).setImagePath(((MPDDirectory) oldEntry).getImagePath());
                                    ((MPDDirectory) entry).setSum(((MPDDirectory) oldEntry).getSubfolder(), ((MPDDirectory) oldEntry).getSubFiles(), ((MPDDirectory) oldEntry).getAllSubFiles());
                                    ((MPDDirectory) entry).setListTrack(((MPDDirectory) oldEntry).getListTrack());
                                    ((MPDDirectory) entry).setListCue(((MPDDirectory) oldEntry).getListCue());
                                    ((MPDDirectory) entry).setPlaylistTitle(((MPDDirectory) oldEntry).getPlaylistTitle());
                                }
                                // Only the first matching old entry is used.
                                break;
                            }
                        }
                    }
                    // This else branch only runs when mList is non-empty, so get(0) is safe; it is
                    // the old header when one was shown.
                    MPDFileEntry headEntry = mList.get(0);
                    mList.clear();
                    if (null != filesHead) {
                        // If the rebuilt header equals the old one, the old instance is kept,
                        // keeping state set on it since, such as its bitmap.
                        if (filesHead.equals(headEntry)) {
                            mList.add(headEntry);
                        } else {
                            mList.add(filesHead);
                        }
                    }
                }

                // Entries always follow the header, so list index j ends up at row j+1 when a
                // header is present.
                mList.addAll(list);
            }

            // While multi-select is shown, the listener's trackClick is called with position -1
            // and a null entry after every data change.
            if (mShowMultiple) {
                mListener.trackClick(-1, null, 9);
            }

            // Full rebind because row count and order may both have changed.
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * No-op unless the path or the range differs from the current one.
     */
    public void setTrackPath(String path, String range) {
        try {
            if (!TextUtils.equals(mCurrentTrackPath, path) || !TextUtils.equals(mCurrentRange, range)) {
                // Old values are kept so the row losing the highlight can be found in the loop.
                String oldPath = mCurrentTrackPath;
                String oldRange = mCurrentRange;
                mCurrentTrackPath = path;
                mCurrentRange = range;

                //处理当前播放列表选中的背景
                for (int i = 0; i < mList.size(); i++) {
                    MPDFileEntry entry = mList.get(i);
                    if (entry instanceof MPDTrack) {
                        if (TextUtils.equals(path, entry.getPath()) &&
                                TextUtils.equals(range, ((MPDTrack) entry).getRange())) {
                            // The String payload makes the payload overload call only
                            // setInfoBackground. For example, if playback moves from row 3 to row
                            // 5, both rows get this call and every other row is left alone. If
                            // path is null, the payload is null and RecyclerView does a full
                            // rebind instead.
                            notifyItemChanged(i, path);
                        } else if (TextUtils.equals(oldPath, entry.getPath()) &&
                                TextUtils.equals(oldRange, ((MPDTrack) entry).getRange())) {
                            notifyItemChanged(i, path);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 改变播放列表标题
     */
    public void changePlaylistTitle(int position, String title) {
        // No range check and no try here: a bad position throws IndexOutOfBoundsException to the
        // caller. Non-directory rows are ignored.
        MPDFileEntry entry = mList.get(position);
        if (entry instanceof MPDDirectory) {
            ((MPDDirectory) entry).setPlaylistTitle(title);
            notifyItemChanged(position);
        }
    }

    /**
     * 文件夹改变数据（包含子文件夹数和歌曲数）
     */
    public void changeDirDetails(int position, VitFilesData data) {
        try {
            MPDFileEntry entry = mList.get(position);
            if (entry instanceof MPDDirectory) {

                MPDDirectory mpdDirectory = (MPDDirectory) entry;

                String path = data.getPath();
                // Results are applied only if they still belong to this row, by its path or, for a
                // playlist, its getPathOrCuePath, so a reply for a row that has since changed is
                // dropped.
                if (TextUtils.equals(entry.getPath(), path) || (mpdDirectory.isPlaylist() && TextUtils.equals(mpdDirectory.getPathOrCuePath(), path))) {
                    boolean isChange = false;
                    int subfolder = data.getSubfolder();
                    if (mpdDirectory.isPlaylist()) {
                        // For playlists the track list is always replaced; the title comes from
                        // the album of the first returned entry, when that entry is a track.
                        ArrayList<MPDTrack> tracks = data.getListTrack();
                        mpdDirectory.setListTrack(tracks);
                        List<MPDFileEntry> entries = data.getList();
                        if (null != entries && !entries.isEmpty()) {
                            MPDFileEntry firstEntry = entries.get(0);
                            if (firstEntry instanceof MPDTrack) {
                                String title = ((MPDTrack) firstEntry).getTrackAlbumUtf8();
                                if (!TextUtils.equals(mpdDirectory.getPlaylistTitle(), title)) {
                                    isChange = true;
                                    mpdDirectory.setPlaylistTitle(title);
                                }
                            }
                        }
                    }
                    // Equal counts leave isChange as it is; changed counts are stored and force a
                    // rebind.
                    if (subfolder == mpdDirectory.getSubfolder() &&
                            data.getSubFiles() == mpdDirectory.getSubFiles()) {
                    } else {
                        isChange = true;
                        mpdDirectory.setSum(subfolder, data.getSubFiles());
                    }
                    // Notifying only on a real change avoids redundant rebinds of the row.
                    if (isChange) {
                        notifyItemChanged(position);
                    }
                }
            }
        } catch (Exception e) {
            L.e("=MPD= 设置文件夹数据出错", e);
        }
    }

    /**
     * 设置文件夹多选数据，返回每个条目待加载的cue路径
     */
    public ArrayList<ArrayList<String>> changeDirMultiple(VitFilesData data) {
        // Tracks and cue lists are keyed by a directory's last path segment; the "" key holds the
        // cue paths that belong to playlist rows.
        LinkedHashMap<String, ArrayList<MPDTrack>> allListTrack = data.getAllListTrack();
        LinkedHashMap<String, ArrayList<String>> allListCue = data.getAllListCue();
        ArrayList<String> playlistCues = allListCue.get("");
        // Gets one element per row, but adding stops at the first non-directory row (see the
        // return below). An exception inside a row adds nothing for that row.
        ArrayList<ArrayList<String>> cuePaths = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            try {

                MPDFileEntry entry = mList.get(i);
                if (entry instanceof MPDDirectory) {
                    MPDDirectory mpdDirectory = (MPDDirectory) entry;

                    String path = entry.getPath();
                    if (mpdDirectory.isPlaylist()) {

                        //如果已经加载就不需要重新加载了
                        if (null != playlistCues && mpdDirectory.isLoadDetails() == null && playlistCues.contains(path)) {
                            ArrayList<String> cuePathList = new ArrayList<>();
                            cuePathList.add(path);
                            cuePaths.add(cuePathList);
                        } else {
                            cuePaths.add(null);
                        }
                    } else {
                        // Key is the last path segment. For example, "Music/Rock" gives "Rock",
                        // while "Rock" (no slash, nameStart 0) and "Music/" (nameStart equals
                        // length) both give a null key, so no tracks or cues are found.
                        int nameStart = (path.lastIndexOf("/") + 1);
                        String key = nameStart > 0 && nameStart < path.length() ? path.substring(nameStart) : null;
                        ArrayList<String> cuePathList = allListCue.get(key);
                        cuePaths.add(cuePathList);
                        //当未设置过详情时才设置数据
                        if (mpdDirectory.isLoadMultiple() == null) {
                            mpdDirectory.setLoadMultiple(true);
                            mpdDirectory.setListTrack(allListTrack.get(key));
                            mpdDirectory.setListCue(cuePathList);
                        }
                    }
                } else {
                    // The first row that is not an MPDDirectory ends the scan, so rows after it
                    // get no entry.
                    return cuePaths;
                }
            } catch (Exception e) {
                L.e("=MPD= 设置多选数据出错", e);
            }
        }
        return cuePaths;
    }

    /**
     * 设置文件夹多选的cue数据
     */
    public void changeDirMultipleCue(int position, VitFilesData data) {
        try {
            // data's path is a single cue file, matched to the row when it starts with the row's
            // directory path.
            String path = data.getPath();
            if (!TextUtils.isEmpty(path)) {
                MPDFileEntry entry = mList.get(position);
                if (entry instanceof MPDDirectory && path.startsWith(entry.getPath())) {
                    List<String> listCue = ((MPDDirectory) entry).getListCue();
                    if (null != listCue) {
                        // Each pending cue path adds its tracks once and is then removed, so a
                        // repeated delivery of the same path adds nothing. An emptied list marks
                        // the multi-select load as finished.
                        if (listCue.contains(path)) {
                            ((MPDDirectory) entry).addListTrack(data.getListTrack());
                            listCue.remove(path);
                        }
                        if (listCue.isEmpty()) {
                            ((MPDDirectory) entry).setLoadMultiple(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e("=MPD= 设置多选cue数据出错", e);
        }
    }

    /**
     * 文件夹改变图片数据
     */
    public void changeLoadDirImage(int position, Bitmap bitmap, String path) {

        // -1 stands for the header row at position 0.
        if (-1 == position) {
            position = 0;
        }

        try {
            MPDFileEntry entry = mList.get(position);
            //path可能包含路径信息可能不包含
            if (!TextUtils.isEmpty(path) && (TextUtils.equals(path, entry.getImagePath()) || path.contains(entry.getPath()))) {
                Bitmap oldBitmap = entry.getBitmap();
                // The same instance is skipped. A different bitmap is stored only when one side is
                // null or the sizes differ, so a new 300x300 image replacing an old 300x300 one is
                // not applied.
                if (bitmap == oldBitmap) {
                    //bitmap等于旧的图片没必要刷新了
                } else if (bitmap == null ||
                        oldBitmap == null ||
                        bitmap.getHeight() != oldBitmap.getHeight() ||
                        bitmap.getWidth() != oldBitmap.getWidth()) {
                    entry.setBitmap(bitmap);
                    notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            L.e("=MPD= 设置图片数据出错", e);
        }
    }

    //设置头部图片
    public void setHeadBitmap(Bitmap bitmap) {
        try {
            // Writes to row 0 whatever its type; on an empty list the exception is swallowed and
            // nothing happens.
            MPDFileEntry firstEntry = mList.get(0);
            firstEntry.setBitmap(bitmap);
            notifyItemChanged(0);
        } catch (Exception ignored) {
        }
    }

    //路径相同时设置头部图片
    public void setHeadBitmap(String path, String imagePath, Bitmap bitmap) {
        try {
            MPDFileEntry firstEntry = mList.get(0);
            // Applied only when row 0 still shows the requested path.
            if (TextUtils.equals(firstEntry.getPath(), path)) {
                // Same image path: skip when the bitmap is the same instance or has the same size.
                // A new image path is recorded on the header (only a VitFilesHead) and the bitmap
                // is then always set, even when it is null.
                if (TextUtils.equals(firstEntry.getImagePath(), imagePath)) {
                    Bitmap oldBitmap = firstEntry.getBitmap();
                    if (bitmap == oldBitmap) {
                        return;
                    }
                    if (null != bitmap && null != oldBitmap && bitmap.getHeight() == oldBitmap.getHeight() && bitmap.getWidth() == oldBitmap.getWidth()) {
                        return;
                    }
                } else {
                    if (firstEntry instanceof VitFilesHead) {
                        firstEntry.setImagePath(imagePath);
                    }
                }
                firstEntry.setBitmap(bitmap);
                notifyItemChanged(0);
            }
        } catch (Exception e) {
            L.e("=MPD= 设置图片数据出错", e);
        }
    }

    /**
     * Null when the list is empty or row 0 has no bitmap.
     */
    public Bitmap getHeadBitmap() {
        try {
            if (!mList.isEmpty()) {
                return mList.get(0).getBitmap();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    //显示专辑详情
    public void ShowAlbumDetails(boolean showAlbumDetails) {
        // Full rebind because the item count switches between 1 and the list size.
        mShowAlbumDetails = showAlbumDetails;
        notifyDataSetChanged();
    }

    //设置收藏图标
    public void setAlbumFavorite(boolean favorite) {
        try {
            // If row 0 is not a VitFilesHead, or the list is empty, the exception is swallowed and
            // nothing changes.
            VitFilesHead filesHead = (VitFilesHead) mList.get(0);
            filesHead.setFavorite(favorite);
            notifyItemChanged(0);
        } catch (Exception ignored) {
        }
    }

    public ArrayList<String> getMultipleList() {
        // Collects the paths of all flagged rows, in list order, including the header if it is
        // flagged.
        ArrayList<String> pathList = new ArrayList<>();
        for (MPDFileEntry entry : mList) {
            if (entry.isMultiple()) {
                pathList.add(entry.getPath());
            }
        }
        return pathList;
    }

    //Element返回类型
    @Override
    public int getItemViewType(int position) {
        // Classes are checked in this order and the first match wins.
        MPDFileEntry entry = mList.get(position);
        if (entry instanceof MPDTrack) {
            return TYPE_FILE;
        } else if (entry instanceof MPDDirectory) {
            return TYPE_DIR;
        } else if (entry instanceof VitFilesHead) {
            return TYPE_HEAD;
        }
        return TYPE_EMPTY;
    }

    //Element显示
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        // The track layout is fixed when the holder is inflated: the search layout in SEARCH_TRACK
        // mode, otherwise chosen by mOnlyFile at that moment, not at bind time.
        if (TYPE_FILE == viewType) {

            if (FILE_TYPE.SEARCH_TRACK == mFileType) {
                view = layoutInflater.inflate(R.layout.vit_list_search_track, parent, false);
            } else {
                if (mOnlyFile) {
                    view = layoutInflater.inflate(R.layout.vit_list_files_file2, parent, false);
                } else {
                    view = layoutInflater.inflate(R.layout.vit_list_files_file, parent, false);
                }
            }
            return new HolderFile(view, mListener, mFileType);
        } else if (TYPE_DIR == viewType) {
            view = layoutInflater.inflate(R.layout.vit_list_files_dir, parent, false);
            return new HolderFileDir(view, mListener);
        } else if (TYPE_HEAD == viewType) {
            view = layoutInflater.inflate(R.layout.vit_list_files_head, parent, false);
            return new HolderFileHead(view, mIsCarLandUI, mListener, mFileType);
        }
        view = layoutInflater.inflate(R.layout.vit_list_files_empty, parent, false);
        // Empty rows use a bare holder; onBindViewHolder binds nothing to it.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    //Element显示
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MPDFileEntry entry = mList.get(position);
        // Both the holder and the entry type must match, so a mismatched pair is left unbound.
        if (holder instanceof HolderFile && entry instanceof MPDTrack) {
            HolderFile holderFile = (HolderFile) holder;
            holderFile.setInfo((MPDTrack) entry, mOnlyFile, mCurrentTrackPath, mCurrentRange, mFileType, mShowMultiple);
        } else if (holder instanceof HolderFileDir && entry instanceof MPDDirectory) {
            HolderFileDir holderFileDir = (HolderFileDir) holder;
            holderFileDir.setInfo((MPDDirectory) entry, mShowMultiple);
        } else if (holder instanceof HolderFileHead && entry instanceof VitFilesHead) {
            HolderFileHead holderFileHead = (HolderFileHead) holder;
            VitFilesHead head = (VitFilesHead) entry;
            holderFileHead.setInfo(head, mShowAlbumDetails);
            //向头部Fragment传递数据
            if (null != mFragment) {
                // The header data is forwarded to the fragment every time the header row binds.
                mFragment.setAdapterHeadInfo(head);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only track rows with a payload get a partial bind, and only the first payload is
        // checked. A String (from setTrackPath) refreshes the background; anything else, such as
        // the Boolean from setMultipleAll, refreshes the icon. All other cases fall through to a
        // full bind.
        boolean mSetIcon = true;
        if (!payloads.isEmpty() && holder instanceof HolderFile) {
            MPDFileEntry entry = mList.get(position);
            if (entry instanceof MPDTrack) {
                if (payloads.get(0) instanceof String) {
                    ((HolderFile) holder).setInfoBackground((MPDTrack) entry, mCurrentTrackPath, mCurrentRange);
                } else {
                    ((HolderFile) holder).setInfoIcon(entry);
                }
                mSetIcon = false;
            }
        }
        if (mSetIcon) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    //Element数量
    @Override
    public int getItemCount() {
        //显示专辑详情
        if (mShowAlbumDetails) {
            // Album-details mode shows only row 0.
            return 1;
        }
        return mList.size();
    }

    @Override
    public int setMultipleAll(boolean isMultiple) {
        // Position starts after the header so it is never selected. The result is the sum of
        // getMultipleCount over the rows; for example, rows with counts 4, 6 and 1 give 11.
        // Deselecting returns 0.
        int sum = 0;
        int position = 0;
        int size = mList.size();
        if (size > 0 && mList.get(0) instanceof VitFilesHead) {
            position = 1;
        }
        // Pre-check before any change: selecting all returns -1 untouched while any directory
        // still has pending cue paths.
        if (isMultiple) {
            for (int i = position; i < size; i++) {
                MPDFileEntry entry = mList.get(i);
                if (entry instanceof MPDDirectory) {
                    List<String> listCue = ((MPDDirectory) entry).getListCue();
                    if (null != listCue && !listCue.isEmpty()) {
                        //有cue文件不能点击加载全部
                        return -1;
                    }
                }
            }
        }
        for (int i = position; i < size; i++) {
            MPDFileEntry entry = mList.get(i);
            if (isMultiple && entry instanceof MPDDirectory) {
                List<String> listCue = ((MPDDirectory) entry).getListCue();
                if (null != listCue && !listCue.isEmpty()) {
                    //有cue文件不能点击加载全部
                    return -1;
                }
            }
            if (isMultiple != entry.isMultiple()) {
                entry.setMultiple(isMultiple);
                // A Boolean payload, which the payload bind routes to setInfoIcon for track rows.
                notifyItemChanged(i, isMultiple);
            }
            if (isMultiple) {
                sum += entry.getMultipleCount();
            }
        }
        return sum;
    }

    //设置播放列表多选并返回多选总数
    public int setMultipleAllNew(boolean isMultiple) {
        // Same as setMultipleAll, but without the cue check, so it never returns -1.
        int sum = 0;
        int position = 0;
        int size = mList.size();
        if (size > 0 && mList.get(0) instanceof VitFilesHead) {
            position = 1;
        }
        for (int i = position; i < size; i++) {
            MPDFileEntry entry = mList.get(i);
            if (isMultiple != entry.isMultiple()) {
                entry.setMultiple(isMultiple);
                notifyItemChanged(i, isMultiple);
            }
            if (isMultiple) {
                sum += entry.getMultipleCount();
            }
        }
        return sum;
    }

    @Override
    public int getMultipleSumChild() {
        // ALBUM counts selected rows, one each; other views sum getMultipleCount over selected
        // rows, including the header if it is flagged.
        if (FILE_TYPE.ALBUM == mFileType) {
            return getMultipleSum();
        }
        int count = 0;
        for (MPDFileEntry entry : mList) {
            if (entry.isMultiple()) {
                count += entry.getMultipleCount();
            }
        }
        return count;
    }

    @Override
    public int getListCount() {
        // Excludes the header row from the count.
        if (mList.size() > 0 && mList.get(0) instanceof VitFilesHead) {
            return mList.size() - 1;
        }
        return mList.size();
    }
}
