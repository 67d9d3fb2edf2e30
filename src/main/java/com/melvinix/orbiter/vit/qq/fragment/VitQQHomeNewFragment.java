/*
 * Builds the newest-music home page: one track section at the head of the list, followed by one
 * album section for each area the server returns. initData cancels any pending requests, then
 * requests the tracks and the area list. When the area list arrives, one album request is made per
 * area, addressed by its adapter position, which is the head count plus the area's index.
 * toCallData merges each album response into the JsonQQ object the adapter already holds, so the
 * adapter is only told about real changes. Pull-to-refresh runs initData again, and onDestroy
 * cancels every tracked call.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQHomeNew;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQAlbum;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQNew;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;
import com.melvinix.orbiter.vit.qq.listener.ListenerQQGroupClick;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * QQ音乐 - 最新 - 分类
 */

public class VitQQHomeNewFragment extends VitQQHomeBaseFragment {

    /**
     * 获取列表数据 请求&返回
     */
    private Call<String> callTrack, callArea;
    /**
     * Album requests indexed by adapter position; slots below the head count stay null. It is
     * rebuilt each time the area list arrives, so it is null until the first area response.
     */
    private Call[] callList;

    /**
     * Created in initView; every response callback below dereferences it, so initView must have
     * run before any response is delivered.
     */
    private AdapterQQHomeNew mAdapter;

    /**
     * 创建实例
     */
    public static VitQQHomeNewFragment newInstance(int index, String title, ListenerHome listener) {
        // Index and title go into the arguments bundle; the listener goes through the base class's
        // two-argument setArguments.
        VitQQHomeNewFragment f = new VitQQHomeNewFragment();
        Bundle args = new Bundle();
        args.putInt("arg_home_index", index);
        args.putString("arg_home_title", title);
        f.setArguments(args, listener);
        return f;
    }

