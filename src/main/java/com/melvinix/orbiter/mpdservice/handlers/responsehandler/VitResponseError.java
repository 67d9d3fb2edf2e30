/*
 * Reports an operation's result on the handler's looper. sendError posts the MPDException as
 * msg.obj, and sendSucceed posts a message with no obj. handleMessage picks handleError or
 * handleSucceed by the type of obj.
 */
package com.melvinix.orbiter.mpdservice.handlers.responsehandler;

import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;

public abstract class VitResponseError extends MPDResponseHandler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any obj that is not an MPDException, including the null left by sendSucceed, is treated
        // as success.
        if (msg.obj instanceof MPDException) {
            handleError((MPDException) msg.obj);
        } else {
            handleSucceed();
        }
    }

    public void sendError(MPDException e) {
        Message msg = obtainMessage();
        msg.obj = e;
        sendMessage(msg);
    }

    public void sendSucceed() {
        // obj stays null here; that empty obj is what marks success.
        Message msg = obtainMessage();
        sendMessage(msg);
    }

    public abstract void handleError(MPDException e);

    public abstract void handleSucceed();
}
