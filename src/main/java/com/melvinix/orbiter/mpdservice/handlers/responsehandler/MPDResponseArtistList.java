/*
 * Hands a list of MPDArtist objects to the handler's looper. sendArtists posts the list as
 * msg.obj, and handleMessage casts it back and calls handleArtists.
 */
package com.melvinix.orbiter.mpdservice.handlers.responsehandler;

import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDArtist;

import java.util.List;

public abstract class MPDResponseArtistList extends MPDResponseHandler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The unchecked cast relies on messages arriving only through sendArtists.
        List<MPDArtist> list = (List<MPDArtist>) msg.obj;
        handleArtists(list);
    }

    public void sendArtists(List<MPDArtist> artists) {
        Message msg = obtainMessage();
        msg.obj = artists;
        sendMessage(msg);
    }

    public abstract void handleArtists(List<MPDArtist> artists);
}
