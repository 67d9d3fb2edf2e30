/*
 * Shows a paged grid of playlists from the playlists request as one page of a pager, and loads
 * nothing until its page is first selected. pageSelected and loginChangeReceiver decide when to
 * fetch. getPlaylist asks for limit entries starting at offset, with the current lang. The refresh
 * layout drives both a full reload from offset 0 and the appending of the next page. offset moves
 * forward only on success. callData holds the latest request so that a newer request or onDestroy
 * can cancel it.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraPlaylist;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoHraPlaylist;
import com.melvinix.orbiter.vit.json.JsonHraPlaylist;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitHraPlaylistFragment extends VitHraBaseFragment {
    private static final String ARG_INDEX = "arg_select";
    /**
     * Page size of each request; a response shorter than this counts as the last page, so 12 items
     * out of 30 marks that there is no more data.
     */
    private final int limit = 30;
    /**
     * Start index of the next request; it is reset to 0 before every full reload and grows by
     * limit after each success, so successive loads ask for 0, 30, 60.
     */
    private int offset = 0;
    private RefreshLayout refreshLayout;
    private AdapterHraPlaylist mAdapter;
    private GridLayoutManager mLayoutManager;
    private TextView mFailed;
    /**
     * This fragment's position in the pager; it stays 2 when the fragment is created without
     * arguments, and loads run only while it equals pageSelect.
     */
    private int pageIndex = 2;
    private int pageSelect = 0;
    /**
     * Set when the login changed while another page was shown, so the next selection of this page
     * reloads even though callData is already set.
     */
    private boolean loadData;
    /**
     * callData holds the latest request and is never reset to null. Once a load has started,
     * reselecting the page does not fetch again, unless the login changed while another page was
     * shown.
     */
    private Call<String> callData;

    public VitHraPlaylistFragment() {
    }

    public static VitHraPlaylistFragment newInstance(int index) {
        VitHraPlaylistFragment fragment = new VitHraPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    public void pageSelected(int select) {
        pageSelect = select;
        if (pageIndex == pageSelect && (callData == null || loadData)) {
            loadData = false;
            this.offset = 0;
            getPlaylist(false);
        }
    }

    @Override
    protected void loginChangeReceiver() {
        // After a login change, reload from the first page if this page is currently shown,
        // otherwise reload when it is next selected.
        if (pageIndex == pageSelect) {
            offset = 0;
            getPlaylist(false);
        } else {
            loadData = true;
        }
    }

    private void getPlaylist(boolean isLoadMore) {
        // Any earlier request is cancelled before the new one replaces it, so callData only ever
        // holds the latest request.
        if (callData != null) callData.cancel();
        AppMap map = new AppMap();
        map.put("hra_manage", "playlists");
        map.put("limit", limit);
        map.put("offset", offset);
        map.put("lang", lang);
        callData = Http.getHraInfo(map, new HraCallback<JsonHraPlaylist>() {
            @Override
            public void onSuccess(JsonHraPlaylist jsonHraRoot) {
                // offset moves forward by limit, not by the number of items received.
                offset += limit;
                List<InfoHraPlaylist> list = jsonHraRoot.getList();
                boolean isNoMoreData = list.size() < limit;
                // Load-more appends the page; a refresh replaces the adapter contents and shows
                // the empty message when the first page has no entries.
                if (isLoadMore) {
                    mAdapter.addData(list);
                } else {
                    if (list.isEmpty()) {
                        mFailed.setText(R.string.vit_hra_list_empty_playlist);
                        mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                        mFailed.setVisibility(View.VISIBLE);
                    }
                    mAdapter.setData(list);
                    if (progress == null) {
                        progress = inflate.findViewById(R.id.vit_progress);
                        progress.setVisibility(View.GONE);
                    }
                }
                // The no-more-data variants tell the refresh layout that this response was the
                // last page.
                if (isNoMoreData) {
                    if (isLoadMore) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishRefreshWithNoMoreData();
                    }
                } else {
                    if (isLoadMore) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (isLoadMore) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    if (progress == null) {
                        progress = inflate.findViewById(R.id.vit_progress);
                        progress.setVisibility(View.GONE);
                    }
                    refreshLayout.finishRefresh();
                    mFailed.setText(String.format(getString(R.string.vit_hra_list_failed), msg));
                    mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    mFailed.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStart() {
                mFailed.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_hra_genre_and_playlist;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLayoutManager != null) {
            // Three columns in landscape, two otherwise, the same rule initView uses.
            int spanCount = Tool.isLandscape(newConfig) ? 3 : 2;
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    protected void initView() {
        mFailed = findViewById(R.id.vit_hra_genre_empty);
        refreshLayout = findViewById(R.id.vit_hra_genre_refresh);

        // Pull-to-refresh resets offset so the reload starts at the first page, while load-more
        // keeps the offset left by the last success.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            offset = 0;
            getPlaylist(false);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getPlaylist(true));

        mAdapter = new AdapterHraPlaylist((location, data) -> {
            String id = data.getId();
            // The path for the tracks screen holds only the playlist title, with no entries from
            // this screen.
            ArrayList<String> list = new ArrayList<>();
            list.add(data.getTitle());
            VitHraTracksFragment fragment = VitHraTracksFragment.newInstance(id, VitHraTracksFragment.TYPE_PLAYLIST, list);
            intentNextFragment(data.getTitle(), fragment);
        });

        RecyclerView recyclerView = findViewById(R.id.vit_hra_genres_recycler);
        int spanCount = Tool.isLandscape(mContext) ? 3 : 2;
        mLayoutManager = new GridLayoutManager(mContext, spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onDestroy() {
        // Cancels any request still in flight when the fragment is destroyed, and ignores any
        // exception from the cancel.
        super.onDestroy();
        try {
            if (callData != null) {
                callData.cancel();
            }
        } catch (Exception ignored) {

        }
    }
}
