/*
 * Shows a paged grid of playlists that come from one of three server endpoints, chosen by the
 * playlist type. The type is passed as an ordinal, together with a category id, through the
 * fragment arguments, and onCreate reads both back. initView wires pull-to-refresh and the retry
 * button to initData, which restarts at page zero, and wires load-more to getData, which fetches
 * the next page. getData cancels any call still running and builds the request for the current
 * type. Its callback then replaces or appends the adapter contents and sets the refresh layout's
 * no-more-data state by comparing the page length with the page size.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.sony.adapter.AdapterPlaylistList;
import com.melvinix.orbiter.vit.sony.info.InfoContent;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.JsonSony;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_PLAYLIST;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.List;

public class VitSonyPlaylistListFragment extends VitSonyBaseFragment{
    // 返回点回至此处
    private final static String BACK_STACK = "VitSonyPlaylistListFragment";
    /**
     * Argument keys read back in onCreate. The type is stored as its ordinal, so the enum order
     * must be the same when the fragment is created and when it is restored.
     */
    private final static String ARG_CATEGORIES = "ARG_CATEGORIES";
    private final static String ARG_PLAYLIST_TYPE = "ARG_PLAYLIST_TYPE";
    // 控件
    protected VitQobuzProgressView mProgress;
    private View mEmpty;
    private RefreshLayout mRefresh;
    private GridLayoutManager mLayoutManager;
    // 适配器
    private AdapterPlaylistList mAdapter;

    private String mCategoryId;

    private SONY_TYPE_PLAYLIST mPlaylistType;


    /**
     * playlistType must not be null, because its ordinal is written into the arguments.
     */
    public static VitSonyPlaylistListFragment newInstance(String categoryId, SONY_TYPE_PLAYLIST playlistType) {
        VitSonyPlaylistListFragment playlistListFragment = new VitSonyPlaylistListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORIES, categoryId);
        args.putInt(ARG_PLAYLIST_TYPE, playlistType.ordinal());
        playlistListFragment.setArguments(args);
        return playlistListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryId = bundle.getString(ARG_CATEGORIES);
            // The ordinal is mapped back through values(). If there are no arguments, both fields
            // stay null, and getData then falls through to the category query with a null category
            // id.
            mPlaylistType = SONY_TYPE_PLAYLIST.values()[bundle.getInt(ARG_PLAYLIST_TYPE)];
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_playlist_list;
    }

    @Override
    protected void initView() {
        mProgress = inflate.findViewById(R.id.vit_sony_progress);
        mProgress.setImageResource(R.mipmap.vit_sony_icon_login);
        // Retrying after a failure starts again from the first page.
        mProgress.setFailedBtnClickListener(failedView -> initData());
        mRefresh = findViewById(R.id.vit_sony_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        // Load-more continues from the inherited page counter, whereas refresh resets it to zero
        // first.
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData());
        mEmpty = inflate.findViewById(R.id.vit_sony_empty);
        RecyclerView recyclerView = inflate.findViewById(R.id.vit_sony_recycler);
        // Landscape shows three columns and portrait shows two; onConfigurationChanged keeps this
        // up to date after rotation.
        int span = Tool.isLandscape(mContext) ? 3 : 2;
        mLayoutManager = new GridLayoutManager(mContext, span);
        recyclerView.setLayoutManager(mLayoutManager);
        // A tapped playlist opens its track list, keyed by the playlist id and labelled with its
        // title.
        mAdapter = new AdapterPlaylistList(false, (position, item) -> {
            toFragment(VitSonyTrackListFragment.newInstance(item.getId(), SONY_TYPE_TRACK.PLAYLIST), item.getTitle());
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    @Override
    protected void initData() {
        // Resetting the page to zero makes getData treat the response as a fresh load, so it
        // replaces the list instead of appending to it.
        mPageNo = 0;
        getData();
    }

    private void getData() {
        // Cancelling the previous call stops an older response from replacing or appending to the
        // list after a newer request has been made.
        if (callData != null) {
            callData.cancel();
        }
        // This is captured before the request is sent, because mPageNo is incremented when the
        // response arrives.
        boolean isLoadMore = mPageNo != 0;

        String url;
        AppMap map = new AppMap();
        map.put("pageNo", mPageNo);
        map.put("pageSize", mPageSize);
        // MY asks the favorites endpoint for playlists, RECOMMEND puts the category id in the path
        // and sends no categoryId parameter, and any other type queries playlists by category.
        if (SONY_TYPE_PLAYLIST.MY == mPlaylistType) {
            map.put("type", "playlist");
            url = "membership/favorite_list";
        } else if (SONY_TYPE_PLAYLIST.RECOMMEND == mPlaylistType) {
            url = "content/channel/" + mCategoryId;
        } else {
            map.put("categoryId", mCategoryId);
            url = "content/query/playlists";
        }

        callData = Http.getSonyInfo(url, map, new SonyCallback() {

            @Override
            public void onStart() {
                // The full-screen progress view appears only on a first load with an empty list
                // that was not started by pull-to-refresh.
                if (!isLoadMore && !mRefresh.isRefreshing() && mAdapter.getItemCount() <= 0) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onSuccess(InfoSonyBody body) {
                // The page counter advances only on success, so a failed load-more requests the
                // same page again.
                mPageNo++;
                InfoContent playlistPage;
                if (SONY_TYPE_PLAYLIST.MY == mPlaylistType) {
                    playlistPage = body.getFollowPage().getPlaylistFollowPage();
                    for (InfoTrack info: playlistPage.getContent()) {
                        // Every playlist on a favorites page is recorded as a favorite through
                        // VitSonyFragment.
                        VitSonyFragment.changeFavoritesPlaylist(true, info.getId());
                    }
                } else if (SONY_TYPE_PLAYLIST.RECOMMEND == mPlaylistType) {
                    playlistPage = body.getChannelItemPage();
                } else {
                    playlistPage = body.getPlaylistPage();
                }
                List<InfoTrack> list = playlistPage.getContent();
                if (isLoadMore) {
                    mAdapter.addInfo(list);
                } else {
                    mAdapter.setInfo(list);
                    mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    mProgress.hideLayout();
                }
                // A short page marks the end of the data. With a page size of 20, a page of 13
                // items stops load-more, while a page of exactly 20 allows one more request, even
                // if that request returns nothing.
                if (list.size() < mPageSize) {
                    if (isLoadMore) {
                        mRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefresh.finishRefreshWithNoMoreData();
                    }
                } else {
                    if (isLoadMore) {
                        mRefresh.finishLoadMore();
                    } else {
                        mRefresh.finishRefresh();
                        // This clears a no-more-data flag left by an earlier short page, so that
                        // load-more works again after a refresh.
                        mRefresh.setNoMoreData(false);
                    }
                }
            }

            @Override
            public void onNotLogin(JsonSony jsonSony) {
                /* 放到最上面 */
                finishFragment();
                // This fragment is closed, and the user fragment is opened with the login and
                // register data taken from the response body.
                InfoSonyBody infoSonyBody = jsonSony.getBody();
                VitSonyUserFragment fragment = VitSonyUserFragment.newInstance(infoSonyBody.getLogin(), infoSonyBody.getRegister());
                toFragment(fragment, fragment.getBackStackKey());
            }

            @Override
            public void onError(int statusCode, String message) {
                if (isLoadMore) {
                    // finishLoadMore(false) ends the load-more indicator as failed and leaves the
                    // list already loaded unchanged.
                    mRefresh.finishLoadMore(false);
                } else {
                    // An error during pull-to-refresh is reported through failedShow; any other
                    // first-load error switches the progress view to its failed state.
                    if (mRefresh.isRefreshing()) {
                        failedShow(null, message);
                    } else {
                        mProgress.showFailed();
                    }
                }
            }

            @Override
            public void onFinish() {
                // This stops a refresh indicator that is still running when the call ends.
                if (mRefresh.isRefreshing()) {
                    mRefresh.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_sony, false, null, true, true);
        }
    }

    /**
     *  界面旋转操作方法
     * @param newConfig  新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout manager is null until initView has run, so a configuration change before then
        // is ignored.
        if (mLayoutManager != null) {
            int span = Tool.isLandscape(newConfig) ? 3 : 2;
            mLayoutManager.setSpanCount(span);
        }
    }

}
