/*
 * Single callback reporting a playlist change by its id and name.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerQobuzPlaylistChange {

    void onChange(String id, String name);

}
