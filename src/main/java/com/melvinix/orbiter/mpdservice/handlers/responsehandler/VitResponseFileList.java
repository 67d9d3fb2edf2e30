/*
 * Hands one VitFilesData object to the handler's looper. sendData posts it as msg.obj, and
 * handleMessage casts it back and calls handleTracks.
 */
package com.melvinix.orbiter.mpdservice.handlers.responsehandler;

import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

public abstract class VitResponseFileList extends MPDResponseHandler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null obj passes this cast and reaches handleTracks as null.
        VitFilesData tracks = (VitFilesData) msg.obj;
        handleTracks(tracks);
    }

    public void sendData(VitFilesData data) {
        Message msg = obtainMessage();
        msg.obj = data;
        sendMessage(msg);
    }

    public abstract void handleTracks(VitFilesData data);
}
