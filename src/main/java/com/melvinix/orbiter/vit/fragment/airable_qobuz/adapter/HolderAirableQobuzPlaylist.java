/*
 * Binds one playlist entry to a RecyclerView row in one of three modes set by the nullable
 * isHorizontal flag. Search rows show the creator name. Home and vertical rows instead show a
 * track-count text and a play button that reports through playBtnClick, while a tap on the whole
 * row goes to itemClick. The constructor looks up only the views its mode uses, so setInfo must
 * branch on the same null test or it would touch a null view.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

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
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

/**
 * 播放列表 ViewHolder
 */

class HolderAirableQobuzPlaylist extends RecyclerView.ViewHolder {

    private InfoAirableItem mInfo;
    private final Boolean isHorizontal; // true 水平(Home) false 垂直列表 null 搜索列表
    private TextView mSinger;
    private TextView mCount;
    private TextView mTime;
    private final ImageView mImage;
    private final TextView mTitle;

    HolderAirableQobuzPlaylist(Boolean isHorizontal, @NonNull View itemView, @NonNull final ListenerQobuzAlbumClick<InfoAirableItem> listener) {
        super(itemView);
        this.isHorizontal = isHorizontal;
        mImage = itemView.findViewById(R.id.vit_item_tidal_image);
        mTitle = itemView.findViewById(R.id.vit_item_tidal_title);
        if (isHorizontal == null) {
            mSinger = itemView.findViewById(R.id.vit_item_qobuz_artist);
        } else {
            mCount = itemView.findViewById(R.id.vit_item_qobuz_tracks);
            mTime = itemView.findViewById(R.id.vit_item_qobuz_date);
            itemView.findViewById(R.id.vit_item_qobuz_play).setOnClickListener(v -> listener.playBtnClick(getLayoutPosition(), this.mInfo));

            // isHorizontal is known to be non-null in this branch, so unboxing it cannot throw;
            // only Home rows get the fixed 120 width.
            if (isHorizontal) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ToolSize.getSize(120), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), this.mInfo));
    }

    void setInfo(InfoAirableItem info) {

        this.mInfo = info;
        mTitle.setText(mInfo.getTitle());

        // Search rows load the medium image and show the creator; the other modes load the high
        // image and the size text.
        if (this.isHorizontal == null) {
            ToolImage.showQobuzImage(mImage, info.getImageMedium());
            mSinger.setText(info.getCreatorTitle());
        } else {
            ToolImage.showQobuzImage(mImage, info.getImageHigh());
            mCount.setText(info.getSizeStr(mCount.getContext()));
        }
        // Recycled rows keep old colors, so both branches set one; a null or empty URL dims the
        // title.
        if (TextUtils.isEmpty(mInfo.getUrl())) {
            mTitle.setTextColor(ContextCompat.getColor(mTitle.getContext(), R.color.vItemTextSub));
        } else {
            mTitle.setTextColor(ContextCompat.getColor(mTitle.getContext(), R.color.vItemText));
        }

    }
}
