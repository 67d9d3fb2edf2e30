/*
 * Callback that passes a clicked adapter item's position and its data.
 */
package com.melvinix.orbiter.vit.sony.listener;

public interface ListenerAdapterClick<T> {
    void itemClick(int position, T data);
}
