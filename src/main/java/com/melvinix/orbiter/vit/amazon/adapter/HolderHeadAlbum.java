/*
 * Binds the header row of an album, playlist or artist detail list. The constructor looks up the
 * cover, title, artist, play, message and empty-state views. It also wires the play button to the
 * listener. setInfo then fills those views and shows or hides them by the item's type and the page
 * number. mInfo is shared between setInfo and the click lambda, so a click always sends whatever
 * item setInfo stored last, which may be null.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

/**
 * 专辑页面头部
 *
 */
public class HolderHeadAlbum extends RecyclerView.ViewHolder {
    private final ImageView mCover;
    private final TextView mTitle;
    private final TextView mArtist;
    private final ImageView mPlay;
    private final TextView mMsg;
    private final View mEmpty;

    /**
     * @param view        控件
     * @param listener    播放回调
     */
    HolderHeadAlbum(@NonNull View view, ListenerAmazonHomeClick listener) {
        super(view);

        mCover = view.findViewById(R.id.vit_qobuz_albums_details_image);

        mTitle = view.findViewById(R.id.vit_qobuz_albums_details_album);
        mArtist = view.findViewById(R.id.vit_qobuz_albums_details_artist);

        mPlay = view.findViewById(R.id.vit_qobuz_albums_details_play);
        mMsg = view.findViewById(R.id.vit_qobuz_albums_details_msg);
        mEmpty = view.findViewById(R.id.vit_tidal_empty);

        // mInfo is read when the click happens, not when the holder is built, so a recycled holder
        // reports its current item; the -1 and -11 are fixed arguments passed on unchanged.
        mPlay.setOnClickListener(v -> listener.onItemClick(-1, mInfo, -11));
    }

    /**
     * @param item          专辑内容
     * @param page          第几页
     */
    void setInfo(InfoAmazonItem item, int page) {
        // Stored before the null check, so a hidden header's play click passes null.
        mInfo = item;
        if (item == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        ToolImage.showAmazonImage(mCover, item.getImageUri());

        mTitle.setText(item.getTitle());
        EnumTidalTrackType type = item.getVitType();
        // An artist header shows only cover and title; returning here also leaves mEmpty
        // untouched, so it keeps whatever visibility an earlier bind gave it.
        if (type == EnumTidalTrackType.ARTIST) {
            mArtist.setVisibility(View.GONE);
            mPlay.setVisibility(View.GONE);
            mMsg.setVisibility(View.GONE);
            return;
        }

        mArtist.setVisibility(View.VISIBLE);
        mPlay.setVisibility(View.VISIBLE);
        mMsg.setVisibility(View.VISIBLE);

        // Playlists put their subtitle in the artist slot; every other type shows the artist name.
        if (type == EnumTidalTrackType.PLAYLIST) {
            mArtist.setText(item.getSubtitle());
        } else {
            mArtist.setText(item.getArtistName());
        }

        String msg = item.getCountMsg(mMsg.getContext());
        mMsg.setText(msg);
        // Overrides the VISIBLE set above, so a null or empty count text hides the message line.
        mMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // The empty-state view shows only for the first page: page 0 gives VISIBLE, page 2 gives
        // GONE.
        mEmpty.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
    }

    private InfoAmazonItem mInfo;
}
