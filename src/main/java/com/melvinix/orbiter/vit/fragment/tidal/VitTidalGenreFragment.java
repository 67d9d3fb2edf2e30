/*
 * Shows a two-column grid of genres fetched from a remote endpoint. getData builds a request map
 * and issues it through Http.getTidalInfo, and its callback fills the adapter and drives the
 * refresh layout and progress view. callData holds the latest request, which is cancelled before a
 * new one starts and when the view is destroyed. A load starts only when this page is the selected
 * one, on first selection or after a login change. Tapping a genre turns its title into a
 * localized string through the title-to-resource map and opens a details fragment with the item's
 * URL.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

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
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalTrackParent;
import com.melvinix.orbiter.vit.json.tidal.JsonTidalHome;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * @Description: Tidal
 * <p>
 * Genres
 */

public class VitTidalGenreFragment extends VitTidalHomeBaseFragment {
    /**
     * Created in initView and given each result list by the getData callback.
     */
    private AdapterTidalGenre mAdapter;
    /**
     * Latest request issued by getData. It is never set back to null here, so pageSelected treats
     * a non-null value as already loaded.
     */
    private Call<String> callData;

    /**
     * Stores the page index in the arguments bundle under "arg_index".
     */
    public static VitTidalGenreFragment newInstance(int index) {
        VitTidalGenreFragment fragment = new VitTidalGenreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", index);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void loginChangeReceiver() {
        // Reloads only if this page is the one currently selected; other pages ignore the login
        // change.
        if (pageIndex == pageSelect) {
            getData();
        }
    }

    @Override
    public void pageSelected(int index) {
        // Records the selection even when it is another page, so loginChangeReceiver can compare
        // against it later.
        pageSelect = index;

        if (pageIndex == pageSelect) {
            // Only the first selection triggers a load; later reloads come from pull-to-refresh,
            // the failed-view retry button, or a login change.
            if (callData != null) return;

            getData();
        }
    }

    private void getData() {
        // Cancels the earlier request so its response cannot overwrite the newer one.
        if (callData != null) {
            callData.cancel();
        }

        // Captured before the request so the callbacks can tell a pull-to-refresh, which keeps the
        // grid visible, from an initial load, which uses the progress view.
        boolean isRefresh = mRefresh.isRefreshing();
        // Load-more is disabled, so every request reloads the list from the start.
        offset = 0;
        // With offset just reset this is always false, so onSuccess always calls setData and
        // finishes the refresh rather than a load-more.
        final boolean isLoadMore = offset != 0;
        String isRefreshStr = isRefresh ? "1" : "0";

        AppMap map = new AppMap();
        map.put("isRefresh", isRefreshStr);
        map.put("isL2Cache", "99");
        map.put("cacheTime", "86400");
        map.put(TIDAL_MANAGE, "genres");

        callData = Http.getTidalInfo(TIDAL_URL_SUFFIX, map, new HraCallback<JsonTidalHome>() {
            @Override
            public void onSuccess(JsonTidalHome result) {
                offset += 30;

                List<InfoTidalTrackParent> mList = result.getTidalList();
                // A page shorter than 30 items is treated as the last one: 20 genres give
                // finishRefreshWithNoMoreData, while exactly 30 give finishRefresh plus
                // setNoMoreData(false).
                boolean isEnd = mList.size() < 30;

                if (isLoadMore) {
                    mAdapter.addData(mList);
                } else {
                    mAdapter.setData(mList);
                }

                if (isEnd) {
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
                        // Clears the no-more-data state that an earlier short response may have
                        // left on the layout.
                        mRefresh.setNoMoreData(false);
                    }
                }

                // Only non-refresh loads showed the progress view in onStart, so only they hide
                // it.
                if (!isRefresh) mProgress.hideLayout();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A pull-to-refresh keeps the current grid and shows the error message; an initial
                // load switches the progress view to its failed state, whose button calls getData
                // again.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else if (isRefresh) {
                    failedShow(null, errorMsg);

                    mRefresh.finishRefresh();
                } else {
                    mProgress.showFailed();
                }
            }

            @Override
            public void onStart() {
                // The full-screen progress view is used only for a first load; pull-to-refresh
                // relies on the layout's own indicator.
                if (!isLoadMore && !isRefresh) mProgress.showProgress();
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_home_genre;
    }

    @Override
    protected void initView() {
        // Maps server genre titles to localized string resources and is shared by the adapter and
        // the click handler. Keys must match the server title exactly; titles without an entry are
        // shown unchanged.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("Hip Hop / Rap", R.string.vit_tidal_genres_hip);
        map.put("R&B / Soul", R.string.vit_tidal_genres_r_b);
        map.put("Country", R.string.vit_tidal_genres_country);
        map.put("Pop", R.string.vit_tidal_genres_pop);
        map.put("Latin", R.string.vit_tidal_genres_latin);
        map.put("Dance", R.string.vit_tidal_genres_dance);
        map.put("Electronic", R.string.vit_tidal_genres_electronic);
        map.put("Indie / Rock", R.string.vit_tidal_genres_rock);
        map.put("Folk / Americana", R.string.vit_tidal_genres_folk);
        map.put("Reggae / Dancehall", R.string.vit_tidal_genres_reggae);
        map.put("Classical", R.string.vit_tidal_genres_classical);
        map.put("World Music", R.string.vit_tidal_genres_world);
        map.put("Metal", R.string.vit_tidal_genres_metal);
        map.put("Blues", R.string.vit_tidal_genres_blues);
        map.put("Jazz", R.string.vit_tidal_genres_jazz);
        map.put("Soundtracks", R.string.vit_tidal_genres_soundtracks);
        map.put("Gospel / Christian", R.string.vit_tidal_genres_gospel);
        map.put("Comedy", R.string.vit_tidal_genres_comedy);
        map.put("Kids", R.string.vit_tidal_genres_kids);
        map.put("Retro", R.string.vit_tidal_genres_retro);

        // Adds this page's back-stack entry, labelled with the genres string.
        mPathList.add(new InfoBackStack(getString(R.string.vit_tidal_genres), "VitTidalFragment"));

        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_big);
        mProgress.setFailedBtnClickListener(view -> getData());

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> getData());
        // Load-more is turned off, so the grid is only ever filled from a refresh.
        mRefresh.setEnableLoadMore(false);

        mAdapter = new AdapterTidalGenre(map, (position, info) -> {
            String title = info.getTitle();
            // Keeps the server title when there is no mapping or the string is empty, and swallows
            // lookup errors so the tap still navigates.
            try {
                Integer idInt = map.get(title);
                if (idInt != null) {
                    String idStr = getString(idInt);
                    if (!TextUtils.isEmpty(idStr)) {
                        title = idStr;
                    }
                }
            } catch (Exception ignored) {
            }

            // Opens the genre's details using its URL, with the chosen title as the label.
            toFragment(VitTidalGenreDetailsFragment.newInstance(info.getUrl()), title);
        });
        RecyclerView mRecycler = findViewById(R.id.vit_tidal_recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels any pending request so its callback does not touch views after they are
        // destroyed.
        try {
            if (callData != null) {
                callData.cancel();
            }
        } catch (Exception ignored) {
        }
    }

    protected void initData() {
    }

    @Override
    public void trackStatusChange(int position, InfoTidalTrackParent info) {
    }

    @Override
    protected void toCallData(int currentType, InfoAirableItem item, EnumTidalTrackType dataType) {
    }

    @Override
    protected void toCallData(int currentType, String manage, EnumTidalTrackType dataType) {
    }
}