    /**
     * Starts by cancelling the track, area and every per-area album call, so a refresh cannot be
     * overwritten by a slower response from the previous round.
     */
    @Override
    protected void initData() {
        // 停止网络请求
        if (callTrack != null) callTrack.cancel();
        if (callArea != null) callArea.cancel();
        if (callList != null) for (Call call : callList) if (call != null) call.cancel();
        // 请求 最新音乐
        AppMapQQ map = new AppMapQQ();
        // The track request is sent with tag "1"; the area request below is sent without
        // parameters.
        map.put("tag", "1");
        callTrack = getInfo("/custom/get/new/track", map, new VitQQHomeBaseFragment.HomeCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ data) {
                // Tagging the result NEW_TRACK before handing it over tells the adapter which kind
                // of section it is.
                data.setVitType(EnumQQType.NEW_TRACK);
                mAdapter.setDataTrack(data);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure, a JsonQQ carrying the error code and message is still passed to
                // setDataTrack, so the head slot can show the failure instead of stale data.
                JsonQQ data = new JsonQQ();
                data.setRet(code);
                data.setMsg(msg);
                data.setVitType(EnumQQType.NEW_TRACK);
                mAdapter.setDataTrack(data);
            }
        });
        // 请求 最新专辑
        callArea = getInfo("/custom/get/new/album/area", new VitQQHomeBaseFragment.HomeCallback<JsonQQNew>() {
            @Override
            public void onSuccess(JsonQQNew data) {
                ArrayList<JsonQQ> dataList = data.getArea();
                mAdapter.setData(dataList);
                // Sized so the adapter position can be used directly as the index. For example, 1
                // head and 3 areas gives length 4: slot 0 stays empty and slots 1 to 3 hold the
                // album calls.
                callList = new Call[dataList.size() + mAdapter.getHeadSum()];
                for (int i = 0, size = dataList.size(); i < size; i++) {
                    int position = mAdapter.getHeadSum() + i;
                    // Reads back the per-area JsonQQ that setData just stored at that position, so
                    // the response merge updates the adapter's own object.
                    toCallData(position, mAdapter.getDataAlbum(position));
                }
            }
        });
    }

    /**
     * 请求具体数据
     */
    protected void toCallData(final int position, final JsonQQ dataOld) {
        // No area object at this position, so nothing is requested and no call is stored.
        if (dataOld == null) return;
        AppMapQQ map = new AppMapQQ();
        // Requests the first page (offset 0) of up to 20 albums for this area id.
        map.put("area", dataOld.getId());
        map.put("offset", 0);
        map.put("limit", 20);
        Call call = getInfo("/custom/get/new/album", map, new QobuzCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ data) {
                ArrayList<InfoQQAlbum> dataNewList = data.getAlbums();
                String traceId = data.getTraceId();
                ArrayList<InfoQQAlbum> dataOldList = dataOld.getAlbums();

                // 数量和状态都相同 只替换有变化的条目
                if (dataOldList.size() == dataNewList.size()
                        && dataOld.getVitStatus() == data.getVitStatus()
                        && dataOld.getRet() == data.getRet()
                        && TextUtils.equals(dataOld.getVitMessage(), data.getVitMessage())
                        && TextUtils.equals(dataOld.getMsg(), data.getMsg())) {
                    // Fast path for responses with the same count, status, ret and messages: equal
                    // albums are kept and only unequal ones are swapped in, with one adapter
                    // update only if something changed. Example: 20 old and 20 new with only index
                    // 3 different gives one replacement and one setDataAlbum call.
                    boolean isUpdate = false;
                    for (int i = 0; i < dataNewList.size(); i++) {
                        InfoQQAlbum oldBean = dataOldList.get(i);
                        InfoQQAlbum newBean = dataNewList.get(i);
                        // 判断是否相等
                        if (oldBean.equals(newBean)) {
                            // An equal album is kept as is but still gets the new trace id, so
                            // later plays report the latest trace.
                            oldBean.setPlayTraceId(traceId);
                            continue;
                        }
                        // 不相等 更新数据
                        newBean.setVitParentType(data.getVitType());
                        newBean.setPlayTraceId(traceId);
                        // Only a replaced album gets the parent type from the response; kept
                        // albums keep theirs.
                        dataOldList.set(i, newBean);
                        isUpdate = true;
                    }
                    if (isUpdate)
                        mAdapter.setDataAlbum(position, dataOld);
                    // Return so the full replacement below does not also run.
                    return;
                }
                // Shape changed: every new album is tagged, then status, messages, list and trace
                // id are copied into dataOld, so the same object stays in the adapter.
                for (InfoQQAlbum bean : dataNewList) {
                    bean.setVitParentType(data.getVitType());
                    bean.setPlayTraceId(traceId);
                }
                dataOld.setVitStatus(data.getVitStatus());
                dataOld.setVitMessage(data.getVitMessage());
                dataOld.setRet(data.getRet());
                dataOld.setMsg(data.getMsg());
                dataOld.setAlbums(dataNewList);
                dataOld.setTraceId(traceId);

                mAdapter.setDataAlbum(position, dataOld);
            }

            // A vit status of 0 marks this area as failed; a repeat of the same code and message
            // returns early without redrawing.
            @Override
            public void onError(int code, String msg) {
                // 已经失败了 且 错误信息相同
                if (dataOld.getVitStatus() == 0 && code == dataOld.getRet() &&
                        TextUtils.equals(msg, dataOld.getMsg()))
                    return;
                // 更新
                dataOld.setVitStatus(0);
                dataOld.setRet(code);
                dataOld.setMsg(msg);
                mAdapter.setDataAlbum(position, dataOld);
            }
        });
        // The call is only tracked for later cancelling when the array exists and the position
        // fits inside it.
        if (callList != null && position < callList.length)
            callList[position] = call;
    }

    /**
     * 请求具体数据
     */
    protected void toCallData(int position) {
        // 是否是头布局
        if (position == 0) return;
        // Only position 0 is treated as the head here; any other position is looked up in the
        // adapter and re-requested.
        toCallData(position, mAdapter.getDataAlbum(position));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_home_recently;
    }

    @Override
    protected void initView() {
        super.initView();
        // 设置 下拉刷新
        mRefresh = findViewById(R.id.vit_refresh);
        // Pull-to-refresh reruns the whole initData, including cancelling every request.
        mRefresh.setOnRefreshListener(refreshLayout -> initData());

        // 设置RecyclerView
        mAdapter = new AdapterQQHomeNew(new ListenerQQGroupClick() {
            @Override
            public void onHeadClick(int position, JsonQQ data) {
                String title;
                // Position 0 is the track head and opens the tabbed new-track page. Any other head
                // opens the album list with type NEW_ALBUM and the same album endpoint.
                if (position == 0) {
                    title = getString(R.string.vit_qq_new_track);
                    toFragment(VitQQHomeNewTrackFragment.newInstance(), title);
                } else {
                    data.setVitType(EnumQQType.NEW_ALBUM);
                    data.setCurrentUrl("/custom/get/new/album");
                    toFragment(VitQQAlbumFragment.newInstance(data), data.getTitle());
                }
            }

            @Override
            public void onItemClick(int position, int index, InfoQQSong song, int type) {
                onItemClickAll(position, index, song, type);
            }
        });
        RecyclerView recycler = findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected void trackPlay(int position, int childPosition, InfoQQSong data, final String type) {
        // Posts the play info the adapter builds from the tapped song, using the caller's type
        // string as the request path.
        HttpQQ.postInfo(type, mAdapter.getPlayInfo(data), new VitQQTrackBaseFragment.playCallback());
    }

    @Override
    public void nowTrackChange(String playId) {
        // Passes the current play id on to the adapter.
        mAdapter.setPlayId(playId);
    }

    @Override
    public void onDestroy() {
        // Cancels every tracked request, so no callback reaches the adapter after the fragment is
        // destroyed.
        super.onDestroy();
        // 停止网络请求
        if (callTrack != null) callTrack.cancel();
        if (callArea != null) callArea.cancel();
        if (callList != null) for (Call call : callList) if (call != null) call.cancel();
    }
}
