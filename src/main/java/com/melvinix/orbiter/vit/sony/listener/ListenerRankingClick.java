/*
 * Adds a swipe refresh taking a cursor to the ranking click callbacks.
 */
package com.melvinix.orbiter.vit.sony.listener;

public interface ListenerRankingClick extends ListenerAdapterRankingClick{
    void swipeRefresh(int cursor);
}
