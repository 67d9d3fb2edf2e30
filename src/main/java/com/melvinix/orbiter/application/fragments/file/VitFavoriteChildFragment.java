/*
 * Provides the shared base for the album, track and artist favorite tabs. onCreateView builds the
 * view only once: it first asks the subclass for its type, because initView picks a grid layout
 * for albums and a linear one for the others before asking the subclass for its adapter. initData
 * picks a loader id and favorites playlist name by type and restarts that loader. Pull-to-refresh
 * calls initData again. onLoadFinished hands the data to the parent favorites fragment, when there
 * is one, and then to the subclass's showData. The subclass's showData is expected to end with
 * hideProgress.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.loaders.VitPlaylistTrackLoader;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.tools.Tool;

/**
 * 收藏界面的子界面
 */
public abstract class VitFavoriteChildFragment extends VitFilesBaseFragment implements ArtworkManager.onNewAlbumImageListener {
    
    public static final String TAG = "VitFavoriteChildFragment";
    
    protected RecyclerView mRecycler; // 列表
    /**
     * This is only set for the album type. The other types leave it null, and subclasses must use
     * the manager that matches their type.
     */
    protected GridLayoutManager mLayoutManagerGrid; // 宫格布局的列表管理器
    protected LinearLayoutManager mLayoutManagerLinear; // 线性布局的列表管理器
    protected TextView mEmpty; // 显示空的文字
    protected MPDCommands.MPD_SEARCH_TYPE favoriteType;

    /**
     * This is null when the no-argument constructor is used, and then onLoadFinished skips
     * forwarding to the parent.
     */
    protected VitFavoritesFragment mFragmentFavorite;

    public VitFavoriteChildFragment() {
    }

    public VitFavoriteChildFragment(VitFavoritesFragment fragment) {
        mFragmentFavorite = fragment;
    }

    protected abstract MPDCommands.MPD_SEARCH_TYPE initSearchType();

    protected abstract RecyclerView.Adapter initAdapter();

    public abstract void showData(int id, VitFilesData data);
    
    @Override
    public void onResume() {
        super.onResume();

        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_file_favorite_title), true);
        }
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only the first time. Later calls return the cached
        // view without reloading its data.
        if (null == inflate) {
            // The type must be set before initView, which reads it to choose the layout manager.
            favoriteType = initSearchType();
            inflate = inflater.inflate(R.layout.vit_fragment_favorite_files, container, false);

            setTitleAndPath();

            initView();
            initData();
        }

        return inflate;
    }

    protected void initView() {
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);
        
        mEmpty = (TextView) findViewById(R.id.vit_files_empty);
        
        mRecycler = (RecyclerView) findViewById(R.id.vit_files_recycler);

        if (MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_ALBUM == favoriteType) {
            int count = Tool.getSpanCount(mContext);
            mLayoutManagerGrid = new GridLayoutManager(mContext, count);
            mRecycler.setLayoutManager(mLayoutManagerGrid);
        } else {
            mLayoutManagerLinear = new LinearLayoutManager(mContext);
            mRecycler.setLayoutManager(mLayoutManagerLinear);
        }

        // initAdapter runs after the layout manager is set, so subclasses may attach scroll
        // listeners that read it.
        mRecycler.setAdapter(initAdapter());
    }

    @Override
    protected void initData() {
        // 根据收藏类型选择Loader的id和收藏播放列表的名称
        int id;
        String playListName;

        if (MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_ALBUM == favoriteType) {
            id = 20231;
            playListName = ".silentangel_favorites_albums";

        } else if (MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_TRACK == favoriteType) {
            id = 20232;
            playListName = ".silentangel_favorites_tracks";

        } else {
            id = 20233;
            playListName = ".silentangel_favorites_artists";
        }

        // 开始加载收藏播放列表中的数据
        Bundle args = new Bundle();
        args.putString("playlistName", playListName);
        LoaderManager.getInstance(this).restartLoader(id, args, this);
    }

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
        String playListName = "";

        // With no arguments the playlist name stays empty.
        if (args != null) {
            playListName = args.getString("playlistName");
        }

        return new VitPlaylistTrackLoader(getActivity(), playListName);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
        // Super runs first, so the base fragment's own handling of the result comes before
        // forwarding and display.
        super.onLoadFinished(loader, data);

        try {
            int id = loader.getId();
            // The loader is destroyed as soon as its result arrives, so it cannot deliver the same
            // data again. The next load goes through initData. The parent favorites fragment
            // receives the data, when set, before this list renders it, and any exception is ignored.
            LoaderManager.getInstance(this).destroyLoader(id);

            if (mFragmentFavorite != null) {
                mFragmentFavorite.showData(id, data);
            }

            showData(id, data);
        } catch (Exception ignored) {
        }
    }
    
    protected void hideProgress() {
        // The progress view is looked up and hidden only on the first call. Later calls only end
        // an active pull-to-refresh.
        if (null == progress) {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }

        if (mSwipe.isRefreshing()) {
            mSwipe.setRefreshing(false);
        }
    }
}
