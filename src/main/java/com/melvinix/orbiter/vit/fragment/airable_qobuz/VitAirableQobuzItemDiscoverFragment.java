/*
 * Shows one page of browse results fetched from a URL and picks one of several adapters from the
 * shape of the reply. Playlists get a track list. Entries that are all albums, playlists or
 * artists get a three-column grid. Otherwise the entries go to either a genre-filtered preview
 * list or a generic list whose layout depends on whether every entry has images. getData cancels
 * pending calls, then either appends a page when mUrlNext holds a next URL or rebuilds the
 * adapter, sort button and filter button from the first page. In preview mode each section loads
 * its own content through getDataChild, and these calls are kept in mCallList so that the next
 * getData cancels them. A fragment with pageIndex -1 loads as soon as its view is built, while a
 * paged one loads only on its first pageSelected.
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
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableItemOuter;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableItemPreviewQobuzDiscover;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableItemQobuz;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzTrack;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzContentFilter;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzContentFilterOptions;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzGenre;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableContent;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSort;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.listener.ListenerChildRefresh;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitAirableQobuzItemDiscoverFragment extends VitAirableQobuzTracksBaseFragment {
    /**
     * Argument keys that onCreate reads back; ARG_IS_HOME_MY_PLAYLIST is written only for paged
     * instances, so standalone ones read false.
     */
    private static final String ARG_IS_HOME_MY_PLAYLIST = "arg_is_home_my_playlist";
    protected static final String ARG_IS_IN_ARTIST = "arg_is_in_artist";
    protected static final String ARG_IS_SHOW_PREVIEW = "arg_is_show_preview";

    protected static final String ARG_TITLE = "arg_title";
    protected static final String ARG_URL = "arg_url";

    /**
     * Optional parent that is told about pull-to-refresh and request completion; when it is null
     * the fragment reloads itself on refresh.
     */
    private final ListenerChildRefresh mListener;

    private TextView mEmpty;
    protected RefreshLayout mRefresh;
    private RecyclerView mRecycler;
    private AdapterAirableItemQobuz mAdapterItem;
    private AdapterAirableItemOuter mAdapterItemOuter;

    private String mTitle;
    private boolean isHomeMyPlaylist;
    private boolean isInArtist;

    /**
     * The listener is stored directly in a field, not in the arguments bundle.
     */
    public VitAirableQobuzItemDiscoverFragment(ListenerChildRefresh listener) {
        mListener = listener;
    }

    /**
     * Standalone variant: index -1 makes initView load at once, makes onResume set the screen
     * title, and makes a reply message show as a failed layout.
     */
    public static VitAirableQobuzItemDiscoverFragment newInstance(InfoAirableItem info) {
        return newInstance(-1, info, false, null);
    }

    /**
     * A null info leaves the title and URL unset, so getData later shows the no-URL failure
     * instead of sending a request; ARG_IS_IN_ARTIST is true only when the parent type is ARTIST.
     */
    public static VitAirableQobuzItemDiscoverFragment newInstance(int index,
                                                                  InfoAirableItem info,
                                                                  boolean isPreview,
                                                                  ListenerChildRefresh listener) {
        VitAirableQobuzItemDiscoverFragment fragment = new VitAirableQobuzItemDiscoverFragment(listener);
        Bundle args = new Bundle();
        args.putInt("arg_index", index);
        if (null != info) {
            args.putString(ARG_TITLE, info.getTitle());
            args.putString(ARG_URL, info.getUrl());
            // Only a paged instance can be the home playlists page, detected by the item matching
            // "collection:playlists"; it later gets a taller refresh header.
            if (-1 != index) {
                args.putBoolean(ARG_IS_HOME_MY_PLAYLIST,
                        info.isContainsEquals("collection:playlists"));
            }
            args.putBoolean(ARG_IS_IN_ARTIST, EnumTidalTrackType.ARTIST == info.getVitTidalParentType());
        }
        args.putBoolean(ARG_IS_SHOW_PREVIEW, isPreview);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isShowPreview routes mixed content to the preview adapter; mGenresAppend is the genre-id
     * suffix added to child URLs; mCurrentTrackId is handed to adapters created later so they mark
     * the playing track.
     */
    private boolean isShowPreview;
    private AdapterAirableItemPreviewQobuzDiscover mAdapterItemPreview;
    private String mGenresAppend;
    private String mCurrentTrackId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // newInstance always writes arg_index, so pageIndex is -1 for standalone pages and the
            // tab index otherwise.
            pageIndex = args.getInt("arg_index");
            mTitle = args.getString(ARG_TITLE);
            mUrl = args.getString(ARG_URL);
            isHomeMyPlaylist = args.getBoolean(ARG_IS_HOME_MY_PLAYLIST);
            isInArtist = args.getBoolean(ARG_IS_IN_ARTIST);
            isShowPreview = args.getBoolean(ARG_IS_SHOW_PREVIEW);
        }
    }

    @Override
    public void parentRefresh() {
        // Clearing the next URL forces a first-page load, and the true flag marks it as a refresh
        // request.
        mUrlNext = null;
        getData(true);
    }

    private void getData() {
        // Passes the refresh layout's current state, so a load started by a pull gesture is sent
        // as a refresh and an error takes the refresh error path.
        getData(mRefresh.isRefreshing());
    }

    @Override
    protected void getData(boolean isRefresh) {
        // Cancels the previous main call and every preview child call, so a late reply for an
        // older URL or genre selection cannot overwrite the adapters.
        if (null != mCallData) {
            mCallData.cancel();
        }
        for (Call<String> call : mCallList) {
            call.cancel();
        }
        mCallList.clear();

        // A non-empty mUrlNext means this call appends the next page; every first-page load sets
        // it to null beforehand.
        boolean isLoadMore = !TextUtils.isEmpty(mUrlNext);

        AppMapQobuz mapQobuz = new AppMapQobuz();
        mapQobuz.putRefresh(isRefresh);
        if (isLoadMore) {
            mapQobuz.put("url", mUrlNext);
        } else {
            mapQobuz.put("url", mUrl);
            // When there is no URL, a failed state without a retry button is shown and no request
            // is sent.
            if (TextUtils.isEmpty(mUrl)) {
                mProgress.showFailedNoButton(getString(R.string.vit_qobuz_no_url_message));
                return;
            }
        }
        mCallData = getInfoBrowse(mapQobuz, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem info) {
                mEmpty.setVisibility(View.GONE);
                mUrlNext = info.getNextUrl();
                ArrayList<InfoAirableItem> list = info.getEntries();
                // The appended page goes to the first non-null adapter in the order track, item,
                // outer, preview.
                if (isLoadMore) {
                    if (null != mAdapterTrack) {
                        mAdapterTrack.addData(info);
                    } else if (null != mAdapterItem) {
                        mAdapterItem.addData(info);
                    } else if (null != mAdapterItemOuter) {
                        mAdapterItemOuter.addData(info);
                    } else if (null != mAdapterItemPreview) {
                        mAdapterItemPreview.addData(info);
                    }
                } else {
                    // On the first page, the sort and filter buttons are shown only when the reply
                    // content carries them; the filter prefers category options and falls back to
                    // type options.
                    InfoAirableContent content = info.getContent();
                    if (null != mBtnSort) {
                        InfoAirableSort sort = content.getSort();
                        if (null == sort) {
                            mBtnSort.setVisibility(View.GONE);
                        } else {
                            mStrSort = sort.getCurrent();
                            mListSort = sort.getItemList();
                            mBtnSort.setVisibility(View.VISIBLE);
                        }
                    }
                    if (null != mBtnFilter) {
                        InfoQobuzContentFilter filter = content.getFilterOld();
                        if (null == filter) {
                            mBtnFilter.setVisibility(View.GONE);
                        } else {
                            InfoQobuzContentFilterOptions category = filter.getCategory();

                            if (null == category) {
                                InfoQobuzContentFilterOptions type = filter.getType();
                                if (null == type) {
                                    mBtnFilter.setVisibility(View.GONE);
                                } else {
                                    mBtnFilter.setVisibility(View.VISIBLE);
                                    mStrFilter = type.getCurrent();
                                    mListFilter = type.getItemList();
                                }
                            } else {
                                mStrFilter = category.getCurrent();
                                mListFilter = category.getItemList();
                                mBtnFilter.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    InfoTidalMessage message = info.getMessage();
                    // A message counts as a failure only if the reply also lacks a URL, content or
                    // entries; for example, a reply with a message plus URL, content and entries
                    // still renders normally.
                    if (null == message || (!TextUtils.isEmpty(info.getUrl())
                            && null != info.getContentCanNull()
                            && null != info.getEntriesCanNull())) {
                        if (info.isTypePlaylist()) {
                            // Playlist replies are retagged as tracks before being given to the
                            // track adapter; a reused adapter swaps the layout back only when a
                            // different adapter is currently attached.
                            info.setVitQobuzParentType(EnumAirableQobuzType.TRACK_MY);
                            info.setVitQobuzType(EnumAirableQobuzType.TRACK);
                            if (null == mAdapterTrack) {
                                mAdapterTrack = new AdapterAirableQobuzTrack(info,
                                        mCurrentTrackId,
                                        mAdapterListener);
                                mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                                mRecycler.setAdapter(mAdapterTrack);
                                mRecycler.setPadding(0, 0, 0, ToolSize.getSize(12));
                            } else {
                                mAdapterTrack.setData(info);
                                if (mRecycler.getAdapter() != mAdapterTrack) {
                                    mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                                    mRecycler.setAdapter(mAdapterTrack);
                                    mRecycler.setPadding(0, 0, 0, ToolSize.getSize(12));
                                }
                            }
                        } else {
                            // Choose the layout from the entry types and whether all entries have images
                            boolean isAlbumOrPlaylist = true;
                            // Both flags start true and latch false at the first entry that fails;
                            // for example, [album, track] clears isAlbumOrPlaylist. An empty list
                            // leaves both true and so lands in the grid branch.
                            boolean isImage = true;
                            for (InfoAirableItem item : list) {
                                if (isAlbumOrPlaylist) {
                                    isAlbumOrPlaylist = item.isTypeAlbum()
                                            || item.isTypePlaylist()
                                            || item.isTypeArtist();
                                }
                                if (isImage) {
                                    isImage = item.getImagesCanNull() != null;
                                }
                            }
                            if (isAlbumOrPlaylist) {
                                if (null == mAdapterItem) {
                                    mAdapterItem = new AdapterAirableItemQobuz(false,
                                            info,
                                            mAdapterListener);
                                    mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                                    mRecycler.setAdapter(mAdapterItem);
                                } else {
                                    mAdapterItem.setData(info);
                                    if (mRecycler.getAdapter() != mAdapterItem) {
                                        mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                                        mRecycler.setAdapter(mAdapterItem);
                                    }
                                }
                            } else {
                                if (isShowPreview) {
                                    // Preview mode reloads the saved genres into mGenresList and
                                    // rebuilds both the URL suffix and the label before the
                                    // adapter is built or updated.
                                    ArrayList<InfoQobuzGenre> genresShow = ToolSave.getAirableQobuzGenres();
                                    mGenresList.clear();
                                    mGenresList.addAll(genresShow);
                                    mGenresAppend = getGenresIdStrNew(genresShow);
                                    String genresStr = getGenresShow(genresShow);
                                    if (null == mAdapterItemPreview) {
                                        // Login is inferred from the parent fragment exposing a
                                        // non-empty genres URL.
                                        boolean isLoginQobuz = !TextUtils.isEmpty(VitAirableQobuzFragment.getUrlGenres());
                                        mAdapterItemPreview = new AdapterAirableItemPreviewQobuzDiscover(
                                                info,
                                                isLoginQobuz,
                                                genresStr,
                                                mCurrentTrackId,
                                                mAdapterListener
                                        );
                                        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                                        mRecycler.setAdapter(mAdapterItemPreview);
                                        mRecycler.setPadding(0, 0, 0, ToolSize.getSize(12));
                                    } else {
                                        // An existing preview adapter receives the new label and
                                        // data, but its layout manager and padding are left as
                                        // they are.
                                        mAdapterItemPreview.setData(genresStr, info);
                                    }
                                } else {
                                    if (null == mAdapterItemOuter) {
                                        // The outer adapter's grid or list choice is fixed when it
                                        // is created; a later setData keeps that layout even if
                                        // isImage now differs.
                                        mAdapterItemOuter = new AdapterAirableItemOuter(isImage,
                                                info, mAdapterListener);
                                        mRecycler.setLayoutManager(isImage
                                                ? new GridLayoutManager(mContext, 2)
                                                : new LinearLayoutManager(mContext));
                                        mRecycler.setAdapter(mAdapterItemOuter);
                                        if (!isImage) {
                                            mRecycler.setPadding(0, 0, 0, ToolSize.getSize(12));
                                        }
                                    } else {
                                        mAdapterItemOuter.setData(info);
                                    }
                                }
                            }
                        }
                    } else {
                        // Paged instances show the message in the empty view, while standalone
                        // ones show a failed layout. Returning skips the refresh-finish calls
                        // below, so stopping a running refresh is left to onFinish.
                        if (-1 != pageIndex) {
                            mProgress.hideLayout();
                            mEmpty.setVisibility(View.VISIBLE);
                            mEmpty.setText(message.getDescription());
                        } else {
                            mProgress.showFailed(message.getDescription());
                        }
                        return;
                    }
                }
                // An empty next URL tells the refresh layout there are no more pages. Otherwise a
                // first-page load clears the no-more flag so that loading more works again after
                // an earlier last page.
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
                        mRefresh.setNoMoreData(false);
                    }
                }
                mProgress.hideLayout();
            }

            @Override
            public void onError(int errorCode, String msg) {
                mEmpty.setVisibility(View.GONE);
                // A failed load-more is finished with failure and keeps the rows already shown; a
                // failed refresh uses failedShow; a failed initial load shows the failed layout
                // with the error code.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else if (isRefresh) {
                    failedShow(null, msg);
                } else {
                    mProgress.showFailedAmazon(errorCode, msg);
                }
            }

            @Override
            public void onFinish() {
                // Runs after either result: notifies the parent and stops a pull-to-refresh
                // animation that is still running.
                if (null != mListener) {
                    mListener.onFinish();
                }
                if (mRefresh.isRefreshing()) {
                    mRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Fills one preview section: status 1 is set while loading, 2 when loaded and -1 with a
     * formatted error message on failure. Start and error update the original item, success
     * replaces the row with the reply, and the call is added to mCallList so the next getData
     * cancels it.
     */
    private void getDataChild(int position, InfoAirableItem info) {
        AppMapQobuz mapQobuz = new AppMapQobuz();
        // The genre suffix is appended as-is to each section URL; an empty suffix requests the URL
        // unchanged.
        if (!TextUtils.isEmpty(mGenresAppend)) {
            mapQobuz.put("url", info.getUrl() + mGenresAppend);
        } else {
            mapQobuz.put("url", info.getUrl());
        }
        Call<String> call = getInfoBrowse(mapQobuz, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem reply) {
                reply.setVitStatus(2);
                mAdapterItemPreview.setData(position, reply);
            }

            @Override
            public void onError(int errorCode, String msg) {
                info.setVitStatus(-1);
                info.setVitMessage(String.format(getString(R.string.vit_amazon_error), errorCode, msg));
                mAdapterItemPreview.setData(position, info);
            }

            @Override
            public void onStart() {
                info.setVitStatus(1);
                mAdapterItemPreview.setData(position, info);
            }
        });
        mCallList.add(call);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_qobuz_item;
    }

    @Override
    protected void initView() {
        // The sort button, filter button and progress view are inherited fields that the base
        // class dialogs and error handling use.
        mBtnSort = findViewById(R.id.vit_airable_title_sort);
        mBtnSort.setOnClickListener(v -> showDialogSort());
        mBtnFilter = findViewById(R.id.vit_airable_title_filter);
        mBtnFilter.setOnClickListener(v -> showDialogFilter());
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_qobuz_settings_account_logo);
        // Retry shows the spinner and reloads with the current refresh state, keeping whatever
        // mUrlNext holds.
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            getData();
        });
        mEmpty = findViewById(R.id.vit_tidal_empty);
        mRefresh = findViewById(R.id.vit_tidal_refresh);
        if (isHomeMyPlaylist) {
            // Only the home playlists page gets the taller header.
            mRefresh.setHeaderHeight(150);
        }
        // A pull is handed to the parent listener when there is one; otherwise the fragment
        // reloads from the first page.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            if (null != mListener) {
                mListener.onRefresh();
            } else {
                loadData();
            }
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Load-more is ignored once no next URL remains.
            if (TextUtils.isEmpty(mUrlNext)) {
                return;
            }
            getData();
        });
        mRecycler = findViewById(R.id.vit_tidal_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // mAdapterItemOuter is still null here; the real adapter and layout are attached when the
        // first reply arrives.
        mRecycler.setAdapter(mAdapterItemOuter);

        // Standalone pages load now. Paged ones wait for pageSelected and hide their own title
        // bar; artist sub-pages disable pull-to-refresh, and other pages add a back-stack entry
        // under their title.
        if (-1 == pageIndex) {
            loadData();
        } else {
            View view = findViewById(R.id.vit_airable_title_layout);
            if (null != view) {
                view.setVisibility(View.GONE);
            }
            if (isInArtist) {
                mRefresh.setEnableRefresh(false);
            } else {
                mPathList.add(new InfoBackStack(mTitle, "VitAirableQobuzFragment"));
            }
        }
    }

    @Override
    protected void initData() {

    }

    private void loadData() {
        mUrlNext = null;
        getData();
    }

    @Override
    protected void mAdapterHeadClick(int position, InfoAirableItem info) {

    }

    @Override
    public void mAdapterItemClick(int position, InfoAirableItem info, int vitIndex) {
        // A null item is the genre selector row: it opens the genre picker, whose callback applies
        // the new selection.
        if (null == info) {
            toFragment(VitAirableQobuzGenresFragment.newInstance(mGenresList,
                    genres -> {
                        genresChange(genres);
                    }));
        } else {
            // For vitIndex -99 or -98 the section content is fetched into preview row position -
            // 1; every other index goes to the base class handling.
            if (-99 == vitIndex || -98 == vitIndex) {
                getDataChild(position - 1, info);
            } else {
                super.mAdapterItemClick(position, info, vitIndex);
            }
        }
    }

    private void genresChange(ArrayList<InfoQobuzGenre> genres) {
        // The label is always updated, but a reload runs only when the id suffix differs from the
        // current one, so confirming the same selection costs no request.
        if (null != mAdapterItemPreview) {
            mAdapterItemPreview.setGenresShow(getGenresShow(genres));
        }
        mGenresList.clear();
        mGenresList.addAll(genres);
        String append = getGenresIdStrNew(genres);
        if (!TextUtils.equals(append, mGenresAppend)) {
            mGenresAppend = append;
            // Starts the refresh animation first, so getData sees isRefreshing and sends the
            // reload as a refresh request.
            mRefresh.autoRefreshAnimationOnly();
            loadData();
        }
    }

    /**
     * Builds the genre label: an empty list gives the all-genres string, and at most three names
     * are joined with commas followed by a count of the rest. For example, Rock, Jazz, Pop, Blues
     * and Soul give "Rock,Jazz,Pop(+2)", and two genres give "Rock,Jazz".
     */
    public String getGenresShow(List<InfoQobuzGenre> list) {
        if (list.isEmpty()) {
            return getString(R.string.vit_qobuz_genres_all);
        }
        int size = list.size();

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < Math.min(3, size); i++) {
            InfoQobuzGenre info = list.get(i);
            if (!TextUtils.isEmpty(builder)) {
                builder.append(",");
            }
            builder.append(info.getName());
        }
        int more = size - 3;
        if (more > 0) {
            builder.append("(+");
            builder.append(more);
            builder.append(")");
        }
        return builder.toString();
    }

    @Override
    public void nowTrackChange(String id) {
        // The id is stored before forwarding, so adapters created afterwards start with the
        // current track marked.
        mCurrentTrackId = id;
        super.nowTrackChange(id);
        if (null != mAdapterItemPreview) {
            mAdapterItemPreview.setPlayId(id);
        }
    }

    /**
     * Set on the first selection of this page, so later selections keep the loaded data instead of
     * fetching again.
     */
    private boolean isCall;

    @Override
    protected void loginChangeReceiver() {
        // Login changes reload from the first page only on the currently selected page; other
        // pages keep their data.
        if (pageIndex == pageSelect) {
            mUrlNext = null;
            getData();
        }
    }

    @Override
    public void pageSelected(int page) {
        pageSelect = page;
        // Records the selected page for every call, and loads only when this page is selected for
        // the first time.
        if (pageIndex == pageSelect && !isCall) {
            isCall = true;
            mUrlNext = null;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only standalone instances set the screen title, since paged ones sit inside a parent
        // that owns the title.
        if (-1 == pageIndex) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
        }
    }
}
