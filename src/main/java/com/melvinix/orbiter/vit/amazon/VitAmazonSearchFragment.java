/*
 * A search screen that first shows a saved history list and, once a term is chosen, swaps to a
 * four-tab pager of result list fragments. changeSearchStr is the entry point for a search: it
 * stores the term, moves it to the front of the history, saves the history, shows the content
 * layout and asks the selected page to search. Changing tabs runs the same term on the newly
 * selected page. The pager adapter tracks live page fragments in a SparseArray, so querySearchList
 * reaches only pages that currently exist. History is read from and written to ToolSave under
 * KEY_SEARCH_QOBUZ.
 */
package com.melvinix.orbiter.vit.amazon;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.List;

public class VitAmazonSearchFragment extends VitAmazonBaseFragment {
    /**
     * Key returned by getBackStackKey.
     */
    public static final String BACK_STACK = "VitAmazonSearchFragment";

    /**
     * Current search term, null until changeSearchStr runs; it is passed to the title bar in
     * onResume and to the selected page.
     */
    private String mSearchStr;
    /**
     * Index of the selected tab, kept in step by the page listener; it starts at the artists page.
     */
    private int currentPage = 0;
    private SearchPagerAdapter mAdapterPager;
    private AdapterQobuzSearchHistory mAdapterHistory;

    private View mLayoutHistory;
    private View mLayoutContent;
    private View mClear;
    /**
     * In-memory history, newest first, mirrored into the history adapter and saved after each
     * change.
     */
    private final List<String> historyList = new ArrayList<>();

    protected FragmentCallback fragmentCallback = null;   // 回調方法;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement FragmentCallback leaves the field null, which
            // onResume checks for.
            this.fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            this.fragmentCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            // Puts the current term back into the title search field each time the fragment
            // resumes.
            fragmentCallback.setupTitleSearch(R.string.vit_menu_amazon, true, mSearchStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        inputHide();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_search;
    }

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    @Override
    protected void initView() {
        ViewPager viewPager = findViewById(R.id.vit_qobuz_search_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Re-running the query on selection means each tab searches for mSearchStr when it
                // is shown, not only the tab that was open when the term was set.
                querySearchList();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TabLayout tabLayout = inflate.findViewById(R.id.vit_qobuz_search_tab);

        mAdapterPager = new SearchPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapterPager);
        tabLayout.setupWithViewPager(viewPager);
        // With four pages and a limit of 3, every page stays within range of any selected page, so
        // created pages are kept alive.
        viewPager.setOffscreenPageLimit(3);

        mLayoutHistory = findViewById(R.id.vit_hra_search_history_layout);
        mLayoutContent = findViewById(R.id.vit_hra_search_content_layout);
        // History is shown first and the results stay hidden until the first search.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.INVISIBLE);


        mClear = findViewById(R.id.vit_qobuz_search_history_clear);
        RecyclerView recyclerView = findViewById(R.id.vit_qobuz_search_history_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<String> histories = ToolSave.getSearchHistory(ToolSave.KEY_SEARCH_QOBUZ);
        if (histories != null) {
            historyList.addAll(histories);
        }
        // The clear button is visible only while there is history to clear.
        mClear.setVisibility(historyList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        recyclerView.setAdapter(mAdapterHistory = new AdapterQobuzSearchHistory(historyList, (index, history) -> {
            // An empty string from the adapter means the entry at index is being deleted; any
            // other value is a selected term to search for.
            if (TextUtils.isEmpty(history)) {
                mAdapterHistory.removeHistory(index);
                historyList.remove(index);
                if (historyList.isEmpty()) {
                    mClear.setVisibility(View.INVISIBLE);
                }
                ToolSave.saveSearchHistory(ToolSave.KEY_SEARCH_QOBUZ, historyList);
                return;
            }
            fragmentCallback.setupTitleSearch(R.string.vit_menu_amazon, true, history);
            changeSearchStr(history);
        }));
        mClear.setOnClickListener(view -> {
            // Clearing hides the button, empties the list and saves null rather than an empty
            // list.
            view.setVisibility(View.INVISIBLE);
            historyList.clear();
            ToolSave.saveSearchHistory(ToolSave.KEY_SEARCH_QOBUZ, null);
            mAdapterHistory.clearHistory();

        });
    }

    public void changeSearchStr(String s) {
        mSearchStr = s;
        // Removing before inserting keeps entries unique, e.g. ["a","b","c"] searched with "b"
        // becomes ["b","a","c"].
        historyList.remove(s);
        historyList.add(0, s);
        mAdapterHistory.setHistory(historyList);
        ToolSave.saveSearchHistory(ToolSave.KEY_SEARCH_QOBUZ, historyList);

        // A search always leaves at least one history entry, so the clear button must be shown.
        if (mClear.getVisibility() != View.VISIBLE)
            mClear.setVisibility(View.VISIBLE);
        // Only the first search flips the layouts; the history layout is then GONE rather than
        // INVISIBLE.
        if (mLayoutContent.getVisibility() != View.VISIBLE) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }
        inputHide();
        querySearchList();
    }

    private void querySearchList() {
        // Uses the adapter's cache of live fragments to hand the term to the page at currentPage.
        mAdapterPager.getFragment(currentPage).pageSelected(mSearchStr);
    }

    private class SearchPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] mTitles;
        private final SparseArray<VitAmazonSearchListFragment> mFragments;

        private SearchPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            // The title array fixes the page count at four, and its order matches the position
            // given to newInstance.
            mTitles = new String[4];
            mTitles[0] = getString(R.string.vit_tidal_search_artists);
            mTitles[1] = getString(R.string.vit_tidal_search_albums);
            mTitles[2] = getString(R.string.vit_tidal_search_tracks);
            mTitles[3] = getString(R.string.vit_tidal_search_playlists);
            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super may return an existing or restored fragment without calling getItem, so
            // caching here records both cases.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.put(position, (VitAmazonSearchListFragment) fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Dropping the entry means getFragment stops returning a page that has been destroyed.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitAmazonSearchListFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return VitAmazonSearchListFragment.newInstance(position);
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
