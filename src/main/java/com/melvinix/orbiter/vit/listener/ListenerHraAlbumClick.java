/*
 * Callbacks for selecting an album entry or pressing its play button.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.InfoHraAlbum;

public interface ListenerHraAlbumClick {

    void itemClick(int playId, InfoHraAlbum info);

    void playBtnClick(int playId, InfoHraAlbum info);

}
