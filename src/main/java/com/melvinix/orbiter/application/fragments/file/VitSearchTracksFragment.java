/*
 * Shows track results in the search screen as a child set to the track search type. A tapped track
 * is played through playSongInsert, and the menu button opens the track menu. While resumed, a
 * status listener is registered with the MPD state monitor so the adapter can mark the playing
 * track. showData replaces the list and showDataMore appends a page; both request artwork for each
 * track by its list position, and showImage hands each loaded bitmap to the adapter at that
 * position.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.application.fragments.FragmentBackStack;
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
import java.util.ArrayList;
import java.util.List;

public class VitSearchTracksFragment extends VitSearchChildFragment {

    private AdapterSearchTrack mAdapter;

    private String mTrackPath;


    public static final String TAG = "VitSearchTracksFragment";

    public static VitSearchTracksFragment newInstance(
            ArrayList<FragmentBackStack> parentList) {
        VitSearchTracksFragment fragment = new VitSearchTracksFragment();
        Bundle args = new Bundle();
        // The parent path list is passed in the arguments under "EXTRA_PATH_LIST".
        args.putParcelableArrayList("EXTRA_PATH_LIST", parentList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the view is created, so the search flag is already set when it is.
        isSearch = true;
    }

    @Override
    protected MPDCommands.MPD_SEARCH_TYPE initSearchType() {
        return MPDCommands.MPD_SEARCH_TYPE.MPD_SEARCH_TRACK;
    }

    private ServerStatusListener mStateListener;

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause; mStateListener is the listener built in
        // initAdapter.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Override
    protected RecyclerView.Adapter<?> initAdapter() {
        mStateListener = new ServerStatusListener(this);
        mAdapter = new AdapterSearchTrack(false, new ListenerTrackClick() {
            @Override
            public void itemClick(int index, MPDTrack track) {
                // A tap with no track is ignored.
                if (track == null) {
                    return;
                }
                MPDQueryHandler.playSongInsert(track.getPath(), new MPDListener(VitSearchTracksFragment.this));
            }

            @Override
            public void menuClick(int index, MPDTrack track) {
                showMenuTrack(MPD_TRACK_TYPE.SEARCH, track, null, 0);
            }
        });
        return mAdapter;
    }

    /**
     * Static, holding only a weak reference, so a registered listener does not keep the fragment
     * alive.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        private final WeakReference<VitSearchTracksFragment> mFragment;

        public ServerStatusListener(VitSearchTracksFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewTrackReady(MPDTrack currentTrack) {
            try {
                // If the fragment has been collected or its adapter is not set, the exception is
                // swallowed and the update is skipped.
                mFragment.get().mAdapter.setNowPlaying(currentTrack);
            } catch (Exception e) {
            }
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }
    }

    @Override
    protected void showImage(Bitmap bitmap, int imagePosition, String imagePath, String path) {
        mAdapter.setTrackImage(bitmap, imagePosition, path);
    }

    @Override
    protected void showData(int total, VitFilesData data) {
        // Only tracks whose isLoadImage is still null, meaning no request has been made, are
        // loaded, and each is marked true first so it is not requested twice; i is the track's
        // index in the list returned by setData.
        List<MPDTrack> dataList = mAdapter.setData(data.getListTrack());
        for (int i = dataList.size() - 1; i >= 0; i--) {
            MPDTrack track = dataList.get(i);
            if (track.isLoadImage() == null) {
                track.setLoadImage(true);
                getImage(i, track);
            }
        }
    }

    @Override
    protected void showDataMore(int position, int total, VitFilesData data) {
        // each page holds 20 tracks
        int dataPosition = position * 20;
        List<MPDTrack> dataList = data.getListTrack();
        mAdapter.addData(dataList);
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                MPDTrack track = dataList.get(i);
                getImage(dataPosition++, track);
            }
        }
    }
}
