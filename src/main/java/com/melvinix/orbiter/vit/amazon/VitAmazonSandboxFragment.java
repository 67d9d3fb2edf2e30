/*
 * Shows an Amazon sandbox browse page, either the root or the item passed in at creation, and
 * picks a track list or a three-column grid based on what the first response holds. getData builds
 * the request map and sends it, and setSuccessData fills the adapters. Whenever a response carries
 * a next-page URL, setSuccessData calls getData again with isLoadMoreAuto set, so the following
 * page is fetched in the background and parked in nextData. A later load-more gesture clears
 * isLoadMoreAuto, and getData then shows the parked page at once instead of sending a request.
 * mNextUrl decides whether a request is a first page or a continuation, so it must be cleared
 * before a fresh load.
 */
package com.melvinix.orbiter.vit.amazon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonSandbox;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonTrack;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AmazonCallback;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;

import retrofit2.Call;

public class VitAmazonSandboxFragment extends VitAmazonTracksBaseFragment {
    private static final String ARG_MODE_INFO = "arg_mode_info";
    private AdapterAmazonSandbox mAdapterSandbox;
    /**
     * Holds the latest request so getData can cancel it before sending another and onDestroy can
     * cancel it on exit; it may be a background prefetch rather than a user request.
     */
    private Call<String> mCallData;
    private TextView mEmpty;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefresh;

    @Override
    protected String getBackStackKey() {
        return "VitAmazonSandboxFragment";
    }

