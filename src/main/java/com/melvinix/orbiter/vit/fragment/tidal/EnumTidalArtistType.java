/*
 * Tabs of an artist page, each pairing a string resource for its title with the EnumTidalTrackType
 * it maps to. ALBUMS and SINGLES both map to ALBUM, and TRACKS and ARTISTS both map to ARTIST.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import com.melvinix.app_base.R;

public enum EnumTidalArtistType {
    TRACKS(R.string.vit_tidal_artist_tracks, EnumTidalTrackType.ARTIST),
    ALBUMS(R.string.vit_tidal_artist_albums, EnumTidalTrackType.ALBUM),
    SINGLES(R.string.vit_tidal_artist_singles, EnumTidalTrackType.ALBUM),
    ARTISTS(R.string.vit_tidal_artist_artists, EnumTidalTrackType.ARTIST);

    private final int title;
    private final EnumTidalTrackType type;

    EnumTidalArtistType(int title, EnumTidalTrackType type) {
        this.title = title;
        this.type = type;
    }

    public int getTitle() {
        return title;
    }

    public EnumTidalTrackType getType() {
        return type;
    }
}
