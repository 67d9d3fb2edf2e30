/*
 * Lists the content of one area picked by id. Id "0" loads sa_area content, and any other id loads
 * the area endpoint with three fixed types; both results go into one AdapterQQArea. Header taps
 * open a track, album or playlist page. Under "0", the item's fields are first rewritten for a
 * playlist-style track page; other areas get the area id and shelf URL. Song taps go to
 * onItemClickAll, and trackPlay posts the adapter's play info to the given path.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQArea;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQArea;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

//ALL分区 具体歌单
@SuppressWarnings("unused")
public class VitQQHomeAreaDetailsFragment extends VitQQTrackBaseFragment {
    /**
     * Read from the arguments in onCreate; "0" selects the all-areas mode.
     */
    private String mAreaId;
    private AdapterQQArea mAdapter;

    //获取该分区具体歌单
    public static VitQQHomeAreaDetailsFragment newInstance(String areaId) {
        VitQQHomeAreaDetailsFragment fragment = new VitQQHomeAreaDetailsFragment();
        Bundle args = new Bundle();
        args.putString("arg_param_id", areaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传递过来的参数
        Bundle arguments = getArguments();
        if (null != arguments) {
            mAreaId = arguments.getString("arg_param_id");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //左上角标题显示
        if(null == fragmentCallback) return;
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qq),true);
    }

    @Override
    protected void initData() {
        // Cancels the previous request so an older, slower response cannot overwrite newer data.
        if(null != mCallData) mCallData.cancel();
        //选中All进入
        if(TextUtils.equals("0",mAreaId)){
            mCallData = getInfo("/custom/get/sa_area/content", new DataCallback<JsonQQ>() {
                @Override
                public void onSuccess(JsonQQ data) {mAdapter.setData(data);}
            });
            return;
        }
        //其余分区进入 具体歌单
        AppMapQQ map = new AppMapQQ();
        map.put("types","1004,1005,1006");
        map.put("id",mAreaId);
        mCallData = getInfo("/custom/get/area", map, new DataCallback<JsonQQArea>() {
            @Override
            public void onSuccess(JsonQQArea data) {mAdapter.setData(data);}
        });
    }

    @Override
    protected void initView() {
        // 加载进度条
        mProgress = findViewById(R.id.vit_progress);
        if (null != mProgress) {
            //设置背景
            mProgress.setImageResource(R.mipmap.vit_qq_login);
            mProgress.setFailedBtnClickListener(v -> refreshData());
        }
        //刷新监听
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        //全部的列表页
        mAdapter = new AdapterQQArea(mAreaId, new ListenerQQGroupClick() {
            //除了全部 跳转到具体歌单
            @Override
            public void onHeadClick(int groupPosition, JsonQQ item) {
                // In all-areas mode the item is reused as a playlist: its id becomes a fixed
                // value, currentUrl takes totalNum and mid takes the image, then the track page
                // opens.
                if(TextUtils.equals("0",mAreaId)){
                    //注意这里type
                    item.setVitType(EnumQQType.PLAYLIST);
                    //注意这里id
                    item.setId("wannoo0523");
                    //注意这里url
                    item.setCurrentUrl(item.getTotalNum());
                    item.setMid(item.getImage());
                    toFragment(VitQQTrackFragment.newInstance(item),item.getTitle());
                    return;
                }
                // Other areas pass the area id as mid and the shelf content URL for the next
                // page's request.
                item.setMid(mAreaId);
                item.setCurrentUrl("/custom/get/area/shelf/content");
                // Item types other than these three area types open nothing.
                if(EnumQQType.AREA_TRACK == item.getVitType()){
                    toFragment(VitQQTrackFragment.newInstance(item),item.getTitle());
                } else if(EnumQQType.AREA_ALBUM == item.getVitType()){
                    toFragment(VitQQAlbumFragment.newInstance(item),item.getTitle());
                } else if(EnumQQType.AREA_PLAYLIST == item.getVitType()){
                    toFragment(VitQQPlaylistFragment.newInstance(item),item.getTitle());
                }
            }

            @Override
            public void onItemClick(int groupPosition, int childPosition, InfoQQSong item, int type) {
                //最外层点击时的歌曲点击 组 子项 音乐信息 点击状态
                onItemClickAll(groupPosition,childPosition,item,type);
            }
        });
        RecyclerView recycler = findViewById(R.id.vit_recycler);
        // 设置布局管理器
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置适配器
        recycler.setAdapter(mAdapter);
    }

    //当前页状态
    @Override
    public void nowTrackChange(String playId){
        mAdapter.setPlayId(playId);
    }

    @Override
    protected void trackPlay(int groupPosition, int childPosition, InfoQQSong item, String path) {
        // Posts the adapter's play info for this group and song to the given path, with
        // playCallback handling the reply.
        HttpQQ.postInfo(path, mAdapter.getPlayInfo(groupPosition,item),new playCallback());
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_area_details;
    }
}
