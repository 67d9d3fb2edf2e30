/*
 * Shows the albums found for an artist in a grid and, for each album, loads its first track so
 * that a cover image can be fetched. The base class runs the search and calls showData, which
 * starts one loader per album with the album's row position as the loader id. When a loader
 * finishes, onLoadFinished hands the track to the adapter, which returns an image name. getImage
 * then later returns through showImage to set the bitmap on that same row. Tapping an album opens
 * it, and its menu button plays the album from the first track.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.application.loaders.VitAlbumTrackLoader;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands.MPD_SEARCH_TYPE;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterArtistAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 满足某艺术家的所有专辑的界面
 */

public class VitSearchArtistAlbumFragment extends VitSearchChildFragment {

    public static final String TAG = "VitSearchArtistAlbumFragment";


    public static final String ARG_SEARCH = "ARG_IS_SEARCH";
    /**
     * Hides the base class key of the same name with a different string, so the base onCreate
     * finds no list under its own key and only this class's onCreate fills the path list.
     */
    public static final String ARG_PATH_LIST = "ARG_PATH_LIST";
    public static final String ARG_PATH_SHOW = "ARG_PATH_SHOW";

    private AdapterArtistAlbum mAdapter;

    /**
     * Packs the values into the arguments bundle so onCreate can restore them; a null paths list
     * is stored as is, and onCreate then leaves the path list empty.
     */
    public static VitSearchArtistAlbumFragment newInstance(boolean isSearch, @Nullable ArrayList<FragmentBackStack> paths, String pathShow) {

        VitSearchArtistAlbumFragment fragment = new VitSearchArtistAlbumFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_SEARCH, isSearch);
        args.putParcelableArrayList(ARG_PATH_LIST, paths);
        args.putString(ARG_PATH_SHOW, pathShow);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (null != args) {

            isSearch = args.getBoolean(ARG_SEARCH);

            // Clearing first makes the path list exactly the passed list, whatever the base
            // onCreate did before.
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
        return MPD_SEARCH_TYPE.MPD_ARTIST_ALBUM;
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        mAdapter = new AdapterArtistAlbum(false, new ListenerAlbumClick() {
            @Override
            public void itemClick(int viewId, final VitAlbum item) {
                String path = item.getPath();
                toAlbum(path, item.getBitmap());
            }

            @Override
            public void menuClick(int viewId, VitAlbum item) {
                // Plays the album's tracks starting at index 0, and the listener reports the
                // outcome back to this fragment.
                MPDQueryHandler.playAlbum(item.getPath(), 0, new MPDListener(VitSearchArtistAlbumFragment.this));
            }

        });
        return mAdapter;
    }

    /**
     * 获取专辑的首曲，为了获取首曲的名字，以此来获取cover
     * 获取首曲：albumTrackLoader -> getImage -> showImage
     */
    private void getFirstTrack(int loaderId, final String albumTitle) {

        // The bundle stays empty because the album title reaches the loader through the captured
        // albumTitle parameter.
        final Bundle bundle = new Bundle();
        final LoaderManager loaderManager = LoaderManager.getInstance(this);
        // Using the album's position as the id means a restart replaces any earlier load for the
        // same row, and ids 0 to n-1 never clash with the id -1 used by the base search loader.
        loaderManager.restartLoader(loaderId, bundle, new LoaderManager.LoaderCallbacks<VitFilesData>() {
            @NonNull
            @Override
            public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
                // The window 0 to 1 asks for only the first track of the album.
                return new VitAlbumTrackLoader(getActivity(), albumTitle, 0, 1);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {

                // Any failure here, including null data, is swallowed, so one album's failed
                // lookup leaves the rest of the grid as it is.
                try {
                    final int loaderId = loader.getId();

                    String albumTitle = data.getPath();
                    List<MPDTrack> tracks = data.getListTrack();
                    // The loader id is the row position, so the adapter fills in that row; a
                    // non-empty returned name is the image to request for it.
                    String imageName = mAdapter.setDetails(loaderId, albumTitle, tracks);
                    if (!TextUtils.isEmpty(imageName)) {
                        getImage(loaderId, albumTitle, imageName);
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {

            }
        });


    }


    @Override
    protected void showImage(Bitmap bitmap, int position, String bean, String imageName) {
        // Reached after getImage completes; position is the loader id that was passed to getImage,
        // that is, the album row.
        mAdapter.setImage(position, bean, imageName, bitmap);
    }

    @Override
    protected void showData(int loaderId, VitFilesData data) {

        List<VitAlbum> albums = data.getListAlbum();
        // setData receives the list even when it is null; in that case only the loop below is
        // skipped.
        mAdapter.setData(albums);

        if (null == albums) {
            return;
        }

        // 从最后一个专辑开始倒序获取首曲
        for (int i = albums.size() - 1; i >= 0; --i) {
            VitAlbum album = albums.get(i);
            // Example: with three albums, loaders 2, 1 and 0 are started in that order, each keyed
            // by its row.
            getFirstTrack(i, album.getPath());
        }


    }
}
