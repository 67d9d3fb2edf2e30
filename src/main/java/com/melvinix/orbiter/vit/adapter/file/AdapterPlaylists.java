/*
 * Shows saved playlists as rows with a cover and a title, backed by a list of file entries.
 * setDataFirst swaps in a fresh list, while setData also moves each old entry's cover path and
 * bitmap onto the new entry with the same path so reloads keep covers already loaded. setImage
 * fills in covers for a given row as they arrive. Tapping a row opens the playlist as a directory
 * carrying its cover, and the play button reports the title.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitPlaylist;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterPlaylists extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<MPDFileEntry> mList = new ArrayList<>();
    private final ListenerFilesClick mListener;

    public AdapterPlaylists(ListenerFilesClick listener){
        mListener = listener;
    }

    /**
     * Replaces the list only when the content differs; null data is never equal to the list, so it
     * clears it.
     */
    public void setDataFirst(List<VitPlaylist> data){
        try {
            if(!mList.equals(data)) {
                mList.clear();
                if (data != null) mList.addAll(data);
                notifyDataSetChanged();
            }
        }catch (Exception ignored){
        }
    }

    /**
     * Null or empty data clears the list. A first load into an empty list adds entries as they
     * are; later loads copy cover path and bitmap from old entries matched by equalsPath,
     * searching the snapshot linearly for each new entry.
     */
    public void setData(List<MPDFileEntry> data){
        try {
            if(data!=null && !data.isEmpty()){
                if(mList.isEmpty()){
                    mList.addAll(data);
                    notifyDataSetChanged();
                }else if(!mList.equals(data)){
                    final ArrayList<MPDFileEntry> dataList = new ArrayList<>(mList);
                    for(int i=0;i<data.size();i++){
                        MPDFileEntry entry = data.get(i);

                        for(int ii=0;ii<dataList.size();ii++){
                            MPDFileEntry backEntry = dataList.get(ii);

                            if(entry.equalsPath(backEntry)){
                                entry.setImagePath(backEntry.getImagePath());
                                entry.setBitmap(backEntry.getBitmap());
                                break;
                            }
                        }
                    }
                    mList.clear();
                    mList.addAll(data);
                    notifyDataSetChanged();
                }
            }else{
                mList.clear();
                notifyDataSetChanged();
            }
        }catch (Exception ignored){
        }
    }

    /**
     * playlistName guards against stale results, since nothing changes unless the row at position
     * still has that path. With the same cover path, the bitmap is skipped if it is the same
     * object or both are non-null with equal width and height; a new cover path is stored and its
     * bitmap taken without comparing. Out-of-range positions throw and are swallowed.
     */
    public void setImage(int position, String playlistName, String imagePath, Bitmap bitmap){
        try {
            MPDFileEntry entry = mList.get(position);
            if (TextUtils.equals(entry.getPath(), playlistName)) {
                if (TextUtils.equals(entry.getImagePath(), imagePath)) {
                    final Bitmap trackBitmap = entry.getBitmap();
                    if (bitmap != trackBitmap) {
                        if (bitmap != null && trackBitmap != null) {
                            if (bitmap.getHeight() == trackBitmap.getHeight() &&
                                    bitmap.getWidth() == trackBitmap.getWidth()) {
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    entry.setImagePath(imagePath);
                }
                entry.setBitmap(bitmap);
                notifyItemChanged(position);
            }
        }catch (Exception ignored){
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.vit_list_playlist, parent, false);
        return new HolderDir(view, mListener);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HolderDir)holder).setInfo(mList.get(position));
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are not shown until
     * the adapter is notified.
     */
    public ArrayList<MPDFileEntry> getItemList(){
        return mList;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class HolderDir extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mTitle;
        /**
         * Cached at bind time so the click handler builds the directory from the entry the row
         * shows now.
         */
        private String mPlaylistName;
        private String mImagePath;
        private Bitmap mBitmap;

        public HolderDir(View view, ListenerFilesClick listener){
            super(view);
            mImage = view.findViewById(R.id.vit_item_playlist_image);
            mTitle = view.findViewById(R.id.vit_item_playlist_title);

            // The play button passes the shown title and a fixed 0.
            view.findViewById(R.id.vit_item_playlist_play).setOnClickListener(v -> listener.fileClick(getLayoutPosition(),
                    mTitle.getText().toString(), 0));
            view.setOnClickListener(v -> {
                // The row tap wraps the playlist name in an MPDDirectory that carries the cached
                // cover path and bitmap.
                MPDDirectory mpdDirectory=new MPDDirectory(mPlaylistName);
                mpdDirectory.setImagePath(mImagePath);
                mpdDirectory.setBitmap(mBitmap);
                listener.dirClick(getLayoutPosition(), mpdDirectory);
            });
        }

        void setInfo(MPDFileEntry entry){
            mPlaylistName = entry.getPath();
            mImagePath = entry.getImagePath();
            mBitmap = entry.getBitmap();

            mTitle.setText(mPlaylistName);
            // Rows without a bitmap get the default icon, which also replaces a cover left over
            // from a reused row.
            if (mBitmap == null) {
                mImage.setImageResource(R.drawable.vit_icon_512);
            }else {
                mImage.setImageBitmap(mBitmap);
            }
        }
    }
}
