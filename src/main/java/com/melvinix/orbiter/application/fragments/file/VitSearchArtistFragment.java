/*
 * Lists the artists that match the search text: the base class loads the results and passes them
 * to showData, and tapping an artist pushes a detail fragment for that artist. No images are
 * loaded for this list, so showImage does nothing.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands.MPD_SEARCH_TYPE;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchArtist;

import java.util.ArrayList;

public class VitSearchArtistFragment extends VitSearchChildFragment {

    public static final String TAG = "VitSearchArtistFragment";

    private AdapterSearchArtist mAdapter;

    public static VitSearchArtistFragment newInstance(ArrayList<FragmentBackStack> paths) {

        VitSearchArtistFragment fragment = new VitSearchArtistFragment();

        Bundle args = new Bundle();
        // Uses the inherited base class key, which the base onCreate reads to fill the path list.
        args.putParcelableArrayList(ARG_PATH_LIST, paths);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MPD_SEARCH_TYPE initSearchType() {
        return MPD_SEARCH_TYPE.MPD_SEARCH_ARTIST;
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        // The artist title serves both as the new fragment's argument and as the label passed to
        // toFragment.
        mAdapter = new AdapterSearchArtist((position, artistTitle) -> toFragment(VitSearchArtistDetailsFragment.newInstance(artistTitle), artistTitle));
        return mAdapter;
    }

    @Override
    protected void showData(int loaderId, VitFilesData data) {
        mAdapter.setData(data.getListArtist());
    }

    @Override
    protected void showImage(Bitmap bitmap, int position, String bean, String imageName) {

    }
}
