/*
 * Album row or card whose setInfo branch depends on which views the inflated layout contains. With
 * no date view, it acts as a numbered list row: medium image, a 1-based position number and a
 * separator that changes on the last row. With a date view, it shows the release date and either
 * the high image plus a size string or, when there is no count view, the medium image. Play-button
 * and card clicks pass the layout position and the bound item to the album listener.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderAirableQobuzAlbums extends RecyclerView.ViewHolder {

    private final TextView mTitle;
    private final TextView mCount;
    private final ImageView mImage;
    private View mLine;
    private View mLine2;
    private InfoAirableItem mInfo;
    private final TextView mTime;
    private final TextView mSinger;
    private final View hiRes;

    HolderAirableQobuzAlbums(Boolean isItem, View view, ListenerQobuzAlbumClick<InfoAirableItem> listener) {
        super(view);
        mImage = view.findViewById(R.id.vit_item_tidal_image);
        mCount = view.findViewById(R.id.vit_item_qobuz_tracks);
        mTime = view.findViewById(R.id.vit_item_qobuz_date);
        mSinger = view.findViewById(R.id.vit_item_qobuz_artist);
        mTitle = view.findViewById(R.id.vit_item_tidal_title);
        hiRes = view.findViewById(R.id.vit_item_qobuz_album_hi_res);
        // When isItem is true, the card gets a fixed width of 120 and a wrap-content height. When
        // it is null, the row's two separator lines are looked up; otherwise they stay null.
        if (null != isItem) {
            if (isItem) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ToolSize.getSize(120.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
            }
        } else {
            mLine = view.findViewById(R.id.vit_tidal_track_line);
            mLine2 = view.findViewById(R.id.vit_tidal_track_line2);
        }
        // The play button must exist in every layout passed in, because its lookup is used without
        // a null check.
        view.findViewById(R.id.vit_item_qobuz_play).setOnClickListener(v -> listener.playBtnClick(getLayoutPosition(), mInfo));
        view.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo));
    }

    void setInfo(InfoAirableItem info) {
        mInfo = info;

        hiRes.setVisibility(info.isShowHires() ? View.VISIBLE : View.GONE);
        mTitle.setText(info.getTitle());
        mSinger.setText((info.getArtistTitle()));

        // No date view means the numbered list layout is in use.
        if (mTime == null) {
            ToolImage.showQobuzImage(mImage, info.getImageMedium());
            // Shows the 1-based row number, so layout position 0 shows "1".
            mCount.setText(String.valueOf(getLayoutPosition() + 1));
            if (null != mLine && null != mLine2) {
                // The last row shows mLine2 instead of mLine. With 8 rows, position 7 swaps them.
                if (null != getBindingAdapter() && getLayoutPosition() == getBindingAdapter().getItemCount() - 1) {
                    mLine.setVisibility(View.GONE);
                    mLine2.setVisibility(View.VISIBLE);
                } else {
                    mLine.setVisibility(View.VISIBLE);
                    mLine2.setVisibility(View.GONE);
                }
            }
        } else {
            mTime.setText(info.getReleased());
            // A date layout that also has a count view shows the high image and the size string.
            // One without a count view falls back to the medium image.
            if (mCount != null) {
                ToolImage.showQobuzImage(mImage, info.getImageHigh());
                String size = info.getSizeStr(mCount.getContext());
                mCount.setText(size);
            } else {
                ToolImage.showQobuzImage(mImage, info.getImageMedium());
            }
        }
        String url = info.getUrl();
        // Items without a URL get the secondary text color.
        if (TextUtils.isEmpty(url)) {
            mTitle.setTextColor(ContextCompat.getColor(mTitle.getContext(), R.color.vItemTextSub));
        } else {
            mTitle.setTextColor(ContextCompat.getColor(mTitle.getContext(), R.color.vItemText));
        }
    }
}
