/*
 * Base holder for tidal items. It finds the image and title views and reports clicks to
 * ListenerTidalHomeClick with the layout position, the bound item and an action code: 0 for the
 * whole row and -1 for the optional play button. setInfo tags the item with its
 * EnumTidalTrackType, stores it, loads the high-resolution image and title, then calls setInfoData
 * so subclasses can fill their own fields.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

public abstract class HolderParent extends RecyclerView.ViewHolder {

    protected final Boolean isHorizontal;
    protected final ImageView mImage;
    protected final TextView mName;
    protected InfoAirableItem mInfo;

    HolderParent(Boolean isHorizontal, View v, ListenerTidalHomeClick listener) {
        super(v);

        this.isHorizontal = isHorizontal;
        mImage = v.findViewById(R.id.vit_item_tidal_image);
        mName = v.findViewById(R.id.vit_item_tidal_title);

        v.setOnClickListener(view -> listener.onItemClick(getLayoutPosition(), mInfo, 0));

        View play = v.findViewById(R.id.vit_item_tidal_play);
        // Layouts without a play view can only report code 0.
        if (play != null) {
            play.setOnClickListener(view -> listener.onItemClick(getLayoutPosition(), mInfo, -1));
        }
    }

    public void setInfo(InfoAirableItem info, EnumTidalTrackType type) {
        // The type is set on the item before it is stored, so the item the click listener receives
        // already carries it.
        info.setVitTidalType(type);
        mInfo = info;

        ToolImage.showTidalImage(mImage, info.getImageHigh());

        mName.setText(info.getTitle());
        setInfoData(info);
    }

    abstract void setInfoData(InfoAirableItem info);
}
