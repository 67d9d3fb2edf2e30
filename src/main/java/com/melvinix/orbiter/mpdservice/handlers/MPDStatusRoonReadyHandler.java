/*
 * Delivers an MPDRoonReady status through the message queue: newRoonReadyStatusReady posts it as
 * msg.obj. handleMessage forwards it only when obj is an MPDRoonReady. The implicit constructor
 * binds it to the creating thread's looper.
 */
package com.melvinix.orbiter.mpdservice.handlers;

import android.os.Handler;
import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDRoonReady;

public abstract class MPDStatusRoonReadyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with null or other objects are ignored here.
        if(msg.obj instanceof MPDRoonReady){
            onNewRoonReadyStatusReady((MPDRoonReady)msg.obj);
        }
    }

    public void newRoonReadyStatusReady(MPDRoonReady roonReady){
        Message msg = obtainMessage();
        msg.obj = roonReady;
        sendMessage(msg);
    }

    protected abstract void onNewRoonReadyStatusReady(MPDRoonReady roonReady);
}
