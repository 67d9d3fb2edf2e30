/*
 * Hosts the Amazon section as a five-tab pager, with one VitAmazonHomeFragment per tab index. The
 * adapter caches each page fragment by position as the pager creates it. That cache lets
 * onPageSelected, onResume and the teardown calls reach live pages, and selecting a tab calls
 * pageSelected on that page, which starts its first load. The page at index 0 gets a listener that
 * hides the progress view and turns on title search once its first request finishes. A background
 * request decides whether tapping the logo opens the sandbox screen.
 */
package com.melvinix.orbiter.vit.amazon;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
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
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;

import java.util.ArrayList;
import java.util.List;

public class VitAmazonFragment extends Fragment {

    public static final String BACK_STACK = "VitAmazonFragment";

    /**
     * Progress view shown while the first page loads; onResume reads its visibility to choose
     * between the search title and the plain title.
     */
    private View mProgress;
    private int mPageSelected;
    /**
     * True between onResume and onPause, so the page-0 listener only changes the title while this
     * fragment is in front.
     */
    private boolean isActive;
    /**
     * Stays false until the sandbox request succeeds, so logo taps do nothing before then or after
     * a failed request.
     */
    private boolean showSandBox;

    /**
     * Root view kept across onCreateView calls, so initView runs only once for each instance even
     * when the view is requested again.
     */
    protected View inflate;

    protected FragmentCallback fragmentCallback = null;

    public VitPagerAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_amazon, container, false);
            initView();

        }
        return inflate;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement FragmentCallback leaves this null, and onResume then
            // skips the title setup.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        if (fragmentCallback != null) {
            if (mProgress != null && mProgress.getVisibility() != View.VISIBLE) {
                // 不是loading状态就设置搜索
                fragmentCallback.setupTitleSearch(R.string.vit_menu_amazon, false, null);
            } else {
                fragmentCallback.setupTitle(R.string.vit_menu_amazon);
            }
        }
        try {
            // Index 4 is the favorites tab; telling it about the resume lets it reload any
            // favorite rows that changed meanwhile. If that page has not been created, getFragment
            // yields null and the resulting failure is swallowed.
            if (mAdapter != null && mAdapter.getCount() > 4) {
                ((VitAmazonHomeFragment) mAdapter.getFragment(4)).notifyResume();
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
     * Asks the server whether the sandbox entry is enabled; failures and disconnects leave
     * showSandBox unchanged.
     */
    private void isSandBox() {
        AppMapAmazonDrm drm = new AppMapAmazonDrm();
        drm.put("amazon_manage", "initAmazon");
        Http.getAmazonInfo("python/amazon_device", drm, new HraCallback<JsonAmazon>() {

            @Override
            public void onSuccess(JsonAmazon info) {
                showSandBox = info.isShowSandBox();
            }

            @Override
            public void onDisconnect(int code, String message, String content) {
                onError(code, message);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    private void initView() {
        isSandBox();
        inflate.findViewById(R.id.vit_logo).setOnClickListener(v -> {
            if (!showSandBox) {
                return;
            }
            // The sandbox gets a two-entry path, with this fragment's key first and its own key
            // second.
            VitAmazonSandboxFragment fragment = VitAmazonSandboxFragment.newInstance(null);
            String backStack = fragment.getBackStackKey();
            List<InfoBackStack> stacks = new ArrayList<>();
            stacks.add(new InfoBackStack("", BACK_STACK));
            stacks.add(new InfoBackStack("sandbox", backStack));
            fragment.setPathList(stacks);
            fragmentCallback.toFragment(fragment, backStack);

        });
        mProgress = inflate.findViewById(R.id.vit_progress);
        mAdapter = new VitPagerAdapter(getChildFragmentManager());

        final ViewPager pager = inflate.findViewById(R.id.vit_qobuz_pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Pages come from the adapter's cache, so a page the pager has not
                    // instantiated yet is skipped.
                    VitAmazonHomeBaseFragment fragment = mAdapter.getFragment(position);
                    if (fragment != null) {
                        fragment.pageSelected(position);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setAdapter(mAdapter);
        TabLayout mTabLayout = inflate.findViewById(R.id.vit_qobuz_tab);
        mTabLayout.setupWithViewPager(pager);
        // Page 0 does not rely on pageSelected for its first load; VitAmazonHomeFragment loads
        // index 0 from its own initView.
        pager.setCurrentItem(0);
        // A limit of 6 exceeds the five tabs, so created pages are kept rather than destroyed.
        // Their cache entries therefore stay in place, which the index-4 lookup in onResume
        // depends on.
        pager.setOffscreenPageLimit(6);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The adapter forwards destruction to each cached page; a null adapter or page throws
            // and the exception is ignored.
            mAdapter.onDestroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            mAdapter.onDetach();
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps tab positions 0 to 4 onto home pages and records the instances the pager creates, keyed
     * by position.
     */
    private class VitPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The length of this array sets the page count through getCount, and its order must match
         * the indexes VitAmazonHomeFragment switches on.
         */
        private final String[] mTitles = new String[5];
        private final SparseArray<VitAmazonHomeBaseFragment> mFragments;

        public VitPagerAdapter(FragmentManager fm) {
            super(fm);
            mTitles[0] = getString(R.string.vit_amazon_new);
            mTitles[1] = getString(R.string.vit_amazon_playlist);
            mTitles[2] = getString(R.string.vit_amazon_recommended);
            mTitles[3] = getString(R.string.vit_amazon_charts);
            mTitles[4] = getString(R.string.vit_amazon_favorite);
            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            VitAmazonHomeBaseFragment fragment = (VitAmazonHomeBaseFragment) super.instantiateItem(container, position);
            // Recording the instance here is what lets getFragment find it later; destroyItem
            // drops it again.
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitAmazonHomeBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // The position becomes the page's index argument. Only page 0 receives a listener,
            // which fires once when one of its requests finishes. It enables search when this
            // fragment is in front and hides the progress view.
            return VitAmazonHomeFragment.newInstance(position, position == 0 ? v -> {
                if (isActive) {
                    fragmentCallback.setupTitleSearch(R.string.vit_menu_amazon, false, null);
                }
                if (mProgress != null) mProgress.setVisibility(View.GONE);
            } : null);
        }

        public void onDetach() {
            // Uses the loop counter as the position key, so it reaches pages 0 through size minus
            // one and calls their onDetach directly.
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.get(i).onDetach();
            }
        }

        public void onDestroy() {
            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.get(i).onDestroy();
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
    }
}
