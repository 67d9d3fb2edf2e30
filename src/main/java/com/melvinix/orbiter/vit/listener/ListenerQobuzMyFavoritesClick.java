/*
 * Favorites click callbacks, one per content kind (artist, album and track), each passing the list
 * position, the clicked object and an int type.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;

public interface ListenerQobuzMyFavoritesClick {

    void onArtistsClick(int position, InfoQobuzArtist artist, int type);

    void onAlbumClick(int position, InfoQobuzAlbum album, int type);

    void onTrackClick(int position, InfoQobuzTrack track, int type);

}
