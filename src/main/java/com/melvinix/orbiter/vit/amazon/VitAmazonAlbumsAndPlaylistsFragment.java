/*
 * Shows one Amazon browse listing (albums, playlists, artists or moods) as a three-column grid
 * with pull-to-refresh and paged load-more. It works in two ways. It can fetch its own data from a
 * mode id or a parcelled item, or it can sit with no mode id and receive its first page through
 * setNextUrl from a parent screen. getData builds the request from mModeId, infoMessage and
 * mNextUrl. setSuccessData filters the results, fills the adapter and then quietly prefetches the
 * next page into nextData. The next user load-more uses that stored page instead of making a new
 * request.
 */
package com.melvinix.orbiter.vit.amazon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonAlbum;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonArtist;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonMood;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonParent;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterAmazonPlaylist;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AmazonCallback;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;

import java.util.ArrayList;
import java.util.List;

/**
 * The mode id and the item type chosen in onCreate decide the request, the adapter class and the
 * empty-state text, so both must be set before initView runs.
 */
public class VitAmazonAlbumsAndPlaylistsFragment extends VitAmazonBaseFragment {
    /**
     * Argument keys: either the parcelled item alone, or a mode id plus an optional type ordinal.
     */
    private static final String ARG_MODE_INFO = "arg_mode_info";
    private static final String ARG_MODE_NAME = "arg_mode_name";
    private static final String ARG_MODE_TYPE = "arg_mode_type";

    /**
     * Either a request key such as "my_albums", the "-2"/"-3" mood and genre selectors, the
     * parcelled item's URL, or empty when a parent feeds the data.
     */
    private String mModeId;
    protected EnumTidalTrackType mParamType;

    private TextView mEmpty;
    private AdapterAmazonParent mAdapter;

    @Override
    protected String getBackStackKey() {
        return "VitAmazonAlbumsAndPlaylistsFragment";
    }

