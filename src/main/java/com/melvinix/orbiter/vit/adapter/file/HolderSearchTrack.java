/*
 * Binds one track row in search results, showing cover, title, artist, format and length, with the
 * now-playing row highlighted. A multi-select mode, chosen per bind, shows a selection icon and
 * turns taps into toggles of the track's selection flag. The row and menu clicks go to a
 * ListenerTrackClick and use the track stored by the last setInfo.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

class HolderSearchTrack extends RecyclerView.ViewHolder {
    private final boolean isHorizontal;
    private final View mLayout;
    private final ImageView mImage;
    private final ImageView mMultiple;
    private final TextView mTitle;
    private final TextView mArtist;
    private final TextView mFormat;
    private final TextView mTime;

    private MPDTrack mTrack;
    private boolean mShowMultiple;

    HolderSearchTrack(View itemView, boolean horizontal, final ListenerTrackClick click) {
        super(itemView);

        isHorizontal = horizontal;
        mLayout = itemView.findViewById(R.id.vit_files_file_layout);

        mMultiple = itemView.findViewById(R.id.vit_files_multiple);
        mImage = itemView.findViewById(R.id.vit_files_file_play);
        mTitle = itemView.findViewById(R.id.vit_files_file_title);
        mArtist = itemView.findViewById(R.id.vit_files_file_msg);
        mFormat = itemView.findViewById(R.id.vit_files_file_format);
        mTime = itemView.findViewById(R.id.vit_files_file_time);

        // In multi-select mode a tap flips the track's flag and reports a null track; otherwise it
        // reports the bound track at its layout position.
        itemView.setOnClickListener(view -> {
            if (mShowMultiple) {
                mTrack.setMultiple(!mTrack.isMultiple());
                click.itemClick(getLayoutPosition(), null);
                return;
            }

            click.itemClick(getLayoutPosition(), mTrack);
        });

        View btnMenu = itemView.findViewById(R.id.vit_files_file_menu);

        btnMenu.setOnClickListener(v -> click.menuClick(getLayoutPosition(), mTrack));
    }

    /**
     * The argument order here is track, playing, then mode; HolderPlaylistTrack.setInfo takes the
     * mode before the playing track.
     */
    void setInfo(MPDTrack track, final MPDTrack playing, boolean isMultiple) {
        this.mTrack = track;
        this.mShowMultiple = isMultiple;

        if (track == null) {
            return;
        }

        if (track.isNowPlaying(playing)) {
            itemView.setBackgroundResource(R.color.vItemBgSelect);
        } else {
            // Resource 0 clears the background entirely, whereas the playlist rows set an explicit
            // color.
            itemView.setBackgroundResource(0);
        }

        // Search rows have no move handle, so only the selection icon depends on the mode.
        if (isMultiple) {
            mMultiple.setImageResource(track.isMultiple() ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
            mMultiple.setVisibility(View.VISIBLE);
        } else {
            mMultiple.setVisibility(View.GONE);
        }

        Bitmap bitmap = track.getBitmap();

        if (bitmap == null) {
            mImage.setImageResource(R.drawable.vit_icon_180);
        } else {
            mImage.setImageBitmap(bitmap);
        }

        mTitle.setText(track.getVisibleTitle());

        String strArtist = track.getTrackArtist();

        // An empty or missing artist falls back to the vit_files_n_a string.
        if (TextUtils.isEmpty(strArtist)) {
            strArtist = mArtist.getContext().getString(R.string.vit_files_n_a);
        }

        mArtist.setText(strArtist);

        mFormat.setText(track.getFormat());
        mTime.setText(FormatHelper.secondToMinuteAndSecond(track.getLength()));
    }
}
