/*
 * Title-only row holder built on HolderHomeParent with no inner adapter. The base binding shows
 * the progress, empty and failure states but never fills a list.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalHomeType;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;

class HolderHomeTrackHead extends HolderHomeParent {

    HolderHomeTrackHead(View itemView, int pagerIndex,
                        ListenerTidalHomeClick listener) {
        super(itemView, pagerIndex, null, listener);
    }

    @Override
    int setTitle(int homeType) {
        int title = R.string.vit_tidal_new_tracks;
        if (EnumTidalHomeType.RISING.ordinal() == homeType) {
            title = R.string.vit_tidal_rising_tracks;
        } else if (EnumTidalHomeType.GENRES.ordinal() == homeType) {
            title = R.string.vit_tidal_genres_top_tracks;
        } else if (EnumTidalHomeType.MINE.ordinal() == homeType) {
            title = R.string.vit_tidal_my_tracks;
        }
        return title;
    }
}
