/*
 * Hosts a tabbed home screen whose pages come from AdapterFragment and whose search and user
 * controls follow the login state returned by KugouUserViewModel. onCreateView inflates once, then
 * initView builds the pager and tabs, and initData requests user info. The reply either calls
 * loginYes, calls loginNo, or hands the result to the progress view. The flags hideSearch and
 * isActive are shared by onResume, loginNo and loginYes, so hiding waits for an active fragment
 * and the controls are shown again on each resume while logged in. onDestroy tears down the child
 * pages and clears the activity-scoped KugouMyViewModel.
 */
package com.melvinix.orbiter.vit.kugou.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.kugou.http.KugouMyViewModel;
import com.melvinix.orbiter.vit.kugou.http.KugouUserViewModel;
import com.melvinix.orbiter.vit.kugou.listener.ListenerHome;
import com.melvinix.orbiter.vit.kugou.tool.KugouDialog;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.view.car.TabLayoutMediatorLand;

public class VitKugouFragment extends VitKugouBaseFragment {
    public static final String BACK_STACK = "VitKugouFragment";
    /**
     * Root view kept across onCreateView calls, so returning to this fragment reuses the same
     * pager and pages instead of inflating and fetching again.
     */
    private View inflate;
    private KugouUserViewModel viewModel;
    //是否显示了搜索和用户信息
    private boolean hideSearch = true;
    /**
     * True only between onResume and onPause; loginNo uses it to decide whether to hide the
     * controls now or leave that to the next onResume.
     */
    private boolean isActive;

    private ViewPager2 mPager;
    private AdapterFragment mAdapter;

    private View mLoginLayout;
    //车机版界面的搜索按钮
    private ImageView mCarSearch;
    //车机版界面的用户按钮
    private ImageView mCarUser;

    /**
     * The view model is created with new rather than through ViewModelProvider, so each fragment
     * instance owns its own copy.
     */
    public VitKugouFragment() {
        this.viewModel = new KugouUserViewModel();
    }