    public static VitAmazonAlbumsAndPlaylistsFragment newInstance(InfoAmazonItem agInfoMessage) {
        VitAmazonAlbumsAndPlaylistsFragment fragment = new VitAmazonAlbumsAndPlaylistsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODE_INFO, agInfoMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The type is stored as its ordinal and rebuilt in onCreate with values()[ordinal], so
     * reordering the enum constants changes what saved arguments mean.
     */
    public static VitAmazonAlbumsAndPlaylistsFragment newInstance(String agModeId, EnumTidalTrackType agParamType) {
        VitAmazonAlbumsAndPlaylistsFragment fragment = new VitAmazonAlbumsAndPlaylistsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODE_NAME, agModeId);
        // When the type is null nothing is stored, and getInt in onCreate then returns 0, which
        // picks the first enum constant.
        if (agParamType != null) {
            args.putInt(ARG_MODE_TYPE, agParamType.ordinal());
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches to another mode and reloads from scratch; pull-to-refresh is turned off for this
     * mode.
     */
    public void setVitModeId(String agModeId) {
        mModeId = agModeId;
        mRefresh.setEnableRefresh(false);
        initData();
    }

    /**
     * Entry point for a parent that already fetched the first page; it uses mEmpty, mAdapter and
     * mRefresh, so it can only be called after initView. Storing both URLs here lets a later
     * load-more in getData continue from this page.
     */
    public void setNextUrl(@NonNull String agCurrentUrl, String agNextUrl, @NonNull List<InfoAmazonItem> agAlbums) {
        mCurrentUrl = agCurrentUrl;
        mNextUrl = agNextUrl;
        mRefresh.setEnableRefresh(false);

        mEmpty.setVisibility(agAlbums.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setData(agAlbums);
        // An empty or null next URL marks the last page, so load-more is closed off at once.
        if (TextUtils.isEmpty(agNextUrl)) {
            mRefresh.finishRefreshWithNoMoreData();
        } else {
            mRefresh.finishRefresh();
            mRefresh.setNoMoreData(false);
        }

        mProgress.hideLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A parcelled item takes priority; its URL becomes the mode id and it supplies its own
        // type.
        Bundle args = getArguments();
        if (args != null) {
            infoMessage = args.getParcelable(ARG_MODE_INFO);
            if (infoMessage != null) {
                mModeId = infoMessage.getUrl();
                mParamType = infoMessage.getVitType();
            } else {
                mModeId = args.getString(ARG_MODE_NAME);
                // "-2" and "-3" both show mood-style cells; setSuccessData later picks a different
                // sub-list for each.
                if ("-2".equals(mModeId)) {
                    mParamType = EnumTidalTrackType.MOOD;
                } else if ("-3".equals(mModeId)) {
                    mParamType = EnumTidalTrackType.MOOD;
                } else {
                    int agTypeValue = args.getInt(ARG_MODE_TYPE);
                    mParamType = EnumTidalTrackType.values()[agTypeValue];
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_amazon), true);
        }
    }

    /**
     * Clears paging and prefetch state, so the following request counts as a first page and not as
     * load-more.
     */
    @Override
    protected void initData() {
        mNextUrl = null;
        nextData = null;
        isLoadMoreAuto = false;
        // With no mode id this fragment never requests data itself and waits for setNextUrl.
        if (TextUtils.isEmpty(mModeId)) {
            return;
        }
        getData();
    }

    private void getData() {
        // Only one request is live at a time; starting a new one, including a user load-more,
        // cancels a prefetch still in flight.
        if (null != mCallData) {
            mCallData.cancel();
        }

        final boolean isRefresh = mRefresh.isRefreshing();
        // A non-empty next URL turns any call into a load-more, which is why initData clears it
        // first.
        final boolean isLoadMore = !TextUtils.isEmpty(mNextUrl);

        AppMapAmazonDrm params = new AppMapAmazonDrm();
        params.putRefresh(isRefresh);
        params.setVitType(mParamType);

        if (isLoadMore) {
            // A prefetched page is shown at once, and setSuccessData then starts prefetching the
            // page after it.
            if (null != nextData) {
                setSuccessData(nextData, true);
                nextData = null;
                return;
            }

            // Paging always goes through the browse endpoint with the page's own current URL plus
            // the next URI.
            params.setParam("python/amazon_device/browse");
            params.put("current_url", this.mCurrentUrl);
            params.put("uri", this.mNextUrl);
        } else {
            // First page for a parcelled item: browse that item's URL.
            if (null != infoMessage) {
                params.setParam("python/amazon_device/browse");
                params.put("current_url", infoMessage.getCurrentUrl());
                params.put("uri", infoMessage.getUrl());
            } else if (!"-2".equals(mModeId)
                                    && !"-3".equals(mModeId)) {
                // A plain mode id is sent as the management key as it is.
                params.put("amazon_manage", mModeId);
            } else {
                // Both mood and genre selectors load the full playlist response; the wanted
                // sub-list is pulled out of it in setSuccessData.
                params.put("amazon_manage", "all_playlist");
            }
        }

        mCallData = Http.getAmazonInfoDrm(params, new AmazonCallback() {
            @Override
            public void onStart() {
                // Only the first, non-pull load shows the full-screen progress; refreshes and
                // paging keep the list visible.
                if (!isLoadMore) {
                    if (!isRefresh) {
                        mProgress.showProgress();
                    }
                }
            }

            @Override
            public void onSuccess(@NonNull JsonAmazon agInfo) {
                // The flag is read when the reply arrives, not when the request starts, so a
                // background prefetch only stores its page and leaves the list untouched.
                if (isLoadMoreAuto) {
                    nextData = agInfo;
                } else {
                    setSuccessData(agInfo, isLoadMore);
                    if (!isRefresh) {
                        mProgress.hideLayout();
                    }
                }
            }

            @Override
            public void onError(int agCode, String agMessage) {
                // Paging errors just end the load-more spinner, a pull refresh reports through
                // failedShow, and a first load shows the failure layout with its retry button.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else {
                    if (isRefresh) {
                        failedShow(null, agMessage);
                    } else {
                        mProgress.showFailedAmazon(agCode, agMessage);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isRefresh) {
                    mRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Applies one response: it stores the paging URLs, narrows the result list for the embedded
     * and mood/genre modes, then either replaces or appends adapter data and updates the refresh
     * footer.
     */
    private void setSuccessData(JsonAmazon agInfo, boolean isLoadMore) {
        mCurrentUrl = agInfo.getCurrentUrl();
        mNextUrl = agInfo.getNextPage();

        ArrayList<InfoAmazonItem> resultList = agInfo.getResultList();
        // Embedded mode drops every item before the first one whose key starts with "album". For
        // keys [label_0_desc, album_0, album_1] the list becomes [album_0, album_1]; with no such
        // key it becomes empty.
        if (TextUtils.isEmpty(mModeId)) {
            ArrayList<InfoAmazonItem> albumList = new ArrayList<>();
            int listSize = resultList.size();
            for (int i = 0; i < listSize; i++) {
                InfoAmazonItem album = resultList.get(i);
                if (album.getResultKey().startsWith("album")) {
                    albumList.addAll(resultList.subList(i, listSize));
                    break;
                }
            }
            resultList = albumList;
        } else if ("-2".equals(mModeId)
                || "-3".equals(mModeId)) {
            // Mood and genre lists are a single page, so paging is switched off here and
            // isLastPage below is true.
            mNextUrl = "";
            // "-2" takes the refine_moods_and_activities sub-list and "-3" takes refine_genres. If
            // neither key is present, the top-level result list is kept.
            ArrayList<JsonAmazon> jsonList = agInfo.getOtherJsonList();
            if (jsonList != null) {
                for (JsonAmazon json : jsonList) {
                    if ("refine_moods_and_activities".equalsIgnoreCase(json.getResultKey())) {
                        if ("-2".equals(mModeId)) {
                            resultList = json.getResultList();
                        }
                    } else if ("refine_genres".equalsIgnoreCase(json.getResultKey())) {
                        if ("-3".equals(mModeId)) {
                            resultList = json.getResultList();
                        }
                    }
                }
            }
        }

        final boolean isLastPage = TextUtils.isEmpty(mNextUrl);
        if (isLoadMore) {
            mAdapter.addData(resultList);
        } else {
            mEmpty.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
            // Each mood item is tagged with the mode it came from before it is handed to the
            // adapter.
            if (EnumTidalTrackType.MOOD == mParamType) {
                for (InfoAmazonItem item : resultList) {
                    item.setVitModeId(mModeId);
                }
            }
            mAdapter.setData(resultList);
        }

        // The footer state must follow the kind of request: finishing a refresh while loading
        // more, or the other way round, would leave a spinner running.
        if (isLastPage) {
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

            // Prefetch the next page in the background
            isLoadMoreAuto = true;
            // Here mNextUrl is non-empty, so this getData call takes the load-more path and its
            // reply is stored in nextData and not shown.
            nextData = null;
            getData();
        }
    }

    @Override
    protected void initView() {
        // An empty mode id means this list is embedded in another screen, which has its own
        // header.
        if (TextUtils.isEmpty(mModeId)) {
            View view = findViewById(R.id.vit_airable_title_layout);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_amazon_navigation);
        // Retry restarts from the first page.
        mProgress.setFailedBtnClickListener(agV -> initData());

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        // A user pull or load-more clears the prefetch flag so that its reply is shown and not
        // just stored.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            isLoadMoreAuto = false;
            initData();
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            isLoadMoreAuto = false;
            getData();
        });

        mEmpty = findViewById(R.id.vit_tidal_empty);
        int emptyResId;
        // Known mode ids get their own empty text. Other lists fall back by type, and any other
        // type, mood included, uses the playlist text.
        if (TextUtils.equals(mModeId, "playlist_for_you")) {
            emptyResId = R.string.vit_amazon_empty_recommended_playlist;
        } else if (TextUtils.equals(mModeId, "album_for_you")) {
            emptyResId = R.string.vit_amazon_empty_recommended_album;
        } else if (TextUtils.equals(mModeId, "track_for_you")) {
            emptyResId = R.string.vit_amazon_empty_recommended_track;
        } else if (TextUtils.equals(mModeId, "recently_played")) {
            emptyResId = R.string.vit_amazon_empty_recently_played;
        } else if (TextUtils.equals(mModeId, "my_playlists")) {
            emptyResId = R.string.vit_amazon_empty_my_playlist;
        } else if (TextUtils.equals(mModeId, "my_albums")) {
            emptyResId = R.string.vit_amazon_empty_my_album;
        } else if (TextUtils.equals(mModeId, "my_artists")) {
            emptyResId = R.string.vit_amazon_empty_my_artist;
        } else if (TextUtils.equals(mModeId, "my_tracks")) {
            emptyResId = R.string.vit_amazon_empty_my_track;
        } else if (EnumTidalTrackType.ALBUM == mParamType) {
            emptyResId = R.string.vit_hra_list_empty_album;
        } else if (EnumTidalTrackType.ARTIST == mParamType) {
            emptyResId = R.string.vit_hra_list_empty_artist;
        } else {
            emptyResId = R.string.vit_hra_list_empty_playlist;
        }
        mEmpty.setText(emptyResId);

        // PLAYLIST, ARTIST and ALBUM get their own adapters; every other type, mood included, uses
        // the mood adapter.
        if (EnumTidalTrackType.PLAYLIST == mParamType) {
            mAdapter = new AdapterAmazonPlaylist(false, mAdapterListener);
        } else if (EnumTidalTrackType.ARTIST == mParamType) {
            mAdapter = new AdapterAmazonArtist(false, mAdapterListener);
        } else if (EnumTidalTrackType.ALBUM == mParamType) {
            mAdapter = new AdapterAmazonAlbum(false, mAdapterListener);
        } else {
            mAdapter = new AdapterAmazonMood(false, mAdapterListener);
        }

        RecyclerView mRecycler = findViewById(R.id.vit_tidal_recycler);
        mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_amazon_playlist;
    }
}
