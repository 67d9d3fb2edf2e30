/*
 * Runs the search screen: a history list that is shown until the first search, and a three-tab
 * pager of result pages that takes its place afterwards. A query from the host's title bar or a
 * tapped history entry goes through changeSearchStr. That method stores the query, reveals the
 * pager, sends the query to the tab now selected, and saves the reordered history through
 * ToolSave. Switching tabs sends the stored query to the newly selected page. The pager adapter
 * keeps references to the live child pages so that searchList can reach the page at currentPage.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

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

public class VitSearchFragment extends Fragment {
    public static final String BACK_STACK = "VitSearchFragment";
    /**
     * Stays null when the host activity does not implement FragmentCallback, so every use checks
     * for null first.
     */
    private FragmentCallback fragmentCallback = null;
    private View inflate;
    private InputMethodManager inputManager;
    private Context context;
    private AdapterQobuzSearchHistory mAdapterHistory;
    private SearchPagerAdapter mAdapterPager;
    private String mSearchStr;

    private View mLayoutSearch, mLayoutHistory;
    private View mClear;
    private final List<String> historyList = new ArrayList<>();
    private int currentPage = 0;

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
        if (fragmentCallback != null) {
            // Pushes the current query back into the host's search title on each resume, so the
            // typed text survives returning to this screen.
            fragmentCallback.setupTitleSearch(R.string.app_name, true, mSearchStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        inputHide();
    }

    protected void inputHide() {
        try {
            // The manager is fetched lazily from the context stored in onCreate. Any failure is
            // logged rather than thrown, because hiding the keyboard is not essential.
            if (inputManager == null) inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getView() != null) inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }

    public static VitSearchFragment newInstance() {
        return new VitSearchFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view re-creation, so initView runs only once per
        // fragment instance and its listeners are not registered twice.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_files_search, container, false);
            initView();
        }
        return inflate;
    }

    protected void initView() {
        final ViewPager pager = findViewById(R.id.vit_qobuz_search_pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage must be updated before searchList, which uses it to find which page
                // gets the stored query.
                currentPage = position;
                searchList();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TabLayout mTab = inflate.findViewById(R.id.vit_qobuz_search_tab);
        pager.setAdapter(mAdapterPager = new SearchPagerAdapter(getChildFragmentManager()));

        mTab.setupWithViewPager(pager);
        // With three pages and a limit of 3, every page stays instantiated, so all three remain in
        // the adapter's reference map.
        pager.setOffscreenPageLimit(3);

        mLayoutHistory = findViewById(R.id.vit_file_search_history_layout);
        mLayoutSearch  = findViewById(R.id.vit_file_search_content_layout);
        // The history list shows first and the results area stays hidden until changeSearchStr
        // runs for the first time.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mLayoutSearch.setVisibility(View.INVISIBLE);

        mClear = findViewById(R.id.vit_file_search_history_clear);
        RecyclerView mRecycler = findViewById(R.id.vit_file_search_history_recycler);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(manager);

        List<String> temp = ToolSave.getQobuzSearchHistory(context);
        // Copies the saved entries into historyList, which is the list that deletes and reorders
        // work on and that gets saved back.
        if (temp != null) historyList.addAll(temp);
        mClear.setVisibility(historyList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // An empty history string means the entry at this position should be deleted
        mRecycler.setAdapter(mAdapterHistory = new AdapterQobuzSearchHistory(historyList, (position, history) -> {
            // A delete removes the row from the adapter and from historyList at the same position,
            // so both lists stay in step before the result is saved.
            if (TextUtils.isEmpty(history)) {
                mAdapterHistory.removeHistory(position);
                historyList.remove(position);
                if (historyList.isEmpty()) mClear.setVisibility(View.INVISIBLE);
                ToolSave.saveQobuzSearchHistory(context, historyList);
            } else {
                // Choosing a saved entry also writes it into the host's title bar, as if it had
                // been typed.
                if (fragmentCallback != null) fragmentCallback.setupTitleSearch(R.string.app_name, true, history);
                changeSearchStr(history);
            }
        }));
        mClear.setOnClickListener(view -> {
            view.setVisibility(View.INVISIBLE);
            historyList.clear();
            // Saving null clears the stored history, matching the historyList that was just
            // emptied.
            ToolSave.saveQobuzSearchHistory(context, null);
            mAdapterHistory.clearHistory();
        });
    }

    /**
     * Only valid after onCreateView has set inflate.
     */
    public final <T extends View> T findViewById(int viewId) {
        return inflate.findViewById(viewId);
    }

    public void changeSearchStr(String searchStr) {
        mSearchStr = searchStr;
        // The layouts are swapped only the first time; later searches leave the results area
        // showing.
        if (mLayoutSearch.getVisibility() != View.VISIBLE) {
            mLayoutSearch.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }

        searchList();
        inputHide();

        // Removing the query before inserting it at the front keeps entries unique and most recent
        // first. For example, [a, b, c] searched with "b" becomes [b, a, c].
        historyList.remove(searchStr);
        historyList.add(0, searchStr);
        mAdapterHistory.setHistory(historyList);
        ToolSave.saveQobuzSearchHistory(context, historyList);
    }

    private void searchList() {
        // Takes the page from the map that instantiateItem fills, so it depends on the selected
        // page having been instantiated.
        mAdapterPager.getFragment(currentPage).pageSelected(mSearchStr);
    }


    private class SearchPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] mTitles;
        private final SparseArray<VitSearchChildFragment> mFragments;

        public SearchPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            // The length of this array sets the page count, and its order must match the positions
            // used in getItem.
            mTitles = new String[3];
            mTitles[0] = getString(R.string.vit_file_search_tracks);
            mTitles[1] = getString(R.string.vit_file_search_albums);
            mTitles[2] = getString(R.string.vit_file_search_artists);
            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass may hand back a restored fragment without calling getItem, so the
            // reference is recorded here instead. The cast requires every page to be a
            // VitSearchChildFragment.
            VitSearchChildFragment fragment = (VitSearchChildFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Dropping the reference keeps searchList from reaching a page that has already been
            // torn down.
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitSearchChildFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 1 gives albums and position 2 gives artists; any other position, including
            // 0, gives tracks.
            switch (position) {
                case 1:
                    return VitSearchAlbumFragment.newInstance();
                case 2:
                    return VitSearchArtistFragment.newInstance();
                default:
                    return VitSearchTracksFragment.newInstance();
            }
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
