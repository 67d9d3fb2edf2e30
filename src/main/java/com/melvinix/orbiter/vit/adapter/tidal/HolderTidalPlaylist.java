/*
 * Shows a playlist row on top of the parent holder and adds a track-count label. On the home
 * layout the constructor fixes the row width to a dimension resource and lets the height wrap.
 * Binding fills the label with the item's size text, or hides the label when that text is empty.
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

public class HolderTidalPlaylist extends HolderTidalParent {

    private final TextView mTracksSum;

    HolderTidalPlaylist(Boolean isHome, View itemView, ListenerTidalHomeClick listener) {
        super(isHome, itemView, listener);

        mTracksSum = itemView.findViewById(R.id.vit_item_tidal_tracks);

        // isHome is a boxed Boolean, so it is checked for null before unboxing. A null or false
        // value leaves the layout params from the inflated layout unchanged.
        if (null != isHome && isHome) {
            itemView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            (int) ToolSize.getSizeById(R.dimen.dp_140),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
        }
    }

    @Override
    public void setInfoData(InfoAirableItem infoAirableItem) {
        // Some layouts for this holder have no count label, and then binding does nothing.
        if (null == mTracksSum) {
            return;
        }

        String tracksStr = infoAirableItem.getSizeStr(mTracksSum.getContext());
        // GONE removes the empty label from the layout. The else branch restores VISIBLE because a
        // reused holder may have hidden it for an earlier item.
        if (TextUtils.isEmpty(tracksStr)) {
            mTracksSum.setVisibility(View.GONE);
        } else {
            mTracksSum.setText(tracksStr);
            mTracksSum.setVisibility(View.VISIBLE);
        }
    }
}
