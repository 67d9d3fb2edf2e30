/*
 * Shows the newest-track categories as tabs, one VitQQTrackFragment page per entry of a string
 * array of "title_id" pairs. Each page is built from a JsonQQ holding its id, title, the fixed
 * track URL and the NEW_TRACK type, and the page loads its own data. initData and refreshData are
 * therefore empty. The adapter forwards each page selection to the matching page fragment.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.view.car.TabLayoutMediatorLand;

import java.util.ArrayList;

public class VitQQHomeNewTrackFragment extends VitQQTrackBaseFragment {

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity mainActivity) {
        // With an empty back path, the base title and path setup is skipped entirely.
        if (mPathList.isEmpty()) return;
        super.setTitleAndPathCar(mainActivity);
    }

    /**
     * 创建实例
     */
    public static VitQQHomeNewTrackFragment newInstance() {
        return new VitQQHomeNewTrackFragment();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_new_track;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again on every resume, so it is restored when this page becomes visible
        // again.
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qq), true);
    }

    @Override
    protected void initView() {
        TabLayout mTabTitle = inflate.findViewById(R.id.vit_tab);
        ViewPager2 mPager = inflate.findViewById(R.id.vit_pager);

        String[] dataList = getResources().getStringArray(R.array.vit_qq_new_track_tag);
        String[] titles = new String[dataList.length];
        String[] ids = new String[dataList.length];
        for (int i = 0; i < dataList.length; i++) {
            // Each entry must contain "_": part 0 is the tab title and part 1 the category id, so
            // "A_5" gives title "A" and id "5". An entry without "_" makes temp[1] throw.
            String[] temp = dataList[i].split("_");
            titles[i] = temp[0];
            ids[i] = temp[1];
        }

        AdapterFragment mAdapter = new AdapterFragment(getChildFragmentManager(), titles, ids, mPathList, getLifecycle());
        mPager.setAdapter(mAdapter);
        // Landscape uses its own mediator class; both variants label each tab from titles.
        if (Tool.isLandscape(mContext))
            new TabLayoutMediatorLand(mTabTitle, mPager, (tab, position) -> tab.setText(titles[position])).attach();
        else
            new TabLayoutMediator(mTabTitle, mPager, (tab, position) -> tab.setText(titles[position])).attach();

        // Keeps every page alive off screen: n tabs gives a limit of n-1, so 4 tabs gives 3.
        mPager.setOffscreenPageLimit(dataList.length - 1);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mAdapter.pageSelected(position);
            }
        });
        // Turns off ViewPager2 state saving, so the pager does not restore its saved state on its
        // own.
        mPager.setSaveEnabled(false);
    }

    private static class AdapterFragment extends FragmentStateAdapter {

        /**
         * Page fragments keyed by position as they are created; pageSelected reads from it.
         */
        private final SparseArray<VitQQBaseFragment> mFragments = new SparseArray<>();
        private final String[] mIds;
        private final String[] mTitles;
        private final String mUrl;
        private final ArrayList<InfoBackStack> mPathList;

        public AdapterFragment(@NonNull FragmentManager fragmentManager, String[] titles, String[] ids, ArrayList<InfoBackStack> path, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            mTitles = titles;
            mIds = ids;
            mPathList = path;
            // Every tab shares this endpoint; only the id set in createFragment tells them apart.
            mUrl = "/custom/get/new/track";
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            JsonQQ info = new JsonQQ();
            info.setId(mIds[position]);
            info.setTitle(mTitles[position]);
            info.setCurrentUrl(mUrl);
            info.setVitType(EnumQQType.NEW_TRACK);
            // Each creation builds a fresh JsonQQ and replaces any earlier fragment at that
            // position. All pages share the same back path list.
            mFragments.put(position, VitQQTrackFragment.newInstance(position, info, mPathList));
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            // The tab count comes from the id array, which has the same length as titles.
            return mIds.length;
        }

        /**
         * 释放资源
         */
        public void onDestroy() {
            for (int i = 0, size = mFragments.size(); i < size; i++)
                mFragments.get(i).onDestroy();
        }

        /**
         * 刷新数据
         */
        public void pageSelected(int position) {
            // Forwards selection to the stored page; the page at that position must have been
            // created first.
            mFragments.get(position).pageSelected(position);
        }
    }
}
