/*
 * Binds one album card, with cover, title, artist, original release date, maximum sampling rate
 * and an optional hi-res badge. It reports clicks through a ListenerQobuzAlbumClick as the card's
 * layout position plus the bound album. The constructor's Boolean picks whether the play button is
 * wired and whether the width is fixed. setInfo must run before a click can report a non-null
 * album.
 */
package com.melvinix.orbiter.vit.adapter.qobuz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderQobuzAlbums extends RecyclerView.ViewHolder {
    private final ImageView image;
    private final TextView title;
    private final TextView artist;
    private final TextView time;
    private final TextView frequency;
    private final View hiRes;
    /**
     * Set on each bind and read by the click lambdas, so a click always reports the album
     * currently shown.
     */
    private InfoQobuzAlbum mInfo;

    HolderQobuzAlbums(Boolean isHorizontal, View itemView, ListenerQobuzAlbumClick<InfoQobuzAlbum> li) {
        super(itemView);
        artist = itemView.findViewById(R.id.vit_item_qobuz_artist);
        time = itemView.findViewById(R.id.vit_item_qobuz_date);
        image = itemView.findViewById(R.id.vit_item_tidal_image);
        frequency = itemView.findViewById(R.id.vit_item_qobuz_album_frequency);
        title = itemView.findViewById(R.id.vit_item_tidal_title);
        hiRes = itemView.findViewById(R.id.vit_item_qobuz_album_hi_res);

        // A null isHorizontal means no play-button listener and the inflated layout params. True also
        // fixes the width at 120 via ToolSize for horizontal rows. False keeps the play listener
        // with the inflated layout.
        if (null != isHorizontal) {
            if (isHorizontal) {
                // Replaces the inflated layout params with a fixed width from
                // ToolSize.getSize(120) and a wrap-content height.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ToolSize.getSize(120), ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            itemView.findViewById(R.id.vit_item_qobuz_play).setOnClickListener(v -> li.playBtnClick(getLayoutPosition(), mInfo));
        }

        // Card taps are wired in all three modes, so li must not be null even when the Boolean is
        // null.
        itemView.setOnClickListener(v -> li.itemClick(getLayoutPosition(), mInfo));
    }

    void setInfo(InfoQobuzAlbum info) {
        mInfo = info;
        ToolImage.showQobuzImage(image, info.getImageUrl());

        // The release date needs a Context to be formatted, taken here from the date view.
        time.setText(info.getReleaseDateOriginalStr(time.getContext()));
        frequency.setText(info.getMaximumSamplingRateStr());
        // GONE rather than INVISIBLE, so the hi-res badge takes no space when it is not shown.
        hiRes.setVisibility(info.isShowHires() ? View.VISIBLE : View.GONE);

        title.setText(info.getTitle());
        artist.setText(info.getArtistName());
    }
}
