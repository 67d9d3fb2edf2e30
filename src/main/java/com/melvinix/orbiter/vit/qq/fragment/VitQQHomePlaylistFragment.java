/*
 * Shows the playlist home as a tabbed pager: the first tab is a playlist page, the second a page
 * of playlist labels. The pager and its adapter are built the first time initData runs. Later
 * calls only reload the page currently shown. initView is empty because the build happens in
 * initData.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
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
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;

/**
 * QQ音乐 - 歌单 - 分类
 */
public class VitQQHomePlaylistFragment extends VitQQHomeBaseFragment {

    protected final static String ARG_TITLE = "ARG_TITLE";

    private AdapterFragment mAdapter;
    private ViewPager2 mPager;

    /**
     * 创建实例
     */
    public static VitQQHomePlaylistFragment newInstance(int index, String title, ListenerHome listener) {
        VitQQHomePlaylistFragment f = new VitQQHomePlaylistFragment();
        Bundle args = new Bundle();
        args.putInt("arg_home_index", index);
        args.putString("arg_home_title", title);
        f.setArguments(args, listener);
        return f;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Any exception is caught and logged. If it happens before mAdapter is set, the next call tries to
        // build again.
        try {
            // Once built, re-entry refreshes only the visible page instead of rebuilding the
            // pager.
            if (mAdapter != null && mPager != null) {
                VitQQBaseFragment current = mAdapter.getFragment(mPager.getCurrentItem());
                // The page may not have been created yet, in which case nothing is reloaded.
                if (current != null) current.initData();
                return;
            }
            TabLayout mTabTitle = inflate.findViewById(R.id.vit_tab);
            mPager = inflate.findViewById(R.id.vit_pager);

            String[] titles = getResources().getStringArray(R.array.vit_qq_playlist_titles);
            // Paired with titles by index; the tab count comes from this array, so titles needs at
            // least two entries.
            String[] sources = new String[]{"/custom/get/ai/playlist", "/custom/get/songlist/meta"};

            mAdapter = new AdapterFragment(getChildFragmentManager(), titles, sources, getLifecycle());
            mPager.setAdapter(mAdapter);
            new TabLayoutMediator(mTabTitle, mPager, (tab, position) -> tab.setText(titles[position])).attach();

            // With two tabs the limit is 1, which keeps both pages alive.
            mPager.setOffscreenPageLimit(titles.length - 1);
            mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    mAdapter.pageSelected(position);
                }
            });
            mPager.setSaveEnabled(false);
        } catch (Exception e) {
            // If the exception happens before mAdapter is set, mAdapter stays null.
            L.e("VitQQHomePlaylist initData failed", e);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_home_playlist;
    }

    private static class AdapterFragment extends FragmentStateAdapter {

        private final SparseArray<VitQQBaseFragment> mFragments = new SparseArray<>();
        private final String[] mUrls;
        private final String[] mTitles;

        public AdapterFragment(@NonNull FragmentManager fragmentManager, String[] titles,
                               String[] urls, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            mTitles = titles;
            mUrls = urls;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position 0 becomes a playlist page that carries its URL as the song's parent id and
            // uses background style 1. Every other position becomes a label page built from its
            // title and URL.
            if (position == 0) {
                InfoQQSong song = new InfoQQSong();
                song.setVitParentId(mUrls[position]);
                song.setTitle(mTitles[position]);
                VitQQPlaylistFragment fragment = VitQQPlaylistFragment.newInstance(position, song);
                fragment.setBackground(1);
                mFragments.put(position, fragment);
            } else
                mFragments.put(position, VitQQHomePlaylistLabelFragment.newInstance(position, mTitles[position], mUrls[position]));
            return mFragments.get(position);
        }

        public VitQQBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            // The page count follows the URL array, so adding a tab means adding a URL and a
            // title.
            return mUrls.length;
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
            VitQQBaseFragment fragment = mFragments.get(position);
            // A page that has not been created yet is skipped, so selecting it early does nothing.
            if (fragment == null) return;
            fragment.pageSelected(position);
        }
    }
}
