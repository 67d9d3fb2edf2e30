/*
 * Callbacks for opening a user playlist entry or pressing its play button, each receiving the
 * entity.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.HraMyPlaylistEntity;

public interface ListenerHraMyPlaylistClick {

    void itemClick(int playId, HraMyPlaylistEntity info);

    void playBtnClick(int playId, HraMyPlaylistEntity info);

}
