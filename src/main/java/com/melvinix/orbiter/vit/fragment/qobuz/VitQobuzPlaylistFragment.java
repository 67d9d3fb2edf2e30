/*
 * Lists Qobuz editor-picks playlists for the genres passed in, as a two-column grid loaded 30 at a
 * time with pull-to-refresh and load-more. onCreate resets the breadcrumb path and passes the
 * genre list to initGenres, and initData starts the first page. getData's callback then fills or
 * extends the adapter and closes the refresh indicators. Tapping a playlist opens its tracks with
 * a path built from the breadcrumb, and the play button passes the playlist to trackPlayAll.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 查询列表数据
 */
public class VitQobuzPlaylistFragment extends VitQobuzBaseFragment {
    private static final String ARG_GENRES = "arg_genres";
    public static final String BACK_STACK = "VitQobuzPlaylistFragment";
    private Call<String> callData;
    /**
     * Fixed page size; a response shorter than this ends paging.
     */
    private final int limit = 30;
    /**
     * Items requested so far; 0 makes the next response replace the list instead of appending to
     * it.
     */
    private int offset = 0;
    private RefreshLayout mRefresh;
    private AdapterQobuzPlaylist mAdapter;
    private TextView mFailed;

    public static VitQobuzPlaylistFragment newInstance(ArrayList<String> genres) {
        VitQobuzPlaylistFragment fragment = new VitQobuzPlaylistFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_GENRES, genres);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_albums;
    }

    @Override
    protected void initData() {
        getData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is cleared and rebuilt with a single entry, the discover and playlists titles
        // joined by " / ", so this screen heads its own breadcrumb.
        mPathList.clear();
        mPathList.add(new InfoBackStack(getString(R.string.vit_qobuz_discover) + " / " + getString(R.string.vit_qobuz_discover_playlists), BACK_STACK));
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Passes the genre list from the arguments to initGenres; genresIdStr, which getData
            // sends, is inherited and not set in this class.
            initGenres(arguments.getStringArrayList(ARG_GENRES));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
    }

    /**
     * Requests qobuz_playlists of type editor-picks for the current genres, limit items starting
     * at offset; isRefresh also picks the indicator and error view used.
     */
    private void getData(boolean isRefresh) {
        if (null != callData) {
            callData.cancel();
        }
        // Captured per request, so the callbacks append or replace based on the offset at the time
        // the request was sent.
        boolean isLoadMore = offset != 0;
        AppMap appmap = new AppMap();
        appmap.put("qobuz_manage", "qobuz_playlists");
        appmap.put("type", "editor-picks");
        appmap.put("genre_ids", genresIdStr);
        appmap.put("limit", limit);
        appmap.put("offset", offset);
        appmap.put("cacheTime", 86400);
        appmap.put("isRefresh", isRefresh ? 1 : 0);
        appmap.put("isL2Cache", 99);
        callData = getInfoManage(appmap, new HraCallback<JsonQobuzPlaylist>() {
            @Override
            public void onStart() {
                if (!isLoadMore) {
                    if (!isRefresh)
                        mProgress.showProgress();
                    mFailed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(JsonQobuzPlaylist json) {
                // offset always grows by 30, whatever the response size; a response of 12 still
                // moves offset from 0 to 30, and the short page then marks no more data.
                offset += limit;
                List<InfoQobuzPlaylist> list = json.getList();
                boolean isFinish = list.size() < limit;
                if (isLoadMore) {
                    mAdapter.addData(list);
                } else {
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
                // Load-more and refresh failures only stop their indicators, and a refresh also
                // calls failedShow; a failed first load shows the progress view's failure state.
                if (isLoadMore)
                    mRefresh.finishLoadMore(false);
                else if (isRefresh) {
                    mRefresh.finishRefresh(false);
                    failedShow(null, err);
                } else
                    mProgress.showFailed();
            }
        });
    }


    @Override
    protected void initView() {
        mFailed = findViewById(R.id.vit_qobuz_albums_empty);
        mProgress = findViewById(R.id.vit_qobuz_progress);
        // The full failure view appears only when offset is still 0, so retrying through initData
        // repeats the first page.
        mProgress.setFailedBtnClickListener(v -> initData());
        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        // Pull-to-refresh restarts at offset 0 with isRefresh true, so the response replaces the
        // list.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            offset = 0;
            getData(true);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData(false));
        mAdapter = new AdapterQobuzPlaylist(false, new ListenerQobuzAlbumClick<InfoQobuzPlaylist>() {
            @Override
            public void itemClick(int position, InfoQobuzPlaylist data) {
                // addPathList extends the breadcrumb, and the tracks screen gets the playlist id,
                // the playlist's own type and that path, with no change callback.
                ArrayList<InfoBackStack> listPath = addPathList(data.getName(), "VitQobuzTracksFragment");
                VitQobuzTracksFragment fragment = VitQobuzTracksFragment.newInstance(data.getId(), data.getType(), listPath);
                toFragment(fragment, "VitQobuzTracksFragment");
            }

            @Override
            public void playBtnClick(int position, InfoQobuzPlaylist data) {
                // Passes the playlist's type, its grid position and its id to trackPlayAll, with
                // null as the last argument.
                trackPlayAll(data.getType(), position, data.getId(), null);
            }
        });
        RecyclerView recycler = findViewById(R.id.vit_qobuz_albums_recycler);
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler.setAdapter(mAdapter);
    }
}
