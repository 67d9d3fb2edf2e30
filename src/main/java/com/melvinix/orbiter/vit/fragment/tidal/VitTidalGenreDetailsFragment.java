/*
 * Shows one genre's detail page as three sections in a vertical list: playlists, albums and
 * tracks. initView builds the views and adapter, then calls getData, which requests the genre URL
 * passed through newInstance. The success handler picks one entry per section and calls toCallData
 * for each, which starts a second request per section whose HomeInfoCallback fills that adapter
 * position. Every request is kept in callList, so a new getData and onDestroy can cancel all
 * outstanding ones. Pull-to-refresh runs getData again with the refresh flag set, which keeps the
 * full-screen progress view hidden.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitTidalGenreDetailsFragment extends VitTidalHomeBaseFragment {

    @Override
    protected String getBackStackKey() {
        return "VitTidalGenreFragment";
    }

    /**
     * Genre URL read from the arguments in onCreate and sent as the "url" parameter of the first
     * request; it stays null when no arguments were set.
     */
    private String idUrl;
    private View mEmpty;
    private String isRefreshValue;
    /**
     * Holds the genre request and every section request started from it so they can be cancelled
     * together; it is cleared before each reload and on destroy.
     */
    private final List<Call<String>> callList = new ArrayList<>();

    private static final String ARG_URL = "arg_url";
    private static final String ARG_TITLE = "arg_title";

    /**
     * Passes the URL through the arguments bundle so it is still there when the system recreates
     * the fragment.
     */
    public static VitTidalGenreDetailsFragment newInstance(String url) {
        VitTidalGenreDetailsFragment fragment = new VitTidalGenreDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            idUrl = bundle.getString(ARG_URL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_menu_tidal), true);
    }

    private void getData() {
        // Cancels the previous genre and section requests first, so late replies from an older
        // load cannot overwrite the sections filled by this one.
        for (Call<String> call : callList) {
            call.cancel();
        }callList.clear();
        // Captured once so every callback of this request acts on the mode it started in: a
        // pull-to-refresh keeps its own indicator and skips the progress view, while a first load
        // or retry shows it.
        final boolean isRefresh = mRefresh.isRefreshing();
        isRefreshValue = isRefresh ? "1" : "0";
        AppMapTidal params = new AppMapTidal();
        params.put(TIDAL_MANAGE, "common");
        params.put("url", idUrl);
        params.putRefresh(isRefresh);
        Call<String> call = Http.getTidalInfo(params, new TidalCallback<InfoAirableItem>() {
            @Override
            public void onStart() {
                if (!isRefresh) {
                    mProgress.showProgress();
                }
            }
            @Override
            public void onSuccess(InfoAirableItem data) {
                List<InfoAirableItem> entries = data.getEntries();
                mEmpty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
                InfoAirableItem item1 = null, item2 = null, item3 = null;
                // Scans entries in order and keeps the first match for each section, skipping
                // entries without a URL because the follow-up request needs one. The continue
                // after a match means one entry fills at most one section: an entry for which
                // isContainsEndsWith holds for both "playlists" and "albums" only fills section 0.
                for (InfoAirableItem item : entries) {
                    if (TextUtils.isEmpty(item.getUrl())) continue;
                    if (item1 == null && item.isContainsEndsWith("playlists")) {
                        item1 = item;
                        continue;
                    }
                    if (item2 == null && item.isContainsEndsWith("albums")) {
                        item2 = item;
                        continue;
                    }
                    if (item3 == null && item.isContainsEndsWith("tracks")) {
                        item3 = item;
                    }
                }
                // Sections without a matching entry get a -10086 status item
                if (item1 != null) {
                    // Positions 0, 1 and 2 match the PLAYLIST, ALBUM, TRACK_HEAD order that
                    // initAdapter builds for GENRES, which falls into its default branch.
                    toCallData(0, item1, EnumTidalTrackType.PLAYLIST);
                } else {
                    InfoAirableItem item = new InfoAirableItem(-10086);
                    mAdapterHome.setData(0, item);
                }
                if (item2 != null) {
                    toCallData(1, item2, EnumTidalTrackType.ALBUM);
                } else {
                    InfoAirableItem item = new InfoAirableItem(-10086);
                    mAdapterHome.setData(1, item);
                }
                if (item3 != null) {
                    toCallData(2, item3, EnumTidalTrackType.TRACK_HEAD);
                } else {
                    InfoAirableItem item = new InfoAirableItem(-10086);
                    mAdapterHome.setData(2, item);
                }
                // The progress view is hidden once the section requests are dispatched, not when
                // they finish; each section then shows its own placeholder through
                // HomeInfoCallback.onStart.
                if (!isRefresh) {
                    mProgress.hideLayout();
                }
            }
            @Override
            public void onError(int code, String msg) {
                // On a refresh the current content stays and only a failure message is shown; on a
                // first load or retry the progress view switches to its failed state, whose button
                // calls getData again.
                if (isRefresh) {
                    failedShow(null, msg);
                } else {
                    mProgress.showFailedAmazon(code, msg);
                }
            }
            @Override
            public void onFinish() {
                if (isRefresh) {
                    mRefresh.finishRefresh();
                }
            }
        });
        callList.add(call);
    }

    @Override
    protected void toCallData(final int position, final String id, final EnumTidalTrackType type) {
        AppMapTidal params = new AppMapTidal();
        params.put(TIDAL_MANAGE, "common");
        params.put("url", id);
        params.putRefresh(mRefresh.isRefreshing());
        Call<String> call = Http.getTidalInfo(params, new HomeInfoCallback(position, id, type));
        callList.add(call);
    }

    @Override
    protected void toCallData(final int position, final InfoAirableItem item, final EnumTidalTrackType type) {
        AppMapTidal params = new AppMapTidal();
        params.put(TIDAL_MANAGE, "common");
        params.put("url", item.getUrl());
        params.putRefresh(mRefresh.isRefreshing());
        Call<String> call = Http.getTidalInfo(params, new HomeInfoCallback(position, item, type));
        callList.add(call);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_genre;
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        mProgress.setFailedBtnClickListener(view -> getData());
        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener((refreshLayout) -> {
            // A refresh restarts from offset 0 and reloads the genre and all three sections.
            offset = 0;
            getData();
        });
        mRefresh.setEnableLoadMore(false);

        mEmpty = findViewById(R.id.vit_tidal_empty);

        // Must run before the adapter is attached below and before getData, whose callbacks write
        // into mAdapterHome.
        initAdapter(EnumTidalHomeType.GENRES.ordinal());

        final RecyclerView recyclerView = findViewById(R.id.vit_tidal_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapterHome);
        // Loads as soon as the views exist, unlike the genre list page, which waits for
        // pageSelected.
        getData();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        // Cancels every outstanding genre and section request before the base class tears down.
        for (Call<String> call : callList) {
            call.cancel();
        }
        callList.clear();
        super.onDestroy();
    }

}
