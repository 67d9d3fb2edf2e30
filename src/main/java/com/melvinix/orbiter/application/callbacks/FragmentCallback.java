/*
 * Lets a fragment ask its host to set the title bar in several forms, each with optional back,
 * search, menu or bottom-bar controls. It can also ask the host to open a directory, switch to
 * another fragment by name, or hide the small player.
 */
package com.melvinix.orbiter.application.callbacks;

import androidx.fragment.app.Fragment;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;

public interface FragmentCallback {
    void setupTitle(int titleRes, int titleStyle);

    void setupTitle(int titleRes);

    void setupTitleBack(int titleRes);

    void setupTitleFavorite(String subtitle, Boolean showBackButton);

    void setupTitle(String subtitle, boolean showBackButton);

    void setupTitleSearch(int titleRes, boolean showBackButton, String searchHint, boolean showMenuButton);

    void setupTitleSearch(int titleRes, boolean showBackButton, String searchHint, boolean showMenuButton, boolean showBottomBar);

    void setupTitleSearch(int titleRes, boolean showBackButton, String searchHint);

    void openPath(MPDDirectory directory);

    void toFragment(Fragment fragment, String name);

    void hidePlayerSmall(boolean hide);
}
