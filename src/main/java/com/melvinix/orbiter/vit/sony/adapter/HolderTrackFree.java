/*
 * Binds a compact track row showing the album's small icon, title and artist, and highlights the
 * track that is currently playing. A tap anywhere on the row reports its layout position minus one
 * and the bound track to the listener; this row has no menu and no selection mode.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterItemClick;
import com.melvinix.orbiter.vit.tools.ToolImage;

public class HolderTrackFree extends RecyclerView.ViewHolder {

    private final TextView mTitle, mArtist;
    private final ImageView mImage;
    private InfoTrack mInfo;

    public HolderTrackFree(View item, ListenerAdapterItemClick listener) {
        super(item);
        mImage = item.findViewById(R.id.vit_sony_item_image);
        mTitle = item.findViewById(R.id.vit_sony_item_title);
        mArtist = item.findViewById(R.id.vit_sony_item_artist);

        item.setOnClickListener(v -> listener.itemClick(getLayoutPosition() - 1, mInfo));
    }

    public void setInfo(String playTrackId, InfoTrack info) {
        mInfo = info;
        // The image is the album's small icon, not the track's own icon, so the track must carry
        // an album with icons.
        ToolImage.showSonyImage(mImage, info.getAlbum().getIcons().getSmall());
        mTitle.setText(info.getName());
        mArtist.setText(info.getArtist());

        // A null or empty playTrackId highlights nothing, and background 0 clears reused rows.
        boolean select = !TextUtils.isEmpty(playTrackId) && TextUtils.equals(info.getId(), playTrackId);
        itemView.setBackgroundResource(select ? R.color.vItemBgSelect : 0);
    }
}
