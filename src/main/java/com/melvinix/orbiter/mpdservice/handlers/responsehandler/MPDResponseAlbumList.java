/*
 * Hands a list of MPDAlbum objects to the handler's looper. sendAlbums posts the list as msg.obj,
 * and handleMessage casts it back and calls handleAlbums.
 */
package com.melvinix.orbiter.mpdservice.handlers.responsehandler;

import android.os.Message;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDAlbum;

import java.util.List;

public abstract class MPDResponseAlbumList extends MPDResponseHandler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The unchecked cast relies on messages arriving only through sendAlbums.
        List<MPDAlbum> albums = (List<MPDAlbum>) msg.obj;
        handleAlbums(albums);
    }

    public void sendAlbums(List<MPDAlbum> albums) {
        Message msg = obtainMessage();
        msg.obj = albums;
        sendMessage(msg);
    }

    public abstract void handleAlbums(List<MPDAlbum> albums);
}
