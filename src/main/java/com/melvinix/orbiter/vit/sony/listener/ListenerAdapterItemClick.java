/*
 * Adds a menu-click callback to the item click; both carry an InfoTrack.
 */
package com.melvinix.orbiter.vit.sony.listener;

import com.melvinix.orbiter.vit.sony.info.InfoTrack;

public interface ListenerAdapterItemClick extends ListenerAdapterClick<InfoTrack> {
    void menuClick(int position, InfoTrack data);
}
