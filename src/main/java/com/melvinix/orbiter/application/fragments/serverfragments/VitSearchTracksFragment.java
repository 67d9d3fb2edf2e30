/*
 * Shows track results for the track tab of the search pager and tells the shared child base class
 * to search by track. Tapping a row inserts that track's path and plays it, and the menu button
 * opens the search-variant track menu. Each result row asks for its image by list index, and the
 * image is sent to the adapter when it arrives. While the fragment is resumed, a listener on
 * server status marks the track that is now playing in the list.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchTrack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

import java.lang.ref.WeakReference;
import java.util.List;

public class VitSearchTracksFragment extends VitSearchChildFragment {
    public static final String TAG = "VitSearchTracksFragment";
    private ServerStatusListener mStateListener;
    private AdapterSearchTrack mAdapter;
    private String mTrackPath;

    public static VitSearchTracksFragment newInstance() {
        return new VitSearchTracksFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the inherited flag is set before any later lifecycle
        // step that may read it.
        isSearch = true;
    }

    @Override
    protected MPDCommands.MPD_SEARCH_TYPE initSearchType() {
        return MPDCommands.MPD_SEARCH_TYPE.MPD_SEARCH_TRACK;
    }

    @Override
    public void onResume() {
        super.onResume();
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause pairs with the registration in onResume, so playing-track
        // updates reach the list only while it is on screen.
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        // The status listener is created together with the adapter, so it exists only after the
        // base class has asked for the adapter.
        mStateListener = new ServerStatusListener(this);
        return mAdapter = new AdapterSearchTrack(false, new ListenerTrackClick() {
            @Override
            public void itemClick(int position, MPDTrack track) {
                MPDQueryHandler.playSongInsert(track.getPath());
            }

            @Override
            public void menuClick(int position, MPDTrack track) {
                showMenuTrack(VitFilesBaseFragment.MPD_TRACK_TYPE.SEARCH, track, null, 0);
            }
        });
    }

    @Override
    protected void showImage(Bitmap bitmap, int index, String album, String path) {
        mAdapter.setTrackImage(bitmap, index, path);
    }

    @Override
    protected void showData(int position, VitFilesData data) {
        List<MPDTrack> list = data.getListTrack();
        // The new list replaces the old one even when it is null; image loading is skipped only
        // after that.
        mAdapter.setDataNew(list);

        if (list == null) return;
        for (int i = 0; i < list.size(); i++)
            getImage(i, list.get(i));
    }

    @Override
    protected void showDataMore(int position, int count, VitFilesData data) {
        List<MPDTrack> list = data.getListTrack();
        mAdapter.addData(list);

        if (list == null) return;
        // Pages hold 20 tracks each; offset image indices by the page start
        int index = position * 20;
        for (int i = 0; i < list.size(); i++)
            getImage(index + i, list.get(i));
    }

    /**
     * The listener is a static nested class holding a weak reference, so being registered with the
     * handler does not keep the fragment alive.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        private final WeakReference<VitSearchTracksFragment> mFragment;

        public ServerStatusListener(VitSearchTracksFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            // If the fragment has been collected, get() returns null, and the resulting exception
            // is swallowed along with any other failure.
            try {
                mFragment.get().mAdapter.setNowPlaying(track);
            } catch (Exception ignored) {}
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }
    }

}
