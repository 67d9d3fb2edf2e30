package com.melvinix.orbiter.mpdservice.handlers;

import android.os.Handler;
import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDQobuzConnect;

/**
 * The implicit constructor binds this to the creating thread's looper. A message without an
 * MPDQobuzConnect in obj is dropped silently.
 */
public abstract class MPDStatusQobuzConnectHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.obj instanceof MPDQobuzConnect){
            onNewRoonReadyStatusReady((MPDQobuzConnect)msg.obj);
        }
    }

    public void newRoonReadyStatusReady(MPDQobuzConnect roonReady){
        Message msg = obtainMessage();
        msg.obj = roonReady;
        sendMessage(msg);
    }

    protected abstract void onNewRoonReadyStatusReady(MPDQobuzConnect roonReady);
}
