/*
 * Builds a home screen of content sections from two independent network requests: one for the
 * channel layout and one for the ranking. initView binds every section's container, title and
 * RecyclerView adapter, and getData reads mSwipe, so the views must be bound before initData runs.
 * getData walks the returned channel items, matches each item's code without regard to case
 * against a fixed set of codes, fills the matching adapter and hides any section with no entries.
 * getDataRanking fills the ranking strip on its own. Taps either open a list fragment through
 * toFragment, post a play request, or go through clickColumn, which picks a destination from the
 * item's resource type.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.sony.adapter.AdapterAlbum;
import com.melvinix.orbiter.vit.sony.adapter.AdapterBanner;
import com.melvinix.orbiter.vit.sony.adapter.AdapterBannerMiddle;
import com.melvinix.orbiter.vit.sony.adapter.AdapterColumn;
import com.melvinix.orbiter.vit.sony.adapter.AdapterPlaylistList;
import com.melvinix.orbiter.vit.sony.adapter.AdapterTrackRanking;
import com.melvinix.orbiter.vit.sony.adapter.AdapterTrackRecommend;
import com.melvinix.orbiter.vit.sony.info.InfoHomeItem;
import com.melvinix.orbiter.vit.sony.info.InfoRankingItem;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_ALBUM;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_PLAYLIST;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tunein.listener.ListenerHomeClick;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Home fragment holding one container view, title and adapter per section, plus the two in-flight
 * calls so they can be cancelled.
 */
public class VitSonyHomeFragment extends VitSonyHomeBaseFragment {
    public static final String BACK_STACK = "VitTuneinHomeFragment";

    private SwipeRefreshLayout mSwipe;
    private View mBanner;
    private Banner<InfoTrack, AdapterBanner> mBannerView;//顶部 banner
    private View mRecommend;
    private TextView mRecommendTitle;
    /**
     * Channel id from the last "recommend" item, passed on by the section's more button; null
     * until a load succeeds.
     */
    private String mRecommendId;
    private AdapterAlbum mRecommendAdapter;//专辑推荐
    private View mLatest;
    private TextView mLatestTitle;
    private String mLatestId;
    private AdapterAlbum mLatestAdapter;//专辑最新
    private View mMiddle;
    private AdapterBannerMiddle mMiddleAdapter;
    private View mColumn;
    private TextView mColumnTitle;
    private AdapterColumn mColumnAdapter;//1column
    private View mRanking;
    private AdapterTrackRanking mRankingAdapter;
    private View mTrack;
    private TextView mTrackTitle;
    private AdapterTrackRecommend mTrackAdapter;//track推荐
    private View mPlaylist;
    private TextView mPlaylistTitle;
    private String mPlaylistId;
    private AdapterPlaylistList mPlaylistAdapter;//歌单推荐
    private View mColumnArtist;
    private TextView mColumnArtistTitle;
    private AdapterColumn mColumnArtistAdapter;//4column
    private View mColumnPeriod;
    private TextView mColumnPeriodTitle;
    private AdapterColumn mColumnPeriodAdapter;//2column

    /**
     * Kept so that a new getData or onDestroy can cancel a channel request that is still running.
     */
    private Call<String> callData;
    private Call<String> callDataRanking;
    /**
     * Static, so it is shared by every instance and keeps the last "free" item id even after this
     * fragment is gone.
     */
    public static String sonyFreeId;

