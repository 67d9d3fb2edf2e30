/*
 * Runs a keyword search for stations, showing a list of past queries until the first search and a
 * result list after it. Every query goes through changeSearchStr: a tap on a history row, the
 * header search edit (search button or keyboard search action), or an outside caller.
 * changeSearchStr swaps the layouts, resets the path list and fires the request. It then moves the
 * query to the front of the history, which is saved under a fixed key. A sequence counter drops
 * replies from superseded requests, and initView must run before any query because it creates the
 * views and adapters that changeSearchStr uses.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tunein.adapter.AdapterHome;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.JsonHome;

import java.util.ArrayList;
import java.util.List;

public class VitTuneinSearchFragment extends VitTuneinTracksBaseFragment {

    public static final String BACK_STACK = "VitTuneinSearchFragment";
    /**
     * Set in onAttach only when the host context implements FragmentCallback. Otherwise it stays
     * null and onResume skips the title update.
     */
    protected FragmentCallback fragmentCallback = null;
    /**
     * Storage key for the history; the load in initView and every save use it, so changing it
     * orphans previously saved queries.
     */
    private final String searchKey = "KEY_SEARCH_TUNEIN";
    private TextView mEmpty;
    private View mLayoutSearch;
    private View mLayoutHistory;
    private View mHistoryClear;
    private AdapterHome mAdapter;
    private String mSearchStr;
    /**
     * Bumped once per request in searchList, and each callback compares its captured value against
     * it. For example, "jazz" gets 1 and then "rock" gets 2, so a late reply for "jazz" sees 1 !=
     * 2 and is ignored.
     */
    private int mSearchSeq;
    private AdapterQobuzSearchHistory mAdapterHistory;
    /**
     * History kept newest first and index-aligned with mAdapterHistory rows; every change to it is
     * followed by a save.
     */
    private final List<String> historyList = new ArrayList<>();

    /**
     * Assigned only in initViewCarTitle after its early return, so it can stay null.
     * headSearchClick uses it unchecked, which holds because only listeners attached after the
     * assignment call that method.
     */
    private EditText headSearchEdit;

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement FragmentCallback throws here, which is caught and
            // leaves the callback null.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            // Puts the last query back into the title search field, so returning to this screen
            // shows the same text.
            fragmentCallback.setupTitleSearch(R.string.vit_menu_tunein, true, mSearchStr);
        }
    }

    @Override
    public void nowTrackChange(String id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment leaves the foreground.
        inputHide();
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_tunein_progress);
        mProgress.setImageResource(R.mipmap.vit_tunein_navigation);
        mProgress.setFailedBtnClickListener(v -> initData());
        mEmpty = findViewById(R.id.vit_tunein_search_empty);
        mLayoutSearch = findViewById(R.id.vit_tunein_search_layout);
        RecyclerView mRecycler = findViewById(R.id.vit_tunein_search_recycler);
        // Result rows report clicks to the shared mAdapterListener from the base class.
        mAdapter = new AdapterHome(-2, mAdapterListener);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);
        mLayoutHistory = findViewById(R.id.vit_tunein_search_history_layout);
        mHistoryClear = findViewById(R.id.vit_tunein_search_history_clear);
        RecyclerView history = findViewById(R.id.vit_tunein_search_history_recycler);
        history.setLayoutManager(new LinearLayoutManager(mContext));
        // Null when nothing has been saved yet, hence the guard.
        List<String> searchHistory = ToolSave.getSearchHistory(searchKey);
        if (searchHistory != null) {
            this.historyList.addAll(searchHistory);
        }
        // INVISIBLE rather than GONE keeps the clear button's space in the layout.
        mHistoryClear.setVisibility(this.historyList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // The row callback passes an empty value to request deletion of the row at index. Any
        // other value reruns that query.
        mAdapterHistory = new AdapterQobuzSearchHistory(this.historyList, (index, value) -> {
            if (TextUtils.isEmpty(value)) {
                mAdapterHistory.removeHistory(index);
                // The adapter row and the list entry are removed at the same index, so the two
                // stay aligned.
                historyList.remove(index);
                if (this.historyList.isEmpty()) {
                    mHistoryClear.setVisibility(View.INVISIBLE);
                }
                ToolSave.saveSearchHistory(searchKey, historyList);
                return;
            }
            // Mirrors the picked query into both the title search and the header edit before
            // searching.
            fragmentCallback.setupTitleSearch(R.string.vit_menu_tunein, true, value);
            if (headSearchEdit != null) {
                headSearchEdit.setText(value);
            }
            changeSearchStr(value);
        });
        history.setAdapter(mAdapterHistory);
        // Clear-all hides itself, empties the list, saves null under the key and empties the
        // adapter.
        mHistoryClear.setOnClickListener(v -> {
            v.setVisibility(View.INVISIBLE);
            historyList.clear();
            ToolSave.saveSearchHistory(searchKey, null);
            mAdapterHistory.clearHistory();
        });
        // The screen opens on the history view; the result layout appears on the first query.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mLayoutSearch.setVisibility(View.INVISIBLE);
        initViewCarTitle();
    }

    private void initViewCarTitle() {
        // The header search bar is set up only when Tool.isH07 is true or the host is a
        // MainCarBaseActivity. Otherwise the method returns and headSearchEdit stays null.
        boolean h07 = Tool.isH07(mContext);
        if (h07 || getActivity() instanceof MainCarBaseActivity) {
            findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);
        } else {
            return;
        }
        View back = findViewById(R.id.vit_car_back);
        if (back != null) {
            // Under isH07 the back button is hidden, but it still gets its click listener.
            if (h07) {
                back.setVisibility(View.GONE);
            }
            back.setOnClickListener(v -> {
                try {
                    inputHide();
                    finishFragment();
                } catch (Exception ignored) {
                }
            });
        }
        headSearchEdit = findViewById(R.id.vit_main_search_edit);
        Handler handler = new Handler();
        // Shows the keyboard on the header edit 100 ms after setup rather than immediately.
        handler.postDelayed(() -> inputShow(headSearchEdit), 100);
        View editRemove = findViewById(R.id.vit_main_search_edit_remove);
        final View searchBtn = findViewById(R.id.vit_main_search);
        searchBtn.setOnClickListener(v -> headSearchClick());
        // The keyboard's search action runs the same path as the search button; returning true
        // consumes the event, and other actions fall through.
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
                // The clear-text button is visible only while the field has text.
                editRemove.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        editRemove.setOnClickListener(v -> {
            // Empties the field and keeps the keyboard open for new input.
            headSearchEdit.setText(null);
            inputShow(headSearchEdit);
        });
    }

    private void headSearchClick() {
        // Input is trimmed, so "  jazz " searches "jazz", and blank or whitespace-only input is
        // ignored.
        String text = headSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        changeSearchStr(text);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tunein_search;
    }

    @Override
    protected void initData() {

    }

    /**
     * Entry point for every query. Callers need initView to have run, since this touches its views
     * and adapters.
     */
    public void changeSearchStr(String searchStr) {
        mSearchStr = searchStr;
        // Only the first search switches from the history view to the results; later searches
        // leave the layouts as they are.
        if (mLayoutSearch.getVisibility() != View.VISIBLE) {
            mLayoutSearch.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }
        mProgress.showProgress();
        mPathList.clear();
        // The path list is reset to a single entry labelled with the query.
        mPathList.add(new InfoBackStack(mSearchStr, "VitTuneinFragment"));
        searchList();
        inputHide();
        // Moves the query to the front without duplicates. For example, ["rock","jazz"] searched
        // with "jazz" becomes ["rock"] after the remove, then ["jazz","rock"] after the insert.
        historyList.remove(searchStr);
        historyList.add(0, searchStr);
        mAdapterHistory.setHistory(historyList);
        ToolSave.saveSearchHistory(searchKey, historyList);
        // The history is now non-empty, so the clear button is shown again.
        if (mHistoryClear.getVisibility() != View.VISIBLE) {
            mHistoryClear.setVisibility(View.VISIBLE);
        }
    }

    private void searchList() {
        AppMap map = getMap("seach");
        map.put("query", mSearchStr);
        // Captured per request so the callbacks below can tell whether a newer search has started.
        final int seq = ++mSearchSeq;
        Http.getTuneinInfo(map, new HraCallback<JsonHome>() {
            @Override
            public void onSuccess(JsonHome jsonHome) {
                if (seq != mSearchSeq) {
                    return;
                }
                List<InfoStation> list = jsonHome.getItems();
                mAdapter.setData(list);
                // The empty label appears only when the reply holds zero items.
                mEmpty.setVisibility((list.isEmpty()) ? View.VISIBLE : View.GONE);
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String msg) {
                if (seq != mSearchSeq) {
                    return;
                }
                // Errors surface only for the latest request; stale failures are dropped like
                // stale results.
                mProgress.showFailedAmazon(code, msg);
            }

            @Override
            public void onDisconnect(int code, String msg, String detail) {
                // A disconnect is handled exactly as an error.
                onError(code, msg);
            }
        });
    }
}
