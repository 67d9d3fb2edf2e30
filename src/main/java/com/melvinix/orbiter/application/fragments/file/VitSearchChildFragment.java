/*
 * Base class for the search result pages: it inflates the shared list layout once, runs a paged
 * search through a loader, and routes the first page to showData and later pages to showDataMore.
 * A subclass supplies the search type and the adapter. The search type is read before initView so
 * that the layout and the load-more switch can depend on it. pageSelected, initData and the
 * refresh listeners all end in getData, which asks for a 20-item window at the current page. mPage
 * stays -1 until the first load is requested.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.content.res.Configuration;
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
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.application.loaders.VitSearchLoader;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands.MPD_SEARCH_TYPE;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;

/**
 * 搜索结果子页面的基类
 */
public abstract class VitSearchChildFragment extends VitFilesBaseFragment implements ArtworkManager.onNewAlbumImageListener {

    public static final String TAG = "VitSearchChildFragment";

    private static final String FILE_DEFAULT_OPERATE = "fileDefaultOperate";

    /**
     * Subclasses that declare their own ARG_PATH_LIST hide this key, so this onCreate finds a list
     * only when it was stored under this key.
     */
    protected static final String ARG_PATH_LIST = "EXTRA_PATH_LIST";
    protected static final String ARG_WINDOW_START = "EXTRA_WINDOW_START";
    protected static final String ARG_WINDOW_END = "EXTRA_WINDOW_END";

    private View mEmpty;
    protected RecyclerView mRecycler;
    protected LinearLayoutManager mLayoutManager;

    protected MPD_SEARCH_TYPE searchType;
    protected String mSearchStr;

    protected int mPage = -1;

    public VitSearchChildFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (null != args) {

            ArrayList<FragmentBackStack> paths = args.getParcelableArrayList(ARG_PATH_LIST);
            if (null != paths) {
                // Only on this activity type does the shown path label become the search title
                // string.
                if (getActivity() instanceof MainCarBaseActivity) {
                    mPathShowOriginal = getString(R.string.vit_file_search);
                }
                mPathList.addAll(paths);
            }

        }
    }

    private GridLayoutManager mLayoutManagerGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built once and kept in inflate, so a later onCreateView reuses the same
        // views and adapter.
        if (null == inflate) {

            // Must run before initView, which chooses load-more and the layout manager from
            // searchType.
            searchType = initSearchType();

            inflate = inflater.inflate(R.layout.vit_fragment_search_files, container, false);
            initView();
        }

        return inflate;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the album grid has a span count to adjust; list pages have no grid manager.
        if (null != mLayoutManagerGrid) {
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManagerGrid.setSpanCount(spanCount);
        }
    }

    protected void initView() {

        mEmpty = findViewById(R.id.vit_files_empty);

        mRefresh = (RefreshLayout) findViewById(R.id.vit_swipe);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());

        mRecycler = inflate.findViewById(R.id.vit_files_recycler);

        // Only track searches page through their results, while other types load a single window.
        if (MPD_SEARCH_TYPE.MPD_SEARCH_TRACK == searchType || MPD_SEARCH_TYPE.MPD_ARTIST_TRACK == searchType) {
            mRefresh.setOnLoadMoreListener(refreshLayout -> getData());
            mRefresh.setEnableLoadMore(true);
        } else {
            mRefresh.setEnableLoadMore(false);
        }

        if (MPD_SEARCH_TYPE.MPD_ARTIST_ALBUM == searchType) { // 专辑用Grid+Album
            int spanCount = Tool.getSpanCount(mContext);
            mLayoutManagerGrid = new GridLayoutManager(mContext, spanCount);
            mRecycler.setLayoutManager(mLayoutManagerGrid);
        } else {
            mLayoutManager = new LinearLayoutManager(mContext);
            mRecycler.setLayoutManager(mLayoutManager);
        }
        RecyclerView.Adapter adapter = initAdapter();
        mRecycler.setAdapter(adapter);

    }

    protected void pageSelected(final String str) {

        // Skips reloading when a load has already been started and the text is unchanged; the
        // first call always loads because mPage starts at -1.
        if (-1 != mPage && TextUtils.equals(str, mSearchStr)) {
            return;
        }

        mSearchStr = str;
        initData();
    }

    @Override
    protected void initData() {
        // A refresh restarts at page 0, so onLoadFinished treats the result as a first page and
        // passes it to showData.
        mPage = 0;
        getData();
    }

    protected void getData() {
        final Bundle bundle = new Bundle();
        // Example: mPage 2 requests the window 40 to 60.
        bundle.putInt(ARG_WINDOW_START, 20 * mPage);
        bundle.putInt(ARG_WINDOW_END, 20 * (mPage + 1));

        // Id -1 is reused for every page, and restartLoader discards any running load and uses the
        // new window bundle.
        LoaderManager.getInstance(this).restartLoader(-1, bundle, this);
    }

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
        // Without args, the window is 0 to 0.
        int start = 0, end = 0;
        if (null != args) {
            start = args.getInt(ARG_WINDOW_START);
            end = args.getInt(ARG_WINDOW_END);
        }
        return new VitSearchLoader(getActivity(), mSearchStr, searchType, start, end);
    }

    /**
     * 页码检查
     * 显示数据
     */
    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
        super.onLoadFinished(loader, data);

        final int id = loader.getId();
        // Destroyed after each delivery so the finished loader's result is not delivered again to
        // this fragment.
        LoaderManager.getInstance(this).destroyLoader(id);

        // Post-increment: page is the page just received, and mPage now points at the next window
        // for getData.
        int page = mPage++;
        boolean isLast = data.isNotMore();

        if (0 == page) {

            showData(id, data);

            // On a first page, an empty result shows the empty view and disables the multi-select
            // button.
            boolean empty = data.isEmpty();
            mEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
            if (null != mMultipleBtn) {
                mMultipleBtn.setEnabled(!empty);
            }

            onFinishByInit(isLast);
        } else {
            showDataMore(page, id, data);
            onFinishByMore(isLast);
        }
    }

    /**
     * 初始化RecyclerView的Adapter
     */
    protected abstract RecyclerView.Adapter initAdapter();

    /**
     * 初始化搜索的类型
     */
    protected abstract MPD_SEARCH_TYPE initSearchType();


    /**
     * 显示数据
     */
    protected abstract void showData(int loaderId, VitFilesData data);

    /**
     * 翻页显示数据
     */
    protected void showDataMore(int page, int loaderId, VitFilesData data) {

    }
}
