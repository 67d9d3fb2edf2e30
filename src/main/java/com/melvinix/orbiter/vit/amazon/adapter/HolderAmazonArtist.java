/*
 * Artist tile built on HolderAmazonParent. It adds nothing at bind time, so only the parent's
 * image and title are filled.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderAmazonArtist extends HolderAmazonParent {
    HolderAmazonArtist(Boolean isHorizontal, @NonNull View itemView, ListenerAmazonHomeClick listener) {
        super(isHorizontal, itemView, listener);
        // A null isHorizontal counts as false. In a horizontal row the tile is fixed at dp_140
        // wide and its image at dp_128 high, and the height of the tile wraps its content.
        if (isHorizontal != null && isHorizontal) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) ToolSize.getSizeById(R.dimen.dp_140), ViewGroup.LayoutParams.WRAP_CONTENT));

            ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
            layoutParams.height = (int) ToolSize.getSizeById(R.dimen.dp_128);
            mImage.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setInfoData(InfoAmazonItem info) {

    }


}
