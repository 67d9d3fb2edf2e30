/*
 * Runs a search in the MPD query layer for a string, a search type from MPDCommands and a start
 * and end range, then delivers the matches. Each start forces a load that calls
 * MPDQueryHandler.VitSearch with these values and the nested handler, which passes the matches to
 * deliverResult. Nothing is cached, so every restart sends the search again.
 */
package com.melvinix.orbiter.application.loaders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

import java.lang.ref.WeakReference;

public class VitSearchLoader extends Loader<VitFilesData> {

	private final String mSearchString;
	private final MPDCommands.MPD_SEARCH_TYPE mSearchType;
	private final int mStart;
	private final int mEnd;
	/**
	 * Created in a field initializer before the constructor body runs. It stores only a weak
	 * reference to this loader, so the fields that are still unset do not matter to it.
	 */
	private final VitSearchLoader.TrackResponseHandler pTrackResponseHandler = new VitSearchLoader.TrackResponseHandler(this);

	public VitSearchLoader(@NonNull Context context, String search, MPDCommands.MPD_SEARCH_TYPE type, int start, int end) {
		super(context);
		mSearchString = search;
		mSearchType = type;
		mStart = start;
		mEnd = end;
	}

	@Override
	public void onStartLoading() {
		forceLoad();
	}

	@Override
	public void onForceLoad() {
		MPDQueryHandler.VitSearch(mSearchString, mSearchType, mStart, mEnd, pTrackResponseHandler);
	}

	@Override
	public void onStopLoading() {
	}

	private static class TrackResponseHandler extends  VitResponseFileList {
		private final WeakReference<VitSearchLoader> mSearchResultLoader;

		private TrackResponseHandler(@NonNull VitSearchLoader loader) {
			this.mSearchResultLoader = new WeakReference<>(loader);
		}

		@Override
		public void handleTracks(VitFilesData data) {
			VitSearchLoader filesLoader = this.mSearchResultLoader.get();
			if (filesLoader != null) {
				filesLoader.deliverResult(data);
			}
		}
	}
}
