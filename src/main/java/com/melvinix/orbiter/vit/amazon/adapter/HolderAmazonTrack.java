/*
 * Binds one track row. setInfo marks the item as a TRACK and passes on the explicit-hide flag. It
 * then chooses between a play icon and a cover by the parent type and fills title, artist,
 * duration and an optional encoding label. Last, it sets the divider lines, background and
 * opacity. Every view state is set in both branches, so a recycled row never keeps values from its
 * previous item. Menu and row taps report the layout position minus mHeadSum.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

public class HolderAmazonTrack extends RecyclerView.ViewHolder {
    private final View mLayoutAlpha;
    private final ImageView mCover;
    private final TextView textTitle;
    private final TextView textArtist;
    private final TextView textFrequency;
    private final TextView textTime;
    private final View mPlay;
    private final View mLine;
    private final View mLine2;
    private final View mMenu;

    private InfoAmazonItem mInfo;
    /**
     * The default of 1 is always overwritten by the constructor.
     */
    private int mHeadSum = 1;

    public HolderAmazonTrack(@NonNull View view, int headSum, ListenerAmazonHomeClick listener) {
        super(view);
        this.mHeadSum = headSum;

        View mLayout = view.findViewById(R.id.vit_tidal_track_layout);
        mLayoutAlpha = view.findViewById(R.id.vit_tidal_track_layout_alpha);
        mLine = view.findViewById(R.id.vit_tidal_track_line);
        mLine2 = view.findViewById(R.id.vit_tidal_track_line2);
        mPlay = view.findViewById(R.id.vit_tidal_track_play);
        mCover = view.findViewById(R.id.vit_tidal_track_cover);
        textTitle = view.findViewById(R.id.vit_tidal_track_title);
        textArtist = view.findViewById(R.id.vit_tidal_track_artist);
        textFrequency = view.findViewById(R.id.vit_tidal_track_sampling_rate);
        textTime = view.findViewById(R.id.vit_tidal_track_time);
        mMenu = view.findViewById(R.id.vit_item_tidal_menu);

        // The menu and row views are used without a null check, so the layout must contain both.
        // Action -2 is the menu and 0 is the row.
        mMenu.setOnClickListener(v -> listener.onItemClick(getLayoutPosition() - mHeadSum, mInfo, -2));
        mLayout.setOnClickListener(v -> listener.onItemClick(getLayoutPosition() - mHeadSum, mInfo, 0));

    }

    public void setInfo(InfoAmazonItem info, String playTrackId, boolean isExplicitHide) {
        info.setVitType(EnumTidalTrackType.TRACK);
        info.setExplicitParent(isExplicitHide);
        this.mInfo = info;

        EnumTidalTrackType vitParentType = info.getVitParentType();
        // ALBUM parents show the play icon and hide the cover. Every other parent type hides the
        // play icon and loads the item's own cover.
        if (vitParentType == EnumTidalTrackType.ALBUM) {
            mPlay.setVisibility(View.VISIBLE);
            mCover.setVisibility(View.GONE);
        } else {
            mPlay.setVisibility(View.GONE);
            mCover.setVisibility(View.VISIBLE);
            ToolImage.showAmazonImage(mCover, info.getImageUri());
        }

        textTitle.setText(info.getTitle());
        textArtist.setText(info.getArtistName());
        textTime.setText(info.getDurationStr());

        @StringRes int encodingRes = info.getContentEncodingInt();
        // A resource id of 0 means there is no encoding label, so the label is hidden.
        if (encodingRes == 0) {
            textFrequency.setVisibility(View.GONE);
        } else {
            textFrequency.setText(encodingRes);
            textFrequency.setVisibility(View.VISIBLE);
        }

        // A header count above 1 selects vit_press_item_bg. Otherwise the background is
        // vit_press_151515, which is what AdapterAmazonTrack's header count of 1 gives, and the
        // last-row branch below is then skipped.
        int bg = mHeadSum > 1 ? R.drawable.vit_press_item_bg : R.drawable.vit_press_151515;
        // Only the last row, at item count minus 1, gets the second divider. Example: with 11 rows
        // that is layout position 10. A holder with no binding adapter takes the else branch.
        if (mHeadSum > 1 && getBindingAdapter() != null && getLayoutPosition() == getBindingAdapter().getItemCount() - 1) {
            mLine2.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.GONE);
        } else {
            mLine2.setVisibility(View.GONE);
            // Album tracks show no divider, and other tracks get a divider drawn with the row's
            // background.
            if (vitParentType == EnumTidalTrackType.ALBUM) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
                mLine.setBackgroundResource(bg);
            }
        }
        // The playing row's vit_press_303030 background replaces the normal one.
        itemView.setBackgroundResource(mInfo.isPlay(playTrackId) ? R.drawable.vit_press_303030 : bg);

        // Rows flagged by isShowLight are drawn at 40% opacity. Others are reset to full opacity,
        // so a recycled row does not stay dimmed.
        if (info.isShowLight()) {
            mLayoutAlpha.setAlpha(0.4F);
        } else {
            mLayoutAlpha.setAlpha(1F);
        }
    }


}
