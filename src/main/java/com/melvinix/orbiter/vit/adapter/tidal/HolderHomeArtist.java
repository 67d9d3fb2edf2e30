/*
 * Home-screen section that lists artists through a new AdapterTidalArtist, with a heading that
 * depends on the home type.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.View;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalHomeType;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

class HolderHomeArtist extends HolderHomeParent {

     HolderHomeArtist(@NonNull View itemView, int type, ListenerTidalHomeClick listener) {
        super(itemView, type, new AdapterTidalArtist(true, listener), listener);
    }

    /**
     * HOME gets 0, which is no string resource, and every other ordinal gets the my-artists
     * heading.
     */
    @Override
    int setTitle(int type) {
        if (EnumTidalHomeType.HOME.ordinal() == type)
            return 0;
        return R.string.vit_tidal_my_artists;
    }
}
