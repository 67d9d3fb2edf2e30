/*
 * Shows the Sony "my" home page: a grid of the user's playlists below a header item, or a login
 * panel when the server reports the user is not signed in. getData fetches
 * "membership/show_playlist/list" on every resume, on pull-to-refresh, on a login change and after
 * a playlist is created, cancelling any call still in flight first. The not-logged-in response
 * supplies login and register URLs, which the login button later passes to VitSonyUserFragment.
 * Adapter clicks with index 0 or higher open a playlist; negative indices are fixed shortcuts to
 * free tracks, collected albums, tracks and playlists, or the create-playlist dialog.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.sony.adapter.AdapterMy;
import com.melvinix.orbiter.vit.sony.info.InfoPlaylist;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.JsonSony;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_ALBUM;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_PLAYLIST;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_TRACK;
import com.melvinix.orbiter.vit.tools.Tool;

import java.util.List;

import retrofit2.Call;

public class VitSonyHomeMyFragment extends VitSonyHomeBaseFragment {
    public static final String BACK_STACK = "VitSonyMyFragment";
    /**
     * The in-flight request, kept so a new getData or onDestroy can cancel it.
     */
    private Call<String> callData;
    private View mLoginLayout;
    private AdapterMy mAdapter;
    private GridLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipe;
    /**
     * Filled only by onNotLogin and read when the login button is tapped, so both stay null until
     * a not-logged-in response has arrived.
     */
    private String mUrlLogin, mUrlRegister;

    /**
     * Index and title go into the arguments bundle rather than fields, so the framework restores
     * them if it re-creates the fragment.
     */
    public static VitSonyHomeMyFragment newInstance(int fragmentIndex, String bottomName) {
        VitSonyHomeMyFragment vitSonyFragment = new VitSonyHomeMyFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("arg_home_index", fragmentIndex);
        bundle.putString("arg_home_title", bottomName);
        vitSonyFragment.setArguments(bundle);

        return vitSonyFragment;
    }

    /**
     * Left empty because loading happens in onResume through getData.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page becomes visible, so changes made in sub-pages show on return.
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void getData() {
        // Drops the previous request so two responses cannot both update the adapter and views.
        if (null != callData) callData.cancel();

        // Captured once at request start. A pull-to-refresh reports errors with failedShow and
        // shows no full-screen spinner; any other load uses that progress view.
        final boolean isRefresh = mSwipe.isRefreshing();
        callData = Http.getSonyInfo("membership/show_playlist/list", null, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody sonyBody) {
                List<InfoPlaylist> list = sonyBody.getPlaylists();

                mAdapter.setInfo(list);

                // A successful load hides both the progress view and the login panel, since a
                // playlist response means the user is signed in.
                mProgress.hideLayout();
                mLoginLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                if (isRefresh) failedShow(null, msg);
                else mProgress.showFailed();

                // The login panel is also hidden on failure, so an earlier not-logged-in state
                // does not stay on screen behind the error.
                mLoginLayout.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                // The spinner comes back only while mProgress is still VISIBLE, so a reload on
                // resume over content already shown does not cover the grid.
                if (!isRefresh && mProgress.getVisibility() == View.VISIBLE) mProgress.showProgress();
            }

            @Override
            public void onFinish() {
                // Stops the pull animation only when this request was started by a pull; other
                // loads never started it.
                if (isRefresh) mSwipe.setRefreshing(false);
            }

            @Override
            public void onNotLogin(JsonSony body) {
                // Takes the login and register URLs from the raw response body and reveals the
                // login panel in place of the progress view.
                mProgress.hideLayout();
                InfoSonyBody sonyBody = body.getBody();

                mUrlLogin = sonyBody.getLogin();
                mUrlRegister = sonyBody.getRegister();

                mLoginLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_home_my;
    }

    @Override
    protected void initView() {
        super.initView();

        mLoginLayout = findViewById(R.id.vit_sony_my_login);
        // The URLs are read at click time, so the user fragment gets whatever the latest
        // not-logged-in response set.
        findViewById(R.id.vit_sony_my_login_btn).setOnClickListener(v -> fragmentCallback.toFragment(VitSonyUserFragment.newInstance(mUrlLogin, mUrlRegister), getBackStackKey()));

        mSwipe = findViewById(R.id.vit_sony_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::getData);

        RecyclerView recyclerView = findViewById(R.id.vit_sony_recycler);

        // 总列数
        final int spanCount = Tool.getSpanCount(mContext);
        mLayoutManager = new GridLayoutManager(mContext, spanCount);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Item 0 fills the whole row as a header and every other item takes one column;
                // with spanCount 3, item 0 sits alone and items 1 to 3 form the next row.
                if (0 == position) return mLayoutManager.getSpanCount();
                else return 1;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter = new AdapterMy((index, item) -> {
            // Non-negative indices are playlist positions and open that playlist's tracks, titled
            // with its name.
            if (index >= 0) toFragment(VitSonyTrackListFragment.newInstance(item.getId(), SONY_TYPE_TRACK.PLAYLIST_MY), item.getName());
            else {
                switch (index) {
                    case -1:
                        toFragment(VitSonyTrackListFragment.newInstance(VitSonyHomeFragment.sonyFreeId, SONY_TYPE_TRACK.FREE), getString(R.string.vit_sony_my_free));
                        break;

                    case -2:
                        // Collected lists reset the breadcrumb path to "home title / collect"
                        // before opening; the free-track shortcut and playlists leave the path
                        // untouched.
                        mPathList.clear();
                        mPathList.add(new InfoBackStack(mHomeTitle + " / " + getString(R.string.vit_sony_my_collect), "VitSonyFragment"));
                        toFragment(VitSonyAlbumListFragment.newInstance("", SONY_TYPE_ALBUM.MY), getString(R.string.vit_sony_my_album));
                        break;

                    case -3:
                        mPathList.clear();
                        mPathList.add(new InfoBackStack(mHomeTitle + " / " + getString(R.string.vit_sony_my_collect), "VitSonyFragment"));
                        toFragment(VitSonyTrackListFragment.newInstance("", SONY_TYPE_TRACK.MY), getString(R.string.vit_sony_my_track));
                        break;

                    case -4:
                        mPathList.clear();
                        mPathList.add(new InfoBackStack(mHomeTitle + " / " + getString(R.string.vit_sony_my_collect), "VitSonyFragment"));
                        toFragment(VitSonyPlaylistListFragment.newInstance("", SONY_TYPE_PLAYLIST.MY), getString(R.string.vit_sony_my_playlist));
                        break;

                    case -5:
                        // Refetches the list once the dialog reports a new playlist, so it appears
                        // in the grid.
                        showPlaylistCreateDialog(null, (position, name) -> getData());
                        break;
                }
            }
        }));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guards against a configuration change arriving before initView has created the layout
        // manager.
        if (null != mLayoutManager) {
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    protected void loginChangeReceiver() {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the pending request on destroy; any exception from cancel is ignored.
        try {
            if (null != callData) callData.cancel();
        } catch (Exception ignored) {}
    }
}
