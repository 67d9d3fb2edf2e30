/*
 * Callback for a click on a guide list item, with its position and data.
 */
package com.melvinix.orbiter.vit.find;

public interface ListenerGuideClick {

    void itemClick(int pos, InfoGuide infoGuide);
}
