/*
 * Generic callback reporting a tapped list item together with its adapter position.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerTidalItemClick<T> {
	void itemClick(int position, T item);
}
