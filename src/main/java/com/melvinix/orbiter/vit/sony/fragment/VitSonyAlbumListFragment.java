/*
 * Shows a paged list of albums for one album type, loaded through Http.getSonyInfo and shown in a
 * grid, or in a vertical list for the ARTIST type. The type and a category id come from the
 * arguments written by newInstance. getData picks the endpoint and query parameters from them,
 * adding the chosen sort index and confirmed filters for the types that use them. initData
 * restarts at page 0, the load-more gesture calls getData directly for the next page, and each
 * success advances mPageNo. The sort and filter dialogs store their choice in fields and then
 * trigger a refresh that reloads from page 0. Tapping an album opens its track list; for the MY
 * type, an album reported as removed there is dropped from this list on resume.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.sony.adapter.AdapterAlbum;
import com.melvinix.orbiter.vit.sony.adapter.AdapterFilter;
import com.melvinix.orbiter.vit.sony.info.InfoContent;
import com.melvinix.orbiter.vit.sony.info.InfoFilter;
import com.melvinix.orbiter.vit.sony.info.InfoMembershipItems;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.JsonSony;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_ALBUM;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_FILTER;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VitSonyAlbumListFragment extends VitSonyTrackBaseFragment {
    private Dialog dialogFilter;
    private static final String ARG_CATEGORIES = "ARG_CATEGORIES";
    private static final String ARG_ALBUM_TYPE = "ARG_ALBUM_TYPE";

    /**
     * Depending on mAlbumType, this id is sent as a search keyword, a channel path segment, or a
     * subcategory, brand or top-category id.
     */
    private String mCategoryId;
    private SONY_TYPE_ALBUM mAlbumType;

    protected VitQobuzProgressView mProgress;
    private RefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private View mEmpty;
    private GridLayoutManager mLayoutManager;
    private AdapterAlbum mAdapter;
    private AdapterFilter mAdapterFilter;

    /**
     * Index into the sort dialog entries ds, la, ld, pd, pa (0 to 4). getData maps 1 to 4 to an
     * orderBy value; 0 sends an empty value for channels and DS for album queries.
     */
    private int mOrderIndex;
    /**
     * Confirmed filter choices, keyed by SONY_TYPE_FILTER name. It changes only when the filter
     * dialog's confirm button is pressed.
     */
    private HashMap<String, String> mFilterSelect = new HashMap<>();

    /**
     * Id of an album that the opened track list reported as removed. onResume consumes it and
     * clears it.
     */
    private String mFavoriteAlbumRemove;

    /**
     * The type is stored by ordinal and rebuilt with values()[ordinal], so reordering the enum
     * constants changes which type a stored argument maps to.
     */
    public static VitSonyAlbumListFragment newInstance(String categoriesId, SONY_TYPE_ALBUM type) {
        VitSonyAlbumListFragment fragment = new VitSonyAlbumListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORIES, categoriesId);
        args.putInt(ARG_ALBUM_TYPE, type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, both fields stay null. No type check in initView or getData matches
        // null, so such a fragment shows both buttons and falls through to the general album query
        // by subCategoryId.
        if (null != bundle) {
            mCategoryId = bundle.getString(ARG_CATEGORIES);
            int type = bundle.getInt(ARG_ALBUM_TYPE);
            mAlbumType = SONY_TYPE_ALBUM.values()[type];
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_album_list;
    }

    @Override
    protected void initView() {
        View order = findViewById(R.id.vit_sony_title_order);
        View filter = findViewById(R.id.vit_sony_title_filter);
        // MY and ARTIST hide both sort and filter, and RECOMMEND and LATEST keep only sort. Every
        // other type keeps both, which matches the parameters getData sends for each type.
        if (SONY_TYPE_ALBUM.MY == mAlbumType) {
            order.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
        } else if (SONY_TYPE_ALBUM.ARTIST == mAlbumType) {
            order.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
        } else if (SONY_TYPE_ALBUM.RECOMMEND == mAlbumType || SONY_TYPE_ALBUM.LATEST == mAlbumType) {
            filter.setVisibility(View.GONE);
        }
        order.setOnClickListener(v -> showDialogOrder());
        filter.setOnClickListener(v -> showDialogFilter());

        mProgress = inflate.findViewById(R.id.vit_sony_progress);
        mProgress.setImageResource(R.mipmap.vit_sony_icon_login);
        // Retrying from the failure view reloads from the first page.
        mProgress.setFailedBtnClickListener(v -> initData());

        mRefresh = findViewById(R.id.vit_sony_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        // Load more bypasses initData, so mPageNo keeps the next page number set by the last
        // success.
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData());

        mEmpty = inflate.findViewById(R.id.vit_sony_empty);
        mRecycler = inflate.findViewById(R.id.vit_sony_recycler);
        // The adapter gets null for the ARTIST list and false for the grid. mLayoutManager stays
        // null for ARTIST, which onConfigurationChanged checks before changing the span count.
        Boolean horizontal = false;
        if (SONY_TYPE_ALBUM.ARTIST == mAlbumType) {
            horizontal = null;
            mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            mLayoutManager = new GridLayoutManager(mContext, Tool.getSpanCount(mContext));
            mRecycler.setLayoutManager(mLayoutManager);
        }
        mAdapter = new AdapterAlbum(horizontal, (position, info) -> {
            VitSonyTrackListFragment fragment = VitSonyTrackListFragment.newInstance(info.getId(), SONY_TYPE_TRACK.ALBUM);
            if (SONY_TYPE_ALBUM.MY == mAlbumType) {
                // 收藏删除的专辑
                fragment.setListener((count, albumId) -> {
                    // A count of -2 records the album id for removal. Any other report clears it,
                    // so only the last report before returning counts.
                    if (-2 == count) {
                        mFavoriteAlbumRemove = albumId;
                    } else {
                        mFavoriteAlbumRemove = null;
                    }
                });
            }
            toFragment(fragment, info.getName());
        });
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_sony, false, null, true, true);
        }
        // Removal waits until this fragment resumes. Clearing the id afterwards stops the same
        // album from being removed again on a later resume.
        if (!TextUtils.isEmpty(mFavoriteAlbumRemove) && null != mAdapter) {
            mAdapter.removeAlbum(mFavoriteAlbumRemove);
            mFavoriteAlbumRemove = null;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the grid has a span count; it is recomputed from the new configuration, for example
        // after rotation.
        if (null != mLayoutManager) {
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    protected void initData() {
        // Page 0 makes getData treat the request as a fresh load, so the adapter contents are
        // replaced instead of appended.
        mPageNo = 0;
        getData();
    }

    private void getData() {
        // Cancels any request still in flight, so an older response is not applied after a newer
        // request starts.
        if (null != callData) callData.cancel();
        // Fixed before the request is sent, so every callback sees the page state at call time
        // even though onSuccess increments mPageNo.
        final boolean isLoadMore = mPageNo != 0;

        String url = "";
        AppMap map = new AppMap();
        map.put("pageNo", mPageNo);
        map.put("pageSize", mPageSize);
        if (SONY_TYPE_ALBUM.MY == mAlbumType) {
            // 收藏的专辑列表
            url = "membership/favorite_list";
            map.put("type", "album");
            map.put("membershipType", "album");
        } else if (SONY_TYPE_ALBUM.ARTIST == mAlbumType) {
            url = "search/albums_by_artist";
            map.put("keyword", mCategoryId);
        } else if (SONY_TYPE_ALBUM.RECOMMEND == mAlbumType || SONY_TYPE_ALBUM.LATEST == mAlbumType) {
            url = "content/channel/" + mCategoryId;
            // For channels, sort index 0 leaves orderBy empty.
            String order = "";
            if (1 == mOrderIndex) {
                order = "letter-asc";
            } else if (2 == mOrderIndex) {
                order = "letter-desc";
            } else if (3 == mOrderIndex) {
                order = "releaseTime-desc";
            } else if (4 == mOrderIndex) {
                order = "releaseTime-asc";
            }
            map.put("orderBy", order);
        } else {
            // 所有分类
            url = "content/query/albums";
            // subCategoryId is the default key. BRAND and CLASSIFY_TOP send the same category id
            // under their own key.
            String key = "subCategoryId";
            if (SONY_TYPE_ALBUM.BRAND == mAlbumType) {
                key = "brandId";
            } else if (SONY_TYPE_ALBUM.CLASSIFY_TOP == mAlbumType) {
                key = "topCategoryId";
            }
            map.put(key, mCategoryId);

            String order = "";
            if (1 == mOrderIndex) {
                order = "LA";
            } else if (2 == mOrderIndex) {
                order = "LD";
            } else if (3 == mOrderIndex) {
                order = "PD";
            } else if (4 == mOrderIndex) {
                order = "PA";
            } else {
                order = "DS";
            }
            map.put("orderBy", order);
            // Filters go out only after a selection has been confirmed. brandId from the filter is
            // added only when a brand was chosen.
            if (!mFilterSelect.isEmpty()) {
                map.put("membershipType", mFilterSelect.get(SONY_TYPE_FILTER.MEMBERSHIP.name()));
                map.put("format", mFilterSelect.get(SONY_TYPE_FILTER.FORMAT.name()));
                map.put("bitrate", mFilterSelect.get(SONY_TYPE_FILTER.BITRATE.name()));
                String brand = mFilterSelect.get(SONY_TYPE_FILTER.BRAND.name());
                if (!TextUtils.isEmpty(brand))
                    map.put("brandId", brand);
            }
        }

        callData = Http.getSonyInfo(url, map, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody body) {
                // The page number advances only on success, so a failed page is requested again on
                // the next load more.
                mPageNo++;
                List<InfoTrack> list = null;
                InfoContent info = null;
                if (SONY_TYPE_ALBUM.MY == mAlbumType) {
                    info = body.getFollowPage().getAlbumFollowPage();
                    // Every album on a favorites page, later pages included, is recorded as a
                    // favorite.
                    for (InfoTrack item : info.getContent())
                        VitSonyFragment.changeFavoritesAlbum(true, item.getId());
                } else if (SONY_TYPE_ALBUM.RECOMMEND == mAlbumType
                        || SONY_TYPE_ALBUM.LATEST == mAlbumType) {
                    info = body.getChannelItemPage();
                } else {
                    info = body.getAlbumPage();
                }
                list = info.getContent();
                if (isLoadMore) {
                    mAdapter.addInfo(list);
                } else {
                    mAdapter.setInfo(list);
                    mRecycler.scrollToPosition(0);
                    mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    mProgress.hideLayout();
                }
                // A page shorter than mPageSize ends paging. With a page size of 20, a page of 12
                // items turns load more off, while a full page of 20 leaves it on.
                if (list.size() < mPageSize) {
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
                        // A full fresh page turns load more back on after an earlier short page
                        // had set no more data.
                        mRefresh.setNoMoreData(false);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load more keeps the items already shown. A failed pull refresh shows a
                // message, and a failed first load shows the progress view's failure state with
                // its retry button.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else {
                    if (mRefresh.isRefreshing()) {
                        failedShow(null, msg);
                    } else {
                        mProgress.showFailed();
                    }
                }
            }

            @Override
            public void onStart() {
                // The full-screen progress appears only on a first load with an empty list, never
                // during pull refresh or load more.
                if (!isLoadMore && !mRefresh.isRefreshing()) {
                    if (mAdapter.getItemCount() <= 0) {
                        mProgress.showProgress();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator on every outcome, including the error and
                // not-logged-in paths that do not finish it themselves.
                if (mRefresh.isRefreshing()) {
                    mRefresh.finishRefresh();
                }
            }

            @Override
            public void onNotLogin(JsonSony body) {
                // When the user is not logged in, this list is closed and the user fragment opens
                // with the login and register data from the response.
                finishFragment();
                InfoSonyBody info = body.getBody();
                VitSonyUserFragment fragment = VitSonyUserFragment.newInstance(info.getLogin(), info.getRegister());
                toFragment(fragment, fragment.getBackStackKey());
            }
        });
    }

    /**
     * A new bottom dialog is built on each call. Picking an entry stores its index and starts a
     * refresh, which reloads page 0 in the new order.
     */
    private void showDialogOrder() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);

        window.setContentView(R.layout.vit_dialog_sony_menu_order);
        View ds = window.findViewById(R.id.vit_sony_menu_order_ds);
        View la = window.findViewById(R.id.vit_sony_menu_order_la);
        View ld = window.findViewById(R.id.vit_sony_menu_order_ld);
        View pd = window.findViewById(R.id.vit_sony_menu_order_pd);
        View pa = window.findViewById(R.id.vit_sony_menu_order_pa);

        View[] items = new View[]{ds, la, ld, pd, pa};
        for (int i = items.length - 1; -1 < i; i--) {
            int finalI = i;
            items[i].setOnClickListener(v -> {
                dialog.cancel();
                mOrderIndex = finalI;
                mRefresh.autoRefresh();
            });
        }
        // Highlights the current order. mOrderIndex indexes the entries directly, so it must stay
        // within 0 to 4.
        items[mOrderIndex].setSelected(true);
    }

    private void showDialogFilter() {
        // The filter dialog is built once from the server's options and then reused. Reopening it
        // resets the adapter to the confirmed selection, so changes that were never confirmed are
        // dropped.
        if (null != dialogFilter) {
            if (null != mAdapterFilter) mAdapterFilter.setSelect(mFilterSelect);
            dialogFilter.show();
        } else {
            Http.getSonyInfo("query/album/condition", null, new SonyOperationCallback() {
                @Override
                public void onSuccess(InfoSonyBody body) {
                    List<InfoFilter> list = new ArrayList<>();
                    List<InfoMembershipItems> membership = body.getMembershipType();
                    // Each group (membership, format, bitrate, brand) is added only when
                    // non-empty, as a title, then an "all" entry with a null value, then its
                    // options.
                    if (!membership.isEmpty()) {
                        list.add(new InfoFilter(getString(R.string.vit_sony_filter_membership), SONY_TYPE_FILTER.TITLE));
                        list.add(new InfoFilter(null, getString(R.string.vit_sony_filter_all), SONY_TYPE_FILTER.MEMBERSHIP));
                        for (InfoMembershipItems item : membership) {
                            list.add(new InfoFilter(item.getGradeStr(), item.getName(), SONY_TYPE_FILTER.MEMBERSHIP));
                        }
                    }
                    List<String> format = body.getFormat();
                    if (!format.isEmpty()) {
                        list.add(new InfoFilter(getString(R.string.vit_sony_filter_format), SONY_TYPE_FILTER.TITLE));
                        list.add(new InfoFilter(null, getString(R.string.vit_sony_filter_all), SONY_TYPE_FILTER.FORMAT));
                        for (String item : format) {
                            list.add(new InfoFilter(item, item, SONY_TYPE_FILTER.FORMAT));
                        }
                    }
                    List<String> bitrate = body.getBitrate();
                    if (!bitrate.isEmpty()) {
                        list.add(new InfoFilter(getString(R.string.vit_sony_filter_bitrate), SONY_TYPE_FILTER.TITLE));
                        list.add(new InfoFilter(null, getString(R.string.vit_sony_filter_all), SONY_TYPE_FILTER.BITRATE));
                        for (String item : bitrate) {
                            list.add(new InfoFilter(item, item, SONY_TYPE_FILTER.BITRATE));
                        }
                    }
                    int more = 0;
                    List<InfoFilter> brand = body.getBrand();
                    if (!brand.isEmpty()) {
                        list.add(new InfoFilter(getString(R.string.vit_sony_filter_brand), SONY_TYPE_FILTER.TITLE));
                        list.add(new InfoFilter(null, getString(R.string.vit_sony_filter_all), SONY_TYPE_FILTER.BRAND));
                        for (int i = 0; i < brand.size(); i++) {
                            // Before the sixth brand, a "more" entry is inserted and its list
                            // position saved in more. With five or fewer brands, more stays 0.
                            if (5 == i) {
                                more = list.size();
                                InfoFilter brandMore = new InfoFilter("0523", getString(R.string.vit_sony_filter_brand_more), SONY_TYPE_FILTER.BRAND_MORE);
                                list.add(brandMore);
                            }
                            InfoFilter item = brand.get(i);
                            item.setType(SONY_TYPE_FILTER.BRAND);
                            list.add(item);
                        }
                    }
                    showDialogFilter(list, more);
                }
            });
        }
    }

    private void showDialogFilter(List<InfoFilter> items, int more) {
        dialogFilter = new VolumeDialog(mContext);
        dialogFilter.show();
        Window window = dialogFilter.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is two thirds of the screen, computed with integer division first: 1920 / 3 =
        // 640, times 2 gives 1280.
        params.height = ToolSize.getScreenHeight() / 3 * 2;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);

        window.setContentView(R.layout.vit_dialog_sony_menu_filter);
        mAdapterFilter = new AdapterFilter(items, more);
        RecyclerView filter = window.findViewById(R.id.vit_sony_recycler);
        // The column count is 4 in landscape and 2 in portrait, and the adapter decides from it
        // how many columns each position spans.
        int spanCount = Tool.isLandscape(mContext) ? 4 : 2;
        GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapterFilter.getSpanSize(position, spanCount);
            }
        });
        filter.setLayoutManager(manager);
        filter.setAdapter(mAdapterFilter);

        // Reset changes only the adapter's selection; nothing applies until confirm.
        window.findViewById(R.id.vit_sony_filter_reset).setOnClickListener(v -> mAdapterFilter.resetSelect());
        window.findViewById(R.id.vit_sony_filter_sure).setOnClickListener(v -> {
            // Confirm replaces the stored filters with the adapter's selection, then refreshes
            // from page 0.
            mFilterSelect.clear();
            mFilterSelect.putAll(mAdapterFilter.getFilterSelect());
            mRefresh.autoRefresh();
            dialogFilter.cancel();
        });
    }

    @Override
    protected String getBackStackKey() {
        return null;
    }
}
