/*
 * Shows one Amazon browse page as a three-column grid and pages through it. The arguments set
 * pageIndex, the item info and an optional response body that was already fetched; initData then
 * either parses that body locally or requests the page over HTTP through getData. Every result
 * goes through setSuccessData, which fills or appends to the adapter and settles the
 * pull-to-refresh state. While a next-page URL exists, setSuccessData also prefetches that page
 * into nextData, so the next load-more is served without waiting. TrackCallback maps request
 * start, failure and finish onto the progress view, the refresh layout and the loading dialog.
 */
package com.melvinix.orbiter.vit.amazon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonItem;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AmazonCallback;
import com.melvinix.orbiter.vit.http.colver.Amazon2Colver;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonError;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.tools.EnumMain;

import java.util.ArrayList;

import retrofit2.Call;

public class VitAmazonItemFragment extends VitAmazonTracksBaseFragment {
    @Override
    protected String getBackStackKey() {
        return "VitAmazonItemFragment";
    }

    public VitAmazonItemFragment() {
    }

    public VitAmazonItemFragment(ListenerWeb mListenerRefresh) {
        this.mListenerRefresh = mListenerRefresh;
    }

    protected static final String ARG_BODY_STR = "arg_body_str";
    private static final String ARG_MODE_INFO = "arg_mode_info";

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private TextView mEmpty;
    private Call<String> mCallData;
    private AdapterAmazonItem mAdapterItem;

    private String bodyStrLast;

    /**
     * pageIndex chooses the title and the load path: -2 is the default when no arguments are given
     * and marks a top-level page, -1 comes from the factory that passes a body, -3 is only tested
     * in onResume, and any other value is the caller's index; values above zero load nothing in
     * initData unless needRefresh is set.
     */
    protected int pageIndex = -2;
    protected int pageSelect = 0;

    public static VitAmazonItemFragment newInstance() {
        return new VitAmazonItemFragment();
    }

    /**
     * For callers that already hold the response body of this item; pageIndex becomes -1 and
     * initData parses bodyStr instead of requesting it.
     */
    public static VitAmazonItemFragment newInstance(InfoAmazonItem info, String bodyStr, ListenerWeb listenerRefresh) {
        VitAmazonItemFragment fragment = new VitAmazonItemFragment();
        fragment.setListenerRefresh(listenerRefresh);
        Bundle args = new Bundle();
        args.putInt("arg_index", -1);
        args.putParcelable(ARG_MODE_INFO, info);
        args.putString(ARG_BODY_STR, bodyStr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a body, initData requests the page only when index is zero or below, or when
     * needRefresh is set.
     */
    public static VitAmazonItemFragment newInstance(int index, InfoAmazonItem info, ListenerWeb listenerRefresh) {
        VitAmazonItemFragment fragment = new VitAmazonItemFragment();
        fragment.setListenerRefresh(listenerRefresh);
        Bundle args = new Bundle();
        args.putInt("arg_index", index);
        args.putParcelable(ARG_MODE_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: pageIndex -2, and no info or body.
        Bundle bundle = getArguments();
        if (null != bundle) {
            pageIndex = bundle.getInt("arg_index");
            infoMessage = bundle.getParcelable(ARG_MODE_INFO);
            bodyStrLast = bundle.getString(ARG_BODY_STR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title setup needs the host callback; without one the title is left unchanged.
        if (null == fragmentCallback) {
            return;
        }
        if (-1 == pageIndex) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_amazon), true);
        } else if (-3 == pageIndex) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_amazon, true, null);
        } else if (-2 == pageIndex) {
            // The top-level page offers search only once content has replaced the progress view;
            // getData sets the same search title after its first non-refresh load.
            if (null == mProgress || mProgress.getVisibility() == View.VISIBLE) {
                fragmentCallback.setupTitle(R.string.vit_menu_amazon);
            } else {
                fragmentCallback.setupTitleSearch(R.string.vit_menu_amazon, false, null);
            }
        }
    }

    @Override
    protected void initData() {
        // needRefresh forces a new request that counts as a refresh, so TrackCallback keeps the
        // progress view hidden and reports failures through failedShow.
        if (needRefresh) {
            isLoadMoreAuto = false;
            mNextUrl = null;
            nextData = null;
            getData(true);
        } else if (!TextUtils.isEmpty(bodyStrLast)) {
            AppMapAmazonDrm drm = new AppMapAmazonDrm();
            drm.put("current_url", infoMessage.getCurrentUrl());
            drm.put("uri", infoMessage.getUrl());
            drm.setInSandBox(infoMessage.isInSandBox());
            drm.setInSearch(infoMessage.isInSearch());
            drm.setResultKey(infoMessage.getUrl());

            // Built as neither refresh nor load-more, so a parse failure, reported below as code
            // 2018, lands on the progress view's failure screen unless a loading dialog is
            // showing.
            TrackCallback callback = new TrackCallback(false, false) {
                @Override
                public void onSuccess(JsonAmazon amazonJson) {
                    setSuccessData(amazonJson, false);
                    mProgress.hideLayout();
                }
            };

            Amazon2Colver colver = new Amazon2Colver(
                    callback, drm, true, EnumMain.AMAZON);
            try {
                colver.analysisData(bodyStrLast);
            } catch (Exception e) {
                callback.onError(2018, "Data Analysis Error");
            }
        } else if (pageIndex <= 0) {
            refreshData();
        }
    }

