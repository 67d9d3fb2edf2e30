/*
 * Lists the tracks of one artist, loaded 20 at a time with load-more, and requests a cover image
 * for each track. Unlike the other search pages, it starts its own load in initView, using the
 * artist name it received as the search string. Tapping a track plays the artist's tracks from
 * that position. A status listener, registered from onResume to onPause, marks the track the
 * server is now playing. An optional external click listener and a multi-select button are passed
 * in through newInstance.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands.MPD_SEARCH_TYPE;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterMultiple;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchTrack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 艺术家的曲目界面
 */

public class VitSearchArtistTracksFragment extends VitSearchChildFragment {

    public static final String TAG="VitSearchArtistTracksFragment";

    public static final String ARG_SEARCH = "ARG_IS_SEARCH";
    /**
     * This key string matches the one VitSearchArtistDetailsFragment uses for the artist title.
     */
    public static final String ARG_TITLE = "ARG_ARTIST_TITLE";
    /**
     * Hides the base class key with a different string, so only this class's onCreate fills the
     * path list.
     */
    public static final String ARG_PATH_LIST = "ARG_PATH_LIST";
    public static final String ARG_PATH_SHOW = "ARG_PATH_SHOW";

    private ListenerTrackClick mListener;
    private VitSearchArtistTracksFragment.ServerStatusListener mStateListener;

    public VitSearchArtistTracksFragment() {
    }

    public void setListenerTrackClick(ListenerTrackClick listener) {
        mListener = listener;
    }

    public void setViewMultipleBtn(View btn) {
        mMultipleBtn = btn;
    }

    /**
     * The button and listener go into instance fields rather than the arguments bundle; only the
     * bundle values are read back in onCreate.
     */
    public static VitSearchArtistTracksFragment newInstance(boolean isSearch, final String searchStr, @Nullable ArrayList<FragmentBackStack> paths, @NonNull String pathShow, View btn, ListenerTrackClick listener) {

        VitSearchArtistTracksFragment fragment = new VitSearchArtistTracksFragment();

        fragment.setViewMultipleBtn(btn);
        fragment.setListenerTrackClick(listener);

        Bundle args = new Bundle();
        args.putBoolean(ARG_SEARCH, isSearch);
        args.putString(ARG_TITLE, searchStr);
        args.putParcelableArrayList(ARG_PATH_LIST, paths);
        args.putString(ARG_PATH_SHOW, pathShow);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here because initView, which runs later from onCreateView, builds the layout manager
        // with mContext.
        mContext = getActivity();

        Bundle args = getArguments();
        if (null != args) {

            isSearch = args.getBoolean(ARG_SEARCH);
            // The artist title becomes the search string used by the loader and by the play and
            // menu actions.
            mSearchStr = args.getString(ARG_TITLE);

            mPathList.clear();
            ArrayList<FragmentBackStack> paths = args.getParcelableArrayList(ARG_PATH_LIST);
            if (null != paths && !paths.isEmpty()) {
                mPathList.addAll(paths);
            }

            mPathShowOriginal = args.getString(ARG_PATH_SHOW);

        }
    }

    @Override
    protected MPD_SEARCH_TYPE initSearchType() {
        return MPD_SEARCH_TYPE.MPD_ARTIST_TRACK;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mStateListener already exists here because initAdapter creates it during onCreateView,
        // which runs before onResume.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Override
    protected void initView() {
        super.initView();
        // Loads the first page right away instead of waiting for pageSelected.
        initData();
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {

        mStateListener = new VitSearchArtistTracksFragment.ServerStatusListener(this);

        mAdapterMultiple = new AdapterSearchTrack(false, new ListenerTrackClick() {

            @Override
            public void itemClick(int position, MPDTrack item) {

                // A null item stands for a multi-select toggle: the external listener receives it
                // when one is set, and otherwise the row at that position is toggled here.
                if (null == item) {
                    if (mListener != null) {
                        mListener.itemClick(position, item);
                    } else {
                        multipleItemChange(position);
                    }
                } else {
                    // Plays the artist's search result starting at the tapped position.
                    MPDQueryHandler.playArtist(mSearchStr, position, new MPDListener(VitSearchArtistTracksFragment.this));
                }
            }

            @Override
            public void menuClick(int position, MPDTrack item) {
                showMenuTrack(MPD_TRACK_TYPE.ARTIST, item, mSearchStr, position);
            }

        });

        return mAdapterMultiple;

    }

    @Override
    protected void showImage(Bitmap bitmap, int position, String bean, String imageName) {
        AdapterSearchTrack adapter = (AdapterSearchTrack) mAdapterMultiple;
        adapter.setTrackImage(bitmap, position, imageName);
    }

    /**
     * 显示数据
     */
    @Override
    protected void showData(int loaderId, VitFilesData data) {

        AdapterSearchTrack adapterArtistTrack = (AdapterSearchTrack) mAdapterMultiple;
        List<MPDTrack> tracks = adapterArtistTrack.setData(data.getListTrack());

        // isLoadImage is a three-state Boolean in which null means no image has been requested
        // yet, so setting it to true before getImage keeps a row from being requested twice when
        // the data is shown again.
        for (int i = tracks.size() - 1; i >= 0; --i) {
            MPDTrack track = tracks.get(i);
            if (null == track.isLoadImage()) {
                track.setLoadImage(true);
                getImage(i, track);
            }
        }

    }

    @Override
    protected void showDataMore(int page, int loaderId, VitFilesData data) {

        List<MPDTrack> tracks = data.getListTrack();
        AdapterSearchTrack adapter = (AdapterSearchTrack) mAdapterMultiple;
        adapter.addData(tracks);

        if (null != tracks) {
            // Pages hold 20 tracks, matching the window in getData, so the absolute row is 20 *
            // page + i; for example, page 2 and i 3 give row 43.
            int startPosition = 20 * page;
            for (int i = 0; i < tracks.size(); ++i) {
                getImage(startPosition + i, tracks.get(i));
            }
        }

    }

    public AdapterMultiple getAdapter() {
        return mAdapterMultiple;
    }

    private static class ServerStatusListener extends MPDStatusChangeHandler {

        /**
         * Held weakly so that the registered handler does not keep a destroyed fragment alive.
         */
        final private WeakReference<VitSearchArtistTracksFragment> mFragment;

        public ServerStatusListener(VitSearchArtistTracksFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {

        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {

            // If the fragment has been collected, get() returns null, and the resulting exception
            // is swallowed along with any other failure while updating the row.
            try {
                AdapterSearchTrack adapter = (AdapterSearchTrack) mFragment.get().mAdapterMultiple;
                adapter.setNowPlaying(track);
            } catch (Exception ignored) {

            }

        }
    }

}
