/*
 * Lists the Qobuz home sections, each pairing a constant with the string resource id that getTitle
 * returns to label that section.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import com.melvinix.app_base.R;

public enum EnumQobuzHomeType {
    DISCOVER(R.string.vit_qobuz_discover),
    PLAYLISTS(R.string.vit_qobuz_my_playlists),
    FAVORITES(R.string.vit_qobuz_my_favorites),
    PURCHASES(R.string.vit_qobuz_purchases);

    private final int title;
    EnumQobuzHomeType(int title) {
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