    /**
     * A null item is allowed and makes getData fall back to the root sandbox URL with no uri.
     */
    public static VitAmazonSandboxFragment newInstance(@Nullable InfoAmazonItem infoMessage) {
        VitAmazonSandboxFragment fragment = new VitAmazonSandboxFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODE_INFO, infoMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            infoMessage = bundle.getParcelable(ARG_MODE_INFO);
        }
    }

    @Override
    protected void initData() {
        // Clearing mNextUrl and nextData makes the next getData a first-page load; leaving either
        // set would append to the old list or show a stale parked page.
        mNextUrl = null;
        nextData = null;
        isLoadMoreAuto = false;
        getData();
    }

    private void getData() {
        if (mCallData != null) {
            mCallData.cancel();
        }
        // Read before the map is built: a pull-to-refresh in progress changes how onStart, onError
        // and onFinish react, and it keeps onSuccess from hiding the progress layout.
        boolean refreshing = mRefresh.isRefreshing();
        boolean isLoadMore = !TextUtils.isEmpty(mNextUrl);
        AppMapAmazonDrm map = new AppMapAmazonDrm();
        map.putRefresh(refreshing);
        map.setParam("python/amazon_device/browse");
        map.setVitModeId("sandbox");
        map.setVitType(EnumTidalTrackType.SANDBOX);
        map.setInSandBox(true);
        // There are three request sources. A continuation uses the URLs saved from the last
        // response, and a first load of a passed item uses that item's URLs. With neither, only
        // the root current_url is sent.
        if (isLoadMore) {
            // A page prefetched earlier is shown without a request, and setSuccessData then
            // prefetches the one after it. Example: page 2 is parked and the user scrolls to the
            // end, so page 2 is appended and page 3 is requested in the background.
            if (nextData != null) {
                setSuccessData(nextData, true);
                nextData = null;
                return;
            }
            map.put("current_url", mCurrentUrl);
            map.put("uri", mNextUrl);
        } else if (infoMessage != null) {
            map.put("current_url", infoMessage.getCurrentUrl());
            map.put("uri", infoMessage.getUrl());
        } else {
            map.put("current_url", "https://music-api.amazon.com/sandbox/#sandbox");
        }

        mCallData = Http.getAmazonInfo2(map, new TrackCallback(refreshing, isLoadMore) {
            @Override
            public void onSuccess(JsonAmazon data) {
                // isLoadMoreAuto is read when the response arrives, not when it was sent, so a
                // background prefetch only parks its result and leaves the list and refresh state
                // untouched.
                if (isLoadMoreAuto) {
                    nextData = data;
                    return;
                }
                setSuccessData(data, isLoadMore);
                if (!refreshing) {
                    mProgress.hideLayout();
                }
            }
        });
    }

    private void setSuccessData(@NonNull JsonAmazon data, boolean isLoadMore) {
        // Both URLs are saved for the next continuation request; a null or empty next page ends
        // paging.
        mCurrentUrl = data.getCurrentUrl();
        mNextUrl = data.getNextPage();
        boolean isHasLoadMore = !TextUtils.isEmpty(mNextUrl);

        ArrayList<InfoAmazonItem> listData = data.getResultList();
        // Appends to whichever adapter the first page created; if neither exists yet, the page is
        // dropped.
        if (isLoadMore) { // 是否加载更多
            if (mAdapterSandbox != null) {
                mAdapterSandbox.addData(listData);
            } else if (mAdapterTrack != null) {
                mAdapterTrack.addData(data);
            }
        } else { // 刷新、初次展示
            mEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);

            // Fills gaps in the response header from the item that opened this page. The url
            // always comes from that item. The title comes from it when the response has none, or
            // when the result key is library_tracks and the item has a title. The subtitle comes
            // from it when the response has none.
            if (infoMessage != null) {
                InfoAmazonItem info = data.getInfo();
                info.setUrl(infoMessage.getUrl());

                String infoTitle = infoMessage.getTitle();
                String newTitle = info.getTitle();
                if (TextUtils.isEmpty(newTitle) || ("library_tracks".equals(data.getResultKey()) && !TextUtils.isEmpty(infoTitle))) {
                    info.setTitle(infoTitle);
                }
                if (TextUtils.isEmpty(info.getSubtitle())) {
                    info.setSubtitle(infoMessage.getSubtitle());
                }
            }

            // A track-list response gets a linear track adapter and anything else gets a
            // three-column grid; each adapter is created once and reused on later refreshes.
            if (data.isTrackList()) { // 曲目列表
                if (mAdapterTrack == null) {
                    mAdapterTrack = new AdapterAmazonTrack(mAdapterListener);
                    mRecycler.setAdapter(mAdapterTrack);
                    mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                }
                mAdapterTrack.setData(data);
            } else { // 性质不同列表
                if (mAdapterSandbox == null) {
                    // The sizing TextView yields a count for the sandbox adapter: its width
                    // divided by its line height. For example, 600 px wide with 40 px lines gives
                    // 15; before layout, either value is 0 and the count stays 0.
                    TextView emptyTest = findViewById(R.id.vit_tidal_empty_test);
                    int lineHeight = emptyTest.getLineHeight();
                    int width = emptyTest.getWidth();
                    int lineNum = 0;
                    if (lineHeight != 0 && width != 0) {
                        lineNum = width / lineHeight;
                    }
                    mAdapterSandbox = new AdapterAmazonSandbox(lineNum, mAdapterListener);
                    mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                    int size = ToolSize.getSize(6);
                    mRecycler.setPadding(size, 0, size, 0);
                    mRecycler.setAdapter(mAdapterSandbox);
                }
                mAdapterSandbox.setData(listData);
            }
        }

        // When a further page exists, the current gesture is finished, load-more is re-enabled
        // after a refresh, and the background prefetch starts. Otherwise the refresh layout is
        // told there is no more data.
        if (isHasLoadMore) {
            if (isLoadMore) {
                mRefresh.finishLoadMore();
            } else {
                mRefresh.finishRefresh();
                mRefresh.setNoMoreData(false);
            }
            isLoadMoreAuto = true;
            nextData = null;
            getData();
        } else {
            if (isLoadMore) {
                mRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mRefresh.finishRefreshWithNoMoreData();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_amazon_navigation);
        // Retry restarts from the first page by resetting the paging state.
        mProgress.setFailedBtnClickListener(v -> initData());

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // 下拉刷新
            isLoadMoreAuto = false;
            initData();
        });
        // Load-more is user driven, so the flag is cleared first. getData then shows the parked
        // page, or cancels a prefetch still in flight and requests the same URL directly.
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            isLoadMoreAuto = false;
            getData();
        });

        mRecycler = findViewById(R.id.vit_tidal_recycler);

        mEmpty = findViewById(R.id.vit_tidal_empty);
        mEmpty.setText(R.string.vit_tunein_empty);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_amazon_track;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_amazon), true);
        }
    }

    @Override
    public void onDestroy() {
        if (mCallData != null) {
            mCallData.cancel();
            mCallData = null;
        }
        super.onDestroy();
    }

    /**
     * Only the track-list layout has a playing row to mark.
     */
    @Override
    public void nowTrackChange(String mTrackId) {
        if (mAdapterTrack != null) {
            mAdapterTrack.setPlayId(mTrackId);
        }
    }

    /**
     * Shared UI reactions for one request, fixed at send time from whether it was a
     * pull-to-refresh and whether it was a continuation; only onSuccess is left to each caller.
     */
    public abstract class TrackCallback extends AmazonCallback {
        private final boolean isRefresh;
        private final boolean isLoadMore;

        public TrackCallback(boolean isRefresh, boolean isLoadMore) {
            this.isRefresh = isRefresh;
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void onError(int code, String msg) {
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
        public void onStart() {
            if (loadingIsShowing()) {
                return;
            }
            if (!isLoadMore) {
                if (!isRefresh) {
                    if (!loadingIsShowing()) {
                        mProgress.showProgress();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // 取消刷新
            if (isRefresh) {
                mRefresh.finishRefresh();
            }
            // Runs for refresh, continuation and first-load requests alike.
            loadingCancel();
        }
    }
}
