/*
 * Lets a caller ask for the playlist with a given name to be opened.
 */
package com.melvinix.orbiter.application.callbacks;

public interface PlaylistCallback {

    void openPlaylist(String playlistName);

}
