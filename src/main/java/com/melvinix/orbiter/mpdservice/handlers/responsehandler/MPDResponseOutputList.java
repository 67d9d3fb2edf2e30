/*
 * Hands a list of MPDOutput objects to the handler's looper. sendOutputs posts the list as
 * msg.obj, and handleMessage casts it back and calls handleOutputs.
 */
package com.melvinix.orbiter.mpdservice.handlers.responsehandler;

import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDOutput;

import java.util.List;

public abstract class MPDResponseOutputList extends MPDResponseHandler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The unchecked cast relies on messages arriving only through sendOutputs.
        List<MPDOutput> outputs = (List<MPDOutput>) msg.obj;
        handleOutputs(outputs);
    }

    public void sendOutputs(List<MPDOutput> outputs) {
        Message msg = obtainMessage();
        msg.obj = outputs;
        sendMessage(msg);
    }

    public abstract void handleOutputs(List<MPDOutput> outputs);
}
