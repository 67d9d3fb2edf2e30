/*
 * Lists singers in a pageable, refreshable list, either as search results for a keyword or as a
 * plain list read from a URL, and opens a singer when an entry is tapped. getData builds request
 * parameters by type, with a one-based page number for search and a start offset otherwise, and
 * adds to or replaces the list depending on whether the request is a load-more. pageSelected
 * starts a new search only when the keyword changes, and initData always restarts from page 0. A
 * page index of -1 means the screen stands alone and owns the title and path; any other index
 * means it is embedded in another screen.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQSinger;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSinger;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;

// 搜索结果，艺术家
public class VitQQSingerFragment extends VitQQTrackBaseFragment {

    private AdapterQQSinger mAdapter;

    private String mDetailId;
    private EnumQQType mDetailType;

    private String mTitle;

    /**
     * Used when the list sits inside another page: it keeps that page's index and copies the URL,
     * id, title, type and back-stack path from the given result.
     */
    public static VitQQSingerFragment newInstance(int index, JsonQQ jsonQQ, ArrayList<InfoBackStack> pathList) {
        VitQQSingerFragment fragment = new VitQQSingerFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", index);
        args.putString("ARG_URL", jsonQQ.getCurrentUrl());
        args.putString("ARG_DETAIL_ID", jsonQQ.getId());
        args.putString("ARG_DETAIL_MID", jsonQQ.getMid());
        args.putString("ARG_TITLE", jsonQQ.getTitle());
        EnumQQType enumQQType = jsonQQ.getVitType();
        if (null != enumQQType) {
            args.putInt("ARG_TYPE", enumQQType.ordinal());
        }
        args.putParcelableArrayList("arg_path_list", pathList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index -1 marks a standalone screen; no type or path list is stored here.
     */
    public static VitQQSingerFragment newInstance(InfoQQSong currentItem) {
        VitQQSingerFragment fragment = new VitQQSingerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", -1);
        bundle.putString("ARG_URL", currentItem.getVitParentId());
        bundle.putString("ARG_TITLE", currentItem.getTitle());
        bundle.putString("ARG_DETAIL_ID", currentItem.getId());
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
            // When no type was stored, getInt returns 0, so the first EnumQQType constant is used.
            mDetailType = EnumQQType.values()[args.getInt("ARG_TYPE")];
            ArrayList<InfoBackStack> pathList = args.getParcelableArrayList("arg_path_list");
            if (null != pathList) {
                mPathList.clear();
                mPathList.addAll(pathList);
            }
        }
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity mainCarBaseActivity) {
        // The title and path bar are only set for a standalone screen that has a back-stack path.
        if (mPathList.isEmpty() || mPageIndex != -1) {
            return;
        }
        super.setTitleAndPathCar(mainCarBaseActivity);
    }


    @Override
    public void pageSelected(String keyWord) {
        // Selecting the page again with the same keyword keeps the current results instead of
        // reloading.
        if (TextUtils.equals(mSearchStr, keyWord)) {
            return;
        }
        mSearchStr = keyWord;
        mRefresh.autoRefreshAnimationOnly();
        initData();
    }

    @Override
    protected void initData() {
        mCurrentPage = 0;
        getData();
    }

    protected void getData() {
        // 终止之前请求
        if (mCallData != null) {
            // Any earlier request is cancelled first, so a slow older response cannot overwrite
            // the newer list.
            mCallData.cancel();
        }
        // Both values are captured for the callback, because load-more and refresh change
        // mCurrentPage while the request is running.
        final boolean isLoadMore = mCurrentPage != 0;
        final int requestPage = mCurrentPage;
        // 请求参数
        AppMapQQ appMapQQ = new AppMapQQ();
        // Search uses a one-based page number, while other lists use an item offset; with a page
        // size of 20, mCurrentPage 2 sends page 3 for search and start_index 40 otherwise.
        if (EnumQQType.SEARCH == mDetailType) {
            appMapQQ.put("query", mSearchStr);
            appMapQQ.put("page", mCurrentPage + 1);
            appMapQQ.put("page_size", mPageSize);
        } else {
            appMapQQ.put("start_index", mCurrentPage * mPageSize);
            appMapQQ.put("page_size", mPageSize);
        }
        mCallData = getInfo(mCurrentUrl, appMapQQ, new QobuzCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ vitObject) {
                ArrayList<InfoQQSinger> infoQQSingers = vitObject.getSingers();
                if (isLoadMore) {
                    mAdapter.addData(infoQQSingers);
                    mRefresh.finishLoadMore();
                } else {
                    // 无数据显示
                    if (infoQQSingers.isEmpty()) {
                        mEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setData(infoQQSingers);
                }
                if (EnumQQType.SEARCH == mDetailType) {
                    // Search has no more-data flag, so paging ends when a page comes back empty;
                    // other lists follow the server's has_more flag.
                    mRefresh.setNoMoreData(infoQQSingers.isEmpty());
                } else {
                    boolean hasMore = vitObject.isHas_more();
                    mRefresh.setNoMoreData(!hasMore);
                }

            }

            @Override
            public void onError(int code, String message) {
                mProgress.showFailedQQ(code, message);
                if (isLoadMore) {
                    // 如果加载失败
                    if (mCurrentPage == requestPage) {
                        mCurrentPage = requestPage - 1;
                    }
                    mRefresh.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                // 结束刷新动画
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            initData();
        });
        mEmpty = findViewById(R.id.vit_empty);
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The counter goes up before the request and is rolled back in onError if that page
            // fails.
            mCurrentPage += 1;
            getData();
        });
        RecyclerView recyclerView = findViewById(R.id.vit_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The tapped position is passed as both index arguments of onItemClickAll.
        mAdapter = new AdapterQQSinger((index, vitQQSinger, type) ->
                onItemClickAll(index, index, vitQQSinger, type));
        recyclerView.setAdapter(mAdapter);
        // 不为-1，从详情进入
        if (mPageIndex >= 0) {
            // 隐藏标题
            findViewById(R.id.vit_airable_title_layout).setVisibility(View.GONE);
            if (EnumQQType.SEARCH == mDetailType) {
                // This branch applies only to search results inside another page, and only on H07
                // devices.
                if (Tool.isH07(mContext)) {
                    findViewById(R.id.layout).setBackgroundColor(Color.WHITE);
                }
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_track;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a standalone screen sets the toolbar title; an embedded one leaves the title to its
        // host.
        if (-1 == mPageIndex) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qq), true);
        }
    }
}
