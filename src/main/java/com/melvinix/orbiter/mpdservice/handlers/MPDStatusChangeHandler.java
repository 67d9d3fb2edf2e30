package com.melvinix.orbiter.mpdservice.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;

/**
 * Delivers new player states and newly playing tracks on the main thread, in the order they were
 * sent. A new track is always sent before the status that goes with it.
 */
public abstract class MPDStatusChangeHandler extends Handler {
    private static final int MSG_STATUS = 1;
    private static final int MSG_TRACK = 2;

    public MPDStatusChangeHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (MSG_STATUS == msg.what && msg.obj instanceof MPDCurrentStatus) {
            onNewStatusReady((MPDCurrentStatus) msg.obj);
        } else if (MSG_TRACK == msg.what && msg.obj instanceof MPDTrack) {
            onNewTrackReady((MPDTrack) msg.obj);
        }
    }

    public void newStatusReady(MPDCurrentStatus status) {
        sendMessage(obtainMessage(MSG_STATUS, status));
    }

    public void newTrackReady(MPDTrack track) {
        sendMessage(obtainMessage(MSG_TRACK, track));
    }

    protected abstract void onNewStatusReady(MPDCurrentStatus status);

    protected abstract void onNewTrackReady(MPDTrack track);
}
