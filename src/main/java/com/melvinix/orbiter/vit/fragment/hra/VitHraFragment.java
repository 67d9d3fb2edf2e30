/*
 * Hosts the tabbed HRA section: a ViewPager of pages built by an inner adapter, plus a login
 * layout, a progress view and a search button. The home page receives a listener from initView;
 * needLogin shows the login layout and hides search, and dataFinish clears the hideSearch flag and
 * reveals search. Page selections are forwarded to the adapter's cached pages. Title and search
 * changes from callbacks are applied only while resumed, and onResume reapplies them from
 * hideSearch and the progress view's visibility.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;

public class VitHraFragment extends VitHraLoginFragment{

    /**
     * Set by onResume and cleared by onPause, so callbacks that arrive while paused leave the
     * title alone until the next onResume.
     */
    private boolean isActive;
    private HraPagerAdapter mAdapter;

    private ViewPager mPager;
    private View mLoginLayout, mProgress, mCarSearch;

    public static VitHraFragment newInstance() {
        return new VitHraFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // Search shows only when hideSearch is clear and the progress view is missing or not
        // visible; otherwise the title is chosen by whether the login layout is showing.
        if (!hideSearch && (mProgress == null || mProgress.getVisibility() != View.VISIBLE)) {
            showSearchAndUser();
        } else {
            hideSearchAndUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Setting hideSearch makes later onResume calls keep search hidden until dataFinish or
     * loginSuccessView clears it.
     */
    public void showLoginLayout(String message) {
        hideSearch = true;
        if (mLoginLayout.getVisibility() != View.VISIBLE) {
            mLoginLayout.setVisibility(View.VISIBLE);
        }
        changeLayout(message);
        if (isActive) hideSearchAndUser();
        if (mProgress != null && View.GONE != mProgress.getVisibility()) {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        // When the layout has no title bar, no listeners are attached and mCarSearch stays null,
        // so the show and hide helpers leave the search button untouched.
        View vTitle = inflate.findViewById(R.id.vit_car_title_layout);
        if (vTitle != null) {
            vTitle.setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.vit_car_back).setOnClickListener(v -> activity.backPressed());
            mCarSearch = inflate.findViewById(R.id.vit_main_search);
            if (mCarSearch != null) {
                mCarSearch.setOnClickListener(v -> activity.toSearchFragment());
            }
        }
    }

    private void hideSearchAndUser() {
        // The title variant depends on whether the login layout is currently visible.
        if (fragmentCallback != null) {
            if (mLoginLayout.getVisibility() == View.VISIBLE) {
                fragmentCallback.setupTitle(R.string.vit_menu_hra, 1);
            } else {
                fragmentCallback.setupTitle(R.string.vit_menu_hra);
            }
        }
        if (mCarSearch != null) {
            // INVISIBLE rather than GONE keeps the button's space in the title bar.
            mCarSearch.setVisibility(View.INVISIBLE);
        }
    }

    private void showSearchAndUser() {
        if (fragmentCallback != null) fragmentCallback.setupTitle(R.string.vit_menu_hra, 3);
        if (mCarSearch != null) {
            mCarSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mLoginLayout = findViewById(R.id.vitLogin);
        mProgress = inflate.findViewById(R.id.vit_progress);
        // Only the home page (position 0) receives this listener through the adapter, so only its
        // loading drives the login and search state.
        ListenerHome listener = new ListenerHome() {
            @Override
            public void needLogin(String message) {
                showLoginLayout(message);
            }

            @Override
            public void dataFinish() {
                hideSearch = false;
                if (isActive) showSearchAndUser();
                if (mProgress != null && View.GONE != mProgress.getVisibility()) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        };
        mAdapter = new HraPagerAdapter(getParentFragmentManager(), listener);
        mPager = inflate.findViewById(R.id.vit_hra_pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each cached page is told the new position in order 0, 1, 2, and the chain stops
                // at the first page not yet instantiated; if page 1 is missing, page 2 is not
                // notified.
                VitHraBaseFragment home = mAdapter.getFragment(0);
                if (home != null) {
                    home.pageSelected(position);
                    VitHraBaseFragment genres = mAdapter.getFragment(1);
                    if (genres != null) {
                        genres.pageSelected(position);
                        VitHraBaseFragment playlist = mAdapter.getFragment(2);
                        if (playlist != null) {
                            playlist.pageSelected(position);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter must be set before setupWithViewPager, which reads tab titles from it.
        mPager.setAdapter(mAdapter);
        TabLayout tabLayout = inflate.findViewById(R.id.vit_hra_tab);
        tabLayout.setupWithViewPager(mPager);
        mPager.setCurrentItem(0);
        // Pages up to two away from the current one stay alive, so their entries remain in the
        // adapter's cache.
        mPager.setOffscreenPageLimit(2);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_hra;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown errors from the pages are swallowed so this fragment's own lifecycle continues.
        try {
            mAdapter.onDestroyView();
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mAdapter.onDestroy();
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    protected void logoutSuccessView(String errorCode) {
        showLoginLayout(errorCode);
    }

    @Override
    protected void loginSuccessView() {
        // The login layout is hidden and only the currently shown page reloads through initData.
        hideSearch = false;
        showSearchAndUser();
        mLoginLayout.setVisibility(View.GONE);
        VitHraBaseFragment fragment = mAdapter.getFragment(mPager.getCurrentItem());
        fragment.initData();
    }

    /**
     * Builds pages by position and caches every instantiated page in a SparseArray keyed by
     * position so the host can reach them.
     */
    private class HraPagerAdapter extends FragmentStatePagerAdapter {

        private final ListenerHome mListener;
        private final String[] mTitles;
        private final SparseArray<VitHraBaseFragment> mFragments;

        public HraPagerAdapter(@NonNull FragmentManager fm, ListenerHome listener) {
            super(fm);
            mListener = listener;
            mTitles = getResources().getStringArray(R.array.vit_hra_titles);
            mFragments = new SparseArray<>();
        }

        /**
         * 缓存fragment
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super returns either a fragment restored by the FragmentManager or a new one from
            // getItem, so caching here covers both cases.
            VitHraBaseFragment fragment = (VitHraBaseFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the entry first makes getFragment return null for a destroyed page.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitHraBaseFragment getFragment(int key) {
            return mFragments.get(key);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 1 is a top-level genres page with no genre or image prefix, 2 is the
            // playlist page, and 0 or any other position gives the home page with the listener.
            switch (position) {
                case 1:
                    return VitHraGenresFragment.newInstance(null, null,1);
                case 2:
                    return VitHraPlaylistFragment.newInstance(2);
                case 0:
                default:
                    return VitHraHomeFragment.newInstance(0, mListener);
            }
        }

        @Override
        public int getCount() {
            // The page count comes from the titles array, so each title adds a page.
            return mTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        public void onDestroyView() {
            // Entries are looked up with each index used as a key, from 0 up to the cache size
            // minus one.
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.get(i).onDestroyView();
            }
        }

        public void onDestroy() {
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.get(i).onDestroy();
            }
        }
    }
}
