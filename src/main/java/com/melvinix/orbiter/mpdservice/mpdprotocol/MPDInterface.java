package com.melvinix.orbiter.mpdservice.mpdprotocol;

import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDStatistics;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The app's MPD client: one connection for queries and commands, used by one caller at a time,
 * and a second one that waits in "idle" and reports the server's changes to the connection
 * listeners. A query on a lost connection connects again first.
 */
public class MPDInterface {

    public static final MPDInterface mInstance = new MPDInterface();

    private final MPDConnection mConnection = new MPDConnection();
    private final MPDConnection mIdleConnection = new MPDConnection();
    private Thread mIdleThread;
    /**
     * MPD closes a connection that sends nothing for a minute (connection_timeout), so a quiet
     * main connection is kept open with "ping".
     */
    private static final int PING_INTERVAL = 20000;
    private Timer mPingTimer;
    private volatile long mLastUse;

    private MPDInterface() {
        mIdleConnection.setReadTimeout(0);
    }

    private interface Reader<T> {
        T read(MPDConnection connection) throws MPDException;
    }

    public void setServerParameters(String hostname, String password, int port) {
        mConnection.setServerParameters(hostname, password, port);
        mIdleConnection.setServerParameters(hostname, password, port);
    }

    public String getHostname() {
        return mConnection.getmHostname();
    }

