/*
 * Click callbacks for an item with an id; track clicks also pass the row position.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

public interface ListenerAirableQobuzClick {
    void onViewClick(InfoAirableItem info, int id);
    void onTrackClick(int position, InfoAirableItem info, int id);
}
