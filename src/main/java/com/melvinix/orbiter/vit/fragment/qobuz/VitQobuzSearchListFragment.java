/*
 * Shows one category of search results in a paged list, where pageIndex from the arguments selects
 * albums (1), tracks (2), playlists (3) or artists (any other value). The first page comes in from
 * outside through setData, which stores the search string and moves offset past one page. After
 * that the refresh layout drives getData: pull-to-refresh fetches a fresh first page and load-more
 * fetches the next one. initView builds only the adapter that matches pageIndex, so every data
 * method branches on the same value while the other adapters stay null.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzAlbums;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzArtists;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzPlaylist;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzTracks;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrackList;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrackParent;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzSearch;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.listener.ListenerQobuzTrackClick;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitQobuzSearchListFragment extends VitQobuzTracksBaseFragment {
    private static final String ARG_INDEX = "arg_index";

    private View mFailed;
    private AdapterQobuzAlbums mAdapterAlbum;
    private AdapterQobuzArtists mAdapterArtist;
    private AdapterQobuzPlaylist mAdapterPlaylist;

    private RefreshLayout mRefresh;

    /**
     * Only the latest request is kept; getData and cancelCallData cancel it so a superseded
     * request is abandoned before another starts.
     */
    private Call<String> callData;

    /**
     * limit is the page size sent with every request and also the threshold for "no more data".
     * offset is the index of the next item to request: 0 means the next fetch replaces the list,
     * setData moves it to 30, and each successful load-more adds another 30.
     */
    private int pageIndex = 0;
    private final int limit = 30;
    private int offset = 0;
    private String mSearchStr;

    /**
     * The index is stored in the arguments and read back in onCreate, so it is still there when
     * the framework recreates the fragment from those arguments.
     */
    public static VitQobuzSearchListFragment newInstance(int index) {
        VitQobuzSearchListFragment fragment = new VitQobuzSearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageIndex = bundle.getInt(ARG_INDEX);
        }
    }

    /**
     * isRefresh is true only for pull-to-refresh. Load-more is decided from offset, not from
     * isRefresh: the refresh listener zeroes offset first, so a refresh fetches the first page,
     * while load-more keeps the current offset.
     */
    private void getData(boolean isRefresh) {
        if (callData != null) callData.cancel();
        // Captured before the request, so every callback of this call acts in the mode it was
        // started in.
        boolean isLoadMore = 0 != offset;

        AppMap map = new AppMap();
        // The action follows pageIndex with the same mapping as the adapters: 1 album, 2 track, 3
        // playlist, otherwise artist.
        map.put("qobuz_manage", 1 == pageIndex ? "album_search" : 2 == pageIndex ? "track_search" : 3 == pageIndex ? "playlist_search" : "artist_search");
        map.put("query", mSearchStr);
        map.put("limit", limit);
        map.put("offset", offset);
        map.put("cacheTime", 43200);
        map.put("isRefresh", isRefresh ? 1 : 0);
        map.put("isL2Cache", 99);

        callData = getInfoManage(map, new HraCallback<JsonQobuzSearch>() {
            @Override
            public void onSuccess(JsonQobuzSearch info) {
                // offset advances only on success, so a failed load-more retries the same page.
                // For example, after the first page offset is 30, this request asks for items from
                // 30 on, and offset then becomes 60.
                if (isLoadMore) {
                    offset += limit;
                    addData(info);
                } else {
                    setData(mSearchStr, info);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Each mode reports failure on its own indicator: load-more and pull-to-refresh
                // stop the refresh layout's animation as failed, while a plain first load shows
                // the failure state in the progress view.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                } else if (isRefresh) {
                    mRefresh.finishRefresh(false);
                    failedShow(null, msg);
                } else {
                    mProgress.showFailed();
                }
            }

            @Override
            public void onStart() {
                // Pull-to-refresh already shows the refresh layout's own header, so the progress
                // view appears only for a plain first load; load-more leaves the empty view
                // untouched.
                if (!isLoadMore) {
                    if (!isRefresh) mProgress.showProgress();
                    mFailed.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Appends a further page to this tab's adapter. A page shorter than limit marks the end: 12
     * albums back for a limit of 30 stops further load-more, while exactly 30 leaves it enabled.
     */
    private void addData(JsonQobuzSearch info) {
        int size;
        if (1 == pageIndex) {
            List<InfoQobuzAlbum> list = info.getAlbums().getItems();
            size = list.size();
            mAdapterAlbum.addData(list);
        } else if (2 == pageIndex) {
            List<InfoQobuzTrack> list = info.getTracks().getItems();
            size = list.size();
            mAdapterTrack.addData(list);
        } else if (3 == pageIndex) {
            List<InfoQobuzPlaylist> list = info.getPlaylists().getItems();
            size = list.size();
            mAdapterPlaylist.addData(list);
        } else {
            List<InfoQobuzArtist> list = info.getArtists().getItems();
            size = list.size();
            mAdapterArtist.addData(list);
        }
        if (size < limit) {
            mRefresh.finishLoadMoreWithNoMoreData();
        } else {
            mRefresh.finishLoadMore();
        }
    }

    /**
     * Replaces the list with a first page; it is public so the owning search screen can push
     * results it fetched itself. Setting offset to limit here makes the next load-more ask for the
     * second page.
     */
    public void setData(String searchStr, JsonQobuzSearch info) {
        mSearchStr = searchStr;

        offset = limit;
        int size;
        if (1 == pageIndex) {
            List<InfoQobuzAlbum> list = info.getAlbums().getItems();
            size = list.size();
            mAdapterAlbum.setData(list);
        } else if (2 == pageIndex) {
            InfoQobuzTrackList trackList = info.getTracks();
            List<InfoQobuzTrack> list = trackList.getItems();
            size = list.size();
            // Tracks reach the adapter wrapped in a parent of type SEARCH. The parent returns this
            // page's list and carries the search string, plus the list's total stored through
            // setId.
            InfoQobuzTrackParent trackParent = new InfoQobuzTrackParent() {
                @Override
                public EnumQobuzTrackType getType() {
                    return EnumQobuzTrackType.SEARCH;
                }

                @Override
                public List<InfoQobuzTrack> getTrackList() {
                    return list;
                }
            };
            trackParent.setSearchStr(mSearchStr);
            trackParent.setId(trackList.getTotal());
            mAdapterTrack.setData(trackParent);
        } else if (3 == pageIndex) {
            List<InfoQobuzPlaylist> list = info.getPlaylists().getItems();
            size = list.size();
            mAdapterPlaylist.setData(list);
        } else {
            List<InfoQobuzArtist> list = info.getArtists().getItems();
            size = list.size();
            mAdapterArtist.setData(list);
        }
        // An empty result shows the empty view in place of the list, and any non-empty page hides
        // it again.
        if (0 == size) {
            mFailed.setVisibility(View.VISIBLE);
        } else {
            mFailed.setVisibility(View.GONE);
        }
        if (size < limit) {
            mRefresh.finishRefreshWithNoMoreData();
        } else {
            mRefresh.finishRefresh();
        }
        mProgress.hideLayout();

        // The path list is reset to a single entry named after the current search, so the paths
        // that item clicks extend through addPathList start from this search.
        mPathList.clear();
        mPathList.add(new InfoBackStack(mSearchStr, "VitQobuzSearchFragment"));
    }

    /**
     * Lets the owning screen abandon the request in flight.
     */
    public void cancelCallData() {
        if (callData != null) callData.cancel();
    }

    /**
     * Shows a failure with its code and message in the progress view, for errors reported from
     * outside this fragment.
     */
    public void setError(int code, String message) {
        mProgress.showFailedAmazon(code, message);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        mFailed = findViewById(R.id.vit_qobuz_albums_empty);
        mProgress = findViewById(R.id.vit_qobuz_progress);
        mProgress.setFailedBtnClickListener((View view) -> initData());
        mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
        RecyclerView mList = findViewById(R.id.vit_qobuz_albums_recycler);
        mList.setLayoutManager(new LinearLayoutManager(mContext));
        // Zeroing offset before getData makes the request a first-page reload, so its result
        // replaces the list through setData.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            offset = 0;
            getData(true);
        });
        // Load-more keeps offset, so getData treats the request as a next page unless no page has
        // been set yet.
        mRefresh.setOnLoadMoreListener(refreshLayout -> getData(false));
        // Only this tab's adapter is created. These branches must stay in step with those in
        // getData, addData and setData, which use that adapter without a null check.
        if (1 == pageIndex) {
            mAdapterAlbum = new AdapterQobuzAlbums(null, new ListenerQobuzAlbumClick<InfoQobuzAlbum>() {
                @Override
                public void itemClick(int position, InfoQobuzAlbum info) {
                    toAlbumDetails(info);
                }

                @Override
                public void playBtnClick(int position, InfoQobuzAlbum info) {}
            });
            mList.setAdapter(mAdapterAlbum);
        } else if (2 == pageIndex) {
            mAdapterTrack = new AdapterQobuzTracks(new ListenerQobuzTrackClick() {
                @Override
                public void onTrackClick(int position, InfoQobuzTrack info, int type) {
                    // type 1 opens the track menu. Otherwise NEW_VERSION decides between
                    // queueing this track next and playing the whole search from this position.
                    if (1 == type) {
                        showMenuTrack(position, info, NEW_VERSION);
                    } else if (NEW_VERSION) {
                        trackNext(info, "play");
                    } else {
                        trackPlayAll(info.getParentType(), position, info.getParentId(), info.getId(), mSearchStr);
                    }
                }

                @Override
                public void onViewClick(InfoQobuzTrackParent info, int type) {
                }
            });
            mList.setAdapter(mAdapterTrack);
        } else if (3 == pageIndex) {
            mAdapterPlaylist = new AdapterQobuzPlaylist(null, new ListenerQobuzAlbumClick<InfoQobuzPlaylist>() {
                @Override
                public void itemClick(int position, InfoQobuzPlaylist info) {
                    // Playlist and artist clicks extend the path with the item's name before
                    // opening the detail fragment under the same tag.
                    ArrayList<InfoBackStack> pathList = addPathList(info.getName(), "VitQobuzTracksFragment");
                    VitQobuzTracksFragment f = VitQobuzTracksFragment.newInstance(info.getId(), info.getType(), pathList);
                    toFragment(f, "VitQobuzTracksFragment");
                }

                @Override
                public void playBtnClick(int position, InfoQobuzPlaylist info) {}
            });
            mList.setAdapter(mAdapterPlaylist);
        } else {
            mAdapterArtist = new AdapterQobuzArtists(null, new ListenerQobuzAlbumClick<InfoQobuzArtist>() {
                @Override
                public void itemClick(int position, InfoQobuzArtist info) {
                    ArrayList<InfoBackStack> pathList = addPathList(info.getName(), "VitQobuzArtistDetailsFragment");
                    VitQobuzArtistDetailsFragment f = VitQobuzArtistDetailsFragment.newInstance(info.getId(), pathList);
                    toFragment(f, "VitQobuzArtistDetailsFragment");
                }

                @Override
                public void playBtnClick(int position, InfoQobuzArtist info) {}
            });
            mList.setAdapter(mAdapterArtist);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_search_list;
    }
}
