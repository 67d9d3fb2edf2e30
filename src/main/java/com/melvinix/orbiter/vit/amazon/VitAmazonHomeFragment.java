/*
 * Concrete home tab that picks its rows and request keys from its index argument and loads each
 * row with a separate request. onCreate fixes the row types, and getData cancels outstanding calls
 * and issues one request per row. The per-row callbacks then fill the adapter. Index 0 loads in
 * initView, the other tabs on their first pageSelected, and pull-to-refresh repeats getData. On
 * index 4, favorite-change events only set flags, and notifyResume later reloads just the flagged
 * rows.
 */
package com.melvinix.orbiter.vit.amazon;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.listener.ListenerTidalClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VitAmazonHomeFragment extends VitAmazonHomeBaseFragment {

    public static final String BACK_STACK = "VitAmazonHomeFragment";

    private static final String ARG_INDEX = "arg_index";

    /**
     * One pending-reload flag per favorites row, set by favoriteChangeReceiver and cleared by
     * notifyResume.
     */
    private boolean changePlaylist;
    private boolean changeAlbum;
    private boolean changeArtist;
    private boolean changeTrack;

    /**
     * Set on the first matching pageSelected, so later selections of this tab do not reload it.
     */
    private boolean isCall;
    /**
     * Calls still in flight, cancelled before a full reload and on detach.
     */
    private final List<Call<String>> callList = new ArrayList<>();

    @NonNull
    public static VitAmazonHomeFragment newInstance(int index, ListenerTidalClick listener) {
        // The listener goes through the constructor rather than the arguments, so an instance
        // rebuilt through the no-argument constructor has none.
        VitAmazonHomeFragment fragment = new VitAmazonHomeFragment(listener);
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    public VitAmazonHomeFragment() {
        super();
    }

    public VitAmazonHomeFragment(ListenerTidalClick listener) {
        super();
        mListenerCall = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;
        pageIndex = getArguments().getInt(ARG_INDEX);
        mListType.clear();
        // Tab 1 has two playlist rows, followed by the moods and genres rows that row 0's response
        // fills.
        if (1 == pageIndex) {
            mListType.add(EnumTidalTrackType.PLAYLIST);
            mListType.add(EnumTidalTrackType.PLAYLIST);
            mListType.add(EnumTidalTrackType.MOOD);
            mListType.add(EnumTidalTrackType.MOOD);
            return;
        }
        // Other tabs put playlists in row 0, albums in row 1, artists in row 2 only on tab 4, and
        // tracks last. Tracks therefore sit in row 3 on tab 4 and in row 2 elsewhere.
        mListType.add(EnumTidalTrackType.PLAYLIST);
        mListType.add(EnumTidalTrackType.ALBUM);
        // 4位收藏
        if (4 == pageIndex) {
            mListType.add(EnumTidalTrackType.ARTIST);
        }
        mListType.add(EnumTidalTrackType.TRACK_HEAD);
    }

    @Override
    protected void favoriteChangeReceiver(int type) {
        // Flags are set only when pageIndex is 4. Type 0 and unknown types mark albums.
        // notifyResume consumes the flags.
        if (4 != pageIndex) return;
        switch (type) {
            case 0:
            default:
                changeAlbum = true;
                break;
            case 1:
                changePlaylist = true;
                break;
            case 2:
                changeArtist = true;
                break;
            case 3:
                changeTrack = true;
                break;
        }
    }

    /**
     * Called by the parent when it resumes. Each flag is cleared before its reload, so a change is
     * reloaded once, in the order albums, playlists, artists, tracks.
     */
    protected void notifyResume() {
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
        // The parent calls pageSelected only on the page at the chosen position, so pageSelect
        // becomes this page's own index once shown and stays there. Since it starts at 0, tab 0
        // always matches, and a login change reloads every tab shown at least once.
        if (pageIndex == pageSelect) {
            getData();
        }
    }

    @Override
    public void pageSelected(int position) {
        pageSelect = position;
        if (pageIndex == pageSelect && !isCall) {
            isCall = true;
            getData();
        }
    }

    /**
     * Cancelling first keeps answers from a superseded round from overwriting rows. Each request
     * then passes its row, its request key and its show size.
     */
    private void getData() {
        for (Call<String> call : callList) {
            call.cancel();
        }
        callList.clear();
        // Tab 1 sends only two requests because rows 2 and 3 come from row 0's response.
        if (pageIndex == 1) {
            toCallData(0, "all_playlist", 12);
            toCallData(1, "recently_played", 10);
            return;
        }
        if (pageIndex == 2) {
            toCallData(0, "playlist_for_you", 9);
            toCallData(1, "album_for_you", 9);
            toCallData(2, "track_for_you", 5);
            return;
        }
        if (pageIndex == 3) {
            toCallData(0, "top_playlists", 9);
            toCallData(1, "top_albums", 9);
            toCallData(2, "top_tracks", 5);
            return;
        }
        if (pageIndex == 4) {
            toCallData(0, "my_playlists", 9);
            toCallData(1, "my_albums", 9);
            toCallData(2, "my_artists", 9);
            toCallData(3, "my_tracks", 5);
            return;
        }
        // Tab 0, and any index not matched above, loads three rows.
        toCallData(0, "new_playlist", 9);
        toCallData(1, "new_album", 9);
        toCallData(2, "new_track", 5);
    }

    /**
     * Reloads one favorites row with the same key and size getData uses for it, without cancelling
     * other calls.
     */
    private void changeFavoriteData(int type) {
        if (4 != pageIndex) return;
        switch (type) {
            case 0:
            default:
                toCallData(1, "my_albums", 9);
                break;
            case 1:
                toCallData(0, "my_playlists", 9);
                break;
            case 2:
                toCallData(2, "my_artists", 9);
                break;
            case 3:
                toCallData(3, "my_tracks", 5);
                break;
        }
    }

    private void toCallData(int position, String manageValue, int showSize) {
        AppMapAmazonDrm paramMap = new AppMapAmazonDrm();
        paramMap.put("amazon_manage", manageValue);
        paramMap.setVitModeId(manageValue);
        paramMap.setShowSize(showSize);
        // The position must be below the size of mListType; for example, row 3 exists only on tabs
        // 1 and 4.
        EnumTidalTrackType type = mListType.get(position);
        paramMap.setVitType(type);
        // Captured when the request is sent, so the callback knows whether to skip placeholders
        // and errors and whether to end the refresh.
        boolean isRefresh = mRefresh.isRefreshing();
        paramMap.putRefresh(isRefresh);
        // The returned call is kept so getData and onDetach can cancel it; only getData empties
        // the list.
        callList.add(Http.getAmazonInfo2(paramMap, new HomeInfoCallback(position, manageValue, type, isRefresh)));
    }

    @Override
    protected void toCallData(int position, String manageValue) {
        // Retry path from a header tap, sent with -1 as the show size.
        toCallData(position, manageValue, -1);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_home;
    }

    @Override
    protected void initView() {
        // The tab's title heads mPathList, paired with the parent's back-stack key.
        int titleRes = 1 == pageIndex ? R.string.vit_amazon_playlist :
                2 == pageIndex ? R.string.vit_amazon_recommended :
                        3 == pageIndex ? R.string.vit_amazon_charts :
                                4 == pageIndex ? R.string.vit_amazon_favorite :
                                        R.string.vit_amazon_new;
        mPathList.add(new InfoBackStack(getString(titleRes), VitAmazonFragment.BACK_STACK));

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        // Pull-to-refresh reloads every row of this tab, and the callbacks see isRefresh as true.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            getData();
        });
        mRefresh.setEnableLoadMore(false);
        initAdapter(pageIndex);
        RecyclerView recyclerView = findViewById(R.id.vit_tidal_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapterHome);
        // Tab 0 loads right away; other tabs wait for pageSelected.
        if (pageIndex == 0) {
            getData();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            for (Call<String> call : callList) {
                call.cancel();
            }
        } catch (Exception ignored) {
        }
    }
}
