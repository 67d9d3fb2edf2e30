/*
 * Shows an Amazon artist page: a header with image and name over two tabs, albums and tracks. A
 * single browse request fills the header and then splits the result list. Items from the first
 * "album" key onward go to the albums tab through setNextUrl. A "label_0_desc" item before them
 * supplies the URL that the tracks tab loads through setInfoTrack. The pager adapter tracks its
 * live tab fragments by position so that this fragment can reach them. Pull-to-refresh is passed
 * to the tracks tab when that tab is showing.
 */
package com.melvinix.orbiter.vit.amazon;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AmazonCallback;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.tools.ToolImage;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Keeps its own refresh views and call field, which the swipe layout and the two tabs drive.
 */
public class VitAmazonArtistFragment extends VitAmazonBaseFragment {

    private static final String ARG_MODE_NAME = "arg_mode_name";

    private ImageView mImage;
    private TextView mName;
    private ViewPager mPager;
    private VitPagerAdapter mAdapterPager;

    private InfoAmazonItem mInfo;
    private SwipeRefreshLayout mSwipe;
    private SmartRefreshLayout mRefresh;
    /**
     * The single artist request in flight; each getData call cancels the previous one.
     */
    private Call<String> mCallData;
    /**
     * The tracks URL found in the response, and an item wrapping it with the page URL for the
     * tracks tab. They stay from the last response that had a label_0_desc item.
     */
    private String mTrackUrl;
    private InfoAmazonItem mInfoArtistTrackUrl;

    @Override
    protected String getBackStackKey() {
        return "VitAmazonArtistFragment";
    }

    public VitAmazonArtistFragment() {
        super();
    }

    /**
     * Stores the listener, which is then available to the rest of the fragment as
     * mListenerRefresh.
     */
    public VitAmazonArtistFragment(ListenerWeb agListener) {
        super();
        mListenerRefresh = agListener;
    }

