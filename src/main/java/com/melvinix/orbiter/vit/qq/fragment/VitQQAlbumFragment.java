/*
 * Shows albums as a grid, or as a list for search, and picks a loading path from the detail type
 * in its arguments. Area albums page by a server cursor, the recently-played list loads once,
 * search pages by keyword and page number, and every other type sends parameters that depend on
 * the endpoint URL. The static factories write the arguments and onCreate reads them back into
 * fields; initView then builds the layout manager and adapter. Refresh and the retry button
 * restart through initData, and load-more bumps mCurrentPage before calling getData again. Each
 * path that sends a request first cancels any request still held in mCallData.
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
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQAlbum;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQAlbum;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAreaDetail;
import com.melvinix.orbiter.vit.qq.info.JsonQQRecently;
import com.melvinix.orbiter.vit.qq.info.JsonQQSearch;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;

/**
 * Drives the refresh, progress, empty-view, paging and request fields it uses but does not declare
 * here.
 */
public class VitQQAlbumFragment extends VitQQTrackBaseFragment {

    private AdapterQQAlbum mAdapter;

    private String mTitle;
    /**
     * Sent as area for NEW_ALBUM and as id for area albums.
     */
    private String mDetailId;
    /**
     * Sent as areaId by getDataArea only.
     */
    private String mDetailMid;
    /**
     * Chooses the loading path in getData, the layout in initLayoutId and initView, and whether
     * broadcasts reload the list.
     */
    private EnumQQType mDetailType;


