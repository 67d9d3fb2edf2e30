/*
 * Mood tile built on HolderAmazonParent. Its bind hook adds nothing, so only the parent's image
 * and title are shown.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderAmazonMood extends HolderAmazonParent {

    HolderAmazonMood(Boolean isHorizontal, @NonNull View itemView, ListenerAmazonHomeClick listener) {
        super(isHorizontal, itemView, listener);
        // A null isHorizontal counts as false. Horizontal tiles get a fixed dp_140 width and a
        // wrapped height, and the image keeps its layout size.
        if (isHorizontal != null && isHorizontal) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) ToolSize.getSizeById(R.dimen.dp_140), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setInfoData(InfoAmazonItem info) {

    }


}
