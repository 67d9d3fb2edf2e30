/*
 * Home list callbacks: an item click with parent id and index, and a header click for that parent.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

public interface ListenerTidalHomeClick {

    void onItemClick(int parentId, InfoAirableItem info, int index);

    void onHeadClick(int parentId, InfoAirableItem info);

}
