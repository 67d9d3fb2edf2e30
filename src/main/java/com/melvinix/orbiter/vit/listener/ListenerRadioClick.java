/*
 * Single callback passing the play id and base info of a clicked radio entry.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.InfoRadioBase;

public interface ListenerRadioClick {

    void itemClick(int playId, InfoRadioBase info);

}
