/*
 * Feeds a RecyclerView with a mixed list of MPD entries (an optional header row, directories and
 * tracks) and binds each to its own layout and view holder. Callers fill the list through the
 * setData and addData methods, then patch single rows as details arrive: directory counts,
 * playlist titles, cover bitmaps, the header image and the favorite flag. Holder clicks go back
 * through ListenerFilesClick with an action code and the bound entry. The current track path and
 * range, the onlyFile flag and the album-details flag are shared adapter state that every bind
 * reads, so changing them triggers a full refresh.
 */
package com.melvinix.orbiter.vit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesHead;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterFiles extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type constants returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; TYPE_FILE_ONLY is a track shown while mOnlyFile is set, so the same
     * MPDTrack can map to either of two layouts.
     */
    private final static int TYPE_DIR = 0;
    private final static int TYPE_FILE = 1;
    private final static int TYPE_EMPTY = 2;
    private final static int TYPE_HEAD = 3;
    private final static int TYPE_FILE_ONLY = 4;

    /**
     * Backing list owned by the adapter; callers' lists are copied into it, and getItemList hands
     * out this same instance.
     */
    private final ArrayList<MPDFileEntry> mList = new ArrayList<>();
    private final ListenerFilesClick mListener;
    private boolean mOnlyFile;
    private boolean mShowAlbumDetails;

    /**
     * Path and range of the track to highlight; a row is highlighted only when both match its
     * track, so several rows sharing one path (cue tracks) can differ by range.
     */
    private String mTrackPath;
    private String mRange;
    /**
     * Fixed per adapter; it picks the track layout, which artist and title getters are used, and
     * whether the header shows the favorite button.
     */
    private final FILE_TYPE mFileType;

    public enum FILE_TYPE{
        SEARCH_TRACK, SEARCH_ALBUM, SEARCH_ARTIST, PLAYLIST_CUE, ALBUM, FILE
    }

    public AdapterFiles(String path, String range, FILE_TYPE type, ListenerFilesClick listener){
        mTrackPath = path;
        mRange = range;
        mFileType = type;
        mListener = listener;
    }

    /**
     * Replaces the list only when the flag or the contents differ, so repeated identical loads
     * skip the refresh; a null list clears it.
     */
    public void setData(List<MPDFileEntry> list, boolean onlyFile) {
        if(mOnlyFile == onlyFile && mList.equals(list)) return;
        mOnlyFile = onlyFile;
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list like setData, but first copies data already loaded on old entries (bitmap,
     * and for directories the image path, counts and playlist title) onto new entries with the
     * same path. That way a reload does not blank covers and counts that took separate requests to
     * fetch. Null clears the list, and an empty current list is filled directly because there is
     * nothing to carry over.
     */
    public void setData1(List<MPDFileEntry> list, boolean onlyFile) {
        if(list == null){
            mOnlyFile = onlyFile;
            mList.clear();
            notifyDataSetChanged();
            return;
        }
        if(mList.isEmpty()){
            mOnlyFile = onlyFile;
            mList.addAll(list);
            notifyDataSetChanged();
            return;
        }
        if(mOnlyFile == onlyFile && mList.equals(list)) return;
        mOnlyFile = onlyFile;
        final ArrayList<MPDFileEntry> clone = new ArrayList<>(mList);

        // Quadratic match: each new entry scans the old copy and takes the first one whose path is
        // equal; new entries with no match keep their own values.
        for (int i = 0; i < list.size(); i++) {
            MPDFileEntry entryNew = list.get(i);
            for (int j = 0; j < clone.size(); j++) {
                MPDFileEntry entryOld = clone.get(j);

                if(!entryNew.equalsPath(entryOld)) continue;

                entryNew.setBitmap(entryOld.getBitmap());

                if(entryNew instanceof MPDDirectory && entryOld instanceof MPDDirectory){
                    MPDDirectory dirNew = (MPDDirectory) entryNew;
                    MPDDirectory dirOld = (MPDDirectory) entryOld;
                    dirNew.setImagePath(dirOld.getImagePath());
                    dirNew.setSum(dirOld.getSumDir(), dirOld.getSumFile());
                    dirNew.setPlaylistTitle(dirOld.getPlaylistTitle());
                }
                break;
            }
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Track-only lists always use the onlyFile presentation, which shows tag title and artist
     * instead of filenames.
     */
    public void setDataTrack(List<MPDTrack> list) {
        mOnlyFile = true;
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page without touching mOnlyFile; the refresh still fires when the list is null.
     */
    public void addData(List<MPDFileEntry> list) {
        if (list != null)  mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addDataTrack(List<MPDTrack> list) {
        if (list != null)  mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A full refresh is needed because the previous and the new highlighted rows can be anywhere
     * in the list.
     */
    public void setTrackPath(String path, String range) {
        mTrackPath = path;
        mRange = range;
        notifyDataSetChanged();
    }

    /**
     * Non-directory rows answer true so a caller never asks to load details for them.
     */
    public Boolean isLoadDirDetails(int position){
        MPDFileEntry file = mList.get(position);
        if(file instanceof MPDDirectory){
            MPDDirectory dir = (MPDDirectory) file;
            return dir.isLoadDetails();
        }
        return true;
    }

    public void changePlaylistTitle(int position, String title){
        MPDFileEntry file = mList.get(position);
        if(file instanceof MPDDirectory){
            MPDDirectory dir = (MPDDirectory) file;
            dir.setPlaylistTitle(title);
            notifyItemChanged(position);
        }
    }

    /**
     * Skips the redraw when both counts are unchanged, since the counts may be reported repeatedly
     * for the same row.
     */
    public void changeLoadDirDetails(int position, int sumDir, int sumFile){
        MPDFileEntry file = mList.get(position);
        if(file instanceof MPDDirectory){
            MPDDirectory dir = (MPDDirectory) file;
            if(sumDir == dir.getSumDir() && sumFile == dir.getSumFile()) return;
            dir.setSum(sumDir, sumFile);
            notifyItemChanged(position);
        }
    }

    /**
     * Sets a directory's cover once it has loaded, checking that the image still belongs to the
     * entry at that position, because the list may have changed while it loaded. A position of -1
     * is treated as 0, and failures such as an out-of-range position are swallowed.
     */
    public void changeLoadDirImage(int position, Bitmap bitmap, String path){
        if(-1 == position) position = 0;
        try {
            MPDFileEntry fileEntry = mList.get(position);
            if(TextUtils.isEmpty(path)) return;
            // Accepts the image when its path equals the entry's image path, or failing that when
            // it contains the entry path: for an entry "Music/A", "Music/A/cover.jpg" passes while
            // "Music/B/cover.jpg" is dropped.
            if(!TextUtils.equals(path, fileEntry.getImagePath())){
                if(!path.contains(fileEntry.getPath())) return;
            }
            Bitmap old = fileEntry.getBitmap();
            // No redraw for the same Bitmap object, nor for two bitmaps of equal width and height,
            // which are treated as the same picture.
            if(bitmap == old) return;
            if(bitmap != null && old != null){//同一图片？
                final int heightNew = bitmap.getHeight();
                final int heightOld = old.getHeight();
                if(heightNew == heightOld){
                    final int widthNew = bitmap.getWidth();
                    final int widthOld = old.getWidth();
                    if(widthNew == widthOld){
                        return;
                    }
                }
            }
            fileEntry.setBitmap(bitmap);
            notifyItemChanged(position);
        }catch (Exception ignored){}
    }

    /**
     * Updates the header row at index 0 only if its path is still albumPath. For an unchanged
     * image path it skips redraws the same way changeLoadDirImage does; for a new image path it
     * records that path on the header before storing the bitmap.
     */
    public void setHeadBitmap(String albumPath, String imagePath, Bitmap bitmap){
        try {
            MPDFileEntry fileEntry = mList.get(0);
            if(!TextUtils.equals(fileEntry.getPath(), albumPath)) return;
            if(TextUtils.equals(fileEntry.getImagePath(), imagePath)){
                Bitmap old = fileEntry.getBitmap();
                if(bitmap == old) return;
                if(bitmap != null && old != null){//同一图片？
                    final int heightNew = bitmap.getHeight();
                    final int heightOld = old.getHeight();
                    if(heightNew == heightOld){
                        final int widthNew = bitmap.getWidth();
                        final int widthOld = old.getWidth();
                        if(widthNew == widthOld){
                            return;
                        }
                    }
                }
            }else if(fileEntry instanceof VitFilesHead){
                ((VitFilesHead)fileEntry).setImagePath(imagePath);
            }

            fileEntry.setBitmap(bitmap);
            notifyItemChanged(0);
        }catch (Exception ignored){}
    }

    /**
     * Null when the list is empty or the first row has no bitmap.
     */
    public Bitmap getHeadBitmap(){
        try {
            if(!mList.isEmpty()){
                MPDFileEntry fileEntry = mList.get(0);
                return fileEntry.getBitmap();
            }
        }catch (Exception ignored){}
        return null;
    }

    /**
     * While shown, getItemCount reports one row, so only the header at index 0 is displayed, with
     * its album details panel open.
     */
    public void ShowAlbumDetails(boolean show){
        mShowAlbumDetails = show;
        notifyDataSetChanged();
    }

    /**
     * Assumes row 0 is a VitFilesHead; if the list is empty or row 0 is another type, the
     * exception is swallowed and nothing is redrawn.
     */
    public void setAlbumFavorite(boolean favorite){
        try {
            MPDFileEntry fileEntry = mList.get(0);
            ((VitFilesHead)fileEntry).setFavorite(favorite);
            notifyItemChanged(0);
        }catch (Exception ignored){}
    }

    @Override
    public int getItemViewType(int position) {
        // Checks are made in this order, and any entry matching none of the three classes gets the
        // empty layout.
        MPDFileEntry file = mList.get(position);
        if(file instanceof MPDTrack) return mOnlyFile ? TYPE_FILE_ONLY : TYPE_FILE;
        if(file instanceof MPDDirectory) return TYPE_DIR;
        if(file instanceof VitFilesHead) return TYPE_HEAD;
        return TYPE_EMPTY;
    }

    /**
     * The file layout depends on the list type and on the view type, which carries mOnlyFile.
     * SEARCH_TRACK takes precedence over onlyFile.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For tracks, SEARCH_TRACK lists always use the search layout; otherwise the onlyFile view
        // type selects the second file layout. For example, a FILE list with onlyFile set inflates
        // vit_list_files_file2.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(TYPE_FILE == viewType || TYPE_FILE_ONLY == viewType){
            int layoutId = R.layout.vit_list_files_file;
            if(FILE_TYPE.SEARCH_TRACK == mFileType) layoutId = R.layout.vit_list_search_track;
            else if(TYPE_FILE_ONLY == viewType) layoutId = R.layout.vit_list_files_file2;
            View view = inflater.inflate(layoutId, parent, false);
            return new HolderFile(view, mListener, mFileType);
        }else if(TYPE_DIR == viewType){
            View view = inflater.inflate(R.layout.vit_list_files_dir, parent, false);
            return new HolderDir(view, mListener);
        }else if(TYPE_HEAD == viewType){
            View view = inflater.inflate(R.layout.vit_list_files_head, parent, false);
            return new HolderHead(view, mListener, mFileType);
        }else{
            View view = inflater.inflate(R.layout.vit_list_files_empty, parent, false);
            // Empty rows need no binding, so a bare anonymous holder is enough.
            return new RecyclerView.ViewHolder(view) {};
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Types are recomputed from the current list so the casts below agree with the holder made
        // for this position; TYPE_EMPTY falls through unbound.
        final int type = getItemViewType(position);
        switch (type){
            case TYPE_DIR:
                MPDDirectory dir = (MPDDirectory) mList.get(position);
                HolderDir holderDir = (HolderDir) holder;
                holderDir.setInfo(dir);
                break;
            case TYPE_FILE:
            case TYPE_FILE_ONLY:
                MPDTrack file = (MPDTrack) mList.get(position);
                HolderFile holderFile = (HolderFile) holder;
                holderFile.setInfo(file, mOnlyFile, mTrackPath, mRange, mFileType);
                break;
            case TYPE_HEAD:
                VitFilesHead head = (VitFilesHead) mList.get(position);
                HolderHead holderHead = (HolderHead) holder;
                holderHead.setInfo(head, mShowAlbumDetails);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Hides every row after the header while album details are shown; this relies on the
        // header being at index 0.
        if(mShowAlbumDetails) return 1;
        return mList.size();
    }

    /**
     * Returns the live list, so changes made through it are not announced to the RecyclerView.
     */
    public ArrayList<MPDFileEntry> getItemList(){
        return mList;
    }

    /**
     * Header row showing album art, titles, genre, counts and a tracks/album tab switch; the album
     * tab opens a panel with format, release date, length and the full artist list.
     */
    static class HolderHead extends RecyclerView.ViewHolder{

        private final ImageView image;
        private final TextView textAlbum;
        private final TextView textArtist;
        private final TextView textGenreInvisible;
        private final TextView textGenre;
        private final TextView textMsg;
        /**
         * Set from the adapter's list type, not from the details flag passed to setInfo; it
         * controls the favorite button and genre visibility.
         */
        private final boolean isAlbum;
        private final ImageView mFavorite;

        private final TextView textAlbumFormat, textAlbumReleased, textAlbumLength;
        private final TextView textAlbumArtist;

        private final View layoutAlbum;

        private final TextView btnTracks0;
        private final View btnTracks1;
        private final TextView btnAlbum0;
        private final View btnAlbum1;

        private VitFilesHead info;

        HolderHead(View view, ListenerFilesClick listener, FILE_TYPE type ) {
            super(view);
            image = view.findViewById(R.id.vit_files_head_image);
            textAlbum = view.findViewById(R.id.vit_files_head_album);
            mFavorite = view.findViewById(R.id.vit_files_head_favorite);
            textArtist = view.findViewById(R.id.vit_files_head_artist);
            textMsg = view.findViewById(R.id.vit_files_head_msg);
            textGenreInvisible = view.findViewById(R.id.vit_files_head_genre_invisible);
            textGenre = view.findViewById(R.id.vit_files_head_genre);
            isAlbum = FILE_TYPE.ALBUM == type;

            mFavorite.setVisibility(isAlbum ? View.VISIBLE : View.INVISIBLE);
            textGenreInvisible.setVisibility(isAlbum ? View.GONE : View.INVISIBLE);
            textGenre.setVisibility(isAlbum ? View.GONE : View.VISIBLE);

            textAlbumFormat = view.findViewById(R.id.vit_files_head_album_format);
            textAlbumReleased = view.findViewById(R.id.vit_files_head_album_released);
            textAlbumLength = view.findViewById(R.id.vit_files_head_album_length);
            textAlbumArtist = view.findViewById(R.id.vit_files_head_album_artist);

            // Tapping the artist line opens a dialog with the full joined text, since the line may
            // not show it all.
            textAlbumArtist.setOnClickListener((v)-> {
                AlertDialog dialog = new AlertDialog.Builder(v.getContext()).create();
                // While the dialog has focus, volume and media keys are forwarded to MainActivity
                // so playback control still works; if the context is not a MainActivity the cast
                // fails, the error is swallowed and the key is left unhandled.
                dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                                            if(i == KeyEvent.KEYCODE_VOLUME_UP || i == KeyEvent.KEYCODE_VOLUME_DOWN ||
                                                    i == KeyEvent.KEYCODE_MEDIA_PLAY || i == KeyEvent.KEYCODE_MEDIA_PAUSE ||
                                                    i == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || i == KeyEvent.KEYCODE_MEDIA_STOP ||
                                                    i == KeyEvent.KEYCODE_MEDIA_NEXT || i == KeyEvent.KEYCODE_MEDIA_PREVIOUS){
                                                try {
                                                    MainActivity main = (MainActivity) textAlbumArtist.getContext();
                                                    main.dispatchKeyEvent(keyEvent);
                                                    return true;
                                                }catch (Exception ignored){}
                                            }
                                            return false;
                                        }
                                );
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage(textAlbumArtist.getText());
                dialog.show();
            });

            btnTracks0 = view.findViewById(R.id.vit_files_head_item_tracks0);
            btnTracks1 = view.findViewById(R.id.vit_files_head_item_tracks1);
            btnAlbum0 = view.findViewById(R.id.vit_files_head_item_album0);
            btnAlbum1 = view.findViewById(R.id.vit_files_head_item_album1);
            layoutAlbum = view.findViewById(R.id.vit_files_head_album_layout);

            // headClick(false) selects the tracks tab and headClick(true) the album tab; the
            // adapter then gets ShowAlbumDetails through the listener's owner.
            view.findViewById(R.id.vit_files_head_item_tracks).setOnClickListener((v)-> listener.headClick(false));
            view.findViewById(R.id.vit_files_head_item_album).setOnClickListener((v)-> listener.headClick(true));

            // Action code 0 plays the header's path; the favorite button sends 11 when the album
            // is already a favorite and 10 when it is not, so the receiver can toggle it.
            view.findViewById(R.id.vit_files_file_play).setOnClickListener((v)-> listener.fileClick(1, info.getPath(), 0));
            mFavorite.setOnClickListener((v)-> listener.fileClick(1, info.getPath(),
                    info.isFavorite() ? 11 : 10));
        }

        /**
         * Here isAlbum is the details flag, which shadows the field; the field is read below as
         * this.isAlbum.
         */
        void setInfo(VitFilesHead head, boolean isAlbum){
            info = head;

            textAlbum.setText(head.getAlbum());
            textArtist.setText(head.getAlbumArtist());
            // Selected state lets marquee-style TextViews scroll long titles.
            textAlbum.setSelected(true);
            textArtist.setSelected(true);
            Bitmap bitmap = head.getBitmap();
            if(bitmap == null) image.setImageResource(R.drawable.vit_icon_512);
            else image.setImageBitmap(bitmap);

            Context context = itemView.getContext();

            textGenreInvisible.setText(head.getGenreStr());
            textGenre.setText(head.getGenreStr());
            textMsg.setText(head.getCountMsg(context));

            textAlbumFormat.setText(head.getFormatParameter());
            textAlbumReleased.setText(head.getDateStr(context));
            textAlbumLength.setText(head.getDuration(context));

            String artists = "";
            // Joins names with ", ": ["A", "B"] gives "A, B". An empty first name leaves the text
            // empty, so the next name starts it without a leading comma.
            for(String artist: head.getArtists()){
                if(!TextUtils.isEmpty(artists)) artists += (", " + artist);
                else artists = artist;
            }
            textAlbumArtist.setText(artists);

            // Highlights the active tab in orange and greys the other; the details panel is
            // visible only on the album tab.
            if(isAlbum){
                btnAlbum0.setTextColor(ContextCompat.getColor(context, R.color.vOrange));
                btnAlbum1.setBackgroundResource(R.color.vOrange);

                btnTracks0.setTextColor(ContextCompat.getColor(context, R.color.vGreyAA));
                btnTracks1.setBackgroundColor(Color.TRANSPARENT);
                layoutAlbum.setVisibility(View.VISIBLE);
            }else{
                btnTracks0.setTextColor(ContextCompat.getColor(context, R.color.vOrange));
                btnTracks1.setBackgroundResource(R.color.vOrange);

                btnAlbum0.setTextColor(ContextCompat.getColor(context, R.color.vGreyAA));
                btnAlbum1.setBackgroundColor(Color.TRANSPARENT);
                layoutAlbum.setVisibility(View.GONE);
            }

            // Only album lists show the favorite button, so its icon is updated only there.
            if(this.isAlbum){
                mFavorite.setImageResource(head.isFavorite() ? R.mipmap.vit_music_favorite_on : R.mipmap.vit_music_favorite_off);
            }
        }
    }

    /**
     * Track row; SEARCH_TRACK rows use the play view as a cover image, other rows use it as a play
     * button.
     */
    static class HolderFile extends RecyclerView.ViewHolder{
        private final TextView textTitle;
        private final TextView textMsg;
        private final TextView textFormat;
        private final TextView textTime;

        private ImageView mImage;
        private MPDTrack info;
        private boolean onlyFile;
        HolderFile(View view, ListenerFilesClick listener, FILE_TYPE type) {
            super(view);
            textTitle = view.findViewById(R.id.vit_files_file_title);
            textMsg = view.findViewById(R.id.vit_files_file_msg);
            textFormat = view.findViewById(R.id.vit_files_file_format);
            textTime = view.findViewById(R.id.vit_files_file_time);

            if(FILE_TYPE.SEARCH_TRACK == type){
                mImage = view.findViewById(R.id.vit_files_file_play);
            }else {
                mImage = null;
                // Clicks read getLayoutPosition at click time, so the position stays right after
                // rows move; codes are 0 for play, 1 for the row and 3 for the menu.
                view.findViewById(R.id.vit_files_file_play).setOnClickListener((v) -> listener.trackClick(getLayoutPosition(), info, 0));
            }
            view.setOnClickListener((v)-> listener.trackClick(getLayoutPosition(), info, 1));
            view.findViewById(R.id.vit_files_file_menu).setOnClickListener((v)-> listener.trackClick(getLayoutPosition(), info, 3));
        }

        void setInfo(MPDTrack file, boolean onlyFile, String path, String range, FILE_TYPE type) {
            info = file;
            // The holder keeps the null, so a later click passes null to the listener.
            if(null == file) return;

            final Context context = itemView.getContext();

            // Rows playing the current track get the lighter pressed background; with an empty
            // track path no row is highlighted.
            if(!TextUtils.isEmpty(path) && TextUtils.equals(path, file.getPath()) && TextUtils.equals(range, file.getRange())) {
                itemView.setBackgroundResource(R.drawable.vit_press_303030);
            }else {
                itemView.setBackgroundResource(R.drawable.vit_press_151515);
            }

            this.onlyFile = onlyFile;

            // Cue playlists read the UTF-8 variants of title and artist; every other list type
            // uses the other getter family.
            String title = FILE_TYPE.PLAYLIST_CUE == type ? file.getVisibleTitleUtf8(): file.getVisibleTitleThunder();
            String artists = FILE_TYPE.PLAYLIST_CUE == type ? file.getTrackArtistUtf8(): file.getTrackArtistThunder();
            final String artistDefault = context.getString(R.string.vit_files_n_a);
            if(null != mImage){
                Bitmap bitmap = file.getBitmap();
                if(bitmap == null) mImage.setImageResource(R.drawable.vit_icon_512);
                else mImage.setImageBitmap(bitmap);
            }
            // onlyFile rows show tag title and artist, with "n/a" text when there are no artists;
            // other rows show the raw filename and build a tag summary below it.
            if(this.onlyFile){
                textTitle.setText(title);
                textMsg.setText(TextUtils.isEmpty(artists)? artistDefault: artists);
            }else {
                textTitle.setText(file.getFilenameNotFormat());

                String album = file.getTrackAlbumThunder();
                // Summary cases: no tag data at all gives "n/a"; no artist and no album gives just
                // the title; otherwise the title is blanked when it has no tag source, and a
                // two-field or three-field format string is filled with title plus whichever of
                // artist and album exist.
                if(TextUtils.isEmpty(file.getTrackTitleThunder()) && TextUtils.isEmpty(file.getTrackNameThunder())
                        && TextUtils.isEmpty(artists) && TextUtils.isEmpty(album)) textMsg.setText(artistDefault);
                else if(TextUtils.isEmpty(artists) && TextUtils.isEmpty(album)) textMsg.setText(title);
                else {
                    if(TextUtils.isEmpty(file.getTrackTitleThunder()) && TextUtils.isEmpty(file.getTrackNameThunder())){
                        title = "";
                    }
                    String text;
                    if(TextUtils.isEmpty(artists)){
                        text = String.format(context.getString(R.string.vit_files_file_msg2), title, album);
                        textMsg.setText(text);
                    }else if(TextUtils.isEmpty(album)){
                        text = String.format(context.getString(R.string.vit_files_file_msg2), title, artists);
                        textMsg.setText(text);
                    }else{
                        text = String.format(context.getString(R.string.vit_files_file_msg), title, artists, album);
                        textMsg.setText(text);
                    }
                }
            }
            textFormat.setText(file.getFormat());
            textTime.setText(FormatHelper.secondToMinuteAndSecond(file.getLength()));
        }
    }

    /**
     * Directory row showing a cover, the playlist title and folder and track counts; a click
     * reports the row position and the bound directory.
     */
    class HolderDir extends RecyclerView.ViewHolder{
        private final ImageView image;
        private final TextView textTitle;
        private final TextView textMsg;
        private MPDDirectory info;

        public HolderDir(View view, ListenerFilesClick listener) {
            super(view);
            image = view.findViewById(R.id.vit_files_dir_image);
            textTitle = view.findViewById(R.id.vit_files_dir_title);
            textMsg = view.findViewById(R.id.vit_files_dir_msg);

            view.setOnClickListener((v)-> listener.dirClick(getLayoutPosition(), info));
        }

        void setInfo(MPDDirectory dir) {
            info = dir;
            Bitmap bitmap = dir.getBitmap();
            // A directory with no loaded cover shows the folder icon, which also resets a recycled
            // view.
            if(bitmap == null) image.setImageResource(R.mipmap.vit_files_dir);
            else image.setImageBitmap(bitmap);

            textTitle.setText(dir.getPlaylistTitle());

            int sumDir = dir.getSumDir();
            int sumFile = dir.getSumFile();

            // Picks the message by which counts are positive: 2 folders and 5 tracks use the
            // combined format, 2 and 0 use the folder-only one, 0 and 5 the track-only one, and 0
            // and 0 clear the text.
            if(sumDir > 0){
                if(sumFile > 0){
                    String msg = String.format(itemView.getContext().getString(R.string.vit_files_dir_msg), sumDir, sumFile);
                    textMsg.setText(msg);
                }else {
                    String msg = String.format(itemView.getContext().getString(R.string.vit_files_dir_msg_folder), sumDir);
                    textMsg.setText(msg);
                }
            }else if(sumFile > 0){
                String msg = String.format(itemView.getContext().getString(R.string.vit_files_dir_msg_track), sumFile);
                textMsg.setText(msg);
            }else textMsg.setText(null);
        }
    }
}
