/*
 * Builds the Qobuz discover page: a banner carousel and three horizontal lists (new releases,
 * playlists and taste picks), all filled from one "index" request. initView wires the views and
 * adapters, shows the saved genre selection, then calls getData. The success callback of getData
 * pushes the results into the banner and the three adapters. The genre selection in mListSelect is
 * shared state: it becomes the request's genre_ids, and it is handed to the genres picker and to
 * each "more" page. A new getData call or onDestroy cancels the request already pending, and a
 * login change reloads only when this page's index matches the selected pager position.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzAlbums;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzBanner;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzPlaylist;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzBanner;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrackParent;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzDiscover;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Description：Qobuz - 首页
 */
public class VitQobuzDiscoverFragment extends VitQobuzBaseFragment {
    /**
     * Bundle key that carries the pager position from newInstance to onCreate.
     */
    private static final String ARG_INDEX = "arg_index";

    /**
     * The request currently pending, kept so a newer load or onDestroy can cancel it.
     */
    private Call<String> callData;

    private SwipeRefreshLayout mSwipe;

    private Banner<InfoQobuzBanner, AdapterQobuzBanner> mBanner;
    private AdapterQobuzAlbums mAdapterReleases;    // 新专
    private AdapterQobuzPlaylist mAdapterPlaylist;  // 歌单
    private AdapterQobuzAlbums mAdapterTaste;  // 优选

    /**
     * Selected genre ids, in order; the first three become the label text, and all of them are
     * joined into genre_ids.
     */
    private final ArrayList<String> mListSelect = new ArrayList<>();

    private boolean loadSuccess;
    /**
     * Both positions start at 0, so a fragment created at index 0 counts as selected before any
     * pageSelected call arrives.
     */
    private int pageIndex = 0;
    private int pageSelect = 0;

