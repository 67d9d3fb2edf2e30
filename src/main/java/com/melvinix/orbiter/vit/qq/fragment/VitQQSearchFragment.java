/*
 * Drives a search screen with a header text field, a saved list of past searches, live keyword
 * suggestions and a tabbed pager of result pages. Typing in the field asks the server for
 * suggestions. Picking a suggestion, picking a history entry or pressing search all go through
 * changeSearchStr. That method puts the keyword at the top of the saved history, swaps the history
 * panel for the results panel and tells the current tab to search. The nested adapter builds each
 * tab page and remembers it by position, so pageSelected can pass the keyword on; switching tabs
 * sends the current keyword to the newly shown page. The isAutoInput flag makes changeThink skip
 * one suggestion request when the text is set by code instead of typed.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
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
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQSearchThink;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.EnumQQType;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQSearchThink;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.view.car.TabLayoutMediatorLand;

import java.util.ArrayList;
import java.util.List;

public class VitQQSearchFragment extends VitQQBaseFragment {
    /**
     * Key this fragment reports as its back-stack entry; it is also the last element of the
     * breadcrumb path given to every result page.
     */
    public static final String BACK_STACK = "VitQQSearchFragment";

    /**
     * Last keyword submitted through changeSearchStr; null until the first search, and passed to
     * the title bar on each resume.
     */
    private String mSearchStr;
    private ViewPager2 mPager;
    private AdapterFragment mAdapterFragment;

    private View mLayoutContent;
    private View mLayoutHistory;
    private AdapterQobuzSearchHistory mAdapterHistory;
    /**
     * In-memory copy of the saved search history, newest first; it is changed in place and then
     * written back under searchKey after each change, so the two stay equal.
     */
    private final List<String> historyList = new ArrayList<>();

    private RecyclerView mRecyclerThink;

    private View mClear;

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_search;
    }

    @Override
    protected void initView() {
        TabLayout tabLayout = inflate.findViewById(R.id.vit_sony_tab);
        mPager = findViewById(R.id.vit_sony_pager);

        // The titles array sets the tab count, the pager item count and the tab labels, so its
        // length decides which createFragment positions are ever requested.
        final String[] titles = getResources().getStringArray(R.array.vit_qq_search_titles);
        // Breadcrumb path handed to each result page: a root entry followed by this search screen.
        final ArrayList<InfoBackStack> pathList = new ArrayList<>();
        pathList.add(new InfoBackStack("", "VitQQFragment"));
        pathList.add(new InfoBackStack(getString(R.string.vit_qq_search), BACK_STACK));
        mAdapterFragment = new AdapterFragment(getChildFragmentManager(), titles, pathList, getLifecycle());
        mPager.setAdapter(mAdapterFragment);

        // With a limit of titles.length - 1, every other page stays attached whichever tab is
        // shown; for example, five titles give a limit of 4.
        mPager.setOffscreenPageLimit(titles.length - 1);
        // Landscape uses a separate mediator class; both label each tab from titles by its
        // position.
        if (Tool.isLandscape(mContext)) {
            new TabLayoutMediatorLand(tabLayout, mPager, (tab, position) -> tab.setText(titles[position]))
                    .attach();
        } else {
            new TabLayoutMediator(tabLayout, mPager, (tab, position) -> tab.setText(titles[position]))
                    .attach();
        }

        // The pager's own view state is not saved or restored.
        mPager.setSaveEnabled(false);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a tab passes the current keyword to that page through the adapter.
                currentPage = position;
                querySearchList(position);
            }
        });

        mLayoutHistory = findViewById(R.id.vit_sony_search_history_layout);
        mLayoutContent = findViewById(R.id.vit_sony_search_content_layout);
        // Until the first search the history panel shows, and the results panel is hidden but
        // keeps its layout space.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.INVISIBLE);

        mClear = findViewById(R.id.vit_sony_search_history_clear);

        RecyclerView recyclerHistory = findViewById(R.id.vit_sony_search_history_recycler);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(mContext));
        // History is read once here; a null result counts as empty, which also keeps the clear
        // button hidden.
        List<String> history = ToolSave.getSearchHistory(searchKey);
        if (null != history) {
            historyList.addAll(history);
        }
        mClear.setVisibility(historyList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mAdapterHistory = new AdapterQobuzSearchHistory(historyList, (position, item) -> {
            // An empty item means the entry at this position is being deleted
            if (TextUtils.isEmpty(item)) {
                // The adapter and the local list drop the same index, then the shorter list is
                // saved; removing the last entry hides the clear button.
                mAdapterHistory.removeHistory(position);

                historyList.remove(position);
                if (historyList.isEmpty()) {
                    mClear.setVisibility(View.INVISIBLE);
                }
                ToolSave.saveSearchHistory(searchKey, historyList);
                return;
            }
            // Set before the text changes, so the afterTextChanged that follows skips the
            // suggestion request and resets the flag.
            isAutoInput = true;

            if (null != fragmentCallback) {
                fragmentCallback.setupTitleSearch(R.string.vit_menu_qq, true, item);
            }
            if (null != headSearchEdit) {
                headSearchEdit.setText(item);
            }
            changeSearchStr(item);
        });
        recyclerHistory.setAdapter(mAdapterHistory);
        // Clearing empties the list and the adapter, and saves null instead of an empty list under
        // the same key.
        mClear.setOnClickListener(v -> {
            v.setVisibility(View.INVISIBLE);
            historyList.clear();
            ToolSave.saveSearchHistory(searchKey, null);
            mAdapterHistory.clearHistory();
        });

        mRecyclerThink = findViewById(R.id.vit_search_think);
        // Suggestion rows act like history picks: they mark the next text change as automatic,
        // fill the title and the field, then run the search.
        mAdapterThink = new AdapterQQSearchThink(getColorAccent(), (position, item) -> {
            isAutoInput = true;

            if (null != fragmentCallback) {
                fragmentCallback.setupTitleSearch(R.string.vit_menu_qq, true, item);
            }
            if (null != headSearchEdit) {
                headSearchEdit.setText(item);
            }
            changeSearchStr(item);
        });
        mRecyclerThink.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerThink.setAdapter(mAdapterThink);

        initViewCarTitle();
    }

    /**
     * Search field in the car title bar; stays null when initViewCarTitle returns early, which is
     * why every use is null-checked.
     */
    private EditText headSearchEdit;

    /**
     * Shows the car title bar only when Tool.isH07 is true or the host activity is a
     * MainCarBaseActivity; in any other case it returns before wiring the search field.
     */
    private void initViewCarTitle() {
        final boolean isFlag = Tool.isH07(mContext);
        if (!isFlag) {
            if (!(getActivity() instanceof MainCarBaseActivity)) {
                return;
            }
        }

        findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);

        // The back button gets a listener only in the activity case; when isH07 holds it is left
        // unwired.
        if (!isFlag) {
            findViewById(R.id.vit_car_back).setOnClickListener(v -> {
                try {
                    inputHide();
                    MainCarBaseActivity mainCarBaseActivity = (MainCarBaseActivity) getActivity();
                    mainCarBaseActivity.backPressed();
                } catch (Exception e) {
                }
            });
        }

        headSearchEdit = findViewById(R.id.vit_main_search_edit);
        // The keyboard is raised 100 ms later through a new Handler.
        new Handler().postDelayed(() -> inputShow(headSearchEdit), 100);
        final View headSearchEditRemove = findViewById(R.id.vit_main_search_edit_remove);
        findViewById(R.id.vit_main_search).setOnClickListener(v -> headSearchClick());
        // The keyboard search action submits the same way as the search button and consumes the
        // event; other actions are passed on.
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
                // The remove icon follows the text length even while paused, but suggestions are
                // requested only when the fragment is not paused.
                headSearchEditRemove.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                if (isPause) {
                    return;
                }
                changeThink(s);
            }
        });

        headSearchEditRemove.setOnClickListener(v -> {
            // Setting null text gives afterTextChanged an empty string, which hides and empties
            // the suggestion list unless isAutoInput is set.
            headSearchEdit.setText(null);
            inputShow(headSearchEdit);
        });
    }

    private String getColorAccent() {
        return "#DE6A18";
    }

    private boolean isAutoInput;
    private AdapterQQSearchThink mAdapterThink;

    /**
     * Asks the server for suggestions for the field's current text. Any request still running is
     * cancelled first, so only the latest keyword's answer is applied. An empty field hides the
     * list and empties the adapter without making a request.
     */
    public void changeThink(Editable s) {
        if (null != mCallData) {
            mCallData.cancel();
        }
        // Text set programmatically does not trigger suggestions
        if (isAutoInput) {
            // The flag works once: resetting it here lets the next typed change request
            // suggestions again.
            isAutoInput = false;
            return;
        }
        if (s.length() <= 0) {
            mRecyclerThink.setVisibility(View.GONE);
            mAdapterThink.setData("", new ArrayList<>());
            return;
        }

        AppMapQQ mapQQ = new AppMapQQ();
        // The keyword is captured so the adapter is given the exact text this answer belongs to,
        // sent to the server as parameter w.
        final String keyword = s.toString();
        mapQQ.put("w", keyword);
        mCallData = getInfoNoRetry("/custom/get/smartbox", mapQQ, new QobuzCallback<JsonQQSearchThink>() {

            @Override
            public void onSuccess(JsonQQSearchThink data) {
                ArrayList<String> list = data.getItem();
                // An empty answer hides the list; on error nothing on screen changes.
                mRecyclerThink.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                mAdapterThink.setData(keyword, list);
            }

            @Override
            public void onError(int code, String msg) {
            }

        });
    }

    /**
     * Submits the trimmed field text; blank or whitespace-only input does nothing.
     */
    private void headSearchClick() {
        String keyword = headSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        changeSearchStr(keyword);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks that the next resume is the first one after creation.
        isCreate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        // isAutoInput is left true on every resume except the first after creation, so changeThink
        // skips the next text change.
        if (null != fragmentCallback) {
            isAutoInput = true;
            if (isCreate) {
                isAutoInput = false;
                isCreate = false;
            }
            fragmentCallback.setupTitleSearch(R.string.vit_menu_qq, true, mSearchStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, text changes only update the remove icon; changeThink is not called.
        isPause = true;
        inputHide();
    }

    private boolean isPause;
    private boolean isCreate;

    /**
     * Runs a search. It moves the keyword to the front of the history, so history [a, b, c] with
     * search b becomes [b, a, c], and removing before adding keeps it from being stored twice. It
     * then saves the history, shows the clear button, switches to the results panel, cancels any
     * pending suggestion request, hides the keyboard and suggestion list, and asks the current tab
     * to load.
     */
    public void changeSearchStr(final String search) {
        mSearchStr = search;
        historyList.remove(search);
        historyList.add(0, search);
        mAdapterHistory.setHistory(historyList);
        ToolSave.saveSearchHistory(searchKey, historyList);

        if (mClear.getVisibility() != View.VISIBLE) {
            mClear.setVisibility(View.VISIBLE);
        }
        // The panel swap happens only on the first search; later searches keep the results panel
        // as it is.
        if (mLayoutContent.getVisibility() != View.VISIBLE) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }
        if (null != mCallData) {
            mCallData.cancel();
        }
        inputHide();
        mRecyclerThink.setVisibility(View.GONE);
        querySearchList(mPager.getCurrentItem());
    }

    private int currentPage = 0;

    /**
     * Passes mSearchStr to the page at the given position through the adapter.
     */
    private void querySearchList(int currentPage) {
        mAdapterFragment.pageSelected(currentPage, mSearchStr);
    }

    /**
     * Storage key for this screen's search history.
     */
    private final String searchKey = "KEY_SEARCH_QQ";

    /**
     * Pager adapter that builds one result page per title and stores each page it builds in
     * mFragments by position, so pageSelected can reach it later.
     */
    private static class AdapterFragment extends FragmentStateAdapter {
        private final String[] mTitles;
        private final ArrayList<InfoBackStack> mPathList;
        /**
         * Filled only by createFragment, keyed by pager position.
         */
        private final SparseArray<VitQQTrackBaseFragment> mFragments = new SparseArray<>();

        public AdapterFragment(@NonNull FragmentManager fragmentManager, String[] titles, ArrayList<InfoBackStack> pathList, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            this.mTitles = titles;
            this.mPathList = pathList;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The position picks both the page class and the endpoint: 1 VitQQAlbumFragment, 2
            // VitQQPlaylistFragment, 3 VitQQSingerFragment, 4 VitQQLyricFragment, and 0 or any
            // other position VitQQTrackFragment. Every page gets type SEARCH, and positions 0 and
            // 1 share the same URL.
            if (1 == position) {
                JsonQQ search = new JsonQQ();
                search.setVitType(EnumQQType.SEARCH);
                search.setCurrentUrl("/custom/search");
                mFragments.put(position, VitQQAlbumFragment.newInstance(position, search, mPathList));
            } else if (2 == position) {
                JsonQQ search = new JsonQQ();
                search.setVitType(EnumQQType.SEARCH);
                search.setCurrentUrl("/songlist/search");
                mFragments.put(position, VitQQPlaylistFragment.newInstance(position, search, mPathList));
            } else if (3 == position) {
                JsonQQ search = new JsonQQ();
                search.setVitType(EnumQQType.SEARCH);
                search.setCurrentUrl("/custom/query/singer/list");
                mFragments.put(position, VitQQSingerFragment.newInstance(position, search, mPathList));
            } else if (4 == position) {
                JsonQQ search = new JsonQQ();
                search.setVitType(EnumQQType.SEARCH);
                search.setCurrentUrl("/lyric/search");
                mFragments.put(position, VitQQLyricFragment.newInstance(position, search, mPathList));
            } else {
                JsonQQ search = new JsonQQ();
                search.setVitType(EnumQQType.SEARCH);
                search.setCurrentUrl("/custom/search");
                mFragments.put(position, VitQQTrackFragment.newInstance(position, search, mPathList));
            }
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mTitles.length;
        }

        /**
         * Hands the keyword to the page at position if createFragment has built it; if not,
         * nothing happens.
         */
        public void pageSelected(int position, final String search) {
            VitQQTrackBaseFragment trackBaseFragment = mFragments.get(position);
            if (null != trackBaseFragment) {
                trackBaseFragment.pageSelected(search);
            }
        }

    }

}
