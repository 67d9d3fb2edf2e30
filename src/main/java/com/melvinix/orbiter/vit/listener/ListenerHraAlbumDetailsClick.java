/*
 * Click callbacks for an album detail list: a track row and its more button receive the track
 * info, and a parent view click receives the parent info.
 */
package com.melvinix.orbiter.vit.listener;

import android.view.View;

import com.melvinix.orbiter.vit.info.InfoHraTrack;
import com.melvinix.orbiter.vit.info.InfoHraTrackParent;

public interface ListenerHraAlbumDetailsClick {

    void onMoreClick(int playId, InfoHraTrack info);

    void onItemClick(View view, int playId, InfoHraTrack info);

    void onViewClick(View view, InfoHraTrackParent info);

}
