/*
 * Carries connection and change events from any thread to the looper given in the constructor, so
 * subclasses react on that looper's thread. Each sender method puts one CONNECTION_STATE_CHANGE
 * constant in a pooled Message and queues it. handleMessage casts the constant back from msg.obj
 * and calls the matching callback. Four callbacks are abstract; onChangedPlayer has an empty
 * default.
 */
package com.melvinix.orbiter.mpdservice.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class MPDConnectionStateChangeHandler extends Handler {
    public enum CONNECTION_STATE_CHANGE{
        CONNECTED,
        DISCONNECTED,
        CHANGED_DATABASE,
        CHANGED_PLAYLIST,

        CHANGED_PLAYER,
    }

    public MPDConnectionStateChangeHandler(Looper myLooper) {
        super(myLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is expected to hold one of the enum constants set by the sender methods below.
        CONNECTION_STATE_CHANGE change = (CONNECTION_STATE_CHANGE) msg.obj;
        switch (change){
            case CONNECTED:
                onConnected();
                break;
            case DISCONNECTED:
                onDisconnected();
                break;
            case CHANGED_DATABASE:
                onChangedDatabase();
                break;
            case CHANGED_PLAYLIST:
                onChangedPlaylist();
                break;
            case CHANGED_PLAYER:
                onChangedPlayer();
                break;
        }
    }

    public void connected(){
        // obtainMessage returns a pooled Message already targeted at this handler, so sendMessage
        // routes it back to handleMessage on this handler's looper.
        Message message = obtainMessage();
        message.obj = CONNECTION_STATE_CHANGE.CONNECTED;
        sendMessage(message);
    }

    public void disconnected(){
        Message message = obtainMessage();
        message.obj = CONNECTION_STATE_CHANGE.DISCONNECTED;
        sendMessage(message);
    }

    public void changedDatabase(){
        Message message = obtainMessage();
        message.obj = CONNECTION_STATE_CHANGE.CHANGED_DATABASE;
        sendMessage(message);
    }

    public void changedPlaylist(){
        Message message = obtainMessage();
        message.obj = CONNECTION_STATE_CHANGE.CHANGED_PLAYLIST;
        sendMessage(message);
    }

    public void changedPlayer(){
        Message message = obtainMessage();
        message.obj = CONNECTION_STATE_CHANGE.CHANGED_PLAYER;
        sendMessage(message);
    }

    public abstract void onConnected();
    public abstract void onDisconnected();
    public abstract void onChangedDatabase();
    public abstract void onChangedPlaylist();
    /**
     * This callback has a body, so subclasses that ignore player changes compile without it.
     */
    public void onChangedPlayer(){
        // Override, if you want to respond to player state changes too.
    }
}
