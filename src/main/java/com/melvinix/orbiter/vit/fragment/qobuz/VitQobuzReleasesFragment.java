/*
 * Fragment that loads featured album releases for the genres it was created with and shows them in
 * a vertical list. getData builds an AppMap request for getInfoManage and fills
 * AdapterQobuzReleases on success. The first load uses the overlay for its spinner and errors. A
 * pull-to-refresh uses the swipe indicator and failedShow instead. Taps in the list open album
 * details, play an album, open an album menu, or push a full release list for one section.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzReleases;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzReleases;
import com.melvinix.orbiter.vit.listener.ListenerQobuzReleasesClick;

import java.util.ArrayList;

import retrofit2.Call;

public class VitQobuzReleasesFragment extends VitQobuzTracksBaseFragment {
    /**
     * Bundle key for the selected genre list passed to newInstance.
     */
    private static final String ARG_SELECT = "arg_select";
    public static final String BACK_STACK = "VitQobuzReleasesFragment";

    /**
     * @return A new instance of fragment
     */
    public static VitQobuzReleasesFragment newInstance(ArrayList<String> select) {
        VitQobuzReleasesFragment fragment = new VitQobuzReleasesFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_SELECT, select);
        fragment.setArguments(args);
        return fragment;
    }

    private SwipeRefreshLayout mSwipe;
    private AdapterQobuzReleases mAdapter;

    /**
     * The pending request is kept so that a new load, initial or refresh, cancels the one still
     * running.
     */
    private Call<String> callData;

    public VitQobuzReleasesFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The breadcrumb path is rebuilt with a single entry: both titles joined by " / ", tagged
        // with BACK_STACK.
        mPathList.clear();
        mPathList.add(new InfoBackStack(getString(R.string.vit_qobuz_discover) + " / " + getString(R.string.vit_qobuz_discover_releases), BACK_STACK));

        if (null != getArguments()) {
            // Hands the selected genres to initGenres; getData later sends genresIdStr in the
            // request.
            initGenres(getArguments().getStringArrayList(ARG_SELECT));
        }
    }

    @Override
    protected void initData() {
        // The first load is a non-refresh load, so it uses the overlay spinner.
        getData(false);
    }

    private void getData(boolean isRefresh) {
        if (null != callData) {
            callData.cancel();
        }

        AppMap appMap = new AppMap();
        appMap.put("qobuz_manage", "featured_albums");
        appMap.put("genre_ids", genresIdStr);
        // The boolean is sent as 1 for a refresh and 0 otherwise.
        appMap.put("isRefresh", isRefresh ? 1 : 0);
        appMap.put("cacheTime", 86400);
        appMap.put("isL2Cache", 9);
        callData = getInfoManage(appMap, new HraCallback<JsonQobuzReleases>() {
            @Override
            public void onSuccess(JsonQobuzReleases data) {
                mAdapter.setData(data);
                // On success the adapter gets the whole result and the overlay is hidden.
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String error) {
                // A failed refresh goes through failedShow and keeps the list already shown. A
                // failed first load fills the overlay through showFailedAmazon, which maps the
                // code and error text to a message.
                if (isRefresh) {
                    failedShow(null, error);
                } else {
                    mProgress.showFailedAmazon(code, error);
                }
            }

            @Override
            public void onDisconnect(int code, String error, String host) {
                // Code -1 is left to the base callback. Every other disconnect code is shown the
                // same way as an error.
                if (-1 == code) {
                    super.onDisconnect(code, error, host);
                } else {
                    onError(code, error);
                }
            }

            @Override
            public void onStart() {
                // Only the first load shows the overlay spinner, because a refresh already shows
                // the swipe indicator.
                if (!isRefresh) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                // Stops the swipe animation once a refresh request finishes.
                if (isRefresh) {
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_qobuz_progress);
        // Retry runs a non-refresh load; the progress view shows its spinner before this runs.
        mProgress.setFailedBtnClickListener(view -> initData());

        mSwipe = findViewById(R.id.vit_qobuz_releases_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Pulling down runs a refresh load, which keeps the list and reports errors without the
        // overlay.
        mSwipe.setOnRefreshListener(() -> getData(true));

        mAdapter = new AdapterQobuzReleases(new ListenerQobuzReleasesClick() {
            @Override
            public void onAlbumClick(int type, int position, @NonNull InfoQobuzAlbum album) {
                toAlbumDetails(album);
            }

            @Override
            public void onViewClick(int type, int position, @NonNull InfoQobuzAlbum album) {
                // A position of -1 opens the full list for the section given by type. An unknown
                // type falls into case 0, so it maps to "new-releases-full". For example, type 2
                // maps to "press-awards" with the press title.
                if (-1 == position) {
                    int titleId;
                    String releaseType;
                    switch (type) {
                        default:
                        case 0:
                            releaseType = "new-releases-full";
                            titleId = R.string.vit_qobuz_discover_releases_all;
                            break;
                        case 1:
                            releaseType = "recent-releases";
                            titleId = R.string.vit_qobuz_discover_releases_still;
                            break;
                        case 2:
                            releaseType = "press-awards";
                            titleId = R.string.vit_qobuz_discover_releases_press;
                            break;
                        case 3:
                            releaseType = "most-streamed";
                            titleId = R.string.vit_qobuz_discover_releases_top;
                            break;
                    }

                    // The section title extends the breadcrumb, and the release type doubles as
                    // the back-stack tag for the new fragment.
                    ArrayList<InfoBackStack> pathList = addPathList(getString(titleId), releaseType);
                    toFragment(VitQobuzAlbumsFragment.newInstance(mListGenres, releaseType, pathList), releaseType);
                } else if (type < 3) {
                    trackPlayAll(album.getType(), position, album.getId(), null);
                } else {
                    showMenuAlbum(album, true);
                }
            }
        });
        RecyclerView rvReleases = findViewById(R.id.vit_qobuz_releases_recycler);
        rvReleases.setLayoutManager(new LinearLayoutManager(mContext));
        rvReleases.setAdapter(mAdapter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_releases;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is correct again after returning from a pushed
        // fragment.
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
    }
}
