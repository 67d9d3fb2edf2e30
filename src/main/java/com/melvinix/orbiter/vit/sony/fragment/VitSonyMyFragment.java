/*
 * Shows the user's own playlists in a grid and loads them from the membership playlist endpoint.
 * Loading runs on every resume, on each login change, on pull-to-refresh and after a playlist is
 * created. getData cancels any request still in flight, then records whether the swipe started it;
 * that choice decides whether progress and failure appear on the swipe or on the full-screen
 * progress layout. When the server answers that the user is not logged in, the login and register
 * URLs are kept and a login panel is shown, whose button opens the user fragment with them. Taps
 * on the adapter's fixed negative-position entries open collections or the create dialog.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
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

import java.util.List;

import retrofit2.Call;

public class VitSonyMyFragment extends VitSonyHomeBaseFragment
{
    /**
     * Puts index and title in the arguments bundle so they survive the fragment being recreated.
     */
    public static VitSonyMyFragment newInstance(int index, String title)
    {
        VitSonyMyFragment fragment = new VitSonyMyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_home_index", index);
        bundle.putString("arg_home_title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the latest playlist request so a newer load or view destruction can cancel it.
     */
    private Call<String> callData;

    public static final String BACK_STACK = "VitSonyMyFragment";

    /**
     * Reloads on each resume so playlist changes made in other screens show on return.
     */
    public void onResume()
    {
        super.onResume();
        getData();
    }

    public void onPause()
    {
        super.onPause();
    }

    private SwipeRefreshLayout mSwipe;

    /**
     * A login change triggers a reload, which either fills the list or shows the login panel.
     */
    @Override
    protected void loginChangeReceiver()
    {
        getData();
    }

    /**
     * Set only by onNotLogin; until then the login button passes nulls to the user fragment.
     */
    private String mUrlLogin, mUrlRegister;
    private View mLoginLayout;

    public void getData()
    {
        // Cancels the earlier request so overlapping triggers, such as resume and refresh
        // together, don't run side by side.
        if (callData != null) callData.cancel();

        // Read once when the request starts, so every callback follows that state. mSwipe must
        // already be set by initView.
        final boolean isRefresh = mSwipe.isRefreshing();

        callData = Http.getSonyInfo("membership/show_playlist/list", null,
                new SonyCallback()
                {
                    @Override
                    public void onSuccess(InfoSonyBody body)
                    {
                        List<InfoPlaylist> list = body.getPlaylists();

                        mAdapter.setInfo(list);

                        // A swipe refresh leaves the progress layout as it is; only a normal load
                        // hides it.
                        if (!isRefresh) mProgress.hideLayout();

                        mLoginLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, String error)
                    {
                        // A refresh failure keeps the current list and reports the error; a normal
                        // load replaces the screen with the failed state.
                        if (isRefresh) failedShow(null, error);
                        else mProgress.showFailed();

                        mLoginLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart()
                    {
                        // The spinner shows only while the progress layout is still visible, so a
                        // resume after content has appeared reloads without covering the list.
                        if (!isRefresh && mProgress.getVisibility() == View.VISIBLE) mProgress.showProgress();
                    }

                    @Override
                    public void onFinish()
                    {
                        // Only refresh-started loads stop the swipe indicator, since normal loads
                        // never start it.
                        if (isRefresh) mSwipe.setRefreshing(false);
                    }

                    @Override
                    public void onNotLogin(JsonSony body)
                    {
                        mProgress.hideLayout();
                        InfoSonyBody info = body.getBody();

                        // Kept for the login button, which hands both URLs to the user fragment.
                        mUrlLogin = info.getLogin();
                        mUrlRegister = info.getRegister();

                        mLoginLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    private AdapterMy mAdapter;

    @Override
    protected void initData()
    {
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        try
        {
            // Cancels the pending request when the view goes away so its callbacks don't touch
            // released views; any exception from cancel is ignored.
            if (callData != null) callData.cancel();
        }
        catch (Exception ignored) {}
    }

    @Override
    protected void initView()
    {
        super.initView();

        mLoginLayout = findViewById(R.id.vit_sony_my_login);
        findViewById(R.id.vit_sony_my_login_btn).setOnClickListener(view -> fragmentCallback.toFragment(VitSonyUserFragment.newInstance(mUrlLogin, mUrlRegister), getBackStackKey()));

        mSwipe = findViewById(R.id.vit_sony_swipe);
        mSwipe.setColorSchemeResources(R.color.vOrange);
        mSwipe.setOnRefreshListener(this::getData);

        RecyclerView mRecycler = findViewById(R.id.vit_sony_recycler);
        // Three columns: position 0 spans all 3, and every later item takes one cell, so positions
        // 1–3 fill the second row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            public int getSpanSize(int position)
            {
                if (position == 0) return 3;
                else return 1;
            }
        });
        mRecycler.setLayoutManager(layoutManager);
        // Non-negative positions are playlists; negative ones are the fixed header entries
        mAdapter = new AdapterMy((position, info) ->
        {
            if (position >= 0) toFragment(VitSonyTrackListFragment.newInstance(info.getId(), SONY_TYPE_TRACK.PLAYLIST_MY), info.getName());
            else
                switch (position)
                {
                    // The three collection entries (-3, -2 and -4) reset the breadcrumb path to
                    // one entry, the home title plus the collect label, leading back to
                    // VitSonyFragment, then open their list.
                    case -3:
                        mPathList.clear();
                        mPathList.add(new InfoBackStack(mHomeTitle + " / " + getString(R.string.vit_sony_my_collect), "VitSonyFragment"));
                        toFragment(VitSonyTrackListFragment.newInstance("", SONY_TYPE_TRACK.MY), getString(R.string.vit_sony_my_track));
                        break;
                    case -2:
                        mPathList.clear();
                        mPathList.add(new InfoBackStack(mHomeTitle + " / " + getString(R.string.vit_sony_my_collect), "VitSonyFragment"));
                        toFragment(VitSonyAlbumListFragment.newInstance("", SONY_TYPE_ALBUM.MY), getString(R.string.vit_sony_my_album));
                        break;
                    case -4:
                        mPathList.clear();
                        mPathList.add(new InfoBackStack(mHomeTitle + " / " + getString(R.string.vit_sony_my_collect), "VitSonyFragment"));
                        toFragment(VitSonyPlaylistListFragment.newInstance("", SONY_TYPE_PLAYLIST.MY), getString(R.string.vit_sony_my_playlist));
                        break;
                    // The free-tracks entry opens without resetting the breadcrumb path.
                    case -1:
                        toFragment(VitSonyTrackListFragment.newInstance(VitSonyHomeFragment.sonyFreeId, SONY_TYPE_TRACK.FREE), getString(R.string.vit_sony_my_free));
                        break;
                    case -5:
                        // Reloads the playlists after the dialog reports a creation, so the new
                        // playlist appears.
                        showPlaylistCreateDialog(null, (index, name) -> getData());
                        break;
                }
        });
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int initLayoutId()
    {
        return R.layout.vit_fragment_sony_my;
    }
}
