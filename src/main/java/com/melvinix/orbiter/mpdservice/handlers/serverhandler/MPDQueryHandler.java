package com.melvinix.orbiter.mpdservice.handlers.serverhandler;

import android.os.Looper;
import android.text.TextUtils;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.loaders.VitMultipleLoader;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.MPDResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.MPDResponseServerStatistics;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseError;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseFileList;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDConnectionException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDServerException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import static com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands.quote;

/**
 * Library queries and queue / stored playlist changes. Each request runs in order on the
 * handler's own thread; results and errors go to the response handler the caller passes, on
 * that handler's thread.
 */
public class MPDQueryHandler extends MPDGenericHandler {

    private static MPDQueryHandler mHandlerSingleton;

    private static MPDQueryHandler getHandler() {
        synchronized (MPDQueryHandler.class) {
            if (mHandlerSingleton == null) {
                mHandlerSingleton = new MPDQueryHandler(clientLooper());
            }
            return mHandlerSingleton;
        }
    }

    private MPDQueryHandler(Looper looper) {
        super(looper);
    }

    private interface Job {
        void run() throws MPDException;
    }

    private interface Query {
        VitFilesData run() throws MPDException;
    }

    /**
     * Runs a change; the response handler, if any, hears success or the error.
     */
    private static void run(VitResponseError response, Job job) {
        getHandler().post(() -> {
            try {
                job.run();
                if (response != null) response.sendSucceed();
            } catch (MPDException e) {
                if (response != null) response.sendError(e);
            }
        });
    }

    private static void run(List<String> commands, VitResponseError response) {
        run(response, () -> MPDInterface.mInstance.sendCommands(commands));
    }

    /**
     * Runs a query; a failure is delivered as data with an error code (98 when disconnected, else
     * the server's error number) and the asked path.
     */
    private static void query(VitResponseFileList response, String path, Query query) {
        getHandler().post(() -> {
            VitFilesData data;
            try {
                data = query.run();
            } catch (MPDException e) {
                data = errorData(e, path);
            }
            if (response != null) response.sendData(data);
        });
    }

    private static VitFilesData errorData(MPDException e, String path) {
        int code = 1;
        if (e instanceof MPDConnectionException) {
            code = 98;
        } else if (e.isPlaylistLarge()) {
            code = 88;
        } else if (e instanceof MPDServerException) {
            code = Math.max(1, ((MPDServerException) e).getErrorCode());
        }
        VitFilesData data = new VitFilesData(code, e.getErrorMessage());
        data.setPath(path);
        return data;
    }

    private static ArrayList<String> commands(String... commands) {
        ArrayList<String> list = new ArrayList<>();
        for (String command : commands) {
            list.add(command);
        }
        return list;
    }

    private static String window(int start, int end) {
        return start >= 0 && end > start ? " window " + start + ":" + end : "";
    }

    /**
     * Where "next" puts a song: right after the playing one, or at the end.
     */
    private static int nextPosition() throws MPDException {
        int current = MPDInterface.mInstance.getCurrentServerStatus().getCurrentSongIndex();
        return current < 0 ? -1 : current + 1;
    }

    // --- library ---

    /**
     * Folder listing (lsinfo) or, with onlyDirCount, the counts of a folder (listall); a cue sheet
     * or stored playlist with isPlaylist; the tracks below a folder grouped by sub folder with
     * isMultiple. A child listing for multiple selection carries its list position.
     */
    public static void vitGetFiles(VitResponseFileList response, boolean onlyDirCount, String path,
                                   boolean isPlaylist, boolean isMultiple, int position) {
        getHandler().post(() -> {
            VitFilesData data;
            try {
                if (isPlaylist) {
                    data = MPDInterface.mInstance.getPlaylistTracks(path, true);
                } else if (isMultiple) {
                    data = MPDInterface.mInstance.getFilesMultiple(path);
                } else if (onlyDirCount) {
                    data = MPDInterface.mInstance.getFilesCount(path);
                } else {
                    data = MPDInterface.mInstance.getFiles(path);
                }
            } catch (MPDException e) {
                data = errorData(e, path);
            }
            if (data.getPath() == null) data.setPath(path);
            data.setChildMultiple(isPlaylist && isMultiple);
            data.setPosition(position);
            if (response != null) response.sendData(data);
        });
    }

    public static void vitGetFiles(VitResponseFileList response, boolean onlyDirCount, String path) {
        vitGetFiles(response, onlyDirCount, path, false, false, 0);
    }

