/*
 * Shows one tab of search results for a single search category, given by an enum ordinal in the
 * arguments. The keyword arrives through pageSelected(String): a new keyword resets the page
 * counter, starts a fetch, and rebuilds the back-stack path with the keyword. getData sends the
 * keyword and the lowercase category name to the search endpoint, then appends to or replaces the
 * adapter contents with the same paging rules as the playlist grid. Tapping an album or playlist
 * opens its track list, and tapping an artist opens the album list. Tapping a track asks the
 * server to add it to play and, only on success, inserts a stream URL for it into the player
 * queue.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.sony.adapter.AdapterSearch;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoTrack;
import com.melvinix.orbiter.vit.sony.info.JsonPlay;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_ALBUM;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_SEARCH;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.sony.listener.ListenerAdapterItemClick;

import java.util.List;

public class VitSonySearchChildFragment extends VitSonyTrackBaseFragment {

    /**
     * Holds the ordinal of the search category, which onCreate maps back through values().
     */
    private final static String ARG_INDEX = "ARG_INDEX";

    private SONY_TYPE_SEARCH mType;

    private AdapterSearch mAdapterSearch;

    private RefreshLayout mRefresh;

    private String mSearchStr;

    /**
     * This is set by pageSelected() so that selecting the tab fetches at most once.
     */
    private boolean isCall;

    public static VitSonySearchChildFragment newInstance(SONY_TYPE_SEARCH type) {
        VitSonySearchChildFragment searchChildFragment = new VitSonySearchChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, type.ordinal());
        searchChildFragment.setArguments(args);
        return searchChildFragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_search_child;
    }

    @Override
    protected void initView() {
        mProgress = inflate.findViewById(R.id.vit_sony_progress);
        mProgress.setImageResource(R.mipmap.vit_sony_icon_login);
        mProgress.setFailedBtnClickListener(failedView -> refreshData());
        mRefresh = findViewById(R.id.vit_sony_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> refreshData());
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData());
        mEmpty = inflate.findViewById(R.id.vit_sony_empty);
        RecyclerView recyclerView = inflate.findViewById(R.id.vit_sony_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // mType is passed to the adapter here, so onCreate must already have set it from the
        // arguments.
        mAdapterSearch = new AdapterSearch(mType, new ListenerAdapterItemClick() {
            @Override
            public void menuClick(int position, InfoTrack info) {
                showMenuTrack(position, info);
            }

            @Override
            public void itemClick(int position, InfoTrack info) {
                if (mType == SONY_TYPE_SEARCH.ALBUM) {
                    toFragment(VitSonyTrackListFragment.newInstance(info.getId(), SONY_TYPE_TRACK.ALBUM), info.getName());
                } else if (mType == SONY_TYPE_SEARCH.PLAYLIST) {
                    toFragment(VitSonyTrackListFragment.newInstance(info.getId(), SONY_TYPE_TRACK.PLAYLIST), info.getTitle());
                } else if (mType == SONY_TYPE_SEARCH.ARTIST) {
                    // An artist is opened by its name, not its id.
                    toFragment(VitSonyAlbumListFragment.newInstance(info.getName(), SONY_TYPE_ALBUM.ARTIST), info.getName());
                } else {
                    // A track is first registered with the server. The stream URL, built from the
                    // track id, is inserted into the queue only from the success callback.
                    Http.postStreamInfo("track/addtoplay", new JsonPlay(info), new SonyPlayCallback() {
                        @Override
                        public void onSuccess(InfoSonyBody body) {
                            MPDQueryHandler.playSongInsert("http://online.stream.example/sonyselect?track_id=" + info.getId());
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(mAdapterSearch);
    }


    @Override
    protected void initData() {
    }


    @Override
    protected String getBackStackKey() {
        return null;
    }

    private void getData() {
        if (callData != null) {
            callData.cancel();
        }
        boolean isLoadMore = mPageNo != 0;

        // The category is captured so that the response is read with the same category the request
        // used.
        SONY_TYPE_SEARCH type = mType;
        AppMap map = new AppMap();
        map.put("pageNo", mPageNo);
        map.put("pageSize", mPageSize);
        map.put("keyword", mSearchStr);
        // The enum name is lowercased for the request, so ALBUM is sent as "album".
        map.put("type", type.name().toLowerCase());

        callData = Http.getSonyInfo("search/content", map, new SonyCallback() {

            @Override
            public void onStart() {
                if (!isLoadMore && !mRefresh.isRefreshing() && mAdapterSearch.getItemCount() <= 0) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onSuccess(InfoSonyBody body) {
                mPageNo++;
                // Results are read from the section of the body that matches the requested
                // category.
                List<InfoTrack> list = body.getSearchInfo(type).getContent();
                if (isLoadMore) {
                    mAdapterSearch.addInfo(list);
                } else {
                    mAdapterSearch.setInfo(list);
                    mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    mProgress.hideLayout();
                }
                // A page shorter than mPageSize ends load-more; a full page leaves load-more
                // enabled and clears any earlier no-more-data flag.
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
                        mRefresh.setNoMoreData(false);
                    }
                }
            }

            @Override
            public void onDisconnect(int statusCode, String errorMsg, final String reqResult) {
                // A disconnect is handled in the same way as an error, using its status code and
                // message.
                onError(statusCode, errorMsg);
            }

            @Override
            public void onError(int statusCode, String message) {
                if (isLoadMore) {
                    // A failed load-more leaves the list unchanged, and the page counter is not
                    // advanced.
                    mRefresh.finishLoadMore(false);
                } else {
                    if (mRefresh.isRefreshing()) {
                        failedShow(null, message);
                    } else {
                        mProgress.showFailed();
                    }
                }
            }

            @Override
            public void onFinish() {
                // This stops a pull-to-refresh indicator that is still running when the call ends.
                if (mRefresh.isRefreshing()) {
                    mRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Resetting to page zero makes the next response replace the list instead of appending to it.
     */
    private void  refreshData() {
        mPageNo = 0;
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the arguments are read, so this fragment reports the search track type
        // whatever arguments it has.
        mTrackType = SONY_TYPE_TRACK.SEARCH;
        Bundle bundle = getArguments();
        if (bundle != null) {
            int index = bundle.getInt(ARG_INDEX);
            mType = SONY_TYPE_SEARCH.values()[index];
        }
    }

    // Loads the first page only once, when the page is first shown
    public void pageSelected() {
        if (isCall) {
            return;
        }
        isCall = true;
        getData();
    }

    protected void pageSelected(String str) {
        // A keyword equal to the current one, compared in a null-safe way, is ignored, so
        // submitting the same search again does not fetch again.
        if (TextUtils.equals(str, mSearchStr)) {
            return;
        }
        mSearchStr = str;
        refreshData();
        // The path is rebuilt as the root page followed by the search page labelled with the
        // keyword.
        mPathList.clear();
        mPathList.add(new InfoBackStack("", "VitSonyFragment"));
        mPathList.add(new InfoBackStack(str, "VitSonySearchFragment"));
    }

    @Override
    public void nowTrackChange(String trackId) {
        // Passes the now-playing track id to the adapter so it can mark the matching row.
        mAdapterSearch.setPlayId(trackId);
    }

}
