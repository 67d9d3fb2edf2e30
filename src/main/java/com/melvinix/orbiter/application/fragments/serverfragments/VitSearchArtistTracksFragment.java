/*
 * Lists one artist's tracks in pages of 20, where the artist name from the arguments acts as the
 * search string. Loading starts as soon as the view is built. Each track row gets its own artwork
 * request, whose id is the row's absolute position. While the fragment is resumed, a status
 * listener registered with the MPD monitoring handler marks the track that is now playing.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;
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

/**
 * Vit模块的搜索子Fragment，继承自VitSearchChildFragment。
 * 显示某歌手的歌曲列表的Fragment。
 */
public class VitSearchArtistTracksFragment extends VitSearchChildFragment {

    public static final String TAG = "VitSearchArtistTracksFragment";

    public static final String ARG_SEARCH = "ARG_IS_SEARCH";
    public static final String ARG_TITLE = "ARG_ARTIST_TITLE";
    public static final String ARG_PATH_LIST = "ARG_PATH_LIST";
    public static final String ARG_PATH_SHOW = "ARG_PATH_SHOW";

    public static VitSearchArtistTracksFragment newInstance(boolean isSearch, String title, final ArrayList<FragmentBackStack> paths, final String currentPath) {
        VitSearchArtistTracksFragment fragment = new VitSearchArtistTracksFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SEARCH, isSearch);
        bundle.putString(ARG_TITLE, title);
        bundle.putParcelableArrayList(ARG_PATH_LIST, paths);
        bundle.putString(ARG_PATH_SHOW, currentPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ServerStatusListener mStateListener;   // MPD服务器状态监听

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the activity as the context, which is used when the base class builds the list's
        // layout manager.
        context = getActivity();
        final Bundle bundle = getArguments();
        if (null != bundle) {
            isSearch = bundle.getBoolean(ARG_SEARCH);
            // The artist title becomes mSearchStr. Both the loader query and playArtist use it.
            mSearchStr = bundle.getString(ARG_TITLE);
            mPathList.clear();
            ArrayList<FragmentBackStack> list = bundle.getParcelableArrayList(ARG_PATH_LIST);
            if (!list.isEmpty()) {
                mPathList.addAll(list);
            }
            mPathShowOriginal = bundle.getString(ARG_PATH_SHOW);
        }
    }

    @Override
    protected MPDCommands.MPD_SEARCH_TYPE initSearchType() {
        return MPDCommands.MPD_SEARCH_TYPE.MPD_ARTIST_TRACK;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while resumed, and onPause removes it. mStateListener
        // already exists by this point, because initAdapter runs while the view is created.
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
        // Loads at once after the view is set up, since the search string is already known from
        // the arguments.
        initData();
    }

    private AdapterSearchTrack mAdapterTrack;

    @Override
    protected RecyclerView.Adapter initAdapter() {
        // The listener is created together with the adapter it updates.
        mStateListener = new ServerStatusListener(this);
        mAdapterTrack = new AdapterSearchTrack(false, new ListenerTrackClick() {
            @Override
            public void itemClick(int position, MPDTrack info) {
                // Plays the artist's tracks starting at the clicked row's index.
                MPDQueryHandler.playArtist(mSearchStr, position);
            }

            @Override
            public void menuClick(int position, MPDTrack info) {
                showMenuTrack(MPD_TRACK_TYPE.ARTIST, info, mSearchStr, position);
            }
        });
        return mAdapterTrack;
    }

    /**
     * 服务器状态监听
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {

        /**
         * A weak reference, so that a registered listener does not keep the fragment alive. If the
         * fragment is gone, get() returns null and the resulting exception is swallowed below.
         */
        private final WeakReference<VitSearchArtistTracksFragment> mFragment;

        public ServerStatusListener(VitSearchArtistTracksFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            try {
                mFragment.get().mAdapterTrack.setNowPlaying(track);
            } catch (Exception ignored) {}
        }
    }

    @Override
    protected void showImage(Bitmap bitmap, int id, String artist, String title) {
        // The id is the absolute row index that showData or showDataMore gave to getImage.
        mAdapterTrack.setTrackImage(bitmap, id, title);
    }

    @Override
    protected void showData(int id, VitFilesData data) {
        List<MPDTrack> tracks = data.getListTrack();
        // The adapter is given the list even when it is null; the null check only skips the
        // artwork requests.
        mAdapterTrack.setDataNew(tracks);
        if (null == tracks) {
            return;
        }
        for (int loop = 0; loop < tracks.size(); loop++) {
            getImage(loop, tracks.get(loop));
        }
    }

    @Override
    protected void showDataMore(int loop, int id, VitFilesData data) {
        List<MPDTrack> tracks = data.getListTrack();
        mAdapterTrack.addData(tracks);
        if (null == tracks) {
            return;
        }
        // loop is the page number that was just loaded, and each page holds 20 rows as set in
        // getData. Example: on page 2, the third track (index 2) asks for artwork with id 42.
        loop *= 20;
        for (int index = 0; index < tracks.size(); index++) {
            getImage(loop + index, tracks.get(index));
        }
    }

}
