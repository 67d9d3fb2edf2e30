/*
 * Shows one home section chosen by the page index from the arguments: 1, 2, 3, 5 and every other
 * value each load a fixed set of listings, one request per listing. getData cancels every request
 * in callList and then builds one AppMap per listing. toCallData sends each one with a
 * HomeInfoCallback that carries the listing's position, manage key and item type. On the
 * favourites page (5), favoriteChangeReceiver sets a flag per changed category and notifyResume
 * reloads only those listings with refresh forced. Page 0 loads as soon as its view is built, and
 * other pages load on first selection, guarded by isCall.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalTrackParent;
import com.melvinix.orbiter.vit.listener.ListenerTidalClick;
import com.melvinix.orbiter.vit.tools.EnumTidalTrackType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * @Description: Tidal
 * <p>
 * Rising
 * Masters
 * Playlists
 * New
 * My Favorite
 */

public class VitTidalHomeFragment extends VitTidalHomeBaseFragment {
    /**
     * Bundle key for the page index, written by newInstance and read in onCreate.
     */
    private static final String ARG_INDEX = "arg_index";
    public static final String BACK_STACK = "VitTidalHomeFragment";

    /**
     * Every request issued through either toCallData overload. getData cancels and clears them
     * all, and onDestroyView cancels them.
     */
    private final List<Call<String>> callList = new ArrayList<>();
    /**
     * Set by favoriteChangeReceiver; notifyResume clears each set flag and reloads that favourites
     * listing.
     */
    private boolean changeAlbum;
    private boolean changeArtist;
    private boolean changeTrack;
    private boolean changePlaylist;
    /**
     * Set on the first selection so that selecting the page again does not fetch again; nothing in
     * this class resets it.
     */
    private boolean isCall;

    public VitTidalHomeFragment() {
    }

    public VitTidalHomeFragment(ListenerTidalClick callback) {
        // Keeps the click listener passed by newInstance.
        mListenerCall = callback;
    }

    public static VitTidalHomeFragment newInstance(int index, ListenerTidalClick callback) {
        VitTidalHomeFragment fragment = new VitTidalHomeFragment(callback);
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INDEX, index);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments pageIndex keeps its inherited value.
            pageIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    protected void favoriteChangeReceiver(int index) {
        // Only the favourites page reacts to favourite changes.
        if (5 != pageIndex) return;

        // Category numbering is 1 playlists, 2 artists, 3 tracks and anything else albums, the
        // same numbering changeFavoriteData uses.
        switch (index) {
            case 1:
                changePlaylist = true;
                break;
            case 2:
                changeArtist = true;
                break;
            case 3:
                changeTrack = true;
                break;
            default:
                changeAlbum = true;
                break;

        }
    }

    protected void notifyResume() {
        // Each flag is cleared before its reload so a later change can set it again. For example,
        // receiving 2 then 3 makes the next resume call changeFavoriteData(2) and then
        // changeFavoriteData(3).
        if (changeAlbum) {
            changeAlbum = false;
            changeFavoriteData(0);
        }

        if (changePlaylist) {
            changePlaylist = false;
            changeFavoriteData(1);
        }

        if (changeArtist) {
            changeArtist = false;
            changeFavoriteData(2);
        }

        if (changeTrack) {
            changeTrack = false;
            changeFavoriteData(3);
        }
    }

    @Override
    protected void loginChangeReceiver() {
        if (pageIndex == pageSelect) {
            getData();
        }
    }

    @Override
    public void pageSelected(int index) {
        pageSelect = index;

        if (pageIndex == pageSelect) {
            // Later selections of an already loaded page return here without a request.
            if (isCall) return;

            isCall = true;

            getData();
        }
    }

