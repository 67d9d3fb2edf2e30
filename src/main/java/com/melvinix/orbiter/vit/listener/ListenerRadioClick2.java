/*
 * Radio list callbacks for selecting an entry or opening its more action.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.InfoRadio;

public interface ListenerRadioClick2 {

    void itemClick(int playId, InfoRadio info);

    void moreClick(int playId, InfoRadio info);

}
