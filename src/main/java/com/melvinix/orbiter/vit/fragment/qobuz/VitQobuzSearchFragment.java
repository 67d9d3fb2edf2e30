/*
 * Search screen that first shows a saved history list and switches to four result tabs once a term
 * is entered. changeSearchStr is reached from a history tap or, through the public method, from
 * the host. It moves the term to the front of the history, saves it with ToolSave under searchKey,
 * and starts one catalog search. The result or error of that search is pushed to each list
 * fragment the pager adapter currently holds. SearchPagerAdapter records live tab fragments in a
 * SparseArray so the search callback can reach them by index.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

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
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzSearch;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.List;

public class VitQobuzSearchFragment extends VitQobuzBaseFragment {
    public static final String BACK_STACK = "VitQobuzSearchFragment";

    /**
     * Null when the host does not implement FragmentCallback; onResume checks for that before
     * using it.
     */
    protected FragmentCallback fragmentCallback = null;

    private View mLayoutHistory, mLayoutContent;
    private View mClear;
    private AdapterQobuzSearchHistory mAdapterHistory;
    /**
     * In-memory history, newest first. It is kept in step with the history adapter and saved after
     * each change.
     */
    private final List<String> historyList = new ArrayList<>();

    /**
     * The search always asks for the first 30 results.
     */
    private final int limit = 30, offset = 0;
    private final String searchKey = "KEY_SEARCH_QOBUZ";
    /**
     * Current term, null until the first search. onResume passes it back to the title search field
     * so the term reappears.
     */
    private String mSearchStr;
    private SearchPagerAdapter mAdapterPager;

    public VitQobuzSearchFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_qobuz, true, mSearchStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is left.
        inputHide();
    }

    /**
     * Nothing is loaded here; requests start only when a term is entered.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mLayoutHistory = findViewById(R.id.vit_hra_search_history_layout);
        mLayoutContent = findViewById(R.id.vit_hra_search_content_layout);
        // The screen opens on the history, with the results layout hidden.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.GONE);

        mClear = findViewById(R.id.vit_qobuz_search_history_clear);
        RecyclerView rvHistory = findViewById(R.id.vit_qobuz_search_history_recycler);
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext));
        List<String> history = ToolSave.getSearchHistory(searchKey);
        if (null != history) {
            historyList.addAll(history);
        }
        // INVISIBLE rather than GONE, so the clear button keeps its space in the layout.
        mClear.setVisibility(historyList.isEmpty() ? View.INVISIBLE : View.VISIBLE);

        // Empty text from the adapter means "delete the entry at position". The adapter and the
        // list are trimmed, then the list is saved. Any other text runs a search.
        mAdapterHistory = new AdapterQobuzSearchHistory(historyList, (position, text) -> {
            if (TextUtils.isEmpty(text)) {
                mAdapterHistory.removeHistory(position);
                historyList.remove(position);
                if (historyList.isEmpty()) {
                    mClear.setVisibility(View.INVISIBLE);
                }
                ToolSave.saveSearchHistory(searchKey, historyList);
            } else {
                fragmentCallback.setupTitleSearch(R.string.vit_menu_qobuz, true, text);
                changeSearchStr(text);
            }
        });
        rvHistory.setAdapter(mAdapterHistory);
        mClear.setOnClickListener(view -> {
            view.setVisibility(View.INVISIBLE);
            historyList.clear();
            // Saving null clears the stored history; the adapter is then emptied as well.
            ToolSave.saveSearchHistory(searchKey, null);
            mAdapterHistory.clearHistory();
        });

        ViewPager mViewPager = inflate.findViewById(R.id.vit_qobuz_search_pager);
        TabLayout mTabs = inflate.findViewById(R.id.vit_qobuz_search_tab);
        mAdapterPager = new SearchPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapterPager);
        mTabs.setupWithViewPager(mViewPager);
        // With four tabs and a limit of 3, every page stays within range of the current one, so
        // all tab fragments remain alive to receive results.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_search;
    }

    public void changeSearchStr(String str) {
        mSearchStr = str;
        // Remove and then insert at 0 moves a repeated term to the front instead of duplicating
        // it. For example, ["a","b","c"] searched with "b" becomes ["b","a","c"].
        historyList.remove(mSearchStr);
        historyList.add(0, mSearchStr);
        mAdapterHistory.setHistory(historyList);
        ToolSave.saveSearchHistory(searchKey, historyList);

        if (mClear.getVisibility() != View.VISIBLE) {
            mClear.setVisibility(View.VISIBLE);
        }

        // The first search only swaps the history for the results layout. Later searches show the
        // loading indicator, which onFinish cancels.
        if (mLayoutContent.getVisibility() != View.VISIBLE) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        } else {
            loadingShow();
        }

        inputHide();
        querySearchList();
    }

    private void querySearchList() {
        AppMap appMap = new AppMap();
        appMap.put("qobuz_manage", "catalog_search");
        appMap.put("query", mSearchStr);
        appMap.put("limit", limit);
        appMap.put("offset", offset);
        appMap.put("cacheTime", 43200);
        appMap.put("isL2Cache", 99);
        // The call is not kept, so a later search does not cancel this one here. Tabs cancel their
        // own requests in onStart. A reply for a term that is no longer current is ignored.
        final String query = mSearchStr;
        getInfoManage(appMap, new HraCallback<JsonQobuzSearch>() {
            @Override
            public void onSuccess(JsonQobuzSearch jsonQobuzSearch) {
                if (!TextUtils.equals(query, mSearchStr)) {
                    return;
                }
                // Each tab currently recorded by the adapter receives the same response along with
                // the term it answers.
                int itemCount = mAdapterPager.getCount();
                for (int i = 0; i < itemCount; i++) {
                    VitQobuzSearchListFragment fragment = mAdapterPager.getFragment(i);
                    if (null != fragment) {
                        fragment.setData(query, jsonQobuzSearch);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (!TextUtils.equals(query, mSearchStr)) {
                    return;
                }
                int itemCount = mAdapterPager.getCount();
                for (int i = 0; i < itemCount; i++) {
                    VitQobuzSearchListFragment fragment = mAdapterPager.getFragment(i);
                    if (null != fragment) {
                        fragment.setError(code, error);
                    }
                }
            }

            @Override
            public void onDisconnect(int code, String error, String host) {
                if (-1 == code) {
                    super.onDisconnect(code, error, host);
                } else {
                    onError(code, error);
                }
            }

            @Override
            public void onStart() {
                // Before this search starts, each live tab stops its own pending request so it
                // cannot overwrite the new results.
                int itemCount = mAdapterPager.getCount();
                for (int i = 0; i < itemCount; i++) {
                    VitQobuzSearchListFragment fragment = mAdapterPager.getFragment(i);
                    if (null != fragment) {
                        fragment.cancelCallData();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs when the request finishes, ending the indicator that loadingShow started
                // for a repeated search.
                loadingCancel();
            }
        });
    }

    /**
     * Pager for four fixed tabs; the titles array sets both the tab order and the page count.
     */
    private class SearchPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] mTitles = new String[4];
        private final SparseArray<VitQobuzSearchListFragment> mFragments;

        public SearchPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            mTitles[0] = getString(R.string.vit_qobuz_search_artists);
            mTitles[1] = getString(R.string.vit_qobuz_search_releases);
            mTitles[2] = getString(R.string.vit_qobuz_search_tracks);
            mTitles[3] = getString(R.string.vit_qobuz_search_playlists);
            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Fragments are recorded here when the pager creates or restores them and removed in
            // destroyItem, so getFragment returns null for pages that are not alive.
            VitQobuzSearchListFragment fragment = (VitQobuzSearchListFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitQobuzSearchListFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The page index is the only thing passed to each new list fragment.
            return VitQobuzSearchListFragment.newInstance(position);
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
