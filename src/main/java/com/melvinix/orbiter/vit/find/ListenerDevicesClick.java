package com.melvinix.orbiter.vit.find;

import com.melvinix.orbiter.vit.info.InfoDevices;

/**
 * Taps on a row of the device list: the row itself, or its hotspot (AP) button.
 */
public interface ListenerDevicesClick {

    void itemClick(int pos, InfoDevices device);

    void apClick(int pos, InfoDevices device);
}
