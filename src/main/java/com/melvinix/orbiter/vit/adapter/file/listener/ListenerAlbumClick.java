/*
 * Callback for album rows: a plain tap and a menu tap, each with row position and album.
 */
package com.melvinix.orbiter.vit.adapter.file.listener;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;

public interface ListenerAlbumClick {
    void itemClick(int layoutPosition, VitAlbum album);
    void menuClick(int layoutPosition, VitAlbum album);
}
