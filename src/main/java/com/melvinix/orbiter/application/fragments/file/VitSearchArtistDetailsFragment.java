/*
 * Opens the artist detail page from the search results by reusing the artist base page. It marks
 * itself as a search page once attached. On each resume it passes the artist title and favorite
 * state to the host callback.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.content.Context;
import android.os.Bundle;

public class VitSearchArtistDetailsFragment extends VitArtistBaseFragment {

    public static VitSearchArtistDetailsFragment newInstance(String artistTitle) {

        VitSearchArtistDetailsFragment fragment = new VitSearchArtistDetailsFragment();

        Bundle args = new Bundle();
        args.putString("ARG_ARTIST_TITLE", artistTitle);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitleFavorite(mArtistTitle, isFavorite);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isSearch = true;
    }
}
