/*
 * Home-screen section that lists mixes through a new AdapterTidalMixes, and its heading is chosen
 * from the home type.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.View;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalHomeType;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

class HolderHomeMixes extends HolderHomeParent {
    HolderHomeMixes(@NonNull View itemView, int type, ListenerTidalHomeClick listener) {
        super(itemView, type, new AdapterTidalMixes(true, listener), listener);
    }

    /**
     * Only PLAYLISTS and MINE get a heading; every other ordinal returns 0, which is not a string
     * resource.
     */
    @Override
    int setTitle(int type) {
        if (EnumTidalHomeType.PLAYLISTS.ordinal() == type)
            return R.string.vit_tidal_playlists_mixes;
        if (EnumTidalHomeType.MINE.ordinal() == type)
            return R.string.vit_tidal_my_mixes;

        return 0;
    }
}
