/*
 * Share list callbacks to start adding, edit with new name and directory text, reconnect, and
 * browse an existing entry.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.InfoSmb;

public interface ListenerSmbClick {

    void toAdd();

    void edit(int position, InfoSmb info, CharSequence name, CharSequence dir);

    void reconnect(int position, InfoSmb info);

    void browse(int position, InfoSmb info);

}
