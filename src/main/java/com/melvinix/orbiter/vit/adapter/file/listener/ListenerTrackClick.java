/*
 * Receives track row taps, split into plain item taps and menu taps, with position and track.
 */
package com.melvinix.orbiter.vit.adapter.file.listener;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;

public interface ListenerTrackClick {
    void itemClick(int layoutPosition, MPDTrack track);
    void menuClick(int layoutPosition, MPDTrack track);
}
