/*
 * Shows the list of Amazon genres as one page of a pager and opens a genre's details when an item
 * is tapped. Loading is driven by page selection: pageSelected and loginChangeReceiver call
 * getData only while this page is the selected one. getData requests the genres with
 * amazon_manage=genres and pages by offset in steps of 30, replacing or appending adapter data.
 * initView builds a map from server genre titles to localized strings, which the adapter uses and
 * which also sets the title given to VitAmazonGenreDetailsFragment.
 */
package com.melvinix.orbiter.vit.amazon;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalGenre;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalTrackParent;
import com.melvinix.orbiter.vit.json.tidal.JsonTidalHome;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * {@link VitAmazonGenreFragment}
 * Amazon - list of genres.
 */

public class VitAmazonGenreFragment extends VitAmazonHomeBaseFragment {


    /**
     * Stores the page position under arg_index.
     */
    public static VitAmazonGenreFragment newInstance(int pageIndex) {
        VitAmazonGenreFragment fragment = new VitAmazonGenreFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loginChangeReceiver() {
        // After a login change only the visible page reloads. Other pages stay as they are until
        // they are selected.
        if (pageIndex == pageSelect) {
            getData();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void pageSelected(int position) {
        pageSelect = position;
        if (pageIndex == pageSelect) {
            // Once any request has been made, callData is non-null, so selecting this page again
            // does not fetch again. Only the first selection loads.
            if (callData != null) {
                return;
            }
            getData();
        }
    }

    /**
     * The most recent genres request; getData cancels it before starting another.
     */
    private Call<String> callData;

    private void getData() {
        if (callData != null) {
            callData.cancel();
        }

        // A pull-to-refresh forces offset back to 0. Any non-zero offset then means the result is
        // appended. For example, offset 0 replaces the adapter data, and offset 30 adds to it.
        boolean isRefresh = mRefresh.isRefreshing();
        if (isRefresh) {
            offset = 0;
        }
        boolean isLoadMore = offset != 0;

        AppMap map = new AppMap();
        map.put("amazon_manage", "genres");
        callData = Http.getAmazonInfo(AMAZON_URL_SUFFIX, map, new HraCallback<JsonTidalHome>() {
            @Override
            public void onSuccess(JsonTidalHome response) {
                // Each success advances offset by 30. A page with fewer than 30 entries is treated
                // as the last one: 30 entries leaves more possible, while 12 entries ends paging.
                offset += 30;
                List<InfoTidalTrackParent> tidalList = response.getTidalList();
                boolean noMoreData = tidalList.size() < 30;
                if (isLoadMore) {
                    mAdapter.addData(tidalList);
                } else {
                    mAdapter.setData(tidalList);
                }

                if (noMoreData) {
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
                        // Clears any earlier no-more-data state, so that loading more works again
                        // after a successful full reload.
                        mRefresh.setNoMoreData(false);
                    }
                }

                // The progress layout is hidden after every load that was not a pull-to-refresh.
                if (!isRefresh) {
                    mProgress.hideLayout();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failed load-more only closes the footer as failed. A failed refresh shows the
                // message and closes the header. A failed first load shows the progress layout's
                // failed state, whose retry button calls getData.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else {
                    if (isRefresh) {
                        failedShow(null, message);
                        mRefresh.finishRefresh();
                    } else {
                        mProgress.showFailed();
                    }
                }
            }

            @Override
            public void onStart() {
                // The full-screen progress shows only for a first load; refresh and load-more have
                // their own indicators.
                if (!isLoadMore) {
                    if (!isRefresh) {
                        mProgress.showProgress();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Keys are genre titles exactly as the server returns them, and values are localized
        // string resources. A title with no matching key is shown unchanged.
        Map<String, Integer> mMap = new HashMap<>();
        mMap.put("Hip Hop / Rap", R.string.vit_tidal_genres_hip);
        mMap.put("R&B / Soul", R.string.vit_tidal_genres_r_b);
        mMap.put("Country", R.string.vit_tidal_genres_country);
        mMap.put("Pop", R.string.vit_tidal_genres_pop);
        mMap.put("Latin", R.string.vit_tidal_genres_latin);
        mMap.put("Dance", R.string.vit_tidal_genres_dance);
        mMap.put("Electronic", R.string.vit_tidal_genres_electronic);
        mMap.put("Indie / Rock", R.string.vit_tidal_genres_rock);
        mMap.put("Folk / Americana", R.string.vit_tidal_genres_folk);
        mMap.put("Reggae / Dancehall", R.string.vit_tidal_genres_reggae);
        mMap.put("Classical", R.string.vit_tidal_genres_classical);
        mMap.put("World Music", R.string.vit_tidal_genres_world);
        mMap.put("Metal", R.string.vit_tidal_genres_metal);
        mMap.put("Blues", R.string.vit_tidal_genres_blues);
        mMap.put("Jazz", R.string.vit_tidal_genres_jazz);
        mMap.put("Soundtracks", R.string.vit_tidal_genres_soundtracks);
        mMap.put("Gospel / Christian", R.string.vit_tidal_genres_gospel);
        mMap.put("Comedy", R.string.vit_tidal_genres_comedy);
        mMap.put("Kids", R.string.vit_tidal_genres_kids);
        mMap.put("Retro", R.string.vit_tidal_genres_retro);


        // Adds the genres entry to the shared back-stack path under the key VitAmazonFragment.
        mPathList.add(new InfoBackStack(getString(R.string.vit_tidal_genres), "VitAmazonFragment"));

        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_amazon_navigation);
        mProgress.setFailedBtnClickListener(v -> getData());
        mRefresh = findViewById(R.id.vit_tidal_refresh);
        // getData itself resets offset when it sees the refresh running.
        mRefresh.setOnRefreshListener(refreshLayout -> getData());
        mRefresh.setEnableLoadMore(false);

        // On tap, the server title is replaced by its localized string when mMap has that title.
        // If the lookup throws, for example because getString fails, the server title is kept. The
        // details fragment then opens with the entity's url.
        mAdapter = new AdapterTidalGenre(mMap, (position, entity) -> {
                    String title = entity.getTitle();
                    // Use the localized genre name when one is known
                    try {
                        Integer integer = mMap.get(title);
                        if (integer != null) {
                            String itemTitle = getString(integer);
                            if (!TextUtils.isEmpty(itemTitle)) {
                                title = itemTitle;
                            }
                        }
                    } catch (Exception ignored) {

                    }
                    toFragment(VitAmazonGenreDetailsFragment.newInstance(entity.getUrl()), title);
                }
        );

        RecyclerView tidalRecycler = findViewById(R.id.vit_tidal_recycler);
        // Genres are laid out in a two-column grid.
        tidalRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        tidalRecycler.setAdapter(mAdapter);
    }

    /**
     * Genre rows need no follow-up requests, so this does nothing.
     */
    @Override
    protected void toCallData(int position, String url) {

    }

    private AdapterTidalGenre mAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_home_genre;
    }
}
