/*
 * Callback with two hooks: switch fragment by an int type index, and signal that data is finished.
 */
package com.melvinix.orbiter.vit.tunein.listener;

public interface ListenerHomeClick {

    void switchFragment(int indexType);

    void dataFinish();
}
