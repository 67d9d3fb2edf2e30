/*
 * Binds one Amazon item, showing its image, its title and an optional play button. A row click
 * reports the layout position and the bound item with action 0, and the play button reports action
 * -1. Both handlers read the item bound at click time. Items without a URL are disabled and drawn
 * at 40% opacity.
 */
package com.melvinix.orbiter.vit.airable_amazon.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.airable_amazon.listener.ListenerAmazonClick;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.tools.ToolImage;

public class HolderAmazon extends RecyclerView.ViewHolder {

    private final TextView mName;
    private final ImageView mImage;
    private final View mBtnPlay;

    // -- data --//
    private InfoAirableItem mInfo;

    HolderAmazon(View itemView, ListenerAmazonClick listener) {
        super(itemView);

        mImage = itemView.findViewById(R.id.vit_item_tidal_image);
        mName = itemView.findViewById(R.id.vit_item_tidal_title);

        itemView.setOnClickListener(v -> listener.onItemClick(
                getLayoutPosition(),
                mInfo,
                0
        ));

        mBtnPlay = itemView.findViewById(R.id.vit_item_tidal_play);
        // Some layouts have no play button. Then no listener is set, and binding skips the
        // button's visibility.
        if (null != mBtnPlay) {
            mBtnPlay.setOnClickListener(v -> listener.onItemClick(
                    getLayoutPosition(),
                    mInfo,
                    -1
            ));
        }
    }

    public void setInfo(InfoAirableItem info, int viewType, int size) {
        mInfo = info;
        // image
        ToolImage.showAmazonImage(mImage, info.getImage500());
        // name
        mName.setText(info.getTitle());

        // play button
        if (null != mBtnPlay) {
            // Visibility is set in both directions because a reused holder may have hidden the
            // button for an earlier item.
            mBtnPlay.setVisibility(info.showPlayBtn() ? View.VISIBLE : View.GONE);
        }

        // Enable or disable the item based on whether its URL is empty.
        boolean isUrlEmpty = TextUtils.isEmpty(info.getUrl());
        // A disabled row no longer fires its own click listener. The play button is a separate
        // view and keeps its own enabled state, while the reduced alpha also dims it and the other
        // children. Both values are set on every bind, so a reused holder does not keep a dimmed
        // state.
        itemView.setEnabled(!isUrlEmpty);
        itemView.setAlpha(isUrlEmpty ? 0.4F : 1.0F);
    }
}
