/*
 * Binds a playlist header row. setInfo fills the cover, title, track-count message and empty-list
 * label from a VitPlaylist. It also keeps that playlist so the play button can send its path to
 * the ListenerTrackClick. The playlist is stored on every call, so binding null clears what the
 * button sends but leaves the previously shown views in place.
 */
package com.melvinix.orbiter.vit.adapter.file.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitPlaylist;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

public class HolderPlaylistHead extends RecyclerView.ViewHolder {

	private final ImageView mImage;
	private final TextView mTitle;
	private final TextView mMsg;
	private final TextView mEmpty;
	/**
	 * The last bound playlist, read by the play handler at click time. It is null until setInfo
	 * runs.
	 */
	private VitPlaylist info;

	public HolderPlaylistHead(View load, ListenerTrackClick listener) {
		super(load);
		mImage = load.findViewById(R.id.vit_files_head_image);
		mTitle = load.findViewById(R.id.vit_files_head_album);
		mMsg = load.findViewById(R.id.vit_files_head_msg);
		mEmpty = load.findViewById(R.id.vit_files_head_empty);
		View play = load.findViewById(R.id.vit_files_file_play);

		// The play button reads info only when clicked and does nothing while no playlist is
		// set. The playlist path is sent wrapped in a new MPDTrack.
		play.setOnClickListener(v -> {
			if (info != null) {
				listener.itemClick(getLayoutPosition(), new MPDTrack(info.getPath()));
			}
		});
	}

	public void setInfo(VitPlaylist info) {
		this.info = info;
		if (info == null) {
			return;
		}

		Bitmap bitmap = info.getBitmap();
		// A playlist without a bitmap falls back to the large app icon.
		if (bitmap == null) {
			mImage.setImageResource(R.drawable.vit_icon_512);
		} else {
			mImage.setImageBitmap(bitmap);
		}

		mTitle.setText(info.getPath());
		mMsg.setText(info.getCountMsg(itemView.getContext()));
		// The empty label appears only when the playlist has zero tracks.
		mEmpty.setVisibility(info.getTrackCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
