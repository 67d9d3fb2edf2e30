/*
 * Owns one socket to an MPD server and reads its replies. connectToServer must succeed before
 * readLine, readBinary or idle will read, because each of them checks mConnected first. It
 * verifies the "OK MPD" greeting, sends the password if one is set, then tells the state
 * listeners. A read that fails closes the socket and notifies the listeners through disconnect.
 * idle folds "changed:" lines into CHANGED_* bit flags, which notifyChanges replays to the state
 * listeners.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol;

import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDIdleChangeHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDConnectionException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDServerException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One TCP connection to an MPD server. Lines are UTF-8; an "ACK" line is thrown as
 * MPDServerException, a lost connection as MPDConnectionException. Connection listeners hear
 * connect and disconnect; the idle listener gets a message for each subsystem an "idle" reports.
 */
public class MPDConnection {
    /**
     * Both values are in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 30000;

    private String mHostname;
    private String mPassword;
    private int mPort;

    private Socket mSocket;
    private InputStream mInput;
    private OutputStream mOutput;
    /**
     * Volatile, so isConnected sees the latest value from any thread.
     */
    private volatile boolean mConnected;
    /**
     * Only applied by connectToServer; changing it does not affect a socket that is already open.
     */
    private int mReadTimeout = READ_TIMEOUT;

    private final ArrayList<MPDConnectionStateChangeHandler> mStateListeners = new ArrayList<>();
    private MPDIdleChangeHandler mIdleListener;

    public void setServerParameters(String hostname, String password, int port) {
        mHostname = hostname;
        mPassword = password;
        mPort = port;
    }

    public String getmHostname() {
        return mHostname;
    }

    /**
     * 0 waits for ever, as the idle connection does.
     */
    void setReadTimeout(int timeout) {
        mReadTimeout = timeout;
    }

