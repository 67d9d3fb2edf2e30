/*
 * Binds one VitAlbum to a row: publish value, track format, path as the title with a not-available
 * fallback, artist, and the album bitmap or a placeholder icon. Both click handlers are set up
 * once in the constructor and read mAlbum when clicked, so they report whatever album was bound
 * last.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;

class HolderAlbums extends RecyclerView.ViewHolder {
    private final TextView mTitle;
    private final TextView mArtist;
    private final TextView mTime;
    private final TextView mFormat;
    private final ImageView mImage;
    /**
     * Replaced on every bind because RecyclerView reuses holders; it is null until setInfo first
     * runs.
     */
    private VitAlbum mAlbum;

    HolderAlbums(View itemView, ListenerAlbumClick listener) {
        super(itemView);
        mImage = itemView.findViewById(R.id.vit_artist_album_image);
        mTime = itemView.findViewById(R.id.vit_artist_album_time);
        mFormat = itemView.findViewById(R.id.vit_artist_album_format);
        mTitle = itemView.findViewById(R.id.vit_artist_album_title);
        mArtist = itemView.findViewById(R.id.vit_artist_album_artist);

        // The play view reports menuClick while the whole row reports itemClick, both with the
        // adapter position at click time.
        itemView.findViewById(R.id.vit_artist_album_play).setOnClickListener(v -> listener.menuClick(getLayoutPosition(), mAlbum));
        itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mAlbum));
    }

    void setInfo(VitAlbum album) {
        this.mAlbum = album;

        mTime.setText(album.getPublish());
        mFormat.setText(album.getTrackFormat());

        String path = album.getPath();
        if (TextUtils.isEmpty(path)) {
            mTitle.setText(R.string.vit_files_n_a);
        } else {
            mTitle.setText(path);
        }

        mArtist.setText(album.getArtist());

        Bitmap bitmap = album.getBitmap();
        if (bitmap == null) {
            mImage.setImageResource(R.drawable.vit_icon_180);
        } else {
            mImage.setImageBitmap(bitmap);
        }
    }
}
