/*
 * Binds the header of a playlist view: cover, title taken from the header path, count message, and
 * a play button that is disabled when the playlist is empty. Clicking play reports the header's
 * path, wrapped in an MPDTrack, to the ListenerTrackClick.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesHead;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

public class HolderPlaylistHead extends RecyclerView.ViewHolder {
    //UI
    private final ImageView mImage;
    private final View mPlay;
    private final TextView mTitle;
    private final TextView mMsg;
    private final TextView mEmpty;

    //Data
    private VitFilesHead info;

    public HolderPlaylistHead(View itemView, boolean hidden, final ListenerTrackClick click) {
        super(itemView);

        // Some layouts inflated for this holder may lack vit_layout, so the hidden flag is applied
        // only when it exists.
        View vLayout = itemView.findViewById(R.id.vit_layout);
        if (vLayout != null) {
            vLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

        mImage = itemView.findViewById(R.id.vit_files_head_image);
        mTitle = itemView.findViewById(R.id.vit_files_head_album);
        mMsg = itemView.findViewById(R.id.vit_files_head_msg);
        mEmpty = itemView.findViewById(R.id.vit_files_head_empty);

        mPlay = itemView.findViewById(R.id.vit_files_file_play);
        // Play does nothing until setInfo has stored a non-null header; the listener gets the
        // current layout position and a new track built from the header path.
        mPlay.setOnClickListener(v -> {
            if (info != null) {
                click.itemClick(getLayoutPosition(), new MPDTrack(info.getPath()));
            }
        });
    }

    public void setInfo(VitFilesHead info) {
        this.info = info;

        // A null header is stored so later play clicks are ignored, but the views keep whatever
        // they showed before.
        if (info == null) {
            return;
        }

        Bitmap bitmap = info.getBitmap();

        if (bitmap == null) {
            mImage.setImageResource(R.drawable.vit_icon_512);
        } else {
            mImage.setImageBitmap(bitmap);
        }

        mTitle.setText(info.getPath());
        mMsg.setText(info.getCountMsg(itemView.getContext()));

        // A count of zero disables play and shows the empty label, and any other count reverses
        // both.
        boolean isEmpty = info.getCount() == 0;

        mPlay.setEnabled(!isEmpty);
        mEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
