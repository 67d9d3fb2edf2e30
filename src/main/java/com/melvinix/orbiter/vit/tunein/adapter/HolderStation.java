/*
 * Binds one station entry to a list row whose visible parts depend on the item type fixed when the
 * holder is built. The constructor looks up the views once and wires the click handlers. setInfo
 * runs on every bind and stores the entry those handlers later report, along with the row
 * position. The flag passed with a click is true for the play button or arrow and false for the
 * whole row. Views a type does not use stay null, and setInfo skips them.
 */
package com.melvinix.orbiter.vit.tunein.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tunein.TypeItem;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.listener.ListenerAdapterClick;

public class HolderStation extends RecyclerView.ViewHolder {
    /**
     * Decides once which optional views are looked up. For any other type those views remain null
     * for the life of the holder.
     */
    private final TypeItem mType;
    /**
     * 封面图片
     */
    private final ImageView mImage;
    private final TextView mTitle;
    private TextView mSubtitle;
    private TextView mDate;
    /**
     * 展开的描述
     */
    private TextView mDes;
    /**
     * 展开的时长
     */
    private TextView mDuration;
    /**
     * 右侧展开箭头
     */
    private ImageView mArrow;
    private View mArrowHint;
    /**
     * 播放按钮
     */
    private final View mPlay;

    /**
     * The click lambdas read this field at click time, so they report whatever setInfo stored
     * last, or null if a click lands before the first bind.
     */
    private InfoStation mInfo;

    HolderStation(@NonNull TypeItem type, @NonNull View itemView, final ListenerAdapterClick listener) {
        super(itemView);
        mType = type;
        mImage = itemView.findViewById(R.id.vit_item_tunein_station_image);
        mTitle = itemView.findViewById(R.id.vit_item_tunein_station_title);
        mPlay = itemView.findViewById(R.id.vit_item_tunein_station_play);
        // Not every row layout has a play view, so its listener is attached only when one is
        // found.
        if (mPlay != null) {
            mPlay.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo, true));
        }
        itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo, false));
        // Only this type reveals and keeps the subtitle view; for the other types mSubtitle stays
        // null and setInfo never writes a subtitle.
        if (mType == TypeItem.V_IMAGE_TITLE_SUBTITLE) {
            mSubtitle = itemView.findViewById(R.id.vit_item_tunein_station_subtitle);
            mSubtitle.setVisibility(View.VISIBLE);
        } else if (mType == TypeItem.V_IMAGE_TITLE_ARROW) {
            // The arrow is only made visible here and is not stored, so the arrow branch in
            // setInfo, which tests mArrow, does not run for this type.
            itemView.findViewById(R.id.vit_item_tunein_station_arrow).setVisibility(View.VISIBLE);
        } else if (mType == TypeItem.V_TITLE_INFO) {
            mDate = itemView.findViewById(R.id.vit_item_tunein_station_date);
            mDes = itemView.findViewById(R.id.vit_item_tunein_station_des);
            mDuration = itemView.findViewById(R.id.vit_item_tunein_station_time);
            mArrow = itemView.findViewById(R.id.vit_item_tunein_station_arrow);
            mArrowHint = itemView.findViewById(R.id.vit_item_tunein_station_arrow_hint);
            // In the expandable type, an arrow tap reports true, the same as a tap on the play
            // button.
            mArrow.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), mInfo, true));
        }
    }

    void setInfo(@NonNull InfoStation info) {
        mInfo = info;
        if (mImage != null) {
            final String url = info.getImage();
            // A null URL makes the image INVISIBLE rather than GONE, so the row keeps its space.
            // The loader is still called with the null URL.
            mImage.setVisibility(url == null ? View.INVISIBLE : View.VISIBLE);
            ToolImage.showTuneinImage(mImage, url);
        }
        if (mPlay != null) {
            // GONE removes the button's space when the entry cannot be played.
            mPlay.setVisibility(info.canPlay() ? View.VISIBLE : View.GONE);
        }
        if (mTitle != null) {
            mTitle.setText(info.getTitle());
        }
        if (mSubtitle != null) {
            mSubtitle.setText(info.getSubtitle());
        }
        if (mDate != null) {
            mDate.setText(info.getDate());
        }
        // mArrow is set only for V_TITLE_INFO, together with mArrowHint, mDes and mDuration, so
        // this branch can use those views without checks.
        if (mArrow != null) {
            // A three-state value. With null, the hint is shown and the details are hidden. With
            // true, the up arrow is shown and the description and duration are visible. With
            // false, the down arrow is shown and the details are hidden, though their text is
            // still filled in.
            final Boolean arrow = info.isFullArrow();
            if (arrow == null) {
                mArrowHint.setVisibility(View.VISIBLE);
                mDes.setVisibility(View.GONE);
                mDuration.setVisibility(View.GONE);
            } else {
                mArrow.setImageResource(arrow ? R.mipmap.vit_tunein_arrow_up : R.mipmap.vit_tunein_arrow_down);
                mArrowHint.setVisibility(View.GONE);
                mDes.setVisibility(arrow ? View.VISIBLE : View.GONE);
                mDuration.setVisibility(arrow ? View.VISIBLE : View.GONE);
                mDes.setText(info.getFullDes());
                mDuration.setText(info.getFullDuration());
            }
        }
    }
}
