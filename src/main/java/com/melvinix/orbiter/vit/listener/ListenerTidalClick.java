/*
 * Single callback passing the clicked item's info to the implementer.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

public interface ListenerTidalClick {

    void onClick(InfoAirableItem info);

}
