/*
 * Shows one of the MASTERS, PLAYLISTS or MINE tabs, or any other tab index, as fixed rows that
 * each have their own request. pageIndex comes from the "arg_index" argument and picks the title
 * and the adapter; getData uses it to decide which manager key fills which row. Loading starts on
 * the first selection of the page or on a login change, not from initView. On the MINE page,
 * favourite notifications only set flags, and notifyResume later reloads just the affected rows.
 * Every request goes into callList so a reload or onDestroy can cancel it.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Description 其它的页面
 */
public class VitTidalHomeOtherFragment extends VitTidalHomeBaseFragment {
    public static final String BACK_STACK = "VitTidalHomeFragment";
    private static final String ARG_INDEX = "arg_index";
    /**
     * This class's own list of in-flight calls, separate from the base mCallList; getData and
     * onDestroy cancel what it holds.
     */
    private final List<Call<String>> callList = new ArrayList<>();
    /**
     * Set on the first selection, so pageSelected loads this page only once; login changes reload
     * it regardless.
     */
    private boolean isCall;

    /**
     * Pending favourite changes, set by favoriteChangeReceiver and consumed by notifyResume.
     */
    private boolean changeAlbum;
    private boolean changePlaylist;
    private boolean changeArtist;
    private boolean changeTrack;

    public static VitTidalHomeOtherFragment newInstance(int index) {
        VitTidalHomeOtherFragment fragment = new VitTidalHomeOtherFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pageIndex keeps its inherited value.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // pageIndex must be a valid EnumTidalHomeType ordinal, or indexing values() throws.
        EnumTidalHomeType homeType = EnumTidalHomeType.values()[pageIndex];
        mPathList.add(new InfoBackStack(getString(homeType.getTitle()), "VitTidalFragment"));

        mRefresh = findViewById(R.id.vit_tidal_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> getData());
        mRefresh.setEnableLoadMore(false);

        // Runs before mAdapterHome is handed to the recycler below.
        initAdapter(pageIndex);

        RecyclerView recycler = findViewById(R.id.vit_tidal_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapterHome);
    }

