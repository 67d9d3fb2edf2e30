package com.melvinix.orbiter.application.background;

import android.app.Service;

/**
 * Service for playback in the background. Only its type and its streaming state type are used
 * (ApiHelper, VitViewMusic); nothing starts it.
 */
public abstract class BackgroundService extends Service {

    public enum STREAMING_STATUS {
    }
}
