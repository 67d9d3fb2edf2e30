/*
 * Hosts a tabbed pager of category pages. The tab titles come from a string array resource, and
 * the inner adapter builds one child fragment per title: a station page for positions 1, 6 and 9
 * and a home page for the rest. Each child gets a callback. Its dataFinish hides the shared
 * progress view and, while this fragment is resumed, shows the search and user controls, and its
 * switchFragment moves the pager to another tab. The root view is inflated once and reused, and
 * the adapter keeps a map of live child fragments so that page selection and teardown can be
 * passed on to them.
 */
package com.melvinix.orbiter.vit.tunein;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.vit.tunein.fragment.VitTuneinHomeBaseFragment;
import com.melvinix.orbiter.vit.tunein.fragment.VitTuneinHomeFragment;
import com.melvinix.orbiter.vit.tunein.fragment.VitTuneinHomeStationFragment;
import com.melvinix.orbiter.vit.tunein.listener.ListenerHomeClick;

public class VitTuneinFragment extends Fragment {

    public final static String BACK_STACK = "VitTuneinFragment";

    /**
     * Cached root view; once it is set, onCreateView returns it instead of inflating again, so
     * initView and the car title wiring run only on the first call.
     */
    protected View inflate;
    /**
     * Set in onAttach only when the host context implements FragmentCallback, otherwise null;
     * every use checks for null first.
     */
    protected FragmentCallback fragmentCallback = null;

    private ViewPager mPager;
    public VitPagerAdapter mAdapter;
    private int mPageSelected;

    /**
     * True between onResume and onPause; dataFinish checks it so that a child finishing its load
     * while this fragment is paused does not change the title.
     */
    private boolean isActive;
    /**
     * Loading indicator whose visibility also serves as the loaded flag: dataFinish sets it to
     * GONE, and onResume shows the search and user controls only when it is not VISIBLE.
     */
    private View mProgress;

    /**
     * Buttons of the car title bar; they stay null unless the host is MainCarBaseActivity, which
     * is why every use is null-checked.
     */
    private View mCarSearch;
    private View mCarUser;

    public static VitTuneinFragment newInstance() {
        return new VitTuneinFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.vit_fragment_tunein, container, false);
            initView();