    public static void vitGetAlbumTracks(VitResponseFileList response, String album, int start, int end) {
        query(response, album, () -> MPDInterface.mInstance.getTracks(
                "find album " + quote(album) + window(start, end), album));
    }

    public static void vitGetSavedPlaylists(VitResponseFileList response) {
        query(response, null, () -> {
            VitFilesData data = MPDInterface.mInstance.getSavedPlaylists();
            // Names starting with a dot are the app's own lists, such as the favorites.
            Iterator<MPDFileEntry> iterator = data.getList().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPath().startsWith(".")) iterator.remove();
            }
            return data;
        });
    }

    /**
     * Searches tracks (by title or artist, paged by the window), albums or artists (by a part of
     * the name; an empty text lists all), or reads one of the favorites playlists.
     */
    public static void VitSearch(String text, MPDCommands.MPD_SEARCH_TYPE type, int start, int end,
                                 VitResponseFileList response) {
        final String value = text == null ? "" : text;
        query(response, value, () -> {
            VitFilesData data;
            switch (type) {
                case MPD_SEARCH_ALBUM:
                    data = MPDInterface.mInstance.getAlbums("list album");
                    keepMatching(data.getListAlbum(), value);
                    break;
                case MPD_SEARCH_ARTIST:
                    data = MPDInterface.mInstance.getArtists("list artist");
                    keepMatching(data.getListArtist(), value);
                    break;
                case MPD_ARTIST_ALBUM:
                    data = MPDInterface.mInstance.getAlbums("list album artist " + quote(value));
                    break;
                case MPD_ARTIST_TRACK:
                    data = MPDInterface.mInstance.getTracks("find artist " + quote(value) + window(start, end), value);
                    break;
                case MPD_FAVORITE_TRACK:
                    data = MPDInterface.mInstance.getTracks("listplaylistinfo " + quote(MPDCommands.FAVORITES_TRACKS), value);
                    break;
                case MPD_FAVORITE_ALBUM:
                    data = MPDInterface.mInstance.getTracks("listplaylistinfo " + quote(MPDCommands.FAVORITES_ALBUMS), value);
                    break;
                case MPD_FAVORITE_ARTIST:
                    data = MPDInterface.mInstance.getTracks("listplaylistinfo " + quote(MPDCommands.FAVORITES_ARTISTS), value);
                    break;
                default:
                    data = MPDInterface.mInstance.getTracks("search title " + quote(value) + window(start, end), value);
                    break;
            }
            boolean windowed = start >= 0 && end > start
                    && (MPDCommands.MPD_SEARCH_TYPE.MPD_SEARCH_TRACK == type || MPDCommands.MPD_SEARCH_TYPE.MPD_ARTIST_TRACK == type);
            data.setNotMore(!windowed || data.size() < end - start);
            return data;
        });
    }

    /**
     * Keeps the names that contain the text, ignoring case (MPD's own filters match case).
     */
    private static void keepMatching(List<? extends MPDFileEntry> list, String text) {
        if (list == null || TextUtils.isEmpty(text)) return;
        String lower = text.toLowerCase(Locale.ROOT);
        Iterator<? extends MPDFileEntry> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().getPath().toLowerCase(Locale.ROOT).contains(lower)) iterator.remove();
        }
    }

    private static String quoteFilter(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    public static void getCurrentPlaylist(MPDResponseFileList response) {
        getHandler().post(() -> {
            try {
                List<MPDFileEntry> list = MPDInterface.mInstance.getCurrentPlaylist();
                response.sendFileList(list, 0, list.size(), list.size(), null);
            } catch (MPDException ignored) {
            }
        });
    }

    public static void getStatistics(MPDResponseServerStatistics response) {
        getHandler().post(() -> {
            try {
                response.sendServerStatistics(MPDInterface.mInstance.getServerStatistics());
            } catch (MPDException ignored) {
            }
        });
    }

    /**
     * Rescans a part of the library; a leading "#" is dropped, an empty path rescans all.
     */
    public static void updateDatabase(String path) {
        String target = path == null ? "" : path;
        if (target.startsWith("#")) target = target.substring(1);
        run(commands(TextUtils.isEmpty(target) ? "update" : "update " + quote(target)), null);
    }

    /**
     * Sends a command line as it is. Removing a file from a stored playlist
     * (MPD_COMMAND_PLAYLIST_REMOVE_Url) is turned into the positions it has there.
     */
    public static void vitCommand(String command, VitResponseError response) {
        run(response, () -> {
            List<String> args = arguments(command);
            if (args.size() == 3 && "playlistdelete".equals(args.get(0)) && !args.get(2).matches("\\d+")) {
                MPDInterface.mInstance.removeFromPlaylist(args.get(1), args.get(2));
            } else {
                MPDInterface.mInstance.sendCommand(command);
            }
        });
    }

    /**
     * Splits a command line into its words, unquoting quoted ones.
     */
    static List<String> arguments(String command) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (quoted) {
                if (c == '\\' && i + 1 < command.length()) {
                    word.append(command.charAt(++i));
                } else if (c == '"') {
                    quoted = false;
                } else {
                    word.append(c);
                }
            } else if (c == '"') {
                quoted = true;
                if (word == null) word = new StringBuilder();
            } else if (c == ' ') {
                if (word != null) args.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
            }
        }
        if (word != null) args.add(word.toString());
        return args;
    }

    // --- playing ---

    public static void playAlbum(String album, int position, VitResponseError response) {
        run(commands("clear", "findadd album " + quote(album), "play " + position), response);
    }

    public static void playAlbum(String album, int position) {
        playAlbum(album, position, null);
    }

    public static void playArtist(String artist, int position, VitResponseError response) {
        run(commands("clear", "findadd artist " + quote(artist), "play " + position), response);
    }

    public static void playArtist(String artist, int position) {
        playArtist(artist, position, null);
    }

    /**
     * Replaces the queue with the tracks of a folder listing and plays the given one.
     */
    public static void playDir(ArrayList<MPDFileEntry> entries, String path, VitResponseError response) {
        ArrayList<String> commands = commands("clear");
        int index = 0, play = 0;
        for (MPDFileEntry entry : entries) {
            if (entry instanceof MPDTrack) {
                if (TextUtils.equals(path, entry.getPath())) play = index;
                commands.add("add " + quote(entry.getPath()));
                index++;
            }
        }
        commands.add("play " + play);
        run(commands, response);
    }

    /**
     * Replaces the queue with a folder and everything below it.
     */
    public static void playDir(String path, VitResponseError response) {
        run(commands("clear", "add " + quote(path), "play 0"), response);
    }

    public static void playPlaylist(String name, int position, VitResponseError response) {
        run(commands("clear", "load " + quote(name), "play " + position), response);
    }

    /**
     * The count of the caller's list is not needed: the whole playlist is loaded.
     */
    public static void playPlaylist(String name, int position, int count, VitResponseError response) {
        playPlaylist(name, position, response);
    }

    public static void playPlaylist(String name, int position) {
        playPlaylist(name, position, null);
    }

    public static void playPlaylist(String name, int position, int count) {
        playPlaylist(name, position, null);
    }

    /**
     * Adds a file or stream at the end of the queue and plays it.
     */
    public static void playSong(String url) {
        run(null, () -> {
            int id = MPDInterface.mInstance.addId(url, -1);
            MPDInterface.mInstance.sendCommand("playid " + id);
        });
    }

    /**
     * Puts a file or stream right after the playing song and plays it.
     */
    public static void playSongInsert(String url, VitResponseError response) {
        run(response, () -> {
            int id = MPDInterface.mInstance.addId(url, nextPosition());
            MPDInterface.mInstance.sendCommand("playid " + id);
        });
    }

    public static void playSongInsert(String url) {
        playSongInsert(url, null);
    }

    // --- queue ---

    public static void queueAddUrl(String url, boolean next, VitResponseError response) {
        run(response, () -> MPDInterface.mInstance.addId(url, next ? nextPosition() : -1));
    }

    public static void queueAddUrl(String url) {
        queueAddUrl(url, false, null);
    }

    public static void queueAddNextUrl(String url) {
        queueAddUrl(url, true, null);
    }

    /**
     * Adds one track of a cue sheet, by its index there.
     */
    public static void queueAddCueUrl(String cuePath, int index, boolean next, VitResponseError response) {
        run(response, () -> {
            int position = next ? nextPosition() : -1;
            MPDInterface.mInstance.sendCommand("load " + quote(cuePath) + " " + index + ":" + (index + 1)
                    + (position < 0 ? "" : " " + position));
        });
    }

    public static void queueAddCueUrl(String cuePath, int index, boolean next) {
        queueAddCueUrl(cuePath, index, next, null);
    }

    public static void queueAddAlbum(String album) {
        run(commands("findadd album " + quote(album)), null);
    }

    public static void queueAddPlaylist(String name) {
        run(commands("load " + quote(name)), null);
    }

    public static void queueClear() {
        run(commands("clear"), null);
    }

    public static void removeSongFromCurrentPlaylist(int index) {
        run(commands("delete " + index), null);
    }

    /**
     * Removes the songs from start to last, both included.
     */
    public static void removeSongRangeFromCurrentPlaylist(int start, int last) {
        if (last < start) return;
        run(commands("delete " + start + ":" + (last + 1)), null);
    }

    // --- stored playlists ---

    /**
     * Creates an empty stored playlist; an existing name fails with MPDException.playlistAlready.
     */
    public static void playlistCreate(String name, VitResponseError response) {
        run(response, () -> {
            VitFilesData playlists = MPDInterface.mInstance.getSavedPlaylists();
            for (MPDFileEntry entry : playlists.getList()) {
                if (TextUtils.equals(name, entry.getPath())) {
                    throw new MPDException(MPDException.playlistAlready);
                }
            }
            // MPD has no command for an empty playlist: one entry is added and deleted again.
            MPDInterface.mInstance.sendCommands(commands("playlistadd " + quote(name) + " " + quote("http://localhost/"),
                    "playlistdelete " + quote(name) + " 0"));
        });
    }

    public static void playlistRename(String name, String newName, VitResponseError response) {
        run(commands("rename " + quote(name) + " " + quote(newName)), response);
    }

    public static void playlistRemove(String name) {
        run(commands("rm " + quote(name)), null);
    }

    public static void playlistAddUrl(String name, String url) {
        run(commands("playlistadd " + quote(name) + " " + quote(url)), null);
    }

    public static void playlistAddAlbum(String name, String album) {
        run(commands("searchaddpl " + quote(name) + " " + quote("(album == " + quoteFilter(album) + ")")), null);
    }

    /**
     * Removes every entry of the file from the stored playlist.
     */
    public static void playlistRemoveUrl(String name, String url) {
        run(null, () -> MPDInterface.mInstance.removeFromPlaylist(name, url));
    }

    public static void playlistRemoveUrl(String name, String url, int cueIndex) {
        playlistRemoveUrl(name, url);
    }

    /**
     * Adds the selected entries to the favorites, a playlist or the queue, or removes them from
     * the favorites. A folder stands for everything below it, a cue sheet for its tracks.
     */
    public static void vitMultipleOperate(VitResponseFileList response, VitMultipleLoader.MULTIPLE_TYPE type,
                                          String name, ArrayList<MPDFileEntry> list) {
        query(response, name, () -> {
            ArrayList<MPDFileEntry> selected = new ArrayList<>();
            for (MPDFileEntry entry : list) {
                if (entry.isMultiple()) selected.add(entry);
            }
            if (VitMultipleLoader.MULTIPLE_TYPE.FAVORITE_REMOVE == type) {
                for (MPDFileEntry entry : selected) {
                    String url = entry instanceof MPDTrack ? ((MPDTrack) entry).getFavoriteInfo() : entry.getPath();
                    MPDInterface.mInstance.removeFromPlaylist(MPDCommands.FAVORITES_TRACKS, url);
                }
                return new VitFilesData(name);
            }
            ArrayList<String> commands = new ArrayList<>();
            for (MPDFileEntry entry : selected) {
                String uri = entry instanceof MPDTrack ? ((MPDTrack) entry).getFavoriteInfo() : entry.getPath();
                boolean cue = entry instanceof MPDDirectory && ((MPDDirectory) entry).isPlaylist();
                switch (type) {
                    case FAVORITE_ADD:
                        commands.add("playlistadd " + quote(MPDCommands.FAVORITES_TRACKS) + " " + quote(uri));
                        break;
                    case PLAYLIST:
                        commands.add("playlistadd " + quote(name) + " " + quote(uri));
                        break;
                    default:
                        commands.add((cue ? "load " : "add ") + quote(uri));
                        break;
                }
            }
            MPDInterface.mInstance.sendCommands(commands);
            if (VitMultipleLoader.MULTIPLE_TYPE.FAVORITE_ADD == type) {
                VitApplication.changeFavoriteTracks(selected);
            }
            return new VitFilesData(name);
        });
    }
}
