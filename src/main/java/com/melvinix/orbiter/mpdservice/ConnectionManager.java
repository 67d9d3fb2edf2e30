/*
 * Keeps one MPD connection going to the chosen server profile, retrying every 5000 ms after a
 * failed connect or a lost connection. All work runs on the manager's own HandlerThread:
 * connectProfile posts there, and the connection state listener is built on the same looper, so
 * changes to mProfile, connect attempts and the retry timer never run at once. Each disconnect or
 * failed connect replaces the single pending retry, and a successful connect cancels it.
 */
package com.melvinix.orbiter.mpdservice;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDImageInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.profilemanagement.MPDServerProfile;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

/**
 * Keeps the app connected to the MPD server of the chosen player: connects to a profile (by
 * default the saved player's address on MPD's port) and, after the connection is lost, tries
 * again every few seconds until another profile is chosen.
 */
public class ConnectionManager {
    private static final int RECONNECT_DELAY = 5000;

    private static ConnectionManager mInstance;

    private final Handler mHandler;
    private MPDServerProfile mProfile;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the retry that is
     * waiting.
     */
    private final Runnable mReconnect = this::connect;

    private ConnectionManager() {
        HandlerThread thread = new HandlerThread("ConnectionManager");
        thread.start();
        Looper looper = thread.getLooper();
        mHandler = new Handler(looper);
        MPDInterface.mInstance.addMPDConnectionStateChangeListener(new MPDConnectionStateChangeHandler(looper) {
            @Override
            public void onConnected() {
                mHandler.removeCallbacks(mReconnect);
            }

            @Override
            public void onDisconnected() {
                // Removing before posting keeps at most one retry pending when several disconnects
                // arrive.
                mHandler.removeCallbacks(mReconnect);
                mHandler.postDelayed(mReconnect, RECONNECT_DELAY);
            }

            @Override
            public void onChangedDatabase() {
            }

            @Override
            public void onChangedPlaylist() {
            }
        });
    }

    /**
     * Synchronized so callers on different threads share a single manager and a single thread.
     */
    public static synchronized ConnectionManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ConnectionManager();
        }
        return mInstance;
    }

    /**
     * Connects to the profile, or with null to the saved player. A server already connected with
     * the same address is kept.
     */
    public void connectProfile(MPDServerProfile profile, Context context) {
        if (profile == null) {
            InfoDevices device = ToolSave.getInfoDevice(context);
            if (device == null || device.getIp() == null) {
                // With no saved device or address, the call returns before posting, and the
                // current profile and connection stay as they are.
                return;
            }
            profile = new MPDServerProfile(device.getIp(), null, MPDServerProfile.DEFAULT_PORT);
        }
        final MPDServerProfile newProfile = profile;
        mHandler.post(() -> {
            MPDServerProfile old = mProfile;
            mProfile = newProfile;
            // Same means equal hostname and port; only then is a live connection kept.
            boolean same = old != null && newProfile.getHostname().equals(old.getHostname())
                    && newProfile.getPort() == old.getPort();
            if (same && MPDInterface.mInstance.isConnected()) {
                return;
            }
            // The old retry must not fire with the new parameters half set.
            mHandler.removeCallbacks(mReconnect);
            MPDInterface.mInstance.disconnect();
            MPDImageInterface.mInstance.disconnect();
            MPDInterface.mInstance.setServerParameters(newProfile.getHostname(), newProfile.getPassword(), newProfile.getPort());
            MPDImageInterface.mInstance.setServerParameters(newProfile.getHostname(), newProfile.getPassword(), newProfile.getPort());
            // Only the main interface is connected here; the image interface only receives its new
            // parameters.
            connect();
        });
    }

    private void connect() {
        // A retry that fires after some other connect succeeded, or after no profile was set, does
        // nothing.
        if (mProfile == null || MPDInterface.mInstance.isConnected()) {
            return;
        }
        try {
            MPDInterface.mInstance.connect();
        } catch (MPDException e) {
            mHandler.removeCallbacks(mReconnect);
            // A failed attempt schedules the next one, so retries go on until a connect succeeds.
            mHandler.postDelayed(mReconnect, RECONNECT_DELAY);
        }
    }
}
