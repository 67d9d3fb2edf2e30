/*
 * Binds one playlist track row and forwards row taps, menu taps and drag-handle presses. setInfo
 * stores the track that the click handlers report and picks a background depending on whether that
 * track is the one now playing. It then fills the cover, title, artist, format and duration. The
 * drag handle hands this holder to OnStartDragListener on touch-down, so reordering starts at once
 * rather than after a long press.
 */
package com.melvinix.orbiter.vit.adapter.file.holder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;
import com.melvinix.orbiter.vit.adapter.file.listener.OnStartDragListener;

public class HolderPlaylistTrack extends RecyclerView.ViewHolder {

	private final ImageView mImage;
	private final TextView textTitle;
	private final TextView textMsg;
	private final TextView textFormat;
	private final TextView textTime;
	private MPDTrack info;

	@SuppressLint("ClickableViewAccessibility")
	public HolderPlaylistTrack(View load, ListenerTrackClick listener, OnStartDragListener drag) {
		super(load);
		mImage = load.findViewById(R.id.vit_files_file_play);
		textTitle = load.findViewById(R.id.vit_files_file_title);
		textMsg = load.findViewById(R.id.vit_files_file_msg);
		textFormat = load.findViewById(R.id.vit_files_file_format);
		textTime = load.findViewById(R.id.vit_files_file_time);

		// Both click handlers pass whatever track the latest setInfo stored, which is null if the
		// row was bound with null.
		load.setOnClickListener(v -> listener.itemClick(getLayoutPosition(), info));
		View menu = load.findViewById(R.id.vit_files_file_menu);
		menu.setOnClickListener(v -> listener.menuClick(getLayoutPosition(), info));

		View move = load.findViewById(R.id.vit_files_file_move);
		move.setOnTouchListener((v, event) -> {
			if (drag != null && event.getAction() == MotionEvent.ACTION_DOWN) {
				drag.onStartDrag(this);
			}
			// Returning false leaves the touch unconsumed, so the handle's normal touch handling
			// still runs.
			return false;
		});

	}

	public void setInfo(MPDTrack info, MPDTrack nowTrack) {
		this.info = info;
		if (info == null) {
			return;
		}

		// Every rebind sets one of the two backgrounds, so a recycled row never keeps the
		// now-playing background of an earlier track.
		boolean b = info.isNowPlaying(nowTrack);

		if (b) {
			itemView.setBackgroundResource(R.drawable.vit_press_303030);
		} else {
			itemView.setBackgroundResource(R.drawable.vit_press_151515);
		}
		Bitmap bitmap = info.getBitmap();
		if (bitmap == null) {
			mImage.setImageResource(R.drawable.vit_icon_180);
		} else {
			mImage.setImageBitmap(bitmap);
		}

		String title = info.getVisibleTitle();
		String artist = info.getTrackArtist();
		String na = itemView.getContext().getString(R.string.vit_files_n_a);
		textTitle.setText(title);
		// A null or empty artist shows the localized not-available string instead.
		textMsg.setText(TextUtils.isEmpty(artist) ? na : artist);
		textFormat.setText(info.getFormat());
		// The length is converted by FormatHelper into a minutes-and-seconds string.
		textTime.setText(FormatHelper.secondToMinuteAndSecond(info.getLength()));
	}
}