    public static VitQobuzDiscoverFragment newInstance(int index) {
        VitQobuzDiscoverFragment fragment = new VitQobuzDiscoverFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    protected void loginChangeReceiver() {
        // Pages that are not currently selected ignore the login change and do not reload.
        if (pageIndex == pageSelect)
            getData(false);
    }

    @Override
    public void pageSelected(int position) {
        pageSelect = position;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_discover;
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_qobuz_progress);
        // A retry is a non-refresh load, so it shows the full-page progress again rather than the
        // swipe spinner.
        mProgress.setFailedBtnClickListener(view -> getData(false));

        mSwipe = findViewById(R.id.vit_qobuz_discover_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // A pull passes true: the request sends isRefresh=1, errors go to failedShow, and onFinish
        // stops this spinner.
        mSwipe.setOnRefreshListener(() -> getData(true));

        View mBannerLayout = findViewById(R.id.vit_qobuz_discover_banner_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBannerLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        BigDecimal screenWidth = new BigDecimal(ToolSize.getScreenWidth());
        // Keeps a 786:360 aspect ratio, rounded half up; a 1080 px screen gives 1080*360/786 =
        // 494.66, so the height is 495.
        layoutParams.height = screenWidth.multiply(new BigDecimal(360)).divide(new BigDecimal(786), RoundingMode.HALF_UP).intValue();
        mBannerLayout.setLayoutParams(layoutParams);

        mBanner = findViewById(R.id.vit_qobuz_discover_banner);
        mBanner.setIndicator(new CircleIndicator(mContext));
        AdapterQobuzBanner mAdapterBanner = new AdapterQobuzBanner(new ArrayList<>());
        // An album id takes priority over a playlist id, and a banner with neither does nothing;
        // the null title means no back-stack path is built.
        mAdapterBanner.setOnBannerListener((data, position) -> {
            String albumId = data.getAlbumId();
            if (!TextUtils.isEmpty(albumId)) {
                InfoQobuzAlbum album = new InfoQobuzAlbum();
                album.setId(albumId);
                toTrackList(album, null);
                return;
            }
            String playlistId = data.getPlaylistId();
            if (!TextUtils.isEmpty(playlistId)) {
                InfoQobuzPlaylist playlist = new InfoQobuzPlaylist();
                playlist.setId(playlistId);
                toTrackList(playlist, null);
            }
        });
        mBanner.setAdapter(mAdapterBanner);

        View mGenresBTN = findViewById(R.id.vit_qobuz_discover_genres_btn);

        TextView mGenresText = findViewById(R.id.vit_qobuz_discover_genres_text);
        mGenresBTN.setOnClickListener(v -> {
            // A null result leaves the current selection as it is; the label is redrawn either
            // way, the spinner is turned on by hand, and a refresh load runs.
            VitQobuzGenresFragment genresFragment = VitQobuzGenresFragment.newInstance(mListSelect, list -> {
                if (null != list) {
                    mListSelect.clear();
                    mListSelect.addAll(list);
                }
                setGenresShow(mGenresText, list);
                mSwipe.setRefreshing(true);
                getData(true);
            });
            fragmentCallback.toFragment(genresFragment, "VitQobuzGenresFragment");
        });

        // 新专
        mAdapterReleases = new AdapterQobuzAlbums(true, new ListenerQobuzAlbumClick<InfoQobuzAlbum>() {
            @Override
            public void itemClick(int position, InfoQobuzAlbum info) {
                toTrackList(info, info.getTitle());
            }

            @Override
            public void playBtnClick(int position, InfoQobuzAlbum info) {
                trackPlayAll(info.getType(), position, info.getId(), null);
            }
        });
        View mReleasesBTN = findViewById(R.id.vit_qobuz_discover_releases_btn);
        // Each "more" page receives the live selection list, so it opens with the same genre
        // filter.
        mReleasesBTN.setOnClickListener(view -> toFragmentFirst(VitQobuzReleasesFragment.newInstance(mListSelect), "VitQobuzReleasesFragment"));

        RecyclerView mRecyclerViewR = findViewById(R.id.vit_qobuz_discover_releases_recycler);
        LinearLayoutManager mLayoutManagerR = new LinearLayoutManager(mContext);
        mLayoutManagerR.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewR.setLayoutManager(mLayoutManagerR);
        mRecyclerViewR.setAdapter(mAdapterReleases);

        // 歌单
        mAdapterPlaylist = new AdapterQobuzPlaylist(true, new ListenerQobuzAlbumClick<InfoQobuzPlaylist>() {
            @Override
            public void itemClick(int position, InfoQobuzPlaylist info) {
                toTrackList(info, info.getName());
            }

            @Override
            public void playBtnClick(int position, InfoQobuzPlaylist info) {
                trackPlayAll(info.getType(), position, info.getId(), null);
            }
        });
        View mPlaylistsBTN = findViewById(R.id.vit_qobuz_discover_playlists_btn);
        mPlaylistsBTN.setOnClickListener(view -> toFragmentFirst(VitQobuzPlaylistFragment.newInstance(mListSelect),"VitQobuzPlaylistFragment"));

        RecyclerView mRecyclerViewP = findViewById(R.id.vit_qobuz_discover_playlists_recycler);
        // Two spans in horizontal orientation give two rows of playlists that scroll sideways
        // together.
        GridLayoutManager mLayoutManagerP = new GridLayoutManager(mContext, 2);
        mLayoutManagerP.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewP.setLayoutManager(mLayoutManagerP);
        mRecyclerViewP.setAdapter(mAdapterPlaylist);

        // 优选
        mAdapterTaste = new AdapterQobuzAlbums(true, new ListenerQobuzAlbumClick<InfoQobuzAlbum>() {
            @Override
            public void itemClick(int position, InfoQobuzAlbum info) {
                toTrackList(info, info.getTitle());
            }

            @Override
            public void playBtnClick(int position, InfoQobuzAlbum info) {
                trackPlayAll(info.getType(), position, info.getId(), null);
            }
        });
        View mTasteBTN = findViewById(R.id.vit_qobuz_discover_taste_btn);
        mTasteBTN.setOnClickListener(view -> toFragmentFirst(VitQobuzTasteFragment.newInstance(mListSelect), "VitQobuzTasteFragment"));

        RecyclerView mRecyclerViewT = findViewById(R.id.vit_qobuz_discover_taste_recycler);
        LinearLayoutManager mLayoutManagerT = new LinearLayoutManager(mContext);
        mLayoutManagerT.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewT.setLayoutManager(mLayoutManagerT);
        mRecyclerViewT.setAdapter(mAdapterTaste);

        // The saved selection is loaded into mListSelect before the first getData, so the first
        // request is already filtered.
        List<String> selectList = ToolSave.getQobuzGenresCheck(mContext);
        setGenresShow(mGenresText, selectList);

        getData(false);
    }

    /**
     * Replaces the selection only when selectList is non-null, then shows "all" for an empty
     * selection, or up to three genre names plus a count of the rest; for five ids the label is
     * "A,B,C(+2)".
     */
    private void setGenresShow(TextView mGenresText, List<String> selectList) {
        if (null != selectList) {
            mListSelect.clear();
            mListSelect.addAll(selectList);
        }

        if (mListSelect.isEmpty()) {
            mGenresText.setText(R.string.vit_qobuz_genres_all);
            return;
        }

        // 设置放入最多三个标签
        int size = mListSelect.size();
        int shownSize = size;
        int differenceSize = 0;
        // For three or fewer ids all are shown and no "(+n)" suffix is added.
        if (size > 3) {
            shownSize = 3;
            differenceSize = size - shownSize;
        }

        String selectName;
        StringBuilder selectText = new StringBuilder();
        for (int i = 0; i < shownSize; i++) {
            selectName = VitQobuzFragment.getGenreName(mListSelect.get(i), null);
            if (i == 0) selectText.append(selectName);
            else selectText.append(",").append(selectName);
        }

        if (differenceSize > 0) selectText.append("(+").append(differenceSize).append(")");
        mGenresText.setText(selectText.toString());

    }

    /**
     * 跳转歌曲列表（专辑、歌单）
     */
    private void toTrackList(InfoQobuzTrackParent info, String title) {
        // Banner clicks pass a null title, so the tracks page then gets a null path list.
        ArrayList<InfoBackStack> pathList = null;
        if (!TextUtils.isEmpty(title))
            pathList = addPathListFirst(title, "VitQobuzTracksFragment", R.string.vit_qobuz_discover);
        toFragmentFirst(VitQobuzTracksFragment.newInstance(info.getId(), info.getType(), pathList), "VitQobuzTracksFragment");
    }

    /**
     * 获取首页数据
     */
    private void getData(boolean isRefresh) {
        // Cancelling first keeps a late response from an older request from overwriting the views
        // after a newer one.
        if (null != callData)
            callData.cancel();

        AppMap appMap = new AppMap();
        appMap.put("qobuz_manage", "index");
        appMap.put("isRefresh", isRefresh ? 1 : 0);
        // 24*60*60 = 86400, the number of seconds in a day.
        appMap.put("cacheTime", 24 * 60 * 60);
        appMap.put("isL2Cache", 9);

        StringBuilder ids = new StringBuilder();
        // With no genres selected, the genre_ids key is left out of the request; ["10","64"] would
        // be sent as "10,64".
        if (!mListSelect.isEmpty()) {
            String genreId;
            for (int i = 0; i < mListSelect.size(); i++) {
                genreId = mListSelect.get(i);
                if (i == 0) ids.append(genreId);
                else ids.append(",").append(genreId);
            }
            appMap.put("genre_ids", ids.toString());
        }

        callData = getInfoManage(appMap, new HraCallback<JsonQobuzDiscover>() {
            @Override
            public void onSuccess(JsonQobuzDiscover json) {
                loadSuccess = true;
                List<InfoQobuzBanner> bannerList = json.getBanners();

                // Only banners flagged as shown are kept; if none are flagged, every banner is
                // used, so the carousel is empty only when the response has none.
                List<InfoQobuzBanner> list = new ArrayList<>();
                for (InfoQobuzBanner bannerInfo : bannerList) {
                    if (bannerInfo.isShow())
                        list.add(bannerInfo);
                }

                if (list.isEmpty())
                    list.addAll(bannerList);

                mBanner.setDatas(list);
                mAdapterReleases.setData(json.getNewReleases());
                mAdapterPlaylist.setData(json.getPlaylists());
                mAdapterTaste.setData(json.getTaste());

                // The progress layout is hidden only after all four views have their data.
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String message) {
                // Refresh failures are passed to failedShow with the message; first loads and
                // retries switch the page to its failed state, which has the retry button.
                if (isRefresh)
                    failedShow(null, message);
                else
                    mProgress.showFailed();
            }

            @Override
            public void onDisconnect(int code, String message, String host) {
                // Code -1 keeps the default HraCallback handling, and any other disconnect code is
                // treated as an ordinary error.
                if (-1 == code)
                    super.onDisconnect(code, message, host);
                else
                    onError(code, message);
            }

            @Override
            public void onStart() {
                // Refresh loads skip the full-page progress, since the swipe spinner is already
                // showing.
                if (!isRefresh)
                    mProgress.showProgress();
            }

            @Override
            public void onFinish() {
                // Only refresh loads stop the spinner, because only the pull and the genre picker
                // turn it on.
                if (isRefresh)
                    mSwipe.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending request along with the fragment; any exception thrown by cancel is
        // swallowed.
        try {
            if (null != callData)
                callData.cancel();
        } catch (Exception e) {
            // ignore
        }
    }

}
