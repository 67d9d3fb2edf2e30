package com.melvinix.orbiter.vit.qq.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQGroupLabel;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQGroup;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;

/**
 * Lists playlist groups fetched from the URL passed in its arguments, with a progress view for
 * failures and an empty view for empty results. newInstance stores index, title and URL; onCreate
 * reads them back before initView and initData use them. initData resets the page counter and
 * calls getData, which replaces any pending request. Tapping a group opens a track page for the
 * scene category URL and a playlist page for any other URL.
 */
public class VitQQHomePlaylistLabelFragment extends VitQQTrackBaseFragment {

    private String mTitle;
    private AdapterQQGroupLabel mAdapter;

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity mainActivity) {
        // With an empty back path, the title bar is hidden instead of set up.
        if (mPathList.isEmpty()) {
            findViewById(R.id.vit_airable_title_layout).setVisibility(View.GONE);
            return;
        }
        super.setTitleAndPathCar(mainActivity);
    }

    /**
     * 创建实例
     */
    public static VitQQHomePlaylistLabelFragment newInstance(int index, String title, String url) {
        // The keys written here must match those read back in onCreate.
        VitQQHomePlaylistLabelFragment fragment = new VitQQHomePlaylistLabelFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", index);
        args.putString("ARG_TITLE", title);
        args.putString("ARG_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPageIndex = getArguments().getInt("arg_index");
            mTitle = getArguments().getString("ARG_TITLE");
            mCurrentUrl = getArguments().getString("ARG_URL");
        }
    }

    @Override
    protected void initData() {
        // Resets the page counter before reloading from the start.
        mCurrentPage = 0;
        getData();
    }

    protected void getData() {
        // Cancels the previous request, so an older response cannot overwrite newer data.
        if (mCallData != null) mCallData.cancel();
        AppMapQQ map = new AppMapQQ();
        // Only the songlist meta endpoint gets cmd "1"; other URLs are requested without
        // parameters.
        if (TextUtils.equals(mCurrentUrl, "/custom/get/songlist/meta"))
            map.put("cmd", "1");
        mCallData = getInfo(mCurrentUrl, map, new QobuzCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ data) {
                ArrayList<InfoQQGroup> dataList = data.getGroupList();
                // The empty view follows the list size, and the adapter receives the list even
                // when it is empty.
                if (dataList.isEmpty()) mEmpty.setVisibility(View.VISIBLE);
                else mEmpty.setVisibility(View.GONE);
                mAdapter.setData(dataList);
            }

            @Override
            public void onError(int code, String msg) {
                // The failure code and message are shown on the progress view.
                mProgress.showFailedQQ(code, msg);
            }

            @Override
            public void onFinish() {
                // Closes the refresh indicator only if it is showing, then calls
                // hideLayoutNoFailed on the progress view.
                if (mRefresh.isRefreshing()) mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    @Override
    protected void initView() {
        // 设置 返回路径  获取类型标题
        mPathList.add(new InfoBackStack(mTitle, "VitQQFragment"));

        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);
        // Retry shows the spinner again and reloads from the first page.
        mProgress.setFailedBtnClickListener(view -> {
            mProgress.showProgress();
            initData();
        });
        mEmpty = findViewById(R.id.vit_empty);

        // 设置 SmartRefreshLayout
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        // Load-more moves the page counter on before fetching, but setEnableLoadMore(false) below
        // keeps it off.
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            mCurrentPage++;
            getData();
        });
        mRefresh.setEnableLoadMore(false);

        // 设置 RecyclerView
        RecyclerView recycler = findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AdapterQQGroupLabel((position, data, type) -> {
            // The scene category URL opens a track page using the track-detail URL and the
            // PLAYLIST_SCENE type. Any other URL opens a playlist page with the current URL as the
            // parent id.
            if (TextUtils.equals(mCurrentUrl, "/get/scene/songlist/category")) {
                data.setVitParentId("/get/scene/songlist/track/detail");
                data.setVitParentType(EnumQQType.PLAYLIST_SCENE);
                toFragment(VitQQTrackFragment.newInstance(data), data.getTitle());
            } else {
                data.setVitParentId(mCurrentUrl);
                toFragment(VitQQPlaylistFragment.newInstance(data), data.getTitle());
            }
        });
        recycler.setAdapter(mAdapter);

        // 设置 Background
        if (Tool.isH07(mContext))
            findViewById(R.id.layout).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected int initLayoutId() {
        // Uses the track page layout, which supplies the progress, empty, refresh, recycler and
        // title views found in initView.
        return R.layout.vit_qq_fragment_track;
    }
}