    /**
     * Puts index and title in the arguments bundle and sets the listener directly on the new
     * instance.
     */
    public static VitSonyHomeFragment newInstance(int index, String title, ListenerHomeClick listener) {
        VitSonyHomeFragment fragment = new VitSonyHomeFragment();
        fragment.setListenerHome(listener);

        Bundle bundle = new Bundle();
        bundle.putInt("arg_home_index", index);
        bundle.putString("arg_home_title", title);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {
        // Both requests run in parallel, and a ranking failure only hides the ranking section,
        // never the whole screen.
        getData();
        getDataRanking();
    }

    private void getData() {
        // Cancels any earlier channel request so that a late response cannot overwrite a newer
        // one.
        if (callData != null) callData.cancel();
        // Read once when the request starts. True means a swipe-refresh is under way, so the
        // progress layout stays hidden, errors go to failedShow and the spinner is stopped in
        // onFinish. False means the full-screen progress and failure views are used.
        boolean isRefresh = mSwipe.isRefreshing();
        AppMap map = new AppMap();
        map.put("initResourceCount", "108");
        callData = Http.getSonyInfo("content/channel", map, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody infoSonyBody) {
                List<InfoHomeItem> list = infoSonyBody.getChannelPage().getContent();
                // Codes that match no branch are ignored, and a later item with the same code
                // overwrites what an earlier one set.
                for (InfoHomeItem item : list) {
                    String code = item.getCode();
                    List<InfoTrack> sub = item.getResourcePage().getContent();
                    if ("topBanner".equalsIgnoreCase(code)) {//顶部 banner
                        // Each section is set to GONE when its resource list is empty and VISIBLE
                        // otherwise, so a refresh that empties a section hides it again.
                        mBanner.setVisibility(sub.isEmpty() ? View.GONE : View.VISIBLE);
                        mBannerView.setDatas(sub);
                    } else if ("recommend".equalsIgnoreCase(code)) {//专辑推荐
                        mRecommendId = item.getId();
                        mRecommend.setVisibility(sub.isEmpty() ? View.GONE : View.VISIBLE);
                        mRecommendTitle.setText(item.getName());
                        mRecommendAdapter.setInfo(sub);
                    } else if ("latest".equalsIgnoreCase(code)) {//专辑最新
                        mLatestId = item.getId();
                        mLatest.setVisibility(sub.isEmpty() ? View.GONE : View.VISIBLE);
                        mLatestTitle.setText(item.getName());
                        mLatestAdapter.setInfo(sub);
                    } else if ("middleBanner".equalsIgnoreCase(code)) {
                        mMiddle.setVisibility(sub.isEmpty() ? View.GONE : View.VISIBLE);
                        mMiddleAdapter.setInfo(sub);
                    } else if ("1column".equalsIgnoreCase(code)) {
                        mColumnTitle.setText(item.getName());
                        // When sub is empty only the view is hidden, so the adapter keeps the
                        // entries from the previous load.
                        if (sub.isEmpty()) {
                            mColumn.setVisibility(View.GONE);
                        } else {
                            List<InfoTrack> columnItems = new ArrayList<>();
                            // Flattens the nested resource list of every entry. For example, two
                            // entries holding 3 and 4 resources give 7 cells. If every nested list
                            // is empty, the section is hidden even though sub was not.
                            for (InfoTrack track : sub) columnItems.addAll(track.getResourceList());
                            mColumn.setVisibility(columnItems.isEmpty() ? View.GONE : View.VISIBLE);
                            mColumnAdapter.setInfo(columnItems);
                        }

                    } else if ("recommend_track_S".equalsIgnoreCase(code)) {//track推荐
                        mTrack.setVisibility(sub.isEmpty() ? View.GONE : View.VISIBLE);
                        mTrackTitle.setText(item.getName());
                        mTrackAdapter.setInfo(sub);
                    } else if ("playlist".equalsIgnoreCase(code)) {//歌单推荐
                        mPlaylistId = item.getId();
                        mPlaylist.setVisibility(sub.isEmpty() ? View.GONE : View.VISIBLE);
                        mPlaylistTitle.setText(item.getName());
                        mPlaylistAdapter.setInfo(sub);
                    } else if ("4column".equalsIgnoreCase(code)) {
                        mColumnArtistTitle.setText(item.getName());
                        if (sub.isEmpty()) {
                            mColumnArtist.setVisibility(View.GONE);
                        } else {
                            // Only the first entry's nested resource list is shown here, and any
                            // further entries are dropped.
                            sub = sub.get(0).getResourceList();
                            mColumnArtist.setVisibility(sub.isEmpty() ? View.GONE : View.VISIBLE);
                            mColumnArtistAdapter.setInfo(sub);
                        }
                    } else if ("2column".equalsIgnoreCase(code)) {
                        mColumnPeriodTitle.setText(item.getName());
                        if (sub.isEmpty()) {
                            mColumnPeriod.setVisibility(View.GONE);
                        } else {
                            // As with the 4column branch, only the first entry's nested list
                            // reaches the adapter.
                            sub = sub.get(0).getResourceList();
                            mColumnPeriod.setVisibility(sub.isEmpty() ? View.GONE : View.VISIBLE);
                            mColumnPeriodAdapter.setInfo(sub);
                        }
                    } else if ("free".equalsIgnoreCase(code)) {
                        // The "free" item only records its id in the static field and drives no
                        // view.
                        sonyFreeId = item.getId();
                    }
                }

                // The empty view depends only on whether the channel list itself is empty. A list
                // whose sections all end up hidden still leaves it invisible.
                mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                if (mProgress != null) mProgress.hideLayout();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // During a refresh the error message goes through failedShow and the current
                // content stays; on a first load the failure layout replaces it.
                if (isRefresh) failedShow(null, errorMessage);
                else mProgress.showFailed();
            }

            @Override
            public void onStart() {
                if (!isRefresh) mProgress.showProgress();
            }

            @Override
            public void onFinish() {
                // The swipe spinner is stopped only in refresh mode, because a first load never
                // started it.
                if (isRefresh) mSwipe.setRefreshing(false);
                // Tells the home listener that this channel request has finished, whatever its
                // outcome, when a listener is set.
                if (VitSonyHomeFragment.this.mListenerHome != null) mListenerHome.dataFinish();
            }
        });
    }

    private void getDataRanking() {
        AppMap map = new AppMap();
        // Asks for the first page of up to 100 entries, with the type parameter sent exactly as
        // given.
        map.put("pageNo", "0");
        map.put("pageSize", "100");
        map.put("type", "D");
        // No onStart or onFinish is overridden, so the ranking request never touches the progress
        // layout, the swipe spinner or the listener's dataFinish.
        callDataRanking = Http.getSonyInfo("resource/ranking", map, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody infoSonyBody) {
                List<InfoRankingItem> list = infoSonyBody.getRankingItem();
                // The adapter receives the list before the section's visibility is decided from
                // its size.
                mRankingAdapter.setInfoRanking(list);
                mRanking.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mRanking.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mSwipe = findViewById(R.id.vit_sony_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // A pull-to-refresh reruns both requests through initData. The spinner is already showing
        // then, which is how getData knows it is a refresh.
        mSwipe.setOnRefreshListener(this::initData);

        mBanner = findViewById(R.id.vit_sony_banner_layout);
        mBannerView = findViewById(R.id.vit_sony_banner);
        ViewGroup.LayoutParams layoutParams = mBannerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The banner is as wide as the screen minus ToolSize.getSize(24.0f).
        int bannerWidth = ToolSize.getScreenWidth() - ToolSize.getSize(24.0f);
        // keep the banner at a 750:258 aspect ratio
        layoutParams.height = new BigDecimal(bannerWidth).multiply(new BigDecimal(258)).divide(new BigDecimal(750),0,RoundingMode.HALF_UP).intValue();
        mBannerView.setLayoutParams(layoutParams);
        mBannerView.setIndicator(new CircleIndicator(mContext));
        // Starts with an empty list, and getData later replaces the items through setDatas.
        AdapterBanner adapterBanner = new AdapterBanner(new ArrayList<>());
        adapterBanner.setOnBannerListener((data, position) -> clickColumn(data));
        mBannerView.setAdapter(adapterBanner);

        mRecommend = findViewById(R.id.vit_sony_recommend);
        mRecommendTitle = findViewById(R.id.vit_sony_recommend_title);
        findViewById(R.id.vit_sony_recommend_btn).setOnClickListener(view -> {
            String title = mRecommendTitle.getText().toString();
            // Passes whatever id the last load stored, which is null if pressed before any
            // success.
            toFragment(VitSonyAlbumListFragment.newInstance(mRecommendId, SONY_TYPE_ALBUM.RECOMMEND), title);
        });
        RecyclerView recyclerView = findViewById(R.id.vit_sony_recommend_recycler);
        // Two rows that scroll horizontally, so items fill column by column.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false));
        mRecommendAdapter = new AdapterAlbum(true, (position, data) -> {
            String title = data.getName();
            toFragment(VitSonyTrackListFragment.newInstance(data.getId(), SONY_TYPE_TRACK.ALBUM), title);
        });
        recyclerView.setAdapter(mRecommendAdapter);

        mLatest = findViewById(R.id.vit_sony_latest);
        mLatestTitle = findViewById(R.id.vit_sony_latest_title);
        findViewById(R.id.vit_sony_latest_btn).setOnClickListener(view -> {
            String title = mLatestTitle.getText().toString();
            // Opens the album list with the id from the "latest" item and the same album type
            // constant as the recommend section.
            toFragment(VitSonyAlbumListFragment.newInstance(mLatestId, SONY_TYPE_ALBUM.RECOMMEND), title);
        });
        recyclerView = findViewById(R.id.vit_sony_latest_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false));
        mLatestAdapter = new AdapterAlbum(true, (position, data) -> {
            String title = data.getName();
            toFragment(VitSonyTrackListFragment.newInstance(data.getId(), SONY_TYPE_TRACK.ALBUM), title);
        });
        recyclerView.setAdapter(mLatestAdapter);

        mMiddle = findViewById(R.id.vit_sony_middle);
        recyclerView = findViewById(R.id.vit_sony_middle_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Middle banner items, like the top banner and all column sections, are routed by resource
        // type in clickColumn.
        mMiddleAdapter = new AdapterBannerMiddle((position, data) -> clickColumn(data));
        recyclerView.setAdapter(mMiddleAdapter);

        mColumn = findViewById(R.id.vit_sony_column);
        mColumnTitle = findViewById(R.id.vit_sony_column_title);
        recyclerView = findViewById(R.id.vit_sony_column_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false));
        mColumnAdapter = new AdapterColumn(true, (position, data) -> clickColumn(data));
        recyclerView.setAdapter(mColumnAdapter);

        mRanking = findViewById(R.id.vit_sony_ranking);
        findViewById(R.id.vit_sony_ranking_btn).setOnClickListener(view -> mListenerHome.switchFragment(3));
        recyclerView = findViewById(R.id.vit_sony_ranking_recycler);
        mRankingAdapter = new AdapterTrackRanking((position, data) -> {
            // The adapter builds the play request body from the tapped position and the track id,
            // and SonyPlayCallback handles the response.
            Http.postStreamInfo("track/play", mRankingAdapter.getPlayJson(position, data.getId()),
                    new VitSonyTrackBaseFragment.SonyPlayCallback());
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(mRankingAdapter);

        mTrack = findViewById(R.id.vit_sony_track);
        mTrackTitle = findViewById(R.id.vit_sony_track_title);
        recyclerView = findViewById(R.id.vit_sony_track_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, false));
        mTrackAdapter = new AdapterTrackRecommend((position, data) -> {
            // Unlike the ranking, the request body here is built from the track id alone.
            Http.postStreamInfo("track/play", mTrackAdapter.getPlayJson(data.getId()),
                    new VitSonyTrackBaseFragment.SonyPlayCallback());
        });
        recyclerView.setAdapter(mTrackAdapter);

        mPlaylist = findViewById(R.id.vit_sony_playlist);
        mPlaylistTitle = findViewById(R.id.vit_sony_playlist_title);
        findViewById(R.id.vit_sony_playlist_btn).setOnClickListener(view -> {
            String title = mPlaylistTitle.getText().toString();
            toFragment(VitSonyPlaylistListFragment.newInstance(mPlaylistId, SONY_TYPE_PLAYLIST.RECOMMEND), title);
        });
        recyclerView = findViewById(R.id.vit_sony_playlist_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mPlaylistAdapter = new AdapterPlaylistList(true, (position, data) -> {
            String title = data.getTitle();
            toFragment(VitSonyTrackListFragment.newInstance(data.getId(), SONY_TYPE_TRACK.PLAYLIST), title);
        });
        recyclerView.setAdapter(mPlaylistAdapter);

        // The two vertical grids below use two columns in portrait and three in landscape. The
        // value is read once here, so it is fixed for the life of this view.
        int num = 2;
        if (Tool.isLandscape(mContext)) num = 3;

        mColumnArtist = findViewById(R.id.vit_sony_column_artist);
        mColumnArtistTitle = findViewById(R.id.vit_sony_column_artist_title);
        recyclerView = findViewById(R.id.vit_sony_column_artist_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, num));
        mColumnArtistAdapter = new AdapterColumn(false, (position, data) -> clickColumn(data));
        recyclerView.setAdapter(mColumnArtistAdapter);

        mColumnPeriod = findViewById(R.id.vit_sony_column_period);
        mColumnPeriodTitle = findViewById(R.id.vit_sony_column_period_title);
        recyclerView = findViewById(R.id.vit_sony_column_period_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, num));
        mColumnPeriodAdapter = new AdapterColumn(false, (position, data) -> clickColumn(data));
        recyclerView.setAdapter(mColumnPeriodAdapter);
    }

    /**
     * Opens a track list using the item's resourceId, not its id, for playlist and album types,
     * matched without regard to case. Any other type, including null, opens the resource URL in a
     * web view.
     */
    private void clickColumn(InfoTrack data) {
        String type = data.getResourceType();
        if ("playlist".equalsIgnoreCase(type)) {
            toFragment(VitSonyTrackListFragment.newInstance(data.getResourceId(), SONY_TYPE_TRACK.PLAYLIST), data.getName());
        } else if ("album".equalsIgnoreCase(type)) {
            toFragment(VitSonyTrackListFragment.newInstance(data.getResourceId(), SONY_TYPE_TRACK.ALBUM), data.getName());
        } else toWeb(data.getResourceUrl());
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_home;
    }


    @Override
    public void nowTrackChange(String trackId) {
        // Forwards the current track id to the two track adapters, the only sections that start
        // playback; the album, playlist and column sections do not get it.
        mRankingAdapter.setPlayId(trackId);
        mTrackAdapter.setPlayId(trackId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both outstanding requests when the fragment is destroyed. Any exception is
        // swallowed so that teardown goes on after super.onDestroy has already run.
        try {
            if (callData != null) callData.cancel();
            if (callDataRanking != null) callDataRanking.cancel();
        } catch (Exception ignored) {
        }
    }
}
