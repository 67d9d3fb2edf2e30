package com.melvinix.orbiter.mpdservice.handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives one message per subsystem an MPD "idle" reports as changed; obj is the subsystem name
 * ("player", "playlist", "database", ...). Subclasses handle them in handleMessage.
 */
public abstract class MPDIdleChangeHandler extends Handler {
    public MPDIdleChangeHandler(Looper looper) {
        super(looper);
    }
}