    /**
     * Connects both connections and starts waiting for changes; nothing to do while connected.
     */
    public synchronized void connect() throws MPDException {
        if (mConnection.isConnected() && mIdleThread != null && mIdleThread.isAlive()) {
            return;
        }
        stopIdle();
        mIdleConnection.connectToServer();
        mConnection.connectToServer();
        final MPDConnection idleConnection = mIdleConnection;
        mIdleThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                int changes = idleConnection.idle();
                if (changes < 0) {
                    break;
                }
                if (changes > 0) {
                    mConnection.notifyChanges(changes);
                }
            }
            // The server went away: the main connection reports the loss to its listeners.
            if (!Thread.currentThread().isInterrupted()) {
                mConnection.disconnectFromServer();
            }
        }, "MPDIdle");
        mIdleThread.setDaemon(true);
        mIdleThread.start();
        mLastUse = System.currentTimeMillis();
        mPingTimer = new Timer("MPDPing", true);
        mPingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mConnection.isConnected() && System.currentTimeMillis() - mLastUse >= PING_INTERVAL) {
                    try {
                        sendCommand("ping");
                    } catch (MPDException ignored) {
                    }
                }
            }
        }, PING_INTERVAL, PING_INTERVAL);
    }

    public synchronized void disconnect() {
        stopIdle();
        mConnection.disconnectFromServer();
    }

    private void stopIdle() {
        if (mPingTimer != null) {
            mPingTimer.cancel();
            mPingTimer = null;
        }
        Thread thread = mIdleThread;
        mIdleThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        mIdleConnection.disconnectFromServer();
    }

    public boolean isConnected() {
        return mConnection.isConnected();
    }

    public void addMPDConnectionStateChangeListener(MPDConnectionStateChangeHandler handler) {
        mConnection.addConnectionStateChangeHandler(handler);
    }

    public void removeMPDConnectionStateChangeListener(MPDConnectionStateChangeHandler handler) {
        mConnection.removeConnectionStateChangeHandler(handler);
    }

    private <T> T query(String command, Reader<T> reader) throws MPDException {
        synchronized (this) {
            if (!mConnection.isConnected()) {
                connect();
            }
            mLastUse = System.currentTimeMillis();
            mConnection.sendMPDCommand(command);
            return reader.read(mConnection);
        }
    }

    /**
     * Runs the commands as one command list; an error stops the list and is thrown.
     */
    public void sendCommands(List<String> commands) throws MPDException {
        if (commands.isEmpty()) return;
        StringBuilder list = new StringBuilder();
        if (commands.size() > 1) list.append("command_list_begin\n");
        for (String command : commands) {
            list.append(command).append('\n');
        }
        if (commands.size() > 1) list.append("command_list_end\n");
        list.setLength(list.length() - 1);
        query(list.toString(), connection -> {
            connection.readOk();
            return null;
        });
    }

    public void sendCommand(String command) throws MPDException {
        ArrayList<String> commands = new ArrayList<>();
        commands.add(command);
        sendCommands(commands);
    }

    public MPDCurrentStatus getCurrentServerStatus() throws MPDException {
        return query("status", MPDResponseParser::parseMPDCurrentStatus);
    }

    /**
     * The playing song, or a track with an empty path when nothing is queued.
     */
    public MPDTrack getCurrentSong() throws MPDException {
        List<MPDFileEntry> list = query("currentsong", MPDResponseParser::parseMPDTracks);
        if (!list.isEmpty() && list.get(0) instanceof MPDTrack) {
            return (MPDTrack) list.get(0);
        }
        return new MPDTrack("");
    }

    public MPDStatistics getServerStatistics() throws MPDException {
        return query("stats", MPDResponseParser::parseMPDStatistic);
    }

    public List<MPDFileEntry> getCurrentPlaylist() throws MPDException {
        return query("playlistinfo", MPDResponseParser::parseMPDTracks);
    }

    /**
     * Directories, cue sheets and tracks of one folder ("lsinfo"), or the one entry of a file.
     */
    public VitFilesData getFiles(String path) throws MPDException {
        return query("lsinfo " + MPDCommands.quote(path), c -> MPDResponseParser.vitParseMPDTracks(path, c));
    }

    /**
     * Counts of a folder and everything below it.
     */
    public VitFilesData getFilesCount(String path) throws MPDException {
        return query("listall " + MPDCommands.quote(path), c -> MPDResponseParser.vitParseMPDTracksOnlyCount(path, c));
    }

    /**
     * Tracks and cue sheets below a folder, grouped by its sub folders.
     */
    public VitFilesData getFilesMultiple(String path) throws MPDException {
        return query("listall " + MPDCommands.quote(path), c -> MPDResponseParser.vitParseMPDTracksMultiple(path, c));
    }

    /**
     * The tracks of a cue sheet or stored playlist, each with its index there.
     */
    public VitFilesData getPlaylistTracks(String name, boolean isIndex) throws MPDException {
        return query("listplaylistinfo " + MPDCommands.quote(name), c -> MPDResponseParser.vitParseMPDTracksByCue(name, c, isIndex));
    }

    public VitFilesData getTracks(String command, String key) throws MPDException {
        return query(command, c -> MPDResponseParser.vitParseVitTracks(key, c));
    }

    public VitFilesData getAlbums(String command) throws MPDException {
        return query(command, MPDResponseParser::vitParseVitAlbums);
    }

    public VitFilesData getArtists(String command) throws MPDException {
        return query(command, MPDResponseParser::vitParseVitArtists);
    }

    public VitFilesData getSavedPlaylists() throws MPDException {
        return query("listplaylists", MPDResponseParser::vitParseMPDPlaylists);
    }

    /**
     * The files of a stored playlist in their order.
     */
    public List<String> getPlaylistFiles(String name) throws MPDException {
        return query("listplaylist " + MPDCommands.quote(name), c -> {
            ArrayList<String> files = new ArrayList<>();
            String line = c.readLine();
            while (line != null && !line.startsWith("OK")) {
                if (line.startsWith("file: ")) {
                    files.add(line.substring("file: ".length()));
                }
                line = c.readLine();
            }
            return files;
        });
    }

    /**
     * Deletes every entry with the given file from a stored playlist, last position first.
     */
    public void removeFromPlaylist(String name, String file) throws MPDException {
        synchronized (this) {
            List<String> files = getPlaylistFiles(name);
            ArrayList<String> commands = new ArrayList<>();
            for (int i = files.size() - 1; i >= 0; i--) {
                if (files.get(i).equals(file)) {
                    commands.add("playlistdelete " + MPDCommands.quote(name) + " " + i);
                }
            }
            sendCommands(commands);
        }
    }

    /**
     * Adds a file to the queue at the position (-1 = the end) and returns its song id.
     */
    public int addId(String uri, int position) throws MPDException {
        String command = "addid " + MPDCommands.quote(uri) + (position < 0 ? "" : " " + position);
        return query(command, c -> {
            int id = -1;
            String line = c.readLine();
            while (line != null && !line.startsWith("OK")) {
                if (line.startsWith("Id: ")) {
                    id = Integer.parseInt(line.substring("Id: ".length()).trim());
                }
                line = c.readLine();
            }
            return id;
        });
    }
}