    /**
     * Synchronized together with disconnectIfCurrent, so a failing read on an old socket cannot
     * close a newer one mid-connect.
     */
    public synchronized void connectToServer() throws MPDException {
        // Any previous socket is closed without telling listeners.
        closeSocket();
        if (mHostname == null || mHostname.isEmpty()) {
            throw new MPDConnectionException("no server");
        }
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(mHostname, mPort), CONNECT_TIMEOUT);
            socket.setSoTimeout(mReadTimeout);
            mSocket = socket;
            mInput = new BufferedInputStream(socket.getInputStream());
            mOutput = socket.getOutputStream();
        } catch (IOException e) {
            closeSocket();
            throw new MPDConnectionException(String.valueOf(e.getMessage()));
        }
        // Must be set before reading the greeting, because readLine refuses to read while
        // mConnected is false.
        mConnected = true;
        String greeting = readLine();
        if (greeting == null || !greeting.startsWith("OK MPD")) {
            // No notification is sent, because listeners were never told this connection existed.
            disconnect(false);
            throw new MPDConnectionException("not an MPD server: " + greeting);
        }
        if (mPassword != null && !mPassword.isEmpty()) {
            sendMPDCommand("password " + MPDCommands.quote(mPassword));
            // A rejected password arrives as an ACK and throws MPDServerException out of this
            // method before the listeners hear of a connection.
            readOk();
        }
        synchronized (mStateListeners) {
            for (MPDConnectionStateChangeHandler handler : mStateListeners) {
                handler.connected();
            }
        }
    }

    public void disconnectFromServer() {
        disconnect(true);
    }

    private void disconnect(boolean notify) {
        // Captured before closeSocket clears it; only a live connection notifies, so a second
        // disconnect in a row stays silent.
        boolean wasConnected = mConnected;
        closeSocket();
        if (notify && wasConnected) {
            synchronized (mStateListeners) {
                for (MPDConnectionStateChangeHandler handler : mStateListeners) {
                    handler.disconnected();
                }
            }
        }
    }

    private void closeSocket() {
        mConnected = false;
        Socket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Compares against the socket the failed read started on; if a reconnect has replaced it
     * meanwhile, nothing is closed.
     */
    private synchronized void disconnectIfCurrent(Socket socket) {
        if (socket == mSocket) {
            disconnect(true);
        }
    }

    public void sendMPDCommand(String command) {
        try {
            // Before the first connect, the command is dropped silently.
            if (mOutput == null) return;
            mOutput.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            mOutput.flush();
        } catch (IOException e) {
            // Callers only find out on their next read, which throws because mConnected is now
            // false.
            disconnect(true);
        }
    }

    /**
     * The next line without its newline; null once the connection is gone.
     */
    public String readLine() throws MPDException {
        if (!mConnected || mInput == null) {
            throw new MPDConnectionException("not connected");
        }
        // Takes snapshots, so a reconnect during the read does not mix streams, and the failure is
        // matched to this socket.
        Socket socket = mSocket;
        InputStream input = mInput;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(128);
        try {
            int b;
            // Reads one byte at a time, so any binary payload after the line stays in the buffered
            // stream for readBinary.
            while ((b = input.read()) != '\n') {
                if (b < 0) {
                    disconnectIfCurrent(socket);
                    throw new MPDConnectionException("connection closed");
                }
                buffer.write(b);
            }
        } catch (IOException e) {
            disconnectIfCurrent(socket);
            throw new MPDConnectionException(String.valueOf(e.getMessage()));
        }
        // Decoded only once the line is complete, so multi-byte UTF-8 characters are never split.
        String line = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        // An ACK throws but leaves the connection open and usable.
        if (line.startsWith("ACK")) {
            throw new MPDServerException(line);
        }
        return line;
    }

    /**
     * Exactly length raw bytes, as sent after a "binary: " line.
     */
    public byte[] readBinary(int length) throws MPDException {
        if (!mConnected || mInput == null) {
            throw new MPDConnectionException("not connected");
        }
        byte[] data = new byte[length];
        int read = 0;
        try {
            while (read < length) {
                // Loops because read may return fewer bytes than requested.
                int count = mInput.read(data, read, length - read);
                if (count < 0) {
                    disconnect(true);
                    throw new MPDConnectionException("connection closed");
                }
                read += count;
            }
        } catch (IOException e) {
            disconnect(true);
            throw new MPDConnectionException(String.valueOf(e.getMessage()));
        }
        return data;
    }

    /**
     * Reads a reply that carries no data, up to its "OK".
     */
    void readOk() throws MPDException {
        String line = readLine();
        // Skips any data lines up to "OK"; an ACK throws out of readLine instead.
        while (line != null && !line.startsWith("OK")) {
            line = readLine();
        }
    }

    public void addConnectionStateChangeHandler(MPDConnectionStateChangeHandler handler) {
        synchronized (mStateListeners) {
            if (handler != null && !mStateListeners.contains(handler)) {
                mStateListeners.add(handler);
            }
        }
    }

    public void removeConnectionStateChangeHandler(MPDConnectionStateChangeHandler handler) {
        synchronized (mStateListeners) {
            mStateListeners.remove(handler);
        }
    }

    public void setIdleListener(MPDIdleChangeHandler handler) {
        mIdleListener = handler;
    }

    /**
     * Separate bits, so several changes combine in one int: database plus player is 5.
     */
    static final int CHANGED_DATABASE = 1;
    static final int CHANGED_PLAYLIST = 2;
    static final int CHANGED_PLAYER = 4;

    /**
     * Waits in "idle" until the server reports changes, hands each changed subsystem to the idle
     * listener and returns the CHANGED_* flags; -1 once the connection is lost.
     */
    int idle() {
        try {
            sendMPDCommand("idle");
            int changes = 0;
            String line = readLine();
            while (line != null && !line.startsWith("OK")) {
                if (line.startsWith("changed: ")) {
                    String subsystem = line.substring("changed: ".length());
                    MPDIdleChangeHandler idleListener = mIdleListener;
                    if (idleListener != null) {
                        // Sent for every "changed:" line, with what 0 and the subsystem name as
                        // obj, including subsystems the switch does not know.
                        idleListener.sendMessage(idleListener.obtainMessage(0, subsystem));
                    }
                    switch (subsystem) {
                        case "database":
                            // A database change also sets the player flag, so the status is read
                            // again. Example: "changed: database" and "changed: mixer" give 1 | 4
                            // = 5.
                            changes |= CHANGED_DATABASE | CHANGED_PLAYER;
                            break;
                        case "playlist":
                        case "stored_playlist":
                            changes |= CHANGED_PLAYLIST;
                            break;
                        default:
                            // Any other subsystem, such as mixer or options, counts as a player
                            // change.
                            changes |= CHANGED_PLAYER;
                            break;
                    }
                }
                line = readLine();
            }
            return changes;
        } catch (MPDException e) {
            // An ACK leaves the connection up and gives 0; a lost connection, including a read
            // timeout, has already disconnected and gives -1.
            return mConnected ? 0 : -1;
        }
    }

    /**
     * Tells the connection listeners what an idle on another connection reported.
     */
    void notifyChanges(int changes) {
        synchronized (mStateListeners) {
            for (MPDConnectionStateChangeHandler handler : mStateListeners) {
                // Each listener is called in the order database, playlist, player, skipping any
                // flag that is not set.
                if ((changes & CHANGED_DATABASE) != 0) handler.changedDatabase();
                if ((changes & CHANGED_PLAYLIST) != 0) handler.changedPlaylist();
                if ((changes & CHANGED_PLAYER) != 0) handler.changedPlayer();
            }
        }
    }
}