    public static VitKugouFragment newInstance() {
        return new VitKugouFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls skip initView and initData and return the cached view, so listeners and the
        // adapter are set up only once per instance.
        if (inflate == null) {
            inflate = inflater.inflate(initLayoutId(), container, false);

            initView();
            initData();
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();

        isActive = true;
        // Controls are shown only after a status-0 reply has cleared hideSearch and while the
        // progress view is not showing. On the first resume hideSearch is still true, so this
        // takes the hiding branch.
        if (!hideSearch && (mProgress == null || !mProgress.isShowProgress())) {
            showSearchAndUser();
            // While logged in, every resume fetches user info again and lets the adapter reload
            // the current page if it is a VitKugouHomeMyFragment.
            initData();
            if(null != mAdapter && null != mPager){
                mAdapter.onResume(mPager.getCurrentItem());
            }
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
     * Sets up the car-layout title bar: back goes to the activity, and the search and user buttons
     * are stored so that showSearchAndUser and hideSearchAndUser can toggle them. If
     * carTitleLayout is absent, those fields stay null and the toggles skip them.
     */
    @Override
    protected void setTitleAndPathCar(@NonNull View view, MainCarBaseActivity activity) {
        View carTitleLayout = view.findViewById(R.id.carTitleLayout);
        if (null != carTitleLayout) {
            carTitleLayout.setVisibility(View.VISIBLE);

            view.findViewById(R.id.carBack).setOnClickListener(v -> {
                        activity.backPressed();
                    }
            );
            mCarSearch = view.findViewById(R.id.carSearch);
            mCarUser = view.findViewById(R.id.carUser);

            if (null != mCarSearch) {
                mCarSearch.setOnClickListener(v -> {
                            activity.toSearchFragment();
                        }
                );
            }
            if (null != mCarUser) {
                mCarUser.setOnClickListener(v -> {
                            activity.headUserClick();
                        }
                );
            }
        }
    }

    private void initView() {
        final View inflate = this.inflate;

        mProgress = inflate.findViewById(R.id.vitProgress);
        if (null != mProgress) {
            // A null argument opens the login dialog; any non-null view retries initData.
            mProgress.setFailedBtnClickListener2(v -> {
                        if (null == v) {
                            showLoginDialog();
                        } else {
                            initData();
                        }
                    }
            );
        }
        mLoginLayout = inflate.findViewById(R.id.vitLogin);

        final TabLayout tabLayout = inflate.findViewById(R.id.vitTab);
        mPager = inflate.findViewById(R.id.vitPager);

        // Lets child pages jump to another tab through toTab; dataFinish is ignored here.
        ListenerHome listener = new ListenerHome() {
            @Override
            public void dataFinish(boolean needLogin) {
            }

            @Override
            public void toTab(int index) {
                mPager.setCurrentItem(index);
            }
        };
        String[] titles = getResources().getStringArray(R.array.vit_kugou_home_titles);
        mAdapter = new AdapterFragment(getChildFragmentManager(), titles, listener, getLifecycle());
        mPager.setAdapter(mAdapter);
        // Both mediators label each tab with titles[position]; landscape devices get the
        // TabLayoutMediatorLand variant.
        if (Tool.isLandscape(mContext)) {
            new TabLayoutMediatorLand(tabLayout, mPager, (tab, position) -> tab.setText(titles[position])).attach();
        } else {
            new TabLayoutMediator(tabLayout, mPager, (tab, position) -> tab.setText(titles[position])).attach();
        }
        // Keeps every page alive. With four titles the limit is 3, so all four pages are created
        // and cached in the adapter's SparseArray, which getFragment and onDestroy read.
        // ViewPager2 throws for a limit of 0, so at least two titles are needed.
        mPager.setOffscreenPageLimit(titles.length - 1);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Forwards to the adapter, which returns without action for a position whose page
                // has not been created.
                mAdapter.pageSelected(position);
            }
        });
        //不保存页面状态
        mPager.setSaveEnabled(false);

        View search = inflate.findViewById(R.id.vit_main_search_edit);
        // Search and user clicks are wired only when both the search view and fragmentCallback
        // exist; the user handlers also need vit_about_btn_user.
        if (null != search && null != fragmentCallback) {
            search.setOnClickListener(v -> {
                        fragmentCallback.toFragment(VitKugouSearchFragment.Companion.newInstance(getPathList()), "VitKugouSearchFragment");
                    }
            );
            View userInfo = inflate.findViewById(R.id.vit_about_btn_user);
            if (null != userInfo) {
                userInfo.setOnClickListener(v -> {
                            fragmentCallback.toFragment(VitKugouUserFragment.Companion.newInstance(), "VitKugouUserFragment");
                        }
                );
                inflate.findViewById(R.id.vit_main_user).setOnClickListener(v -> {
                            fragmentCallback.hidePlayerSmall(false);
                        }
                );
            }
        }
    }

    private void showLoginDialog() {
        // Whatever the dialog returns, initData runs again; a non-null user also triggers
        // loginYes(true), which reloads the current page.
        KugouDialog.INSTANCE.showLoginDialog(mContext, user -> {
                    initData();
                    if (null != user) {
                        //登录成功了
                        loginYes(true);
                    }
                }
        );
    }

    /**
     * 未登录
     */
    public void loginNo() {
        // The flag is always set, so even when the fragment is inactive, the next onResume sees
        // hideSearch true and hides the controls.
        hideSearch = true;
        if (isActive) {
            hideSearchAndUser();
        }
    }

    /**
     * 已登录
     */
    private void loginYes(boolean refresh) {
        hideSearch = false;
        showSearchAndUser();
        if (null != mProgress) {
            mProgress.hideLayout();
        }

        // In this class only the login dialog passes true; it reloads the page under the pager's
        // current index, as cached by createFragment.
        if (refresh) {
            mAdapter.getFragment(mPager.getCurrentItem()).initData();
        }
    }

    //隐藏搜索和用户信息
    private void hideSearchAndUser() {
        if (null != fragmentCallback) {
            // Title variant 1 is requested while the login layout is visible, and the default
            // title otherwise; showSearchAndUser uses variant 2.
            if (mLoginLayout.getVisibility() == View.VISIBLE) {
                fragmentCallback.setupTitle(R.string.vit_menu_kugou, 1);
            } else {
                fragmentCallback.setupTitle(R.string.vit_menu_kugou);
            }
        }
        if (null != mCarSearch) {
            mCarSearch.setVisibility(View.INVISIBLE);
        }
        if (null != mCarUser) {
            mCarUser.setVisibility(View.INVISIBLE);
        }
    }

