package com.melvinix.orbiter.mpdservice.handlers.serverhandler;

import android.os.Looper;

import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;

/**
 * Playback commands: play, pause, skip, seek, modes, volume and moves in the queue and in stored
 * playlists. Each is sent in order on the handler's own thread; the new state then arrives
 * through MPDStateMonitoringHandler.
 */
public class MPDCommandHandler extends MPDGenericHandler {

    private static MPDCommandHandler mHandlerSingleton;

    /**
     * Number of volume changes sent with the lock and not yet done.
     */
    private volatile int mVolumeActive;

    public static MPDCommandHandler getHandler() {
        synchronized (MPDCommandHandler.class) {
            if (mHandlerSingleton == null) {
                mHandlerSingleton = new MPDCommandHandler(clientLooper());
            }
            return mHandlerSingleton;
        }
    }

    private MPDCommandHandler(Looper looper) {
        super(looper);
    }

    private interface Command {
        void run() throws MPDException;
    }

    private static void send(Command command) {
        getHandler().post(() -> {
            try {
                command.run();
            } catch (MPDException ignored) {
                // The monitoring handler shows the state the server is really in.
            }
        });
    }

    private static void send(String command) {
        send(() -> MPDInterface.mInstance.sendCommand(command));
    }

    /**
     * True while a volume change from the volume bar is still on its way to the server.
     */
    public boolean isSetVolumeActive() {
        return mVolumeActive > 0;
    }

    /**
     * Pauses while playing, resumes while paused and starts playing when stopped.
     */
    public static void togglePause() {
        send(() -> {
            MPDCurrentStatus status = MPDInterface.mInstance.getCurrentServerStatus();
            switch (status.getPlaybackState()) {
                case MPD_PLAYING:
                    MPDInterface.mInstance.sendCommand("pause 1");
                    break;
                case MPD_PAUSING:
                    MPDInterface.mInstance.sendCommand("pause 0");
                    break;
                default:
                    MPDInterface.mInstance.sendCommand("play");
                    break;
            }
        });
    }

    public static void nextSong() {
        send("next");
    }

    public static void previousSong() {
        send("previous");
    }

    public static void seekSeconds(int seconds) {
        send("seekcur " + seconds);
    }

    public static void setRepeat(boolean repeat) {
        send("repeat " + (repeat ? 1 : 0));
    }

    public static void setSingle(boolean single) {
        send("single " + (single ? 1 : 0));
    }

    public static void setRandom(boolean random) {
        send("random " + (random ? 1 : 0));
    }

    public static void playSongIndex(int index) {
        send("play " + index);
    }

    public static void moveSong(int from, int to) {
        send("move " + from + " " + to);
    }

    public static void playlistMoveUrl(String playlist, int from, int to) {
        send("playlistmove " + MPDCommands.quote(playlist) + " " + from + " " + to);
    }

    /**
     * Changes the volume by the given step; isSetVolumeActive is true until it is done.
     */
    public static void changeVolume(int change) {
        MPDCommandHandler handler = getHandler();
        synchronized (handler) {
            handler.mVolumeActive++;
        }
        send(() -> {
            try {
                changeVolumeNow(change);
            } finally {
                synchronized (handler) {
                    handler.mVolumeActive--;
                }
            }
        });
    }

    public static void changeVolumeNoLock(int change) {
        send(() -> changeVolumeNow(change));
    }

    public static void changeVolumeByKey(int change) {
        send(() -> changeVolumeNow(change));
    }

    private static void changeVolumeNow(int change) throws MPDException {
        int volume = MPDInterface.mInstance.getCurrentServerStatus().getVolume() + change;
        volume = Math.max(0, Math.min(100, volume));
        MPDInterface.mInstance.sendCommand("setvol " + volume);
    }
}
