/*
 * One page of a pager showing the user's Qobuz favorites (albums, tracks and artists) in a single
 * list fed by AdapterQobuzMyFavorites. The page loads only when its index matches the selected
 * page, reloads on a login change when it is the current page, and marks itself stale on a
 * favorites change so that notifyResume refreshes it. getData cancels any earlier call before
 * requesting "get_User_Favorites"; a first load uses the progress layout, while a refresh uses the
 * swipe indicator and keeps the current list on failure. Adapter clicks are routed by a "way" code
 * to full lists, playback, the track menu or detail pages.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzMyFavorites;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzArtist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzTrack;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzMyFavorites;
import com.melvinix.orbiter.vit.listener.ListenerQobuzMyFavoritesClick;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;

import java.util.ArrayList;

import retrofit2.Call;

public class VitQobuzMyFavoritesFragment extends VitQobuzTracksBaseFragment {
    public static final String BACK_STACK = "VitQobuzMyFavoritesFragment";

    private static final String ARG_INDEX = "arg_index";

    private Call<String> callData;

    /**
     * pageIndex defaults to 2 when there are no arguments; pageSelect starts at 0, so a page with
     * another index waits for pageSelected before loading.
     */
    private int pageIndex = 2;
    private int pageSelect = 0;
    /**
     * Set by the favorites receiver and cleared by notifyResume once the refresh starts.
     */
    private boolean myFavoriteChange = false;

    public static VitQobuzMyFavoritesFragment newInstance(int pageIndex) {
        VitQobuzMyFavoritesFragment fragment = new VitQobuzMyFavoritesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    protected void loginChangeReceiver() {
        // Only the page being shown reloads, with the full progress layout rather than the swipe
        // indicator.
        if (pageIndex == pageSelect) {
            getData(false);
        }
    }

    @Override
    protected void myFavoriteChangeReceiver() {
        myFavoriteChange = true;
    }

    @Override
    public void pageSelected(int select) {
        pageSelect = select;
        // callData is never reset to null here, so only the first selection loads; reselecting the
        // page later does not reload it.
        if (pageIndex == pageSelect && null == callData) {
            getData(false);
        }
    }

    protected void notifyResume() {
        // The flag is cleared before the request, so a second notifyResume without another change
        // does nothing; the spinner is started by hand because getData(true) only stops it.
        if (pageIndex == pageSelect && myFavoriteChange) {
            myFavoriteChange = false;
            if (null != mSwipe) {
                mSwipe.setRefreshing(true);
            }
            getData(true);
        }
    }

    private void getData(boolean isRefresh) {
        // Cancelling the earlier call keeps a slower, older response from overwriting the adapter
        // with stale data.
        if (null != callData) {
            callData.cancel();
        }
        AppMap params = new AppMap();
        params.put("qobuz_manage", "get_User_Favorites");
        // Asks for up to 9 items per section with a cache time of 86400 seconds (one day);
        // isRefresh is sent as 1 or 0.
        params.put("limit", 9);
        params.put("cacheTime", 86400);
        params.put("isRefresh", isRefresh ? 1 : 0);
        callData = getInfoManage(params, new HraCallback<JsonQobuzMyFavorites>() {
            @Override
            public void onSuccess(JsonQobuzMyFavorites body) {
                mAdapterMyFavorite.setData(body);
                mProgress.hideLayout();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A refresh failure only shows a message over the list already loaded, while a
                // first-load failure replaces the content with the progress layout's failure view
                // and the error code.
                if (isRefresh) {
                    failedShow(null, errorMsg);
                } else {
                    mProgress.showFailedAmazon(errorCode, errorMsg);
                }
            }

            @Override
            public void onDisconnect(int disconnectCode, String errorMsg, String host) {
                // -1 goes to the callback's default handling. Other disconnects reuse onError with
                // errorMsg as the message, so they show in the same failure UI as server errors.
                if (-1 == disconnectCode) {
                    super.onDisconnect(disconnectCode, errorMsg, host);
                } else {
                    onError(disconnectCode, errorMsg);
                }
            }

            @Override
            public void onStart() {
                // The full progress view is used only for the first load, because a refresh
                // already shows the swipe indicator, which onFinish then stops.
                if (!isRefresh) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                if (isRefresh) {
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    private SwipeRefreshLayout mSwipe;

    @Override
    protected void initView() {
        super.initView();
        mProgress = findViewById(R.id.vit_qobuz_progress);
        mProgress.setFailedBtnClickListener(v -> initData());
        mSwipe = findViewById(R.id.vit_qobuz_releases_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Pulling down runs a refresh request, which keeps the current list on failure.
        mSwipe.setOnRefreshListener(() -> getData(true));
        mAdapterMyFavorite = new AdapterQobuzMyFavorites(new ListenerQobuzMyFavoritesClick() {
            // way: -1 view all, -2 play all, -3 refresh (tracks only), other values open the item
            @Override
            public void onAlbumClick(int position, InfoQobuzAlbum album, int way) {
                switch (way) {
                    case -1:
                        // The breadcrumb path for the albums list is built from the section title,
                        // its key and the My Favorites title, and the same key names the fragment
                        // transaction.
                        ArrayList<InfoBackStack> listPath = addPathListFirst(getString(R.string.vit_qobuz_my_favorites_release),
                                "my_favorites_albums", R.string.vit_qobuz_my_favorites);
                        toFragmentFirst(VitQobuzAlbumsFragment.newInstance(null, "my_favorites_albums", listPath), "my_favorites_albums");
                        break;
                    case -2:
                        // Play-all for an album passes its type, its position and its id, with no
                        // starting track.
                        trackPlayAll(album.getType(), position, album.getId(), null);
                        break;
                    default:
                        toAlbumDetails(album, R.string.vit_qobuz_my_favorites);
                        break;
                }
            }

            @Override
            public void onTrackClick(int position, InfoQobuzTrack track, int way) {
                switch (way) {
                    case -1:
                        ArrayList<InfoBackStack> listPath = addPathListFirst(getString(R.string.vit_qobuz_my_favorites_tracks),
                                "VitQobuzTracksFragment", R.string.vit_qobuz_my_favorites);
                        VitQobuzTracksFragment fragment = VitQobuzTracksFragment.newInstance(null, EnumQobuzTrackType.MY_TRACK, listPath);
                        toFragmentFirst(fragment, "VitQobuzTracksFragment");
                        break;

                    case -2:
                        showMenuTrack(position, track);
                        break;

                    case -3:
                        // The adapter can ask for a refresh from the tracks section; it uses the
                        // swipe-style request but does not start the indicator.
                        getData(true);
                        break;

                    default:
                        // A tap on a track plays the MY_TRACK list from that track, using its
                        // parent id and its own id.
                        trackPlayAll(EnumQobuzTrackType.MY_TRACK, position, track.getParentId(), track.getId());
                        break;
                }
            }

            @Override
            public void onArtistsClick(int position, InfoQobuzArtist artist, int way) {

                // -1 opens the full artists list; any other way opens this artist's details by id,
                // titled with the artist's name.
                if (way == -1) {
                    ArrayList<InfoBackStack> listPath = addPathListFirst(getString(R.string.vit_qobuz_my_favorites_artists),
                            "VitQobuzArtistsFragment", R.string.vit_qobuz_my_favorites);
                    toFragmentFirst(VitQobuzArtistsFragment.newInstance(listPath), "VitQobuzArtistsFragment");
                } else {
                    ArrayList<InfoBackStack> listPath = addPathListFirst(artist.getName(),
                            "VitQobuzArtistDetailsFragment", R.string.vit_qobuz_my_favorites);
                    toFragmentFirst(VitQobuzArtistDetailsFragment.newInstance(artist.getId(), listPath), "VitQobuzArtistDetailsFragment");
                }
            }

        });
        RecyclerView mReleases = findViewById(R.id.vit_qobuz_releases_recycler);
        // A vertical linear list holds all sections from the adapter.
        mReleases.setLayoutManager(new LinearLayoutManager(mContext));
        mReleases.setAdapter(mAdapterMyFavorite);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_my_favorites;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a load still pending so its callbacks do not run after the fragment is
        // destroyed.
        if (null != callData) {
            callData.cancel();
        }
    }

    @Override
    protected void initData() {

    }
}
