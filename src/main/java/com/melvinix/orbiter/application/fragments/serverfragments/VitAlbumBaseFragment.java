/*
 * Shows one album's tracks as a list topped by a summary row. initView wires the list to an
 * AdapterFiles and starts a load; VitAlbumTrackLoader delivers the tracks to onLoadFinished, which
 * puts a VitFilesHead at index 0, hands the list to the adapter and asks for the cover, which
 * comes back through showImage. Row and header clicks play the album from a position, open a track
 * menu, or add or remove the album in a favorites playlist. Between onResume and onPause a status
 * listener keeps the adapter's marked track path equal to the track now playing.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.loaders.VitAlbumTrackLoader;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesHead;
import com.melvinix.orbiter.vit.adapter.AdapterFiles;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VitAlbumBaseFragment extends VitFilesBaseFragment {

    public final static String ARG_TITLE = "ARG_ALBUM_TITLE";
    private final static String ARG_WINDOW_START = "EXTRA_WINDOW_START";
    private final static String ARG_WINDOW_END = "EXTRA_WINDOW_END";

    protected String mAlbumTitle;

    private AdapterFiles mAdapter;
    private ServerStatusListener mStateListener;

    /**
     * Path of the playing track as last reported by the status listener; null until the first
     * report, and handed to the adapter so it can mark that row.
     */
    private String mTrackPath;

    //====================================================================
    //   Fragment Life Cycle
    //====================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAlbumTitle = bundle.getString(ARG_TITLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is created in onCreateView, which runs before onResume, so it exists here;
        // registering only while resumed keeps track updates away from a paused fragment.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the layout, listener and adapter are
        // built on the first call only and later calls return the same view.
        if (null == inflate) {
            int id = isSearch ? R.layout.vit_fragment_search_files : R.layout.vit_fragment_file_album;
            inflate = inflater.inflate(id, container, false);

            mStateListener = new ServerStatusListener(this);

            initView();
        }

        return inflate;
    }


    //====================================================================
    //   View
    //====================================================================

    protected void initView() {
        if (!isSearch) {
            showPathTitle();
        }

        mRefresh = findViewById(R.id.vit_swipe);
        // Pulling to refresh reruns initData, which restarts the loader and rebuilds the whole
        // list.
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mRefresh.setEnableLoadMore(false);

        RecyclerView recyclerView = inflate.findViewById(R.id.vit_files_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter    = new AdapterFiles(mTrackPath, null, AdapterFiles.FILE_TYPE.ALBUM, new ListenerFilesClick() {
            @Override
            public void dirClick(int pos, MPDDirectory dir) {
            }

            @Override
            public void trackClick(int pos, MPDTrack track, int action) {
                // action 3 opens the track menu, anything else plays the album from this track
                if (3 == action) {
                    // The adapter holds the header at index 0, so adapter positions are one ahead
                    // of album track indices: the row at position 3 is track 2 of the album.
                    showMenuTrack(MPD_TRACK_TYPE.ALBUM, track, mAlbumTitle, pos - 1);
                } else {
                    MPDQueryHandler.playAlbum(mAlbumTitle, pos - 1);
                }
            }

            @Override
            public void headClick(boolean showAll) {
                mAdapter.ShowAlbumDetails(showAll);
            }

            @Override
            public void fileClick(int pos, String title, int action) {
                // Action 0 plays the album from its first track; 11 removes it from the favorites
                // playlist and every other action adds it, and the header's favorite mark is
                // changed at once without waiting for the server.
                if (0 == action) {
                    MPDQueryHandler.playAlbum(mAlbumTitle, 0);
                } else {
                    // The album is stored in the favorites playlist as this URL-shaped string
                    // built around the title, so adding and removing must build it the same way.
                    String url = "http://###" + mAlbumTitle + "###";
                    if (11 == action) {
                        MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_albums", url);
                        mAdapter.setAlbumFavorite(false);
                    } else {
                        MPDQueryHandler.playlistAddUrl(".silentangel_favorites_albums", url);
                        mAdapter.setAlbumFavorite(true);
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

        initData();
    }

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();

        // Restarting with the fixed id -1 drops any earlier load under that id and starts a fresh
        // one; the empty bundle goes unused because onCreateLoader reads the title from the field.
        LoaderManager.getInstance(this).restartLoader(-1, bundle, this);
    }

    //============================================================================================
    // LOADER MANAGER CALLBACKS
    //============================================================================================

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
        return new VitAlbumTrackLoader(getActivity(), mAlbumTitle, -1, -1);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
        super.onLoadFinished(loader, data);

        int id = loader.getId();
        // The loader is discarded once its result is used, so each reload goes through
        // restartLoader in initData.
        LoaderManager.getInstance(this).destroyLoader(id);

        List<MPDTrack> tList = data.getListTrack();
        // A missing track list is treated as empty, so the screen still shows the header row.
        if (null == tList) {
            tList = new ArrayList<>();
        }
        List<Object> mData = new ArrayList<>(tList);
        // The header is built from the track list before it is itself inserted at index 0, and
        // takes the adapter's current cover so the image does not blank out while a refresh
        // fetches it again.
        VitFilesHead mHead = new VitFilesHead(mAlbumTitle, mData);
        mHead.setBitmap(mAdapter.getHeadBitmap());
        mData.add(0, mHead);

        mAdapter.setData(mData, true);
        // Position -1 tags the request as the header cover; showImage ignores every other
        // position.
        getImage(-1, mAlbumTitle, mHead.getImagePath());

        onFinishByInit(true);
    }


    //====================================================================
    //   Call Back
    //====================================================================

    @Override
    protected void showImage(Bitmap bitmap, int position, String dir, String start) {
        if (-1 == position) {
            mAdapter.setHeadBitmap(dir, start, bitmap);
        }
    }


    //====================================================================
    //   Listener Class
    //====================================================================
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        /**
         * Weak reference so the registered listener does not keep a destroyed fragment alive.
         */
        private final WeakReference<VitAlbumBaseFragment> mFragment;
        public ServerStatusListener(VitAlbumBaseFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            try {
                String path;
                // A null track means nothing is playing; it maps to an empty path so no row stays
                // marked.
                if (null == track) {
                    path = "";
                } else {
                    path = track.getPath();
                }

                // The adapter is told only when the path changes; any exception, including one
                // from a fragment already collected, is caught and dropped.
                if (!TextUtils.equals(mFragment.get().mTrackPath, path)) {
                    mFragment.get().mTrackPath = path;
                    mFragment.get().mAdapter.setTrackPath(path, null);
                }
            } catch (Exception e) {
            }
        }
    }
}
