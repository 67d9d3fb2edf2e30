/*
 * Fetches the saved playlists from the MPD query layer and delivers them as VitFilesData. Each
 * start forces a load that calls MPDQueryHandler.vitGetSavedPlaylists with one handler built in
 * the constructor, and that handler passes the reply to deliverResult. The handler holds the
 * loader only weakly, so a loader that has been collected simply misses the reply.
 */
package com.melvinix.orbiter.application.loaders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

import java.lang.ref.WeakReference;

public class VitPlaylistsLoader extends Loader<VitFilesData> {

	private final VitPlaylistsLoader.PlaylistResponseHandler mPlaylistResponseHandler;

	public VitPlaylistsLoader (@NonNull Context context) {
		super(context);

		mPlaylistResponseHandler = new VitPlaylistsLoader.PlaylistResponseHandler(this, context);
	}

	@Override
	public void onStartLoading() {
		forceLoad();
	}

	@Override
	public void onForceLoad() {
		MPDQueryHandler.vitGetSavedPlaylists(mPlaylistResponseHandler);
	}

	/**
	 * Does nothing, so this loader itself cancels no request that onForceLoad has already sent.
	 */
	@Override
	public void onStopLoading() {
	}

	private static class PlaylistResponseHandler extends  VitResponseFileList {
		private final WeakReference<VitPlaylistsLoader> mPlaylistsLoader;

		private PlaylistResponseHandler(@NonNull VitPlaylistsLoader loader, @NonNull Context context) {
			this.mPlaylistsLoader = new WeakReference<>(loader);
		}

		@Override
		public void handleTracks(VitFilesData data) {
			VitPlaylistsLoader filesLoader = this.mPlaylistsLoader.get();
			if (filesLoader != null) {
				filesLoader.deliverResult(data);
			}
		}
	}

}