            FragmentActivity activity = getActivity();
            // The car title bar is shown and wired only when the host is MainCarBaseActivity;
            // other hosts get none of this wiring.
            if (activity instanceof MainCarBaseActivity) {
                setTitleAndPathCar((MainCarBaseActivity) activity);
            }
        }
        return inflate;
    }

    /**
     * Makes the car title layout visible and routes its back, search and user buttons to the host
     * activity.
     */
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        View carTitle = inflate.findViewById(R.id.vit_car_title_layout);
        carTitle.setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.vit_car_back).setOnClickListener(v -> activity.backPressed());
        mCarSearch = inflate.findViewById(R.id.vit_main_search);
        mCarUser = inflate.findViewById(R.id.vit_main_user);
        mCarSearch.setOnClickListener(v -> activity.toSearchFragment());
        mCarUser.setOnClickListener(v -> activity.headUserClick());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Catching ClassCastException lets a host that does not implement FragmentCallback
            // simply turn off the title callbacks.
            fragmentCallback = (FragmentCallback) context;
        } catch (final ClassCastException e) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isActive = true;
        // Example: once any child has called dataFinish, mProgress is GONE, so resuming restores
        // the search title and buttons; while loading is still going on, the plain title is shown
        // and the buttons are hidden.
        if (null != mProgress && View.VISIBLE != mProgress.getVisibility()) {
            showSearchAndUser();
        } else {
            hideSearchAndUser();
        }

        try {
            if (null != mAdapter && mAdapter.getCount() > 4) {
                VitTuneinHomeFragment fragment4 = (VitTuneinHomeFragment) mAdapter.getFragment(4);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Plain title with the car search and user buttons made INVISIBLE, which keeps their space in
     * the layout; used while data is still loading.
     */
    private void hideSearchAndUser() {
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_menu_tunein);
        }
        if (mCarSearch != null) {
            mCarSearch.setVisibility(View.INVISIBLE);
        }
        if (mCarUser != null) {
            mCarUser.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Title with search enabled and the car search and user buttons made visible again.
     */
    private void showSearchAndUser() {
        if (fragmentCallback != null) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_tunein, false, null, true);
        }
        if (mCarSearch != null) {
            mCarSearch.setVisibility(View.VISIBLE);
        }
        if (mCarUser != null) {
            mCarUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is attached to the pager before setupWithViewPager, so the TabLayout can build
     * its tabs from the adapter's page titles.
     */
    private void initView() {
        mProgress = inflate.findViewById(R.id.vit_progress);

        mAdapter = new VitPagerAdapter(getChildFragmentManager());
        mPager = inflate.findViewById(R.id.vit_qobuz_pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Only pages currently held in mFragments receive pageSelected; a page not yet
                    // instantiated gives null and is skipped, and any exception thrown by the
                    // child is swallowed.
                    VitTuneinHomeBaseFragment fragment = mAdapter.getFragment(position);
                    if (null != fragment) {
                        fragment.pageSelected(position);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPager.setAdapter(mAdapter);
        // Give the TabLayout the ViewPager
        TabLayout tabLayout = inflate.findViewById(R.id.vit_qobuz_tab);
        tabLayout.setupWithViewPager(mPager);
        // 初始化显示第一页
        mPager.setCurrentItem(0);
        // Keeps up to eight pages on each side of the current one alive, so most tabs stay
        // instantiated and are found in mFragments.
        mPager.setOffscreenPageLimit(8);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Passes the call on to each live child; the try also covers mAdapter being null when the
        // view was never created.
        try {
            mAdapter.onDestroyView();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            mAdapter.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Besides creating pages, records each instantiated page by position in mFragments and removes
     * it in destroyItem, so getFragment returns only pages that are currently attached.
     */
    private class VitPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] mTitles;
        private final SparseArray<VitTuneinHomeBaseFragment> mFragments;

        public VitPagerAdapter(FragmentManager fm) {
            super(fm);
            // The tab count equals the length of this array, and getItem indexes into it, so the
            // station positions 1, 6 and 9 apply only when the array is long enough.
            mTitles = getResources().getStringArray(R.array.vit_tunein_titles);
            mFragments = new SparseArray<>();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super can return a restored fragment without calling getItem, so recording the page
            // here covers both new and restored pages; the cast assumes every page extends
            // VitTuneinHomeBaseFragment.
            VitTuneinHomeBaseFragment fragment = (VitTuneinHomeBaseFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitTuneinHomeBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own callback, but all of them act on this fragment's shared
            // progress view and pager.
            ListenerHomeClick homeClick = new ListenerHomeClick() {
                @Override
                public void dataFinish() {
                    if (isActive) {
                        showSearchAndUser();
                    }
                    // Only the first page to finish changes the progress view; later calls see
                    // GONE and skip it.
                    if (null != mProgress && View.GONE != mProgress.getVisibility()) {
                        mProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void switchFragment(int position) {
                    mPager.setCurrentItem(position);
                }
            };
            String category_name = mTitles[position];
            // Example with ten titles: tab 6 builds VitTuneinHomeStationFragment, while tab 7
            // builds VitTuneinHomeFragment.
            if (1 == position || 6 == position || 9 == position) {
                return VitTuneinHomeStationFragment.newInstance(position, category_name, homeClick);
            } else {
                return VitTuneinHomeFragment.newInstance(position, category_name, homeClick);
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        /**
         * Calls the lifecycle method directly on every recorded page, in the SparseArray's key
         * order.
         */
        public void onDestroyView() {
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.valueAt(i).onDestroyView();
            }
        }

        public void onDestroy() {
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.valueAt(i).onDestroy();
            }
        }
    }
}
