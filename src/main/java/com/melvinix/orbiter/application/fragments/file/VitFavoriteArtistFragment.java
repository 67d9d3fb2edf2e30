/*
 * Shows the favorite artists as a plain list built from the artist favorites playlist. Tapping a
 * row opens that artist, and no images are loaded.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitArtist;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchArtist;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面中的艺术家列表
 */
public class VitFavoriteArtistFragment extends VitFavoriteChildFragment {
    
    public static final String TAG = "VitFavoriteArtistFragment";
    
    /**
     * This list is cleared and refilled on every showData, and the same instance is handed to the
     * adapter each time.
     */
    private final List<VitArtist> mList = new ArrayList<>();
    
    private AdapterSearchArtist mAdapter;

    public VitFavoriteArtistFragment() {
    }

    public VitFavoriteArtistFragment(VitFavoritesFragment fragment) {
        super(fragment);
    }

    public static VitFavoriteArtistFragment newInstance(VitFavoritesFragment fragment) {
        return new VitFavoriteArtistFragment(fragment);
    }
    
    @Override
    protected MPDCommands.MPD_SEARCH_TYPE initSearchType() {
        return MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_ARTIST;
    }
    
    @Override
    protected RecyclerView.Adapter initAdapter() {
        // A row tap opens the artist page for the clicked VitArtist.
        mAdapter = new AdapterSearchArtist((pos, item) -> toArtist(item));
        return mAdapter;
    }

    @Override
    public void showData(int id, VitFilesData data) {
        mList.clear();

        List<MPDTrack> list = data.getListTrack();
        
        List<String> firstCharList = new ArrayList<>();

        if (list != null) {
            for (MPDTrack file : list) {
                String path = file.getPath();

                // The cut-off here is ≤ 13, unlike < 13 for albums, so an empty name is never
                // added. A path of length 14 yields the single character at index 10.
                if (path.length() <= 13) {
                    continue;
                }

                path = path.substring(10, path.length() - 3);
                firstCharList.add(path);
                mList.add(new VitArtist(path));
            }
        }

        // The empty message depends on the names that were kept, so a playlist whose paths are all
        // too short still shows as empty.
        if (firstCharList.isEmpty()) {
            mEmpty.setText(R.string.vit_file_favorite_empty_artist);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }

        // The trimmed artist names in firstCharList are published to VitApplication.
        VitApplication.setFavoriteArtists(firstCharList);

        mAdapter.setData(mList);
        hideProgress();
    }

    @Override
    protected void showImage(Bitmap b, int id, String playListName, String trackUri) {
    }
}
