/*
 * Single-method callback that hands over the clicked InfoAirableItem.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

public interface ListenerAirableQobuzClick2 {
    void onClick(InfoAirableItem item);
}
