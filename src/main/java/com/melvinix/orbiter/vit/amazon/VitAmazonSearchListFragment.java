/*
 * Shows one tab of Amazon search results; the tab index fixes the result kind: 1 albums, 2 tracks,
 * 3 playlists, anything else artists. pageSelected is the entry point for a new query: it resets
 * paging and sends the first request, and a repeated identical query does nothing. A first page
 * replaces the adapter contents. When a next-page URL comes back, getData runs again in the
 * background with isLoadMoreAuto set, parking the result in nextData until the user asks for more.
 * cancelCallData and setError let the owner stop this tab's request and show an error in it.
 */
package com.melvinix.orbiter.vit.amazon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonAlbum;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonArtist;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonParent;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonPlaylist;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonTrack;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AmazonCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;

import java.util.ArrayList;

import retrofit2.Call;

public class VitAmazonSearchListFragment extends VitAmazonTracksBaseFragment {
    private static final String ARG_INDEX = "arg_index";

    /**
     * Stays 0 when no arguments are set, which selects the artists tab.
     */
    private int pageIndex = 0;
    private AdapterAmazonParent mAdapter;
    private RefreshLayout mRefresh;
    private View mEmpty;
    private String mSearchStr;
    private Call<String> callData;

    @Override
    protected String getBackStackKey() {
        return "VitTidalSearchListFragment";
    }

