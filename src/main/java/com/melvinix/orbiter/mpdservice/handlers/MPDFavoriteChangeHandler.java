/*
 * Passes a map of favorite states, keyed by string, from the caller to the handler's looper.
 * favoriteChange stores the map in msg.obj, and handleMessage casts it back and hands that same
 * map object to onFavoriteChange.
 */
package com.melvinix.orbiter.mpdservice.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

public abstract class MPDFavoriteChangeHandler extends Handler {

    public MPDFavoriteChangeHandler(Looper myLooper) {
        super(myLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HashMap<String, Boolean> fav = (HashMap<String, Boolean>) msg.obj;

        onFavoriteChange(fav);
    }

    public void favoriteChange(HashMap<String, Boolean> favoriteStates) {
        Message msg = obtainMessage();
        msg.obj = favoriteStates;
        sendMessage(msg);
    }

    protected abstract void onFavoriteChange(HashMap<String, Boolean> favoriteStates);

}
