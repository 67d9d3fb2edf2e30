/*
 * Loads an album's tracks from the MPD query layer for the range given by start and end. Every
 * start of the loader calls forceLoad, which sends one request through MPDQueryHandler with the
 * nested handler, and that handler passes the tracks it receives to deliverResult. No result is
 * cached, so each restart queries the server again.
 */
package com.melvinix.orbiter.application.loaders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

import java.lang.ref.WeakReference;

public class VitAlbumTrackLoader extends Loader<VitFilesData> {
	private static final String TAG = "VitAlbumTrackLoader";

	private final String mAlbumName;
	private final int mStart;
	private final int mEnd;
	/**
	 * Built in a field initializer, before the constructor body sets the other fields. It only
	 * keeps a weak reference to this loader, so it needs none of them.
	 */
	private final VitResponseFileList pTrackResponseHandler = new VitAlbumTrackLoader.TrackResponseHandler(this);

	public VitAlbumTrackLoader(@NonNull Context context, String album, int start, int end) {
		super(context);
		mAlbumName = album;
		mStart = start;
		mEnd = end;
	}

	@Override
	public void onStartLoading() {
		forceLoad();
	}

	@Override
	public void onForceLoad() {
		MPDQueryHandler.vitGetAlbumTracks(pTrackResponseHandler, mAlbumName, mStart, mEnd);
	}

	@Override
	public void onStopLoading() {
	}


	private static class TrackResponseHandler extends VitResponseFileList {
		private final WeakReference<VitAlbumTrackLoader> mFilesLoader;

		private TrackResponseHandler(@NonNull VitAlbumTrackLoader loader) {
			this.mFilesLoader = new WeakReference<>(loader);
		}

		@Override
		public void handleTracks(VitFilesData data) {
			VitAlbumTrackLoader filesLoader = this.mFilesLoader.get();
			if (filesLoader != null) {
				filesLoader.deliverResult(data);
			}
		}
	}

}
