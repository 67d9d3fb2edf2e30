/*
 * Hands one MPDStatistics object to the handler's looper. sendServerStatistics posts it as
 * msg.obj, and handleMessage casts it back and calls handleStatistic.
 */
package com.melvinix.orbiter.mpdservice.handlers.responsehandler;

import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDStatistics;

public abstract class MPDResponseServerStatistics extends MPDResponseHandler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null obj passes this cast and reaches handleStatistic as null.
        MPDStatistics statistics = (MPDStatistics) msg.obj;
        handleStatistic(statistics);
    }

    public void sendServerStatistics(MPDStatistics statistics) {
        Message msg = obtainMessage();
        msg.obj = statistics;
        sendMessage(msg);
    }

    public abstract void handleStatistic(MPDStatistics statistics);
}
