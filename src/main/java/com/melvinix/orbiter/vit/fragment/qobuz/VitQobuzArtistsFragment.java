/*
 * Lists the user's favorite artists in a vertical list, loaded in pages of 30 with pull-to-refresh
 * and load-more, and opens an artist's details when a row is tapped. onCreate copies the
 * back-stack path from the arguments. initView wires the empty text, progress view, refresh layout
 * and adapter, and then initData starts the first request. getData cancels any pending call and
 * uses the shared offset to decide whether a reply replaces the list or appends to it. An empty
 * first page shows the empty-artists text.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzArtists;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtist;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzMyFavorites;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

// 艺术家相关
public class VitQobuzArtistsFragment extends VitQobuzBaseFragment {
    public final static String BACK_STACK = "VitQobuzArtistsFragment";
    /**
     * Empty-state text, shown when a first page has no artists and hidden again when a new first
     * load or refresh starts.
     */
    private TextView mFailed;
    private RefreshLayout mRefresh;
    private AdapterQobuzArtists mAdapter;
    private final int limit = 30;
    /**
     * Start index of the next page: 0 makes the reply replace the list, anything else appends to
     * it. The refresh listener resets it to 0, and each successful reply advances it by limit.
     */
    private int offset = 0;
    /**
     * Latest pending request, kept so getData can cancel it before starting another.
     */
    private Call<String> callData;

    public static VitQobuzArtistsFragment newInstance(ArrayList<InfoBackStack> pathList) {
        VitQobuzArtistsFragment fragment = new VitQobuzArtistsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("arg_path_list", pathList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            List<InfoBackStack> pathList = args.getParcelableArrayList("arg_path_list");

            if (null != pathList) {
                mPathList.addAll(pathList);
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_albums;
    }

    @Override
    protected void initData() {
        getData(false);
    }

    private void getData(boolean isRefresh) {
        if (null != callData) {
            // Cancelling the earlier call keeps an older reply from overwriting the list after a
            // refresh or a newer load.
            callData.cancel();
        }

        // Captured at request time, so the callbacks still use this request's mode even if offset
        // changes before the reply arrives.
        boolean isLoadMore = offset != 0;

        AppMap map = new AppMap();
        map.put("qobuz_manage", "get_User_Favorites");
        map.put("type", "artists");
        map.put("limit", limit);
        map.put("offset", offset);
        map.put("isRefresh", isRefresh ? 1 : 0);
        map.put("cacheTime", 86400);
        map.put("isL2Cache", 99);

        callData = getInfoManage(map, new HraCallback<JsonQobuzMyFavorites>() {
            @Override
            public void onSuccess(JsonQobuzMyFavorites t) {
                // offset advances only on success, so a failed load-more asks for the same page
                // again; after the first page it goes from 0 to 30.
                offset += limit;
                List<InfoQobuzArtist> listItems = t.getArtistsList();
                // A page shorter than limit ends paging; for example, 7 artists against 30 means
                // no more data.
                boolean isNoMoreData = listItems.size() < limit;

                if (isLoadMore) {
                    mAdapter.addData(listItems);
                } else {
                    // Only a first page can reveal an empty list; load-more pages never touch the
                    // empty text.
                    if (listItems.isEmpty()) {
                        mFailed.setVisibility(View.VISIBLE);
                    }
                    mAdapter.setData(listItems);
                }

                if (isNoMoreData) {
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
                        // Re-enables load-more after a refresh, because an earlier short page may
                        // have turned it off.
                        mRefresh.setNoMoreData(false);
                    }
                }

                mProgress.hideLayout();
            }

            @Override
            public void onError(int codeResult, String errorMsg) {
                // Failure is shown according to the mode: the load-more footer, the refresh header
                // plus a message, or the full-screen failed view for the first load.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else if (isRefresh) {
                    mRefresh.finishRefresh(false);
                    failedShow(null, errorMsg);
                } else {
                    mProgress.showFailedAmazon(codeResult, errorMsg);
                }
            }

            @Override
            public void onDisconnect(int errorCode, String errorMsg, String host) {
                // Code -1 is passed to the base callback's default handling; other codes are
                // treated as ordinary errors.
                if (-1 == errorCode) {
                    super.onDisconnect(errorCode, errorMsg, host);
                } else {
                    onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onStart() {
                // For any first load or refresh the empty text is hidden before the reply arrives,
                // but only the initial load shows the full-screen progress.
                if (!isLoadMore) {
                    if (!isRefresh) {
                        mProgress.showProgress();
                    }
                    mFailed.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mFailed = findViewById(R.id.vit_qobuz_albums_empty);
        mFailed.setText(R.string.vit_amazon_empty_my_artist);
        mProgress = findViewById(R.id.vit_qobuz_progress);
        // The failed view is shown only for a first load, while offset is still 0, so retrying
        // through initData repeats that first load.
        mProgress.setFailedBtnClickListener(v -> initData());
        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Resetting offset first makes getData treat the refresh as a first page that replaces
            // the list.
            offset = 0;
            getData(true);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData(false));

        mAdapter = new AdapterQobuzArtists(false, new ListenerQobuzAlbumClick<InfoQobuzArtist>() {
            @Override
            public void itemClick(int position, InfoQobuzArtist artist) {
                // The artist's name is appended to the back-stack path so the details screen
                // carries the navigation trail, and the artist id selects what that screen loads.
                VitQobuzArtistDetailsFragment fragment = VitQobuzArtistDetailsFragment.newInstance(
                        artist.getId(), addPathList(artist.getName(), VitQobuzArtistDetailsFragment.BACK_STACK));
                toFragment(fragment, VitQobuzArtistDetailsFragment.BACK_STACK);
            }

            @Override
            public void playBtnClick(int tag, InfoQobuzArtist info) {

            }
        });
        RecyclerView recycler = findViewById(R.id.vit_qobuz_albums_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is applied again each time this screen comes back into
        // view.
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
    }
}
