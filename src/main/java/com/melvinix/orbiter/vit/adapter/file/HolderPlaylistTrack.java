/*
 * Binds one track row in an editable playlist, which has two modes chosen per bind. In normal mode
 * a tap reports the track and the move handle starts a drag through OnStartDragListener. In
 * multi-select mode a tap flips the track's selection flag, the handle is hidden, and a selection
 * icon is shown. setInfo must run first because the click handlers read the track and mode it
 * stores.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;
import com.melvinix.orbiter.vit.adapter.file.listener.OnStartDragListener;

class HolderPlaylistTrack extends RecyclerView.ViewHolder {
    private final ImageView mMultiple;
    private final ImageView mImage;
    private final View btnMove;
    private final TextView textTitle;
    private final TextView textMsg;
    private final TextView textFormat;
    private final TextView textTime;

    private MPDTrack info;
    /**
     * Mode from the latest setInfo; the click handler reads it to choose between toggling
     * selection and reporting the track.
     */
    private boolean mShowMultiple;

    HolderPlaylistTrack(View itemView, final ListenerTrackClick click, final OnStartDragListener dragListener) {
        super(itemView);

        mMultiple = itemView.findViewById(R.id.vit_files_multiple);
        mImage = itemView.findViewById(R.id.vit_files_file_play);
        textTitle = itemView.findViewById(R.id.vit_files_file_title);
        textMsg = itemView.findViewById(R.id.vit_files_file_msg);
        textFormat = itemView.findViewById(R.id.vit_files_file_format);
        textTime = itemView.findViewById(R.id.vit_files_file_time);

        // In multi-select mode the track's flag is flipped and the click is reported with a null
        // track instead of the track itself.
        itemView.setOnClickListener(view -> {
            if (mShowMultiple) {
                if (info != null) info.setMultiple(!info.isMultiple());
                click.itemClick(getLayoutPosition(), null);
                return;
            }

            click.itemClick(getLayoutPosition(), info);
        });

        View btnMenu = itemView.findViewById(R.id.vit_files_file_menu);
        btnMenu.setOnClickListener(v -> click.menuClick(getLayoutPosition(), info));

        btnMove = itemView.findViewById(R.id.vit_files_file_move);
        // The drag starts on ACTION_DOWN, and returning false leaves the touch unconsumed so the
        // view still receives the rest of the gesture.
        btnMove.setOnTouchListener((v, e) -> {
            if (dragListener != null && e.getAction() == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(this);
            }

            return false;
        });
    }

    void setInfo(MPDTrack info, boolean isMultiple, MPDTrack playing) {
        this.info = info;
        this.mShowMultiple = isMultiple;

        // The null track and the mode are still stored, but the row keeps its earlier content.
        if (info == null) {
            return;
        }

        // Selecting and dragging are exclusive: multi-select shows the selection icon and removes
        // the move handle.
        if (isMultiple) {
            mMultiple.setImageResource(info.isMultiple() ? R.mipmap.vit_sony_multiple_on : R.mipmap.vit_sony_multiple_off);
            mMultiple.setVisibility(View.VISIBLE);
            btnMove.setVisibility(View.GONE);
        } else {
            mMultiple.setVisibility(View.GONE);
            btnMove.setVisibility(View.VISIBLE);
        }

        // The background is reset on every bind so a recycled row does not keep the playing
        // highlight.
        if (info.isNowPlaying(playing)) {
            itemView.setBackgroundResource(R.color.vItemBgSelect);
        } else {
            itemView.setBackgroundResource(R.color.vFragmentBg);
        }

        Bitmap bitmap = info.getBitmap();

        if (bitmap == null) {
            mImage.setImageResource(R.drawable.vit_icon_180);
        } else {
            mImage.setImageBitmap(bitmap);
        }

        String strTitle = info.getVisibleTitle();
        String strMsg = info.getTrackArtist();

        // A missing artist shows the vit_files_n_a string instead of a blank line.
        if (TextUtils.isEmpty(strMsg)) {
            strMsg = itemView.getContext().getString(R.string.vit_files_n_a);
        }

        textTitle.setText(strTitle);
        textMsg.setText(strMsg);

        textFormat.setText(info.getFormat());
        textTime.setText(FormatHelper.secondToMinuteAndSecond(info.getLength()));
    }
}
