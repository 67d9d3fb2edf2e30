/*
 * Loads an Amazon browse result page by page and shows it as a track list. The fragment is built
 * either from an InfoAmazonItem carrying a uri, or from a manage id plus type. onCreate unpacks
 * either form into mModeId and mParamType. getData builds each request, and setSuccessData fills
 * the adapter, then immediately prefetches the next page with isLoadMoreAuto set. The prefetched
 * page is parked in nextData, so a later load-more shows it without a network call. TrackCallback
 * maps request start, error and finish onto the progress layout, the refresh layout and an
 * optional outer swipe layout. setInfoTrack lets a host page feed an item in directly.
 */
package com.melvinix.orbiter.vit.amazon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonTrack;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AmazonCallback;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonError;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerWeb;

import retrofit2.Call;

public class VitAmazonTracksFragment extends VitAmazonTracksBaseFragment {
    private static final String ARG_MODE_NAME = "arg_mode_name";
    private static final String ARG_MODE_TYPE = "arg_mode_type";
    /**
     * Either the item uri or the manage id that drives requests. When it is empty, initView hides
     * the title bar.
     */
    private String mModeId;

    private boolean isArtist;
    private SwipeRefreshLayout mArtistSwipe;
    private View mParentMenuView;

    private Call<String> mCallData;
    private static final String ARG_MODE_INFO = "arg_mode_info";
    private static final String ARG_MODE_URL_PARENT = "arg_mode_url_parent";
    private SmartRefreshLayout mRefresh;
    protected EnumTidalTrackType mParamType;

    @Override
    protected String getBackStackKey() {
        return "VitTidalTracksFragment";
    }

    public VitAmazonTracksFragment(ListenerWeb listenerRefresh) {
        this.mListenerRefresh = listenerRefresh;
    }

    public static VitAmazonTracksFragment newInstance(InfoAmazonItem infoMessage, ListenerWeb listenerRefresh) {
        final VitAmazonTracksFragment fragment = new VitAmazonTracksFragment(listenerRefresh);
        final Bundle args = new Bundle();
        args.putParcelable(ARG_MODE_INFO, infoMessage);
        fragment.setArguments(args);
        return fragment;
    }

