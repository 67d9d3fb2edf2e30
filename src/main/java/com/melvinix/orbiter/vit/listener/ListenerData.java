/*
 * Single callback that hands a boolean result back to the implementer.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerData {

    void onResult(boolean result);

}
