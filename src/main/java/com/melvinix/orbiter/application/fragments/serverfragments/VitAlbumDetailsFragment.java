package com.melvinix.orbiter.application.fragments.serverfragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Album view used outside search. isSearch is set to false, so the album layout with the path
 * title is inflated.
 */
public class VitAlbumDetailsFragment extends VitAlbumBaseFragment {
    /**
     *  Use this factory method to create a new instance of
     *  this fragment using the provided parameters.
     *
     * @param title album title
     *
     * @return A new instance of fragment VitAlbumDetailsFragment.
     */
    public static VitAlbumDetailsFragment newInstance(String title) {
        VitAlbumDetailsFragment fragment    = new VitAlbumDetailsFragment();
        Bundle                  bundle      = new Bundle();

        bundle.putString(ARG_TITLE, title);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach because onCreateView reads isSearch to choose the layout, and onAttach
        // runs first.
        isSearch = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, including a return from a deeper fragment.
        fragmentCallback.setupTitle(null, true);
    }
}
