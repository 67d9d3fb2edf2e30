/*
 * Feeds a RecyclerView with albums laid out either horizontally, with at most nine rows, or
 * vertically. Release date, format, artist, image path and bitmap are written into the VitAlbum
 * objects in place. setDetails and setImage first check that the album at the given position still
 * has the expected path; if it does not, the result is dropped. setDetails returns an image path
 * the caller should load, and the loaded bitmap is then handed to setImage. Every public mutator
 * swallows its exceptions, so a bad position does nothing.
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
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterArtistAlbum extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getList returns this same list, so outside changes to it bypass the notify calls.
     */
    private final ArrayList<VitAlbum> mList = new ArrayList<>();
    private final boolean isHorizontal;
    private final ListenerAlbumClick mListener;
    public AdapterArtistAlbum(boolean isHor,ListenerAlbumClick listener) {
        isHorizontal = isHor;
        mListener = listener;
    }

    public void setData(List<VitAlbum> list) {
        // Integer.MAX_VALUE lets the detail carry-over check every incoming album.
        setData(list,Integer.MAX_VALUE);
    }

    public void setData(List<VitAlbum> list,int maxIndex) {
        try {
            if (list == null || list.isEmpty()) {
                mList.clear();
                notifyDataSetChanged();
            } else if (mList.isEmpty()) {
                mList.addAll(list);
                notifyDataSetChanged();
            } else if (!mList.equals(list)) {
                // Сохраняем начальный список
                ArrayList<VitAlbum> oldList = new ArrayList<>(mList);

                // Only the first maxIndex new albums take over old details. For example, with
                // maxIndex 9 and 20 new albums, indices 0 to 8 are matched and 9 to 19 keep their
                // own fields.
                int itemCount = Math.min(maxIndex, list.size());
                for (int i = itemCount - 1; i >= 0; i--) {
                    VitAlbum newAlbum = list.get(i);
                    for (int j = 0; j < oldList.size(); j++) {
                        VitAlbum oldAlbum = oldList.get(j);
                        // Albums are matched by path, and break stops at the first old album with
                        // that path.
                        if (newAlbum.equalsPath(oldAlbum)) {
                            newAlbum.setPublish(oldAlbum.getPublish());
                            newAlbum.setTrackFormat(oldAlbum.getTrackFormat());
                            newAlbum.setArtist(oldAlbum.getArtist());
                            newAlbum.setImagePath(oldAlbum.getImagePath());
                            newAlbum.setBitmap(oldAlbum.getBitmap());
                            break;
                        }
                    }
                }
                mList.clear();
                mList.addAll(list);
                notifyDataSetChanged();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Stores nothing: it only redraws the row when the album at pos still has the given path.
     */
    public void setData(int pos, VitAlbum album) {
        try {
            VitAlbum vitAlbum = mList.get(pos);
            if (TextUtils.equals(vitAlbum.getPath(),album.getPath())) {
                notifyItemChanged(pos);
            }
        }catch (Exception ignore) {

        }
    }

    /**
     * Returns the image path the caller should load a bitmap for, or null when nothing needs
     * loading or the path no longer matches.
     */
    public String setDetails(int pos, String path, List<MPDTrack> list) {
        try {
            VitAlbum album = mList.get(pos);
            if (!TextUtils.equals(path,album.getPath())) {
                return null;
            }

            // An empty track list clears every loaded detail and the bitmap.
            if (list == null || list.isEmpty()) {
                album.setPublish(null);
                album.setTrackFormat(null);
                album.setArtist(null);
                album.setImagePath(null);
                album.setBitmap(null);
                notifyItemChanged(pos);
                return null;
            }

            // The first track stands in for the whole album, and its file path serves as the image
            // path.
            MPDTrack track = list.get(0);
            String publish = track.getDate();
            String format = track.getFormat();
            String artist = track.getTrackArtistUtf8();
            String imagePath = track.getPath();

            if (TextUtils.equals(publish,album.getPublish()) && TextUtils.equals(format,album.getTrackFormat()) &&
                    TextUtils.equals(artist,album.getArtist()) && TextUtils.equals(imagePath,album.getImagePath())) {
                // When every field is unchanged there is no redraw. The path is still returned
                // while no bitmap has been loaded.
                return album.getBitmap() == null ? imagePath : null;
            }
            album.setPublish(publish);
            album.setTrackFormat(format);
            album.setArtist(artist);
            // If the image path is the same, a loaded bitmap is kept and no reload is requested. A
            // new path drops the old bitmap so that it gets reloaded.
            if (TextUtils.equals(album.getImagePath(),imagePath)) {
                if (album.getBitmap() != null) {
                    imagePath = null;
                }
            } else {
                album.setImagePath(imagePath);
                album.setBitmap(null);
            }
            notifyItemChanged(pos);
            return imagePath;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Stores a loaded bitmap when the album at pos still has the given path.
     */
    public void setImage(int pos, String path, String imagePath, Bitmap bmp) {
        try {
            VitAlbum album = mList.get(pos);
            if (!TextUtils.equals(album.getPath(),path)) {
                return;
            }
            if (TextUtils.equals(album.getImagePath(),imagePath)) {
                Bitmap albumBmp = album.getBitmap();
                // The same bitmap reference, or the same image path with a bitmap of equal size,
                // counts as unchanged and skips the redraw.
                if (albumBmp == bmp) {
                    return;
                }
                if (bmp != null && albumBmp != null) {
                    if (bmp.getHeight() == albumBmp.getHeight() &&
                        bmp.getWidth() == albumBmp.getWidth()) {
                        return;
                    }
                }
            } else {
                album.setImagePath(imagePath);
            }
            album.setBitmap(bmp);
            notifyItemChanged(pos);
        } catch (Exception ignore) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Horizontal mode inflates the favorite-album layout.
        int resId = isHorizontal ? R.layout.vit_list_favorite_album : R.layout.vit_list_artist_album;
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        return new HolderAlbums(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HolderAlbums)holder).setInfo(mList.get(position));
    }

    public ArrayList<VitAlbum> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        int size = mList.size();
        // Horizontal mode shows at most nine rows. For example, 15 albums give 9 rows, while
        // getList still holds all 15.
        return isHorizontal ? Math.min(9,size) : size;
    }


}
