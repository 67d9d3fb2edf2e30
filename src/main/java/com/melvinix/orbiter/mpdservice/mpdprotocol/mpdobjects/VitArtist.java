/*
 * Treats an artist name as a file entry, using that name both as its section title and as the key
 * for the favorite lookup.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import com.melvinix.orbiter.VitApplication;

public class VitArtist extends MPDFileEntry {

    public VitArtist(String artistTrackName) {
        super(artistTrackName);
    }

    @Override
    public String getSectionTitle() {
        return mPath;
    }
    public boolean isFavorite() {
        return VitApplication.isFavoriteArtist(this.mPath);
    }
}
