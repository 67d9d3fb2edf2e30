/*
 * A single callback that asks the implementer to reload its data.
 */
package com.melvinix.orbiter.vit.sony.listener;

public interface ListenerDataRefresh {
    void dataRefresh();
}
