package com.melvinix.orbiter.mpdservice.mpdprotocol;

/**
 * Builds the MPD protocol command lines the app sends. Arguments are quoted and escaped.
 */
public class MPDCommands {

    public enum MPD_SEARCH_TYPE {
        MPD_SEARCH_TRACK,
        MPD_SEARCH_ALBUM,
        MPD_SEARCH_ARTIST,
        MPD_ARTIST_ALBUM,
        MPD_ARTIST_TRACK,
        MPD_FAVORITE_TRACK,
        MPD_FAVORITE_ALBUM,
        MPD_FAVORITE_ARTIST
    }

    public static final String FAVORITES_TRACKS = ".silentangel_favorites_tracks";
    public static final String FAVORITES_ALBUMS = ".silentangel_favorites_albums";
    public static final String FAVORITES_ARTISTS = ".silentangel_favorites_artists";

    /**
     * Quotes an argument: "a \"b\" c".
     */
    public static String quote(String argument) {
        if (argument == null) argument = "";
        return "\"" + argument.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static String MPD_COMMAND_GET_ALBUMART(String path, int offset) {
        return "albumart " + quote(path) + " " + offset;
    }

    public static String MPD_COMMAND_READ_PICTURE(String path, int offset) {
        return "readpicture " + quote(path) + " " + offset;
    }

    /**
     * Removes every entry with the given file from a stored playlist. MPD deletes by position, so
     * MPDInterface turns this line into positions before sending it.
     */
    public static String MPD_COMMAND_PLAYLIST_REMOVE_Url(String playlist, String url) {
        return "playlistdelete " + quote(playlist) + " " + quote(url);
    }
}
