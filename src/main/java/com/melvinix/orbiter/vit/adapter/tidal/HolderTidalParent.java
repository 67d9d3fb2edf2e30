/*
 * Base class for the cells inside a row. The constructor wires taps to ListenerTidalHomeClick.
 * setInfo tags the entry with its type, loads its image and name, and then lets the subclass fill
 * extra fields through setInfoData. Finally it greys the name when the entry has no URL.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

public abstract class HolderTidalParent extends RecyclerView.ViewHolder {

    protected InfoAirableItem mInfo;
    /**
     * Has three states. Null picks the 300 image in setInfo, while true or false picks the 500
     * one; subclasses size the cell only for true.
     */
    protected final Boolean isHorizontal;
    protected final ImageView mImage;
    protected final TextView mName;

    HolderTidalParent(Boolean horizontal, View itemView,
                       ListenerTidalHomeClick listener) {
        super(itemView);
        isHorizontal = horizontal;
        mImage = itemView.findViewById(R.id.vit_item_tidal_image);
        mName = itemView.findViewById(R.id.vit_item_tidal_title);
        // A tap on the cell passes 0 as the last argument, and a tap on the play button passes -1.
        // Both read mInfo at click time, so they report the last bound entry.
        itemView.setOnClickListener(v -> listener.onItemClick(
                getLayoutPosition(), mInfo, 0));
        View playButton = itemView.findViewById(R.id.vit_item_tidal_play);
        if (null != playButton) {
            playButton.setOnClickListener(v -> listener.onItemClick(
                    getLayoutPosition(), mInfo, -1));
        }
    }


    public void setInfo(InfoAirableItem entry, EnumTidalTrackType type) {
        entry.setVitTidalType(type);
        mInfo = entry;
        String url;
        if(null == isHorizontal) {
            url = entry.getImage300();
        } else {
            url = entry.getImage500();
        }
        // Artist entries get a dedicated placeholder through showImage; every other type goes
        // through showTidalImage.
        if (EnumTidalTrackType.ARTIST == type) {
            ToolImage.showImage(mImage, url,
                    R.drawable.vit_qobuz_artist_default);
        } else {
            ToolImage.showTidalImage(mImage, url);
        }

        mName.setText(entry.getTitle());
        setInfoData(entry);
        Context context = itemView.getContext();
        // The colour is set on every bind because a recycled holder keeps the previous entry's
        // colour.
        if (TextUtils.isEmpty(entry.getUrl())) {
            mName.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
        } else {
            mName.setTextColor(ContextCompat.getColor(context, R.color.vItemText));
        }
    }

    abstract void setInfoData(InfoAirableItem entry);

}
