/*
 * Runs a search screen that shows saved search history first and then a tabbed pager of result
 * pages. Text from the edit box or a tapped history entry goes through changeSearchStr, which
 * moves the term to the front of the history, saves it, swaps the history layout for the results
 * layout and asks the selected tab's page to run the query. Changing tabs also calls
 * querySearchList, so each page is loaded with the current term only when it is selected. The
 * pager adapter keeps a map of live page fragments, which is how querySearchList finds the
 * selected one using currentPage.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSearch;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.List;

public class VitAirableQobuzSearchFragment extends VitAirableQobuzBaseFragment {

    public static final String BACK_STACK = "VitAirableQobuzSearchFragment";

    /**
     * ToolSave key under which this screen's history list is read in initView and rewritten after
     * every change.
     */
    private final String searchKey = "KEY_SEARCH_AIRABLE_QOBUZ";

    private EditText headSearchEdit;
    /**
     * Current search term; null until the first search, and passed to the title bar on resume and
     * to each page when it is queried.
     */
    private String mSearchStr;
    private View mLayoutHistory;
    private View mLayoutContent;
    private View mClear;
    private RecyclerView mRecyclerHistory;
    private AdapterQobuzSearchHistory mAdapterHistory;
    private final List<String> historyList = new ArrayList<>();
    private SearchPagerAdapter mAdapterPager;

    /**
     * Index of the selected tab, updated by the page listener and read by querySearchList.
     */
    private int currentPage = 0;

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_qobuz, true, mSearchStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is left.
        inputHide();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_search;
    }

    @Override
    protected void initView() {
        ViewPager pager = findViewById(R.id.vit_qobuz_search_pager);
        TabLayout tab = findViewById(R.id.vit_qobuz_search_tab);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Before any search mSearchStr is null, and the page's pageSelected treats null as
                // equal to its own null term, so nothing is fetched.
                querySearchList();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tabs come from the search info held by VitAirableQobuzFragment; if that is null the
        // adapter has zero pages.
        mAdapterPager = new SearchPagerAdapter(getChildFragmentManager(), VitAirableQobuzFragment.getInfoSearch());
        pager.setAdapter(mAdapterPager);
        tab.setupWithViewPager(pager);
        // Keeps up to three pages on each side alive, so their fragments stay in the adapter's map
        // and can be reached without being recreated.
        pager.setOffscreenPageLimit(3);

        mLayoutHistory = findViewById(R.id.vit_hra_search_history_layout);
        mLayoutContent = findViewById(R.id.vit_hra_search_content_layout);

        // History is shown first; results stay invisible but laid out until the first search.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.INVISIBLE);

        mClear = findViewById(R.id.vit_qobuz_search_history_clear);
        mRecyclerHistory = findViewById(R.id.vit_qobuz_search_history_recycler);
        mRecyclerHistory.setLayoutManager(new LinearLayoutManager(mContext));

        List<String> history = ToolSave.getSearchHistory(searchKey);

        // A null result from storage is treated as an empty history.
        if (history != null) {

            historyList.addAll(history);
        }

        mClear.setVisibility(historyList.isEmpty() ? View.INVISIBLE : View.VISIBLE);

        // An empty entry from the adapter is a delete request for that row; any other entry is a
        // tap that runs that search.
        mAdapterHistory = new AdapterQobuzSearchHistory(historyList, (position, entry) -> {

            if (TextUtils.isEmpty(entry)) {

                mAdapterHistory.removeHistory(position);
                historyList.remove(position);

                // Hides the clear button once the last entry is deleted, then saves the shorter
                // list.
                if (historyList.isEmpty()) {

                    mClear.setVisibility(View.INVISIBLE);
                }

                ToolSave.saveSearchHistory(searchKey, historyList);

            } else {

                // Puts the tapped term into the title bar and into the edit box, when that box
                // exists, before searching.
                fragmentCallback.setupTitleSearch(R.string.vit_menu_qobuz, true, entry);

                if (null != headSearchEdit) {

                    headSearchEdit.setText(entry);
                }

                changeSearchStr(entry);
            }
        });

        mRecyclerHistory.setAdapter(mAdapterHistory);

        mClear.setOnClickListener(v -> {

            v.setVisibility(View.INVISIBLE);

            historyList.clear();

            // Saving null wipes the stored history along with the in-memory list and the adapter
            // rows.
            ToolSave.saveSearchHistory(searchKey, null);

            mAdapterHistory.clearHistory();

        });

        initViewCarTitle();
    }

    private void initViewCarTitle() {

        // On H07 devices the car title bar is always shown with its back button hidden; otherwise
        // it is shown only inside a MainCarBaseActivity. When this method returns early,
        // headSearchEdit stays null, which is why the history callback checks it.
        boolean isH07 = Tool.isH07(mContext);

        if (!isH07) {

            if (!(getActivity() instanceof MainCarBaseActivity)) {

                return;
            }
        }

        findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);

        View back = findViewById(R.id.vit_car_back);

        if (isH07) {

            back.setVisibility(View.GONE);
        }

        // Any exception thrown while hiding the keyboard or closing the fragment is swallowed.
        back.setOnClickListener(v -> {
            try {
                inputHide();
                finishFragment();
            } catch (Exception ignore) {
            }
        });

        headSearchEdit = findViewById(R.id.vit_main_search_edit);

        // Shows the keyboard for the edit box 100 ms later instead of at once.
        new Handler().postDelayed(() -> inputShow(headSearchEdit), 100);

        final View headSearchEditRemove = findViewById(R.id.vit_main_search_edit_remove);

        findViewById(R.id.vit_main_search).setOnClickListener(v -> headSearchClick());
        // The keyboard's search action runs the same path as the search button; returning true
        // consumes it.
        headSearchEdit.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                headSearchClick();

                return true;
            }

            return false;
        });
        headSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The remove button is shown only while the box holds text.
                headSearchEditRemove.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        headSearchEditRemove.setOnClickListener(v -> {
            // Clearing the text keeps the keyboard open for a new term.
            headSearchEdit.setText(null);
            inputShow(headSearchEdit);
        });
    }

    private void headSearchClick() {

        // Input is trimmed, so "  " becomes "" and is ignored.
        String search = headSearchEdit.getText().toString().trim();

        if (TextUtils.isEmpty(search)) {

            return;
        }

        changeSearchStr(search);
    }

    @Override
    protected void initData() {
    }

    /**
     * Keeps the history free of duplicates with the newest term first: with history [b, a],
     * searching "a" removes it to give [b], then inserts it to give [a, b].
     */
    public void changeSearchStr(String searchStr) {

        mSearchStr = searchStr;

        historyList.remove(searchStr);
        historyList.add(0, searchStr);

        mAdapterHistory.setHistory(historyList);

        ToolSave.saveSearchHistory(searchKey, historyList);

        if (mClear.getVisibility() != View.VISIBLE) {

            mClear.setVisibility(View.VISIBLE);
        }

        // Only the first search switches layouts; history becomes GONE and is not shown again on
        // this screen.
        if (mLayoutContent.getVisibility() != View.VISIBLE) {

            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }

        inputHide();

        querySearchList();
    }

    /**
     * Only the selected tab is queried; if its fragment has not been created yet the map returns
     * null and nothing runs, and any exception is swallowed.
     */
    private void querySearchList() {

        try {

            VitAirableQobuzSearchListFragment fragment = mAdapterPager.getFragment(currentPage);

            if (fragment != null) {

                fragment.pageSelected(mSearchStr);
            }

        } catch (Exception ignore) {

        }
    }

    private static class SearchPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Live page fragments by position, added in instantiateItem and removed in destroyItem.
         */
        private final SparseArray<VitAirableQobuzSearchListFragment> mFragments;
        private final List<InfoAirableItem> mListSearch;
        private final String mUrlSearch;

        public SearchPagerAdapter(FragmentManager fm, InfoAirableSearch infoSearch) {
            super(fm);

            if (null != infoSearch) {

                mUrlSearch = infoSearch.getSearchUrl();

                mListSearch = infoSearch.getSearchTypeList();

            } else {

                mUrlSearch = "";

                mListSearch = new ArrayList<>();
            }

            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass returns either a restored fragment or a new one from getItem; the
            // cast holds because getItem only creates VitAirableQobuzSearchListFragment.
            VitAirableQobuzSearchListFragment fragment = (VitAirableQobuzSearchListFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitAirableQobuzSearchListFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page gets the shared base search URL and its type item's URL; the page later
            // builds its request as base plus encoded term plus type.
            return VitAirableQobuzSearchListFragment.newInstance(mUrlSearch, mListSearch.get(position).getUrl());
        }

        @Override
        public int getCount() {
            return mListSearch.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mListSearch.get(position).getTitle();
        }

        public void onDestroy() {

            for (int i = 0; i < mFragments.size(); i++) {
                mFragments.get(i).onDestroy();
            }
        }
    }
}
