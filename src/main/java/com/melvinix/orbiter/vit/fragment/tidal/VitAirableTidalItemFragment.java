/*
 * Loads one Tidal listing from a URL through Http.getTidalInfo and shows it with whichever adapter
 * fits the response: a track list for playlists, a three-column grid when every entry is an album,
 * playlist or artist, a preview list for genres, or an outer list or two-column grid otherwise.
 * newInstance packs the title, URL and flags into arguments, onCreate unpacks them, and initView
 * wires the views, loading at once for a standalone page (index -1) or waiting for pageSelected
 * when paged. mUrlNext is the shared switch between a fresh load and appending the next page, so
 * every fresh-load entry point clears it before calling getData. Each getData first cancels the
 * pending main call and every preview child call kept in mCallList.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableItemOuter;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableItemPreview;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableItemTidal;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalTrack;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.listener.ListenerChildRefresh;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;

import retrofit2.Call;

public class VitAirableTidalItemFragment extends VitTidalHomeBaseFragment {

    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_IS_IN_ARTIST = "ARG_IS_IN_ARTIST";
    private static final String ARG_IS_FAVORITE_TRACK = "ARG_IS_FAVORITE_TRACK";
    private static final String ARG_IS_SHOW_PREVIEW = "ARG_IS_SHOW_PREVIEW";
    private static final String ARG_URL = "ARG_URL";

    /**
     * Set once in pageSelected so a paged instance fetches automatically only the first time its
     * page becomes selected.
     */
    private boolean isCall;
    private String mTitle;
    private boolean isInArtist;
    private boolean isFavoriteTrack;
    private boolean isShowPreview;
    private RecyclerView mRecycler;
    private View mBtnDescription;
    private TextView mEmpty;
    private AdapterAirableItemOuter mAdapterItemOuter;
    private AdapterAirableItemTidal mAdapterItem;
    private AdapterAirableItemPreview mAdapterItemPreview;
    /**
     * When set, pull-to-refresh is handed to this listener instead of parentRefresh, and its
     * onFinish runs after every main request.
     */
    private ListenerChildRefresh mListener;
    /**
     * Kept so adapters created later, and the preview adapter on changes, start with the playing
     * track marked.
     */
    private String mCurrentTrackId;

    public void setListener(ListenerChildRefresh listener) {
        mListener = listener;
    }

    /**
     * 第一层打开专辑
     *
     * @param info 音乐专辑
     */
    public static VitAirableTidalItemFragment newInstance(InfoAirableItem info) {
        // Only genre items get the expandable preview list; a null item gives false.
        final boolean isShowPreview = null != info && info.isTypeGenre();
        // Marking the favorites-tracks item as FAVORITE makes ARG_IS_FAVORITE_TRACK true below, so
        // its tracks are tagged FAVORITE instead of TRACK_HEAD.
        if (null != info && info.isContainsEquals("tidal:user/favorites/tracks"))
            info.setVitTidalParentType(EnumTidalTrackType.FAVORITE);
        // Index -1 marks a standalone page: initView loads at once, and onResume sets the screen
        // title.
        return newInstance(-1, info, isShowPreview, null);
    }

    public static VitAirableTidalItemFragment newInstance(int pageIndex, InfoAirableItem info, boolean isShowPreview, ListenerChildRefresh listener) {
        VitAirableTidalItemFragment fragment = new VitAirableTidalItemFragment();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        args.putInt("arg_index", pageIndex);
        // With a null item no title or URL is stored, so the first getData stops at the no-URL
        // failure message.
        if (null != info) {
            args.putString(ARG_TITLE, info.getTitle());
            args.putString(ARG_URL, info.getUrl());
            args.putBoolean(ARG_IS_IN_ARTIST, EnumTidalTrackType.ARTIST == info.getVitTidalParentType());
            args.putBoolean(ARG_IS_FAVORITE_TRACK, EnumTidalTrackType.FAVORITE == info.getVitTidalParentType());
        }
        args.putBoolean(ARG_IS_SHOW_PREVIEW, isShowPreview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            pageIndex = args.getInt("arg_index");
            mTitle = args.getString(ARG_TITLE);
            mUrl = args.getString(ARG_URL);
            isInArtist = args.getBoolean(ARG_IS_IN_ARTIST);
            isFavoriteTrack = args.getBoolean(ARG_IS_FAVORITE_TRACK);
            isShowPreview = args.getBoolean(ARG_IS_SHOW_PREVIEW);
        }
    }

    /**
     * Clearing mUrlNext makes this a fresh load; once a response is loaded its synchronize URL is
     * requested, otherwise the null url falls back to mUrl.
     */
    public void parentRefresh() {
        mUrlNext = null;
        getData(true, null == mInfo ? null : mInfo.getActions().getSynchronizeUrl());
    }

    protected void refreshData() {
        mRefresh.autoRefreshAnimationOnly();
        mUrlNext = null;
        getData(true);
    }

    @Override
    protected void refreshData(String url) {
        // Artist pages keep pull-to-refresh disabled; it is enabled here so the refresh animation
        // can play, and onFinish disables it again.
        if (isInArtist) {
            mRefresh.setEnableRefresh(true);
        }
        mRefresh.autoRefreshAnimationOnly();
        mUrlNext = null;
        getData(true, url);
    }

    private void initData2() {
        mUrlNext = null;
        getData();
    }

    /**
     * Passes whether the refresh header is currently spinning, so a load started by a pull is sent
     * as a refresh request.
     */
    private void getData() {
        getData(mRefresh.isRefreshing());
    }

    @Override
    protected void getData(boolean isRefresh) {
        getData(isRefresh, null);
    }

    protected void getData(boolean isRefresh, String url) {
        // Cancelling both the main call and all child calls keeps a late response from an older
        // request from overwriting the new one.
        if (null != mCallData) mCallData.cancel();
        for (Call<String> call : mCallList) {
            call.cancel();
        }
        mCallList.clear();
        // Load-more is decided only by a non-empty mUrlNext, which is why callers wanting a fresh
        // load clear it first.
        final boolean isLoadMore = !TextUtils.isEmpty(mUrlNext);

        AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, "common");
        // A next-page request sends that URL as is, with no refresh flag and no mUrl check.
        if (isLoadMore) map.put("url", mUrlNext);
        else {
            map.putRefresh(isRefresh);
            // Without a base URL the failure shows without a retry button and no request is made.
            if (TextUtils.isEmpty(mUrl)) {
                mProgress.showFailedNoButton(getString(R.string.vit_qobuz_no_url_message));
                return;
            }
            // An explicit url, such as the synchronize URL from parentRefresh, overrides the base
            // URL.
            if (!TextUtils.isEmpty(url)) map.put("url", url);
            else map.put("url", mUrl);
        }
        mCallData = Http.getTidalInfo(map, new TidalCallback<InfoAirableItem>() {

            @Override
            public void onSuccess(InfoAirableItem info) {
                mEmpty.setVisibility(View.GONE);
                // Stored before branching; an empty next URL ends paging in the finish logic
                // below.
                mUrlNext = info.getNextUrl();
                ArrayList<InfoAirableItem> entries = info.getEntries();
                // Appends go to the first adapter that exists, checked in the order track, item,
                // outer, preview.
                if (isLoadMore) {
                    if (null != mAdapterTrack) {
                        info.setVitTidalType(isFavoriteTrack ? EnumTidalTrackType.FAVORITE : EnumTidalTrackType.TRACK_HEAD);
                        mAdapterTrack.addData(info);
                    } else if (null != mAdapterItem)
                        mAdapterItem.addData(info);
                    else if (null != mAdapterItemOuter) mAdapterItemOuter.addData(info);
                    else if (null != mAdapterItemPreview) mAdapterItemPreview.addData(info);
                } else {
                    final int padding = ToolSize.getSize(6);
                    final int paddingTop = ToolSize.getSize(38);
                    final int paddingBottom = ToolSize.getSize(12);
                    // Pages inside a pager or with isInMainCar get no header offset; a standalone
                    // page offsets the header by paddingTop.
                    final int headerTop = -1 != pageIndex || isInMainCar ? 0 : paddingTop;
                    int top = setDataTitle(info, paddingTop, headerTop);
                    if (TextUtils.isEmpty(info.getDescription()))
                        mBtnDescription.setVisibility(View.GONE);
                    else {
                        mBtnDescription.setVisibility(View.VISIBLE);
                        // A description button forces the list's top padding to paddingTop
                        // whatever setDataTitle returned.
                        top = paddingTop;
                    }
                    InfoTidalMessage message = info.getMessage();
                    // The message replaces content only for non-playlist responses missing a URL,
                    // content or entries.
                    if (null != message && (TextUtils.isEmpty(info.getUrl()) || info.getContentCanNull() == null || info.getEntriesCanNull() == null) && !info.isTypePlaylist()) {
                        mEmpty.setVisibility(View.VISIBLE);
                        mEmpty.setText(message.getDescription());
                    }
                    // Playlists always use the linear track list, tagged FAVORITE or TRACK_HEAD
                    // like appended pages.
                    if (info.isTypePlaylist()) {
                        info.setVitTidalType(isFavoriteTrack ? EnumTidalTrackType.FAVORITE : EnumTidalTrackType.TRACK_HEAD);
                        if (null == mAdapterTrack) {
                            mAdapterTrack = new AdapterTidalTrack(info, mCurrentTrackId, mAdapterListener);
                            mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                            mRecycler.setAdapter(mAdapterTrack);
                            mRecycler.setPadding(0, top, 0, paddingBottom);
                        } else mAdapterTrack.setData(info);
                    } else {
                        // Both flags start true and only drop: e.g. three albums with images keep
                        // both true and give a three-column grid with side padding, while one
                        // track among them clears isAllPlaylist; an empty entry list keeps both
                        // true.
                        boolean isAllPlaylist = true;
                        boolean isImage = true;
                        for (InfoAirableItem data : entries) {
                            if (isAllPlaylist && !data.isTypeAlbum() && !data.isTypePlaylist() && !data.isTypeArtist())
                                isAllPlaylist = false;
                            if (isImage && null == data.getImagesCanNull()) {
                                isImage = false;
                            }
                        }
                        if (isAllPlaylist) {
                            // Each adapter is built once; its layout manager and padding are set
                            // only then, and later fresh loads just call setData.
                            if (null == mAdapterItem) {
                                mAdapterItem = new AdapterAirableItemTidal(false, info, mAdapterListener);
                                mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                                mRecycler.setAdapter(mAdapterItem);
                                mRecycler.setPadding(isImage ? padding : 0, top, isImage ? padding : 0, paddingBottom);
                            } else mAdapterItem.setData(info);
                        } else {
                            // Genre listings use the preview adapter, whose rows can load their
                            // own details through getDataChild.
                            if (isShowPreview) {
                                if (null == mAdapterItemPreview) {
                                    mAdapterItemPreview = new AdapterAirableItemPreview(info, false, mCurrentTrackId, mAdapterListener);
                                    mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                                    mRecycler.setAdapter(mAdapterItemPreview);
                                    mRecycler.setPadding(0, top, 0, paddingBottom);
                                } else mAdapterItemPreview.setData(info);
                            } else {
                                if (null == mAdapterItemOuter) {
                                    mAdapterItemOuter = new AdapterAirableItemOuter(isImage, info, mAdapterListener);
                                    // Entries that all have images go into a two-column grid;
                                    // otherwise a plain vertical list.
                                    mRecycler.setLayoutManager(isImage ? new GridLayoutManager(mContext, 2) : new LinearLayoutManager(mContext));
                                    mRecycler.setAdapter(mAdapterItemOuter);
                                    mRecycler.setPadding(isImage ? padding : 0, top, isImage ? padding : 0, paddingBottom);
                                } else mAdapterItemOuter.setData(info);
                            }
                        }
                    }
                }
                // The else pairs with the inner if: no next URL ends the current refresh or
                // load-more with no more data; otherwise it finishes normally, and a fresh load
                // also clears an earlier no-more-data state so paging works again.
                if (TextUtils.isEmpty(mUrlNext)) if (isLoadMore) mRefresh.finishLoadMoreWithNoMoreData();
                else mRefresh.finishRefreshWithNoMoreData();
                else if (isLoadMore) mRefresh.finishLoadMore();
                else {
                    mRefresh.finishRefresh();
                    mRefresh.setNoMoreData(false);
                }
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String error) {
                mEmpty.setVisibility(View.GONE);
                // A failure while the full progress layout shows replaces it with an error
                // carrying the code; a failed load-more only stops the footer; any other failure
                // goes to failedShow.
                if (mProgress.isShowProgress()) mProgress.showFailedAmazon(code, error);
                else if (isLoadMore) mRefresh.finishLoadMore(false);
                else failedShow(null, error);
            }

            @Override
            public void onStart() {
                // Search, sort and filter controls stay disabled while a request runs; onFinish
                // re-enables them.
                mBtnSearchEdit.setEnabled(false);
                mBtnSearchRemove.setEnabled(false);
                mBtnSearchAction.setEnabled(false);
                mBtnSearch.setEnabled(false);
                mBtnSort.setEnabled(false);
                mBtnFilter.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mBtnSearchEdit.setEnabled(true);
                mBtnSearchRemove.setEnabled(true);
                mBtnSearchAction.setEnabled(true);
                mBtnSearch.setEnabled(true);
                mBtnSort.setEnabled(true);
                mBtnFilter.setEnabled(true);
                if (null != mListener) mListener.onFinish();
                if (mRefresh.isRefreshing()) mRefresh.finishRefresh();
                // Pull-to-refresh is switched off again for artist pages after refreshData enabled
                // it.
                if (isInArtist) mRefresh.setEnableRefresh(false);
            }
        });
    }

    /**
     * 获取详细信息
     *
     * @param position 当前位置
     * @param info     数据
     */
    private void getDataChild(final int position, InfoAirableItem info) {
        // Loads one preview row's details: status 1 on start, 2 with the loaded item on success,
        // -1 with a formatted message on error, each pushed to the row at position.
        AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, "common");
        map.put("url", info.getUrl());
        Call<String> call = Http.getTidalInfo(map, new TidalCallback<InfoAirableItem>() {

            @Override
            public void onSuccess(InfoAirableItem info) {
                info.setVitStatus(2);
                mAdapterItemPreview.setData(position, info);
            }

            @Override
            public void onError(int code, String error) {
                // Any exception while formatting or updating the row, such as getString failing
                // after the fragment is detached, is swallowed so a late error cannot crash.
                try {
                    info.setVitStatus(-1);
                    info.setVitMessage(String.format(getString(R.string.vit_amazon_error), code, error));
                    mAdapterItemPreview.setData(position, info);
                } catch (Exception ignored) {
                    //ignored
                }
            }

            @Override
            public void onStart() {
                info.setVitStatus(1);
                mAdapterItemPreview.setData(position, info);
            }
        });
        // Tracked so the next getData cancels it along with the main call.
        mCallList.add(call);
    }

    /**
     * Both toCallData overrides do nothing, so calls to them have no effect here.
     */
    @Override
    protected void toCallData(int position, InfoAirableItem info, EnumTidalTrackType type) {
    }

    @Override
    protected void toCallData(int position, String id, EnumTidalTrackType type) {
    }

    @Override
    public void mAdapterItemClick(final int position, InfoAirableItem info, int type) {
        // Types -99 and -98 from the adapter ask for a preview row's details; every other click
        // goes to the base handling.
        if (-99 == type || -98 == type) {
            getDataChild(position, info);
            return;
        }
        super.mAdapterItemClick(position, info, type);
    }

    @Override
    protected void loginChangeReceiver() {
        // After a login change only the currently selected page reloads, and from its first page.
        if (pageIndex == pageSelect) {
            mUrlNext = null;
            getData();
        }
    }

    @Override
    public void pageSelected(int position) {
        pageSelect = position;
        // Later selections of the same page keep what is already loaded.
        if (pageIndex == pageSelect && !isCall) {
            isCall = true;
            mUrlNext = null;
            getData();
        }
    }

    @Override
    protected void initView() {
        initViewSearch();
        mBtnDescription = findViewById(R.id.vit_airable_title_description);
        mBtnDescription.setOnClickListener(v -> {
            // Ignored until a response has been loaded into mInfo.
            if (null == mInfo) return;
            ToolDialog.showDetailsDialog(mContext, mInfo.getTitle(), mInfo.getDescription());
        });
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        // Retry shows the spinner and reloads, fetching the next page instead if mUrlNext is set.
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            getData();
        });
        mEmpty = findViewById(R.id.vit_tidal_empty);
        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setHeaderHeight(160);
        mRefresh.setOnRefreshListener(refresh -> {
            if (null != mListener) mListener.onRefresh();
            else parentRefresh();
        });
        mRefresh.setOnLoadMoreListener(refresh -> {
            // Guarded so an exhausted list never issues a request without a next URL.
            if (!TextUtils.isEmpty(mUrlNext)) getData();
        });
        mRecycler = findViewById(R.id.vit_tidal_recycler);
        // A standalone page shows its own header image and loads at once; a paged one hides image
        // and path and waits for pageSelected.
        if (-1 == pageIndex) {
            findViewById(R.id.vit_airable_title_layout).setBackgroundResource(R.color.vFragmentBg);
            ((ImageView) findViewById(R.id.vit_airable_title_image)).setImageResource(R.mipmap.vit_tidal_icon_big);
            initData2();
        } else {
            findViewById(R.id.vit_airable_title_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.vit_airable_title_image).setVisibility(View.GONE);
            findViewById(R.id.vit_airable_title_path).setVisibility(View.GONE);
            if (isInArtist) mRefresh.setEnableRefresh(false);
            else {
                // Non-artist paged pages add their title as a back-stack path entry.
                mPathList.add(new InfoBackStack(mTitle, VitAirableTidalFragment.class.getSimpleName()));
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_item;
    }

    @Override
    public void nowTrackChange(String id) {
        // Stored before notifying the base class and the preview adapter, so adapters created
        // later also see the new track.
        mCurrentTrackId = id;
        super.nowTrackChange(id);
        if (null != mAdapterItemPreview) mAdapterItemPreview.setPlayId(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a standalone page owns the screen title; paged instances leave it to their host.
        if (-1 == pageIndex)
            fragmentCallback.setupTitle(getString(R.string.vit_menu_tidal), true);
    }

    @Override
    protected void initData() {
    }
}
