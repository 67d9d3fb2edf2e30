package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

/**
 * Called when a track is tapped; albumPosition and trackPosition locate the tapped track.
 */
public interface ListenerTidalTrackClick {
    /**
     * Called when a track is clicked.
     *
     * @param albumPosition   album position
     * @param infoAirableItem clicked item
     * @param trackPosition   track position
     */
    void onTrackClick(int albumPosition, InfoAirableItem infoAirableItem, int trackPosition);
}
