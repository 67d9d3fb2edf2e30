/*
 * Callbacks for a ranking list: a click or menu click on a track inside an entry, given both
 * indexes, and the entry's more action.
 */
package com.melvinix.orbiter.vit.sony.listener;

import com.melvinix.orbiter.vit.sony.info.InfoRankingItem;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;

public interface ListenerAdapterRankingClick {
    void trackItemClick(int index, InfoRankingItem infoRankingItem, int trackIndex, InfoTrack info);

    void trackMenuClick(int index, InfoRankingItem infoRankingItem, int trackIndex, InfoTrack info);

    void moreClick(int index, InfoRankingItem infoRankingItem);
}
