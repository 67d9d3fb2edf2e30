/*
 * Binds one item of a Qobuz listing to a track row and reports taps to a ListenerTidalHomeClick
 * with an action code: -3 for the remove view, -2 for the menu view, and 0 for a row tap on an
 * item with a URL. setInfo(info, playingId) does the full bind: it hides rows that are not tracks
 * and switches between the album layout (play icon, no cover) and the other layout (cover image).
 * setInfo(playingId) redoes only the title color and the playing highlight for the item already
 * bound, so a row can follow a new playingId without a rebind.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;

/**
 * 歌曲 ViewHolder
 */

public class HolderAirableQobuzTrack extends RecyclerView.ViewHolder {

    private final boolean isHome;

    private InfoAirableItem mInfo;
    private final View mLayout;
    private final View mLine;
    private final View mPlay;
    private final ImageView mCover;
    private final TextView mTitle;
    private final TextView mArtist;
    private final TextView mDate;
    private final TextView mFormat;
    private final View mRemove;

    /**
     * offset is subtracted from the layout position so the listener gets an index into its own
     * data. For example, with offset 1, layout position 3 is reported as 2.
     */
    HolderAirableQobuzTrack(@NonNull View itemView, boolean isHome,
                            final int offset, @NonNull final ListenerTidalHomeClick listener) {
        super(itemView);
        this.isHome = isHome;
        mLayout = itemView.findViewById(R.id.vit_tidal_track_layout);
        mLine = itemView.findViewById(R.id.vit_tidal_track_line);
        mPlay = itemView.findViewById(R.id.vit_tidal_track_play);
        mCover = itemView.findViewById(R.id.vit_tidal_track_cover);
        mTitle = itemView.findViewById(R.id.vit_tidal_track_title);
        mArtist = itemView.findViewById(R.id.vit_tidal_track_artist);
        mDate = itemView.findViewById(R.id.vit_tidal_track_time);
        mFormat = itemView.findViewById(R.id.vit_tidal_track_sampling_rate);
        mRemove = itemView.findViewById(R.id.vit_tidal_track_remove);
        final View mMenu = itemView.findViewById(R.id.vit_item_tidal_menu);

        mRemove.setOnClickListener(v -> listener.onItemClick(getLayoutPosition() - offset, this.mInfo, -3));
        mMenu.setOnClickListener(v -> listener.onItemClick(getLayoutPosition() - offset, this.mInfo, -2));
        // A row tap on an item with no URL does not reach the listener. Instead it shows the
        // item's message description in an error dialog, and does nothing when there is no message
        // or the description is empty. Taps before any bind are ignored.
        itemView.setOnClickListener(v -> {
            if (null == this.mInfo) return;
            if (!TextUtils.isEmpty(this.mInfo.getUrl())) {
                listener.onItemClick(getLayoutPosition() - offset, this.mInfo, 0);
            } else {
                InfoTidalMessage message = this.mInfo.getMessage();
                if (null != message) {
                    String msg = message.getDescription();
                    if (!TextUtils.isEmpty(msg)) {
                        ToolDialog.showErrorDialog(itemView.getContext(), msg);
                    }
                }
            }
        });
    }

    void setInfo(InfoAirableItem info, String playingId) {
        this.mInfo = info;

        // Hidden rows return early, so a recycled row that was hidden before must have mLayout
        // made visible again below.
        if (!info.isTypeTrack()) { // 非歌曲隐藏
            mLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            return;
        } else
            mLayout.setVisibility(View.VISIBLE);

        Context context = itemView.getContext();

        final EnumAirableQobuzType parentType = info.getVitQobuzParentType();

        // Album children drop the divider; any other parent type, null included, shows it.
        mLine.setVisibility(parentType == EnumAirableQobuzType.ALBUM ? View.GONE : View.VISIBLE);

        String path = info.getUrl();
        if (parentType == EnumAirableQobuzType.ALBUM) {
            // INVISIBLE rather than GONE keeps the play icon's space, so rows without a URL stay
            // aligned with playable ones.
            mPlay.setVisibility(TextUtils.isEmpty(path) ? View.INVISIBLE : View.VISIBLE);
            mCover.setVisibility(View.GONE);
        } else {
            mPlay.setVisibility(View.GONE);
            mCover.setVisibility(View.VISIBLE);
            ToolImage.showQobuzImage(mCover, info.getImageMedium());
        }
        mTitle.setText(info.getTitle());
        mArtist.setText(info.getArtistTitle());
        mDate.setText(info.getDurationStr());
        String sampling = info.getMaximumSamplingRateStr();
        // A null or empty sampling rate hides the format label instead of leaving it blank.
        if (!TextUtils.isEmpty(sampling)) {
            mFormat.setVisibility(View.VISIBLE);
            mFormat.setText(sampling);
        } else
            mFormat.setVisibility(View.GONE);

        // An item without a URL gets dimmed text and the vitTran background. A playable item gets
        // the selected background only when isQobuzPlaying matches playingId, and resource 0
        // clears any earlier background on a recycled row.
        if (TextUtils.isEmpty(path)) {
            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
            itemView.setBackgroundResource(R.drawable.vitTran);
        } else {
            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
            boolean isPlaying = info.isQobuzPlaying(playingId);
            itemView.setBackgroundResource(isPlaying ? R.color.vItemBgSelect : 0);
        }
    }

    /**
     * Repeats the color and highlight steps of the full bind for the stored item, so the two must
     * be kept alike; it returns early if no item has been bound yet.
     */
    void setInfo(String playingId) {
        if (null == mInfo) return;
        Context context = itemView.getContext();
        String path = mInfo.getUrl();
        if (TextUtils.isEmpty(path)) {
            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
            itemView.setBackgroundResource(R.drawable.vitTran);
        } else {
            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
            boolean isPlaying = mInfo.isQobuzPlaying(playingId);
            itemView.setBackgroundResource(isPlaying ? R.color.vItemBgSelect : 0);
        }
    }
}
