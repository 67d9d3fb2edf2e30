/*
 * Runs a search screen that shows either a saved history list or a three-tab result pager for
 * tracks, albums and artists. A query entered in the title edit box, or picked from the history,
 * goes through changeSearchStr. That method switches to the pager, hands the query to the child on
 * the current tab via searchList, moves the query to the top of the history and saves it under a
 * fixed key. The pager adapter records each created child by position so searchList can reach it,
 * and changing tabs re-runs the current query on the newly selected child. initView must have run
 * before changeSearchStr, because it creates the layouts and adapters that method uses.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.List;

public class VitSearchFragment extends VitBaseFragment {

    public static final String BACK_STACK = "VitSearchFragment";
    private String mSearchStr;
    private View mLayoutHistory;
    private View mLayoutSearch;
    /**
     * Newest query first; it is kept in step with mAdapterHistory by position and saved through
     * ToolSave after each change.
     */
    private final List<String> historyList = new ArrayList<>();
    private AdapterQobuzSearchHistory mAdapterHistory;
    private View mClear;
    private SearchPagerAdapter mAdapterPager;
    /**
     * Index of the selected tab, used by searchList to find its child; it starts at 0, which is
     * the tracks tab.
     */
    private int currentPage = 0;

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitleSearch(R.string.vit_file_search,
                    true, mSearchStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        inputHide();
    }

    /**
     * Fetches the InputMethodManager only on first use and skips hiding when the view is gone; any
     * failure is only logged.
     */
    @Override
    protected void inputHide() {
        try {
            if (inputManager == null) {
                inputManager = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
            }
            if (getView() != null) {
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(),
                        0);
            }
        } catch (Exception e) {
            Log.e("软键盘","隐藏出错",e);
        }
    }

    public static VitSearchFragment newInstance() {
        return new VitSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so it is built only once per fragment instance and keeps
        // its history and results when shown again; at that point the path list is reset to this
        // screen as its single entry.
        if (inflate == null) {
            mPathShowOriginal = getString(R.string.vit_file_search);
            mPathList.clear();
            mPathList.add(new FragmentBackStack(mPathShowOriginal, BACK_STACK));
            inflate = inflater.inflate(R.layout.vit_fragment_files_search, container,
                    false);
            initView();
        }
        return inflate;
    }

    protected void initView() {
        ViewPager vPager = (ViewPager) findViewById(R.id.vit_qobuz_search_pager);
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // currentPage must be updated before searchList, which looks the child up by it;
                // if that child is not created yet, nothing is searched.
                currentPage = i;
                searchList();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        TabLayout tabLayout = inflate.findViewById(R.id.vit_qobuz_search_tab);
        vPager.setAdapter(mAdapterPager = new SearchPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(vPager);
        // With three pages and a limit of 3, all children stay created while swiping, so
        // getFragment keeps finding them.
        vPager.setOffscreenPageLimit(3);
        mLayoutHistory = findViewById(R.id.vit_file_search_history_layout);
        mLayoutSearch = findViewById(R.id.vit_file_search_content_layout);
        mLayoutHistory.setVisibility(View.VISIBLE);
        // History is shown first; the result area only becomes visible after the first query.
        mLayoutSearch.setVisibility(View.INVISIBLE);
        mClear = findViewById(R.id.vit_file_search_history_clear);
        RecyclerView mHistoryRecycler = (RecyclerView) findViewById(R.id.vit_file_search_history_recycler);
        // 創建一個線性佈局管理器
        LinearLayoutManager tracksLayoutManager = new LinearLayoutManager(mContext);
        // 設置RecyclerView的佈局管理
        mHistoryRecycler.setLayoutManager(tracksLayoutManager);
        // History is loaded once from storage; a null result is treated as an empty list.
        List<String> history = ToolSave.getSearchHistory(searchKey);
        if (history != null) {
            historyList.addAll(history);
        }
        mClear.setVisibility(historyList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mHistoryRecycler.setAdapter(mAdapterHistory = new AdapterQobuzSearchHistory(historyList,
                (position, text) -> {
                    if (TextUtils.isEmpty(text)) {
                        // The same index is removed from the adapter and from historyList, so both
                        // lists must stay in the same order.
                        mAdapterHistory.removeHistory(position);
                        historyList.remove(position);
                        if (historyList.isEmpty()) {
                            mClear.setVisibility(View.INVISIBLE);
                        }
                        ToolSave.saveSearchHistory(searchKey,historyList);
                    } else {
                        changeSearchStr(text);
                        fragmentCallback.setupTitleSearch(R.string.vit_file_search,
                                true, text);
                        if (headSearchEdit != null) {
                            headSearchEdit.setText(text);
                        }
                    }
                }));

        mClear.setOnClickListener(v -> {
            v.setVisibility(View.INVISIBLE);
            historyList.clear();
            // Saving null is how the stored history is cleared here.
            ToolSave.saveSearchHistory(searchKey,null);
            mAdapterHistory.clearHistory();
        });
        initViewCarTitle();
    }

    private EditText headSearchEdit;
    private InputMethodManager inputManager;
    private final String searchKey = "KEY_SEARCH_LOCAL";

    private void initViewCarTitle() {
        // The title bar is wired only for MainCarBaseActivity; otherwise headSearchEdit stays null
        // and none of its listeners are set.
        if (!(getActivity() instanceof MainCarBaseActivity)) {
            return;
        }
        View title = findViewById(R.id.vit_car_title_layout);
        title.setVisibility(View.VISIBLE);
        View back = findViewById(R.id.vit_car_back);
        back.setOnClickListener(v -> {
            try {
                inputHide();
                ((MainCarBaseActivity) getActivity()).backPressed();
            } catch (Exception e) {
            }
        });
        headSearchEdit = (EditText) findViewById(R.id.vit_main_search_edit);
        // Asks for the keyboard on the edit box 100 ms later rather than at once.
        new Handler().postDelayed(() -> inputShow(headSearchEdit), 100);
        View headSearchEditRemove = findViewById(R.id.vit_main_search_edit_remove);
        View headSearch = findViewById(R.id.vit_main_search);
        headSearch.setOnClickListener(view -> headSearchClick());
        headSearchEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
            // The keyboard's search action takes the same path as the search button; returning
            // true marks the action as handled.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                headSearchClick();
                return true;
            }
            return false;
        });
        headSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the box holds text.
                headSearchEditRemove.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        headSearchEditRemove.setOnClickListener(view -> {
            headSearchEdit.setText(null);
            inputShow(headSearchEdit);
        });
    }

    private void headSearchClick() {
        // Input is trimmed, so text made only of spaces starts no search.
        String searchStr = headSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            return;
        }
        changeSearchStr(searchStr);
    }

    /**
     * Example: with history [a, b, c], searching "b" removes it and reinserts it first, giving [b,
     * a, c], so no query appears twice. The history layout is set to GONE on the first query, and
     * nothing in this class shows it again.
     */
    public void changeSearchStr(String str) {
        mSearchStr = str;
        if (mLayoutSearch.getVisibility() != View.VISIBLE) {
            mLayoutSearch.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }
        // The search runs before the history is updated, and it uses the mSearchStr just set.
        searchList();
        inputHide();
        historyList.remove(str);
        historyList.add(0, str);
        mAdapterHistory.setHistory(historyList);
        ToolSave.saveSearchHistory(searchKey,historyList);
    }

    /**
     * Supplies the three result tabs and keeps a position-to-child map of the children that
     * currently exist.
     */
    private class SearchPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] mTitles = new String[3];
        private final SparseArray<VitSearchChildFragment> mFragments;

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            mTitles[0] = getString(R.string.vit_file_search_tracks);
            mTitles[1] = getString(R.string.vit_file_search_albums);
            mTitles[2] = getString(R.string.vit_file_search_artists);
            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            VitSearchChildFragment fragment = (VitSearchChildFragment)
                    super.instantiateItem(container, position);
            // The child is recorded here rather than in getItem because FragmentStatePagerAdapter
            // can return a restored fragment without calling getItem.
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            // The entry is dropped so getFragment never returns a child that has been destroyed.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitSearchChildFragment getFragment(int key) {
            return mFragments.get(key);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 1 gives albums and 2 gives artists; 0 and any other value give tracks. Each
            // child gets the same path list.
            switch (position) {
                case 1:
                    return VitSearchAlbumFragment.newInstance(mPathList);
                case 2:
                    return VitSearchArtistFragment.newInstance(mPathList);
                default:
                    return VitSearchTracksFragment.newInstance(mPathList);
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position must be 0, 1 or 2, the indexes of mTitles.
            return mTitles[position];
        }
    }

    private void searchList() {
        // Returns null when this tab's child has not been created or has been destroyed, and the
        // query is then dropped. mSearchStr is passed unchanged, even if no query has run yet.
        VitSearchChildFragment fragment = mAdapterPager.getFragment(currentPage);
        if (fragment == null) {
            return;
        }
        fragment.pageSelected(mSearchStr);
    }
}
