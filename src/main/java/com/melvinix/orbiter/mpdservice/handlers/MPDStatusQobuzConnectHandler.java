/*
 * Delivers an MPDQobuzConnect status through the message queue: newQobuzConnectStatusReady posts
 * it as msg.obj. handleMessage forwards it only when obj is an MPDQobuzConnect. The no-argument
 * Handler constructor binds it to the creating thread's looper.
 */
package com.melvinix.orbiter.mpdservice.handlers;

import android.os.Handler;
import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDQobuzConnect;

public abstract class MPDStatusQobuzConnectHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The instanceof test also rejects a null obj, so such messages are silently dropped.
        if(msg.obj instanceof MPDQobuzConnect){
            onNewQobuzConnectStatusReady((MPDQobuzConnect)msg.obj);
        }
    }

    public void newQobuzConnectStatusReady(MPDQobuzConnect qobuzConnect){
        Message msg = obtainMessage();
        msg.obj = qobuzConnect;
        sendMessage(msg);
    }

    protected abstract void onNewQobuzConnectStatusReady(MPDQobuzConnect qobuzConnect);
}
