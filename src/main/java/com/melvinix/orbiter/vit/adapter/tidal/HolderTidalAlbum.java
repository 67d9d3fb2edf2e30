/*
 * Album cell that adds release date, quality label and artist to the image and name set by
 * HolderTidalParent.setInfo.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderTidalAlbum extends HolderTidalParent {

    private final TextView mArtist;
    private final TextView mDate;
    private final TextView mFormat;

    HolderTidalAlbum(Boolean horizontal, View itemView,
                     ListenerTidalHomeClick listener) {
        super(horizontal, itemView, listener);
        mDate = itemView.findViewById(R.id.vit_item_tidal_date);
        mFormat = itemView.findViewById(R.id.vit_item_tidal_format);
        mArtist = itemView.findViewById(R.id.vit_item_tidal_artist);
        // Only an explicit true gives the cell a fixed 140dp width. Null or false keep the
        // layout's own params.
        if(null != horizontal && horizontal) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams((int) ToolSize.getSizeById(R.dimen.dp_140), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setInfoData(InfoAirableItem entry) {
        mDate.setText(entry.getReleased());
        String str = entry.getQualityStr(mFormat.getContext());
        // An empty quality string hides the label, and a non-empty one makes it visible again,
        // because a recycled holder may still be hidden from an earlier bind.
        if (TextUtils.isEmpty(str)) {
            mFormat.setVisibility(View.GONE);
        } else {
            mFormat.setVisibility(View.VISIBLE);
            mFormat.setText(str);
        }
        mArtist.setText(entry.getArtistTitle());
    }
}
