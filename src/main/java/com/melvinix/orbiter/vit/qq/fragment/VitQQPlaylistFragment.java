/*
 * Shows a paged list of QQ music playlists, choosing one of four loading paths from the type
 * stored in its arguments: area listings paged by a last id, a recently played list, a keyword
 * search paged by number, or a generic URL request (or a list passed in directly). The static
 * factories pack the source item into a Bundle, and onCreate unpacks it into fields. initView then
 * builds the refresh layout, the grid or linear list and the adapter, and initData resets paging
 * before dispatching through getData. Every loader cancels the call still held in mCallData before
 * starting its own request.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQPlaylist;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQPlaylist;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaDetail;
import com.melvinix.orbiter.vit.qq.info.JsonQQRecently;
import com.melvinix.orbiter.vit.qq.info.JsonQQSearch;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;

public class VitQQPlaylistFragment extends VitQQTrackBaseFragment {
    private AdapterQQPlaylist mAdapter;
    private String mTitle;
    private String mDetailId;
    private String mDetailMid;
    /**
     * Decides which loader and which layout are used; onCreate resolves it from the ordinal stored
     * in the arguments.
     */
    private EnumQQType mDetailType;
    /**
     * Playlists handed over by the JsonQQ factory; when non-null, getData shows them directly with
     * refresh disabled and sends no request.
     */
    private ArrayList<InfoQQPlaylist> mInfoListLastFrom;

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        // Only a top-level instance (page index -1) with a non-empty back-stack path updates the
        // car title and path; embedded pages with index 0 or above leave them untouched.
        if (!mPathList.isEmpty() && -1 == mPageIndex) {
            super.setTitleAndPathCar(activity);
        }
    }

    /**
     * Factory for an embedded page at a given index; it stores the type as an ordinal only when
     * non-null and passes the back-stack path so onCreate can seed mPathList.
     */
    public static VitQQPlaylistFragment newInstance(int index, JsonQQ value, ArrayList<InfoBackStack> pathList) {
        VitQQPlaylistFragment fragment = new VitQQPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", index);
        args.putString("ARG_URL", value.getCurrentUrl());
        args.putString("ARG_DETAIL_ID", value.getId());
        args.putString("ARG_DETAIL_MID", value.getMid());
        args.putString("ARG_TITLE", value.getTitle());
        EnumQQType type = value.getVitType();
        if (type != null) args.putInt("ARG_TYPE", type.ordinal());
        args.putParcelableArrayList("arg_path_list", pathList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Song-based factory: the parent id becomes the request URL, and no type is stored, so
     * onCreate reads ordinal 0.
     */
    public static VitQQPlaylistFragment newInstance(int index, InfoQQSong item) {
        VitQQPlaylistFragment fragment = new VitQQPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", index);
        args.putString("ARG_URL", item.getVitParentId());
        args.putString("ARG_TITLE", item.getTitle());
        args.putString("ARG_DETAIL_ID", item.getId());
        args.putString("ARG_DETAIL_MID", item.getMid());

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same fields as the song factory above but with index -1, marking a top-level page that sets
     * its own title in onResume.
     */
    public static VitQQPlaylistFragment newInstance(InfoQQSong item) {
        VitQQPlaylistFragment fragment = new VitQQPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", -1);
        args.putString("ARG_URL", item.getVitParentId());
        args.putString("ARG_TITLE", item.getTitle());
        args.putString("ARG_DETAIL_ID", item.getId());
        args.putString("ARG_DETAIL_MID", item.getMid());

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Top-level factory that also carries the playlists already held by the JsonQQ value, letting
     * getData display them without a request.
     */
    public static VitQQPlaylistFragment newInstance(JsonQQ value) {
        VitQQPlaylistFragment fragment = new VitQQPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", -1);
        args.putString("ARG_URL", value.getCurrentUrl());
        args.putString("ARG_TITLE", value.getTitle());
        args.putString("ARG_DETAIL_ID", value.getId());
        args.putString("ARG_DETAIL_MID", value.getMid());
	    EnumQQType type = value.getVitType();
	    if (type != null) args.putInt("ARG_TYPE", type.ordinal());
        args.putParcelableArrayList("arg_info_list", value.getPlaylists());

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPageIndex = args.getInt("arg_index");
            mCurrentUrl = args.getString("ARG_URL");
            mTitle = args.getString("ARG_TITLE");
            mDetailId = args.getString("ARG_DETAIL_ID");
            mDetailMid = args.getString("ARG_DETAIL_MID");
            // Bundle.getInt yields 0 when ARG_TYPE is absent, so factories that skip the type get
            // the first EnumQQType constant.
            mDetailType = EnumQQType.values()[args.getInt("ARG_TYPE")];
            mInfoListLastFrom = args.getParcelableArrayList("arg_info_list");

            // Only the first factory stores a path list; when present it replaces mPathList
            // entirely before initView may append this page's own entry.
            ArrayList<InfoBackStack> array = args.getParcelableArrayList("arg_path_list");
            if (array != null) {
                mPathList.clear();
                mPathList.addAll(array);
            }
        }
    }

    @Override
    public void pageSelected(String search) {
        // Repeating the same search string is ignored, so reselecting the page does not reload; a
        // new string restarts at page 0.
        if (TextUtils.equals(mSearchStr, search)) return;

        mSearchStr = search;
        mRefresh.autoRefreshAnimationOnly();
        mCurrentPage = 0;
        getDataSearch();
    }

    @Override
    protected void dataChangeByReceive(String key) {
		// Only a recently played list reacts, and only to the playlist-deletion broadcast, by
		// reloading it.
		if (EnumQQType.RECENTLY == mDetailType &&
			TextUtils.equals(key, "QQ_STATE_CHANGE_RECENTLY_DELETE_PLAYLIST")) {
			mRefresh.autoRefreshAnimationOnly();
			getDataRecently();
		}
	}

    @Override
    protected void initData() {
        //初始化赋值
        mLastId = null;
        // Both paging cursors are reset, mLastId for the area loader and mCurrentPage for the
        // page-number loaders, so pull-to-refresh and retry start from the first page.
        mCurrentPage = 0;
        getData();
    }

    /**
     * Dispatches by mDetailType; the load-more listener also calls this after bumping
     * mCurrentPage, so each branch reads its own cursor.
     */
    protected void getData() {
        if (mCallData != null) mCallData.cancel();

        //地区
        if (EnumQQType.AREA_PLAYLIST == mDetailType) {
            getDataArea();
            return;
        }
        //最近
        if (EnumQQType.RECENTLY == mDetailType) {
            getDataRecently();
            return;
        }
        //搜索
        if (EnumQQType.SEARCH == mDetailType) {
            getDataSearch();
            return;
        }
        //其他
        if (mInfoListLastFrom != null) {
            mRefresh.setEnabled(false);//不允许刷新，加载更多
            mAdapter.setData(mInfoListLastFrom);
            mProgress.hideLayout();
            return;
        }

        // Captured before the request so the callbacks act on the page that was asked for; page 0
        // counts as a first load, anything higher as load-more.
        boolean isLoadMore = (mCurrentPage != 0);
        int requestPage = mCurrentPage;
        AppMapQQ params = new AppMapQQ();

        // Each of the three known URLs gets its own parameters, and any other URL is requested
        // with an empty map; the square endpoint turns load-more off.
        if (TextUtils.equals(mCurrentUrl, "/custom/get/ai/playlist")) {
            //推荐
            mPageSize = 12;
            params.put("req_type", "all");
            params.put("page", mCurrentPage);
            params.put("size", mPageSize);
        } else if (TextUtils.equals(mCurrentUrl, "/custom/get/songlist/meta")) {
            params.put("cmd", "2");
            params.put("category_id", mDetailId);
            params.put("page", mCurrentPage);
            params.put("size", mPageSize);
        } else if (TextUtils.equals(mCurrentUrl, "/custom/oper/songlist/square")) {
            params.put("cmd", "3");
            mRefresh.setEnableLoadMore(false);
        }

        mCallData = getInfo(mCurrentUrl, params, new QobuzCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ info) {
                boolean isEmpty;
                if (isLoadMore) {
                    //加载更多
                    isEmpty = mAdapter.addData(info);
                    mRefresh.finishLoadMore();
                } else {
                    //第一次加载
                    isEmpty = mAdapter.setData(info);
                    // The empty view is shown only when the adapter returns false and the response
                    // carries no playlists.
                    if (!isEmpty && info.getPlaylists().isEmpty()) {
                        mEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                }
                //设置是否加载完毕
                mRefresh.setNoMoreData(!isEmpty);
            }

            @Override
            public void onError(int code, String message) {
                // This error code with this exact message is treated as the end of the list rather
                // than a failure, so no error view is shown.
                if (7 == code && "\u6ca1\u6709\u66f4\u591a\u7684\u6570\u636e".equals(message)) {
                    mRefresh.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (isLoadMore) {
                    // Rolls back the page bump made by the load-more listener so the next attempt
                    // asks for the same page, but only if the cursor has not moved since; e.g.
                    // requesting page 3 fails and mCurrentPage returns to 2.
                    if (mCurrentPage == requestPage) {
                        mCurrentPage--;
                    }
                    mRefresh.finishLoadMore(false);
                } else {
                    //第一次加载
                    mProgress.showFailedQQ(code, message);
                }
            }

            @Override
            public void onFinish() {
                //刷新数据完毕后，关闭刷新动画效果
                mRefresh.finishRefresh();
                // Runs after either outcome and ends the refresh animation in both cases.
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    private void getDataArea() {
        if (mCallData != null) mCallData.cancel();

        // Area listings page by cursor: an empty mLastId means a first load, and the adapter
        // returns the next cursor, which is empty when nothing more follows.
        boolean isLoadMore = !TextUtils.isEmpty(mLastId);
        //获取数据
        AppMapQQ params = new AppMapQQ();
        params.put("areaId", mDetailMid);
        params.put("id", mDetailId);
        params.put("size", mPageSize);
        params.put("lastId", mLastId);
        mCallData = getInfo(mCurrentUrl, params, new QobuzCallback<JsonQQAreaDetail>() {
            @Override
            public void onSuccess(JsonQQAreaDetail info) {
                if (isLoadMore) {
                    //加载更多
                    mLastId = mAdapter.addDataArea(info);
                    mRefresh.finishLoadMore();
                } else {
                    //第一次加载
                    mLastId = mAdapter.setDataArea(info);
                    // On a first load, an empty returned cursor is treated as an empty list.
                    if (TextUtils.isEmpty(mLastId)) {
                        mEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                }
                //设置是否加载完毕
                mRefresh.setNoMoreData(TextUtils.isEmpty(mLastId));
            }

            @Override
            public void onError(int code, String message) {
                // Nothing is rolled back here, unlike the page-number loaders, since mLastId is
                // only replaced on success.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else {
                    //第一次加载
                    mProgress.showFailedQQ(code, message);
                }
            }

            @Override
            public void onFinish() {
                //刷新数据完毕后，关闭刷新动画效果
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    private void getDataRecently() {
        if (mCallData != null) mCallData.cancel();

        AppMapQQ params = new AppMapQQ();
        // The recently played list comes in one request with a fixed type value, and
        // setNoMoreData(true) below disables further paging.
        params.put("type", 4);
        mCallData = getInfo(mCurrentUrl, params, new QobuzCallback<JsonQQRecently>(){
            @Override
            public void onSuccess(JsonQQRecently recently) {
                if (mAdapter.setDataRecently(recently)) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                }
                mRefresh.setNoMoreData(true);
            }

            @Override
            public void onError(int code, String message) {
                mProgress.showFailedQQ(code, message);
            }

            @Override
            public void onFinish() {
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    private void getDataSearch() {
        // Without a search string nothing is requested, so a search page stays idle until
        // pageSelected supplies one.
        if (TextUtils.isEmpty(mSearchStr)) return;

        if (mCallData != null) mCallData.cancel();

        boolean isLoadMore = (mCurrentPage != 0);
        int requestPage = mCurrentPage;
        AppMapQQ params = new AppMapQQ();
        params.put("w", mSearchStr);
        // The server's page numbers start at 1 while mCurrentPage starts at 0, so page 0 is sent
        // as p=1.
        params.put("p", mCurrentPage + 1);
        params.put("num", mPageSize);

        mCallData = getInfo(mCurrentUrl, params, new QobuzCallback<JsonQQSearch<InfoQQPlaylist>>() {
            @Override
            public void onSuccess(JsonQQSearch<InfoQQPlaylist> info) {
                boolean isEmpty;
                if (isLoadMore) {
                    //加载更多
                    isEmpty = mAdapter.addDataSearch(info);
                    mRefresh.finishLoadMore();
                } else {
                    //第一次加载
                    isEmpty = mAdapter.setDataSearch(info);
                    if (isEmpty) {
                        mEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                }
                //设置是否加载完毕
                mRefresh.setNoMoreData(isEmpty || 2 == info.getCurpage());
            }

            @Override
            public void onError(int code, String message) {
                if (isLoadMore) {
                    if (mCurrentPage == requestPage) {
                        mCurrentPage--;
                    }
                    mRefresh.finishLoadMore(false);
                } else {
                    //第一次加载
                    mProgress.showFailedQQ(code, message);
                }
            }

            @Override
            public void onFinish() {
                //刷新数据完毕后，关闭刷新动画效果
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);
        // The retry button shows the spinner and restarts from the first page through initData.
        mProgress.setFailedBtnClickListener(view -> {
            mProgress.showProgress();
            initData();
        });
        mEmpty = findViewById(R.id.vit_empty);
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(layout -> initData());
        // Load-more advances the page number before calling getData; the page-number error
        // handlers undo this step on failure.
        mRefresh.setOnLoadMoreListener(layout -> {
            mCurrentPage++;
            getData();
        });

        RecyclerView recycler = findViewById(R.id.vit_recycler);
        // Search results use a linear list, and every other type uses a grid whose span count
        // comes from Tool.getSpanCount.
        boolean isSearchTrack = (EnumQQType.SEARCH == mDetailType);
        if (isSearchTrack) {
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            if (Tool.isH07(mContext)) {
                findViewById(R.id.layout).setBackgroundColor(Color.WHITE);
            }
        } else {
            int spanCount = Tool.getSpanCount(mContext);
            mLayoutManager = new GridLayoutManager(mContext, spanCount);
            recycler.setLayoutManager(mLayoutManager);
        }
        // The adapter gets -1 for search and 0 otherwise; each click is forwarded to
        // onItemClickAll with the position passed twice.
        mAdapter = new AdapterQQPlaylist(isSearchTrack ? -1 : 0, ((position, playlist, type) -> onItemClickAll(position, position, playlist, type)));
        recycler.setAdapter(mAdapter);

        // Embedded pages (index 0 or above) hide the title bar; non-search ones also append their
        // own back-stack entry with the title and a fixed tag.
        if (mPageIndex >= 0) {
            //隐藏标题
            findViewById(R.id.vit_airable_title_layout).setVisibility(View.GONE);
            if (!isSearchTrack) {
                mPathList.add(new InfoBackStack(mTitle, "VitQQFragment"));
            }
        }

        // A non-zero value set through setBackground before the view is built makes the root
        // background transparent when Tool.isH07 matches, overriding the white set for search
        // above.
        if (background != 0 && Tool.isH07(mContext)) {
            findViewById(R.id.layout).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only updates when a grid manager exists, since search pages do not create one in
        // initView.
        if (mLayoutManager != null) {
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    /**
     * Search pages use the track layout to match the linear list built in initView.
     */
    @Override
    protected int initLayoutId() {
        //布局
        return (EnumQQType.SEARCH == mDetailType) ? R.layout.vit_qq_fragment_track : R.layout.vit_qq_fragment_playlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        //显示标题
        if (-1 == mPageIndex) fragmentCallback.setupTitle(getString(R.string.vit_menu_qq), true);
    }

    /**
     * Stays 0 unless setBackground is called; initView reads it once, while building the view.
     */
    private int background = 0;
    public void setBackground(int background) {
        this.background = background;
    }
}
