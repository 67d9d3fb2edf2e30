/*
 * Shows a Tidal artist page: a header with image, name and favorite toggle above a pager with an
 * albums tab and a tracks tab. getData fetches the artist by the mode id passed in. The first
 * successful response is scanned for the album-list and track-list urls, which are stored and
 * handed to the two child fragments through setModeId. Pull-to-refresh then reloads only the
 * visible tab, or reloads the whole artist while either url is still unknown. mInfo is shared by
 * the load, favorite and refresh paths: null means nothing has loaded yet.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalTrackParent;
import com.melvinix.orbiter.vit.tools.EnumTidalTrackType;
import com.melvinix.orbiter.vit.tools.ToolImage;

import retrofit2.Call;

/**
 * {@link VitTidalArtistFragment}
 * <p>
 * Tidal artist page with album and track tabs.
 */

public class VitTidalArtistFragment extends VitTidalBaseFragment {
    private static final String ARG_MODE_NAME = "arg_mode_name";

    /**
     * Stores the mode id; onCreate reads it into mModeId, and getData sends it as the request's
     * url.
     */
    public static VitTidalArtistFragment newInstance(String modeId) {
        VitTidalArtistFragment fragment = new VitTidalArtistFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODE_NAME, modeId);
        fragment.setArguments(args);
        return fragment;
    }

    private String mModeId;

    private Call<String> mCallData;

    private SwipeRefreshLayout mSwipe;
    /**
     * Last artist response. It is null until the first success, and initData resets it to null.
     * getData uses it to choose between the full progress layout and a loading dialog, and to
     * decide whether to hand out child urls. The favorite button passes it to changeFavorite.
     */
    private InfoTidalTrackParent mInfo;

    private ImageView mImage;
    private TextView mName;
    private ImageView mFavorite;

    private VitPagerAdapter mAdapterPager;
    private ViewPager mPager;

    /**
     * Urls of the artist's album and track lists, taken from the first response. Pull-to-refresh
     * needs both before it can refresh a single tab.
     */
    private String mAlbumUrl;
    private String mTrackUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mModeId = bundle.getString(ARG_MODE_NAME);
        }
    }

    @Override
    protected void initData() {
        // Clearing mInfo makes the next response count as a first load. The full progress layout
        // shows and both child urls are assigned again. The retry button and pull-to-refresh use
        // this while urls are missing.
        mInfo = null;
        getData();
    }

    private void getData() {

        if (mCallData != null) {
            mCallData.cancel();
        }

        AppMap map = new AppMap();
        map.put(TIDAL_MANAGE, "common");
        map.put("url", mModeId);

        // isSwipe marks a pull-to-refresh load. isRefresh marks a reload over data already on
        // screen.
        boolean isSwipe = mSwipe.isRefreshing();
        boolean isRefresh = mInfo != null;
        map.put("isL2Cache", "99");
        map.put("cacheTime", "172800");
        // The isRefresh parameter is sent as 1 while the swipe spinner is active and 0 otherwise.
        map.put("isRefresh", mSwipe.isRefreshing() ? "1" : "0");
        mCallData = Http.getTidalInfo(TIDAL_URL_SUFFIX, map, new HraCallback<InfoTidalTrackParent>() {
            @Override
            public void onSuccess(InfoTidalTrackParent response) {
                ToolImage.showTidalImage(mImage, response.getImageHigh());
                mName.setText(response.getTitle());
                mFavorite.setImageResource(response.isFavorite() ? R.mipmap.vit_qobuz_favorite_on : R.mipmap.vit_qobuz_favorite_off);

                // Only the first response is scanned. Each child entry's ids are checked, and an
                // id ending in .albums gives the url for pager page 0 while an id ending in
                // .tracks gives the url for page 1. Both pages must already be instantiated,
                // because getFragment returns only pages the pager currently holds.
                if (mInfo == null) {
                    for (InfoTidalTrackParent entity : response.getTidalList()) {
                        for (String entityId : entity.getId()) {
                            if (entityId.endsWith(".albums")) {
                                mAlbumUrl = entity.getUrl();
                                VitTidalAlbumsAndPlaylistsFragment fragment = (VitTidalAlbumsAndPlaylistsFragment) mAdapterPager.getFragment(0);
                                fragment.setModeId(mAlbumUrl, null);
                            } else if (entityId.endsWith(".tracks")) {
                                mTrackUrl = entity.getUrl();
                                VitTidalTracksFragment fragment = (VitTidalTracksFragment) mAdapterPager.getFragment(1);
                                fragment.setModeId(mTrackUrl, null);
                            }
                        }
                    }
                }

                mInfo = response;
                // A reload dismisses the loading dialog; a first load hides the progress layout.
                if (isRefresh) {
                    loadingCancel();
                } else {
                    mProgress.hideLayout();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Any error shows the progress layout's failed state, whose retry button calls
                // initData.
                mProgress.showFailed();
            }

            @Override
            public void onStart() {
                // A pull-to-refresh already shows its spinner, so no other indicator is added.
                if (isSwipe) {
                    return;
                }
                if (isRefresh) {
                    loadingShow();
                } else {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                // Stops the spinner after success or error.
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_tidal_icon_big);
        mProgress.setFailedBtnClickListener(v -> initData());

        mSwipe = findViewById(R.id.vit_tidal_artist_swipe);
        mSwipe.setColorSchemeResources(R.color.vOrange);
        mSwipe.setOnRefreshListener(() -> {
            // Until both urls are known, a pull-to-refresh reloads the whole artist. After that it
            // refreshes only the visible tab and hands the child mSwipe, so the child's load is
            // tied to the spinner.
            if (TextUtils.isEmpty(mAlbumUrl) || TextUtils.isEmpty(mTrackUrl)) {
                initData();
                return;
            }

            if (1 == mPager.getCurrentItem()) {
                VitTidalTracksFragment fragment = (VitTidalTracksFragment) mAdapterPager.getFragment(1);
                fragment.setModeId(mTrackUrl, mSwipe);
            } else {
                VitTidalAlbumsAndPlaylistsFragment fragment = (VitTidalAlbumsAndPlaylistsFragment) mAdapterPager.getFragment(0);
                fragment.setModeId(mAlbumUrl, mSwipe);
            }
        });

        AppBarLayout mAppBar = findViewById(R.id.vit_tidal_artist_appbar);

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Swipe is enabled only while the app bar is fully expanded. An offset of 0
                // enables it, while a collapsed bar at -120 disables it, so scrolling up inside
                // the page does not start a refresh.
                mSwipe.setEnabled(verticalOffset >= 0);
            }
        });

        mImage = findViewById(R.id.vit_tidal_artist_image);
        mName = findViewById(R.id.vit_tidal_artist_name);

        mFavorite = findViewById(R.id.vit_tidal_artist_favorite);
        // Toggles the artist's favorite state, broadcasts the change, and updates the icon from
        // the returned entity.
        mFavorite.setOnClickListener(v -> changeFavorite(mInfo, false, entity -> {
            sendChangeBroadcast("TIDAL_STATE_CHANGE_ARTIST_CHANGE");
            mFavorite.setImageResource(entity.isFavorite() ? R.mipmap.vit_qobuz_favorite_on : R.mipmap.vit_qobuz_favorite_off);
        }));

        mAdapterPager = new VitPagerAdapter(getParentFragmentManager());

        mPager = inflate.findViewById(R.id.vit_qobuz_pager);
        mPager.setAdapter(mAdapterPager);

        TabLayout tab = inflate.findViewById(R.id.vit_qobuz_tab);
        tab.setupWithViewPager(mPager);

        mPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_tidal), true);
        }
    }

    @Override
    protected String getBackStackKey() {
        return "VitTidalArtistFragment";
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_artist;
    }

    /**
     * Two fixed tabs. Live child fragments are tracked by position so getFragment can reach them
     * from getData and the refresh handler.
     */
    private class VitPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] mTitles;
        private final SparseArray<VitTidalBaseFragment> mFragments;

        public VitPagerAdapter(FragmentManager fm) {
            super(fm);
            mTitles = new String[2];
            mTitles[0] = getString(R.string.vit_tidal_artist_albums);
            mTitles[1] = getString(R.string.vit_tidal_artist_tracks);
            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super.instantiateItem returns either a restored fragment or a new one from getItem;
            // either way it is recorded.
            VitTidalBaseFragment fragment = (VitTidalBaseFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removed before the superclass destroys it, so getFragment does not return a
            // destroyed page.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitTidalBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 1 builds the tracks list with ARTIST type, and every other position builds
            // the albums list with ALBUM type. Both start with a null mode id, which setModeId
            // fills in later, and both share this page's mPathList.
            if (1 == position) {
                VitTidalTracksFragment fragment = VitTidalTracksFragment.newInstance(null, EnumTidalTrackType.ARTIST);
                fragment.setPathList(mPathList);
                return fragment;
            } else {
                VitTidalAlbumsAndPlaylistsFragment fragment = VitTidalAlbumsAndPlaylistsFragment.newInstance(null, EnumTidalTrackType.ALBUM);
                fragment.setPathList(mPathList);
                return fragment;
            }
        }
    }
}