    public static VitAmazonSearchListFragment newInstance(int index) {
        VitAmazonSearchListFragment fragment = new VitAmazonSearchListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageIndex = bundle.getInt(ARG_INDEX);
        }
    }

    /**
     * Resets paging so the request below is a first-page search, then rebuilds the back-stack path
     * as the Amazon root followed by the query. The null argument makes getData read the refresh
     * layout's current state.
     */
    protected void pageSelected(String searchStr) {
        if (TextUtils.equals(searchStr, mSearchStr)) {
            return;
        }
        mSearchStr = searchStr;
        isLoadMoreAuto = false;
        mNextUrl = null;
        getData(null);

        mPathList.clear();
        mPathList.add(new InfoBackStack("", "VitAmazonFragment"));
        mPathList.add(new InfoBackStack(searchStr, "VitAmazonSearchFragment"));
    }

    @Override
    protected void initData() {
        // Reloads only when needRefresh is set; a first query arrives through pageSelected
        // instead.
        if (needRefresh) {
            refreshData();
        }
    }

    /**
     * Clears all paging state and passes true, so success does not hide the progress layout and a
     * plain failure goes to failedShow.
     */
    private void refreshData() {
        isLoadMoreAuto = false;
        mNextUrl = null;
        nextData = null;
        getData(true);
    }

    /**
     * A null isRefreshing means it is read from the refresh layout at call time; the map's refresh
     * flag always reads the layout directly, whatever the argument.
     */
    private void getData(@Nullable Boolean isRefreshing) {
        if (callData != null) {
            callData.cancel();
        }
        if (isRefreshing == null) {
            isRefreshing = mRefresh.isRefreshing();
        }
        boolean isLoadMore = !TextUtils.isEmpty(mNextUrl);

        AppMapAmazonDrm map = new AppMapAmazonDrm();
        map.setVitType(EnumTidalTrackType.SEARCH);
        map.setVitModeId(mSearchStr);
        map.putRefresh(mRefresh.isRefreshing());
        // A continuation either uses the parked prefetch or asks the common endpoint for the saved
        // next URL. A first page sends the query with the operation picked from pageIndex; for
        // example, index 2 sends seach_tracks.
        if (isLoadMore) {
            if (nextData != null) {
                setSuccessData(nextData, true);
                nextData = null;
                return;
            }
            map.put("amazon_manage", "common");
            map.put("url", mNextUrl);
        } else {
            map.put("amazon_manage", 1 == pageIndex ? "seach_albums" : (2 == pageIndex ? "seach_tracks" : (3 == pageIndex ? "seach_playlists" : "seach_artists")));
            map.put("query", mSearchStr);
        }

        Boolean finalIsRefreshing = isRefreshing;
        callData = Http.getAmazonInfo2(map, new AmazonCallback() {
            @Override
            public void onSuccess(JsonAmazon data) {
                // Read at arrival time, so a background prefetch only parks its result.
                if (isLoadMoreAuto) {
                    nextData = data;
                    return;
                }
                setSuccessData(data, isLoadMore);
                if (!finalIsRefreshing) {
                    mProgress.hideLayout();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Code 2019 returns with no UI change at all.
                if (2019 == code) {
                    return;
                }
                // After that the order is: open loading dialog, then failed continuation (only the
                // load-more spinner stops), then refresh; only a plain first load shows the
                // full-page error.
                if (loadingIsShowing()) {
                    failedShow(null, msg);
                    return;
                }
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                    return;
                }
                if (finalIsRefreshing) {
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
                // For a first page the empty view is hidden while loading; the full-page progress
                // appears only when this is not a refresh.
                if (!isLoadMore) {
                    if (!finalIsRefreshing) {
                        mProgress.showProgress();
                    }
                    mEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }
        });
    }

    private void setSuccessData(@NonNull JsonAmazon data, boolean isLoadMore) {
        // Saving the next URL is what makes the following getData a continuation; a null or empty
        // value stops paging.
        mNextUrl = data.getNextPage();

        ArrayList<InfoAmazonItem> listData = data.getResultList();
        boolean isHasLoadMore = !TextUtils.isEmpty(mNextUrl);

        // initView creates exactly one adapter based on pageIndex. The track adapter takes the
        // whole response and the others take only its result list.
        if (mAdapterTrack != null) {
            if (isLoadMore) {
                mAdapterTrack.addData(data);
            } else {
                mEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapterTrack.setData(data);
            }
        } else if (mAdapter != null) {
            if (isLoadMore) {
                mAdapter.addData(listData);
            } else {
                mEmpty.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setData(listData);
            }
        }

        // When a further page exists, the gesture is finished, load-more is re-enabled after a
        // refresh, and the next page is prefetched. Otherwise the layout is marked as having no
        // more data.
        if (isHasLoadMore) {
            if (isLoadMore) {
                mRefresh.finishLoadMore();
            } else {
                mRefresh.finishRefresh();
                mRefresh.setNoMoreData(false);
            }
            isLoadMoreAuto = true;
            nextData = null;
            getData(null);
        } else {
            if (isLoadMore) {
                mRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mRefresh.finishRefreshWithNoMoreData();
            }
        }
    }

    /**
     * Also stops a background prefetch, since callData holds whichever request was sent last.
     */
    public void cancelCallData() {
        if (callData != null) {
            callData.cancel();
        }
    }

    public void setError(int errorCode, String msg) {
        mProgress.showFailedAmazon(errorCode, msg);
    }

    @Override
    protected void initView() {
        super.initView();
        mEmpty = findViewById(R.id.vit_qobuz_albums_empty);

        mProgress = findViewById(R.id.vit_qobuz_progress);
        mProgress.setImageResource(R.mipmap.vit_amazon_navigation);
        // Retry sends whatever request the current mNextUrl implies, so after a failed
        // continuation it retries that continuation.
        mProgress.setFailedBtnClickListener(v -> getData(null));

        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        mRefresh.setEnableRefresh(true);

        RecyclerView mRecycler = findViewById(R.id.vit_qobuz_albums_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));

        // 刷新的相关操作
        mRefresh.setOnRefreshListener(refreshLayout -> refreshData());
        // Clearing the flag lets getData show a parked page or refetch it. Passing true makes a
        // successful response skip hiding the progress layout.
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            isLoadMoreAuto = false;
            getData(true);
        });

        // The adapter must exist before any response, because setSuccessData drops data when
        // neither adapter is set; index 2 is the only tab that uses the track adapter.
        switch (pageIndex) {
            case 1:
                mAdapter = new AdapterAmazonAlbum(null, mAdapterListener);
                break;
            case 2:
                mAdapterTrack = new AdapterAmazonTrack(mAdapterListener);
                break;
            case 3:
                mAdapter = new AdapterAmazonPlaylist(null, mAdapterListener);
                break;
            default:
                mAdapter = new AdapterAmazonArtist(null, mAdapterListener);
                break;
        }

        if (mAdapter != null) {
            mRecycler.setAdapter(mAdapter);
        }
        if (mAdapterTrack != null) {
            mRecycler.setAdapter(mAdapterTrack);
        }
    }

    @Override
    public void nowTrackChange(String mTrackId) {
        // Only the tracks tab has a playing row to mark.
        if (mAdapterTrack != null) {
            mAdapterTrack.setPlayId(mTrackId);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_search_list;
    }
}
