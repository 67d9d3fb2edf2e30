/*
 * Shared base for the three favorites tabs. onCreateView inflates the layout once, uses a
 * three-column grid for albums and a linear list otherwise, and loads the matching favorites
 * playlist through VitPlaylistTrackLoader. Subclasses supply the search type and adapter; the type
 * must be known before initView and initData, since both branch on it. Every result, including a
 * swipe refresh, destroys its loader, hides the progress and refresh indicators and ends in the
 * subclass's showData.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.loaders.VitPlaylistTrackLoader;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

public abstract class VitFavoriteChildFragment extends VitFilesBaseFragment
    implements ArtworkManager.onNewAlbumImageListener {
  public static final String TAG = "VitFavoriteChildFragment";

  protected GridLayoutManager mLayoutManager;
  protected RecyclerView mRecycler;
  protected SwipeRefreshLayout mSwipe;
  /**
   * Set once in onCreateView from initSearchType and read by initView and initData.
   */
  protected MPDCommands.MPD_SEARCH_TYPE favoriteType;

  @Override
  public void onResume() {
    super.onResume();
    if (fragmentCallback != null) {
      fragmentCallback.setupTitle(getString(R.string.vit_file_favorite_title), true);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated view is kept across view recreation, so views, adapter and the first load are
    // only set up on the first call; later loads come only from swipe refresh.
    if (inflate == null) {
      // Must run before initView and initData, which both choose their behaviour from
      // favoriteType.
      favoriteType = initSearchType();
      inflate = inflater.inflate(R.layout.vit_fragment_favorite_files, container, false);
      showPathTitle();
      initView();
      initData();
    }
    return inflate;
  }

  protected void initView() {
    mSwipe = inflate.findViewById(R.id.vit_swipe);
    mSwipe.setColorSchemeResources(R.color.vOrange);
    mSwipe.setOnRefreshListener(this::initData);
    mRecycler = inflate.findViewById(R.id.vit_files_recycler);
    if (MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_ALBUM == favoriteType) {
      // Only the album type gets mLayoutManager; for the other types it stays null.
      mLayoutManager = new GridLayoutManager(context, 3);
      mRecycler.setLayoutManager(mLayoutManager);
    } else {
      mRecycler.setLayoutManager(new LinearLayoutManager(context));
    }
    // initAdapter is called after mRecycler is assigned, which the album tab relies on to add its
    // scroll listener.
    mRecycler.setAdapter(initAdapter());
  }

  protected abstract MPDCommands.MPD_SEARCH_TYPE
  initSearchType();

  protected abstract RecyclerView.Adapter
  initAdapter();

  @Override
  protected void initData() {
    String path;
    int id;
    if (MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_ALBUM == favoriteType) {
      // Each type uses its own negative loader id, leaving ids from 0 upward free for the album
      // tab's per-position loaders.
      id = -1;
      path = ".silentangel_favorites_albums";
    } else if (MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_TRACK == favoriteType) {
      id = -2;
      path = ".silentangel_favorites_tracks";
    } else {
      id = -3;
      path = ".silentangel_favorites_artists";
    }
    Bundle args = new Bundle();
    args.putString("playlistName", path);
    LoaderManager.getInstance(this).restartLoader(id, args, this);
  }

  @Override
  public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
    // Without arguments an empty playlist name is passed.
    String playlist = args != null ? args.getString("playlistName") : "";
    return new VitPlaylistTrackLoader(getActivity(), playlist);
  }

  @Override
  public void onLoadFinished(Loader<VitFilesData> loader, VitFilesData data) {
    super.onLoadFinished(loader, data);
    int id = loader.getId();
    // The loader is destroyed after each result, so it does not deliver again on a later start;
    // the next initData creates it anew.
    LoaderManager.getInstance(this).destroyLoader(id);
    // The progress view is looked up and hidden only on the first result; afterwards it is
    // non-null and left alone.
    if (progress == null) {
      progress = inflate.findViewById(R.id.vit_progress);
      progress.setVisibility(View.GONE);
    }
    if (mSwipe.isRefreshing()) {
      mSwipe.setRefreshing(false);
    }
    showData(id, data);
  }

  public abstract void showData(int id, VitFilesData data);
}
