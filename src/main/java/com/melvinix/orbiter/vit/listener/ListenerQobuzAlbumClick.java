/*
 * Generic callbacks for an item click and a play-button click, each keyed by an int.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerQobuzAlbumClick<T> {

    void itemClick(int key, T info);

    void playBtnClick(int key, T info);

}
