/*
 * Album details screen that fixes the shared album fragment to its non-search layout and resets
 * the title bar on each resume.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class VitAlbumDetailsFragment extends VitAlbumBaseFragment {
    public static VitAlbumDetailsFragment newInstance(String title, Bitmap bitmap) {
        VitAlbumDetailsFragment fragment = new VitAlbumDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach so it is in place before onCreateView chooses the layout.
        isSearch = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(null, true);
    }
}
