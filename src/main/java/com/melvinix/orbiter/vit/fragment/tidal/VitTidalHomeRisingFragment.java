/*
 * Shows the Rising tab as five fixed rows: two playlist rows, then albums, artists and tracks.
 * getData first requests the "rising_tidal" index, assigns its entries to rows by the kind their
 * url ends in, and starts one "common" request for each filled row. Each row left unfilled gets a
 * new InfoAirableItem(-10086). The header refresh state read at the start of a load decides
 * whether progress and errors use the full-page layout or the header. callList holds every request
 * so the next load or onDestroy can cancel it.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Description Rising
 */
public class VitTidalHomeRisingFragment extends VitTidalHomeBaseFragment {
    /**
     * The index request; once non-null after the first load, it stops pageSelected from loading
     * again.
     */
    private Call<String> callData;
    private final List<Call<String>> callList = new ArrayList<>();
    private TextView mEmpty;

    public static VitTidalHomeRisingFragment newInstance(int pageIndex) {
        VitTidalHomeRisingFragment fragment = new VitTidalHomeRisingFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_genre;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        EnumTidalHomeType homeType = EnumTidalHomeType.RISING;
        mPathList.add(new InfoBackStack(getString(homeType.getTitle()), "VitTidalFragment"));

        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        mProgress.setFailedBtnClickListener(v -> getData());

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> getData());
        mRefresh.setEnableLoadMore(false);

        mEmpty = findViewById(R.id.vit_tidal_empty);
        mEmpty.setText(R.string.vit_tunein_empty);

        // The adapter is built for the RISING ordinal rather than pageIndex. No load starts here;
        // the first waits for pageSelected or a login change.
        initAdapter(homeType.ordinal());

        RecyclerView recycler = findViewById(R.id.vit_tidal_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapterHome);
    }

    @Override
    protected void loginChangeReceiver() {
        // 当前选中页
        if (pageIndex == pageSelect) {
            getData();
        }
    }

    @Override
    public void pageSelected(int position) {
        pageSelect = position;
        // 当前选中页且尚未请求过
        if (pageIndex == pageSelect && callData == null) {
            getData();
        }
    }

    /**
     * Rising 5个分类的数据
     */
    private void getData() {
        // Cancels the index request and every row request, then clears callList so it holds only
        // this load's calls.
        if (callData != null) {
            callData.cancel();
        }

        for (Call<String> call : callList) {
            call.cancel();
        }

        callList.clear();

        // Captured by all four callbacks below. While the header is refreshing, the full-page
        // progress is left alone and failures go to failedShow.
        boolean isRefresh = mRefresh.isRefreshing();
        AppMapTidal mapTidal = new AppMapTidal();
        mapTidal.put(TIDAL_MANAGE, "rising_tidal");
        mapTidal.putRefresh(isRefresh);
        callData = Http.getTidalInfo(mapTidal, new TidalCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem item) {
                // Each slot takes only the first entry that matches it, and a second playlists
                // entry goes to row 1. For example, [playlists A, albums B, playlists C, albums D,
                // mixes E] puts A in row 0, B in row 2 and C in row 1, drops D and E, and gives
                // sectionCount 3.
                int sectionCount = 0;
                InfoAirableItem playlist1 = null;
                InfoAirableItem playlist2 = null;
                InfoAirableItem albums = null;
                InfoAirableItem artist = null;
                InfoAirableItem track = null;
                List<InfoAirableItem> entries = item.getEntries();
                for (InfoAirableItem itemChild : entries) {
                    String url = itemChild.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }

                    if (playlist1 == null && itemChild.isContainsEndsWith("playlists")) {
                        sectionCount++;
                        playlist1 = itemChild;
                        // Row requests start during the scan, before the rows left unfilled are
                        // set below.
                        toCallData(0, itemChild, EnumTidalTrackType.PLAYLIST);
                    } else if (playlist2 == null && itemChild.isContainsEndsWith("playlists")) {
                        sectionCount++;
                        playlist2 = itemChild;
                        toCallData(1, itemChild, EnumTidalTrackType.PLAYLIST);
                    } else if (albums == null && itemChild.isContainsEndsWith("albums")) {
                        sectionCount++;
                        albums = itemChild;
                        toCallData(2, itemChild, EnumTidalTrackType.ALBUM);
                    } else if (artist == null && itemChild.isContainsEndsWith("artists")) {
                        sectionCount++;
                        artist = itemChild;
                        toCallData(3, itemChild, EnumTidalTrackType.ARTIST);
                    } else if (track == null && itemChild.isContainsEndsWith("tracks")) {
                        sectionCount++;
                        track = itemChild;
                        toCallData(4, itemChild, EnumTidalTrackType.TRACK_HEAD);
                    }
                }

                // sectionCount counts filled slots, from 0 to 5.
                mEmpty.setVisibility(sectionCount == 0 ? View.VISIBLE : View.GONE);

                // mAdapterHome is used without a null check, so it must exist before a response
                // arrives. Each unfilled row gets a new InfoAirableItem(-10086); in the example
                // above, rows 3 and 4 get one.
                if (playlist1 == null) {
                    mAdapterHome.setData(0, new InfoAirableItem(-10086));
                }
                if (playlist2 == null) {
                    mAdapterHome.setData(1, new InfoAirableItem(-10086));
                }
                if (albums == null) {
                    mAdapterHome.setData(2, new InfoAirableItem(-10086));
                }
                if (artist == null) {
                    mAdapterHome.setData(3, new InfoAirableItem(-10086));
                }
                if (track == null) {
                    mAdapterHome.setData(4, new InfoAirableItem(-10086));
                }

                // A pull-to-refresh never showed the full-page layout, so only other loads hide
                // it.
                if (!isRefresh) {
                    mProgress.hideLayout();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Unlike the home page, no listener is told; errors only update this page.
                if (isRefresh) {
                    VitTidalHomeRisingFragment.this.failedShow(null, msg);
                } else {
                    mProgress.showFailedAmazon(code, msg);
                }
            }

            @Override
            public void onStart() {
                if (!isRefresh) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                // Only a load started from the header ends the header refresh.
                if (isRefresh) {
                    mRefresh.finishRefresh();
                }
            }

        });

        // Tracked with the row calls, so the next getData or onDestroy cancels it too.
        callList.add(callData);
    }

    @Override
    protected void toCallData(int position, String tidalType, EnumTidalTrackType typeTidal) {
        AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, "common");
        map.put("url", tidalType);
        map.putRefresh(mRefresh.isRefreshing());
        callList.add(Http.getTidalInfo(map, new HomeInfoCallback(position, tidalType, typeTidal)));
    }

    @Override
    protected void toCallData(int position, InfoAirableItem item, EnumTidalTrackType typeTidal) {
        AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, "common");
        map.put("url", item.getUrl());
        map.putRefresh(mRefresh.isRefreshing());
        callList.add(Http.getTidalInfo(map, new HomeInfoCallback(position, item, typeTidal)));
    }

    @Override
    public void onDestroy() {
        // Cancels every call of the current load when the fragment is destroyed; exceptions from
        // cancelling are ignored.
        super.onDestroy();
        try {
            for (Call<String> call : callList) {
                call.cancel();
            }
        } catch (Exception ignore) {
        }
    }
}