    /**
     * Clearing mNextUrl and nextData makes getData fetch the first page instead of the next one,
     * and clearing isLoadMoreAuto makes the result be shown instead of cached.
     */
    protected void refreshData() {
        isLoadMoreAuto = false;
        mNextUrl = null;
        nextData = null;
        getData(null);
    }

    /**
     * A null isRefresh takes the refresh state from the pull-to-refresh view. Any earlier request, page
     * or prefetch, is cancelled first, so only one runs at a time.
     */
    private void getData(Boolean isRefresh) {
        if (null != mCallData) {
            mCallData.cancel();
        }
        // Reads mRefresh, so a null argument is only valid after initView.
        final Boolean finalIsRefresh = null == isRefresh ? mRefresh.isRefreshing() : isRefresh;
        // A non-empty next-page URL means this call loads the following page, either for the user
        // or as a prefetch.
        final boolean isLoadMore = !TextUtils.isEmpty(mNextUrl);
        final AppMapAmazonDrm params = new AppMapAmazonDrm();
        params.putRefresh(finalIsRefresh);
        params.setParam("python/amazon_device/browse");
        if (isLoadMore) {
            // When a prefetch has already arrived no request is made; setSuccessData appends it
            // and, if a further page exists, starts the next prefetch.
            if (null != nextData) {
                // 使用已预加载的下一页
                setSuccessData(nextData, true);
                nextData = null;
                return;
            }
            params.put("current_url", mCurrentUrl);
            params.put("uri", mNextUrl);
        } else if (null != infoMessage) {
            params.put("current_url", infoMessage.getCurrentUrl());
            // The item URL is sent as uri only when no body was passed in; with a body it is set
            // as the result key instead.
            if (TextUtils.isEmpty(bodyStrLast)) {
                params.put("uri", infoMessage.getUrl());
            } else {
                params.setResultKey(infoMessage.getUrl());
            }
            params.setVitType(infoMessage.getVitType());
        }
        if (null != infoMessage) {
            params.setInSandBox(infoMessage.isInSandBox());
            params.setInSearch(infoMessage.isInSearch());
        }
        mCallData = Http.getAmazonInfoDrm(params, new TrackCallback(finalIsRefresh, isLoadMore) {
            @Override
            public void onSuccess(JsonAmazon amazonJson) {
                // While isLoadMoreAuto is set the response is only cached in nextData; otherwise
                // it is applied, and a non-refresh load also hides the progress view.
                if (isLoadMoreAuto) {
                    nextData = amazonJson;
                } else {
                    setSuccessData(amazonJson, isLoadMore);
                    if (!finalIsRefresh) {
                        mProgress.hideLayout();
                        if (-2 == pageIndex) {
                            // 一级界面，所以修改title
                            fragmentCallback.setupTitleSearch(R.string.vit_menu_amazon, false, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * mCurrentUrl and mNextUrl are updated before the error check, so an error response still
     * moves the paging position; the error then shows a dialog and leaves the adapter and refresh
     * state untouched.
     */
    protected void setSuccessData(JsonAmazon amazonJson, boolean isLoadMore) {
        mCurrentUrl = amazonJson.getCurrentUrl();
        mNextUrl = amazonJson.getNextPage();
        InfoAmazonError newError = amazonJson.getError();
        if (null != newError) {
            showErrorDialogNoCancel(newError);
            return;
        }
        // A null or empty next page ends paging: the layout is told there is no more data and no
        // prefetch starts.
        final boolean noMoreData = TextUtils.isEmpty(mNextUrl);

        final ArrayList<InfoAmazonItem> resultList = amazonJson.getResultList();

        // Load-more results are appended; a first page replaces the adapter data and decides
        // whether the empty view shows.
        if (isLoadMore) {
            if (null != mAdapterItem) {
                // 一般排版
                mAdapterItem.addData(resultList);
            } else if (null != mAdapterTrack) {
                // 列表音乐排版
                mAdapterTrack.addData(amazonJson);
            }
        } else {
            bodyStr = amazonJson.getBodyStr();

            mEmpty.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
            if (null != infoMessage) {
                // The response info takes the caller's URL. Its title is replaced by the caller's
                // title when the response has none, or when the result key is "library_tracks" and
                // the caller's title is non-empty: response title "A", key "library_tracks" and
                // caller title "B" give "B". The subtitle is filled only when empty.
                InfoAmazonItem info = amazonJson.getInfo();
                info.setUrl(infoMessage.getUrl());
                String title = infoMessage.getTitle();
                if (TextUtils.isEmpty(info.getTitle())
                        || ("library_tracks".equals(amazonJson.getResultKey())
                                && !TextUtils.isEmpty(title))) {
                    info.setTitle(title);
                }
                if (TextUtils.isEmpty(info.getSubtitle())) {
                    info.setSubtitle(infoMessage.getSubtitle());
                }
            }
            mAdapterItem.setData(amazonJson);
        }
        if (noMoreData) {
            if (isLoadMore) {
                mRefresh.finishLoadMoreWithNoMoreData();
            } else {
                // refresh
                mRefresh.finishRefreshWithNoMoreData();
            }
        } else {
            if (isLoadMore) {
                // load more
                mRefresh.finishLoadMore();
            } else {
                // refresh
                mRefresh.finishRefresh();
                // A fresh first page re-enables load-more that an earlier end of paging may have
                // switched off.
                mRefresh.setNoMoreData(false);
            }
            // Example: page 1 arrives with next page p2, so p2 is requested at once and kept in
            // nextData; when the user scrolls, getData applies p2 from nextData, mNextUrl becomes
            // p3, and p3 is prefetched in turn.
            isLoadMoreAuto = true;
            nextData = null;
            getData(null);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_amazon_navigation);
        // Retry from the failure view restarts from the first page.
        mProgress.setFailedBtnClickListener(v -> refreshData());
        View mProgressBtn = mProgress.findViewById(R.id.vit_qobuz_progress_btn);
        mProgressBtn.setBackgroundResource(R.drawable.vit_press_accent_amazon_r6);
        mRefresh = findViewById(R.id.vit_tidal_refresh);
        MaterialHeader mHeader = new MaterialHeader(mContext);
        mHeader.setColorSchemeResources(R.color.colorAccentAmazon);
        mRefresh.setRefreshHeader(mHeader);
        mRefresh.setOnRefreshListener(refreshLayout -> refreshData());
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // A user load-more clears isLoadMoreAuto, so a fresh response is displayed; a prefetch
            // that is already cached is used directly.
            isLoadMoreAuto = false;
            getData(null);
        });

        mRecycler = findViewById(R.id.vit_tidal_recycler);

        mEmpty = findViewById(R.id.vit_tidal_empty);
        mEmpty.setText(R.string.vit_tunein_empty);

        mAdapterItem = new AdapterAmazonItem(false, mListenerAmazonAdapterClick);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        // Items the adapter reports as full-width take all three spans; the rest take one each,
        // giving three per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapterItem.showFull(position)) {
                    return 3;
                }
                return 1;
            }
        });
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(mAdapterItem);

        // A top-level page seeds mPathList with an entry for VitAmazonFragment.
        if (-2 == pageIndex) {
            mPathList.add(new InfoBackStack("", "VitAmazonFragment"));
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_amazon_item;
    }

    @Override
    public void nowTrackChange(String nowTrackId) {
        // Keeps the adapter's playing marker in step with the current track; does nothing before
        // initView creates the adapter.
        if (null != mAdapterItem) {
            mAdapterItem.setPlayId(nowTrackId);
        }
    }

    /**
     * Behaves by the kind of request it was built for: load-more and refresh requests never show
     * the progress view, and their failures go to the refresh footer or failedShow instead of the
     * progress view's failure screen.
     */
    public abstract class TrackCallback extends AmazonCallback {
        private final boolean isRefresh;
        private final boolean isLoadMore;

        public TrackCallback(boolean isRefresh, boolean isLoadMore) {
            this.isRefresh = isRefresh;
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void onError(int errorCode, String msg) {
            // Failures are routed in this order: an open loading dialog wins, then load-more
            // (footer marked failed), then refresh, else the progress view's failure screen with
            // the error code.
            if (loadingIsShowing()) {
                failedShow(null, msg);
            } else if (isLoadMore) {
                mRefresh.finishLoadMore(false);
            } else if (isRefresh) {
                failedShow(null, msg);
            } else {
                mProgress.showFailedAmazon(errorCode, msg);
            }
        }

        @Override
        public void onStart() {
            // Progress appears only for a plain first load with no loading dialog already open.
            if (loadingIsShowing()
                    // 加载更多
                    || isLoadMore
                    // 刷新不显示
                    || isRefresh
                    // 有转圈了
                    ||
                    loadingIsShowing()) {
                return;
            }
            mProgress.showProgress();
        }

        @Override
        public void onFinish() {
            // Ends the refresh animation on failure too, which setSuccessData never reaches in
            // that case.
            if (isRefresh) {
                mRefresh.finishRefresh();
            }
            loadingCancel();
        }
    }
}
