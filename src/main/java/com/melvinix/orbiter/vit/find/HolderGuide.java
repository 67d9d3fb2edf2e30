/*
 * Shows one guide model in a list row and reports taps to a listener. The constructor finds the
 * three views once, and setInfo fills them from the item's resource ids and keeps the item for the
 * click handler.
 */
package com.melvinix.orbiter.vit.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;

/**
 * Row of the guide's model list.
 */
public class HolderGuide extends RecyclerView.ViewHolder {
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mMsg;
    private InfoGuide mInfo;

    public HolderGuide(@NonNull View itemView, ListenerGuideClick listener) {
        super(itemView);
        mImage = itemView.findViewById(R.id.vit_list_guide_image);
        mTitle = itemView.findViewById(R.id.vit_list_guide_title);
        mMsg = itemView.findViewById(R.id.vit_list_guide_msg);
        // mInfo is read at tap time, so a tap reports the item bound last, or null before any
        // setInfo.
        itemView.setOnClickListener(v -> listener.itemClick(getAdapterPosition(), mInfo));
    }

    public void setInfo(InfoGuide info) {
        mInfo = info;
        mImage.setImageResource(info.getImage());
        mTitle.setText(info.getTitle());
        mMsg.setText(info.getMsg());
    }
}
