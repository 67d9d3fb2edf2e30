/*
 * Shows the genres as a two-column grid and opens a VitTidalGenreDetailsFragment with the tapped
 * genre's URL. The page sits in a pager: it loads only when pageSelected reports its own index and
 * no request has been made yet, and it reloads from offset 0 when loginChangeReceiver fires while
 * it is selected. getData sends a single "genres" request held in callData and cancels any earlier
 * one, and its callback chooses between first-load, refresh and load-more handling. The base
 * class's section adapter is not used, so both toCallData overrides are empty.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalGenre;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class VitTidalHomeGenreFragment extends VitTidalHomeBaseFragment {

    /**
     * Latest genre request; pageSelected treats a non-null value as "already loaded".
     */
    private Call<String> callData;
    private AdapterTidalGenre mAdapter;

    public VitTidalHomeGenreFragment() {
        // Required empty public constructor
    }


    public static VitTidalHomeGenreFragment newInstance(int index) {
        VitTidalHomeGenreFragment fragment = new VitTidalHomeGenreFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loginChangeReceiver() {
        // Only the selected page reloads after a login change.
        if (pageIndex == pageSelect) {
            offset = 0;
            getData();
        }
    }

    @Override
    public void pageSelected(int index) {
        pageSelect = index;
        if (pageIndex == pageSelect) {
            // callData stays set after the first request, so switching back to this page does not
            // reload it.
            if (callData == null) {
                getData();
            }
        }
    }

    private void getData() {
        if (callData != null) {
            callData.cancel();
        }
        final boolean isRefresh = mRefresh.isRefreshing();
        // Any non-zero offset makes the reply append to the grid instead of replacing it.
        final boolean isLoadMore = offset != 0;

        AppMapTidal params = new AppMapTidal();
        params.putRefresh(isRefresh);
        params.put(TIDAL_MANAGE, "genres");
        callData = Http.getTidalInfo(params, new TidalCallback<InfoAirableItem>() {
            @Override
            public void onStart() {
                if (!isRefresh && !isLoadMore) {
                    mProgress.showProgress();
                }
            }
            @Override
            public void onSuccess(InfoAirableItem data) {
                // offset grows by limit on every success, whatever the number returned: if limit
                // were 20, a first load of 12 entries would still move offset to 20.
                offset += limit;
                List<InfoAirableItem> result = data.getEntries();
                // A full page is taken to mean more may follow: with limit 20, 20 entries keep
                // load-more open and 19 end it.
                boolean hasMore = result.size() >= limit;
                if (isLoadMore) {
                    mAdapter.addData(result);
                } else {
                    mAdapter.setData(result);
                }
                if (hasMore){
                    if (isLoadMore){
                        mRefresh.finishLoadMore();
                    } else {
                        mRefresh.finishRefresh();
                        mRefresh.setNoMoreData(false);
                    }
                } else {
                    if (isLoadMore){
                        mRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefresh.finishRefreshWithNoMoreData();
                    }
                }
                // Skipped on refresh, because onStart never showed the progress view then.
                if (!isRefresh) {
                    mProgress.hideLayout();
                }
            }
            @Override
            public void onError(int code, String msg) {
                // A load-more failure only marks the footer as failed; a refresh failure keeps the
                // grid and shows a message; a first-load failure switches the progress view to its
                // failed state with a retry button.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else {
                    if (isRefresh) {
                        failedShow(null, msg);
                        mRefresh.finishRefresh();
                    } else {
                        mProgress.showFailedAmazon(code, msg);
                    }
                }
            }
        });
    }


    @Override
    protected void initView() {
        mPathList.add(new InfoBackStack(getString(R.string.vit_tidal_genres), "VitTidalFragment"));
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        mProgress.setFailedBtnClickListener(view1 -> getData());
        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener((refreshLayout) -> {
            offset = 0;
            getData();
        });
        // With load-more off, the grid is reloaded only through refresh, a login change or the
        // retry button.
        mRefresh.setEnableLoadMore(false);
        HashMap map = AppMapTidal.getGenreName();
        mAdapter = new AdapterTidalGenre(map, (index, item) -> {
            String title = item.getTitle();
            // Only the genre URL goes to the details page; the title goes to toFragment.
            VitTidalGenreDetailsFragment fragment = VitTidalGenreDetailsFragment.newInstance(item.getUrl());
            toFragment(fragment, title);
        });
        final RecyclerView recyclerView = findViewById(R.id.vit_tidal_recycler);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        // No getData here, because the first request waits for pageSelected.
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_home_genre;
    }

    /**
     * Empty because this page shows a single grid with no adapter sections.
     */
    @Override
    protected void toCallData(int position, InfoAirableItem item, EnumTidalTrackType type) {

    }

    @Override
    protected void toCallData(int position, String id, EnumTidalTrackType type) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from cancelling is swallowed so the teardown carries on.
        try{
            if (callData != null) callData.cancel();
        } catch (Exception ignored){}
    }
}
