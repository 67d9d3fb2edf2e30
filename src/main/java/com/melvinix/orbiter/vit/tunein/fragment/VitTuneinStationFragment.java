/*
 * Shows a station list that comes either from a URL fetched page by page or from a list passed in
 * directly. newInstance stores both in the arguments, and onCreate reads the list only when the
 * URL is empty. With a list, refresh and load-more are turned off and the list is shown as it is.
 * With a URL, initData marks a first-page load and getData requests it; each load-more gesture
 * then calls getData again to fetch mNextUrl and append the rows. mNextUrl carries the paging
 * cursor between calls, and mCallData holds the request in flight so that a new request cancels
 * it.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tunein.TypeItem;
import com.melvinix.orbiter.vit.tunein.adapter.AdapterStation;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.JsonHome;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitTuneinStationFragment extends VitTuneinTracksBaseFragment {

    private static final String ARG_MORE_URL = "arg_more_url";
    private static final String ARG_MORE_LIST = "arg_more_list";
    /**
     * Next-page URL from the last reply; empty means there are no more pages.
     */
    private String mNextUrl;
    private String mShowUrl;
    private List<InfoStation> mShowList;
    private SmartRefreshLayout mRefresh;
    /**
     * Request in flight; getData cancels it before starting another, so replies cannot interleave.
     */
    private Call<String> mCallData;
    private boolean mLoadFirst;

    public static VitTuneinStationFragment newInstance(String url, ArrayList<InfoStation> list) {
        VitTuneinStationFragment fragment = new VitTuneinStationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MORE_URL, url);
        args.putParcelableArrayList(ARG_MORE_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getBackStackKey() {
        return "VitTuneinStationFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mShowUrl = args.getString(ARG_MORE_URL);
            if (TextUtils.isEmpty(mShowUrl)) {
                // The passed list is read only when no URL is given, and ignored otherwise.
                mShowList = getArguments().getParcelableArrayList(ARG_MORE_LIST);
            }
        }
    }

    @Override
    protected void initData() {
        // Setting mLoadFirst makes the next getData a first-page load rather than a load-more.
        // Pull-to-refresh goes through here for this reason.
        mLoadFirst = true;
        if (TextUtils.isEmpty(mShowUrl)) {
            // A fixed list has nothing to page or reload, so both gestures are disabled before it
            // is shown.
            mRefresh.setEnableRefresh(false);
            mRefresh.setEnableLoadMore(false);
            mAdapterTrack.setData(mShowList);
            mProgress.hideLayout();
            return;
        } else {
            getData();
        }
    }

    private void getData() {
        if (TextUtils.isEmpty(mShowUrl)) return;
        if (mCallData != null) mCallData.cancel();
        // Captured before the request so that every callback sees the gesture state from when the
        // request started.
        boolean isRefresh = mRefresh.isRefreshing();
        // Examples: right after initData, mLoadFirst is true, so isLoadMore is false and mShowUrl
        // is requested. A later load-more with a non-empty mNextUrl gives isLoadMore true. If
        // mNextUrl is empty, even a load-more gesture requests mShowUrl again and replaces the
        // rows.
        boolean isLoadMore = !mLoadFirst && !TextUtils.isEmpty(mNextUrl);
        // Cleared at once, so only the first call after initData counts as a first-page load.
        mLoadFirst = false;
        AppMap map = getMap("common");
        map.put("url", (isLoadMore) ? mNextUrl : mShowUrl);
        mCallData = Http.getTuneinInfo(map, new HraCallback<JsonHome>() {
            @Override
            public void onSuccess(JsonHome jsonHome) {
                // When the first item has children, those are the rows and its more URL is the
                // next page. Otherwise the top-level items are the rows and the paging block
                // supplies the next URL.
                InfoStation infoStation = jsonHome.getFirstItem();
                List<InfoStation> childList = infoStation.getChildren();
                if (childList.isEmpty()) {
                    childList = jsonHome.getItems();
                    mNextUrl = jsonHome.getPaging().getNext();
                } else {
                    mNextUrl = infoStation.getMoreUrl();
                }
                boolean addFinish = TextUtils.isEmpty(mNextUrl);
                if (isLoadMore) {
                    mAdapterTrack.addData(childList);
                } else {
                    // The empty label is updated only on first-page loads; appended pages leave it
                    // as it is.
                    mEmpty.setVisibility((childList.isEmpty()) ? View.VISIBLE : View.INVISIBLE);
                    mAdapterTrack.setData(childList);
                }
                // Each of the four endings tells the refresh layout whether another page exists.
                // After a first-page load with more data, no-more is reset so load-more works
                // again.
                if (addFinish) {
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
                        mRefresh.setNoMoreData(false);
                    }
                }
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String msg) {
                // Failures are reported in order of precedence: an open loading indicator first,
                // then a failed load-more (which keeps the existing rows), then a refresh, and
                // only then the full-page failed view.
                if (loadingIsShowing()) {
                    failedShow(null, msg);
                    return;
                }
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                    return;
                }
                if (isRefresh) {
                    failedShow(null, msg);
                    return;
                }
                mProgress.showFailedAmazon(code, msg);
            }

            @Override
            public void onDisconnect(int code, String msg, String detail) {
                onError(code, msg);
            }

            @Override
            public void onStart() {
                if (loadingIsShowing()) return;
                // The full-page progress view appears only for plain first loads, not during
                // load-more or pull-to-refresh, since those show their own indicators.
                if (!isLoadMore && !isRefresh && !loadingIsShowing()) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                // Ends any refresh animation and dismisses the loading indicator, whatever the
                // outcome.
                if (isRefresh) mRefresh.finishRefresh();
                loadingCancel();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mProgress = findViewById(R.id.vit_tunein_progress);
        mProgress.setImageResource(R.mipmap.vit_tunein_navigation);
        mProgress.setFailedBtnClickListener(v -> initData());
        mEmpty = findViewById(R.id.vit_tunein_empty);
        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        // Load-more calls getData directly, so mLoadFirst stays false and the request uses
        // mNextUrl.
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData());
        // Stored in the base field mAdapterTrack, so the shared click listener's rows and
        // trackStatusChange operate on this adapter.
        mAdapterTrack = new AdapterStation(TypeItem.V_IMAGE_TITLE_SUBTITLE, mAdapterListener);
        RecyclerView mRecycler = findViewById(R.id.vit_tidal_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapterTrack);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tunein_station;
    }

    @Override
    public void nowTrackChange(String id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_tunein), true);
        }
    }

    @Override
    protected void trackStatusChange(int status, JsonHraBase jsonHraBase) {
        // Redraws the rows currently shown so their status is up to date.
        mAdapterTrack.notifyDataSetChanged();
    }
}
