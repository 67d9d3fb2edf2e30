/*
 * Single callback reporting a click on a genre entry with its play id.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.InfoHraGenre;

public interface ListenerHraGenresClick {

    void itemClick(int playId, InfoHraGenre info);

}
