/*
 * Shows one browse level of a music catalogue. newInstance packs the URL, title and flags into
 * arguments, onCreate unpacks them, and getData requests the page through getInfoBrowse. A fresh
 * response picks an adapter by content: a track list for playlists, a three-column grid when every
 * entry is an album, playlist or artist, a preview list when previews are enabled, and otherwise
 * an outer list or two-column grid. Later pages are appended to the adapter that already exists.
 * mUrlNext is the shared paging cursor: it is cleared before each fresh load and taken from each
 * response, and when it is empty the refresh layout reports no more data. A standalone page
 * (pageIndex -1) loads from initView, while a paged one loads on its first selection.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableItemOuter;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableItemPreview;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableItemQobuz;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzTrack;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.listener.ListenerChildRefresh;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;

import retrofit2.Call;

public class VitAirableQobuzItemFragment extends VitAirableQobuzTracksBaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate; the page index uses the
     * literal key "arg_index" instead of a constant.
     */
    protected static final String ARG_URL = "ARG_URL";
    protected static final String ARG_TITLE = "ARG_TITLE";
    protected static final String ARG_IS_IN_ARTIST = "ARG_IS_IN_ARTIST";
    private static final String ARG_IS_FAVORITE_TRACK = "ARG_IS_FAVORITE_TRACK";
    protected static final String ARG_IS_SHOW_PREVIEW = "ARG_IS_SHOW_PREVIEW";

    private String mTitle;
    /**
     * Set by pageSelected the first time this page becomes the selected one, so later selections
     * do not reload it.
     */
    private boolean isCall;
    private boolean isInArtist;
    private boolean isFavoriteTrack;
    private boolean isShowPreview;
    private ListenerChildRefresh mListener;
    private View mBtnDescription;
    /**
     * Kept so that adapters created after a track change still receive the playing track id in
     * their constructors.
     */
    private String mCurrentTrackId;
    private TextView mEmpty;
    private RecyclerView mRecycler;
    /**
     * Adapters are created lazily by the first fresh response that needs them; load-more appends
     * to the first non-null one in the order track, item, outer, preview.
     */
    private AdapterAirableItemQobuz mAdapterItem;
    private AdapterAirableItemOuter mAdapterItemOuter;
    private AdapterAirableItemPreview mAdapterItemPreview;

    public void setListener(ListenerChildRefresh listener) {
        mListener = listener;
    }

    /**
     * Favourite-track listings are re-tagged TRACK_MY before delegating, so the favourite flag
     * below is set; -1 marks a standalone page with no preview and no listener.
     */
    public static VitAirableQobuzItemFragment newInstance(InfoAirableItem info) {
        if (info != null && info.isContainsEquals("qobuz:favorite/tracks"))
            info.setVitQobuzParentType(EnumAirableQobuzType.TRACK_MY);
        return newInstance(-1, info, false, null);
    }

    /**
     * With a null info no title or URL is stored, so the first getData reaches the no-URL failure;
     * the favourite and artist flags come from the parent type.
     */
    public static VitAirableQobuzItemFragment newInstance(int pageIndex, InfoAirableItem info, boolean isShowPreview, ListenerChildRefresh listener) {
        VitAirableQobuzItemFragment fragment = new VitAirableQobuzItemFragment();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        args.putInt("arg_index", pageIndex);
        if (info != null) {
            args.putString(ARG_TITLE, info.getTitle());
            args.putString(ARG_URL, info.getUrl());
            args.putBoolean(ARG_IS_FAVORITE_TRACK, EnumAirableQobuzType.TRACK_MY == info.getVitQobuzParentType());
            args.putBoolean(ARG_IS_IN_ARTIST, EnumAirableQobuzType.ARTIST == info.getVitQobuzParentType());
        }
        args.putBoolean(ARG_IS_SHOW_PREVIEW, isShowPreview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // newInstance always stores the index, so the default of 0 is only reached if
            // arguments are built elsewhere.
            pageIndex = bundle.getInt("arg_index");
            mTitle = bundle.getString(ARG_TITLE);
            mUrl = bundle.getString(ARG_URL);
            isInArtist = bundle.getBoolean(ARG_IS_IN_ARTIST);
            isFavoriteTrack = bundle.getBoolean(ARG_IS_FAVORITE_TRACK);
            isShowPreview = bundle.getBoolean(ARG_IS_SHOW_PREVIEW);
        }
    }

    /**
     * 使用当前Info的同步url重新获取数据
     */
    @Override
    public void parentRefresh() {
        // Clearing the cursor makes getData treat this as a fresh load; if there is no current
        // info the null url makes getData fall back to mUrl.
        mUrlNext = null;
        getData(true, null != mInfo ? mInfo.getActions().getSynchronizeUrl() : null);
    }

    @Override
    protected void refreshData() {
        mRefresh.autoRefreshAnimationOnly();
        mUrlNext = null;
        getData(true);
    }

    /**
     * @param url 不为空时使用此url刷新
     */
    @Override
    protected void refreshData(String url) {
        // Artist pages keep pull-to-refresh disabled, so it is enabled only while this
        // programmatic refresh runs, and onFinish disables it again.
        if (isInArtist)
            mRefresh.setEnableRefresh(true);
        mRefresh.autoRefreshAnimationOnly();
        mUrlNext = null;
        getData(true, url);
    }

    private void loadData() {
        mUrlNext = null;
        getData();
    }

    private void getData() {
        // Passes whether the pull-to-refresh is currently running as the refresh flag of the
        // request.
        getData(mRefresh.isRefreshing());
    }

    @Override
    protected void getData(boolean isRefresh) {
        getData(isRefresh, null);
    }

    protected void getData(boolean isRefresh, String url) {
        // Cancels the pending page call and every child preview call so that their responses
        // cannot overwrite the new page; the list is cleared because those calls are finished.
        if (null != mCallData)
            mCallData.cancel();
        for (Call<String> call : mCallList) {
            if (null != call)
                call.cancel();
        }
        mCallList.clear();

        // A non-empty cursor means load-more and ignores both url and mUrl; otherwise url wins
        // over mUrl, and if both are empty a failure without a retry button is shown and no
        // request is sent.
        boolean isLoadMore = !TextUtils.isEmpty(mUrlNext);
        AppMapQobuz map = new AppMapQobuz();
        map.putRefresh(isRefresh);
        if (isLoadMore) {
            map.put("url", mUrlNext);
        } else if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(url)) {
            mProgress.showFailedNoButton(getString(R.string.vit_qobuz_no_url_message));
            return;
        } else {
            if (!TextUtils.isEmpty(url)) {
                map.put("url", url);
            } else {
                map.put("url", mUrl);
            }
        }

        mCallData = getInfoBrowse(map, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem info) {
                mEmpty.setVisibility(View.GONE);
                // The cursor is updated before branching so the paging completion at the end sees
                // this response's next URL.
                mUrlNext = info.getNextUrl();

                ArrayList<InfoAirableItem> entries = info.getEntries();
                if (isLoadMore) {
                    if (null != mAdapterTrack) {
                        // Appended track pages get the same track type as the first page, keeping
                        // favourite tracks marked as TRACK_MY.
                        info.setVitQobuzType(isFavoriteTrack ? EnumAirableQobuzType.TRACK_MY : EnumAirableQobuzType.TRACK);
                        mAdapterTrack.addData(info);
                    } else if (null != mAdapterItem) {
                        mAdapterItem.addData(info);
                    } else if (null != mAdapterItemOuter) {
                        mAdapterItemOuter.addData(info);
                    } else if (null != mAdapterItemPreview) {
                        mAdapterItemPreview.addData(info);
                    }
                } else {
                    int px6 = ToolSize.getSize(6);
                    int px38 = ToolSize.getSize(38);
                    int px12 = ToolSize.getSize(12);
                    // Only a standalone page outside the car layout gets a top offset of px38;
                    // setDataTitle returns the top padding, which a visible description button
                    // raises to px38.
                    int top = -1 == pageIndex && !isInMainCar ? px38 : 0;
                    int padding = setDataTitle(info, px38, top);
                    if (TextUtils.isEmpty(info.getDescription()))
                        mBtnDescription.setVisibility(View.GONE);
                    else {
                        mBtnDescription.setVisibility(View.VISIBLE);
                        padding = px38;
                    }

                    InfoTidalMessage message = info.getMessage();
                    // A service message replaces the list only for non-playlists whose URL is
                    // empty or whose content or entries are missing.
                    if (null != message && (TextUtils.isEmpty(info.getUrl()) || null == info.getContentCanNull() || null == info.getEntriesCanNull()) && !info.isTypePlaylist()) {
                        mEmpty.setVisibility(View.VISIBLE);
                        mEmpty.setText(message.getDescription());
                    }

                    if (info.isTypePlaylist()) {
                        // RecyclerView: Track
                        info.setVitQobuzType(isFavoriteTrack ? EnumAirableQobuzType.TRACK_MY : EnumAirableQobuzType.TRACK);

                        if (null == mAdapterTrack) {
                            mAdapterTrack = new AdapterAirableQobuzTrack(info, mCurrentTrackId, mAdapterListener);
                            mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                            mRecycler.setAdapter(mAdapterTrack);
                            mRecycler.setPadding(0, padding, 0, px12);
                        } else {
                            mAdapterTrack.setData(info);
                        }
                    } else {
                        // Both flags start true and are switched off by the first entry that fails
                        // them. Example: an album and a playlist, both with images, give a
                        // three-column grid with px6 side padding, while a single track entry
                        // falls through to the preview or outer branch. An empty entry list leaves
                        // both true.
                        boolean isDataItem = true;
                        boolean isDataImage = true;
                        for (InfoAirableItem item : entries) {
                            if (isDataItem && !item.isTypeAlbum() && !item.isTypePlaylist() && !item.isTypeArtist())
                                isDataItem = false;
                            if (isDataImage && null == item.getImagesCanNull())
                                isDataImage = false;
                        }

                        // Side padding is added only when every entry has images, matching the
                        // image grid layout.
                        if (isDataItem) {
                            if (null == mAdapterItem) {
                                mAdapterItem = new AdapterAirableItemQobuz(false, info, mAdapterListener);
                                mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                                mRecycler.setAdapter(mAdapterItem);
                                mRecycler.setPadding(isDataImage ? px6 : 0, padding, isDataImage ? px6 : 0, px12);
                            } else {
                                mAdapterItem.setData(info);
                            }
                        } else if (isShowPreview) {
                            if (null == mAdapterItemPreview) {
                                mAdapterItemPreview = new AdapterAirableItemPreview(info, true, mCurrentTrackId, mAdapterListener);
                                mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                                mRecycler.setAdapter(mAdapterItemPreview);
                                mRecycler.setPadding(0, padding, 0, px12);
                            } else {
                                mAdapterItemPreview.setData(info);
                            }
                        } else {
                            // RecyclerView: Item
                            if (null == mAdapterItemOuter) {
                                mAdapterItemOuter = new AdapterAirableItemOuter(isDataImage, info, mAdapterListener);
                                mRecycler.setLayoutManager(isDataImage ? new GridLayoutManager(mContext, 2) : new LinearLayoutManager(mContext));
                                mRecycler.setAdapter(mAdapterItemOuter);
                                mRecycler.setPadding(isDataImage ? px6 : 0, padding, isDataImage ? px6 : 0, px12);
                            } else {
                                mAdapterItemOuter.setData(info);
                            }
                        }
                    }
                }

                // An empty next URL finishes refresh or load-more with the no-more-data state;
                // otherwise a fresh load also clears any earlier no-more-data flag so paging works
                // again.
                if (TextUtils.isEmpty(mUrlNext)) {
                    if (isLoadMore)
                        mRefresh.finishLoadMoreWithNoMoreData();
                    else
                        mRefresh.finishRefreshWithNoMoreData();
                } else {
                    if (isLoadMore)
                        mRefresh.finishLoadMore();
                    else {
                        mRefresh.finishRefresh();
                        mRefresh.setNoMoreData(false);
                    }
                }

                // Removes the progress overlay only after the list and paging state are set.
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String msg) {
                mEmpty.setVisibility(View.GONE);
                // While the progress overlay is still up (a first load), it shows the failure with
                // its code; otherwise a failed load-more is marked unsuccessful and a failed
                // refresh goes to failedShow.
                if (mProgress.isShowProgress()) {
                    mProgress.showFailedAmazon(code, msg);
                } else {
                    if (isLoadMore)
                        mRefresh.finishLoadMore(false);
                    else
                        failedShow(null, msg);
                }
            }

            @Override
            public void onStart() {
                // Search, sort and filter controls stay disabled while a page request runs and are
                // re-enabled in onFinish.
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

                // The parent listener is told on every finish, whether the request succeeded or
                // failed.
                if (null != mListener)
                    mListener.onFinish();
                if (mRefresh.isRefreshing())
                    mRefresh.finishRefresh();
                // Restores the disabled refresh on artist pages after refreshData(String) enabled
                // it.
                if (isInArtist)
                    mRefresh.setEnableRefresh(false);
            }
        });
    }

    // =============================================================================================

    /**
     * 单独获取子界面信息 Album等
     *
     * @param position 父Preview显示的position
     * @param info     不完整的info，从父类Preview的Info拿到Link更新Info
     */
    private void getDataChild(final int position, InfoAirableItem info) {
        // Child requests are tracked in mCallList, so the next getData cancels any that are still
        // pending.
        AppMapQobuz map = new AppMapQobuz();
        map.put("url", info.getUrl());
        Call<String> call = getInfoBrowse(map, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem item) {
                // The row status follows the call: onStart sets 1, success sets 2 with the full
                // item, and error sets -1 with a formatted message on the partial info.
                item.setVitStatus(2);
                mAdapterItemPreview.setData(position, item);
            }

            @Override
            public void onError(int code, String msg) {
                // Any exception raised while formatting the message or updating the row is
                // swallowed, for example getString on a fragment that is no longer attached.
                try {
                    info.setVitStatus(-1);
                    info.setVitMessage(String.format(getString(R.string.vit_amazon_error), code, msg));
                    mAdapterItemPreview.setData(position, info);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStart() {
                info.setVitStatus(1);
                mAdapterItemPreview.setData(position, info);
            }
        });
        mCallList.add(call);
    }

    // =============================================================================================

    /**
     * Callback
     */
    @Override
    public void mAdapterItemClick(int position, InfoAirableItem info, int clickType) {
        // Click types -99 and -98 both trigger a separate fetch of the clicked preview entry;
        // every other click goes to the base class.
        if (-99 == clickType || -98 == clickType) {
            getDataChild(position, info);
        } else {
            super.mAdapterItemClick(position, info, clickType);
        }
    }

    @Override
    protected void loginChangeReceiver() {
        // A login change reloads from the start, but only for the page that is currently selected.
        if (pageIndex == pageSelect) {
            mUrlNext = null;
            getData();
        }
    }

    @Override
    public void pageSelected(int position) {
        pageSelect = position;
        // Records the selection for every page, but fetches only when this page is selected and
        // has not yet loaded.
        if (pageIndex == pageSelect && !isCall) {
            isCall = true;
            mUrlNext = null;
            getData();
        }
    }

    @Override
    protected void initData() {
        // Do None
    }

    @Override
    protected void initView() {
        initViewSearch();

        // The details dialog needs a loaded page; before the first successful response the click
        // does nothing.
        mBtnDescription = findViewById(R.id.vit_airable_title_description);
        mBtnDescription.setOnClickListener(view -> {
            if (null == mInfo)
                return;
            ToolDialog.showDetailsDialog(mContext, mInfo.getTitle(), mInfo.getDescription());
        });

        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_qobuz_settings_account_logo);
        // Retry reloads using the current cursor, which is empty on a first load, so the page is
        // requested again from its URL.
        mProgress.setFailedBtnClickListener(v -> {
            mProgress.showProgress();
            getData();
        });
        mEmpty = findViewById(R.id.vit_tidal_empty);

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setHeaderHeight(160);
        // With a listener the parent handles the refresh; without one the page reloads from its
        // synchronize URL.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            if (null != mListener)
                mListener.onRefresh();
            else
                parentRefresh();
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Without a next URL the load-more gesture is finished at once and no request is sent.
            if (TextUtils.isEmpty(mUrlNext)) {
                mRefresh.finishLoadMore();
                return;
            }
            getData();
        });

        mRecycler = findViewById(R.id.vit_tidal_recycler);

        // A standalone page loads immediately, while a paged one waits for pageSelected.
        if (-1 == pageIndex) {
            findViewById(R.id.vit_airable_title_layout).setBackgroundResource(R.color.vFragmentBg);
            ((ImageView) findViewById(R.id.vit_airable_title_image)).setImageResource(R.mipmap.vit_qobuz_icon_big);
            loadData();
        } else {
            findViewById(R.id.vit_airable_title_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.vit_airable_title_image).setVisibility(View.GONE);
            findViewById(R.id.vit_airable_title_path).setVisibility(View.GONE);
            // Artist pages cannot be pulled to refresh and are not added to the path navigation.
            if (isInArtist)
                mRefresh.setEnableRefresh(false);
            else {
                // 新增本界面到Path导航
                mPathList.add(new InfoBackStack(mTitle, "VitAirableQobuzFragment"));
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_item;
    }

    /**
     * 更新当前播放的曲目
     */
    @Override
    public void nowTrackChange(String nowTrackId) {
        // The id is stored before delegating, so adapters created later start with the current
        // track; the preview adapter is updated here directly.
        mCurrentTrackId = nowTrackId;
        super.nowTrackChange(nowTrackId);
        if (null != mAdapterItemPreview)
            mAdapterItemPreview.setPlayId(nowTrackId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a standalone page sets the screen title, and it does so on each resume.
        if (-1 == pageIndex)
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
    }
}
