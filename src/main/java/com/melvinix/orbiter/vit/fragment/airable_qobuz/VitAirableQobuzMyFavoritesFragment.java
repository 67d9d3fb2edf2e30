/*
 * Shows the user's Qobuz favorites in three rows: releases and artists as horizontal lists, and
 * tracks as a vertical list through the track adapter from the base class. Loading is on demand,
 * because initData does nothing. loadData cancels earlier calls and starts one request per entry
 * in mUrlList. It runs when this becomes the selected page while mCallData is null, on a login
 * change while selected, on a swipe, and on resume after a favorites change. Each request's
 * callback sets its row's title, "more" button, empty/failed text and progress view, using the
 * same index across the row arrays.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzItemOld;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzTrack;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import retrofit2.Call;

public class VitAirableQobuzMyFavoritesFragment extends VitAirableQobuzTracksBaseFragment {

    private SwipeRefreshLayout mSwipe;
    /**
     * The default of 2 is replaced by "arg_index" in onCreate; pageSelect stays 0 until
     * pageSelected updates it.
     */
    private int pageIndex = 2;
    private int pageSelect = 0;
    private AdapterAirableQobuzItemOld mAdapterReleases;
    private AdapterAirableQobuzItemOld mAdapterArtists;
    /**
     * Set by myFavoriteChangeReceiver and cleared in onResume, so a change to favorites causes one
     * reload when this page resumes.
     */
    private boolean myFavoriteChange = false;

    private final String[] mUrlList = new String[]{
            "collection/releases",
            "collection/tracks",
            "collection/artists"
    };
    private final TextView[] mText = new TextView[3];
    private final View[] mBtn = new View[3];
    private final TextView[] mEmpties = new TextView[3];
    private final View[] mProgresss = new View[3];

    public static VitAirableQobuzMyFavoritesFragment newInstance(int page) {
        VitAirableQobuzMyFavoritesFragment fragment = new VitAirableQobuzMyFavoritesFragment();
        Bundle args = new Bundle();
        args.putInt("arg_index", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed only while this page is selected, so a resume on another page keeps
        // it set for later. The spinner is turned on first so the requests read isRefresh as true
        // and onFinish stops it. The null check is needed because mSwipe is assigned only in
        // initView.
        if (pageIndex == pageSelect && myFavoriteChange) {
            myFavoriteChange = false;
            if (mSwipe != null) {
                mSwipe.setRefreshing(true);
            }
            loadData();
        }
    }

    @Override
    protected void myFavoriteChangeReceiver() {
        myFavoriteChange = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex  = getArguments().getInt("arg_index");
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_qobuz_my_favorites;
    }

    /**
     * Left empty. Loading goes through loadData, called on page selection, login change, swipe,
     * and on resume after a favorites change.
     */
    @Override
    protected void initData() {
    }

    /**
     * Cancels the tracked calls and starts all three rows again; toCallData reads mSwipe, so
     * initView must have run.
     */
    protected void loadData() {
        for (Call<String> call : mCallList) {
            call.cancel();
        }
        mCallList.clear();
        for (int i = 0; i < mUrlList.length; i++) {
            toCallData(i, mUrlList[i]);
        }
    }

    @Override
    protected void loginChangeReceiver() {
        if (pageIndex == pageSelect) {
            loadData();
        }
    }

    @Override
    public void pageSelected(int pageSelect) {
        this.pageSelect = pageSelect;
        // Selecting this page loads it only while mCallData is null, so a later reselection does
        // not start a reload.
        if (pageIndex == pageSelect && mCallData == null) {
            loadData();
        }
    }

    protected void toCallData(final int position, String url) {
        // Captured per request, so only requests started during a refresh turn the spinner off in
        // onFinish.
        final boolean isRefresh = mSwipe.isRefreshing();
        AppMapQobuz params = new AppMapQobuz();
        params.putRefresh(isRefresh);
        mCallList.add(getInfoManage(url, params, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem data) {
                mText[position].setText(data.getTitle());
                mBtn[position].setVisibility(View.VISIBLE);
                boolean result;
                // Tracks at position 1 are tagged TRACK_MY before they reach the track adapter;
                // position 2 goes to the artists adapter and 0 to the releases adapter.
                if (1 == position) {
                    data.setVitQobuzType(EnumAirableQobuzType.TRACK_MY);
                    result = mAdapterTrack.setData(data);
                } else if (2 == position) {
                    result = mAdapterArtists.setData(data);
                } else {
                    result = mAdapterReleases.setData(data);
                }
                TextView empty = mEmpties[position];
                // A true result from setData shows the empty message for that kind of row;
                // otherwise the empty/failed text is hidden because the row has content.
                if (result) {
                    empty.setVisibility(View.VISIBLE);
                    empty.setText(1 == position ? R.string.vit_amazon_empty_my_track
                            : (2 == position ? R.string.vit_amazon_empty_my_artist : R.string.vit_amazon_empty_my_album));
                } else {
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {
                TextView empty = mEmpties[position];
                if (View.VISIBLE == empty.getVisibility()) {
                    // INVISIBLE keeps the text's layout space while the progress view is shown in
                    // its place.
                    empty.setVisibility(View.INVISIBLE);
                    empty.setEnabled(false);
                    mProgresss[position].setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String message) {
                View progress = mProgresss[position];
                // The failure message appears only if onStart had shown the progress view for this
                // row.
                if (View.VISIBLE == progress.getVisibility()) {
                    progress.setVisibility(View.GONE);
                    TextView textView = mEmpties[position];
                    textView.setText(String.format(getString(R.string.vit_qobuz_failed), message));
                    textView.setVisibility(View.VISIBLE);
                    textView.setEnabled(true);
                }
            }

            @Override
            public void onFinish() {
                if (isRefresh) {
                    mSwipe.setRefreshing(false);
                }
                View progress = mProgresss[position];
                if (View.VISIBLE == progress.getVisibility()) {
                    progress.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    protected void initView() {
        mPathList.add(new InfoBackStack(getString(R.string.vit_qobuz_my_favorites_airable), "VitTidalFragment"));
        // swipe
        mSwipe = findViewById(R.id.vit_qobuz_releases_swipe);
        mSwipe.setColorSchemeResources(R.color.vOrange);
        mSwipe.setOnRefreshListener(this::loadData);

        mProgresss[0] = findViewById(R.id.vit_qobuz_favorite_releases_progress);
        mProgresss[1] = findViewById(R.id.vit_qobuz_favorite_tracks_progress);
        mProgresss[2] = findViewById(R.id.vit_qobuz_favorite_artists_progress);
        mEmpties[0] = findViewById(R.id.vit_qobuz_favorite_releases_failed);
        mEmpties[1] = findViewById(R.id.vit_qobuz_favorite_tracks_failed);
        mEmpties[2] = findViewById(R.id.vit_qobuz_favorite_artists_failed);
        for (int i = 0; i < mEmpties.length; i++) {
            int position = i;
            // Tapping a row's empty or failed text reloads that row alone.
            mEmpties[position].setOnClickListener(v -> toCallData(position, mUrlList[position]));
        }

        mText[0] = findViewById(R.id.vit_qobuz_favorite_releases_text);
        mText[1] = findViewById(R.id.vit_qobuz_favorite_tracks_text);
        mText[2] = findViewById(R.id.vit_qobuz_favorite_artists_text);
        mBtn[0] = findViewById(R.id.vit_qobuz_favorite_releases_btn);
        mBtn[1] = findViewById(R.id.vit_qobuz_favorite_tracks_btn);
        mBtn[2] = findViewById(R.id.vit_qobuz_favorite_artists_btn);
        for (int i = 0; i < mBtn.length; i++) {
            int position = i;
            mBtn[position].setOnClickListener(v -> {
                String title = mText[position].getText().toString();
                // Each button opens the full list for its row, titled with the row's current text;
                // the releases branch uses mUrlList[0], which is its own path.
                if (1 == position) {
                    toFragment(VitAirableQobuzTracksFragment.newInstance(mUrlList[position], EnumAirableQobuzType.TRACK_MY), title);
                } else if (2 == position) {
                    toFragment(VitAirableQobuzItemOldFragment.newInstance(mUrlList[position], EnumAirableQobuzType.ARTIST), title);
                } else {
                    toFragment(VitAirableQobuzItemOldFragment.newInstance(mUrlList[0], EnumAirableQobuzType.ALBUM), title);
                }
            });
        }

        mAdapterReleases = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ALBUM, adapterClick());
        RecyclerView recyclerReleases = findViewById(R.id.vit_qobuz_favorite_releases_recycler);
        recyclerReleases.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerReleases.setAdapter(mAdapterReleases);

        // The track list scrolls vertically and passes its events to mAdapterListener.
        mAdapterTrack = new AdapterAirableQobuzTrack(true, mAdapterListener);
        RecyclerView recyclerTracks = findViewById(R.id.vit_qobuz_favorite_tracks_recycler);
        recyclerTracks.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerTracks.setAdapter(mAdapterTrack);

        mAdapterArtists = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ARTIST, adapterClick());
        RecyclerView recyclerArtists = findViewById(R.id.vit_qobuz_favorite_artists_recycler);
        recyclerArtists.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerArtists.setAdapter(mAdapterArtists);
    }

}
