/*
 * Playlist entry that keeps its own track count field, so getTracks does not fall back to the
 * content collection size as the parent's version does.
 */
package com.melvinix.orbiter.vit.info.tidal;

import android.content.Context;
import android.text.TextUtils;

import com.melvinix.orbiter.R;

public class InfoTidalPlaylist extends InfoTidalTrackParent {

    private String tracks;

    @Override
    public String getTracks() {
        return tracks;
    }

    @Override
    public String getTracksStr(Context context) {
        if (!TextUtils.isEmpty(tracks)) {
            // A non-empty count gets the localized label as a prefix. A null or empty count is
            // returned unchanged.
            return context.getString(R.string.vit_tidal_new_track) + " " + tracks;
        } else {
            return tracks;
        }
    }

    @Override
    public void setTracks(String tracks) {
        this.tracks = tracks;
    }

}
