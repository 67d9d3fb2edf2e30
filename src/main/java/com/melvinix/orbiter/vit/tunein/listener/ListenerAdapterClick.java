package com.melvinix.orbiter.vit.tunein.listener;

import com.melvinix.orbiter.vit.tunein.info.InfoStation;

/**
 * Row click passes isPlay alongside the station; the separate button click carries only
 * position and station.
 */
public interface ListenerAdapterClick {

    void itemClick(int position, InfoStation info, boolean isPlay);
    void btnClick(int position, InfoStation info);
}