    private void getData() {
        // Cancelling before clearing stops responses from an earlier load from arriving after the
        // new ones.
        for (Call<String> call : callList) {
            call.cancel();
        }
        callList.clear();

        // The first toCallData argument is the listing's position on the page, counted from 0 in
        // request order.
        int index = pageIndex;
        // Sent as "1" only when the user pulled to refresh; every map in the branches below
        // carries it.
        String isRefreshStr = mRefresh.isRefreshing() ? "1" : "0";

        // Page 1 loads two listings: albums, then tracks.
        if (index == 1) {
            AppMap map0 = new AppMap();
            map0.put("isRefresh", isRefreshStr);
            map0.put("isL2Cache", "9");
            map0.put("cacheTime", "86400");

            AppMap map1 = new AppMap();
            map1.put("isRefresh", isRefreshStr);
            map1.put("isL2Cache", "-1");
            map1.put("cacheTime", "86400");

            toCallData(0, "rising_album", EnumTidalTrackType.ALBUM, map0);
            toCallData(1, "rising_track", EnumTidalTrackType.TRACK_HEAD, map1);
        } else if (index == 2) {
            AppMap map0 = new AppMap();
            map0.put("isRefresh", isRefreshStr);
            map0.put("isL2Cache", "9");
            map0.put("cacheTime", "86400");

            AppMap map1 = new AppMap();
            map1.put("isRefresh", isRefreshStr);
            map1.put("isL2Cache", "9");
            map1.put("cacheTime", "86400");

            toCallData(0, "master_playlist", EnumTidalTrackType.PLAYLIST, map0);
            toCallData(1, "master_album", EnumTidalTrackType.ALBUM, map1);
        } else if (index == 3) {
            AppMap map0 = new AppMap();
            map0.put("isRefresh", isRefreshStr);
            map0.put("isL2Cache", "99");
            map0.put("cacheTime", "86400");

            AppMap map1 = new AppMap();
            map1.put("isRefresh", isRefreshStr);
            map1.put("isL2Cache", "9");
            map1.put("cacheTime", "86400");

            AppMap map2 = new AppMap();
            map2.put("isRefresh", isRefreshStr);
            map2.put("isL2Cache", "9");
            map2.put("cacheTime", "86400");

            toCallData(0, "by_mood", EnumTidalTrackType.MOOD, map0);
            toCallData(1, "playlist_new", EnumTidalTrackType.PLAYLIST, map1);
            toCallData(2, "recommended_playlist", EnumTidalTrackType.PLAYLIST, map2);
        } else if (index == 5) {
            AppMap map0 = new AppMap();
            map0.put("isRefresh", isRefreshStr);
            map0.put("isL2Cache", "9");
            map0.put("cacheTime", "86400");

            AppMap map1 = new AppMap();
            map1.put("isRefresh", isRefreshStr);
            map1.put("isL2Cache", "9");
            map1.put("cacheTime", "86400");

            AppMap map2 = new AppMap();
            map2.put("isRefresh", isRefreshStr);
            map2.put("isL2Cache", "9");
            map2.put("cacheTime", "86400");

            AppMap map3 = new AppMap();
            map3.put("isRefresh", isRefreshStr);
            map3.put("isL2Cache", "-1");
            map3.put("cacheTime", "86400");

            toCallData(0, "my_albums", EnumTidalTrackType.ALBUM, map0);
            toCallData(1, "my_playlists", EnumTidalTrackType.PLAYLIST, map1);
            toCallData(2, "my_artists", EnumTidalTrackType.ARTIST, map2);
            toCallData(3, "my_tracks", EnumTidalTrackType.TRACK_HEAD, map3);
        } else {
            AppMap map0 = new AppMap();
            map0.put("isRefresh", isRefreshStr);
            map0.put("isL2Cache", "9");
            map0.put("cacheTime", "86400");

            AppMap map1 = new AppMap();
            map1.put("isRefresh", isRefreshStr);
            map1.put("isL2Cache", "9");
            map1.put("cacheTime", "86400");

            AppMap map2 = new AppMap();
            map2.put("isRefresh", isRefreshStr);
            map2.put("isL2Cache", "-1");
            map2.put("cacheTime", "86400");

            toCallData(0, "new_playlist", EnumTidalTrackType.PLAYLIST, map0);
            toCallData(1, "new_album", EnumTidalTrackType.ALBUM, map1);
            toCallData(2, "new_track", EnumTidalTrackType.TRACK_HEAD, map2);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_home;
    }

    @Override
    protected void initView() {
        // The title follows the same index mapping as getData, with the default covering page 0.
        int titleId;
        if (1 == pageIndex) {
            titleId = R.string.vit_tidal_rising;
        } else if (2 == pageIndex) {
            titleId = R.string.vit_tidal_masters;
        } else if (3 == pageIndex) {
            titleId = R.string.vit_tidal_playlists;
        } else if (5 == pageIndex) {
            titleId = R.string.vit_tidal_my_favorite;
        } else {
            titleId = R.string.vit_tidal_new;
        }

        mPathList.add(new InfoBackStack(getString(titleId), "VitTidalFragment"));

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> getData());
        // Load-more is off, so each listing is only refilled by a full reload.
        mRefresh.setEnableLoadMore(false);

        initAdapter(pageIndex);

        RecyclerView mRecycler = findViewById(R.id.vit_tidal_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mRecycler.setAdapter(mAdapterHome);

        // Page 0 loads as soon as its view exists; other pages wait for pageSelected.
        if (pageIndex == 0) getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels pending requests so their callbacks do not reach views after they are destroyed.
        try {
            for (Call<String> call : callList) {
                call.cancel();
            }
        } catch (Exception ignored) {
        }
    }

    protected void initData() {
    }

    @Override
    public void trackStatusChange(int position, InfoTidalTrackParent info) {
        // Any track status change reloads only the tracks listing, and does so only on the
        // favourites page.
        changeFavoriteData(3);
    }

    private void changeFavoriteData(int type) {
        if (5 != pageIndex) return;

        AppMap map = new AppMap();
        // Unlike getData, which follows the refresh layout, these reloads always force "1".
        map.put("isRefresh", "1");
        map.put("isL2Cache", "9");
        map.put("cacheTime", "86400");

        switch (type) {
            case 1:
                toCallData(1, "my_playlists", EnumTidalTrackType.PLAYLIST, map);
                break;
            case 2:
                toCallData(2, "my_artists", EnumTidalTrackType.ARTIST, map);
                break;
            case 3:
                // Tracks override the cache value to "-1", matching the my_tracks request in
                // getData.
                map.put("isL2Cache", "-1");
                toCallData(3, "my_tracks", EnumTidalTrackType.TRACK_HEAD, map);
                break;
            default:
                toCallData(0, "my_albums", EnumTidalTrackType.ALBUM, map);
                break;
        }
    }

    /**
     * Adds the manage key to the caller's map and records the call in callList so that the next
     * getData or onDestroyView can cancel it.
     */
    public void toCallData(int currentType, String manage, EnumTidalTrackType dataType, AppMap map) {
        map.put(TIDAL_MANAGE, manage);

        Call<String> newTemp = Http.getTidalInfo(TIDAL_URL_SUFFIX, map, new HomeInfoCallback(currentType, manage, dataType));
        callList.add(newTemp);
    }

    @Override
    protected void toCallData(int currentType, String manage, EnumTidalTrackType dataType) {
        // This overload sends only the manage key, with no refresh or cache entries.
        AppMap map = new AppMap();
        map.put(TIDAL_MANAGE, manage);

        Call<String> newTemp = Http.getTidalInfo(TIDAL_URL_SUFFIX, map, new HomeInfoCallback(currentType, manage, dataType));
        callList.add(newTemp);
    }
}
