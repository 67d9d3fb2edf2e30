/*
 * Home-screen section that lists albums: it gives HolderHomeParent a new AdapterTidalAlbum and
 * picks the section heading from the home type.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.View;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalHomeType;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

class HolderHomeAlbum extends HolderHomeParent {
    HolderHomeAlbum(@NonNull View itemView, int type, ListenerTidalHomeClick listener) {
        super(itemView, type, new AdapterTidalAlbum(true, listener), listener);
    }

    /**
     * Maps an EnumTidalHomeType ordinal to a heading string resource. Any type not listed, such as
     * HOME, returns 0, which is not a valid resource id.
     */
    @Override
    int setTitle(int type) {
        if (EnumTidalHomeType.NEW.ordinal() == type)
            return R.string.vit_tidal_new_albums;
        if (EnumTidalHomeType.RISING.ordinal() == type)
            return R.string.vit_tidal_rising_albums;
        if (EnumTidalHomeType.MASTERS.ordinal() == type)
            return R.string.vit_tidal_masters_albums;
        if (EnumTidalHomeType.GENRES.ordinal() == type)
            return R.string.vit_tidal_genres_top_albums;
        if (EnumTidalHomeType.MINE.ordinal() == type)
            return R.string.vit_tidal_my_albums;

        return 0;
    }
}
