/*
 * Keeps the registered status listeners up to date with the player. Connection events from
 * ConnectionStateListener become messages on this handler, and handleMessage turns them into
 * readState or a reset to a default status. readState fetches the status and current song, decides
 * whether the track is new, and hands both to distribute. While playing, mInterpolate re-posts
 * itself each second to push a copy of the last status one second further, until the next read or
 * a disconnect cancels it.
 */
package com.melvinix.orbiter.mpdservice.handlers.serverhandler;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Follows the player: reads "status" and "currentsong" whenever the server reports a change (or
 * a caller asks for it) and sends them to the registered status listeners, a new track before its
 * status. While playing, the elapsed time is advanced once a second between reads; such statuses
 * carry notify mode 2.
 */
public class MPDStateMonitoringHandler extends MPDGenericHandler {

    private static final int MSG_RESYNC = 1;
    private static final int MSG_RESYNC_FORCED = 2;
    private static final int MSG_DISCONNECTED = 3;
    /**
     * Milliseconds between interpolation ticks, used with postDelayed.
     */
    private static final int INTERPOLATE_INTERVAL = 1000;

    private static MPDStateMonitoringHandler mHandlerSingleton;

    /**
     * Created lazily once under the class lock, on the looper that startThread returns.
     */
    public static MPDStateMonitoringHandler getHandler() {
        synchronized (MPDStateMonitoringHandler.class) {
            if (mHandlerSingleton == null) {
                mHandlerSingleton = new MPDStateMonitoringHandler(startThread("MPDStateMonitoringHandler"));
            }
            return mHandlerSingleton;
        }
    }

    /**
     * Holds the handler weakly so this registration does not keep it alive; once it is collected,
     * every callback does nothing.
     */
    private static class ConnectionStateListener extends MPDConnectionStateChangeHandler {
        private final WeakReference<MPDStateMonitoringHandler> mParent;

        ConnectionStateListener(MPDStateMonitoringHandler parent, Looper looper) {
            super(looper);
            mParent = new WeakReference<>(parent);
        }

        @Override
        public void onConnected() {
            MPDStateMonitoringHandler parent = mParent.get();
            // Forced, so the first read after connecting always sends the track, even if it
            // matches the remembered one.
            if (parent != null) parent.sendEmptyMessage(MSG_RESYNC_FORCED);
        }

        @Override
        public void onDisconnected() {
            MPDStateMonitoringHandler parent = mParent.get();
            if (parent != null) parent.sendEmptyMessage(MSG_DISCONNECTED);
        }

        @Override
        public void onChangedDatabase() { /* the status follows through onChangedPlayer */ }

        @Override
        public void onChangedPlaylist() {
            MPDStateMonitoringHandler parent = mParent.get();
            if (parent != null) parent.resync(false);
        }

        @Override
        public void onChangedPlayer() {
            MPDStateMonitoringHandler parent = mParent.get();
            if (parent != null) parent.resync(false);
        }
    }

    /**
     * Guarded by its own lock because register and unregister can be called from threads other
     * than the handler's.
     */
    private final ArrayList<MPDStatusChangeHandler> mStatusListeners = new ArrayList<>();
    private volatile MPDCurrentStatus mLastStatus = new MPDCurrentStatus();
    /**
     * Null means the next read counts as a new track.
     */
    private MPDTrack mLastTrack;
    /**
     * One Runnable instance, so removeCallbacks can cancel the pending tick.
     */
    private final Runnable mInterpolate = this::interpolate;

    private MPDStateMonitoringHandler(Looper looper) {
        super(looper);
        MPDInterface.mInstance.addMPDConnectionStateChangeListener(new ConnectionStateListener(this, looper));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (MSG_RESYNC == msg.what || MSG_RESYNC_FORCED == msg.what) {
            readState(MSG_RESYNC_FORCED == msg.what);
        } else if (MSG_DISCONNECTED == msg.what) {
            // Stops ticking and forgets the track, so the first read after reconnecting counts as
            // a new track; listeners get a default status and no track.
            removeCallbacks(mInterpolate);
            mLastTrack = null;
            MPDCurrentStatus status = new MPDCurrentStatus();
            mLastStatus = status;
            distribute(null, status);
        }
    }

