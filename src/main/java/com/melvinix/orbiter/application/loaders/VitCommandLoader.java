/*
 * Sends one command string to the MPD query layer and reports back only that it ended. Each start
 * forces a load, and each load passes the command and the nested handler to
 * MPDQueryHandler.vitCommand. The handler reaches the loader through a weak reference, so a loader
 * that has already been collected gets no callback and the outcome is dropped.
 */
package com.melvinix.orbiter.application.loaders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseError;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

import java.lang.ref.WeakReference;

public class VitCommandLoader extends Loader<VitFilesData> {

	private final String mCommand;
	private final VitResponseError mResponse;

	public VitCommandLoader (@NonNull Context context, String command) {
		super(context);
		mCommand = command;
		// Created once in the constructor and reused for every load, so repeated starts share one
		// handler and one weak reference.
		mResponse = new VitCommandLoader.FilesResponseHandler(this);
	}

	@Override
	public void onStartLoading() {
		forceLoad();
	}

	@Override
	public void onForceLoad() {
		MPDQueryHandler.vitCommand(mCommand, mResponse);
	}

	@Override
	public void onStopLoading() {
	}

	// Delivers null on both success and error; callers only need to know the command finished.
	private static class FilesResponseHandler extends VitResponseError {

		private final WeakReference<VitCommandLoader> mFilesLoader;

		private FilesResponseHandler(@NonNull VitCommandLoader loader) {
			this.mFilesLoader = new WeakReference<>(loader);
		}

		@Override
		public void handleSucceed() {
			VitCommandLoader filesLoader = this.mFilesLoader.get();
			if (filesLoader != null) {
				filesLoader.deliverResult(null);
			}
		}

		@Override
		public void handleError(MPDException e) {
			VitCommandLoader filesLoader = this.mFilesLoader.get();
			if (filesLoader != null) {
				filesLoader.deliverResult(null);
			}
		}
	}
}
