/*
 * Generic holder that shows an image and a title for an InfoTrack or an InfoPlaylist and reports
 * clicks with the layout position and the bound item. The horizontal flag, fixed at construction,
 * gives the row a fixed width and a bottom-rounded title background. setInfo chooses the fields by
 * runtime type.
 */
package com.melvinix.orbiter.vit.sony.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.sony.info.InfoPlaylist;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterClick;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSize;

public class HolderPlaylistList<T> extends RecyclerView.ViewHolder {

    private final ImageView mImage;
    private final TextView mTitle;
    private T mInfo;

    public HolderPlaylistList(Boolean horizontal, View v, ListenerAdapterClick<T> listener) {
        super(v);
        mImage = v.findViewById(R.id.vit_sony_item_image);
        mTitle = v.findViewById(R.id.vit_sony_item_title);
        v.setOnClickListener(view -> listener.itemClick(getLayoutPosition(), mInfo));

        // horizontal is unboxed here and must not be null.
        if (horizontal) {
            mTitle.setBackgroundResource(R.drawable.vit_r6_a2a2a2_bottom);
            // These params replace the inflated ones: the width is fixed to dp_140 as converted by
            // ToolSize, and the height wraps the content.
            v.setLayoutParams(new ViewGroup.LayoutParams((int) ToolSize.getSizeById(R.dimen.dp_140),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Any type other than the two checked leaves both image and title as empty strings, which are
     * still passed to ToolImage and the title view.
     */
    public void setInfo(T info) {
        mInfo = info;
        String image = "";
        String title = "";
        if (info instanceof InfoTrack) {
            InfoTrack track = (InfoTrack) info;
            image = track.getIcon();
            title = track.getTitle();

        } else if (info instanceof InfoPlaylist) {
            InfoPlaylist playlist = (InfoPlaylist) info;
            image = playlist.getIconUrl();
            title = playlist.getName();

            // For playlists, the title background is cleared and the normal item text color is
            // set, which overrides the horizontal styling from the constructor for this bind.
            mTitle.setBackground(null);
            mTitle.setTextColor(ContextCompat.getColor(mTitle.getContext(), R.color.vItemText));
        }
        ToolImage.showSonyImage(mImage, image);
        mTitle.setText(title);
    }
}