    /**
     * Reads the player state again and sends it, with the current track, to every listener.
     */
    public void resynchronizeState() {
        resync(true);
    }

    private void resync(boolean forced) {
        // Drops a queued non-forced resync, so a burst of change events ends in one read; queued
        // forced resyncs are left in place.
        removeMessages(MSG_RESYNC);
        sendEmptyMessage(forced ? MSG_RESYNC_FORCED : MSG_RESYNC);
    }

    /**
     * The last status read; a default one before the first read.
     */
    public MPDCurrentStatus getLastStatus() {
        return mLastStatus;
    }

    public void registerStatusListener(MPDStatusChangeHandler listener) {
        if (listener == null) return;
        synchronized (mStatusListeners) {
            if (!mStatusListeners.contains(listener)) {
                mStatusListeners.add(listener);
            }
        }
    }

    public void unregisterStatusListener(MPDStatusChangeHandler listener) {
        synchronized (mStatusListeners) {
            mStatusListeners.remove(listener);
        }
    }

    private void readState(boolean forced) {
        // Cancels the pending tick, so only one chain of ticks runs and it restarts from the fresh
        // status.
        removeCallbacks(mInterpolate);
        MPDCurrentStatus status;
        MPDTrack track;
        try {
            status = MPDInterface.mInstance.getCurrentServerStatus();
            track = MPDInterface.mInstance.getCurrentSong();
        } catch (MPDException e) {
            // On failure nothing is sent and the last status and track stay; ticking stays stopped
            // because it was cancelled above.
            return;
        }
        // The play app is copied before the comparison, so a change in the status's play app alone
        // makes sameTrack report a new track.
        track.setPlayApp(status.getPlayApp());
        track.setQueueLength(status.getPlaylistLength());
        // Example: same path, range, title, artist, position and play app, not forced, gives
        // false, so listeners get only the status.
        boolean changed = forced || mLastTrack == null || !sameTrack(mLastTrack, track);
        mLastTrack = track;
        mLastStatus = status;
        distribute(changed ? track : null, status);
        if (MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING == status.getPlaybackState()) {
            // Only while playing; a paused or stopped status leaves no tick pending.
            postDelayed(mInterpolate, INTERPOLATE_INTERVAL);
        }
    }

    private static boolean sameTrack(MPDTrack a, MPDTrack b) {
        return TextUtils.equals(a.getPath(), b.getPath())
                && TextUtils.equals(a.getRange(), b.getRange())
                && TextUtils.equals(a.getVisibleTitle(), b.getVisibleTitle())
                && TextUtils.equals(a.getTrackArtist(), b.getTrackArtist())
                && a.getSongPosition() == b.getSongPosition()
                && a.getPlayApp() == b.getPlayApp();
    }

    private void interpolate() {
        // Works on a copy, so the object that getLastStatus handed out earlier is never changed.
        MPDCurrentStatus status = new MPDCurrentStatus(mLastStatus);
        int elapsed = status.getElapsedTime() + 1;
        // Example: length 200 and elapsed 200 gives 201, clamped to 200; a length of 0 means no
        // clamp.
        if (status.getTrackLength() > 0 && elapsed > status.getTrackLength()) {
            elapsed = status.getTrackLength();
        }
        status.setElapsedTime(elapsed);
        status.setNotifyMode(2);
        mLastStatus = status;
        distribute(null, status);
        postDelayed(mInterpolate, INTERPOLATE_INTERVAL);
    }

    /**
     * Each listener gets its own copy of the status, since listeners change what they receive.
     */
    private void distribute(MPDTrack track, MPDCurrentStatus status) {
        // Listeners run while the lock is held and the list is iterated, so they must not register
        // or unregister from inside these callbacks.
        synchronized (mStatusListeners) {
            for (MPDStatusChangeHandler listener : mStatusListeners) {
                if (track != null) {
                    listener.newTrackReady(track);
                }
                listener.newStatusReady(new MPDCurrentStatus(status));
            }
        }
    }
}
