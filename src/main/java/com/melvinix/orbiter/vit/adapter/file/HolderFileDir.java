/*
 * Binds one MPDDirectory to a folder row. A row click either toggles the folder's selection in
 * multi-select mode, reporting trackClick with no track and code 9, or opens the folder through
 * dirClick. setInfo shows a selection marker in multi-select mode and an arrow otherwise, the
 * folder bitmap or a folder icon, the playlist title, and a count summary of subfolders and files.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;

class HolderFileDir extends RecyclerView.ViewHolder {

    private final TextView textTitle;
    private final TextView textMsg;

    private final ImageView image;
    private boolean mShowMultiple;

    private final ImageView mMultiple;
    private final View mArrow;
    private MPDDirectory info;

    HolderFileDir(View itemView, ListenerFilesClick listener) {
        super(itemView);
        mMultiple = itemView.findViewById(R.id.vit_files_multiple);
        image = itemView.findViewById(R.id.vit_files_dir_image);
        textTitle = itemView.findViewById(R.id.vit_files_dir_title);
        textMsg = itemView.findViewById(R.id.vit_files_dir_msg);
        mArrow = itemView.findViewById(R.id.vit_files_dir_arrow);

        itemView.setOnClickListener(v -> {
            if (mShowMultiple) {
                info.setMultiple(!info.isMultiple());
                listener.trackClick(getLayoutPosition(), null, 9);
            } else {
                listener.dirClick(getLayoutPosition(), info);
            }
        });
    }

    void setInfo(MPDDirectory directory, boolean multiple) {

        this.info = directory;
        this.mShowMultiple = multiple;

        boolean isMultiple = directory.isMultiple();
        if (multiple) {
            boolean httpPath = directory.isHttpPath();
            mMultiple.setImageResource(isMultiple ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
            // Folders with an HTTP path hide the marker, although a row click still toggles their
            // flag.
            mMultiple.setVisibility(httpPath ? View.GONE : View.VISIBLE);
            mArrow.setVisibility(View.GONE);
        } else {
            mMultiple.setVisibility(View.GONE);
            mArrow.setVisibility(View.VISIBLE);
        }

        Bitmap bitmap = directory.getBitmap();
        if (bitmap == null) {
            // The stock icon is centered without upscaling, while a cover bitmap is fitted to the
            // view.
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setImageResource(R.mipmap.vit_files_dir);
        } else {
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageBitmap(bitmap);
        }

        textTitle.setText(directory.getPlaylistTitle());

        // Example: 2 subfolders and 0 files picks the folder-only string with 2; 0 and 3 picks the
        // track string with 3; 0 and 0 clears the text.
        int subfolder = directory.getSubfolder();
        int subFiles = directory.getSubFiles();
        if (subfolder > 0) {
            if (subFiles > 0) {
                textMsg.setText(String.format(itemView.getContext().getString(R.string.vit_files_dir_msg), subfolder, subFiles));
            } else {
                textMsg.setText(String.format(itemView.getContext().getString(R.string.vit_files_dir_msg_folder), subfolder));
            }
        } else {
            if (subFiles > 0) {
                textMsg.setText(String.format(itemView.getContext().getString(R.string.vit_files_dir_msg_track), subFiles));
            } else {
                textMsg.setText(null);
            }
        }
    }
}
