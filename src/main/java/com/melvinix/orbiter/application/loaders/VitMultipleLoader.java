/*
 * Runs one batch operation over a list of file entries through the MPD query layer, with the kind
 * chosen from the four values of MULTIPLE_TYPE. Each start forces a load that passes the type,
 * playlist name, list and nested handler to MPDQueryHandler.vitMultipleOperate. The handler hands
 * the returned data to deliverResult while the loader is still reachable.
 */
package com.melvinix.orbiter.application.loaders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VitMultipleLoader extends Loader<VitFilesData> {

	/**
	 * Holds the caller's list itself rather than a copy, so edits made to it before a load are
	 * seen by that load.
	 */
	private final ArrayList<MPDFileEntry> mList;
	private final VitMultipleLoader.FilesResponseHandler mFilesResponseHandler;

	private final MULTIPLE_TYPE mType;
	private final String mPlaylistName;

	public enum MULTIPLE_TYPE {
		FAVORITE_ADD, FAVORITE_REMOVE, PLAYLIST, QUEUE
	}

	public VitMultipleLoader (@NonNull Context context, MULTIPLE_TYPE type, String playlistName, ArrayList<MPDFileEntry> list) {
		super(context);

		mType = type;
		mPlaylistName = playlistName;
		mList = list;

		mFilesResponseHandler = new VitMultipleLoader.FilesResponseHandler(this);
	}

	@Override
	public void onStartLoading() {
		forceLoad();
	}

	@Override
	public void onForceLoad() {
		// Runs again on every start, so restarting the loader repeats the operation on the same
		// list.
		MPDQueryHandler.vitMultipleOperate(mFilesResponseHandler, mType, mPlaylistName, mList);
	}

	@Override
	public void onStopLoading() {
	}

	private static class FilesResponseHandler extends VitResponseFileList {

		private final WeakReference<VitMultipleLoader> mFilesLoader;

		private FilesResponseHandler(@NonNull VitMultipleLoader loader) {
			this.mFilesLoader = new WeakReference<>(loader);
		}

		@Override
		public void handleTracks(VitFilesData data) {
			VitMultipleLoader filesLoader = this.mFilesLoader.get();
			if (filesLoader != null) {
				filesLoader.deliverResult(data);
			}
		}
	}
}
