/*
 * Binds one artist entry to a RecyclerView row whose look depends on the nullable isHorizontal
 * mode given at construction. The constructor finds the image and title views, resizes the row for
 * Home mode and installs a click handler. setInfo then stores the item, picks the image size and
 * resource for the mode, and sets the title. The click handler reads mInfo when tapped, so it
 * reports whichever item setInfo bound last.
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
 * 艺人 ViewHolder
 */

class HolderAirableQobuzArtists extends RecyclerView.ViewHolder {

    private final Boolean isHorizontal; // true 水平(Home) false 垂直列表 null 搜索列表

    private InfoAirableItem mInfo;

    private final ImageView image;
    private final TextView mTitle;

    HolderAirableQobuzArtists(Boolean isHorizontal, @NonNull View itemView, @NonNull final ListenerQobuzAlbumClick<InfoAirableItem> listener) {
        super(itemView);
        this.isHorizontal = isHorizontal;
        image = itemView.findViewById(R.id.vit_item_tidal_image);
        mTitle = itemView.findViewById(R.id.vit_item_tidal_title);

        // isHorizontal is a nullable Boolean, so it is null-checked before unboxing. Home rows get
        // a fixed 120 width with wrap-content height, and a 108-high image.
        if (isHorizontal != null && isHorizontal) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ToolSize.getSize(120), ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.height = ToolSize.getSize(108);
            image.setLayoutParams(params);
        }

        // getLayoutPosition is read at click time, so the index follows the row's current place; a
        // click before the first setInfo passes a null item.
        itemView.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), this.mInfo));
    }

    void setInfo(InfoAirableItem info) {

        this.mInfo = info;

        // The null test must come first, because the next branch unboxes isHorizontal and would
        // throw for search rows.
        if (this.isHorizontal == null) {
            ToolImage.showImage(image, mInfo.getImageMedium(), R.mipmap.vit_qobuz_search_artist);
        } else if (this.isHorizontal) {
            ToolImage.showImage(image, mInfo.getImageHigh(), R.drawable.vit_qobuz_artist_default);
        } else {
            ToolImage.showImage(image, mInfo.getImageMedium(), R.drawable.vit_qobuz_artist_default_128);
        }

        mTitle.setText(mInfo.getTitle());

        // Both branches set a color because a recycled row would otherwise keep the previous
        // item's color; a null or empty URL gives the dimmed text.
        if (TextUtils.isEmpty(mInfo.getUrl())) {
            mTitle.setTextColor(ContextCompat.getColor(mTitle.getContext(), R.color.vItemTextSub));
        } else {
            mTitle.setTextColor(ContextCompat.getColor(mTitle.getContext(), R.color.vItemText));
        }

    }
}
