/*
 * Shows one album's tracks in a list whose optional header carries the album cover and favorite
 * state, loading the tracks through a restartable loader keyed by the album title. onCreateView
 * inflates once and calls initView, which builds the adapter and triggers initData; onLoadFinished
 * then fills the adapter and requests the first track's image, which comes back through showImage
 * under id -1. A weakly held status listener, registered between onResume and onPause, keeps the
 * adapter's current-track path in step with the server. Click callbacks turn adapter positions
 * into album track indices and send play, menu and favorite commands to the query handler.
 */
package com.melvinix.orbiter.application.fragments.file;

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

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.loaders.VitAlbumTrackLoader;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterFiles;
import com.melvinix.orbiter.vit.adapter.file.FILE_TYPE;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VitAlbumBaseFragment extends VitFilesBaseFragment {
    public static final String ARG_TITLE = "ARG_ALBUM_TITLE";
    public static final String ARG_BITMAP = "ARG_ALBUM_BITMAP";
    private static final String ARG_WINDOW_START = "EXTRA_WINDOW_START";
    private static final String ARG_WINDOW_END = "EXTRA_WINDOW_END";

    /**
     * Cover taken from the arguments; handed to the adapter together with each loaded track list.
     */
    private Bitmap mBitmap = null;
    protected String mAlbumTitle;
    /**
     * Path of the server's current track as last seen by the status listener; null until the first
     * track update, empty when the server reports no track.
     */
    private String mTrackPath;
    /**
     * Created in onCreateView, so it already exists when onResume registers it.
     */
    private ServerStatusListener mStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (null != data) {
            mAlbumTitle = data.getString(ARG_TITLE);
            mBitmap = data.getParcelable(ARG_BITMAP);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so track updates arrive only while the fragment is
        // resumed.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and initialized only on the first call; later calls return the same
        // view and adapter.
        if (null == inflate) {
            inflate = inflater.inflate(isSearch ? R.layout.vit_fragment_search_files : R.layout.vit_fragment_file_album_details, container, false);
            mStateListener = new ServerStatusListener(this);
            initView();
        }
        return inflate;
    }

    /**
     * Search mode uses the search layout and skips the title, path and multiple-selection setup;
     * the refresh gesture reruns initData, which restarts the loader.
     */
    protected void initView() {
        if (!isSearch) {
            setTitleAndPath();
            initViewMultiple();
        }
        mRefresh = (RefreshLayout) findViewById(R.id.vit_swipe);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mRefresh.setEnableLoadMore(false);

        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.vit_files_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The header row is shown only inside MainCarBaseActivity and only when the layout
        // contains it; isHead tells the adapter whether to render it.
        boolean isHead = false;
        View head = inflate.findViewById(R.id.vit_car_adapter_head);
        if (getActivity() instanceof MainCarBaseActivity) {
            if (null != head) {
                head.setVisibility(View.VISIBLE);
                isHead = true;
            }
            initViewAdapterHead(true);
        }
        mAdapterMultiple = new AdapterFiles(this, isHead, mAlbumTitle, mTrackPath, null, FILE_TYPE.ALBUM, new ListenerFilesClick() {
            @Override
            public void fileClick(int position, String albumTitle, int clickType) {
                fileClickBtn(position, albumTitle, clickType);
            }

            @Override
            public void dirClick(int position, MPDDirectory directory) {

            }

            @Override
            public void trackClick(int position, MPDTrack track, int clickType) {
                // 9: multiple selection toggle, 3: item menu, otherwise play from this track
                if (9 == clickType) {
                    multipleItemChange(position);
                } else if (3 == clickType) {
                    // Click positions run one ahead of the album's track indices, so position - 1
                    // is the track's index; position 3 selects index 2.
                    showMenuTrack(MPD_TRACK_TYPE.ALBUM, track, mAlbumTitle, position - 1);
                } else {
                    // Playback starts at the clicked track's index within the album, using the
                    // same offset as the menu.
                    MPDQueryHandler.playAlbum(mAlbumTitle, position - 1, new MPDListener(VitAlbumBaseFragment.this));
                }
            }

            @Override
            public void headClick(boolean albumDetails) {
                ((AdapterFiles) mAdapterMultiple).ShowAlbumDetails(albumDetails);
            }
        });
        recyclerView.setAdapter(mAdapterMultiple);
        initData();
    }

    @Override
    public void fileClickBtn(int position, String imageUrl, int clickType) {
        // 0: play the whole album, 11: remove from favorites, otherwise add to favorites
        if (0 == clickType) {
            MPDQueryHandler.playAlbum(mAlbumTitle, 0, new MPDListener(VitAlbumBaseFragment.this));
            return;
        }
        // Favorite albums are stored as URL entries in a dedicated playlist, built by wrapping the
        // album title in fixed markers, so adding and removing must build the identical string.
        String albumUrl = "http://###" + mAlbumTitle + "###";
        // The adapter's favorite flag changes right after the command is sent, without waiting for
        // a server reply.
        if (11 == clickType) {
            MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_albums", albumUrl);
            ((AdapterFiles) mAdapterMultiple).setAlbumFavorite(false);
        } else {
            MPDQueryHandler.playlistAddUrl(".silentangel_favorites_albums", albumUrl);
            ((AdapterFiles) mAdapterMultiple).setAlbumFavorite(true);
        }
    }

    @Override
    protected void initData() {
        // The title travels in the loader arguments because onCreateLoader reads it from there;
        // restarting the fixed id -1 replaces any load still running for this fragment.
        Bundle data = new Bundle();
        data.putString(ARG_TITLE, mAlbumTitle);
        LoaderManager.getInstance(this).restartLoader(-1, data, this);
    }

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
        // The -1, -1 bounds differ from the 0, 1 that VitAlbumsFragment passes when it needs only
        // an album's first track.
        return new VitAlbumTrackLoader(getActivity(), args.getString(ARG_TITLE), -1, -1);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
        super.onLoadFinished(loader, data);
        int id = loader.getId();
        // The loader is destroyed once its result is taken, so it does not redeliver the same
        // data; the next refresh creates a new one through restartLoader.
        LoaderManager.getInstance(this).destroyLoader(id);
        List<MPDTrack> filesList = data.getListTrack();
        // A missing track list is treated as empty, which leaves the multiple-selection button
        // disabled.
        if (null == filesList) {
            filesList = new ArrayList<>();
        }
        // Copied into a list of the base type because the adapter takes file entries.
        List<MPDFileEntry> list = new ArrayList<>(filesList);
        if (null != mMultipleBtn) {
            mMultipleBtn.setEnabled(!list.isEmpty());
        }
        ((AdapterFiles) mAdapterMultiple).setData(mBitmap, list, true, false, true);

        // The first entry's image serves as the album cover; the request uses id -1 so showImage
        // routes the result to the header.
        MPDFileEntry fileEntry = mAdapterMultiple.get(0);
        if (null != fileEntry) {
            getImage(-1, fileEntry.getPath(), fileEntry.getImagePath());
        }
        onFinishByInit(true);
    }

    @Override
    protected void showImage(Bitmap bitmap, int id, String title, String imageUrl) {
        // Only id -1, the cover request from onLoadFinished, updates the header; other ids are
        // ignored.
        if (-1 == id) {
            ((AdapterFiles) mAdapterMultiple).setHeadBitmap(title, imageUrl, bitmap);
        }
    }


    /**
     * Holds the fragment weakly so a pending status callback does not keep a destroyed fragment
     * reachable.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        private final WeakReference<VitAlbumBaseFragment> mFragment;

        public ServerStatusListener(VitAlbumBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {

        }

        @Override
        protected void onNewTrackReady(MPDTrack currentTrack) {
            // If the fragment has been collected, get() returns null and the resulting exception
            // is swallowed here.
            try {
                // A null track is mapped to an empty path so the comparison still works; the
                // adapter is updated only when the path changes.
                String trackPath = null == currentTrack ? "" : currentTrack.getPath();
                if (!TextUtils.equals(mFragment.get().mTrackPath, trackPath)) {
                    mFragment.get().mTrackPath = trackPath;
                    ((AdapterFiles) mFragment.get().mAdapterMultiple).setTrackPath(trackPath, null);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
