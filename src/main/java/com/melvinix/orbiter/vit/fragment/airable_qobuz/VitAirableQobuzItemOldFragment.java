/*
 * A paged browser for one Qobuz list (albums, playlists or artists) served through Airable, where
 * the list's id doubles as the request path in mUrl. A first-page load builds a URL from mUrl plus
 * the current filter, genre and sort choices. Each later page follows the server's next URL in
 * mUrlNext. getData sends every request and cancels the previous one. setSuccess fills the
 * adapter, updates the sort and filter buttons, and closes the refresh and load-more states.
 * initView wires pull-to-refresh back to initData, so a refresh is just a fresh first-page load.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzItemOld;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.ListenerAirableQobuzGenres;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzGenre;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableContent;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSort;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.List;

public class VitAirableQobuzItemOldFragment extends VitAirableQobuzBaseFragment {
    private AdapterAirableQobuzItemOld mAdapter;
    private RecyclerView mRecycler;
    private RefreshLayout mRefresh;
    private TextView mEmpty;

    private EnumAirableQobuzType mType;
    private InfoAirableItem mInfo;
    private final ListenerAirableQobuzGenres mListener;

    /**
     * Keeps the framework's no-argument path. A fragment rebuilt this way has a null listener,
     * because the listener is not stored in the arguments.
     */
    public VitAirableQobuzItemOldFragment() {
        this(null);
    }

    public VitAirableQobuzItemOldFragment(ListenerAirableQobuzGenres listener) {
        mListener = listener;
    }

    public static VitAirableQobuzItemOldFragment newInstance(String paramId, EnumAirableQobuzType type) {
        VitAirableQobuzItemOldFragment fragment = new VitAirableQobuzItemOldFragment(null);
        Bundle args = new Bundle();
        args.putString("arg_param_id", paramId);
        // The type is stored as an ordinal, and onCreate reads it back with values()[ordinal].
        // Both methods must use the same keys.
        args.putInt("ARG_PARAM_TYPE", type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    public static VitAirableQobuzItemOldFragment newInstance(String paramId,
                                                             EnumAirableQobuzType type,
                                                             ListenerAirableQobuzGenres listener) {
        VitAirableQobuzItemOldFragment fragment = new VitAirableQobuzItemOldFragment(listener);
        Bundle args = new Bundle();
        args.putString("arg_param_id", paramId);
        args.putInt("ARG_PARAM_TYPE", type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString("arg_param_id");
            // A missing type key gives the default 0, which resolves to the first enum constant.
            mType = EnumAirableQobuzType.values()[args.getInt("ARG_PARAM_TYPE")];
        }
    }

    @Override
    public void pageSelected(String id, int now) {
        pageSelect = now;
        // The reload is skipped only when this fragment is not the selected page and the id is
        // unchanged. A new id or a selected page always goes on to load.
        if (pageIndex != pageSelect && TextUtils.equals(id, mUrl)) {
            return;
        }
        mUrl = id;
        if (TextUtils.isEmpty(mUrl)) {
            // An empty id clears the list through the normal success path, with an empty item,
            // instead of sending a request.
            setSuccess(new InfoAirableItem(), false, false);
        } else {
            initData();
        }
    }

    @Override
    protected void initData() {
        // Clearing the next URL forces getData to build a first-page request instead of continuing
        // pagination.
        mUrlNext = null;
        getData();
    }

    @Override
    protected void refreshData() {
        mRefresh.autoRefresh();
    }

    private void getData() {
        // The earlier request is cancelled first, so its callback cannot write a stale page over
        // newer data.
        if (mCallData != null) {
            mCallData.cancel();
        }
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Both flags are captured now, so the callbacks later act on the kind of load that started
        // this request.
        boolean isRefresh = mRefresh.isRefreshing();
        boolean isLoadMore = !TextUtils.isEmpty(mUrlNext);
        AppMapQobuz map = new AppMapQobuz();
        map.putRefresh(isRefresh);
        if (isLoadMore) {
            // A load-more request uses the server's next URL as is, so filter, genres and sort are
            // not appended again.
            map.put("url", mUrlNext);
        } else {
            String query = null;
            if (!TextUtils.isEmpty(mStrFilter)) {
                // With no tag on the filter button the filter is a category, otherwise a type. For
                // filter F, genres G and sort S the query becomes "f=category:F;genres:G&s=S", and
                // the URL becomes mUrl + "?" + that query.
                query = mBtnFilter.getTag() == null ? "f=category:" + mStrFilter : "f=type:" + mStrFilter;
            }
            if (!TextUtils.isEmpty(mStrGenres)) {
                if (TextUtils.isEmpty(query)) {
                    query = "f=";
                } else {
                    query += ";";
                }
                query += "genres:" + mStrGenres;
            }
            if (!TextUtils.isEmpty(mStrSort)) {
                if (TextUtils.isEmpty(query)) {
                    query = "s=" + mStrSort;
                } else {
                    query += "&s=" + mStrSort;
                }
            }
            if (TextUtils.isEmpty(query)) {
                map.put("url", mUrl);
            } else {
                map.put("url", mUrl + "?" + query);
            }
        }
        mCallData = getInfoBrowse(map, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem info) {
                setSuccess(info, isLoadMore, isRefresh);
            }

            @Override
            public void onError(int code, String msg) {
                if (isLoadMore) {
                    // Passing false tells the refresh layout that the load-more failed, so the
                    // loaded rows stay.
                    mRefresh.finishLoadMore(false);
                } else {
                    if (isRefresh) {
                        failedShow(null, msg);
                    } else {
                        // Only a plain first load with no refresh gesture replaces the page with
                        // the full failure view.
                        mProgress.showFailedAmazon(code, msg);
                    }
                }
            }

            @Override
            public void onStart() {
                if (!isLoadMore) {
                    if (!isRefresh) {
                        // A reload of a list that already has rows keeps them on screen and does
                        // not show a progress overlay.
                        if (mAdapter.getItemCount() > 0) {
                            return;
                        }
                        mProgress.showProgress();
                    }
                    mEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setSuccess(InfoAirableItem info, boolean isLoadMore, boolean isRefresh) {
        mEmpty.setVisibility(View.GONE);
        // Always taken from the latest response; an empty value marks the last page.
        mUrlNext = info.getNextUrl();
        if (isLoadMore) {
            mAdapter.addData(info);
        } else {
            mInfo = info;
            // A true result from setData shows the empty label instead of scrolling the list.
            if (mAdapter.setData(info)) {
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                mEmpty.setVisibility(View.GONE);
                mRecycler.scrollToPosition(0);
            }
            InfoAirableContent content = info.getContent();
            // mBtnSort is only set for the collection and purchases lists, and mBtnFilter only for
            // playlists, so both checks are needed.
            if (mBtnSort != null) {
                InfoAirableSort sort = content.getSort();
                if (sort == null) {
                    mBtnSort.setVisibility(View.GONE);
                } else {
                    // The server reports the sort in use, and getData sends it back on later
                    // requests.
                    mStrSort = sort.getCurrent();
                    mListSort = sort.getItemList();
                    mBtnSort.setVisibility(View.VISIBLE);
                }
            }
            if (mBtnFilter != null) {
                if (content.getFilter() == null) {
                    mBtnFilter.setVisibility(View.GONE);
                } else {
                    mBtnFilter.setVisibility(View.VISIBLE);
                }
            }
        }
        // Without a next URL the refresh layout is told there is no more data, which stops further
        // load-more calls.
        if (TextUtils.isEmpty(mUrlNext)) {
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
                // A fresh first page with more pages clears any no-more-data state left over from
                // an earlier list.
                mRefresh.setNoMoreData(false);
            }
        }
        mProgress.hideLayout();
    }

    @Override
    protected void initView() {
        // The title row is hidden when the id is empty or "-1". Only the collection and purchases
        // lists get a sort button, and every other id gets the genres picker.
        if (TextUtils.isEmpty(mUrl) || "-1".equals(mUrl)) {
            View titleLayout = findViewById(R.id.vit_airable_title_layout);
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
        } else if ("collection/releases".equals(mUrl) || "collection/artists".equals(mUrl)
                || "purchases/albums".equals(mUrl)) {
            mBtnSort = findViewById(R.id.vit_airable_title_sort);
            mBtnSort.setOnClickListener(v -> showDialogSort());
        } else {
            View genres = findViewById(R.id.vit_qobuz_discover_genres_btn);
            genres.setVisibility(View.VISIBLE);
            TextView text = findViewById(R.id.vit_qobuz_discover_genres_text);
            // The picker returns the chosen genres. They are passed to the listener, shown as a
            // count, and applied through a refresh, which runs initData.
            genres.setOnClickListener(v -> toFragment(VitAirableQobuzGenresFragment
                    .newInstance(mGenresList, list -> {
                        if (mListener != null) {
                            mListener.select(list);
                        }
                        setGenresShow(text, list);
                        refreshData();
                    })));
            // The genres saved by ToolSave seed the first request and the count badge.
            setGenresShow(text, ToolSave.getAirableQobuzGenres());
        }
        mRecycler = findViewById(R.id.vit_qobuz_albums_recycler);
        mEmpty = findViewById(R.id.vit_qobuz_albums_empty);
        if (mType == EnumAirableQobuzType.ALBUM) {
            // Albums and playlists use a three-column grid, and artists use a single-column list.
            // Only playlists get a filter button.
            mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            mEmpty.setText("purchases/albums".equals(mUrl)
                    ? R.string.vit_qobuz_purchases_empty : R.string.vit_hra_list_empty_album);
        } else if (mType == EnumAirableQobuzType.PLAYLIST) {
            mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            mEmpty.setText(R.string.vit_hra_list_empty_playlist);
            mBtnFilter = findViewById(R.id.vit_airable_title_filter);
            mBtnFilter.setOnClickListener(v -> showDialogFilter());
        } else if (mType == EnumAirableQobuzType.ARTIST) {
            mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            mEmpty.setText(R.string.vit_amazon_empty_my_artist);
        }
        mProgress = findViewById(R.id.vit_qobuz_progress);
        mProgress.setFailedBtnClickListener(v -> initData());
        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        mRefresh.setOnRefreshListener(layout -> initData());
        mRefresh.setOnLoadMoreListener(layout -> {
            // Guards against a load-more gesture after the last page, since getData would
            // otherwise build a first-page request.
            if (TextUtils.isEmpty(mUrlNext)) {
                return;
            }
            getData();
        });
        mAdapter = new AdapterAirableQobuzItemOld(mType, false, adapterClick());
        mRecycler.setAdapter(mAdapter);
    }

    private void setGenresShow(TextView text, List<InfoQobuzGenre> list) {
        // mGenresList is replaced rather than appended, and mStrGenres is derived from the same
        // list, so both stay in step.
        mGenresList.clear();
        mGenresList.addAll(list);
        mStrGenres = getGenresIdStr(list);
        if (list.isEmpty()) {
            // INVISIBLE keeps the badge's layout space while it hides an empty count.
            text.setVisibility(View.INVISIBLE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(String.valueOf(list.size()));
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_qobuz_item_old;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
    }
}
