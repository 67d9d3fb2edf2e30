/*
 * Album detail screen opened from search. newInstance stores the title under ARG_ALBUM_TITLE,
 * onAttach sets isSearch before the view is created, and onResume puts the album title into the
 * host's title bar, passing null as the second value.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class VitSearchAlbumDetailsFragment extends VitAlbumBaseFragment {

    /**
     * 构造
     *
     * @param title 标题
     * @return VitSearchAlbumDetailsFragment
     */
    public static VitSearchAlbumDetailsFragment newInstance(String title) {
        VitSearchAlbumDetailsFragment fragment = new VitSearchAlbumDetailsFragment();
        Bundle args = new Bundle();
        args.putString("ARG_ALBUM_TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach because this runs before onCreate and onCreateView.
        isSearch = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitleFavorite(mAlbumTitle, null);
        }
    }
}
