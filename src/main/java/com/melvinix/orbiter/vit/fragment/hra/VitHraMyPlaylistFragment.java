/*
 * Lists the playlists returned by the my_playlist request in a grid, and lets the user create a
 * playlist or open one. initData, pull-to-refresh and the playlist-change hook all call
 * getMyPlaylist, which fetches the whole list in one request and replaces the adapter contents.
 * The add button opens VitHraMyPlaylistCreateFragment in create mode. Tapping a playlist opens its
 * tracks with a path extended by the playlist title, and its play button starts playback of the
 * whole playlist.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.HraMyPlaylistEntity;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraMyPlaylist;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraMyPlaylist;
import com.melvinix.orbiter.vit.listener.ListenerHraMyPlaylistClick;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class VitHraMyPlaylistFragment extends VitHraBaseFragment {
    private RefreshLayout refreshLayout;
    private AdapterHraMyPlaylist mAdapter;
    private GridLayoutManager mLayoutManager;
    private TextView mFailed;

    public static VitHraMyPlaylistFragment newInstance() {
        return new VitHraMyPlaylistFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's own title becomes the first entry of mPathList; itemClick copies that list
        // to build the path handed to the tracks screen.
        mPathList.add(getString(R.string.vit_hra_my_playlist));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_hra_my_playlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_hra), true);
        }
    }

    @Override
    protected void initData() {
        getMyPlaylist();
    }

    @Override
    protected void myPlaylistChangeReceiver() {
        getMyPlaylist();
    }

    private void getMyPlaylist() {
        AppMap map = new AppMap();
        map.put("hra_manage", "my_playlist");
        Http.getHraInfo(map, new HraCallback<JsonHraMyPlaylist>() {
            @Override
            public void onSuccess(JsonHraMyPlaylist jsonHraRoot) {
                List<HraMyPlaylistEntity> list = jsonHraRoot.getList();
                // An empty result shows the empty-list message, but setData still runs, so items
                // from an earlier load are cleared.
                if (list.isEmpty()) {
                    mFailed.setText(R.string.vit_hra_list_empty_playlist);
                    mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                    mFailed.setVisibility(View.VISIBLE);
                }
                mAdapter.setData(list);
            }

            @Override
            public void onStart() {
                mFailed.setVisibility(View.GONE);
            }

            // onFinish ends the refresh spinner after both success and failure, and any exception
            // here is ignored.
            @Override
            public void onFinish() {
                try {
                    refreshLayout.finishRefresh();

                    // The progress view is looked up and hidden only while the progress field is
                    // still null, so this happens once, on the first finished load.
                    if (progress == null) {
                        progress = inflate.findViewById(R.id.vit_progress);
                        progress.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }
            }

            // A failure shows the server message in red through the list-failed format string and
            // leaves the earlier adapter items in place.
            @Override
            public void onError(int code, String msg) {
                try {
                    mFailed.setText(String.format(getString(R.string.vit_hra_list_failed), msg));
                    mFailed.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    mFailed.setVisibility(View.VISIBLE);
                } catch (Exception ignored) {

                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mLayoutManager is null until initView runs, so a configuration change before then is
        // ignored; otherwise Tool.getSpanCount picks the column count for the new configuration.
        if (mLayoutManager != null) {
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    protected void initView() {
        mFailed = findViewById(R.id.vit_hra_my_playlist_failed);
        refreshLayout = findViewById(R.id.vit_hra_my_playlist_refresh);
        refreshLayout.setOnRefreshListener(refreshLayout -> getMyPlaylist());
        findViewById(R.id.vit_hra_my_playlist_add).setOnClickListener(v -> {
            // Three nulls give an empty id, so the create screen opens in create mode with blank
            // inputs.
            VitHraMyPlaylistCreateFragment fragment = VitHraMyPlaylistCreateFragment.newInstance(null, null, null);
            fragmentCallback.toFragment(fragment, VitHraMyPlaylistCreateFragment.BACK_STACK);
        });

        mAdapter = new AdapterHraMyPlaylist(mContext, new ListenerHraMyPlaylistClick() {
            @Override
            public void itemClick(int position, HraMyPlaylistEntity entity) {
                String id = entity.getPlaylist_id();
                // Copying mPathList keeps this fragment's path unchanged; for a playlist titled
                // "Road Trip", the tracks screen gets this screen's title followed by "Road Trip".
                ArrayList<String> list = new ArrayList<>(mPathList);
                list.add(entity.getPlaylist_title());
                VitHraTracksFragment fragment = VitHraTracksFragment.newInstance(id, VitHraTracksFragment.TYPE_MY_PLAYLIST, list);
                intentNextFragment(list, fragment);
            }

            @Override
            public void playBtnClick(int location, HraMyPlaylistEntity entity) {
                // Starts playback of the playlist by id without opening it; the grid position is
                // not used.
                trackPlayAll(EnumHraTrackType.MY_PLAYLIST, 0, entity.getPlaylist_id(), null);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.vit_hra_my_playlist_recycler);
        int spanCount = Tool.getSpanCount(mContext);
        mLayoutManager = new GridLayoutManager(mContext, spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }
}
