/*
 * Callbacks for a nested release list; both carry the outer and inner positions plus the album.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;

public interface ListenerQobuzReleasesClick {

    void onViewClick(int parentPosition, int position, InfoQobuzAlbum album);

    void onAlbumClick(int parentPosition, int position, InfoQobuzAlbum album);

}
