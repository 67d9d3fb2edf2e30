/*
 * Shows the signed-in user's own music page as a sectioned list: it loads the self playlist
 * endpoint into AdapterQQHomeMy. Header taps from the adapter either create a playlist, reload, or
 * open a sub-page of bought or favourite tracks, albums, singers or playlists. A pull-to-refresh
 * layout drives reloads, and refreshData goes through it instead of calling initData. On H07
 * devices an adapter variant and a vertical list are used. On other devices it uses a grid whose
 * span sizes come from the adapter, and the span count is recomputed when the configuration
 * changes.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQHomeMy;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQHomeMyH07;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQMyPlaylist;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;
import com.melvinix.orbiter.vit.tools.Tool;

/**
 * <p>我的</p>
 */

public class VitQQHomeMyFragment extends VitQQHomeBaseFragment {

    private AdapterQQHomeMy mAdapter;

    /**
     * 首页 - 我的
     */
    public static VitQQHomeMyFragment newInstance(final int index, final String title, final ListenerHome listener) {
        final VitQQHomeMyFragment fragment = new VitQQHomeMyFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_HOME_INDEX, index);
        args.putString(ARG_HOME_TITLE, title);
        fragment.setArguments(args, listener);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_home_my;
    }

    @Override
    protected void initData() {
        // Cancelling the running call first keeps two overlapping responses from both reaching the
        // adapter, for example when a pull-to-refresh starts while the first load is still
        // running.
        if (mCallData != null) mCallData.cancel();
        mCallData = getInfo("/custom/get/songlist/self", new HomeCallback<JsonQQMyPlaylist>() {
            @Override public void onSuccess(final JsonQQMyPlaylist json) {
                mAdapter.setData(json);
            }
            // Replaces HomeCallback.onError, so the adapter shows the failure instead of the
            // progress view; onStart, onFinish and onDisconnect still come from HomeCallback.
            @Override public void onError(final int code, final String message) {
                mAdapter.onError(code, message);
            }
        });
    }

    @Override
    protected void refreshData() {
        // Reloads through the refresh layout, whose listener set in initView calls initData, so
        // the spinner and the request stay in step.
        mRefresh.autoRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(layout -> initData());

        final int spanCount = Tool.getSpanCount(mContext);

        final ListenerQQGroupClick click = new ListenerQQGroupClick() {

            @Override public void onHeadClick(final int type, final JsonQQ json) {
                // Negative type codes are header actions. -7 and -8 return before an InfoQQSong is
                // built, and creating a playlist refreshes the list through refreshData once its
                // callback runs.
                if (-7 == type) {//创建歌单
                    playlistCreate((code, message) -> refreshData());
                    return;
                } if (-8 == type) {
                    initData();
                    return;
                }
                // Each case stores the endpoint the sub-page will load as its parent id. -6 and -2
                // also set a parent type, and -2 uses id "0" for the detail request. Codes not
                // listed do nothing.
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
                // Every item gets the same fixed mid before the shared handling in onItemClickAll.
                info.setMid("523");
                onItemClickAll(position, childPosition, info, type);
            }
        };

        final RecyclerView recyclerView = findViewById(R.id.vit_recycler);

        // Only the grid branch assigns mLayoutManager here, and onConfigurationChanged acts only
        // when that field is non-null.
        if (Tool.isH07(mContext)) {
            mAdapter = new AdapterQQHomeMyH07(spanCount, click);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            mAdapter = new AdapterQQHomeMy(click);
            mLayoutManager = new GridLayoutManager(mContext, spanCount);
            // The adapter decides how many of the spanCount columns each position fills.
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    return mAdapter.getSpanSize(position, spanCount);
                }
            });
            recyclerView.setLayoutManager(mLayoutManager);
        }
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mLayoutManager != null) {
            // The lookup is replaced too, because the old one captured the previous spanCount.
            // After a change from 2 to 3 columns, the old lookup would still pass 2 to
            // getSpanSize.
            final int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    return mAdapter.getSpanSize(position, spanCount);
                }
            });
        }
    }

}
