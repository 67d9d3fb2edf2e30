/*
 * Shows the home tab as a list of sections, loaded in two stages. getData requests the "home"
 * index, keeps entries whose url ends in a known kind, hands them to AdapterTidalHome and forwards
 * each stage of that request to the optional listener. Section contents are then fetched a row at
 * a time through toCallData: the first three rows at once, the rest as scrolling brings them into
 * view, and a row is skipped once its home-can-load flag is cleared. Every request goes into
 * mCallList so the next getData can cancel it. The refresh state read at the start of a load
 * decides whether progress and errors use the full-page layout or the pull-to-refresh header.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalHome;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Description 首页的HOME页面
 */
public class VitTidalHomeHomeFragment extends VitTidalHomeBaseFragment {
    /**
     * Holds one row per section; its scroll events drive the per-row loads in toCallData(int).
     */
    private RecyclerView mRecycler;
    /**
     * Shown only when the last index load kept no sections.
     */
    private TextView mEmpty;

    /**
     * The listener is optional, and every callback checks it for null. It receives the index
     * request's start, success, error and finish before this page reacts to them.
     */
    public VitTidalHomeHomeFragment(TidalCallback<InfoAirableItem> listenerCall) {
        mListenerCall = listenerCall;
    }

    /**
     * Used when the system recreates the fragment; no listener is attached.
     */
    public VitTidalHomeHomeFragment() {
        this(null);
    }

    /**
     * Stores pageIndex under "arg_index" in the arguments and attaches no listener.
     */
    public static VitTidalHomeHomeFragment newInstance(int pageIndex) {
        VitTidalHomeHomeFragment fragment = new VitTidalHomeHomeFragment(null);
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the one-argument form, but passes listenerCall on to the constructor.
     */
    public static VitTidalHomeHomeFragment newInstance(int pageIndex, TidalCallback<InfoAirableItem> listenerCall) {
        VitTidalHomeHomeFragment fragment = new VitTidalHomeHomeFragment(listenerCall);
        Bundle bundle = new Bundle();
        bundle.putInt("arg_index", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_genre;
    }

    /**
     * Reloads the index only for the selected page; getData cancels what is in flight first, so
     * repeated login changes do not pile up requests.
     */
    @Override
    protected void loginChangeReceiver() {
        // 当前选中页
        if (pageIndex == pageSelect) {
            getData();
        }
    }

    /**
     * mCallData is set by the first getData and is not cleared in this class. After one load, such
     * as the one initView starts, selecting the page again does not reload.
     */
    @Override
    public void pageSelected(int position) {
        pageSelect = position;
        // 当前选中页且尚未请求过
        if (pageIndex == pageSelect && mCallData == null) {
            getData();
        }
    }

    /**
     * 刷新首页的数据
     */
    private void getData() {
        // Cancels the earlier index request and every section request before starting over.
        // Clearing mCallList leaves it holding only this load's calls.
        if (mCallData != null) {
            mCallData.cancel();
        }

        for (Call<String> call : mCallList) {
            call.cancel();
        }
        mCallList.clear();

        // Read once and captured by every callback below. While the header is refreshing, the
        // full-page progress stays hidden and a failure goes to failedShow; otherwise mProgress
        // shows both.
        boolean isRefresh = mRefresh.isRefreshing();
        AppMapTidal mapTidal = new AppMapTidal();
        mapTidal.put(TIDAL_MANAGE, "home");
        mapTidal.putRefresh(isRefresh);
        mCallData = Http.getTidalInfo(mapTidal, new TidalCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem item) {
                // The listener sees the whole response before the filter below drops any entry.
                if (mListenerCall != null) {
                    mListenerCall.onSuccess(item);
                }

                // Keeps only entries that have a url and end in one of five known kinds. For
                // example, [playlists, no url, videos, albums] gives 2 sections, and sectionCount
                // equals itemList.size().
                List<InfoAirableItem> entries = item.getEntries();
                ArrayList<InfoAirableItem> itemList = new ArrayList<>();
                int sectionCount = 0;
                for (InfoAirableItem itemChild : entries) {
                    String url = itemChild.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }

                    if (itemChild.isContainsEndsWith("playlists")) {
                        itemChild.setVitTidalType(EnumTidalTrackType.PLAYLIST);
                    } else if (itemChild.isContainsEndsWith("albums")) {
                        itemChild.setVitTidalType(EnumTidalTrackType.ALBUM);
                    } else if (itemChild.isContainsEndsWith("tracks")) {
                        itemChild.setVitTidalType(EnumTidalTrackType.TRACK_HEAD);
                    } else if (itemChild.isContainsEndsWith("artists")) {
                        itemChild.setVitTidalType(EnumTidalTrackType.ARTIST);
                    } else if (itemChild.isContainsEndsWith("mixes")) {
                        itemChild.setVitTidalType(EnumTidalTrackType.MIXES);
                    } else {
                        continue;
                    }

                    sectionCount++;
                    itemChild.setVitModeId(url);
                    itemList.add(itemChild);
                }

                // The empty view appears when no entry survives the filter, for example when every
                // url is empty.
                mEmpty.setVisibility(sectionCount == 0 ? View.VISIBLE : View.GONE);

                // The adapter is created on the first success and reused afterwards, so
                // mAdapterListener is bound once.
                if (mAdapterHome == null) {
                    mAdapterHome = new AdapterTidalHome(itemList, mAdapterListener);
                    mRecycler.setAdapter(mAdapterHome);
                } else {
                    mAdapterHome.setData(itemList);
                }

                // Starts the first three rows without waiting for a scroll. Rows that are missing
                // or already started are skipped inside toCallData(int).
                toCallData(0);
                toCallData(1);
                toCallData(2);

                // A pull-to-refresh never showed the full-page layout. Only a first load or a
                // retry from the failed button hides it.
                if (!isRefresh) {
                    mProgress.hideLayout();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (mListenerCall != null) {
                    mListenerCall.onError(code, msg);
                }

                if (isRefresh) {
                    VitTidalHomeHomeFragment.this.failedShow(null, msg);
                } else {
                    mProgress.showFailedAmazon(code, msg);
                }
            }

            @Override
            public void onStart() {
                if (mListenerCall != null) {
                    mListenerCall.onStart();
                }

                if (!isRefresh) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                if (mListenerCall != null) {
                    mListenerCall.onFinish();
                }

                // Only a load started from the header ends the header refresh.
                if (isRefresh) {
                    mRefresh.finishRefresh();
                }
            }

        });
        // Tracked with the section calls, so the next getData cancels it in its loop as well.
        mCallList.add(mCallData);
    }

