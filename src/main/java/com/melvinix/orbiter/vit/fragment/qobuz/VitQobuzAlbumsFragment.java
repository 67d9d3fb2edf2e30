/*
 * Lists Qobuz albums in a three-column grid: either the user's favorite albums or featured albums
 * of a given type filtered by genre, with pull-to-refresh and paged load-more. newInstance packs
 * the genres, type and breadcrumb path into arguments, which onCreate unpacks before initView and
 * initData run. Every load goes through getData, which uses offset to decide whether it is loading
 * a first page or the next one. Offset advances only after a successful reply, and pull-to-refresh
 * resets it to 0.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzAlbums;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzAlbums;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitQobuzAlbumsFragment extends VitQobuzBaseFragment {
    /**
     * Type value that switches getData to the favorites request instead of featured albums.
     */
    public static final String MY_FAVORITES_ALBUMS = "my_favorites_albums";
    private static final String ARG_SELECT = "arg_select";
    private static final String ARG_TYPE = "arg_type";
    public static final String BACK_STACK = "VitQobuzAlbumsFragment";

    private String mType;

    private final int limit = 30;
    private int offset = 0;

    private AdapterQobuzAlbums mAdapter;
    private TextView mEmpty;

    private RefreshLayout mRefresh;



    /**
     * pathList is the breadcrumb handed over from the previous screen; onCreate appends it to
     * mPathList.
     */
    public static VitQobuzAlbumsFragment newInstance(ArrayList<String> selectGenres, String type,ArrayList<InfoBackStack> pathList) {
        VitQobuzAlbumsFragment fragment = new VitQobuzAlbumsFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_SELECT, selectGenres);
        args.putString(ARG_TYPE, type);
        args.putParcelableArrayList("arg_path_list",pathList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<String> selectGenres = args.getStringArrayList(ARG_SELECT);
            // Turns the selected genres into genresIdStr, which is sent with featured-album
            // requests.
            initGenres(selectGenres);
            mType = args.getString(ARG_TYPE);
            ArrayList<InfoBackStack> pathList = args.getParcelableArrayList("arg_path_list");
            if (pathList != null) {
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
        // First load, and also the retry from the failed view; offset is still 0 then unless a
        // page has already succeeded.
        getData(false);
    }

    private Call<String> callData;

    /**
     * isRefresh is true only from pull-to-refresh; it sets the request flag and changes the
     * spinner and the failure display.
     */
    private void getData(boolean isRefresh) {

        // Cancels any request still in flight, so a newer load replaces it rather than running
        // alongside it.
        if (callData != null) {
            callData.cancel();
        }

        int cacheTime;
        // Captured once per request, so the callbacks act on the state at call time. Offset 0
        // means a first page; after one successful page it is 30, which means append.
        boolean isLoadMore = offset != 0;
        AppMap map = new AppMap();
        if (TextUtils.equals(MY_FAVORITES_ALBUMS, mType)) {
            // Favorites use the shorter cache time of the two branches; featured lists use twice
            // as long.
            cacheTime = 86400;
            map.put("qobuz_manage", "get_User_Favorites");
            map.put("type", "albums");
        } else {
            cacheTime = 172800;
            map.put("qobuz_manage", "album_getfeatured");
            map.put("type", mType);
            map.put("genre_ids", genresIdStr);
        }

        map.put("cacheTime", cacheTime);
        map.put("limit", limit);
        map.put("offset", offset);
        map.put("isRefresh", isRefresh ? 1 : 0);
        map.put("isL2Cache", 99);
        callData = getInfoManage(map, new HraCallback<JsonQobuzAlbums>() {

            @Override
            public void onSuccess(JsonQobuzAlbums result) {
                // Because offset advances only here, a failed load-more leaves it unchanged and
                // the retry asks for the same page.
                offset += limit;
                List<InfoQobuzAlbum> list = result.getList();
                //是否加载完
                boolean isNoMore = list.size() < limit;
                if (isLoadMore) {
                    mAdapter.addData(list);
                } else {
                    // An empty first page shows a message that depends on whether favorites or
                    // featured albums were requested.
                    if (list.isEmpty()) {
                        mEmpty.setVisibility(View.VISIBLE);
                        mEmpty.setText(TextUtils.equals(MY_FAVORITES_ALBUMS, mType) ? R.string.vit_amazon_empty_my_album : R.string.vit_hra_list_empty_album);
                    }
                    mAdapter.setData(list);
                }
                if (isNoMore) {
                    if (isLoadMore)
                        mRefresh.finishLoadMoreWithNoMoreData();
                    else
                        mRefresh.finishRefreshWithNoMoreData();
                } else {
                    if (isLoadMore) {
                        mRefresh.finishLoadMore();
                    } else {
                        mRefresh.finishRefresh();
                        // Clears a no-more state left by an earlier end of list, so load-more
                        // works again after a refresh.
                        mRefresh.setNoMoreData(false);
                    }
                }
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String detail) {
                // Failure handling depends on the source. Load-more only stops the footer,
                // pull-to-refresh shows the error detail, and the first load shows the failed
                // view, whose button calls initData.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else {
                    if (isRefresh) {
                        mRefresh.finishRefresh(false);
                        failedShow(null, detail);
                    } else {
                        mProgress.showFailed();
                    }
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String host) {
                // Only code -1 keeps the base disconnect handling; any other code is handled like
                // a normal error.
                if (-1 == code) {
                    super.onDisconnect(code, msg, host);
                } else {
                    onError(code, msg);
                }
            }

            @Override
            public void onStart() {
                // The full-screen progress appears only for a first load, because pull-to-refresh
                // already shows its own header.
                if (!isLoadMore) {
                    if (!isRefresh)
                        mProgress.showProgress();
                    mEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mEmpty = findViewById(R.id.vit_qobuz_albums_empty);
        mProgress = findViewById(R.id.vit_qobuz_progress);
        mProgress.setFailedBtnClickListener((v -> initData()));
        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        mRefresh.setOnRefreshListener(layout -> {
            // Refresh restarts at the first page, while load-more reuses the offset left by the
            // last success.
            offset = 0;
            getData(true);
        });
        mRefresh.setOnLoadMoreListener(layout -> getData(false));

        mAdapter = new AdapterQobuzAlbums(false, new ListenerQobuzAlbumClick<InfoQobuzAlbum>() {
            @Override
            public void itemClick(int position, InfoQobuzAlbum itemData) {
                toAlbumDetails(itemData);
            }

            @Override
            public void playBtnClick(int position, InfoQobuzAlbum itemData) {

                // Plays the album's tracks using the item's own type and its position in the list.
                trackPlayAll(itemData.getType(), position, itemData.getId(), null);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        RecyclerView recycler = findViewById(R.id.vit_qobuz_albums_recycler);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
    }
}
