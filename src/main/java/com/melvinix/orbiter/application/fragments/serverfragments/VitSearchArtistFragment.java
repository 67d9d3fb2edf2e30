/*
 * Search tab that lists matching artist names with the MPD_SEARCH_ARTIST search type. Its results
 * arrive as one load, because the base class turns off load-more for this type. Clicking a name
 * opens the artist's details page through the host callback. No artwork is requested, so showImage
 * does nothing.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchArtist;

public class VitSearchArtistFragment extends VitSearchChildFragment {

    public static final String TAG = "VitSearchArtistFragment";

    public static VitSearchArtistFragment newInstance() {
        return new VitSearchArtistFragment();
    }

    @Override
    protected MPDCommands.MPD_SEARCH_TYPE initSearchType() {
        return MPDCommands.MPD_SEARCH_TYPE.MPD_SEARCH_ARTIST;
    }

    private AdapterSearchArtist mAdapter;

    @Override
    protected RecyclerView.Adapter initAdapter() {
        // TAG is passed as the back-stack label of the new details page.
        mAdapter = new AdapterSearchArtist((position, artistTitle) -> fragmentCallback.toFragment(VitSearchArtistDetailsFragment.newInstance(artistTitle), TAG));
        return mAdapter;
    }

    @Override
    protected void showData(int id, VitFilesData data) {
        mAdapter.setData(data.getListArtist());
    }

    @Override
    protected void showImage(Bitmap bitmap, int id, String errorImgPath, String imgPath) {
    }

}
