/*
 * Click callbacks for a home screen: a header click carries the parent id and its JSON object,
 * while two item-click overloads carry the item and its index, the second also a list of related
 * items.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;

import java.util.List;

public interface ListenerAmazonHomeClick {

    void onHeadClick(int parentId, JsonAmazon json);

    void onItemClick(int parentId, InfoAmazonItem info, int index);

    void onItemClick(int parentId, InfoAmazonItem info, int index, List<InfoAirableItem> list);

}
