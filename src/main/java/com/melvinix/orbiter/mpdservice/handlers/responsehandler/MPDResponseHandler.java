/*
 * Base for the response handlers. The no-argument constructor binds to the creating thread's
 * looper; the other binds to the one given.
 */
package com.melvinix.orbiter.mpdservice.handlers.responsehandler;

import android.os.Handler;
import android.os.Looper;

abstract public class MPDResponseHandler extends Handler {
    public MPDResponseHandler() {
        super();
    }

    public MPDResponseHandler(Looper looper) {
        super(looper);
    }


}
