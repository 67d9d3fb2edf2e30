/*
 * Callback receiving a filter string when a filter view is clicked.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

public interface ListenerAirableFilter {
    void onViewClick(String filter);
}
