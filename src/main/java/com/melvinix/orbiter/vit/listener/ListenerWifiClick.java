/*
 * Single callback reporting a Wi-Fi entry's position and info for a share action.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.InfoWifi;

public interface ListenerWifiClick {

    void shareClick(int position, InfoWifi info);

}
