package com.melvinix.orbiter.application.loaders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

import java.lang.ref.WeakReference;

/**
 * Loads the tracks of a saved playlist, with the cover path of its first track. Callers that
 * only want the cover pass firstTrack; the same reply serves them.
 */
public class VitPlaylistTrackLoader extends Loader<VitFilesData> {

	private final String mPlaylistName;
	private final TrackResponseHandler mTrackResponseHandler = new TrackResponseHandler(this);

	public VitPlaylistTrackLoader(@NonNull Context context, String playlistName) {
		this(context, playlistName, false);
	}

	public VitPlaylistTrackLoader(@NonNull Context context, String playlistName, boolean firstTrack) {
		super(context);
		mPlaylistName = playlistName;
	}

	@Override
	public void onStartLoading() {
		// Every start sends a new query.
		forceLoad();
	}

	@Override
	public void onForceLoad() {
		MPDQueryHandler.vitGetFiles(mTrackResponseHandler, false, mPlaylistName, true, false, 0);
	}

	@Override
	public void onStopLoading() {
	}

	private static class TrackResponseHandler extends VitResponseFileList {
		private final WeakReference<VitPlaylistTrackLoader> mLoader;

		private TrackResponseHandler(@NonNull VitPlaylistTrackLoader loader) {
			mLoader = new WeakReference<>(loader);
		}

		@Override
		public void handleTracks(VitFilesData data) {
			// A reply for a loader that was collected meanwhile is dropped.
			VitPlaylistTrackLoader loader = mLoader.get();
			if (loader != null) {
				loader.deliverResult(data);
			}
		}
	}
}
