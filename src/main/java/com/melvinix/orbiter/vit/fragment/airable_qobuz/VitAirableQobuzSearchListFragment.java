/*
 * Shows one search-result tab: it fetches results for a term through a "browse" request and pages
 * through them using the next URL each response returns. onCreate reads the base URL and type from
 * the arguments, initView picks an item adapter or a track adapter by matching the type string,
 * and pageSelected from the parent screen starts the first load. getData serves both first loads
 * and load-more, choosing between them by whether mUrlNext is set, and updates the refresh layout,
 * empty message and progress view from the result.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzItemOld;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzTrack;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.net.URLEncoder;

public class VitAirableQobuzSearchListFragment extends VitAirableQobuzTracksBaseFragment {

    private static final String ARG_SEARCH_URL = "ARG_SEARCH_URL";
    private static final String ARG_SEARCH_TYPE = "ARG_SEARCH_TYPE";
    private TextView mFailed;
    private RefreshLayout mRefresh;
    private AdapterAirableQobuzItemOld mAdapter;
    private String mSearchStr;
    private String mSearchType;

    private int pageIndex = 0;

    public VitAirableQobuzSearchListFragment() {
    }

    /**
     * Arguments survive fragment re-creation, so the pager can restore pages without losing their
     * URL or type.
     */
    public static VitAirableQobuzSearchListFragment newInstance(String url, String type) {
        VitAirableQobuzSearchListFragment fragment = new VitAirableQobuzSearchListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_URL, url);
        args.putString(ARG_SEARCH_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getBackStackKey() {
        return "VitTidalSearchListFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // mUrl is the inherited field holding the base search URL.
            mUrl = getArguments().getString(ARG_SEARCH_URL);

            mSearchType = getArguments().getString(ARG_SEARCH_TYPE);
        }
    }

    /**
     * Repeating the same term is a no-op, so switching back to a tab does not fetch again. A new
     * term reloads from the first page and resets the back-stack path to the root entry plus this
     * search.
     */
    protected void pageSelected(String searchStr) {

        if (TextUtils.equals(searchStr, mSearchStr)) {

            return;
        }

        mSearchStr = searchStr;

        loadData();

        mPathList.clear();

        mPathList.add(new InfoBackStack("", "VitAirableQobuzFragment"));

        mPathList.add(new InfoBackStack(searchStr, VitAirableQobuzSearchFragment.BACK_STACK));
    }

    private void loadData() {

        // Clearing mUrlNext makes getData build a first-page query instead of loading more.
        mUrlNext = null;

        getData();
    }

    private void getData() {

        // Cancels the previously held request, if any, before starting a new one.
        if (mCallData != null) {

            mCallData.cancel();
        }

        mRefresh.isRefreshing();

        // Load-more is chosen only when a next-page URL exists.
        boolean isLoadMore = !TextUtils.isEmpty(mUrlNext);

        AppMapQobuz map = new AppMapQobuz();

        if (!isLoadMore) {

            // If encoding throws, the raw term is used as it is.
            String encode = mSearchStr;

            try {

                encode = URLEncoder.encode(encode, "UTF-8");

            } catch (Exception ignore) {
            }

            // For a term "a b" this sends mUrl + "a+b" + mSearchType.
            map.put("url", mUrl + encode + mSearchType);

        } else {

            map.put("url", mUrlNext);
        }

        mCallData = getInfoManage("browse", map, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem data) {

                // An empty next URL marks this response as the last page.
                mUrlNext = data.getNextUrl();

                boolean isEnd = TextUtils.isEmpty(mUrlNext);

                if (mAdapterTrack != null) {

                    // Track results are tagged with the SEARCH type and the term before being
                    // added or set.
                    data.setVitQobuzType(EnumAirableQobuzType.SEARCH);

                    data.setVitModeId(mSearchStr);

                    if (isLoadMore) {

                        mAdapterTrack.addData(data);

                    } else {

                        mAdapterTrack.setData(data);

                        mFailed.setVisibility(View.GONE);
                    }

                } else if (mAdapter != null) {

                    if (isLoadMore) {

                        mAdapter.addData(data);

                    } else {

                        // When setData reports no items, the server's message description is shown
                        // if present; otherwise the empty view stays hidden.
                        boolean isEmpty = mAdapter.setData(data);

                        if (isEmpty) {

                            String failed = data.getMessageDescription();

                            if (!TextUtils.isEmpty(failed)) {

                                mFailed.setVisibility(View.VISIBLE);
                                mFailed.setText(failed);

                            } else {

                                mFailed.setVisibility(View.GONE);
                            }

                        } else {

                            mFailed.setVisibility(View.GONE);
                        }
                    }
                }

                if (isEnd) {

                    // 已经全部加载完毕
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
                        // Clears a no-more-data state left by an earlier term so this result can
                        // load more.
                        mRefresh.setNoMoreData(false);
                    }
                }

                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String msg) {

                // While the full-screen progress is showing, the error appears there with its
                // retry button; otherwise a load-more failure only ends the footer and a
                // first-page failure goes to failedShow.
                if (mProgress.isShowProgress()) {

                    mProgress.showFailedAmazon(code, msg);

                } else {

                    if (isLoadMore) {

                        mRefresh.finishLoadMore(false);

                    } else {

                        failedShow(null, msg);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or error to stop any refresh spinner still active and end the
                // loading state.
                if (mRefresh.isRefreshing()) {

                    mRefresh.finishRefresh();
                }

                loadingCancel();
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_search_list;
    }

    @Override
    protected void initView() {

        mFailed = findViewById(R.id.vit_qobuz_albums_empty);

        mProgress = findViewById(R.id.vit_qobuz_progress);

        mProgress.setImageResource(R.mipmap.vit_qobuz_settings_account_logo);

        // Retry shows the progress view and reloads from the first page.
        mProgress.setFailedBtnClickListener(v -> {

            mProgress.showProgress();

            loadData();
        });

        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);

        RecyclerView recycler = findViewById(R.id.vit_qobuz_albums_recycler);

        recycler.setLayoutManager(new LinearLayoutManager(mContext));

        mRefresh.setOnRefreshListener(refreshLayout -> loadData());
        mRefresh.setOnLoadMoreListener(refreshLayout -> {

            // Load-more does nothing when there is no next page.
            if (TextUtils.isEmpty(mUrlNext)) {

                return;
            }

            getData();
        });

        // The adapter is chosen by substring, checked in the order artist, album, track, playlist,
        // so the first match wins; a type matching none leaves both adapters null and results are
        // not rendered.
        if (!TextUtils.isEmpty(mSearchType)) {

            if (mSearchType.contains("artist")) {

                mAdapter = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ARTIST, null, adapterClick());

            } else if (mSearchType.contains("album")) {

                mAdapter = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ALBUM, null, adapterClick());

            } else if (mSearchType.contains("track")) {

                mAdapterTrack = new AdapterAirableQobuzTrack(this, false, mAdapterListener);

            } else if (mSearchType.contains("playlist")) {

                mAdapter = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.PLAYLIST, null, adapterClick());
            }

            if (mAdapter != null) {

                recycler.setAdapter(mAdapter);
            }

            if (mAdapterTrack != null) {

                recycler.setAdapter(mAdapterTrack);
            }
        }
    }

    @Override
    protected void initData() {

    }
}
