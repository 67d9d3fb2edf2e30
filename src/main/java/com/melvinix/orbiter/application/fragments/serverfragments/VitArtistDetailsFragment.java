package com.melvinix.orbiter.application.fragments.serverfragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Artist view used outside search. isSearch is false, so initView shows the path title and the
 * favorite header.
 */
public class VitArtistDetailsFragment extends VitArtistBaseFragment {
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param title artist name
     *
     * @return A new instance of fragment VitArtistDetailsFragment.
     */
    public static VitArtistDetailsFragment newInstance(String title) {
        VitArtistDetailsFragment fragment   = new VitArtistDetailsFragment();
        Bundle                  bundle      = new Bundle();

        bundle.putString(ARG_TITLE, title);
        fragment.setArguments(bundle);
        
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set before onCreateView calls initView, which branches on isSearch.
        isSearch = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume.
        fragmentCallback.setupTitle(null, true);
    }
}
