/*
 * Base holder for the image-and-title tiles. The constructor finds the shared views and wires
 * click reporting. setInfo stamps the display type onto the item, fills the image and title, and
 * then calls the subclass hook setInfoData.
 */
package com.melvinix.orbiter.vit.amazon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

public abstract class HolderAmazonParent extends RecyclerView.ViewHolder {
    protected InfoAmazonItem mInfo;
    protected final ImageView mImage;
    protected final TextView mName;
    protected final Boolean isHorizontal;


    HolderAmazonParent(Boolean isHorizontal, @NonNull View itemView, ListenerAmazonHomeClick listener) {
        super(itemView);
        this.isHorizontal = isHorizontal;
        mImage = itemView.findViewById(R.id.vit_item_tidal_image);
        mName = itemView.findViewById(R.id.vit_item_tidal_title);

        // Reports the raw layout position with no header offset: action 0 for the row and -1 for
        // the optional play view. mInfo is read at click time.
        itemView.setOnClickListener(v -> listener.onItemClick(getLayoutPosition(), mInfo, 0));

        View view = itemView.findViewById(R.id.vit_item_tidal_play);
        if (view != null) {
            view.setOnClickListener(v -> listener.onItemClick(getLayoutPosition(), mInfo, -1));
        }
    }


    public void setInfo(InfoAmazonItem info, EnumTidalTrackType type) {
        // info must be non-null. The type is written into the item object, so the item passed to
        // the click listener carries the type it was shown as.
        info.setVitType(type);
        this.mInfo = info;
        ToolImage.showAmazonImage(mImage, info.getImageUri());
        mName.setText(info.getTitle());
        setInfoData(info);
    }

    /**
     * Runs after the image and title are set, for fields that only one kind of tile shows.
     */
    abstract void setInfoData(InfoAmazonItem info);


}
