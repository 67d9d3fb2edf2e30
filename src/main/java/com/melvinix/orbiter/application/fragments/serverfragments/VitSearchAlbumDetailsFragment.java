/*
 * Album detail page opened from search results: it stores the album path under ARG_ALBUM_TITLE,
 * sets isSearch in onAttach (which runs before any view is created), and on each resume sets the
 * title from mAlbumTitle with no favorite value.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class VitSearchAlbumDetailsFragment extends VitAlbumBaseFragment {

    public static VitSearchAlbumDetailsFragment newInstance(String path) {
        VitSearchAlbumDetailsFragment detailsFragment = new VitSearchAlbumDetailsFragment();
        Bundle args = new Bundle();
        args.putString("ARG_ALBUM_TITLE", path);
        detailsFragment.setArguments(args);
        return detailsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitleFavorite(mAlbumTitle, null);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isSearch = true;
    }
}
