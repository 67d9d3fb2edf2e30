/*
 * Runs the Sony search screen, which shows a list of past queries until a search is made and then
 * a tabbed pager with one child page per search type. A query can come from the header edit box,
 * the search button, the keyboard's search action or a tapped history entry. Each route ends in
 * changeSearchStr, which moves the query to the front of the history, saves the list, swaps the
 * history layout for the results and forwards the string to the child on the current tab.
 * Switching tabs re-sends the stored query to the newly selected child. The host activity is
 * reached through an optional FragmentCallback taken in onAttach.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_SEARCH;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.List;

public class VitSonySearchFragment extends VitSonyBaseFragment {
    public static final String BACK_STACK = "VitSonySearchFragment";

    /**
     * Set only when the attaching context implements FragmentCallback and null otherwise, so every
     * use checks for null first.
     */
    protected FragmentCallback fragmentCallback = null;

    private EditText headSearchEdit;
    private final String searchKey;
    /**
     * Holds the most recent query first, kept in step with the history adapter and saved after
     * each change under searchKey.
     */
    private final List<String> historyList = new ArrayList<>();

    private View mClear;
    private View mLayoutContent;
    private View mLayoutHistory;
    private AdapterFragment mAdapterFragment;
    /**
     * Holds the last submitted query, which is null until the first search and is passed to the
     * title bar on resume and to each newly selected tab.
     */
    private String mSearchStr;
    private ViewPager2 mPager;
    private String[] mTitles;
    private AdapterQobuzSearchHistory mAdapterHistory;
    private int currentPage = 0;

    public VitSonySearchFragment() {
        this.searchKey = "KEY_SEARCH_SONY";
    }

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException ignored) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the last query back into the title bar search field when the screen returns to the
        // foreground.
        if (fragmentCallback != null)
            fragmentCallback.setupTitleSearch(R.string.vit_menu_sony, true, mSearchStr);
    }

    @Override
    public void onPause() {
        super.onPause();
        inputHide();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_search;
    }

    @Override
    protected void initView() {
        mTitles = getResources().getStringArray(R.array.vit_sony_search_titles);
        TabLayout tabLayout = inflate.findViewById(R.id.vit_sony_tab);
        mPager = findViewById(R.id.vit_sony_pager);
        mAdapterFragment = new AdapterFragment(getChildFragmentManager(), getLifecycle());
        mPager.setAdapter(mAdapterFragment);
        // Keeps pages up to three positions from the current one alive, so a tab switch usually
        // finds a child that has already been created and can take the query.
        mPager.setOffscreenPageLimit(3);
        mPager.setSaveEnabled(false);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Re-sends the current query to the newly selected tab's child, which is null
                // before the first search.
                querySearchList();
            }
        });
        // Tab labels are read from the string array by position, so it needs at least as many
        // entries as SONY_TYPE_SEARCH has values.
        new TabLayoutMediator(tabLayout, mPager, (tab, position) -> tab.setText(mTitles[position])).attach();

        mLayoutHistory = findViewById(R.id.vit_sony_search_history_layout);
        mLayoutContent = findViewById(R.id.vit_sony_search_content_layout);
        // The history layout starts visible and the results stay hidden until the first query.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.INVISIBLE);

        mClear = findViewById(R.id.vit_sony_search_history_clear);
        RecyclerView recyclerView = findViewById(R.id.vit_sony_search_history_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<String> history = ToolSave.getSearchHistory(searchKey);
        if (history != null) historyList.addAll(history);

        // The clear-all button is shown only when there is saved history.
        mClear.setVisibility(historyList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // An empty item text means the entry's delete button was pressed
        mAdapterHistory = new AdapterQobuzSearchHistory(historyList, (position, itemClear) -> {
            if (TextUtils.isEmpty(itemClear)) {
                // Removes the entry from the adapter and from the list at the same position before
                // saving, which keeps both in the same order.
                mAdapterHistory.removeHistory(position);
                historyList.remove(position);
                if (historyList.isEmpty()) mClear.setVisibility(View.INVISIBLE);
                ToolSave.saveSearchHistory(searchKey, historyList);
            } else {
                // A tapped entry is copied into the title bar and the edit box and then searched
                // as if it had been typed.
                if (fragmentCallback != null)
                    fragmentCallback.setupTitleSearch(R.string.vit_menu_sony, true, itemClear);
                if (headSearchEdit != null) headSearchEdit.setText(itemClear);
                changeSearchStr(itemClear);
            }
        });
        recyclerView.setAdapter(mAdapterHistory);
        mClear.setOnClickListener(v -> {
            v.setVisibility(View.INVISIBLE);
            historyList.clear();
            // Clears the stored history as well as the in-memory list and the adapter's rows.
            ToolSave.saveSearchHistory(searchKey, null);
            mAdapterHistory.clearHistory();
        });

        initViewCarTitle();
    }

    private void initViewCarTitle() {
        boolean isH07 = Tool.isH07(mContext);
        // The header with its back button and edit box is set up only on H07 or under
        // MainCarBaseActivity. Otherwise headSearchEdit stays null, which is why the history click
        // checks it.
        if (!isH07 && !(getActivity() instanceof MainCarBaseActivity)) return;

        findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);
        View back = findViewById(R.id.vit_car_back);
        // On H07 the back button is hidden, but its listener below is still attached.
        if (isH07) back.setVisibility(View.GONE);
        back.setOnClickListener(view -> {
            try {
                inputHide();
                // Any exception from hiding the keyboard or finishing the fragment is swallowed,
                // so a back tap does not crash the screen.
                finishFragment();
            } catch (Exception ignore) {
            }
        });

        headSearchEdit = findViewById(R.id.vit_main_search_edit);
        // Opens the keyboard on the edit box 100 ms after setup rather than at once.
        new Handler().postDelayed(() -> inputShow(headSearchEdit), 100);
        View headSearchEditRemove = findViewById(R.id.vit_main_search_edit_remove);
        findViewById(R.id.vit_main_search).setOnClickListener(view -> headSearchClick());
        headSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
                // The remove button is visible only while the box holds text.
                headSearchEditRemove.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        headSearchEditRemove.setOnClickListener(view -> {
            // Clearing the text keeps the keyboard open for the next input.
            headSearchEdit.setText(null);
            inputShow(headSearchEdit);
        });
    }

    private void headSearchClick() {
        String trim = headSearchEdit.getText().toString().trim();
        // Blank or whitespace-only input is ignored, and the trimmed text is what gets stored and
        // searched.
        if (TextUtils.isEmpty(trim)) return;
        changeSearchStr(trim);
    }

    public void changeSearchStr(String str) {
        mSearchStr = str;
        // Removing the query first and then inserting it at index 0 moves a repeated query to the
        // top instead of adding a duplicate. For example, history [a, b, c] searched with b
        // becomes [b, a, c].
        historyList.remove(str);
        historyList.add(0, str);
        mAdapterHistory.setHistory(historyList);
        ToolSave.saveSearchHistory(searchKey, historyList);
        if (mClear.getVisibility() != View.VISIBLE) mClear.setVisibility(View.VISIBLE);

        // The first search replaces the history with the results, and GONE frees the history's
        // space. No path in this class shows the history layout again.
        if (mLayoutContent.getVisibility() != View.VISIBLE) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }
        inputHide();

        querySearchList();
    }

    private void querySearchList() {
        // Targets the pager's current position as the pager reports it, not the currentPage field.
        mAdapterFragment.pageSelected(mPager.getCurrentItem(), mSearchStr);
    }

    @Override
    protected void initData() {
    }

    /**
     * Serves one page per SONY_TYPE_SEARCH value in declaration order and remembers each created
     * child by position, so queries can be forwarded to it.
     */
    private static class AdapterFragment extends FragmentStateAdapter {
        private final SONY_TYPE_SEARCH[] sonyTypes = SONY_TYPE_SEARCH.values();
        private final SparseArray<VitSonySearchChildFragment> mFragments = new SparseArray<>();

        public AdapterFragment(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            VitSonySearchChildFragment create = VitSonySearchChildFragment.newInstance(sonyTypes[position]);
            // Replaces any earlier child stored at this position if the pager creates the page
            // again.
            mFragments.put(position, create);
            return create;
        }

        @Override
        public int getItemCount() {
            return sonyTypes.length;
        }

        public void pageSelected(int position, String val) {
            VitSonySearchChildFragment fragment = mFragments.get(position);
            // A position whose child has not been created yet is skipped, and the query is not
            // delivered to it.
            if (fragment == null) return;
            fragment.pageSelected(val);
        }
    }
}
