/*
 * Binds the header row above a playlist's track list. It uses the same view ids, click codes and
 * tab logic as the album header, but shows the owner in place of an artist, has no genre-and-year
 * line, and picks one of two cover views. Click codes are 1 for play (with the playlist) and 3 or
 * 2 for the tracks or info tab (with null). setInfo must have run with a non-null playlist before
 * a tab is tapped, because both tab handlers call isShowInfo on it. Each bind repaints both tabs
 * and shows either the info panel or the track-mode empty placeholder.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.listener.ListenerQobuzTrackClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

public class HolderQobuzTrackHeadPlaylist extends RecyclerView.ViewHolder {
    private final TextView mTitle;
    private final TextView mArtist;
    private final ImageView coverImage;
    private final ImageView coverImageSquare;

    private final TextView mCount;

    private final TextView btnTracks0;
    private final View btnTracks1;
    private final TextView btnAlbum0;
    private final View btnAlbum1;

    private final View mEmpty;
    private final View mInfoLayout;
    private final TextView mInfo0;
    private final TextView mInfo1;
    private final TextView mInfo2;

    /**
     * The playlist from the last setInfo call, read by the click handlers when a click happens.
     */
    private InfoQobuzPlaylist mInfo;

    HolderQobuzTrackHeadPlaylist(final View itemView, ListenerQobuzTrackClick listener) {
        super(itemView);

        mTitle = itemView.findViewById(R.id.vit_qobuz_albums_details_album);
        mArtist = itemView.findViewById(R.id.vit_qobuz_albums_details_artist);
        coverImage = itemView.findViewById(R.id.vit_qobuz_albums_details_image);
        coverImageSquare = itemView.findViewById(R.id.vit_qobuz_albums_details_image_square);
        mCount = itemView.findViewById(R.id.vit_qobuz_albums_details_msg);

        btnTracks0 = itemView.findViewById(R.id.vit_airable_head_text_track);
        btnTracks1 = itemView.findViewById(R.id.vit_airable_head_line_track);
        btnAlbum0 = itemView.findViewById(R.id.vit_airable_head_text_info);
        btnAlbum1 = itemView.findViewById(R.id.vit_airable_head_line_info);

        mEmpty = itemView.findViewById(R.id.vit_airable_head_Empty);
        mInfoLayout = itemView.findViewById(R.id.vit_airable_head_info_layout);
        mInfo0 = itemView.findViewById(R.id.vit_airable_head_info_released);
        mInfo1 = itemView.findViewById(R.id.vit_airable_head_info_count);
        mInfo2 = itemView.findViewById(R.id.vit_airable_head_info_description);

        // Sends code 1 with the current playlist, or with null if the last bind was null.
        itemView.findViewById(R.id.vit_qobuz_albums_details_play).setOnClickListener(view -> {
            listener.onViewClick(mInfo, 1);
        });
        // Fires code 3 only while the info panel is active; the tab changes only when setInfo runs
        // again with the flag changed.
        itemView.findViewById(R.id.vit_airable_head_btn_track).setOnClickListener((View view) -> {
            if (mInfo.isShowInfo()) {
                listener.onViewClick(null, 3);
            }
        });
        // Fires code 2 only while the track list is active.
        itemView.findViewById(R.id.vit_airable_head_btn_info).setOnClickListener((View view) -> {
            if (!mInfo.isShowInfo()) {
                listener.onViewClick(null, 2);
            }
        });
    }

    /**
     * A null playlist only clears mInfo and returns, so the views keep what an earlier bind set.
     */
    void setInfo(InfoQobuzPlaylist info) {
        mInfo = info;
        if (mInfo == null) {
            return;
        }
        Context context = itemView.getContext();
        String image = mInfo.getImageUrl();
        // Exactly one of the two cover views is visible after this branch. Each view gets its own
        // placeholder and failure drawables: the square view uses the generic Qobuz ones and the
        // other view uses the playlist ones.
        if (mInfo.isImageSquare()) {
            coverImage.setVisibility(View.GONE);
            coverImageSquare.setVisibility(View.VISIBLE);
            ToolImage.showImage(coverImageSquare, image, R.drawable.vit_qobuz_default, R.drawable.vit_qobuz_default_failed);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            coverImageSquare.setVisibility(View.GONE);
            ToolImage.showImage(coverImage, image, R.drawable.vit_qobuz_playlist_default, R.drawable.vit_qobuz_playlist_default_failed);
        }

        mTitle.setText(mInfo.getName());
        mArtist.setText(mInfo.getOwnerName());
        // mCount and mInfo1 get the same count message, both resolved with mCount's context.
        mCount.setText(mInfo.getCountMsg(mCount.getContext()));

        mInfo0.setText(mInfo.getGenreName());
        mInfo1.setText(mInfo.getCountMsg(mCount.getContext()));

        // The description is treated as HTML; null or empty text clears the field rather than
        // reaching Html.fromHtml.
        String content = mInfo.getDescription();
        if (!TextUtils.isEmpty(content)) {
            mInfo2.setText(Html.fromHtml(content));
        } else {
            mInfo2.setText(null);
        }

        // Accent colour marks the active tab's label and underline. The inactive underline gets
        // colour 0, which is transparent, so the layout keeps its size.
        if (mInfo.isShowInfo()) {
            btnAlbum0.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            btnAlbum1.setBackgroundResource(R.color.colorAccent);
            btnTracks0.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
            btnTracks1.setBackgroundColor(0);

            mEmpty.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
        } else {
            btnAlbum0.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
            btnAlbum1.setBackgroundColor(0);
            btnTracks0.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            btnTracks1.setBackgroundResource(R.color.colorAccent);

            // In track mode the empty view shows only for a playlist with no tracks; getTrackList
            // must not return null.
            mEmpty.setVisibility(mInfo.getTrackList().isEmpty() ? View.VISIBLE : View.GONE);
            mInfoLayout.setVisibility(View.GONE);
        }
    }
}
