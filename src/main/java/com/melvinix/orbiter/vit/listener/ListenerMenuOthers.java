/*
 * Single callback passing a device entry together with an int type.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.InfoDevices;

public interface ListenerMenuOthers {

    void itemClick(int type, InfoDevices info);

}
