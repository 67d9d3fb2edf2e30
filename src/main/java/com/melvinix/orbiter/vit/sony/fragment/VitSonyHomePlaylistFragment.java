/*
 * Loads the Sony playlist categories from "categories/playlist" into a vertical list and opens a
 * category's playlists when a row is tapped. initData both starts the load and serves as the
 * pull-to-refresh listener; each call cancels the request still pending. Whether the load came
 * from a pull decides how progress and errors are shown: pulls use the swipe spinner and
 * failedShow, other loads use the full-screen progress view.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.sony.adapter.AdapterHomePlaylist;
import com.melvinix.orbiter.vit.sony.info.InfoCategories;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_PLAYLIST;

import java.util.List;

public class VitSonyHomePlaylistFragment extends VitSonyHomeBaseFragment {
    public static final String BACK_STACK = "VitSonyPlaylistFragment";
    private AdapterHomePlaylist mAdapter;
    private SwipeRefreshLayout mSwipe;

    public static VitSonyHomePlaylistFragment newInstance(int fragmentIndex, String bottomName) {
        VitSonyHomePlaylistFragment vitSonyFragment = new VitSonyHomePlaylistFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("arg_home_index", fragmentIndex);
        bundle.putString("arg_home_title", bottomName);
        vitSonyFragment.setArguments(bundle);

        return vitSonyFragment;
    }

    @Override
    public void initData() {
        // Cancels the earlier request so only one category load is in flight at a time.
        if (null != callData) callData.cancel();

        // Read once before the request starts, so callbacks behave the same even if the refresh
        // state changes while the request runs.
        final boolean isRefresh = mSwipe.isRefreshing();
        callData = Http.getSonyInfo("categories/playlist", null, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody sonyBody) {
                List<InfoCategories> list = sonyBody.getCategories();
                mAdapter.setInfo(list);
                // The empty view shows only for an empty category list; it is made INVISIBLE
                // rather than GONE, so it keeps its layout space.
                mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String msg) {
                if (isRefresh) failedShow(null, msg);
                else mProgress.showFailed();
            }

            @Override
            public void onDisconnect(int code, String msg, String url) {
                // A lost connection is handled exactly like a server error.
                onError(code, msg);
            }

            @Override
            public void onStart() {
                // Unlike the "my" page, the full-screen spinner is shown for every non-pull load,
                // even over content already listed.
                if (!isRefresh) mProgress.showProgress();
            }

            @Override
            public void onFinish() {
                // Ends the pull animation only for loads started by a pull.
                if (isRefresh) mSwipe.setRefreshing(false);
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_home_playlist;
    }

    @Override
    protected void initView() {
        super.initView();

        mSwipe = findViewById(R.id.vit_sony_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::initData);

        RecyclerView recyclerView = findViewById(R.id.vit_sony_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter = new AdapterHomePlaylist((index, item) -> {
            // Each category opens its playlist list by id, titled with the category name.
            toFragment(VitSonyPlaylistListFragment.newInstance(item.getId(), SONY_TYPE_PLAYLIST.PLAYLIST), item.getName());
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (null != callData) callData.cancel();
        } catch (Exception ignored) {}
    }
}
