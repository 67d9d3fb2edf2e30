/*
 * Lists album search results and fills in each album's details and cover in later steps. setData
 * replaces or merges the list. setDetails takes an album's first track to set release, format,
 * artist and image path, and returns the image path that still has to be loaded; setImage then
 * applies the loaded bitmap. The per-row calls check the album path passed in against the row's
 * path, so results for a row that now shows another album are dropped. Clicks on a row or on its
 * menu button report the bound album and its layout position.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchAlbum extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<VitAlbum> mList = new ArrayList<>();
    private final ListenerAlbumClick mListener;

    public AdapterSearchAlbum(ListenerAlbumClick listener) {
        mListener = listener;
    }

    /**
     * An equal list changes nothing. A different list replaces the old one, but each new album
     * with the same path as an old one first takes that album's artist, image path and bitmap, so
     * loaded details and covers are kept. A null or empty list clears the list. Exceptions are
     * swallowed.
     */
    public void setData(List<VitAlbum> list) {
        try {
            if ((null != list) && !list.isEmpty()) {
                if (mList.isEmpty()) {
                    mList.addAll(list);
                    notifyDataSetChanged();
                } else if (!mList.equals(list)) {
                    ArrayList<VitAlbum> albums = new ArrayList<>(mList);
                    for (int i = 0; i < list.size(); i++) {
                        VitAlbum album = list.get(i);
                        for (int j = 0; j < albums.size(); j++) {
                            VitAlbum test = albums.get(j);
                            if (album.equalsPath(test)) {
                                album.setArtist(test.getArtist());
                                album.setImagePath(test.getImagePath());
                                album.setBitmap(test.getBitmap());
                                break;
                            }
                        }
                    }
                    mList.clear();
                    mList.addAll(list);
                    notifyDataSetChanged();
                }
            } else {
                mList.clear();
                notifyDataSetChanged();
            }
        } catch (Exception ignore) { }
    }

    /**
     * Replaces the album at position only when the paths match; a mismatch or an out-of-range
     * position is ignored.
     */
    public void setData(int position, VitAlbum album) {
        try {
            VitAlbum data = mList.get(position);
            if (TextUtils.equals(data.getPath(), album.getPath())) {
                mList.set(position, album);
                notifyItemChanged(position);
            }
        } catch (Exception ignore) { }
    }

    /**
     * 显示专辑补充信息 返回需要获取图片的地址
     * @param position 位置
     * @param albumPath 数据的音乐库目录校验
     * @param list 专辑内音乐信息
     * @return 需要获取图片的地址
     */
    public String setDetails(int position, String albumPath, List<MPDTrack> list) {
        try {
            VitAlbum data = mList.get(position);
            // A path mismatch means the row shows another album, so nothing is set and null is
            // returned.
            if (!TextUtils.equals(albumPath, data.getPath())) {
                return null;
            }
            if ((null != list) && !list.isEmpty()) {
                MPDTrack track = list.get(0);
                String publish = track.getDate();
                String format = track.getFormat();
                String artist = track.getTrackArtistUtf8();
                String imagePath = track.getPath();
                // Only the first track supplies details. When all four values already match,
                // nothing changes and null is returned, or the path again while no bitmap is loaded.
                if (!TextUtils.equals(publish, data.getPublish())
                        || !TextUtils.equals(format, data.getTrackFormat())
                        || !TextUtils.equals(artist, data.getArtist())
                        || !TextUtils.equals(imagePath, data.getImagePath())
                ) {
                    data.setPublish(publish);
                    data.setTrackFormat(format);
                    data.setArtist(artist);
                    // A new image path discards the old bitmap and is returned so it can be
                    // loaded; with an unchanged path, null is returned once a bitmap is present.
                    if (!TextUtils.equals(data.getImagePath(), imagePath)) {
                        data.setImagePath(imagePath);
                        data.setBitmap(null);
                    } else if (data.getBitmap() != null) {
                        imagePath = null;
                    }
                    notifyItemChanged(position);
                    return imagePath;
                } else if (data.getBitmap() == null) {
                    return imagePath;
                }
            } else {
                // A null or empty track list clears all details and the cover, and null is
                // returned.
                data.setPublish(null);
                data.setTrackFormat(null);
                data.setArtist(null);
                data.setImagePath(null);
                data.setBitmap(null);
                notifyItemChanged(position);
            }
        } catch (Exception ignore) { }
        return null;
    }

    /**
     * Ignored when the row's path differs from dataPath. A new image path is stored and its bitmap
     * applied at once. With the same image path, the current bitmap is kept when it is the same
     * reference or has the same height and width, e.g. two 300x300 bitmaps.
     */
    public void setImage(int position, String dataPath, String imagePath, Bitmap bitmap) {
        try {
            VitAlbum data = mList.get(position);
            if (TextUtils.equals(data.getPath(), dataPath)) {
                if (!TextUtils.equals(data.getImagePath(), imagePath)) {
                    data.setImagePath(imagePath);
                } else {
                    Bitmap orgBitmap = data.getBitmap();
                    if ((bitmap == orgBitmap)
                            || ((null != bitmap) && (null != orgBitmap)
                            && (bitmap.getHeight() == orgBitmap.getHeight())
                            && (bitmap.getWidth() == orgBitmap.getWidth()))) {
                        return;
                    }
                }
                data.setBitmap(bitmap);
                notifyItemChanged(position);
            }
        } catch (Exception ignore) { }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_search_album, parent, false);
        return new HolderSearchAlbum(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HolderSearchAlbum) holder).setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ArrayList<VitAlbum> getList() {
        return mList;
    }

    static class HolderSearchAlbum extends RecyclerView.ViewHolder {

        private VitAlbum mAlbum;

        private final ImageView  mImage;
        private final TextView mTitle;
        private final TextView mArtist;

        public HolderSearchAlbum(View itemView, ListenerAlbumClick listener) {
            super(itemView);
            mImage = itemView.findViewById(R.id.vit_files_file_play);
            mTitle = itemView.findViewById(R.id.vit_files_file_title);
            mArtist = itemView.findViewById(R.id.vit_files_file_msg);
            // mAlbum is the album last bound, so clicks report the data the row currently shows.
            itemView.findViewById(R.id.vit_files_file_menu).setOnClickListener(view -> {
                listener.menuClick(getLayoutPosition(), mAlbum);
            });
            itemView.setOnClickListener(view -> {
                listener.itemClick(getLayoutPosition(), mAlbum);
            });
        }

        /**
         * Without a bitmap a placeholder icon is set, so a recycled view does not keep the
         * previous album's cover.
         */
        void setInfo(VitAlbum info) {
            mAlbum = info;
            mTitle.setText(info.getPath());
            mArtist.setText(info.getArtist(mArtist.getContext()));
            Bitmap bitmap = info.getBitmap();
            if (null == bitmap) {
                mImage.setImageResource(R.drawable.vit_icon_180);
            } else {
                mImage.setImageBitmap(bitmap);
            }
        }

    }

}
