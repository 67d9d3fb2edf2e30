/*
 * Carries one request for a handler: a fixed action plus optional extras in four maps keyed by
 * enum constants, and an optional response callback. Each map stays null until its first setter
 * call creates it. Getters return null when the map was never created or holds no entry for the
 * key. Setting a key again replaces the earlier value. Nothing in the class reads the extras; the
 * code that receives the object reads them back by the same keys.
 */
package com.melvinix.orbiter.mpdservice.handlers.serverhandler;

import com.melvinix.orbiter.mpdservice.handlers.responsehandler.MPDResponseHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在此类中保存来自客户端Handler的请求
 */
public class MPDQobuzConnectHandlerAction {

    // --- ENUMS ---
    public enum NET_HANDLER_ACTION {
        ACTION_STATUS_START,
        ACTION_STATUS_STOP,
        ACTION_PLAY,
        ACTION_PAUSE,
        ACTION_PREVIOUS,
        ACTION_NEXT,
        ACTION_TOGGLE_SHUFFLE,
        ACTION_TOGGLE_LOOP,
        ACTION_SEEK
    }

    /**
     * These keys index both the String map and the list map, so EXTRA_COMMAND can hold a string
     * and a list at the same time, each read by its own getter.
     */
    public enum NET_HANDLER_EXTRA_STRING {
        EXTRA_COMMAND
    }

    public enum NET_HANDLER_EXTRA_INT {
        /**
         * Key for the single integer extra, a seek position.
         */
        EXTRA_SEEK_TIME
    }

    public enum NET_HANDLER_EXTRA_BOOLEAN {
        EXTRA_RANDOM,
        EXTRA_REPEAT,
        EXTRA_SINGLE

    }

    // --- VARIABLES ---
    HashMap<NET_HANDLER_EXTRA_STRING, String> pStringExtras = null;
    /**
     * Like the other extra maps, this is package-visible and null until first use, so code in the
     * same package must check for null before reading it directly.
     */
    HashMap<NET_HANDLER_EXTRA_INT, Integer> pIntExtras = null;
    HashMap<NET_HANDLER_EXTRA_BOOLEAN, Boolean> pBooleanExtras = null;

    HashMap<NET_HANDLER_EXTRA_STRING, ArrayList<MPDFileEntry>> pListExtras = null;

    /**
     * Stored and returned as given; nothing in this class calls it.
     */
    private MPDResponseHandler pResponseHandler = null;

    private NET_HANDLER_ACTION pAction;

    /**
     * The action is fixed here and has no setter.
     */
    public MPDQobuzConnectHandlerAction(NET_HANDLER_ACTION _action) {
        pAction = _action;
    }

    // --- GETTER / SETTER ---

    public NET_HANDLER_ACTION getAction() {
        return pAction;
    }

    /**
     * The map is created lazily on the first call, so an object with no string extras never
     * allocates one.
     */
    public void setStringExtra(NET_HANDLER_EXTRA_STRING _name, String _value) {
        if (pStringExtras == null) {
            pStringExtras = new HashMap<NET_HANDLER_EXTRA_STRING, String>();
        }

        pStringExtras.put(_name, _value);
    }

    public void setIntExtras(NET_HANDLER_EXTRA_INT _name, Integer _value) {
        if (pIntExtras == null) {
            pIntExtras = new HashMap<NET_HANDLER_EXTRA_INT, Integer>();
        }

        pIntExtras.put(_name, _value);
    }

    public void setBooleanExtras(NET_HANDLER_EXTRA_BOOLEAN _name, Boolean _value) {
        if (pBooleanExtras == null) {
            pBooleanExtras = new HashMap<NET_HANDLER_EXTRA_BOOLEAN, Boolean>();
        }

        pBooleanExtras.put(_name, _value);
    }

    public void setListExtras(NET_HANDLER_EXTRA_STRING _name, ArrayList<MPDFileEntry> _list) {
        if (pListExtras == null) {
            pListExtras = new HashMap<NET_HANDLER_EXTRA_STRING, ArrayList<MPDFileEntry>>();
        }

        pListExtras.put(_name, _list);
    }

    public void setResponseHandler(MPDResponseHandler callback) {
        pResponseHandler = callback;
    }

    public MPDResponseHandler getResponseHandler() {
        return pResponseHandler;
    }

    /**
     * Returns null both when no string extra was ever set and when this key is absent or was
     * stored with a null value; callers cannot tell these cases apart.
     */
    public String getStringExtra(NET_HANDLER_EXTRA_STRING _name) {
        if (pStringExtras == null) {
            return null;
        }

        return pStringExtras.get(_name);
    }

    public Integer getIntExtra(NET_HANDLER_EXTRA_INT _name) {
        if (pIntExtras == null) {
            return null;
        }

        return pIntExtras.get(_name);
    }

    public Boolean getBooleanExtra(NET_HANDLER_EXTRA_BOOLEAN _name) {
        if (pBooleanExtras == null) {
            return null;
        }

        return pBooleanExtras.get(_name);
    }

    /**
     * Returns the same ArrayList that was passed to setListExtras, so later changes by either side
     * are visible to the other.
     */
    public ArrayList<MPDFileEntry> getListExtra(NET_HANDLER_EXTRA_STRING _name) {
        if (pListExtras == null) {
            return null;
        }

        return pListExtras.get(_name);
    }
}
