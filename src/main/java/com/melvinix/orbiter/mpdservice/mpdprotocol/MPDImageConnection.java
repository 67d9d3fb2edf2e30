package com.melvinix.orbiter.mpdservice.mpdprotocol;

import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;

/**
 * The second connection, kept apart for cover art so that large image transfers do not hold up
 * the queries and commands of the main connection. MPD drops a connection that stays quiet for a
 * minute, so one unused for longer is opened again before the next request.
 */
public class MPDImageConnection extends MPDConnection {
    private static final long STALE = 50000;
    private volatile long mLastUse;

    @Override
    public synchronized void connectToServer() throws MPDException {
        mLastUse = System.currentTimeMillis();
        super.connectToServer();
    }

    @Override
    public void sendMPDCommand(String command) {
        if (isConnected() && System.currentTimeMillis() - mLastUse > STALE) {
            try {
                connectToServer();
            } catch (MPDException ignored) {
                // the read that follows reports the lost connection
            }
        }
        mLastUse = System.currentTimeMillis();
        super.sendMPDCommand(command);
    }
}
