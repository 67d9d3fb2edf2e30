/*
 * Shows the favorite albums in a three-column grid and fills in each album's details lazily.
 * showData turns the favorites playlist entries into VitAlbum items, reusing existing equal items,
 * publishes the names to VitApplication and then requests details for positions 0 to 19. When
 * scrolling stops, the visible range is requested the same way. getDataRecycler marks each album
 * so it is requested once, and getFirstTrack runs one loader per position that reads a track and
 * copies its artist, image path, format and date onto the album before asking for artwork. Tapping
 * an album opens its details, and the menu button plays it.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.loaders.VitAlbumTrackLoader;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterArtistAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;

import java.util.ArrayList;
import java.util.List;

public class VitFavoriteAlbumFragment extends VitFavoriteChildFragment {
  public static final String TAG = "VitFavoriteAlbumFragment";

  /**
   * Holds the list that the loader callbacks index by adapter position; its items are changed in
   * place and then rebound.
   */
  private AdapterArtistAlbum mAdapterAlbum;

  public static VitFavoriteAlbumFragment newInstance() {
    return new VitFavoriteAlbumFragment();
  }

  @Override
  protected MPDCommands.MPD_SEARCH_TYPE
  initSearchType() {
    return MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_ALBUM;
  }

  @Override
  protected RecyclerView.Adapter
  initAdapter() {
    // initAdapter runs from the base class's initView after mRecycler is assigned, so the listener
    // can be added here.
    mRecycler.addOnScrollListener(recyclerScrollListener);
    mAdapterAlbum =
        new AdapterArtistAlbum(false, new ListenerAlbumClick() {
          @Override
          public void itemClick(int position, VitAlbum album) {
            String path = album.getPath();
            toFragment(VitAlbumDetailsFragment.newInstance(path), path);
          }

          @Override
          public void menuClick(int position, VitAlbum album) {
            // Starts playback of the album at index 0.
            MPDQueryHandler.playAlbum(album.getPath(), 0);
          }
        });
    return mAdapterAlbum;
  }

  private final RecyclerView.OnScrollListener recyclerScrollListener =
      new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          // Details are only requested once scrolling settles, so a fling does not start a loader
          // for every frame.
          if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
          }
          // mLayoutManager is the grid the base class creates for the album type only.
          int first = mLayoutManager.findFirstVisibleItemPosition();
          int last = mLayoutManager.findLastVisibleItemPosition();
          ArrayList<VitAlbum> list = mAdapterAlbum.getList();
          // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, so
          // that case and an empty list are skipped.
          if (first >= 0 && !list.isEmpty()) {
            if (list.size() > first) {
              getDataRecycler(first, last);
            }
          }
        }
      };

  private void getDataRecycler(int start, int end) {
    ArrayList<VitAlbum> list = mAdapterAlbum.getList();
    // Turns the inclusive end into an exclusive bound clamped to the list size, e.g. 12 albums
    // with end 19 gives min(12, 20) = 12, so positions 0 to 11 are visited.
    end = Math.min(list.size(), end + 1);
    while (start < end) {
      VitAlbum album = list.get(start);
      Boolean loading = album.isLoadDetails();
      // null means not requested yet; setting true before the request keeps later scroll events
      // from starting a second loader for the same album, and showData resets reused items to null
      // so a refresh loads them again.
      if (loading == null) {
        album.setLoadDetails(true);
        getFirstTrack(start, album.getPath());
      }
      start++;
    }
  }

  private void getFirstTrack(final int position, final String albumName) {
    Bundle args = new Bundle();
    // The loader id is the adapter position, which never clashes with the negative ids the base
    // class uses for the playlist loads; restartLoader replaces any running loader with the same
    // id.
    LoaderManager.getInstance(this).restartLoader(
        position, args, new LoaderManager.LoaderCallbacks<VitFilesData>() {
          @Override
          public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
            // The loader is built for this album name with the arguments 0 and 1; only the first
            // returned track is used below.
            return new VitAlbumTrackLoader(getActivity(), albumName, 0, 1);
          }

          @Override
          public void onLoadFinished(Loader<VitFilesData> loader, VitFilesData data) {
            try {
              int index = loader.getId();
              // After a refresh this position may hold another album, so results whose path
              // differs from the album now at that index are dropped.
              VitAlbum album = mAdapterAlbum.getList().get(index);
              String albumNew = data.getPath();
              String albumOld = album.getPath();
              if (!TextUtils.equals(albumOld, albumNew)) {
                return;
              }
              List<MPDTrack> list = data.getListTrack();
              // With no track, artist, format and date are cleared and rebound, but the stored
              // image path is left as it was.
              if (list == null || list.isEmpty()) {
                album.setArtist(null);
                album.setTrackFormat(null);
                album.setPublish(null);
                mAdapterAlbum.setData(index, album);
              } else {
                MPDTrack track = list.get(0);
                String artistNew = track.getTrackArtistUtf8();
                String imageNew = track.getPath();
                String formatNew = track.getFormat();
                String publishNew = track.getDate();
                // When nothing changed the item is neither rebound nor is artwork requested again.
                if (TextUtils.equals(artistNew, album.getArtist()) &&
                    TextUtils.equals(imageNew, album.getImagePath()) &&
                    TextUtils.equals(formatNew, album.getTrackFormat()) &&
                    TextUtils.equals(publishNew, album.getPublish())) {
                  return;
                }
                album.setArtist(artistNew);
                album.setImagePath(imageNew);
                album.setTrackFormat(formatNew);
                album.setPublish(publishNew);
                mAdapterAlbum.setData(index, album);
                // getImage is the base class's artwork request; the bitmap comes back through
                // showImage with this index.
                getImage(index, albumName, imageNew);
              }
            } catch (Exception ignored) {
            }
          }

          @Override
          public void onLoaderReset(Loader<VitFilesData> loader) {}
        });
  }

  @Override
  protected void showImage(Bitmap image, int index, String album, String imagePath) {
    // The adapter gets the album and image path along with the index so it can match the bitmap to
    // the right item.
    mAdapterAlbum.setImage(index, album, imagePath, image);
  }

  @Override
  public void showData(int id, VitFilesData data) {
    List<MPDTrack> listTrack = data.getListTrack();
    // A missing track list is treated as empty, which publishes no favorites and shows an empty
    // grid.
    listTrack = listTrack == null ? new ArrayList<>() : listTrack;
    ArrayList<VitAlbum> list = mAdapterAlbum.getList();
    List<VitAlbum> listAdapter = new ArrayList<>();
    List<String> listFavorite = new ArrayList<>();
    for (MPDFileEntry track : listTrack) {
      String tr = track.getPath();
      // More than 13 characters guarantees at least one character remains after removing 10
      // leading and 3 trailing ones, e.g. a 20-character path keeps characters 10 to 16; shorter
      // entries are skipped entirely.
      if (tr.length() > 13) {
        // strip the fixed prefix and suffix around the stored album name
        tr = tr.substring(10, tr.length() - 3);
        listFavorite.add(tr);
        VitAlbum album = new VitAlbum(tr);
        // Looks up an existing item equal to the new one so its already loaded details and image
        // are kept.
        int index = list.indexOf(album);
        if (index >= 0) {
          album = list.get(index);
          // Resetting to null lets getDataRecycler request this album's details again after a
          // refresh.
          album.setLoadDetails(null);
          listAdapter.add(album);
        } else {
          listAdapter.add(album);
        }
      }
    }
    VitApplication.setFavoriteAlbums(listFavorite);
    mAdapterAlbum.setData(listAdapter);
    // Requests details for the first 20 positions right away, since no scroll event fires before
    // the user touches the list.
    getDataRecycler(0, 19);
  }
}
