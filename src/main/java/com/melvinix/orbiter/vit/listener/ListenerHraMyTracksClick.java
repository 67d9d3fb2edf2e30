/*
 * Track row callbacks for menu, item and trash clicks, identified only by play id.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerHraMyTracksClick {

    void menuClick(int playId);

    void itemClick(int playId);

    void trashClick(int playId);

}
