/*
 * Base fragment that shows a progress view while the MPD server reports a database update. A
 * static handler holding only a weak reference to the fragment receives status changes and calls
 * changeUpdate. The handler is created in onCreate, registered with the shared monitoring handler
 * in onResume and unregistered in onPause, so only a resumed fragment reacts. isActive separately
 * tracks the started state.
 */
package com.melvinix.orbiter.vit.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;

import java.lang.ref.WeakReference;

public class VitBaseFragment extends Fragment {
	private ServerStatusHandler mStatusHandler;
	private static class ServerStatusHandler extends MPDStatusChangeHandler {
		/**
		 * The weak reference lets the fragment be collected even while this handler is still
		 * registered.
		 */
		private final WeakReference<VitBaseFragment> mFragment;

		public ServerStatusHandler(VitBaseFragment fragment) {
			mFragment = new WeakReference<>(fragment);
		}

		@Override
		protected void onNewStatusReady(MPDCurrentStatus status) {
			try {
				// If the fragment is gone, get() returns null, and the resulting exception is
				// swallowed along with any other.
				mFragment.get().changeUpdate(status.isUpdating());
			} catch (Exception e) {
			}
		}

		@Override
		protected void onNewTrackReady(MPDTrack track) {
		}
	}
	protected boolean isActive;
	public View updateIng;
	@Override
	public void onStart() {
		super.onStart();
		isActive = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		isActive = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		MPDStateMonitoringHandler.getHandler().registerStatusListener(mStatusHandler);

	}

	@Override
	public synchronized void onPause() {
		super.onPause();
		MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStatusHandler);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			mStatusHandler = new ServerStatusHandler(this);
		} catch (Exception e) {
		}

	}
	public void changeUpdate(boolean isUpdate) {
		// INVISIBLE rather than GONE keeps the view's layout space. Nothing happens while
		// updateIng is unset.
		int visibility = isUpdate ? View.VISIBLE : View.INVISIBLE;
		if (updateIng != null) {
			updateIng.setVisibility(visibility);
		}
	}
}
