/*
 * Shows a home list of genres, each with a row of albums, loaded in two stages through
 * Http.getHraInfo. getItems asks for the categories and gives the list to the adapter. It then
 * starts one album request per genre, and each result is stored in mapAlbums under the genre
 * prefix and pushed to the adapter by row position. Loading runs from initData, on
 * pull-to-refresh, and on a login change only when this page is the selected one. Adapter clicks
 * open playlist, album and track screens, start album playback, or retry a failed album row.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraHome;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoHraAlbum;
import com.melvinix.orbiter.vit.info.InfoHraAlbumsData;
import com.melvinix.orbiter.vit.info.InfoHraGenre;
import com.melvinix.orbiter.vit.json.JsonHraAlbums;
import com.melvinix.orbiter.vit.json.JsonHraGenres;
import com.melvinix.orbiter.vit.listener.ListenerHraHomeClick;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class VitHraHomeFragment extends VitHraBaseFragment {

    /**
     * Bundle key for the page position; onCreate copies it into pageIndex.
     */
    private static final String ARG_INDEX = "arg_select";

    protected ListenerHome mListenerHome;

    public void setListenerHome(ListenerHome mListenerHome) {
        this.mListenerHome = mListenerHome;
    }

    public VitHraHomeFragment() {

    }

    /**
     * The listener is held in a field, not in the arguments Bundle, so only the page index is kept
     * in the arguments.
     */
    public static VitHraHomeFragment newInstance(int select, ListenerHome listenerHome) {
        VitHraHomeFragment fragment = new VitHraHomeFragment();
        fragment.setListenerHome(listenerHome);
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, select);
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

    /**
     * pageIndex is this fragment's own page and pageSelect is the page last reported by
     * pageSelected. Both start at 0, so page 0 counts as selected until pageSelected is called.
     */
    private int pageIndex = 0;

    private int pageSelect = 0;

    private RefreshLayout refreshLayout;
    private AdapterHraHome mAdapter;

    @Override
    protected void initData() {
        getItems();
    }

    @Override
    protected void loginChangeReceiver() {
        // Example: a fragment built with select 2 reloads on a login change only after
        // pageSelected(2) has been received.
        if (pageIndex == pageSelect) {
            getItems();
        }
    }

    @Override
    public void pageSelected(int position) {
        this.pageSelect = position;
    }

    /**
     * Only the categories request is kept, so a new getItems or onDestroy can cancel it. Album
     * requests are not stored and cannot be cancelled here.
     */
    private Call<String> callData;

    private boolean loadSuccess;

    private void getItems() {
        // Cancelling the previous categories call keeps a quick second refresh from getting two
        // responses that both rebuild the adapter.
        if (callData != null) {
            callData.cancel();
        }
        AppMap params = new AppMap();
        params.put("hra_manage", "categories");
        callData = Http.getHraInfo(params, new HraCallback<JsonHraGenres>() {
            @Override
            public void onSuccess(JsonHraGenres data) {
                loadSuccess = true;
                List<InfoHraGenre> list = data.getList();
                // The genre list is set before the album requests start, so the index i passed to
                // setAlbum refers to the list just set.
                mAdapter.setData(list);
                for (int i = 0; i < list.size(); i++) {
                    InfoHraGenre info = list.get(i);
                    // Example: the third genre starts getAlbums(2, itsPrefix), and its albums land
                    // in row 2.
                    getAlbums(i, info.getPrefix());
                }
                // dataFinish is reported on both success and error.
                if (mListenerHome != null) {
                    mListenerHome.dataFinish();
                }
            }

            @Override
            public void onError(int state_code, String msg) {
                mAdapter.setFailed(state_code, msg);
                if (mListenerHome != null) {
                    mListenerHome.dataFinish();
                }
            }

            @Override
            public void onDisconnect(int stateCode, String msg, String host) {
                // When a home listener exists, a disconnect is handed to it as a login request
                // carrying the message, and the base callback's disconnect handling is skipped.
                if (mListenerHome != null) {
                    mListenerHome.needLogin(msg);
                } else {
                    super.onDisconnect(stateCode, msg, host);
                }
            }

            @Override
            public void onFinish() {
                // The progress view comes from the base class and is looked up and hidden only
                // while the field is still null, so later finishes skip this block.
                if (progress == null) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Keyed by category prefix, and entries outlive refreshes. State 0 marks a loaded result, and
     * any other state holds the failure code and message.
     */
    private final HashMap<String, InfoHraAlbumsData> mapAlbums = new HashMap<>();

    /**
     * Requests the first 9 albums (offset 0) of one category in the current lang. The adapter
     * receives the row index and the whole map, not only this entry.
     */
    private void getAlbums(int i, final String category) {
        AppMap params = new AppMap();
        params.put("hra_manage", "albums");
        params.put("category", category);
        params.put("limit", 9);
        params.put("offset", 0);
        params.put("lang", lang);
        Http.getHraInfo(params, new HraCallback<JsonHraAlbums>() {
            @Override
            public void onSuccess(JsonHraAlbums data) {
                InfoHraAlbumsData info = new InfoHraAlbumsData();
                info.setState(0);
                info.setResults(data.getList());
                mapAlbums.put(category, info);
                mAdapter.setAlbum(i, mapAlbums);
            }

            @Override
            public void onError(int state_code, String error) {
                // If the category already holds a successful result, a later failure, such as
                // during a refresh, leaves those albums in place instead of replacing them with an
                // error.
                InfoHraAlbumsData info1 = mapAlbums.get(category);
                if (info1 != null) {
                    if (info1.getState() == 0) {//之前已经获取成功
                        return;
                    }
                }
                InfoHraAlbumsData info = new InfoHraAlbumsData();
                info.setState(state_code);
                info.setMsg(error);
                mapAlbums.put(category, info);
                mAdapter.setAlbum(i, mapAlbums);
            }

            @Override
            public void onDisconnect(int stateCode, String msg, String host) {
                // A disconnect is stored the same way as an error, so the row can be retried
                // through albumFailed.
                onError(stateCode, msg);
            }
        });
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.vit_hra_home_refresh);
        refreshLayout.setOnRefreshListener(refreshLayout -> getItems());
        RecyclerView recyclerView = findViewById(R.id.vit_hra_home_recycler);
        mAdapter = new AdapterHraHome(mContext, new ListenerHraHomeClick() {
            @Override
            public void headBtnClick(int viewId) {
                // View ids 0, 1 and 2 open my playlist, my albums (prefix "-1") and my tracks. Any
                // other id does nothing.
                switch (viewId) {
                    case 0:
                        VitHraMyPlaylistFragment fragment = VitHraMyPlaylistFragment.newInstance();
                        intentNextFragment("MY_PLAYLIST", fragment);
                        break;
                    case 1:
                        VitHraAlbumsFragment fragment1 = VitHraAlbumsFragment.newInstance("-1", getString(R.string.vit_hra_my_album));
                        intentNextFragment("MY_ALBUMS", fragment1);
                        break;
                    case 2:
                        ArrayList<String> list = new ArrayList<>();
                        list.add(getString(R.string.vit_hra_my_tracks));
                        VitHraTracksFragment fragment2 = VitHraTracksFragment.newInstance(null, VitHraTracksFragment.TYPE_MY_TRACK, list);
                        intentNextFragment("MY_TRACKS", fragment2);
                        break;
                }
            }

            @Override
            public void moreBtnClick(String prefix, String title) {
                VitHraAlbumsFragment fragment1 = VitHraAlbumsFragment.newInstance(prefix, title);
                intentNextFragment(title, fragment1);
            }

            @Override
            public void albumFailed(int i, String category) {
                // Retrying re-runs just this row's album request with the same index and category.
                getAlbums(i, category);
            }

            @Override
            public void albumClick(int i, InfoHraAlbum info) {
                String albumId = info.getId();
                ArrayList<String> path = new ArrayList<>();
                path.add(info.getTitle());
                VitHraTracksFragment fragment = VitHraTracksFragment.newInstance(albumId, VitHraTracksFragment.TYPE_ALBUM, path);
                intentNextFragment(path, fragment);
            }

            @Override
            public void albumPlay(int i, InfoHraAlbum info) {
                // Plays the whole album starting at track position 0.
                trackPlayAll(EnumHraTrackType.ALBUM, 0, info.getId(), null);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_hra_home;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the categories call is cancelled here, and any exception from cancel is ignored.
        try {
            if (callData != null) {
                callData.cancel();
            }
        } catch (Exception ignored) {

        }
    }
}
