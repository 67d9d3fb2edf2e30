/*
 * Card for one Qobuz item (artist, album, playlist or other) with an image, a title, a track-count
 * label and album details. A click on the card opens the item through the listener with type 0 if
 * it has a URL. Otherwise the card shows the item's message description in an error dialog. The
 * play button sends type -1. setInfo sets every view on each bind, so values from a recycled item
 * never carry over.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderAirableItemQobuz extends RecyclerView.ViewHolder {

    private final TextView mTitle;
    private final TextView mTracksSum;
    private final ImageView mImage;
    private InfoAirableItem mInfo;
    private final View mBtnPlay;
    private final View hiRes;
    private final TextView mDate;
    private final TextView mArtist;

    /**
     * When isItem is true, the card gets a fixed width of dp_140 and a wrap-content height. When
     * isItem is null or false, the layout params are left alone.
     */
    HolderAirableItemQobuz(Boolean isItem, View view, ListenerTidalHomeClick listener) {
        super(view);
        view.setOnClickListener(v -> {
            if (mInfo != null) {
                // Items without a URL do not go to the listener. A dialog appears only if the
                // item's message has a non-empty description.
                if(!TextUtils.isEmpty(mInfo.getUrl())) {
                    listener.onItemClick(getLayoutPosition(), mInfo, 0);
                } else {
                    InfoTidalMessage message = mInfo.getMessage();
                    if(message != null && !TextUtils.isEmpty(message.getDescription())) ToolDialog.showErrorDialog(view.getContext(), message.getDescription());
                }
            }
        });
        mImage = view.findViewById(R.id.vit_item_tidal_image);
        mBtnPlay = view.findViewById(R.id.vit_item_qobuz_play);
        // Sends type -1. The button is visible only for albums and playlists that have a URL.
        mBtnPlay.setOnClickListener(v -> listener.onItemClick(getLayoutPosition(), mInfo, -1));
        mTitle = view.findViewById(R.id.vit_item_tidal_title);
        mTracksSum = view.findViewById(R.id.vit_item_qobuz_tracks);
        mDate = view.findViewById(R.id.vit_item_qobuz_date);
        hiRes = view.findViewById(R.id.vit_item_qobuz_album_hi_res);
        mArtist = view.findViewById(R.id.vit_item_qobuz_artist);
        if (null != isItem && isItem) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) ToolSize.getSizeById(R.dimen.dp_140), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
    }

    void setInfo(InfoAirableItem info) {
        mInfo = info;
        Context context = itemView.getContext();
        String url = info.getImageHigh();
        // Artists get the artist placeholder image and no count label. Other types load through
        // showQobuzImage and show the size string when it is not empty.
        if (info.isTypeArtist()) {
            ToolImage.showImage(mImage, url, R.drawable.vit_qobuz_artist_default);
            mTracksSum.setVisibility(View.GONE);
        }else{
            ToolImage.showQobuzImage(mImage, url);

            String size = info.getSizeStr(context);
            mTracksSum.setText(size);
            mTracksSum.setVisibility(TextUtils.isEmpty(size) ? View.GONE : View.VISIBLE);
        }
        mTitle.setText(info.getTitle());
        boolean isPlaylist = info.isTypePlaylist();
        boolean isAlbum = info.isTypeAlbum();

        // An item without a URL gets a grey title and no play button.
        if(TextUtils.isEmpty(info.getUrl())){
            mBtnPlay.setVisibility(View.GONE);
            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
        }else {
            if(isPlaylist || isAlbum) mBtnPlay.setVisibility(View.VISIBLE);
            else mBtnPlay.setVisibility(View.GONE);

            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
        }
        // Albums get a one-line title and show the hi-res badge, release date and artist, each
        // hidden when empty. Other types get a two-line title with those views hidden.
        if(isAlbum){
            mTitle.setMinLines(1);
            mTitle.setMaxLines(1);
            hiRes.setVisibility(info.isShowHires() ? View.VISIBLE : View.GONE);
            String date = info.getReleased();
            mDate.setText(date);
            mDate.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
            String artist = info.getArtistTitle();
            mArtist.setText(artist);
            mArtist.setVisibility(TextUtils.isEmpty(artist) ? View.GONE : View.VISIBLE);
        }else {
            mTitle.setMinLines(2);
            mTitle.setMaxLines(2);
            hiRes.setVisibility(View.GONE);
            mDate.setVisibility(View.GONE);
            mArtist.setVisibility(View.GONE);
        }
    }
}
