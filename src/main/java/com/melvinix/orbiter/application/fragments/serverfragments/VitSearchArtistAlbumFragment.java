/*
 * Shows one artist's albums as a three-column grid inside the search screens, with a cover and
 * details for each album. The search loader of VitSearchChildFragment delivers the album list to
 * showData. showData then starts one extra loader per album to fetch that album's first track. The
 * adapter uses that track to fill in details and may return an image path, which is passed to
 * getImage. The artwork comes back through showImage under the same row id. A click on an album
 * opens its details page, and the menu action plays the whole album.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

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
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterArtistAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Vit模块的搜索子Fragment，继承自VitSearchChildFragment。
 * 显示某歌手的专辑列表的Fragment。
 */
public class VitSearchArtistAlbumFragment extends VitSearchChildFragment {

    public static final String TAG = "VitSearchArtistAlbumFragment";

    public static final String ARG_SEARCH = "ARG_IS_SEARCH";
    public static final String ARG_PATH_LIST = "ARG_PATH_LIST";
    public static final String ARG_PATH_SHOW = "ARG_PATH_SHOW";

    /**
     * Packs the search flag, the back-stack path list and the current display path into the
     * arguments, which onCreate reads back.
     */
    public static VitSearchArtistAlbumFragment newInstance(boolean isSearch, final ArrayList<FragmentBackStack> paths, final String currentPath) {
        VitSearchArtistAlbumFragment fragment = new VitSearchArtistAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SEARCH, isSearch);
        bundle.putParcelableArrayList(ARG_PATH_LIST, paths);
        bundle.putString(ARG_PATH_SHOW, currentPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (null != bundle) {
            isSearch = bundle.getBoolean(ARG_SEARCH);
            // Clears the list first so that running onCreate again does not leave the old entries
            // alongside the copied ones.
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
        return MPDCommands.MPD_SEARCH_TYPE.MPD_ARTIST_ALBUM;
    }

    private AdapterArtistAlbum mAdapter;

    @Override
    protected RecyclerView.Adapter initAdapter() {
        // The first adapter argument is false here. Row clicks go to one of two destinations: in
        // search mode, the details page is opened through the host callback, and otherwise it is
        // pushed with this fragment's own toFragment.
        mAdapter = new AdapterArtistAlbum(false, new ListenerAlbumClick() {
            @Override
            public void itemClick(int position, VitAlbum info) {
                String path = info.getPath();
                if (isSearch) {
                    fragmentCallback.toFragment(VitSearchAlbumDetailsFragment.newInstance(path), path);
                } else {
                    toFragment(VitAlbumDetailsFragment.newInstance(path), path);
                }
            }

            @Override
            public void menuClick(int position, VitAlbum info) {
                // Starts album playback at track index 0.
                MPDQueryHandler.playAlbum(info.getPath(), 0);
            }
        });
        return mAdapter;
    }

    /**
     * The loader id is the album's row index, so that onLoadFinished can write into the right row.
     * These ids run from 0 upward and do not clash with id -1, which the base search loader uses.
     */
    private void getFirstTrack(final int id, final String albumPath) {
        // 根据专辑获取其下第一首音乐
        final Bundle combinedArgs = new Bundle();
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.restartLoader(id, combinedArgs, new LoaderManager.LoaderCallbacks<VitFilesData>() {
            @Override
            public Loader<VitFilesData> onCreateLoader(final int id, final Bundle args) {
                // Loads the window 0 to 1 of the album's tracks, which is only its first track.
                // The empty combinedArgs bundle is not read here.
                return new VitAlbumTrackLoader(getActivity(), albumPath, 0, 1);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                try {
                    // The id is read from the loader rather than from the captured argument, so it
                    // always matches the row whose request finished.
                    int id = loader.getId();
                    String artistName = data.getPath();
                    List<MPDTrack> tracks = data.getListTrack();
                    // setDetails fills the row and returns an image path to fetch; an empty result
                    // skips the artwork request. Any exception, such as null data, is swallowed
                    // and leaves the row without details.
                    String imgPath = mAdapter.setDetails(id, artistName, tracks);
                    if (!TextUtils.isEmpty(imgPath)) {
                        getImage(id, artistName, imgPath);
                    }
                } catch (Exception ignored) {}
            }

            @Override
            public void onLoaderReset(Loader<VitFilesData> loader) {
            }
        });
    }

    @Override
    protected void showImage(Bitmap bitmap, int id, String artistName, String albumName) {
        mAdapter.setImage(id, artistName, albumName, bitmap);
    }

    @Override
    protected void showData(final int id, VitFilesData data) {
        // Example: three albums set the adapter and then start loaders 0, 1 and 2.
        List<VitAlbum> albums = data.getListAlbum();
        mAdapter.setData(albums);
        for (int loop = 0; loop < albums.size(); loop++) {
            getFirstTrack(loop, albums.get(loop).getPath());
        }
    }

}
