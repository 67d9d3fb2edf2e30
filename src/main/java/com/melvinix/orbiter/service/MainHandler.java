package com.melvinix.orbiter.service;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread, shared by the services.
 */
public class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
