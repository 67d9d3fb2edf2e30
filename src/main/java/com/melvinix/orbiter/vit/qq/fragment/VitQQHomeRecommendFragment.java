/*
 * Builds the recommendation tab from two requests: the homepage song-list response and the daily
 * recommended songs, each delivered to its own part of one adapter. A refresh or a new initData
 * call cancels all three request handles before issuing new ones. Header taps choose a destination
 * page by the tapped section's type, and play requests ask the adapter for the play payload.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQHomeRecommend;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.qq.info.JsonQQRecommend;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import retrofit2.Call;

public class VitQQHomeRecommendFragment extends VitQQHomeBaseFragment {

    /**
     * The homepage response is prepared with initData() before the adapter receives it. The
     * daily-songs section gets its title and type here, because the response does not supply them.
     */
    @Override
    protected void initData() {
        if (null != call0) call0.cancel();
        if (null != call1) call1.cancel();
        if (null != call2) call2.cancel();
        call2 = getInfo("/custom/homepage/song_list",
                new HomeCallback<JsonQQRecommend>() {
                    @Override
                    public void onSuccess(JsonQQRecommend data) {
                        data.initData();
                        mAdapter.setDataHomepage(data);
                    }
                }
        );
        call0 = getInfo("/custom/rc/songs",
                new HomeCallback<JsonQQ>() {
                    @Override
                    public void onSuccess(JsonQQ data) {
                        data.setTitle(getString(R.string.vit_qq_recommend_everyday));
                        data.setVitType(EnumQQType.RECOMMEND_EVERYDAY);
                        mAdapter.setDataEveryday(data);
                    }

                    // A failure still produces a daily-songs section carrying the ret code and
                    // message. Any exception while building or delivering it is caught.
                    @Override
                    public void onError(int code, String msg) {
                        try {
                            JsonQQ jsonQQ = new JsonQQ();
                            jsonQQ.setRet(code);
                            jsonQQ.setMsg(msg);
                            jsonQQ.setTitle(getString(R.string.vit_qq_recommend_everyday));
                            jsonQQ.setVitType(EnumQQType.RECOMMEND_EVERYDAY);
                            mAdapter.setDataEveryday(jsonQQ);
                        }
                        catch (Exception e) {
                            // ignored
                        }
                    }
                }
        );
    }

    @Override
    protected void initView() {
        super.initView();
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mAdapter = new AdapterQQHomeRecommend(new ListenerQQGroupClick() {
            @Override
            public void onHeadClick(int index, JsonQQ bean) {
                // Playlist sections open the playlist page and recommended-track sections open the
                // track page. Any other type does nothing.
                EnumQQType vitType = bean.getVitType();
                if (vitType == EnumQQType.PLAYLIST)
                    toFragment(VitQQPlaylistFragment.newInstance(bean), bean.getTitle());
                else if (vitType == EnumQQType.RECOMMEND_TRACK)
                    toFragment(VitQQTrackFragment.newInstance(bean), bean.getTitle());
                else if (vitType == EnumQQType.RECOMMEND_EVERYDAY) {
                    // For the daily section a new song object is passed instead of the bean. It
                    // carries the title, the section type as parent type, and the daily-songs
                    // endpoint path as its parent id.
                    InfoQQSong infoQQSong = new InfoQQSong();
                    infoQQSong.setTitle(bean.getTitle());
                    infoQQSong.setVitParentType(vitType);
                    infoQQSong.setVitParentId("/custom/rc/songs");
                    toFragment(VitQQTrackFragment.newInstance(infoQQSong), bean.getTitle());
                }
            }

            @Override
            public void onItemClick(int index, int position, InfoQQSong bean, int type) {
                onItemClickAll(index, position, bean, type);
            }
        });
        RecyclerView recycler = findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapter);
    }

    public static VitQQHomeRecommendFragment newInstance(int index, String title, ListenerHome listenerHome) {
        VitQQHomeRecommendFragment fragment = new VitQQHomeRecommendFragment();
        Bundle args = new Bundle();
        args.putInt("arg_home_index", index);
        args.putString("arg_home_title", title);
        fragment.setArguments(args, listenerHome);
        return fragment;
    }
    /**
     * Request handles cancelled on every reload and in onDestroy: call0 holds the daily songs and
     * call2 the homepage list.
     */
    private Call<String> call0, call1, call2;
    private AdapterQQHomeRecommend mAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_home_recommend;
    }

    /**
     * The adapter resolves the play payload from the section index and the song.
     */
    @Override
    public JsonQQPlay getPlayInfo(int index, InfoQQSong bean) {
        return mAdapter.getPlayInfo(index, bean);
    }

    /**
     * Pending requests are cancelled so their callbacks do not run after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != call0) call0.cancel();
        if (null != call1) call1.cancel();
        if (null != call2) call2.cancel();
    }
    @Override
    public void nowTrackChange(String id) {
        mAdapter.setPlayId(id);
    }
}
