package com.melvinix.orbiter.mpdservice.handlers.serverhandler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Base of the MPD handlers: each runs on a looper thread of its own, so network work never runs
 * on the main thread.
 */
public abstract class MPDGenericHandler extends Handler {

    protected MPDGenericHandler(Looper looper) {
        super(looper);
    }

    private static Looper mClientLooper;

    /**
     * Starts a named looper thread for a handler singleton.
     */
    static Looper startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread.getLooper();
    }

    /**
     * The one thread that queries and commands share, so that they reach the server in the order
     * the app sends them (a move before the reload that shows it).
     */
    static synchronized Looper clientLooper() {
        if (mClientLooper == null) {
            mClientLooper = startThread("MPDClient");
        }
        return mClientLooper;
    }
}
