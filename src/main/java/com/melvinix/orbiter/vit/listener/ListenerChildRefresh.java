/*
 * Two no-argument callbacks, one signalling a refresh and one signalling completion.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerChildRefresh {

    void onFinish();

    void onRefresh();

}