    /**
     * Starts a row's section request at most once, because the flag is cleared before the request
     * and later scroll events over the same row skip it. For example, if rows 0 to 2 were already
     * started and rows 1 to 3 become visible, only row 3 can still issue a request.
     */
    protected void toCallData(int position) {
        // Scroll events can arrive before the first index response has created the adapter.
        if (mAdapterHome == null) {
            return;
        }

        InfoAirableItem item = mAdapterHome.getData(position);
        if (item == null || !item.isHomeCanLoad()) {
            return;
        }

        item.setHomeCanLoad(false);
        toCallData(position, item.getVitModeId(), item.getVitTidalType());
    }

    /**
     * Section contents come from the "common" manager, using the url saved earlier by
     * setVitModeId. The refresh flag follows the header state at the moment the row is requested,
     * not the state of the index load.
     */
    @Override
    protected void toCallData(int position, String url, EnumTidalTrackType typeTidal) {
        AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, "common");
        map.put("url", url);
        map.putRefresh(mRefresh.isRefreshing());
        mCallList.add(Http.getTidalInfo(map, new HomeInfoCallback(position, url, typeTidal)));
    }

    @Override
    protected void toCallData(int position, InfoAirableItem item, EnumTidalTrackType typeTidal) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The back-stack entry takes the HOME title, whatever pageIndex holds.
        EnumTidalHomeType homeType = EnumTidalHomeType.HOME;
        mPathList.add(new InfoBackStack(getString(homeType.getTitle()), "VitTidalFragment"));

        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_login);
        // Both the failed button and pull-to-refresh rerun getData. A button retry is not a
        // refresh, so it uses the full-page progress.
        mProgress.setFailedBtnClickListener(v -> getData());

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> getData());
        mRefresh.setEnableLoadMore(false);

        mEmpty = findViewById(R.id.vit_tidal_empty);
        mEmpty.setText(R.string.vit_tunein_empty);

        mRecycler = findViewById(R.id.vit_tidal_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step offers every visible row, first to last inclusive, to
                // toCallData(int), which ignores rows already started.
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                for (int i = firstItem; i <= lastItem; i++) {
                    toCallData(i);
                }
            }
        });

        // Loads as soon as the view is built, without waiting for pageSelected.
        getData();
    }
}
