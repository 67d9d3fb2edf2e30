/*
 * Base fragment that shows or hides an updateIng view according to the server's isUpdating flag
 * while the fragment is resumed. The status handler is created in onCreate, registered in onResume
 * and removed in onPause, and changeUpdate does nothing while updateIng is null. isActive is true
 * between onStart and onStop.
 */
package com.melvinix.orbiter.vit.fragment;

import android.os.Bundle;
import android.view.View;

import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;

import java.lang.ref.WeakReference;

public class VitMpdBaseFragment extends VitBaseFragment {
    protected boolean isActive;

    private ServerStatusHandler mStatusHandler;

    /**
     * Assigned from outside this class; VISIBLE while updating, otherwise INVISIBLE, which keeps
     * its layout space.
     */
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
        //服务器事件监听
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStatusHandler);
    }

    @Override
    public synchronized void onPause() {
        super.onPause();

        //服务器事件监听
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStatusHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            mStatusHandler = new ServerStatusHandler(this);
        } catch (Exception ignored) {
        }
    }

    public void changeUpdate(boolean isUpdate) {
        if (null != updateIng) {
            updateIng.setVisibility(isUpdate ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private static class ServerStatusHandler extends MPDStatusChangeHandler {
        private final WeakReference<VitMpdBaseFragment> mFragment;

        public ServerStatusHandler(VitMpdBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
            try {
                // A null status or a collected fragment throws here and is ignored, leaving the
                // indicator unchanged.
                mFragment.get().changeUpdate(status.isUpdating());
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {/* do nothing */}
    }

}
