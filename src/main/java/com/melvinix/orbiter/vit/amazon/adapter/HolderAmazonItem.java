/*
 * Stand-alone tile with image, title and an optional play button. Unlike HolderAmazonParent, it
 * shifts click positions by headSum and shows the play button only for items that have something
 * playable.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderAmazonItem extends RecyclerView.ViewHolder {
    protected InfoAmazonItem mInfo;
    protected final ImageView mImage;
    protected final TextView mName;
    protected final Boolean isHorizontal;
    private final View mBtnPlay;

    HolderAmazonItem(Boolean isHorizontal, @NonNull View itemView, int headSum, ListenerAmazonHomeClick listener) {
        super(itemView);
        this.isHorizontal = isHorizontal;
        mImage = itemView.findViewById(R.id.vit_item_tidal_image);
        mName = itemView.findViewById(R.id.vit_item_tidal_title);

        // Row taps send action 0 and play taps send -1, each with layout position minus headSum.
        // Example: with headSum 1, layout position 4 reports index 3.
        itemView.setOnClickListener(v -> listener.onItemClick(getLayoutPosition() - headSum, mInfo, 0));
        mBtnPlay = itemView.findViewById(R.id.vit_item_tidal_play);
        // The play button is optional in the layout, so its absence is allowed.
        if (mBtnPlay != null) {
            mBtnPlay.setOnClickListener(v -> listener.onItemClick(getLayoutPosition() - headSum, mInfo, -1));
        }

        // A null isHorizontal counts as false. Horizontal tiles get a fixed dp_140 width and a
        // wrapped height.
        if (isHorizontal != null && isHorizontal) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) ToolSize.getSizeById(R.dimen.dp_140), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    public void setInfo(InfoAmazonItem info) {
        this.mInfo = info;
        ToolImage.showAmazonImage(mImage, info.getImageUri());
        mName.setText(info.getTitle());

        if (null != mBtnPlay) {
            // The play button is visible only when getPlayable returns non-null. Both states are
            // set because holders are recycled.
            mBtnPlay.setVisibility(info.getPlayable() == null ? View.GONE : View.VISIBLE);
        }

    }


}
