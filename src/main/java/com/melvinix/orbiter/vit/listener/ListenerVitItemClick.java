/*
 * Generic single callback delivering a clicked item of type T with an int key.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerVitItemClick<T> {

    void itemClick(int key, T info);

}
