/*
 * Receives browser taps: header with a directories flag, directory rows, and file rows with URI
 * and flag.
 */
package com.melvinix.orbiter.vit.adapter.file.listener;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;

public interface ListenerMpdClick {

    void headClick(boolean isDirs);
    void dirClick(int layoutPosition, MPDDirectory dirObject);
    void fileClick(int layoutPosition, String uri, int flag);
}
