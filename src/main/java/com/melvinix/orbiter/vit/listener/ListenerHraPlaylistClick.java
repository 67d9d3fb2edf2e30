/*
 * Single callback reporting a click on a playlist entry with its info.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.InfoHraPlaylist;

public interface ListenerHraPlaylistClick {

    void itemClick(int playId, InfoHraPlaylist info);

}
