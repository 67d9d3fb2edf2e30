/*
 * Single callback reporting the position of a clicked item.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerItemClick {

    void itemClick(int position);

}
