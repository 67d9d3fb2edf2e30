/*
 * Runs the Tidal search screen: it shows saved search history until the first search, then a
 * tabbed pager with one VitTidalSearchListFragment per search type supplied by
 * VitAirableTidalFragment.getInfoSearch(). A term submitted from the header field, the keyboard
 * search action or a history entry goes through changeSearchStr, which moves it to the front of
 * the history, saves the history under searchKey, swaps the history layout for the results layout
 * and sends the term to the selected page. Switching tabs re-sends the current term to the newly
 * selected page. The pager adapter tracks live page fragments by position so the outer fragment
 * can reach them.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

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

public class VitTidalSearchFragment extends VitTidalBaseFragment{

    public static final String BACK_STACK = "VitTidalSearchFragment";

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }


    private String mSearchStr ;

    private final List<String> historyList = new ArrayList<>();
    private View mClear;
    private AdapterQobuzSearchHistory mAdapterHistory;
    /**
     * Builds one page per search type: getItem creates a list fragment from the shared search URL
     * and that type's URL, and the tab title comes from the same item. For example, three search
     * types give three tabs.
     */
    private static class SearchPagerAdapter extends FragmentStatePagerAdapter{
        private final String mUrlSearch;
        private final List<InfoAirableItem> mListSearch;

        private final SparseArray<VitTidalSearchListFragment> mFragments;

        public SearchPagerAdapter(@NonNull FragmentManager fm,
                                  @NonNull InfoAirableSearch searchList) {
            super(fm);
            mUrlSearch = searchList.getSearchUrl();
            mListSearch = searchList.getSearchTypeList();
            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The cast holds because getItem only ever creates VitTidalSearchListFragment pages.
            VitTidalSearchListFragment fragment =
                    (VitTidalSearchListFragment) super.instantiateItem(container,position);
            // Recorded so getFragment can reach the live page; a page that has not been
            // instantiated yet yields null.
            mFragments.put(position,fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removed first so getFragment stops returning a page that is being torn down.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitTidalSearchListFragment getFragment(int position){
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return VitTidalSearchListFragment.newInstance(mUrlSearch,
                    mListSearch.get(position).getUrl());
        }

        @Override
        public int getCount() {
            return mListSearch.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mListSearch.get(position).getTitle();
        }

        public void onDestroy(){
            // Forwards onDestroy to every page fragment still tracked as live.
            for(int i =0;i<mFragments.size();i++){
                mFragments.valueAt(i).onDestroy();
            }
        }
    }

    /**
     * Preferences key for this screen's search history, separate from other services' histories.
     */
    private final String searchKey = "KEY_SEARCH_AIRABLE_TIDAL";

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if(fragmentCallback!=null){
            // Restores the header search bar with the current term, which is null before the first
            // search.
            fragmentCallback.setupTitleSearch(R.string.vit_menu_tidal,true,mSearchStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        inputHide();
    }

    /**
     * Index of the selected tab; 0 matches the pager's initial page.
     */
    private int currentPage = 0;
    private SearchPagerAdapter mAdapter;
    private View mLayoutHistory,mLayoutContent;
    @Override
    protected void initView() {
        ViewPager viewPager = findViewById(R.id.vit_qobuz_search_pager);
        TabLayout tabLayout = findViewById(R.id.vit_qobuz_search_tab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // If the newly selected page has no live fragment yet, querySearchList does
                // nothing.
                querySearchList();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdapter = new SearchPagerAdapter(getChildFragmentManager(),
                VitAirableTidalFragment.getInfoSearch());
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to three pages on each side alive; with four or fewer search types, every page
        // stays instantiated and reachable through getFragment.
        viewPager.setOffscreenPageLimit(3);

        mLayoutHistory = findViewById(R.id.vit_hra_search_history_layout);
        mLayoutContent = findViewById(R.id.vit_hra_search_content_layout);
        // Results stay hidden behind the history list until the first search.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.INVISIBLE);

        mClear = findViewById(R.id.vit_qobuz_search_history_clear);
        RecyclerView recyclerView = findViewById(R.id.vit_qobuz_search_history_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<String> list = ToolSave.getSearchHistory(searchKey);
        // A null saved history is treated as empty.
        if(list!= null){
            historyList.addAll(list);
        }
        mClear.setVisibility(historyList.isEmpty()?View.INVISIBLE:View.VISIBLE);
        mAdapterHistory = new AdapterQobuzSearchHistory(historyList, (position, key) -> {
            // an empty key means the entry at position was deleted
            if(TextUtils.isEmpty(key)){
                mAdapterHistory.removeHistory(position);
                historyList.remove(position);
                if(historyList.isEmpty()){
                    mClear.setVisibility(View.INVISIBLE);
                }
                ToolSave.saveSearchHistory(searchKey,historyList);
            }else{
                // headSearchEdit is only set when the car title bar is shown, hence the null check
                // before filling it.
                fragmentCallback.setupTitleSearch(R.string.vit_menu_tidal,true,key);
                if(headSearchEdit!=null){
                    headSearchEdit.setText(key);
                }
                changeSearchStr(key);
            }
        });
        recyclerView.setAdapter(mAdapterHistory);
        mClear.setOnClickListener(v -> {
            // Saves null rather than an empty list to wipe the stored history.
            v.setVisibility(View.INVISIBLE);
            historyList.clear();
            ToolSave.saveSearchHistory(searchKey,null);
            mAdapterHistory.clearHistory();
        });
        initViewCarTitle();
    }

    private EditText headSearchEdit;
    private void initViewCarTitle(){
        boolean isH07 = Tool.isH07(mContext);
        // The header search bar is used only when Tool.isH07 is true or the host is a
        // MainCarBaseActivity; in the isH07 case the back button is hidden.
        if(isH07 || getActivity() instanceof MainCarBaseActivity){
            findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);
            View carBack = findViewById(R.id.vit_car_back);
            if(isH07){
                carBack.setVisibility(View.GONE);
            }
            carBack.setOnClickListener(v -> {
                try{
                    inputHide();
                    finishFragment();
                }catch (Exception ignored){}
            });
            headSearchEdit = findViewById(R.id.vit_main_search_edit);
            // The keyboard is opened after a 100 ms delay, once the field is on screen.
            new Handler().postDelayed(() -> {
                inputShow(headSearchEdit);
            }, 100);
            View headSearchEditRemove = findViewById(R.id.vit_main_search_edit_remove);
            View headSearch = findViewById(R.id.vit_main_search);
            headSearch.setOnClickListener(v -> headSearchClick());
            headSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
                // The keyboard's search action submits exactly like the search icon, and the
                // action is consumed.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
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
                    // The clear-text button is visible only while the field has text.
                    headSearchEditRemove.setVisibility(s.length() > 0?View.VISIBLE:View.INVISIBLE);
                }
            });
            headSearchEditRemove.setOnClickListener(v -> {
                // After clearing, the keyboard is reopened so the user can type the next term
                // straight away.
                headSearchEdit.setText(null);
                inputShow(headSearchEdit);
            });

        }
    }
    private void headSearchClick(){
        // The term is trimmed, and blank input is ignored.
        String key = headSearchEdit.getText().toString().trim();
        if(TextUtils.isEmpty(key)){return;}
        changeSearchStr(key);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tidal_search;
    }

    public void changeSearchStr(String str){
        mSearchStr = str;
        // Remove-then-insert moves the term to the front without duplicates: history [a, b, c]
        // plus a search for "b" becomes [b, a, c].
        historyList.remove(str);
        historyList.add(0,str);
        mAdapterHistory.setHistory(historyList);
        ToolSave.saveSearchHistory(searchKey,historyList);
        if(mClear.getVisibility()!=View.VISIBLE){
            mClear.setVisibility(View.VISIBLE);
        }
        // The switch from history to results happens only once; later searches keep the results
        // shown.
        if(mLayoutContent.getVisibility()!=View.VISIBLE){
            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }
        inputHide();
        querySearchList();
    }

    private void querySearchList(){
        // Before any search, mSearchStr is still null and is passed on as-is.
        VitTidalSearchListFragment fragment =
                mAdapter.getFragment(currentPage);
        if(fragment==null){return;}
        fragment.pageSelected(mSearchStr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions, including a missing adapter when initView never ran, are ignored during
        // teardown.
        try{
            mAdapter.onDestroy();
        }catch (Exception ignored){}
    }
}
