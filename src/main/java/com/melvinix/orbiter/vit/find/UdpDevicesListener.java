/*
 * Callback pair for UDP device discovery: the whole scanned list, or a single matched device.
 */
package com.melvinix.orbiter.vit.find;

import com.melvinix.orbiter.vit.info.InfoDevices;

import java.util.ArrayList;

public interface UdpDevicesListener {

    void receiveList(ArrayList<InfoDevices> list);

    void matchDevice(InfoDevices device);
}