    /**
     * Builds a fragment shown as a page: initView hides the title bar for a pageIndex of zero or
     * more, and the path list is kept for the back-stack path.
     */
    public static VitQQAlbumFragment newInstance(int pageIndex, JsonQQ jsonQQ, ArrayList<InfoBackStack> pathList) {
        VitQQAlbumFragment fragment = new VitQQAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", pageIndex);
        bundle.putString("ARG_URL", jsonQQ.getCurrentUrl());
        bundle.putString("ARG_DETAIL_ID", jsonQQ.getId());
        bundle.putString("ARG_DETAIL_MID", jsonQQ.getMid());
        bundle.putString("ARG_TITLE", jsonQQ.getTitle());
        EnumQQType enumQQType = jsonQQ.getVitType();
        if (enumQQType != null) {
            // The type is stored as its ordinal, so reordering the EnumQQType constants changes
            // what a stored Bundle maps back to.
            bundle.putInt("ARG_TYPE", enumQQType.ordinal());
        }
        bundle.putParcelableArrayList("arg_path_list", pathList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens albums from a song: the song's parent id becomes the request URL and its own id the
     * detail id. Index -1 marks a standalone screen, and no mid or type is stored.
     */
    public static VitQQAlbumFragment newInstance(InfoQQSong song) {
        VitQQAlbumFragment fragment = new VitQQAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", -1);
        bundle.putString("ARG_URL", song.getVitParentId());
        bundle.putString("ARG_TITLE", song.getTitle());
        bundle.putString("ARG_DETAIL_ID", song.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same fields as the paged factory, but index -1 and no path list.
     */
    public static VitQQAlbumFragment newInstance(JsonQQ jsonQQ) {
        VitQQAlbumFragment fragment = new VitQQAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", -1);
        bundle.putString("ARG_URL", jsonQQ.getCurrentUrl());
        bundle.putString("ARG_TITLE", jsonQQ.getTitle());
        bundle.putString("ARG_DETAIL_ID", jsonQQ.getId());
        bundle.putString("ARG_DETAIL_MID", jsonQQ.getMid());
        EnumQQType enumQQType = jsonQQ.getVitType();
        if (enumQQType != null) {
            bundle.putInt("ARG_TYPE", enumQQType.ordinal());
        }
        fragment.setArguments(bundle);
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
            // getInt returns 0 when ARG_TYPE was never stored, as with a null type or the song
            // factory, so such fragments take EnumQQType.values()[0].
            mDetailType = EnumQQType.values()[args.getInt("ARG_TYPE")];
            ArrayList<InfoBackStack> pathList = args.getParcelableArrayList("arg_path_list");
            if (pathList != null) {
                // Clearing first makes the list hold only the passed path; when no list was
                // passed, the existing entries stay.
                mPathList.clear();
                mPathList.addAll(pathList);
            }
        }
    }

    @Override
    public void pageSelected(String keyword) {
        // TextUtils.equals treats two nulls as equal, so an unchanged keyword sends nothing.
        if (TextUtils.equals(mSearchStr, keyword)) {
            return;
        }
        mSearchStr = keyword;
        mRefresh.autoRefreshAnimationOnly();
        // Restarts paging at the first page without going through initData, so mLastId is left as
        // it is.
        mCurrentPage = 0;
        getDataSearch();
    }

    @Override
    protected void dataChangeByReceive(String intentString) {
        // Only the recently-played list reacts to broadcasts, and only to the album-delete action,
        // by reloading the whole list.
        if (EnumQQType.RECENTLY == mDetailType) {
            if (TextUtils.equals(intentString, "QQ_STATE_CHANGE_RECENTLY_DELETE_ALBUM")) {
                mRefresh.autoRefreshAnimationOnly();
                getDataRecently();
            }
        }
    }

    /**
     * Resets both paging schemes, the cursor used by getDataArea and the page number used by the
     * others, before loading the first page.
     */
    @Override
    protected void initData() {
        //  set null
        mLastId = null;
        //  reset page
        mCurrentPage = 0;
        //  get data
        getData();
    }

    protected void getData() {
        //  cancel request
        if (mCallData != null) {
            mCallData.cancel();
        }
        //  get data by type
        if (EnumQQType.AREA_ALBUM == mDetailType) {
            getDataArea();
            return;
        }
        if (EnumQQType.RECENTLY == mDetailType) {
            getDataRecently();
            return;
        }
        if (EnumQQType.SEARCH == mDetailType) {
            getDataSearch();
            return;
        }
        //  get data for load more
        boolean isLoadMore = (mCurrentPage != 0);
        // requestPage records the page this request asked for, so onError undoes the increment
        // only if no later load-more has changed mCurrentPage. For example, load-more moves page 1
        // to 2, the request fails, and mCurrentPage goes back to 1 so the next load-more asks for
        // page 2 again.
        int requestPage = mCurrentPage;
        //  get map
        AppMapQQ mapQQ = new AppMapQQ();
        // NEW_ALBUM and the favourites URL page by offset: with a page size of 20, page 2 sends
        // offset 40 and limit 20. The purchase record sends a one-based pageToken, and the square
        // URL sends fixed values with no paging.
        if (mDetailType == EnumQQType.NEW_ALBUM) {
            mapQQ.put("area", mDetailId);
            mapQQ.put("offset", mCurrentPage * mPageSize);
            mapQQ.put("limit", mPageSize);
        } else if (TextUtils.equals(mCurrentUrl, "/get/fav/album/list")) {
            mapQQ.put("offset", mCurrentPage * mPageSize);
            mapQQ.put("limit", mPageSize);
            mapQQ.put("type", "0");
        } else if (TextUtils.equals(mCurrentUrl, "/custom/buy/record")) {
            mapQQ.put("tag", "1");
            mapQQ.put("pageToken", mCurrentPage + 1);
        } else if (TextUtils.equals(mCurrentUrl, "/custom/oper/songlist/square")) {
            mapQQ.put("cmd", "3");
            mapQQ.put("dissid", "0");
        }
        //  http request
        mCallData = getInfo(mCurrentUrl, mapQQ, new QobuzCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ jsonQQ) {
                //  setData to adapter
                boolean hasMore;
                if (isLoadMore) {
                    hasMore = mAdapter.addData(jsonQQ);
                    //  finish
                    mRefresh.finishLoadMore();
                } else {
                    // setData reports whether more pages exist. The empty view shows only when
                    // there are no more pages and the first response held no albums.
                    hasMore = mAdapter.setData(jsonQQ);
                    if (!hasMore) {
                        if (jsonQQ.getAlbums().isEmpty()) {
                            mEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                }
                // Load-more stays on only while the adapter reports more data.
                mRefresh.setNoMoreData(!hasMore);
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (isLoadMore) {
                    if (mCurrentPage == requestPage) {
                        mCurrentPage--;
                    }
                    mRefresh.finishLoadMore(false);
                } else {
                    // A failed first load shows the failure layout, whose retry button initView
                    // wires to initData.
                    mProgress.showFailedQQ(code, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                // Ends the refresh animation, including one started by autoRefreshAnimationOnly.
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    /**
     * Area albums page by a cursor, not a page number. The adapter returns a last id from the data
     * it received, the next request sends it as lastId, and an empty id ends paging. initData
     * clears mLastId, so a refresh sends a null lastId and counts as a first load.
     */
    protected void getDataArea() {
        //  cancel request
        if (mCallData != null) {
            mCallData.cancel();
        }
        //  get data for load more
        boolean isLoadMore = !TextUtils.isEmpty(mLastId);
        //  get map
        AppMapQQ mapQQ = new AppMapQQ();
        mapQQ.put("areaId", mDetailMid);
        mapQQ.put("id", mDetailId);
        mapQQ.put("size", mPageSize);
        mapQQ.put("lastId", mLastId);
        //  http request
        mCallData = getInfo(mCurrentUrl, mapQQ, new QobuzCallback<JsonQQAreaDetail>() {
            @Override
            public void onSuccess(JsonQQAreaDetail jsonQQAreaDetail) {
                //  setData to adapter
                boolean isLast;
                if (isLoadMore) {
                    mLastId = mAdapter.addDataArea(jsonQQAreaDetail);
                    //  finish
                    mRefresh.finishLoadMore();
                } else {
                    mLastId = mAdapter.setDataArea(jsonQQAreaDetail);
                    // The empty view shows only when the first load holds no albums; an empty
                    // cursor below ends paging.
                    if (mAdapter.getItemCount() == 0) {
                        mEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                }
                isLast = TextUtils.isEmpty(mLastId);
                mRefresh.setNoMoreData(isLast);
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (isLoadMore) {
                    // There is no page counter to roll back here. mLastId is replaced only on
                    // success, so the next load-more sends the same cursor again.
                    mRefresh.finishLoadMore(false);
                } else {
                    mProgress.showFailedQQ(code, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    /**
     * Loads the whole recently-played list in one request with the fixed type 3. There is no
     * further page, so every success turns load-more off, and a refresh replaces the list.
     */
    private void getDataRecently() {
        //  cancel request
        if (mCallData != null) {
            mCallData.cancel();
        }
        //  get map
        AppMapQQ mapQQ = new AppMapQQ();
        mapQQ.put("type", 3);
        //  http request
        mCallData = getInfo(mCurrentUrl, mapQQ, new QobuzCallback<JsonQQRecently>() {
            @Override
            public void onSuccess(JsonQQRecently jsonQQRecently) {
                //  setData to adapter
                boolean isEmpty = mAdapter.setDataRecently(jsonQQRecently);
                if (isEmpty) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                }
                mRefresh.setNoMoreData(true);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Any failure shows the failure layout, because this list has no load-more state
                // to restore.
                mProgress.showFailedQQ(code, errorMsg);
            }

            @Override
            public void onFinish() {
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    private void getDataSearch() {
        // With an empty keyword nothing is sent and only the refresh animation stops, so a pull
        // before any keyword ends at once. The early return comes before the cancel, so a request
        // already in flight is not cancelled.
        if (TextUtils.isEmpty(mSearchStr)) {
            mRefresh.finishRefresh();
            return;
        }
        //  cancel request
        if (mCallData != null) {
            mCallData.cancel();
        }
        //  get data for load more
        boolean isLoadMore = (mCurrentPage != 0);
        int requestPage = mCurrentPage;
        //  get map
        AppMapQQ mapQQ = new AppMapQQ();
        mapQQ.put("w", mSearchStr);
        // The server page is one-based: mCurrentPage 0 sends p=1.
        mapQQ.put("p", mCurrentPage + 1);
        mapQQ.put("t", "8");
        mapQQ.put("num", mPageSize);
        //  http request
        mCallData = getInfo(mCurrentUrl, mapQQ, new QobuzCallback<JsonQQSearch<InfoQQAlbum>>() {
            @Override
            public void onSuccess(JsonQQSearch<InfoQQAlbum> jsonQQSearch) {
                //  setData to adapter
                boolean isEmpty;
                boolean isLastPage;
                if (isLoadMore) {
                    isEmpty = mAdapter.addDataSearch(jsonQQSearch);
                    //  finish
                    mRefresh.finishLoadMore();
                } else {
                    isEmpty = mAdapter.setDataSearch(jsonQQSearch);
                    if (isEmpty) {
                        mEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                }
                //  paging stops after page 4
                isLastPage = (jsonQQSearch.getCurpage() == 4);
                // Paging ends on an empty result or when the response reports page 4. If
                // getCurpage echoes p, the load with mCurrentPage 3 (p=4) is the last one.
                mRefresh.setNoMoreData(isEmpty || isLastPage);
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (isLoadMore) {
                    // Rolls back the increment from the load-more listener only if no newer
                    // load-more has changed the page, as in getData.
                    if (mCurrentPage == requestPage) {
                        mCurrentPage--;
                    }
                    mRefresh.finishLoadMore(false);
                } else {
                    mProgress.showFailedQQ(code, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    @Override
    protected void initView() {
        //  Progress
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            // Retry shows progress and restarts from the first page.
            initData();
        });
        //  Empty Layout
        mEmpty = findViewById(R.id.vit_empty);
        //  Pull View
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(layout -> {
            initData();
        });
        mRefresh.setOnLoadMoreListener(layout -> {
            // The page advances before the request, and onError rolls it back on failure.
            mCurrentPage++;
            getData();
        });
        //  Recycler View
        RecyclerView recycler = findViewById(R.id.vit_recycler);
        //  search results are shown as a list
        boolean isSearch = (EnumQQType.SEARCH == mDetailType);
        //  layout manager
        if (isSearch) {
            // Search uses a list, so mLayoutManager stays null and onConfigurationChanged leaves
            // it alone.
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            // The white background applies only when Tool.isH07 accepts the context.
            if (Tool.isH07(mContext)) {
                findViewById(R.id.layout).setBackgroundColor(Color.WHITE);
            }
        } else {
            int spanCount = Tool.getSpanCount(mContext);
            // The grid is kept in mLayoutManager so its span count can change when the
            // configuration changes.
            mLayoutManager = new GridLayoutManager(mContext, spanCount);
            recycler.setLayoutManager(mLayoutManager);
        }
        //  adapter
        mAdapter = new AdapterQQAlbum(isSearch ? -1 : 0, (position, song, extra) -> {
            onItemClickAll(position, position, song, extra);
        });
        recycler.setAdapter(mAdapter);
        //  hide the title bar when shown as a page
        if (mPageIndex >= 0) {
            // A page index of zero or more means the fragment sits in a pager, so its own title
            // bar is hidden.
            findViewById(R.id.vit_airable_title_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLayoutManager != null) {
            int spanCount = Tool.getSpanCount(newConfig);
            // Updates the column count from the new configuration without rebuilding the adapter.
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    protected int initLayoutId() {
        // mDetailType must already be set from the arguments here, because it decides between the
        // track layout for search and the playlist layout.
        if (EnumQQType.SEARCH == mDetailType) {
            return R.layout.vit_qq_fragment_track;
        }
        return R.layout.vit_qq_fragment_playlist;
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity mainCarBaseActivity) {
        // Sets the path and title only for standalone screens (index -1) whose path list is not
        // empty.
        if (!mPathList.isEmpty() && -1 == mPageIndex) {
            super.setTitleAndPathCar(mainCarBaseActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //  set current title
        if (-1 == mPageIndex) {
            // Standalone screens set the menu title each time they resume; paged instances skip
            // this.
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qq), true);
        }
    }
}
