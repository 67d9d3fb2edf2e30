/*
 * Shows the albums returned by an album search with an empty term in a grid with a letter index
 * bar, then fills in each album's details lazily as it comes into view. The main loader uses id
 * -1; once its list is in the adapter, getDataRecycler walks the visible range and starts a
 * one-track loader per album, keyed by the album's position, whose result supplies details and an
 * image URL. Images fetched for those URLs come back through showImage with the same position id
 * and are handed to the index bar layout. Each album object is requested only once, tracked by its
 * load-details flag.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.content.res.Configuration;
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
import androidx.recyclerview.widget.GridLayoutManager;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.application.loaders.VitAlbumTrackLoader;
import com.melvinix.orbiter.application.loaders.VitSearchLoader;
import com.melvinix.orbiter.index_bar.EntityWrapper;
import com.melvinix.orbiter.index_bar.IndexBarLayout;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterAlbums;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

public class VitAlbumsFragment extends VitFilesBaseFragment {
    public static final String TAG = "VitAlbumsFragment";
    private AdapterAlbums mAdapter;
    private IndexBarLayout mLayout;
    private View mEmpty;
    private GridLayoutManager mLayoutManager;

    public static VitAlbumsFragment newInstance() {
        return new VitAlbumsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(R.string.vit_file_favorite_albums);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The span count follows the new configuration so the grid reflows without recreating the
        // view.
        super.onConfigurationChanged(newConfig);
        if (null != mLayoutManager) {
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup runs only on the first call, so the back-stack entry is added once even when the
        // view is reused.
        if (null == inflate) {
            mPathShowOriginal = getString(R.string.vit_file_favorite_albums);
            mPathList.add(new FragmentBackStack(mPathShowOriginal, TAG));
            inflate = inflater.inflate(R.layout.vit_fragment_albums, container, false);
            // Thumbnails are a third of the screen width; on a 1080-pixel-wide screen that is 360.
            imageSize = ToolSize.getScreenWidth() / 3;
            initView();
            initData();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    protected void initView() {
        mEmpty = findViewById(R.id.vit_files_empty);
        mLayout = (IndexBarLayout) findViewById(R.id.vit_file_label);
        mSwipe = mLayout.getSwipe();
        mLayout.setOnRefreshListener(this::initData);
        mLayout.setCompareMode(1);
        mLayout.showAllLetter(false);
        int spanCount = Tool.getSpanCount(mContext);
        mLayoutManager = new GridLayoutManager(mContext, spanCount);
        mLayout.setLayoutManager(mLayoutManager);
        mLayout.setOverlayStyle_Center();
        mAdapter = new AdapterAlbums(new ListenerAlbumClick() {

            @Override
            public void itemClick(int position, VitAlbum entity) {
                toAlbum(entity.getPath(), entity.getBitmap());
            }

            @Override
            public void menuClick(int position, VitAlbum entity) {
                // The menu action plays the album from its first track instead of opening it.
                MPDQueryHandler.playAlbum(entity.getPath(), 0, new MPDListener(VitAlbumsFragment.this));
            }
        });
        mLayout.setAdapter(mAdapter);
        // Scrolling reports a start position and count, which drive the same lazy detail loading
        // as the first load.
        mLayout.addOnScrollListener((position, counts) -> getDataRecycler(position, counts));
    }

    @Override
    protected void initData() {
        Bundle data = new Bundle();
        // Restarting loader -1 reloads the whole list; first-track loaders use non-negative
        // positions as ids, so they never collide with it.
        LoaderManager.getInstance(this).restartLoader(-1, data, this);
    }

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
        return new VitSearchLoader(getActivity(), "", MPDCommands.MPD_SEARCH_TYPE.MPD_SEARCH_ALBUM, -1, -1);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, @Nullable VitFilesData data) {
        super.onLoadFinished(loader, data);
        int id = loader.getId();
        // Only the list loader is destroyed after delivery; per-album loaders keep their own ids.
        LoaderManager.getInstance(this).destroyLoader(id);
        List<VitAlbum> albumList = data.getListAlbum();
        // The callback runs with the list the adapter stored, so the empty view, refresh spinner
        // and first detail loads follow the new data.
        mAdapter.setDatas(albumList, list -> {
            mEmpty.setVisibility(null == list || list.isEmpty() ? View.VISIBLE : View.GONE);
            mSwipe.setRefreshing(false);
            // The progress view is looked up and hidden only the first time a list arrives.
            if (null == progress) {
                progress = inflate.findViewById(R.id.vit_progress);
                progress.setVisibility(View.GONE);
            }

            // estimate the last visible item from the layout height
            int end = 19;
            try {
                // With a 1600-pixel-high layout on a 1080-pixel-wide screen this gives 1600 * 9 /
                // 1080 = 13; 19 stays as the fallback if the measurement throws.
                end = mLayout.getHeight() * 9 / ToolSize.getScreenWidth();
            } catch (Exception ignored) {
            }
            getDataRecycler(0, end);
        });
    }

    /**
     * Treats counts as the last index to cover, inclusive: end is one past it, capped at the list
     * size. With 30 albums, start 0 and counts 13, indices 13 down to 0 are checked. A negative
     * start, or a start at or past the list size, does nothing.
     */
    private void getDataRecycler(int start, int counts) {
        if (start >= 0) {
            ArrayList<EntityWrapper<VitAlbum>> list = mLayout.getItems();
            if (!list.isEmpty() && list.size() > start) {
                int end = Math.min(list.size(), counts + 1);
                for (int i = end - 1; i >= start; i--) {
                    VitAlbum album = list.get(i).getData();
                    if (null != album) {
                        // A null flag means no request has been made yet; setting it before the
                        // request keeps later scrolls from loading the same album again.
                        if (null == album.isLoadDetails()) {
                            album.setLoadDetails(true);
                            getFirstTrack(i, album.getPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * The loader id is the album's position, which the result uses to find the album in the layout
     * and to route its image back.
     */
    private void getFirstTrack(int position, String path) {
        Bundle data = new Bundle();
        data.putString("albumName", path);
        LoaderManager.getInstance(this).restartLoader(position, data,
                new LoaderManager.LoaderCallbacks<VitFilesData>() {
                    @NonNull
                    @Override
                    public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
                        // Bounds 0 and 1 ask only for the album's first track.
                        return new VitAlbumTrackLoader(getActivity(), args.getString("albumName"), 0, 1);
                    }

                    @Override
                    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                        // Any failure, such as a null result, is ignored and the album keeps its
                        // load flag set, so scrolling does not request it again.
                        try {
                            int id = loader.getId();
                            String title = data.getPath();
                            List<MPDTrack> tracks = data.getListTrack();
                            // setDetails stores the title and tracks for the album at this
                            // position and returns the image URL to fetch; an empty URL means no
                            // image request.
                            String imageUrl = mLayout.setDetails(id, title, tracks);
                            if (!TextUtils.isEmpty(imageUrl)) {
                                getImage(id, title, imageUrl);
                            }
                            //下载第一首专辑的图
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
                    }
                });
    }

    @Override
    protected void showImage(Bitmap bitmap, int id, String title, String imageUrl) {
        // The id is the album position from getFirstTrack, which tells the layout which cell to
        // update.
        mLayout.setImage(id, title, imageUrl, bitmap);
    }
}
