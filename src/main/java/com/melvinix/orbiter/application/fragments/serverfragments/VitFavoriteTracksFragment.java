/*
 * Shows the favorite tracks and marks the one now playing. showData publishes each track's path
 * and range to VitApplication, gives the tracks to the adapter and requests artwork per row, which
 * comes back through showImage. Tapping a row plays the favorites playlist from that position; the
 * menu button opens the track menu. A status listener, registered in onResume and removed in
 * onPause, moves the now-playing marker when the server reports a new track.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitTrackLite;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchTrack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VitFavoriteTracksFragment extends VitFavoriteChildFragment {
  public static final String TAG = "VitFavoriteTracksFragment";

  private AdapterSearchTrack mAdapterTrack;
  /**
   * Created in initAdapter, which runs from onCreateView before onResume registers it.
   */
  private ServerStatusListener mStateListener;

  public static VitFavoriteTracksFragment newInstance() {
    return new VitFavoriteTracksFragment();
  }

  @Override
  protected MPDCommands.MPD_SEARCH_TYPE
  initSearchType() {
    return MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_TRACK;
  }

  @Override
  public void onResume() {
    super.onResume();
    MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
  }

  @Override
  public void onPause() {
    super.onPause();
    MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
  }

  @Override
  protected RecyclerView.Adapter
  initAdapter() {
    mStateListener = new ServerStatusListener(this);
    mAdapterTrack =
        new AdapterSearchTrack(false, new ListenerTrackClick() {
          @Override
          public void itemClick(int position, MPDTrack track) {
            // Plays the same playlist the base class loads for the track type, starting at the
            // tapped position.
            playPlaylist(".silentangel_favorites_tracks", position);
          }

          @Override
          public void menuClick(int position, MPDTrack track) {
            showMenuTrack(MPD_TRACK_TYPE.FAVORITE, track,
                                   ".silentangel_favorites_tracks", position);
          }
        });
    return mAdapterTrack;
  }

  @Override
  protected void showImage(Bitmap image, int index, String album, String imagePath) {
    mAdapterTrack.setTrackImage(image, index, imagePath);
  }

  @Override
  public void showData(int id, VitFilesData data) {
    List<MPDTrack> listTrack = data.getListTrack();
    // A missing track list is treated as empty, which clears the published favorite tracks.
    listTrack = listTrack == null ? new ArrayList<>() : listTrack;
    List<VitTrackLite> listFavorite = new ArrayList<>();
    for (int i = 0; i < listTrack.size(); i++) {
      MPDTrack track = listTrack.get(i);
      String path = track.getPath();
      // Each favorite keeps the track's range next to its path.
      listFavorite.add(new VitTrackLite(path, track.getRange()));
    }
    VitApplication.setFavoriteTracks(listFavorite);
    mAdapterTrack.setDataNew(listTrack);
    for (int i = 0; i < listTrack.size(); i++) {
      // The row index is passed along so showImage can place each bitmap on its row.
      getImage(i, listTrack.get(i));
    }
  }

  @Override
  protected void playPlaylist(String playlist, int index) {
    // The adapter's current row count is passed along with the start index.
    MPDQueryHandler.playPlaylist(playlist, index, mAdapterTrack.getItemCount());
  }

  private static class ServerStatusListener extends MPDStatusChangeHandler {
    /**
     * A weak reference does not keep the fragment from being garbage collected while the listener
     * is held.
     */
    private final WeakReference<VitFavoriteTracksFragment> mFragment;

    public ServerStatusListener(VitFavoriteTracksFragment fragment) {
      mFragment = new WeakReference<>(fragment);
    }

    @Override
    protected void onNewStatusReady(MPDCurrentStatus status) {}

    @Override
    protected void onNewTrackReady(MPDTrack track) {
      try {
        // get() returns null once the fragment is collected, and the adapter may not exist yet;
        // the resulting exception is swallowed and the update skipped.
        mFragment.get().mAdapterTrack.setNowPlaying(track);
      } catch (Exception ignored) {
      }
    }
  }
}
