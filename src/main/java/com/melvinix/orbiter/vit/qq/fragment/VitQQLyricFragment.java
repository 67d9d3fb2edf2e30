/*
 * Lists lyric search results page by page. pageSelected stores the search key, and initData resets
 * to page 0. getData then posts the key, a one-based page number and a page size of 10 to the URL
 * passed in the arguments. The first page replaces the adapter data and toggles the empty view,
 * and later pages are appended. Load-more increments mCurrentPage before fetching, and a failed
 * load-more steps it back. mCurrentPage, mSearchStr and mCallData are the state that these
 * callbacks share. Clicks on items go to onItemClickAll, and the play info for a track comes from
 * the adapter.
 */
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
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQLyric;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.InfoQQLyric;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQPlay;
import com.melvinix.orbiter.vit.qq.info.JsonQQSearch;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.ArrayList;

public class VitQQLyricFragment extends VitQQTrackBaseFragment {
    private String mTitle;
    private String mDetailId;
    private EnumQQType mDetailType;
    /**
     * A fixed hex colour that is passed to the adapter together with every set or append of data.
     */
    private String colorAccent;
    private AdapterQQLyric mAdapter;

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
    }

    public VitQQLyricFragment() {
    }

    public static VitQQLyricFragment newInstance(int index, JsonQQ info, ArrayList<InfoBackStack> pathList) {
        VitQQLyricFragment fragment = new VitQQLyricFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", index);
        // This URL is the search endpoint that getData posts to.
        args.putString("ARG_URL", info.getCurrentUrl());
        args.putString("ARG_DETAIL_ID", info.getId());
        args.putString("ARG_DETAIL_MID", info.getMid());
        args.putString("ARG_TITLE", info.getTitle());
        EnumQQType vitType = info.getVitType();
        if (null != vitType) {
            // The type is stored as its ordinal and is left out entirely when it is null.
            args.putInt("ARG_TYPE", vitType.ordinal());
        }
        args.putParcelableArrayList("arg_path_list", pathList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argsBundle = getArguments();
        if (argsBundle != null) {
            mPageIndex = argsBundle.getInt("arg_index");
            mCurrentUrl = argsBundle.getString("ARG_URL");
            mTitle = argsBundle.getString("ARG_TITLE");
            mDetailId = argsBundle.getString("ARG_DETAIL_ID");
            // If the type was left out, getInt returns 0, so the first EnumQQType constant is
            // used.
            mDetailType = EnumQQType.values()[argsBundle.getInt("ARG_TYPE")];
            ArrayList<InfoBackStack> list = argsBundle.getParcelableArrayList("arg_path_list");
            if (null != list) {
                // The path list received is copied in place of any earlier entries instead of
                // being added to them.
                mPathList.clear();
                mPathList.addAll(list);
            }
        }
    }

    @Override
    public void pageSelected(String key) {
        // Selecting the same key again does nothing, so switching back to a page does not reload
        // it; TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(mSearchStr, key)) {
            return;
        }
        mSearchStr = key;
        // Plays the refresh animation only, then reloads from the first page.
        mRefresh.autoRefreshAnimationOnly();
        initData();
    }

    @Override
    protected void initData() {
        mCurrentPage = 0;
        getData();
    }

    protected void getData() {
        if (null != mCallData) {
            mCallData.cancel();
        }
        // An empty key sends no request, but any request still running has already been cancelled
        // above.
        if (TextUtils.isEmpty(mSearchStr)) {
            return;
        }
        // Both values are captured before the request, so the callbacks judge this request and not
        // a later change to mCurrentPage.
        boolean isLoadMore = mCurrentPage != 0;
        int requestPage = mCurrentPage;

        AppMapQQ params = new AppMapQQ();
        params.put("w", mSearchStr);
        // The server counts pages from 1; for example, mCurrentPage 0 asks for p=1, and the first
        // load-more raises it to 1 and asks for p=2.
        params.put("p", mCurrentPage + 1);
        params.put("num", "10");

        mCallData = getInfo(mCurrentUrl, params, new QobuzCallback<JsonQQSearch<InfoQQLyric>>() {

            @Override
            public void onSuccess(JsonQQSearch<InfoQQLyric> result) {
                ArrayList<InfoQQLyric> list = result.getList();
                if (isLoadMore) {
                    mAdapter.addData(colorAccent, list);
                    mRefresh.finishLoadMore();
                } else {
                    // The empty view is updated only for the first page; an empty later page
                    // leaves it as it was.
                    if (list.isEmpty()) {
                        mEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setData(colorAccent, list);
                }
                // Loading more stops when a page comes back empty or when the server reports page
                // 10; for example, mCurrentPage 9 sends p=10, and a reply with curpage 10 ends
                // paging.
                mRefresh.setNoMoreData(list.isEmpty() ||
                        10 == result.getCurpage());
            }

            @Override
            public void onError(int code, String error) {
                mProgress.showFailedQQ(code, error);
                // A failed first page shows only the failure view, and mCurrentPage stays at 0.
                if (isLoadMore) {
                    mRefresh.finishLoadMore(false);
                    // Step back to the last loaded page so that the next load-more asks for this page again.
                    if (mCurrentPage == requestPage) {
                        mCurrentPage--;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, so the pull-to-refresh indicator always stops.
                mRefresh.finishRefresh();
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    private String getColorAccent() {
        return "#DE6A18";
    }

    @Override
    protected void initView() {
        colorAccent = getColorAccent();
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);
        mProgress.setFailedBtnClickListener(view -> {
            mProgress.showProgress();
            initData();
        });

        mEmpty = findViewById(R.id.vit_empty);

        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(refresh -> initData());
        // The page is advanced before fetching, and getData reads the new value as a load-more.
        mRefresh.setOnLoadMoreListener(refresh -> {
            mCurrentPage++;
            getData();
        });

        RecyclerView recycler = findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter position is passed as both index arguments of onItemClickAll.
        mAdapter = new AdapterQQLyric((position, track, clickType) ->
                onItemClickAll(position, position, track, clickType));
        recycler.setAdapter(mAdapter);
        // A non-negative page index hides this fragment's own title bar, and on an H07 device it
        // also sets a white background.
        if (mPageIndex >= 0) {
            findViewById(R.id.vit_airable_title_layout).setVisibility(View.GONE);
            if (Tool.isH07(mContext)) {
                findViewById(R.id.layout).setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public JsonQQPlay getPlayInfo(int position, InfoQQSong track) {
        return mAdapter.getPlayInfo(track);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_track;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an index of -1 sets the QQ menu title; with any other index the title bar stays
        // hidden by initView.
        if (-1 == mPageIndex) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_qq), true);
        }
    }
}
