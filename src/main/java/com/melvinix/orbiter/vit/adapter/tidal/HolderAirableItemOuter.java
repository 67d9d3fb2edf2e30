/*
 * Binds one row showing an item's title and image, with an arrow. Clicks go to the listener's
 * onHeadClick with the row position and the last bound item. Rows without a URL are disabled,
 * greyed and have their arrow hidden.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

public class HolderAirableItemOuter extends RecyclerView.ViewHolder {

    private InfoAirableItem mInfo;
    private final TextView mTitle;
    private final ImageView mImage;
    private final View mArrow;

    public HolderAirableItemOuter(@NonNull View itemView, ListenerTidalHomeClick listener) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.vit_item_tidal_title);
        mImage = itemView.findViewById(R.id.vit_item_tidal_image);
        mArrow = itemView.findViewById(R.id.vit_item_tidal_arrow);

        // Reads mInfo at click time, so the click reports whatever setInfo bound last.
        itemView.setOnClickListener(v -> listener.onHeadClick(getLayoutPosition(), mInfo));
    }

    public void setInfo(InfoAirableItem info) {
        mInfo = info;
        Context context = itemView.getContext();

        mTitle.setText(info.getTitle());
        // The image and arrow views may be absent from the layout, hence the null checks.
        if (mImage != null) {
            ToolImage.showImage(mImage, info.getImageHigh(), R.drawable.vit_tidal_rectangle_default, R.drawable.vit_tidal_rectangle_default_failed);
        }

        if (TextUtils.isEmpty(info.getUrl())) {
            itemView.setEnabled(false);
            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
            if (mArrow != null) {
                // INVISIBLE rather than GONE, so the row keeps its width.
                mArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            itemView.setEnabled(true);
            mTitle.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
            if (mArrow != null) {
                mArrow.setVisibility(View.VISIBLE);
            }
        }
    }
}
