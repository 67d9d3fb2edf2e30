/*
 * Lists files for a path from the MPD query layer, passing the playlist flag, multiple flag and
 * position straight through. Each start forces a load that hands these values, plus a flag derived
 * from the id, to MPDQueryHandler.vitGetFiles together with the nested handler. The handler
 * returns the listing through deliverResult while the loader is still reachable.
 */
package com.melvinix.orbiter.application.loaders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

import java.lang.ref.WeakReference;

public class VitFilesLoader extends Loader<VitFilesData> {
	private final int mId;
	private final String mPath;
	private final boolean onlyDirCount;
	private final boolean isPlaylist;
	private final boolean isMultiple;
	private final int mPosition;
	private final VitFilesLoader.FilesResponseHandler mFilesResponseHandler;

	public VitFilesLoader (@NonNull Context context, int id, String path, boolean playlist, boolean multiple, int position) {
		super(context);

		mId = id;
		mPath = path;
		// Any id other than Integer.MIN_VALUE asks only for the directory count.
		onlyDirCount = Integer.MIN_VALUE != mId;
		isPlaylist = playlist;
		isMultiple = multiple;
		mPosition = position;

		mFilesResponseHandler = new VitFilesLoader.FilesResponseHandler(this);
	}

	@Override
	public void onStartLoading() {
		forceLoad();
	}

	@Override
	public void onForceLoad() {
		MPDQueryHandler.vitGetFiles(mFilesResponseHandler, onlyDirCount, mPath, isPlaylist, isMultiple, mPosition);
	}

	@Override
	public void onStopLoading() {
	}

	private static class FilesResponseHandler extends VitResponseFileList {

		/**
		 * Weak, so a pending response does not keep the loader alive; once the loader is
		 * collected, the data is dropped.
		 */
		private WeakReference<VitFilesLoader> mFilesLoader;

		private FilesResponseHandler(@NonNull VitFilesLoader loader) {
			this.mFilesLoader = new WeakReference<>(loader);
		}

		@Override
		public void handleTracks(VitFilesData data) {
			VitFilesLoader filesLoader = this.mFilesLoader.get();
			if (filesLoader != null) {
				filesLoader.deliverResult(data);
			}
		}
	}
}
