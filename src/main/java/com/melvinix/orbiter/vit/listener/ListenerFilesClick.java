/*
 * Click callbacks for a file list: directories and tracks arrive as protocol objects with a play
 * id, plain files as an id, link and type, plus a boolean header toggle.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;

public interface ListenerFilesClick {

    void dirClick(int playId, MPDDirectory directory);

    void fileClick(int id, String link, int type);

    void trackClick(int playId, MPDTrack track, int type);

    void headClick(boolean checked);

}
