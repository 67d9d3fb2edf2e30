/*
 * Binds one catalogue cell that shows a cover, a title and extra lines that depend on the item
 * type. The constructor wires the click handlers once, and they read mInfo, which setInfo replaces
 * on each bind, so a click acts on the item currently shown. A cell whose item has a URL opens
 * through the listener. A cell without one shows the item's message in an error dialog when there
 * is a message. Albums get date, quality and artist lines under a one-line title, playlists get a
 * size line, and other items get only a two-line title.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderAirableItemTidal extends RecyclerView.ViewHolder {
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mTracksSum;
    private final TextView mArtist;
    private final TextView mDate;

    private final TextView mFormat;
    private final View mBtnPlay;
    /**
     * Null until the first setInfo call; the whole-cell click does nothing while it is null.
     */
    private InfoAirableItem mInfo;

    public HolderAirableItemTidal(Boolean item_small, @NonNull View itemView, ListenerTidalHomeClick listener) {
        super(itemView);
        // Opening is sent to the listener with third argument 0 only when the item has a non-empty
        // URL, the same test setInfo uses to dim the title.
        itemView.setOnClickListener(v -> {
            if (mInfo != null) {
                if (!TextUtils.isEmpty(mInfo.getUrl())) {
                    listener.onItemClick(getLayoutPosition(), mInfo, 0);
                } else {
                    String mess = mInfo.getMessageDescription();
                    if (!TextUtils.isEmpty(mess)) ToolDialog.showErrorDialog(itemView.getContext(), mess);
                }
            }
        });
        mImage = itemView.findViewById(R.id.vit_item_tidal_image);

        mBtnPlay = itemView.findViewById(R.id.vit_item_tidal_play);
        // The play button sends third argument -1 instead of 0, which keeps play apart from the
        // plain cell click.
        mBtnPlay.setOnClickListener(v -> listener.onItemClick(getLayoutPosition(), mInfo, -1));

        mTitle = itemView.findViewById(R.id.vit_item_tidal_title);
        mTracksSum = itemView.findViewById(R.id.vit_item_tidal_tracks);

        mDate = itemView.findViewById(R.id.vit_item_tidal_date);
        mFormat = itemView.findViewById(R.id.vit_item_tidal_format);
        mArtist = itemView.findViewById(R.id.vit_item_tidal_artist);

        // set layout width
        if (item_small != null && item_small) {
            int width = (int) (ToolSize.getSizeById(R.dimen.dp_140));
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sets every visibility and line count in both branches, because a recycled holder still
     * carries the previous item's state.
     */
    void setInfo(InfoAirableItem info) {
        mInfo = info;
        Context mContext = itemView.getContext();
        String image = info.getImage500();

        // Artists fall back to the default artist drawable; every other type goes through the
        // Tidal image helper.
        if (info.isTypeArtist())
            ToolImage.showImage(mImage, image, R.drawable.vit_qobuz_artist_default);
        else
            ToolImage.showTidalImage(mImage, image);
        mTitle.setText(info.getTitle());

        boolean is_playlist = info.isTypePlaylist();
        boolean is_album = info.isTypeAlbum();

        // Without a URL the play button is hidden and the title takes the sub-text colour,
        // matching the click handler, which shows a message instead of opening.
        if (TextUtils.isEmpty(info.getUrl())) {
            mBtnPlay.setVisibility(View.GONE);
            mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
        } else {
            // Play appears only for playlists and albums that have a URL.
            if (is_playlist || is_album) {
                mBtnPlay.setVisibility(View.VISIBLE);
            } else {
                mBtnPlay.setVisibility(View.GONE);
            }
            mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
        }

        // Albums keep the title to one line to leave room for the date, format and artist lines,
        // each hidden when its text is empty.
        if (is_album) {
            mTitle.setMinLines(1);
            mTitle.setMaxLines(1);

            String date = info.getReleased();
            mDate.setText(date);
            mDate.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);

            String format = info.getQualityStr(mContext);
            mFormat.setText(format);
            mFormat.setVisibility(TextUtils.isEmpty(format) ? View.GONE : View.VISIBLE);

            String artist = info.getArtistTitle();
            mArtist.setText(artist);
            mArtist.setVisibility(TextUtils.isEmpty(artist) ? View.GONE : View.VISIBLE);
            mTracksSum.setVisibility(View.GONE);

        } else {

            // Only playlists show the size line, and it is hidden when the size text is empty.
            if (is_playlist) {
                String size = info.getSizeStr(mContext);
                mTracksSum.setText(size);
                mTracksSum.setVisibility(TextUtils.isEmpty(size) ? View.GONE : View.VISIBLE);
            } else {
                mTracksSum.setVisibility(View.GONE);
            }
            mTitle.setMinLines(2);
            mTitle.setMaxLines(2);

            // Album-only lines are hidden here because this holder may have shown an album before.
            mDate.setVisibility(View.GONE);
            mFormat.setVisibility(View.GONE);
            mArtist.setVisibility(View.GONE);
        }

    }
}
