/*
 * Callback for a home-screen click, giving its position, EnumMain target and title resource.
 */
package com.melvinix.orbiter.vit.car.listener;

import com.melvinix.orbiter.vit.tools.EnumMain;

public interface ListenerCarHome {
    void btnClick(int position, EnumMain main, int titleRes);
}
