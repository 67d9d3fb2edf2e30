/*
 * Artist cell whose content comes entirely from HolderTidalParent.setInfo. Its setInfoData adds
 * nothing.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.View;
import android.view.ViewGroup;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderTidalArtist extends HolderTidalParent {

    HolderTidalArtist(Boolean horizontal, View itemView,
                      ListenerTidalHomeClick listener) {
        super(horizontal, itemView, listener);
        // In horizontal lists the cell gets a fixed 140dp width and the image a 128dp height. Null
        // or false leave both as laid out.
        if(null != horizontal && horizontal) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams((int) ToolSize.getSizeById(R.dimen.dp_140), ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
            layoutParams.height = (int) ToolSize.getSizeById(R.dimen.dp_128);
            mImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setInfoData(InfoAirableItem entry) {
    }
}
