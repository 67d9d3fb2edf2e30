/*
 * Shows the signed-in user's Qobuz playlists as a two-column grid on one page of a pager, loaded
 * 30 at a time through getInfoManage. Nothing loads until pageSelected reports this fragment's own
 * index while no request has been made yet. After that, loads come from pull-to-refresh,
 * load-more, the retry button and login changes. The create screen, the tracks screen and the
 * playlist-change receiver only set myPlaylistChange, and pageSelected or notifyResume turns that
 * flag into an autoRefresh while this page is the one selected. Every load shares offset and
 * limit, and offset only grows in onSuccess.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzPlaylist;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzPlaylist;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitQobuzMyPlaylistFragment extends VitQobuzBaseFragment {
    private static final String ARG_INDEX = "arg_index";
    public static final String BACK_STACK = "VitQobuzMyPlaylistFragment";
    /**
     * Holds the latest request so that getData and onDestroy can cancel it; a non-null value also
     * tells pageSelected that a first load was already started.
     */
    private Call<String> callData;
    /**
     * Page size sent to the server; notifyResume enlarges it for a single reload and onSuccess
     * sets it back to 30.
     */
    private int limit = 30;
    /**
     * Number of items already loaded; 0 makes the next response replace the list, and any other
     * value makes it append.
     */
    private int offset = 0;
    private RefreshLayout mRefresh;
    private AdapterQobuzPlaylist mAdapter;
    private TextView mFailed;
    /**
     * Position of this fragment in the pager, read from the arguments; pageSelect is the position
     * currently shown, and the two must match before anything loads.
     */
    private int pageIndex = 1;
    private int pageSelect = 0;
    /**
     * Set when playlists may have changed elsewhere; cleared as soon as a reload is started for
     * it.
     */
    private boolean myPlaylistChange = false;

    public static VitQobuzMyPlaylistFragment newInstance(int index) {
        VitQobuzMyPlaylistFragment fragment = new VitQobuzMyPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            pageIndex = getArguments().getInt(ARG_INDEX);
    }

    protected void notifyResume() {
        // Only the selected page reloads; a hidden page keeps the flag until it is selected.
        if (pageIndex == pageSelect && myPlaylistChange) {
            myPlaylistChange = false;
            if (mRefresh != null) {
                // reload everything that was already loaded
                limit = offset + 30;
                // autoRefresh triggers the refresh listener, which resets offset to 0; with two
                // pages loaded, offset is 60 and limit becomes 90, so one request fetches items 0
                // to 89, after which onSuccess moves offset to 90 and limit back to 30.
                mRefresh.autoRefresh();
            }
        }
    }

    @Override
    protected void myPlaylistChangeReceiver() {
        myPlaylistChange = true;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_my_playlist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loginChangeReceiver() {
        // A login change restarts from the first page, but only on the selected page; false means
        // the full progress view is used instead of the pull indicator.
        if (pageIndex == pageSelect) {
            offset = 0;
            getData(false);
        }
    }

    @Override
    public void pageSelected(int page) {
        pageSelect = page;
        if (pageIndex == page) {

            // A null callData means this page was never loaded, so the first selection starts the
            // initial load; later selections refresh only when the flag is set, and this path
            // leaves limit at 30.
            if (null != callData) {
                if (myPlaylistChange) {
                    myPlaylistChange = false;
                    if (mRefresh != null) {
                        mRefresh.autoRefresh();
                    }
                }
            } else {
                myPlaylistChange = false;
                offset = 0;
                getData(false);
            }
        }
    }

    /**
     * Requests get_user_playlists for limit items starting at offset; isRefresh is sent as 1 or 0
     * and also decides which indicator and error view the callbacks use.
     */
    private void getData(boolean isRefresh) {
        if (null != callData) {
            callData.cancel();
        }
        // Captured once per request, so the callbacks treat the response as an append or a
        // replacement based on the offset at the time the request was sent.
        boolean isLoadMore = offset != 0;
        AppMap appmap = new AppMap();
        appmap.put("qobuz_manage", "get_user_playlists");
        appmap.put("limit", limit);
        appmap.put("offset", offset);
        appmap.put("cacheTime", 86400);
        appmap.put("isRefresh", isRefresh ? 1 : 0);
        appmap.put("isL2Cache", 99);
        callData = getInfoManage(appmap, new HraCallback<JsonQobuzPlaylist>() {
            @Override
            public void onStart() {
                // First-page loads hide the empty message; only the non-refresh path shows the
                // full progress view, because pull-to-refresh has its own indicator.
                if (!isLoadMore) {
                    if (!isRefresh)
                        mProgress.showProgress();
                    mFailed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(JsonQobuzPlaylist json) {
                // offset moves by the limit that was requested, before limit is reset, so a
                // 90-item reload leaves offset at 90, not 30.
                offset += limit;
                List<InfoQobuzPlaylist> list = json.getList();
                // A short page ends paging: with limit 30, a response of 30 items leaves load-more
                // on, and a response of 12 marks no more data.
                boolean isFinish = list.size() < limit;
                limit = 30;
                if (isLoadMore) {
                    mAdapter.addData(list);
                } else {
                    // An empty first page shows the empty-playlist text, and the adapter is still
                    // given the empty list.
                    if (list.isEmpty()) {
                        mFailed.setText(R.string.vit_hra_list_empty_playlist);
                        mFailed.setVisibility(View.VISIBLE);
                    }
                    mAdapter.setData(list);
                }
                if (isFinish) {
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
                        // A successful first-page load turns load-more back on if an earlier short
                        // page had switched it off.
                        mRefresh.setNoMoreData(false);
                    }
                }
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String err) {
                // Load-more and refresh failures only stop their indicators with a failure result,
                // and a refresh also calls failedShow; a failed first load shows the progress
                // view's failure state with the code.
                if (isLoadMore)
                    mRefresh.finishLoadMore(false);
                else if (isRefresh) {
                    mRefresh.finishRefresh(false);
                    failedShow(null, err);
                } else
                    mProgress.showFailedAmazon(code, err);
            }

            @Override
            public void onDisconnect(int code, String err, String host) {
                // Code -1 keeps the base disconnect handling; any other code is handled as an
                // ordinary error.
                if (-1 == code) {
                    super.onDisconnect(code, err, host);
                } else {
                    onError(code, err);
                }
            }
        });
    }

    @Override
    protected void initView() {
        findViewById(R.id.vit_qobuz_my_playlist_create)
                .setOnClickListener(v -> {
                    // Creating a playlist only sets the flag; the reload happens when notifyResume
                    // or pageSelected next sees it.
                    VitQobuzPlaylistCreateFragment fragment = VitQobuzPlaylistCreateFragment.newInstance(null, null, null, (title, msg) -> myPlaylistChange = true);
                    fragmentCallback.toFragment(fragment, VitQobuzPlaylistCreateFragment.BACK_STACK);
                });
        mFailed = findViewById(R.id.vit_qobuz_my_playlist_empty);
        mProgress = findViewById(R.id.vit_qobuz_progress);
        // Retry restarts from the first page with the full progress view.
        mProgress.setFailedBtnClickListener(v -> {
            offset = 0;
            getData(false);
        });
        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        // Pull-to-refresh, including the one started by autoRefresh, restarts at offset 0 with
        // isRefresh true.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            offset = 0;
            getData(true);
        });
        // Load-more keeps offset, so it requests the page after the items already shown.
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData(false));
        mAdapter = new AdapterQobuzPlaylist(false, new ListenerQobuzAlbumClick<InfoQobuzPlaylist>() {
            @Override
            public void itemClick(int position, InfoQobuzPlaylist data) {
                // The tracks screen opens as a PLAYLIST with a back-stack path headed by the
                // my-playlists title; its change callback sets the same flag.
                ArrayList<InfoBackStack> listPathPlaylistMy = addPathListFirst(data.getName(), "VitQobuzTracksFragment", R.string.vit_qobuz_my_playlists);
                VitQobuzTracksFragment fragment = VitQobuzTracksFragment.newInstance(data.getId(), EnumQobuzTrackType.PLAYLIST, listPathPlaylistMy, (title, msg) -> myPlaylistChange = true);
                toFragmentFirst(fragment, "VitQobuzTracksFragment");
            }

            @Override
            public void playBtnClick(int position, InfoQobuzPlaylist data) {
                trackPlayAll(data.getType(), position, data.getId(), null);
            }
        });
        RecyclerView recycler = findViewById(R.id.vit_qobuz_albums_recycler);
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending when the fragment is destroyed.
        if (null != callData) {
            callData.cancel();
        }
    }
}