    public static VitAmazonArtistFragment newInstance(InfoAmazonItem agInfoMessage, ListenerWeb agListener) {
        VitAmazonArtistFragment fragment = new VitAmazonArtistFragment(agListener);
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODE_NAME, agInfoMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            infoMessage = args.getParcelable(ARG_MODE_NAME);
        }
    }

    /**
     * Clearing mInfo makes the next request count as a first load, with full-screen progress and
     * not the loading dialog.
     */
    @Override
    protected void initData() {
        mInfo = null;
        getData();
    }

    private void getData() {
        // Without the parcelled artist item there is nothing to browse, so the failure layout is
        // shown at once.
        if (null == infoMessage) {
            mProgress.showFailed();
            return;
        }

        if (null != mCallData) {
            mCallData.cancel();
        }

        final boolean isRefresh = mSwipe.isRefreshing();
        // A reload happens only after a response has set mInfo; it then shows the loading dialog
        // and keeps the page visible.
        final boolean isReload = (null != mInfo);

        AppMapAmazonDrm params = new AppMapAmazonDrm();
        params.putRefresh(isRefresh);
        params.setParam("python/amazon_device/browse");
        params.put("current_url", infoMessage.getCurrentUrl());
        params.put("uri", infoMessage.getUrl());
        // Browses the artist item's URL with its own page URL as the current URL.
        mCallData = Http.getAmazonInfo2(params, new AmazonCallback() {
            @Override
            public void onStart() {
                if (!isRefresh) {
                    if (isReload) {
                        loadingShow();
                    } else {
                        mProgress.showProgress();
                    }
                }
            }

            @Override
            public void onSuccess(@NonNull JsonAmazon agInfo) {
                // The response's current URL is reused as the base for both the albums paging and
                // the tracks item.
                String currentUrl = agInfo.getCurrentUrl();

                mInfo = agInfo.getInfo();
                ToolImage.showAmazonImage(mImage, mInfo.getImageUri());
                mName.setText(mInfo.getArtistName());

                ArrayList<InfoAmazonItem> albums = new ArrayList<>();
                ArrayList<InfoAmazonItem> arrays = agInfo.getResultList();
                int size = arrays.size();
                // The loop stops at the first item whose key starts with "album" and keeps that
                // item and all after it. A label_0_desc item is only seen if it comes earlier. For
                // [label_0_desc, album_0, album_1] the tracks URL comes from the first item and
                // the albums tab gets two items.
                for (int i = 0; i < size; i++) {
                    InfoAmazonItem item = arrays.get(i);
                    String key = item.getResultKey();

                    if (key.startsWith("album")) {
                        albums.addAll(arrays.subList(i, size));
                        break;
                    } else if (key.startsWith("label_0_desc")) {
                        mInfoArtistTrackUrl = new InfoAmazonItem();
                        mInfoArtistTrackUrl.setCurrentUrl(currentUrl);
                        mInfoArtistTrackUrl.setUrl(item.getUrl());
                        mTrackUrl = item.getUrl();
                    }
                }

                String nextPage = agInfo.getNextPage();
                // A tab fragment is only reachable once the pager has created it; if it has not,
                // this part of the update is skipped.
                VitAmazonAlbumsAndPlaylistsFragment fragment = (VitAmazonAlbumsAndPlaylistsFragment) mAdapterPager.getFragment(0);
                if (null != fragment) {
                    fragment.setNextUrl(currentUrl, nextPage, albums);
                }
                // A pull refresh does not re-send the tracks URL to the tracks tab, so that tab
                // keeps what it has.
                if (!isRefresh) {
                    VitAmazonTracksFragment trackFragment = (VitAmazonTracksFragment) mAdapterPager.getFragment(1);
                    if (null != trackFragment) {
                        trackFragment.setInfoTrack(mInfoArtistTrackUrl, null);
                    }
                }

                // Closes whichever loading display onStart opened.
                if (isReload) {
                    loadingCancel();
                } else {
                    mProgress.hideLayout();
                }
            }

            @Override
            public void onError(int agCode, String agMsg) {
                mProgress.showFailedAmazon(agCode, agMsg);
            }

            @Override
            public void onFinish() {
                // The swipe spinner is stopped whether the request succeeded or failed.
                super.onFinish();
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_tidal_progress);
        mProgress.setImageResource(R.mipmap.vit_amazon_navigation);
        mProgress.setFailedBtnClickListener(agV -> initData());

        mSwipe = findViewById(R.id.vit_tidal_artist_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccentAmazon);
        // Before any tracks URL is known, a pull reloads the whole page. Afterwards, on the tracks
        // tab (position 1) it reloads only the tracks, passing the swipe layout along, and on the
        // albums tab it reloads everything.
        mSwipe.setOnRefreshListener(() -> {
            if (TextUtils.isEmpty(mTrackUrl)) {
                initData();
                return;
            }

            int current = mPager.getCurrentItem();
            if (1 == current) {
                VitAmazonTracksFragment fragment = (VitAmazonTracksFragment) mAdapterPager.getFragment(1);
                fragment.setInfoTrack(mInfoArtistTrackUrl, mSwipe);
            } else {
                initData();
            }
        });

        AppBarLayout mAppBar = findViewById(R.id.vit_amazon_artist_appbar);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Allow swipe-to-refresh only when the app bar is fully expanded
                mSwipe.setEnabled(i >= 0);
            }
        });

        mImage = findViewById(R.id.vit_tidal_artist_image);
        mName = findViewById(R.id.vit_tidal_artist_name);

        // Tabs are set up with the albums tab first; the two titles fix the page count at two.
        mAdapterPager = new VitPagerAdapter(getParentFragmentManager());
        mPager = inflate.findViewById(R.id.vit_qobuz_pager);
        mPager.setAdapter(mAdapterPager);
        TabLayout mTab = inflate.findViewById(R.id.vit_qobuz_tab);
        mTab.setupWithViewPager(mPager);
        mPager.setCurrentItem(0);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_amazon_artist;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(getString(R.string.vit_menu_amazon), true);
        }
    }

    /**
     * State pager adapter that also records each tab fragment it creates in a SparseArray keyed by
     * position, so the outer fragment can push data into the tabs.
     */
    private class VitPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] mTitles = new String[2];
        private final SparseArray<VitAmazonBaseFragment> mFragments;

        public VitPagerAdapter(FragmentManager fm) {
            super(fm);
            mTitles[0] = getString(R.string.vit_tidal_my_albums);
            mTitles[1] = getString(R.string.vit_tidal_my_tracks);
            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Records the fragment whether it was just created or restored, since both paths go
            // through instantiateItem.
            VitAmazonBaseFragment f = (VitAmazonBaseFragment) super.instantiateItem(container, position);
            mFragments.put(position, f);
            return f;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the entry before the fragment is torn down, so getFragment never returns a
            // destroyed page.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for a position that is not instantiated at that moment.
         */
        public VitAmazonBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            VitAmazonBaseFragment fragment;
            // Position 1 is the tracks tab, created with an empty id and the ARTIST type; every
            // other position is the albums tab.
            if (1 == position) {
                VitAmazonTracksFragment trackFragment = VitAmazonTracksFragment.newInstance("",
                    EnumTidalTrackType.ARTIST, mListenerRefreshRealize);
                trackFragment.setPathList(mPathList);
                fragment = trackFragment;
            } else {
                // The null mode id makes the albums tab skip its own loading and wait for
                // setNextUrl.
                VitAmazonAlbumsAndPlaylistsFragment albumFragment =
                    VitAmazonAlbumsAndPlaylistsFragment.newInstance(null, EnumTidalTrackType.ALBUM);
                albumFragment.setPathList(mPathList);
                fragment = albumFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