    @Override
    protected void favoriteChangeReceiver(int type) {
        // Only the MINE page tracks favourites; other pages ignore every type.
        if (EnumTidalHomeType.MINE.ordinal() != pageIndex) {
            return;
        }

        // Type 1 marks playlists, 2 artists and 3 tracks; any other value, 0 included, marks
        // albums. Nothing is requested here: for example, type 2 waits until notifyResume reloads
        // row 3 with "my_artists".
        switch (type) {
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

    /**
     * Each flag is cleared before its reload, so a notification arriving meanwhile marks it again.
     * Each reload passes its MINE row: 0 playlists, 2 albums, 3 artists, 4 tracks.
     */
    protected void notifyResume() {
        // 相应 收藏改变的通知
        if (changeAlbum) {
            changeAlbum = false;
            changeFavoriteData(2);
        }
        if (changePlaylist) {
            changePlaylist = false;
            changeFavoriteData(0);
        }
        if (changeArtist) {
            changeArtist = false;
            changeFavoriteData(3);
        }
        if (changeTrack) {
            changeTrack = false;
            changeFavoriteData(4);
        }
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
        if (pageIndex == pageSelect && !isCall) {
            // isCall is set before the request, so another selection while it is pending starts
            // nothing new.
            isCall = true;
            getData();
        }
    }

    /**
     * 根据不同的当前页面 获取数据
     */
    private void getData() {
        // Cancels this page's earlier calls before issuing the new set. Each row number below is
        // the adapter position handed to HomeInfoCallback.
        for (Call<String> call : callList) {
            call.cancel();
        }

        callList.clear();
        if (pageIndex == EnumTidalHomeType.MASTERS.ordinal()) {
            // Masters
            toCallData(0, "master_playlist", EnumTidalTrackType.PLAYLIST);
            toCallData(1, "master_album", EnumTidalTrackType.ALBUM);
        } else if (pageIndex == EnumTidalHomeType.PLAYLISTS.ordinal()) {
            // Playlists
            toCallData(0, "recommended_playlist", EnumTidalTrackType.PLAYLIST);
            toCallData(1, "exclusive", EnumTidalTrackType.PLAYLIST);

            // With mixes shown, the rows are 0 recommended, 1 exclusive, 2 mixes and 3 mood;
            // without mixes, mood moves up to row 2.
            boolean isShowMixes = VitTidalFragment.isShowMixes();
            if (isShowMixes) {
                toCallData(2, "mixes", EnumTidalTrackType.MIXES);
            }

            toCallData(isShowMixes ? 3 : 2, "by_mood", EnumTidalTrackType.MOOD);
        } else if (pageIndex == EnumTidalHomeType.MINE.ordinal()) {
            // 我的收藏
            toCallData(0, "my_playlists", EnumTidalTrackType.PLAYLIST);
            toCallData(1, "my_mixes", EnumTidalTrackType.MIXES);
            toCallData(2, "my_albums", EnumTidalTrackType.ALBUM);
            toCallData(3, "my_artists", EnumTidalTrackType.ARTIST);
            toCallData(4, "my_tracks", EnumTidalTrackType.TRACK_HEAD);
        } else {
            // 最新发布
            toCallData(0, "new_playlist", EnumTidalTrackType.PLAYLIST);
            toCallData(1, "new_album", EnumTidalTrackType.ALBUM);
            toCallData(2, "new_track", EnumTidalTrackType.TRACK_HEAD);
        }
    }

    /**
     * 修改数据，收藏
     *
     * @param position 位置
     */
    private void changeFavoriteData(int position) {
        // Checked again here, so a direct call on another page issues nothing.
        if (EnumTidalHomeType.MINE.ordinal() != pageIndex) {
            return;
        }

        // Row numbers match those getData uses on MINE; 0 and any unmatched value reload
        // playlists.
        switch (position) {
            case 1:// Mixes
                toCallDataNotify(position, "my_mixes", EnumTidalTrackType.PLAYLIST);
                break;
            case 2:// Albums
                toCallDataNotify(position, "my_albums", EnumTidalTrackType.ALBUM);
                break;
            case 3:// Artist
                toCallDataNotify(position, "my_artists", EnumTidalTrackType.ARTIST);
                break;
            case 4:// Tracks
                toCallDataNotify(position, "my_tracks", EnumTidalTrackType.TRACK_HEAD);
                break;
            default:// Playlist
                toCallDataNotify(position, "my_playlists", EnumTidalTrackType.PLAYLIST);
                break;
        }
    }

    /**
     * Unlike toCallData, this always passes true to putRefresh, whatever the header shows.
     * tidalType serves as both the manager key and the value handed to HomeInfoCallback.
     */
    public void toCallDataNotify(int position, String tidalType, EnumTidalTrackType typeTidal) {
        AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, tidalType);
        map.putRefresh(true);
        callList.add(Http.getTidalInfo(map, new HomeInfoCallback(position, tidalType, typeTidal)));
    }

    @Override
    protected void toCallData(int position, String tidalType, EnumTidalTrackType typeTidal) {
        AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, tidalType);
        map.putRefresh(mRefresh.isRefreshing());
        callList.add(Http.getTidalInfo(map, new HomeInfoCallback(position, tidalType, typeTidal)));
    }

    @Override
    protected void toCallData(int position, InfoAirableItem item, EnumTidalTrackType typeTidal) {
        AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, item.getUrl());
        map.putRefresh(mRefresh.isRefreshing());
        callList.add(Http.getTidalInfo(map, new HomeInfoCallback(position, item, typeTidal)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            for (Call<String> call : callList) {
                call.cancel();
            }
        } catch (Exception ignore) {
        }
    }
}
