/*
 * Fragment callbacks for a swipe refresh from a cursor, and for an item click.
 */
package com.melvinix.orbiter.vit.sony.listener;

public interface ListenerFragmentClick<T> {
    void swipeRefresh(int cursor);

    void itemClick(int index, T data);
}
