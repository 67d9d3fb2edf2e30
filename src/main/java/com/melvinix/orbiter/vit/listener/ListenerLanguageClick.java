/*
 * Single callback reporting a clicked language row's position and its tag string.
 */
package com.melvinix.orbiter.vit.listener;

public interface ListenerLanguageClick {

    void itemClick(int position, String tag);

}
