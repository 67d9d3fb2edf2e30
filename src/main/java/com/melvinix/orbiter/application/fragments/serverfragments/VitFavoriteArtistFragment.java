/*
 * Shows the favorite artists as a plain list. showData rebuilds mList from the favorites playlist
 * entries, cutting the same 10-character prefix and 3-character suffix as the album tab, publishes
 * the names to VitApplication and hands the list to the adapter. Tapping an artist opens its
 * details; this tab shows no artwork.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitArtist;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchArtist;

import java.util.ArrayList;
import java.util.List;

public class VitFavoriteArtistFragment extends VitFavoriteChildFragment {
  public static final String TAG = "VitFavoriteArtistFragment";

  private AdapterSearchArtist mAdapter;

  /**
   * The same list instance is reused for every load and is cleared first, so a swipe refresh does
   * not append duplicates.
   */
  private final List<VitArtist> mList = new ArrayList<>();

  public static VitFavoriteArtistFragment newInstance() {
    return new VitFavoriteArtistFragment();
  }

  @Override
  protected MPDCommands.MPD_SEARCH_TYPE
  initSearchType() {
    return MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_ARTIST;
  }

  @Override
  protected RecyclerView.Adapter
  initAdapter() {
    mAdapter = new AdapterSearchArtist((v, artist) -> toFragment(VitArtistDetailsFragment.newInstance(artist), artist));
    return mAdapter;
  }

  @Override
  public void showData(int id, VitFilesData data) {
    mList.clear();
    List<MPDTrack> listTrack = data.getListTrack();
    List<String> listFavorite = new ArrayList<>();
    // A missing track list publishes an empty favorites list and shows no artists.
    if (listTrack != null) {
      for (MPDTrack track : listTrack) {
        String tr = track.getPath();
        // Entries of 13 characters or fewer would leave nothing after the cut and are skipped.
        if (tr.length() > 13) {
          // strip the fixed prefix and suffix around the stored artist name
          tr = tr.substring(10, tr.length() - 3);
          listFavorite.add(tr);
          mList.add(new VitArtist(tr));
        }
      }
    }
    VitApplication.setFavoriteArtists(listFavorite);
    mAdapter.setData(mList);
  }

  @Override
  protected void showImage(Bitmap image, int index, String album, String imagePath) {}
}
