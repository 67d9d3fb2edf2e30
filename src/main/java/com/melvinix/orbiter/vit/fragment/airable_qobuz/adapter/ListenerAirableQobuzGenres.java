/*
 * Callback that receives a list of InfoQobuzGenre entries through select.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzGenre;

import java.util.ArrayList;

public interface ListenerAirableQobuzGenres {
    void select(ArrayList<InfoQobuzGenre> infos);
}
