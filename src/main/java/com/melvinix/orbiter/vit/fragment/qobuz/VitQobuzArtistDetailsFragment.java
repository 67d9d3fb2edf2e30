/*
 * Shows one artist's details and albums in a three-column grid, loaded in pages of 30 with
 * pull-to-refresh and load-more. newInstance stores the artist id and back-stack path in the
 * arguments, and onCreate reads them back. initView wires the refresh layout and adapter before
 * initData starts the first request. Every request goes through getData, which cancels the
 * previous call and uses the shared offset to decide whether a reply replaces the header and list
 * or appends albums. Favorite toggles and play clicks from the adapter go to base-class helpers.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzArtistDetails;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzArtistDetails;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

// 艺术家-详情相关
public class VitQobuzArtistDetailsFragment extends VitQobuzBaseFragment {
    public final static String BACK_STACK = "VitQobuzArtistDetailsFragment";
    private final static String ARG_ARTIST_ID = "arg_artist_id";
    private RefreshLayout mRefresh;
    private AdapterQobuzArtistDetails mAdapter;
    /**
     * Artist id read from the arguments in onCreate and sent with every page request.
     */
    private String mArtistId;
    private final int limit = 30;
    /**
     * Start index of the next page: 0 means the next reply replaces the whole view, anything else
     * means it is appended. The refresh listener resets it, and each successful reply adds limit.
     */
    private int offset = 0;
    /**
     * Latest pending request, kept so getData can cancel it before issuing a new one.
     */
    private Call<String> callData;

    public static VitQobuzArtistDetailsFragment newInstance(String artistId, ArrayList<InfoBackStack> pathList) {
        VitQobuzArtistDetailsFragment fragment = new VitQobuzArtistDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ARTIST_ID, artistId);
        args.putParcelableArrayList("arg_path_list", pathList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the favorites ids when they are not known yet, because the first-page reply uses
        // them to mark whether this artist is a favorite.
        if (VitQobuzFragment.isFavoritesIdNull()) {
            VitQobuzFragment.refreshQobuzFavoritesId();
        }
        Bundle args = getArguments();
        if (null != args) {
            mArtistId = args.getString(ARG_ARTIST_ID);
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
        // Cancelling the earlier call keeps an older reply from being applied after a refresh or a
        // newer load has started.
        if (null != callData) {
            callData.cancel();
        }

        // Captured when the request is made, so the callbacks still see this request's mode even
        // if offset changes before the reply arrives.
        boolean isLoadMore = offset != 0;

        AppMap map = new AppMap();
        map.put("qobuz_manage", "artist_detail");
        map.put("artist_id", mArtistId);
        map.put("extra", "albums");
        map.put("limit", limit);
        map.put("offset", offset);
        map.put("isRefresh", isRefresh ? 1 : 0);
        map.put("cacheTime", 172800);
        map.put("isL2Cache", 99);

        callData = getInfoManage(map, new HraCallback<JsonQobuzArtistDetails>() {
            @Override
            public void onSuccess(JsonQobuzArtistDetails t) {
                // offset moves only on success, so a failed load-more retries the same page; after
                // the first page, offset goes from 0 to 30 and the next request asks from 30.
                offset += limit;
                List<InfoQobuzAlbum> listItems = t.getList();
                // A short page ends paging: 12 albums against a limit of 30 means there is nothing
                // more to load.
                boolean isNoMoreData = listItems.size() < limit;

                if (isLoadMore) {
                    mAdapter.addData(listItems);
                } else {
                    // Only a first page carries the artist header, so the favorite flag is set
                    // here and the whole object replaces the adapter data; later pages only add
                    // albums.
                    t.setFavorite(VitQobuzFragment.isFavoriteArtist(t.getId()));
                    mAdapter.setData(t);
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
                        // Re-enables load-more after a refresh, since an earlier short page may
                        // have switched it off.
                        mRefresh.setNoMoreData(false);
                    }
                }

                mProgress.hideLayout();
            }

            @Override
            public void onError(int codeResult, String errorMsg) {
                // Each mode reports failure in its own place: the load-more footer, the refresh
                // header plus a message, or the full-screen failed view for the first load.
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
                // Code -1 goes to the base callback's default handling; any other code is handled
                // like an ordinary error.
                if (-1 == errorCode) {
                    super.onDisconnect(errorCode, errorMsg, host);
                } else {
                    onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onStart() {
                // Only the first load shows the full-screen progress; refresh and load-more rely
                // on the refresh layout's own indicators.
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
        mProgress = findViewById(R.id.vit_qobuz_progress);
        // The failed view appears only for a first load, where offset is still 0, so retrying
        // through initData repeats that first load.
        mProgress.setFailedBtnClickListener(v -> initData());
        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // offset must be reset before getData so the request counts as a first page and
            // replaces the data.
            offset = 0;
            getData(true);
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData(false));

        mAdapter = new AdapterQobuzArtistDetails(new ListenerQobuzAlbumClick<InfoQobuzAlbum>() {
            @Override
            public void itemClick(int tag, InfoQobuzAlbum info) {
                // -2: add to favorites, -1: remove from favorites, otherwise open the album
                if (-2 == tag || -1 == tag) {
                    boolean isFavorite = -2 == tag;
                    // The callback sets the adapter's favorite state to the requested value once
                    // changeFavorite invokes it.
                    changeFavorite(2, info.getId(), isFavorite, v -> {
                        mAdapter.changeFavorite(isFavorite);
                    });
                } else {
                    toAlbumDetails(info);
                }
            }

            @Override
            public void playBtnClick(int position, InfoQobuzAlbum info) {
                trackPlayAll(info.getType(), position, info.getId(), null);
            }
        });

        RecyclerView recycler = findViewById(R.id.vit_qobuz_albums_recycler);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans all three columns, so the artist header takes a full row and
                // the albums fill the grid three per row.
                return 0 == position ? 3 : 1;
            }
        });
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
