/*
 * Receives taps on artist rows as row position plus artist name.
 */
package com.melvinix.orbiter.vit.adapter.file.listener;

public interface ListenerArtistClick {

    void itemClick(int layoutPosition, String artist);
}
