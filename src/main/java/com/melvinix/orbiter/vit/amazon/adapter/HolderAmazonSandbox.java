/*
 * Tile that is always laid out as not horizontal. A nameSize above 0 caps the title's line count,
 * and 0 or less leaves the layout's setting as it is.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;

public class HolderAmazonSandbox extends HolderAmazonParent {
    HolderAmazonSandbox(int nameSize, @NonNull View itemView, ListenerAmazonHomeClick listener) {
        super(false, itemView, listener);
        if (nameSize > 0) {
            mName.setMaxLines(nameSize);
        }
    }

    @Override
    public void setInfoData(InfoAmazonItem info) {

    }


}
