/*
 * Callback that receives the chosen sort value as a string.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter;

public interface ListenerAirableClickSort {
    void onClick(String sort);
}
