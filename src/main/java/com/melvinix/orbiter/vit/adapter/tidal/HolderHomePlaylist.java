/*
 * Row holder for playlist rows, bound to a horizontal AdapterTidalPlaylist. It only supplies the
 * title resource, which for some pagers depends on the row's layout position.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalHomeType;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

class HolderHomePlaylist extends HolderHomeParent {

    HolderHomePlaylist(View itemView,
                       int pagerIndex,
                       ListenerTidalHomeClick listener) {
        super(itemView, pagerIndex, new AdapterTidalPlaylist(true, listener), listener);
    }

    @Override
    int setTitle(int homeType) {
        if (EnumTidalHomeType.NEW.ordinal() == homeType) {
            return R.string.vit_tidal_new_playlists;
        }
        if (EnumTidalHomeType.RISING.ordinal() == homeType) {
            if (getLayoutPosition() == 1) {
                return R.string.vit_tidal_rising_playlists_international;
            }
            return R.string.vit_tidal_rising_playlists;
        }
        if (EnumTidalHomeType.MASTERS.ordinal() == homeType) {
            return R.string.vit_tidal_masters_playlists;
        }
        if (EnumTidalHomeType.PLAYLISTS.ordinal() == homeType) {
//            0 play
//            1 Exclusive
//            2 mixes
            int index = getLayoutPosition();
            if (index == 1) {
                return R.string.vit_tidal_playlists_exclusive;
            }
            if (index == 2) {
                return R.string.vit_tidal_playlists_mixes;
            }
            return R.string.vit_tidal_playlists_recommended;
        }
        if (EnumTidalHomeType.GENRES.ordinal() == homeType) {
            return R.string.vit_tidal_genres_top_playlists;
        }
        if (EnumTidalHomeType.MINE.ordinal() == homeType) {
            if (1 == getLayoutPosition()) {
                return R.string.vit_tidal_my_mixes;
            }
            return R.string.vit_tidal_my_playlists;
        }
        return 0;
    }
}