    //显示搜索和用户信息
    private void showSearchAndUser() {
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(R.string.vit_menu_kugou, 2);
        }
        if (null != mCarSearch) {
            mCarSearch.setVisibility(View.VISIBLE);
        }
        if (null != mCarUser) {
            mCarUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取布局文件ID
     *
     * @return 布局文件ID
     */
    @Override
    public int initLayoutId() {
        return R.layout.vit_kugou_fragment;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // A null user shows failure code -99 with "noData". Status 0 calls loginYes(false) and
        // stops. Status 1 with message "101" calls loginNo and then, like every other nonzero
        // status, passes the user to showFailed; status 2, for example, only reaches showFailed.
        viewModel.getUserInfo(user -> {
                    if (null == user) {
                        //这是接口没返回数据的情况
                        if (null != mProgress) {
                            mProgress.showFailed(-99, "noData");
                        }
                        return;
                    }

                    int vitStatus = user.getVitStatus();
                    //0表示成功,1是消息通知,
                    if (0 == vitStatus) {
                        loginYes(false);
                        return;
                    }
                    String vitMessage = user.getVitMessage();
                    if (1 == vitStatus && "101".equals(vitMessage)) {
                        //手动退出了登录的，这就要等待断开连接了
                        loginNo();
                    }
                    if (null != mProgress) {
                        mProgress.showFailed(user);
                    }
                });
    }

    /**
     * 监听数据返回
     */
    @Override
    protected void monitorData() {
    }

    @Override
    public void viewCreated(@NonNull View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            L.e("===酷狗 onDestroy 清除ViewModel===");
            // Shuts down the cached pages, then clears the KugouMyViewModel held by the activity
            // so a later instance does not see its data. Any exception, such as requireActivity
            // failing after detach, is logged and swallowed.
            mAdapter.onDestroy();
            KugouMyViewModel mine = new ViewModelProvider(requireActivity()).get(KugouMyViewModel.class);
            mine.clear();

            mine.onCleared();
        } catch (Exception e) {
            L.e("===酷狗 onDestroy 清除ViewModel===", e);
        }
    }

    /**
     * Creates each tab page on demand and caches it in a SparseArray keyed by position, so the
     * host can reach pages later through getFragment, onResume and pageSelected.
     */
    private static class AdapterFragment extends FragmentStateAdapter {
        private final SparseArray<VitKugouHomeBaseFragment> mFragments = new SparseArray<>();
        private final String[] mTitles;
        private final ListenerHome mListener;

        public AdapterFragment(@NonNull FragmentManager fragmentManager, String[] titles, ListenerHome listener, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            mTitles = titles;
            mListener = listener;
        }

        public VitKugouHomeBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            String title = mTitles[position];
            // Positions 0 to 3 map to the recommend, category, perfection and my pages; any
            // further position, such as 4 with five titles, gets another recommend page.
            if (position == 0) {
                mFragments.put(position, VitKugouHomeRecommendFragment.newInstance(position, title, mListener));
            }
            else if (1 == position) {
                mFragments.put(position, VitKugouHomeCategoryFragment.newInstance(position, title, mListener));
            } else if (2==position) {
                mFragments.put(position, VitKugouHomePerfectionFragment.newInstance(position, title, mListener));
            } else if (3 == position) {
                mFragments.put(position, VitKugouHomeMyFragment.newInstance(position, title, mListener));
            } else {
                mFragments.put(position, VitKugouHomeRecommendFragment.newInstance(position, title, mListener));
            }
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mTitles.length;
        }

        public void onDestroy() {
            int size = mFragments.size();
            // Calls onDestroy on the pages cached under keys 0 to size - 1.
            for (int i = 0; i < size; i++) {
                mFragments.get(i).onDestroy();
            }
        }

        public void onResume(int currentItem) {
            // Only a VitKugouHomeMyFragment reloads on resume; a missing page fails the instanceof
            // check and nothing happens.
            final VitKugouHomeBaseFragment fragment = mFragments.get(currentItem);
            if (fragment instanceof VitKugouHomeMyFragment) {
                fragment.initData();
            }
        }

        public void pageSelected(int position) {
            VitKugouHomeBaseFragment fragment = mFragments.get(position);
            if (null == fragment) {
                return;
            }
            fragment.pageSelected(position);
        }
    }
}
