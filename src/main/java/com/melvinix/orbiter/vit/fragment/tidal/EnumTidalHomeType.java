/*
 * Sections of a home screen, each holding only the string resource id that getTitle returns as its
 * label; values() and ordinal() follow the declaration order, HOME through MINE.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import com.melvinix.app_base.R;

public enum EnumTidalHomeType {
    HOME(R.string.vit_tidal_home_airable),
    NEW(R.string.vit_tidal_new_airable),
    RISING(R.string.vit_tidal_rising_airable),
    MASTERS(R.string.vit_tidal_masters_airable),
    PLAYLISTS(R.string.vit_tidal_playlists_airable),
    GENRES(R.string.vit_tidal_genres_airable),
    MINE(R.string.vit_tidal_my_favorite_airable);

    private final int title;

    EnumTidalHomeType(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
