/*
 * Track list callbacks: a parent view click with its parent info, and a track click with parent
 * index, track and type.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrackParent;

public interface ListenerQobuzTrackClick {

    void onViewClick(InfoQobuzTrackParent info, int type);

    void onTrackClick(int parent, InfoQobuzTrack info, int type);

}
