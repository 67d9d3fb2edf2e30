/*
 * Callback receiving a clicked item's position, its item data and a button index.
 */
package com.melvinix.orbiter.vit.airable_amazon.listener;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

public interface ListenerAmazonClick {

    void onItemClick(int position, InfoAirableItem itemInfo, int btnIndex);

}
