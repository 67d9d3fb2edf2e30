/*
 * Artist details page opened from the search results. It marks itself as search mode when it
 * attaches, and each time it resumes it shows the artist title and favorite state through the host
 * callback.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class VitSearchArtistDetailsFragment extends VitArtistBaseFragment {

    public static VitSearchArtistDetailsFragment newInstance(String artist) {
        VitSearchArtistDetailsFragment fragment = new VitSearchArtistDetailsFragment();
        Bundle bundle = new Bundle();
        // This key string is the same one VitSearchArtistTracksFragment uses as ARG_TITLE.
        bundle.putString("ARG_ARTIST_TITLE", artist);
        fragment.setArguments(bundle);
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
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, so the flag is already true before the fragment is created and shown.
        isSearch = true;
    }

}