    public static VitAmazonTracksFragment newInstance(String id, EnumTidalTrackType type, ListenerWeb listenerRefresh) {
        final VitAmazonTracksFragment fragment = new VitAmazonTracksFragment(listenerRefresh);
        final Bundle args = new Bundle();
        args.putString(ARG_MODE_NAME, id);
        // The type is stored as its ordinal and restored by indexing values() in onCreate, so the
        // argument depends on the enum's constant order.
        args.putInt(ARG_MODE_TYPE, type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when the list is embedded in another page: it disables pull-to-refresh and hands
     * progress to the outer swipe layout. mRefresh and mAdapterTrack are dereferenced here, so
     * initView must already have run. A null item clears the list with an empty JsonAmazon instead
     * of requesting anything.
     */
    public void setInfoTrack(InfoAmazonItem infoMessage, SwipeRefreshLayout refresh) {
        this.infoMessage = infoMessage;
        isArtist = true;
        mArtistSwipe = refresh;
        mRefresh.setEnableRefresh(false);
        if (this.infoMessage == null) {
            mAdapterTrack.setData(new JsonAmazon());
            mProgress.hideLayout();
            if (mArtistSwipe != null) mArtistSwipe.setRefreshing(false);
        } else {
            mModeId = this.infoMessage.getUrl();
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, mModeId and mParamType stay null.
        if (arguments == null) return;
        infoMessage = arguments.getParcelable(ARG_MODE_INFO);
        if (infoMessage != null) {
            mModeId = infoMessage.getUrl();
            mParamType = infoMessage.getVitType();
        } else {
            mModeId = arguments.getString(ARG_MODE_NAME);
            mParamType = EnumTidalTrackType.values()[arguments.getInt(ARG_MODE_TYPE)];
        }
    }

    @Override
    protected void initData() {
        // Clearing the next-page cursor and any prefetched page makes getData take the first-page
        // branch.
        mNextUrl = null;
        nextData = null;
        isLoadMoreAuto = false;
        getData();
    }

    private void getData() {
        // isRefresh is read from the refresh layout at request time. isLoadMore is true whenever a
        // next-page uri is known, which includes background prefetches.
        final boolean isRefresh = mRefresh.isRefreshing();
        final boolean isLoadMore = !TextUtils.isEmpty(mNextUrl);
        String id = this.mModeId;
        AppMapAmazonDrm map = new AppMapAmazonDrm();
        map.putRefresh(isRefresh);
        // This is the default browse endpoint; the manage-id branch below swaps it out.
        map.setParam("python/amazon_device/browse");
        map.setVitModeId(id);
        map.setVitType(mParamType);
        if (isLoadMore) {
            // a page prefetched in the background is shown without a new request
            if (nextData != null) {
                setSuccessData(nextData, true);
                nextData = null;
                return;
            }
            // A follow-up page is requested with the current url from the last response and the
            // next-page uri.
            map.put("current_url", mCurrentUrl);
            map.put("uri", mNextUrl);
        } else {
            // A first page uses the item's own uri, or else sends the manage id to a different
            // endpoint. With neither, nothing is requested and no callback runs.
            if (infoMessage != null) {
                map.put("current_url", infoMessage.getCurrentUrl());
                map.put("uri", infoMessage.getUrl());
            } else if (!TextUtils.isEmpty(id)) {
                map.setParam("python/amazon_device");
                map.put("amazon_manage", id);
            } else return;
        }
        if (infoMessage != null) {
            map.setInSandBox(infoMessage.isInSandBox());
        }
        // Any request still in flight, including a background prefetch, is cancelled before the
        // new one starts.
        if (mCallData != null) mCallData.cancel();
        mCallData = Http.getAmazonInfoDrm(map, new TrackCallback(isRefresh, isLoadMore) {
            @Override
            public void onSuccess(JsonAmazon info) {
                // The flag is read when the response arrives. While it is set, the page is only
                // stored, and the list and progress layout are left alone.
                if (isLoadMoreAuto) {
                    nextData = info;
                    return;
                }
                // The title menu button is shown only for album and playlist lists.
                mParentMenuView.setVisibility(mParamType == EnumTidalTrackType.ALBUM || mParamType == EnumTidalTrackType.PLAYLIST ? View.VISIBLE : View.GONE);
                setSuccessData(info, isLoadMore);
                // During a pull refresh the progress layout is left as it is;
                // TrackCallback.onFinish ends the refresh instead.
                if (!isRefresh) mProgress.hideLayout();
            }
        });
    }

    private void setSuccessData(JsonAmazon result, boolean isLoadMore) {
        // The paging cursor is updated before the error check, so an error response still replaces
        // mCurrentUrl and mNextUrl.
        mCurrentUrl = result.getCurrentUrl();
        mNextUrl = result.getNextPage();
        InfoAmazonError infoError = result.getError();
        if (infoError != null) {
            showErrorDialogNoCancel(infoError);
            // A first-page error only shows the dialog; a load-more error also marks the load-more
            // as failed.
            if (isLoadMore) mRefresh.finishLoadMore(false);
            return;
        }
        boolean noMore = TextUtils.isEmpty(mNextUrl);
        if (isLoadMore) {
            mAdapterTrack.addData(result);
        } else {
            // The header item takes the requested uri. Its title falls back to the requested title
            // when the response has none. For result key library_tracks, a non-empty requested
            // title replaces the response's title. For example, an empty response title with a
            // requested title "X" gives "X".
            if (infoMessage != null) {
                InfoAmazonItem info = result.getInfo();
                info.setUrl(infoMessage.getUrl());
                String title = infoMessage.getTitle();
                if (TextUtils.isEmpty(info.getTitle())) {
                    info.setTitle(title);
                } else if ("library_tracks".equals(result.getResultKey()) && !TextUtils.isEmpty(title)) {
                    info.setTitle(title);
                }
                if (TextUtils.isEmpty(info.getSubtitle())) {
                    info.setSubtitle(infoMessage.getSubtitle());
                }
            }
            mAdapterTrack.setData(result);
        }
        if (noMore) {
            // An empty next-page uri ends paging, and the footer shows no more data.
            if (isLoadMore) mRefresh.finishLoadMoreWithNoMoreData();
            else mRefresh.finishRefreshWithNoMoreData();
        } else {
            if (isLoadMore) mRefresh.finishLoadMore();
            else {
                mRefresh.finishRefresh();
                // After a refresh that has more pages, the no-more-data state set by an earlier
                // last page is cleared.
                mRefresh.setNoMoreData(false);
            }
            // prefetch the next page in the background
            isLoadMoreAuto = true;
            nextData = null;
            // With isLoadMoreAuto set and mNextUrl non-empty, getData takes the load-more branch.
            // Because nextData is null, it issues a request whose result goes straight into
            // nextData. This keeps at most one page prefetched.
            getData();
        }
    }

    protected void showMenuAlbum(InfoAmazonItem info) {
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_amazon_album_menu);
        View play = window.findViewById(R.id.vit_qobuz_album_menu_4layout);
        play.setOnClickListener(v -> {
            // The play entry passes true and the insert entry passes false, always starting from
            // position 0.
            playParent(0, info, true);
        });
        View insert = window.findViewById(R.id.vit_qobuz_album_menu_0layout);
        insert.setOnClickListener(v -> {
            playParent(0, info, false);
        });
    }

    private void showMenuPlaylist(InfoAmazonItem info) {
        dialogTrackMoreMenu = new VolumeDialog(mContext);
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_amazon_playlist_menu);
        View play = window.findViewById(R.id.vit_qobuz_playlist_menu_5layout);
        play.setOnClickListener(v -> {
            playParent(0, info, true);
        });
        View insert = window.findViewById(R.id.vit_qobuz_playlist_menu_0layout);
        insert.setOnClickListener(v -> {
            playParent(0, info, false);
        });
    }

    @Override
    protected void initView() {
        super.initView();
        if (TextUtils.isEmpty(mModeId)) {
            View titleView = findViewById(R.id.vit_airable_title_layout);
            if (titleView != null) titleView.setVisibility(View.GONE);
        }
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_amazon_navigation);
        // Retry from the failure page restarts at the first page.
        mProgress.setFailedBtnClickListener(v -> initData());
        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // User actions clear the prefetch flag so their response is shown. A user load-more
            // either shows a waiting nextData at once or cancels the prefetch and requests the
            // page visibly.
            isLoadMoreAuto = false;
            initData();
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            isLoadMoreAuto = false;
            getData();
        });
        // Album lists never offer load-more.
        mRefresh.setEnableLoadMore(mParamType != EnumTidalTrackType.ALBUM);

        mAdapterTrack = new AdapterAmazonTrack(mListenerAmazonAdapterClick);
        RecyclerView mRecycler = findViewById(R.id.vit_tidal_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapterTrack);
        mParentMenuView = findViewById(R.id.vit_airable_title_menu);
        mParentMenuView.setOnClickListener(v -> {
            // The menu does nothing until a first page has supplied the adapter's head item.
            InfoAmazonItem info = mAdapterTrack.getHeadInfo();
            if (info == null) return;
            if (mParamType == EnumTidalTrackType.ALBUM) showMenuAlbum(info);
            else showMenuPlaylist(info);
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_amazon_track;
    }

    /**
     * An inner class, so it can reach the fragment's views. Both flags are captured when the
     * request is built.
     */
    public abstract class TrackCallback extends AmazonCallback {
        private final boolean isRefresh, isLoadMore;

        public TrackCallback(boolean isRefresh, boolean isLoadMore) {
            this.isRefresh = isRefresh;
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void onError(int code, String msg) {
            // Errors are routed in order: to the loading dialog if shown, then to a failed
            // load-more, then to refresh, and otherwise to the progress layout's failure page.
            if (loadingIsShowing()) failedShow(null, msg);
            else if (isLoadMore) mRefresh.finishLoadMore(false);
            else if (isRefresh) failedShow(null, msg);
            else mProgress.showFailedAmazon(code, msg);
        }

        @Override
        public void onStart() {
            // The progress layout is shown only for a plain first load into an empty list while no
            // loading dialog is up.
            if (loadingIsShowing() || isLoadMore || isRefresh || loadingIsShowing()) return;
            if (mAdapterTrack.getItemCount() != 0) return;
            mProgress.showProgress();
        }

        @Override
        public void onFinish() {
            // Every finished request cancels the loading dialog and stops the outer swipe
            // indicator, and a refresh request also ends the refresh.
            if (isRefresh) mRefresh.finishRefresh();
            loadingCancel();
            if (mArtistSwipe != null) mArtistSwipe.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume.
        if (fragmentCallback != null) fragmentCallback.setupTitle(getString(R.string.vit_menu_amazon), true);
    }

    @Override
    public void nowTrackChange(String songId) {
        // The adapter uses the id to mark the currently playing row, and a null id is passed
        // through unchanged.
        mAdapterTrack.setPlayId(songId);
    }
}
