/*
 * Binds one MPDTrack to a file or search row and turns clicks into numeric action codes for
 * ListenerFilesClick. The constructor uses the FILE_TYPE to choose the role of the play view: in
 * SEARCH_TRACK rows it only shows the cover, and in all others it is a clickable play or selection
 * button. The codes are 0 for the play button, 1 for the row, 3 for the menu, and 9 when
 * multi-select mode toggles the track's selection. setInfo fills the text from the track's tags
 * and then highlights the row whose path and range match the values passed in.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;

class HolderFile extends RecyclerView.ViewHolder {
    private final TextView textTitle;
    private final TextView textMsg;
    private final TextView textFormat;
    private final TextView textTime;

    private final ImageView mPlay;
    private final ImageView mImage;

    /**
     * True shows the title and artist; false shows the filename with a tag summary below it.
     */
    private boolean onlyFile;
    private boolean mShowMultiple;
    private MPDTrack info;

    HolderFile(View itemView, ListenerFilesClick listener, FILE_TYPE type) {
        super(itemView);

        textTitle = itemView.findViewById(R.id.vit_files_file_title);
        textMsg = itemView.findViewById(R.id.vit_files_file_msg);
        textFormat = itemView.findViewById(R.id.vit_files_file_format);
        textTime = itemView.findViewById(R.id.vit_files_file_time);

        if (FILE_TYPE.SEARCH_TRACK == type) {
            mImage = itemView.findViewById(R.id.vit_files_file_play);
            mPlay = null;
        } else {
            mImage = null;
            mPlay = itemView.findViewById(R.id.vit_files_file_play);
            mPlay.setOnClickListener(v -> {
                // The flag is flipped before the listener runs, so the listener sees the new
                // selection state.
                if (mShowMultiple) {
                    info.setMultiple(!info.isMultiple());
                    listener.trackClick(getLayoutPosition(), info, 9);
                } else {
                    listener.trackClick(getLayoutPosition(), info, 0);
                }
            });
        }

        itemView.setOnClickListener(v -> {
            if (mShowMultiple) {
                info.setMultiple(!info.isMultiple());
                listener.trackClick(getLayoutPosition(), info, 9);
            } else {
                listener.trackClick(getLayoutPosition(), info, 1);
            }
        });

        itemView.findViewById(R.id.vit_files_file_menu).setOnClickListener(v -> listener.trackClick(getLayoutPosition(), info, 3));
    }

    void setInfo(MPDTrack mpdTrack, boolean onlyFile, String path, String range, FILE_TYPE type, boolean multiple) {
        this.info = mpdTrack;
        this.mShowMultiple = multiple;
        // A null track leaves the previous bind's views unchanged but clears info.
        if (mpdTrack == null) {
            return;
        }

        Context context = itemView.getContext();
        // Runs after mShowMultiple is assigned, so the icon matches the current mode.
        setInfoIcon(mpdTrack);
        this.onlyFile = onlyFile;

        // PLAYLIST_CUE rows read the Utf8 getters; every other type reads the Thunder getters.
        String title = FILE_TYPE.PLAYLIST_CUE == type ? mpdTrack.getVisibleTitleUtf8() : mpdTrack.getVisibleTitleThunder();
        String mTrackArtist = FILE_TYPE.PLAYLIST_CUE == type ? mpdTrack.getTrackArtistUtf8() : mpdTrack.getTrackArtistThunder();
        String notAvailable = context.getString(R.string.vit_files_n_a);

        if (mImage != null) {
            Bitmap bitmap = mpdTrack.getBitmap();
            if (bitmap == null) {
                mImage.setImageResource(R.drawable.vit_icon_512);
            } else {
                mImage.setImageBitmap(bitmap);
            }
        }

        if (this.onlyFile) {
            this.textTitle.setText(title);
            this.textMsg.setText(TextUtils.isEmpty(mTrackArtist) ? notAvailable : mTrackArtist);
        } else {
            String filenameNotFormat = mpdTrack.getFilenameNotFormat();
            this.textTitle.setText(filenameNotFormat);

            String mTrackAlbum = mpdTrack.getTrackAlbumThunder();
            // With no title, name, artist or album tag, the message is the not-available string.
            // Otherwise the title part is blanked when both title and name are empty. Example:
            // artist "A" with no album and no title gives msg2 formatted with "" and "A".
            if (TextUtils.isEmpty(mpdTrack.getTrackTitleThunder()) && TextUtils.isEmpty(mpdTrack.getTrackNameThunder())
                    && TextUtils.isEmpty(mTrackArtist)
                    && TextUtils.isEmpty(mTrackAlbum)) {
                this.textMsg.setText(notAvailable);
            } else if (!TextUtils.isEmpty(mTrackArtist) || !TextUtils.isEmpty(mTrackAlbum)) {

                if (TextUtils.isEmpty(mpdTrack.getTrackTitleThunder()) && TextUtils.isEmpty(mpdTrack.getTrackNameThunder())) {
                    title = "";
                }

                if (TextUtils.isEmpty(mTrackArtist)) {
                    String s = String.format(context.getString(R.string.vit_files_file_msg2), title, mTrackAlbum);
                    this.textMsg.setText(s);
                } else if (TextUtils.isEmpty(mTrackAlbum)) {
                    String s = String.format(context.getString(R.string.vit_files_file_msg2), title, mTrackArtist);
                    this.textMsg.setText(s);
                } else {
                    String s = String.format(context.getString(R.string.vit_files_file_msg), title, mTrackArtist, mTrackAlbum);
                    this.textMsg.setText(s);
                }
            } else {
                // Reached when a title or name tag exists but there is neither an artist nor an
                // album.
                this.textMsg.setText(title);
            }
        }

        this.textFormat.setText(mpdTrack.getFormat());
        this.textTime.setText(FormatHelper.secondToMinuteAndSecond(mpdTrack.getLength()));

        setInfoBackground(mpdTrack, path, range);
    }

    void setInfoBackground(MPDTrack mpdTrack, String path, String range) {
        // Highlights only when path is non-empty and both path and range match the track. Resource
        // 0 clears a highlight left by a reused holder.
        if (TextUtils.isEmpty(path) || !TextUtils.equals(path, mpdTrack.getPath()) || !TextUtils.equals(range, mpdTrack.getRange())) {
            this.itemView.setBackgroundResource(0);
        } else {
            this.itemView.setBackgroundResource(R.color.vItemBgSelect);
        }
    }

    void setInfoIcon(MPDFileEntry fileEntry) {
        // mPlay is null for SEARCH_TRACK rows, so their icon is never changed here.
        if (fileEntry != null && this.mPlay != null) {
            if (mShowMultiple) {
                this.mPlay.setImageResource(fileEntry.isMultiple() ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
            } else {
                this.mPlay.setImageResource(R.mipmap.vit_files_play);
            }
        }
    }
}
