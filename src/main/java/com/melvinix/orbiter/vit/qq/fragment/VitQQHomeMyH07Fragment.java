/*
 * Alternative layout of the same my-music page. Fixed buttons open the bought and favourite
 * sub-pages or create a playlist, and a horizontal RecyclerView lists the user's own playlists
 * from the same endpoint. Loading is shown by a SwipeRefreshLayout, a plain progress view and an
 * empty TextView declared here, and the callback in initData updates all three itself. The empty
 * view doubles as the error message and, once a failure enables it, as the retry button. After a
 * request has finished once, every onResume reloads the list.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQHomeMyPlaylist;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQMyPlaylist;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

public class VitQQHomeMyH07Fragment extends VitQQHomeBaseFragment {

    /**
     * 首页 - 我的
     */
    public static VitQQHomeMyH07Fragment newInstance(final int index, final String title, final ListenerHome listener) {
        final VitQQHomeMyH07Fragment fragment = new VitQQHomeMyH07Fragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_HOME_INDEX, index);
        args.putString(ARG_HOME_TITLE, title);
        fragment.setArguments(args, listener);
        return fragment;
    }

    /**
     * Becomes true in onFinish and is never reset, so onResume skips reloading until a load has
     * completed.
     */
    private boolean isCall = false;

    /**
     * These hide the base class's mProgress and mEmpty; code in the base class, including
     * HomeCallback, still uses the base fields, not these.
     */
    private View mProgress;
    private TextView mEmpty;
    private AdapterQQHomeMyPlaylist mAdapter;
    private SwipeRefreshLayout mSwipe;

    @Override
    public void onResume() {
        super.onResume();
        // mSwipe is assigned only in initView, so this check also stops a reload if onResume runs
        // before the views are set up.
        if (isCall && mSwipe != null) initData();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_home_my_h07;
    }

    @Override
    protected void initData() {
        if (mCallData != null) mCallData.cancel();
        mCallData = getInfo("/custom/get/songlist/self", new HomeCallback<JsonQQMyPlaylist>() {

            // Replaces HomeCallback.onStart. The empty view is hidden and disabled so it cannot be
            // tapped as a retry while the request runs.
            @Override public void onStart() {
                mEmpty.setEnabled(false);
                mEmpty.setVisibility(View.GONE);
            }

            @Override public void onFinish() {
                // Set before super.onFinish, which reports dataFinish to the listener, hides the
                // base progress view and finishes mRefresh if they are present. This class's swipe
                // spinner and progress view are cleared after it.
                isCall = true;
                super.onFinish();
                mSwipe.setRefreshing(false);
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(final JsonQQMyPlaylist json) {
                // A true result from setData is treated as "no playlists" and shows the empty text
                // in the muted colour; false hides the empty view.
                if (mAdapter.setData(json)) {
                    mEmpty.setVisibility(View.VISIBLE);
                    mEmpty.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                    mEmpty.setText(R.string.vit_qq_empty);
                }
                else {
                    mEmpty.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(final int code, final String message) {
                // The code and then the message are passed as the format arguments of the resource
                // string. Enabling the view makes it the retry button set up in initView.
                final String str = String.format(getString(R.string.vit_qq_error_load), code, message);
                mEmpty.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mEmpty.setText(str);
                mEmpty.setVisibility(View.VISIBLE);
                mEmpty.setEnabled(true);
            }
        });
    }

    @Override
    protected void refreshData() {
        // mRefresh is not assigned in this class's initView, hence the null check.
        // setRefreshing(true) only shows the spinner and does not call the refresh listener, so
        // initData is called directly.
        if (mRefresh != null) mRefresh.autoRefresh();
        if (mSwipe != null) {
            mSwipe.setRefreshing(true);
            initData();
        }
    }

    @Override
    protected void initView() {
        // super.initView is not called, so the base back-stack entry and progress setup do not run
        // for this page; the views are looked up here instead.
        mEmpty = findViewById(R.id.vit_empty);
        // A disabled view takes no clicks, so this retry works only between onError enabling the
        // view and onStart disabling it again.
        mEmpty.setOnClickListener(v -> {
            mProgress.setVisibility(View.VISIBLE);
            initData();
        });
        mProgress = findViewById(R.id.vit_progress);

        mSwipe = findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);

        final ListenerQQGroupClick click = new ListenerQQGroupClick() {

            // Same header codes as the grid page. The fixed buttons below send them too, and none
            // of the buttons sends -8.
            @Override public void onHeadClick(final int type, final JsonQQ json) {
                if (-7 == type) {//创建歌单
                    playlistCreate((code, message) -> refreshData());
                    return;
                } if (-8 == type) {
                    initData();
                    return;
                }
                InfoQQSong info = new InfoQQSong();
                switch (type) {
                    case -6://已购单曲
                        info.setVitParentId("/custom/buy/record");
                        info.setVitParentType(EnumQQType.BUY_TRACK);
                        toFragment(VitQQTrackFragment.newInstance(info), getString(R.string.vit_qq_my_single));
                        break;
                    case -5://已购专辑
                        info.setVitParentId("/custom/buy/record");
                        toFragment(VitQQAlbumFragment.newInstance(info), getString(R.string.vit_qq_my_digital_album));
                        break;
                    case -4://喜爱歌手
                        info.setVitParentId("/custom/get/fav/singerlist");
                        toFragment(VitQQSingerFragment.newInstance(info), getString(R.string.vit_qq_my_singer));
                        break;
                    case -3://收藏歌单
                        info.setVitParentId("/custom/oper/songlist/square");
                        toFragment(VitQQPlaylistFragment.newInstance(info), getString(R.string.vit_qq_my_playlist));
                        break;
                    case -2://喜爱单曲
                        info.setVitParentId("/custom/get/songlist/detail");
                        info.setVitParentType(EnumQQType.MY_TRACK);
                        info.setId("0");
                        toFragment(VitQQTrackFragment.newInstance(info), getString(R.string.vit_qq_my_track));
                        break;
                    case -1://收藏专辑
                        info.setVitParentId("/get/fav/album/list");
                        toFragment(VitQQAlbumFragment.newInstance(info), getString(R.string.vit_qq_my_album));
                        break;
                    default:break;
                }
            }

            @Override public void onItemClick(int position, int childPosition, InfoQQSong info, int type) {
                // Each playlist item gets the same fixed mid before the shared click handling.
                info.setMid("523");
                onItemClickAll(position, childPosition, info, type);
            }
        };

        // Every button passes null for json; onHeadClick never reads it.
        findViewById(R.id.vit_playlist_create).setOnClickListener(v -> click.onHeadClick(-7, null));
        findViewById(R.id.vit_collect_track).setOnClickListener(v -> click.onHeadClick(-2, null));
        findViewById(R.id.vit_collect_album).setOnClickListener(v -> click.onHeadClick(-1, null));
        findViewById(R.id.vit_collect_playlist).setOnClickListener(v -> click.onHeadClick(-3, null));
        findViewById(R.id.vit_collect_singer).setOnClickListener(v -> click.onHeadClick(-4, null));
        findViewById(R.id.vit_have_track).setOnClickListener(v -> click.onHeadClick(-6, null));
        findViewById(R.id.vit_have_album).setOnClickListener(v -> click.onHeadClick(-5, null));

        final RecyclerView recyclerView = findViewById(R.id.vit_recycler);

            mAdapter = new AdapterQQHomeMyPlaylist(click);
            // Playlists scroll sideways in a single row.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(mAdapter);
    }

}
