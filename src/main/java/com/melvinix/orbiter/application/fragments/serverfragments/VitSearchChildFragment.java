/*
 * Base class for the search tabs. It inflates one shared layout once per fragment instance. It
 * then sets up pull-to-refresh, load-more and a grid or list according to the search type that the
 * subclass gives. Results are fetched through VitSearchLoader in windows of 20 rows under loader
 * id -1. The first page goes to showData, and later pages go to showDataMore. mPage tracks which
 * window comes next, and -1 means nothing has been loaded yet.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.loaders.VitSearchLoader;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;

public abstract class VitSearchChildFragment extends VitFilesBaseFragment implements ArtworkManager.onNewAlbumImageListener {

    public static final String TAG = "VitSearchChildFragment";

    protected static final String ARG_WINDOW_START = "EXTRA_WINDOW_START";  // 数据读取位置
    protected static final String ARG_WINDOW_END = "EXTRA_WINDOW_END";      // 数据读取结束

    private View mEmpty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in inflate and reused when the fragment's view is created again.
        // searchType must be set before initView, because initView branches on it.
        if (null == inflate) {
            searchType = initSearchType();
            inflate = inflater.inflate(R.layout.vit_fragment_search_files, container, false);
            initView();
        }
        return inflate;
    }

    protected MPDCommands.MPD_SEARCH_TYPE searchType;

    protected void initView() {
        mEmpty = findViewById(R.id.vit_files_empty);
        mRefresh = (RefreshLayout) findViewById(R.id.vit_swipe);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mRecycler = inflate.findViewById(R.id.vit_files_recycler);
        // search, searchByArtistTrack
        if (MPDCommands.MPD_SEARCH_TYPE.MPD_SEARCH_TRACK == searchType || MPDCommands.MPD_SEARCH_TYPE.MPD_ARTIST_TRACK == searchType) {
            mRefresh.setOnLoadMoreListener(refreshLayout -> getData());
            mRefresh.setEnableLoadMore(true);
        } else {
            mRefresh.setEnableLoadMore(false);
        }
        if (MPDCommands.MPD_SEARCH_TYPE.MPD_ARTIST_ALBUM == searchType) {
            // Album results use a three-column grid, and mLayoutManager stays null for that type.
            mRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        } else {
            mLayoutManager = new LinearLayoutManager(context);
            mRecycler.setLayoutManager(mLayoutManager);
        }
        mRecycler.setAdapter(initAdapter());
    }

    /**
     * 初始化SearchType；
     * @return 当前fragment对应的type。
     */
    protected abstract MPDCommands.MPD_SEARCH_TYPE initSearchType();

    protected abstract RecyclerView.Adapter initAdapter();
    protected int mPage = -1;                      // 当前页

    protected String mSearchStr;                    // 查询字符串

    protected LinearLayoutManager mLayoutManager;   // 当前的layoutManager
    protected RecyclerView mRecycler;               // 列表控件

    /**
     * Reloads only when nothing has loaded yet or the search text has changed; TextUtils.equals
     * treats two nulls as equal.
     */
    protected void pageSelected(final String newSearch) {
        if (-1 == mPage || !TextUtils.equals(newSearch, mSearchStr) ) {
            mSearchStr = newSearch;
            initData();
        }
    }

    @Override
    protected void initData() {
        mPage = 0;
        getData();
    }

    protected void getData() {
        final Bundle combinedArgs = new Bundle();
        // Example: mPage 2 asks for rows 40 to 60.
        combinedArgs.putInt(ARG_WINDOW_START, mPage * 20);
        combinedArgs.putInt(ARG_WINDOW_END, (mPage + 1) * 20);
        // Restarting the loader with id -1 replaces any earlier request and creates a new loader
        // with these window bounds.
        LoaderManager.getInstance(this).restartLoader(-1, combinedArgs, this);
    }

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(final int id, @Nullable Bundle args) {
        // With no arguments, the window stays 0 to 0.
        int start = 0;
        int end =0 ;
        if (null != args) {
            start = args.getInt(ARG_WINDOW_START);
            end = args.getInt(ARG_WINDOW_END);
        }
        return new VitSearchLoader(getActivity(), mSearchStr, searchType, start, end);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<VitFilesData> loader, final VitFilesData data) {
        super.onLoadFinished(loader, data);
        int id = loader.getId();
        // The loader is destroyed once its result has been used, so the same data is not delivered
        // again and the next getData starts fresh.
        LoaderManager.getInstance(this).destroyLoader(id);
        // Post-increment: page is the window just received, and mPage moves on to the next one. On
        // the first load, page is 0 and mPage becomes 1.
        int page = mPage++;
        // The loader's isNotMore flag is passed on to the finish callbacks.
        boolean more = data.isNotMore();
        if (0 == page) {
            showData(id, data);
            // The empty view is updated only for the first page.
            mEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            onFinishByInit(more);
        } else {
            showDataMore(page, id, data);
            onFinishByMore(more);
        }
    }

    protected abstract void showData(int id, VitFilesData data);

    /**
     * Extra pages are dropped unless a subclass overrides this; only track searches enable
     * load-more.
     */
    protected void showDataMore(int page, int id, VitFilesData data) {
        // child may override this method to append further pages
    }

}
