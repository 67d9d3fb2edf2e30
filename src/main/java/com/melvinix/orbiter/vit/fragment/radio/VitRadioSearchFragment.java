/*
 * Runs the radio search screen: saved query history is shown until the first query is accepted,
 * and results are shown after that. A query of at least three characters, from a history tap or
 * the car title edit box, passes through changeSearchStr, which moves it to the front of the saved
 * history, swaps the layouts and calls getData. getData sends the query together with the
 * confirmed filter selection, and each non-empty result adds its bitrates to mBrList, which the
 * filter dialog offers the next time it opens. Collected ids load at start and on every swipe
 * refresh and go to the adapter along with the now-playing radio. onConfigurationChanged reuses
 * the open filter dialog's layout manager and adapter to resize and re-span it.
 */
package com.melvinix.orbiter.vit.fragment.radio;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.activities.MainRadioBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.json.JsonRadio;
import com.melvinix.orbiter.vit.json.JsonRadioCollect;
import com.melvinix.orbiter.vit.sony.adapter.AdapterFilter;
import com.melvinix.orbiter.vit.sony.info.InfoFilter;
import com.melvinix.orbiter.vit.sony.info.SONY_TYPE_FILTER;
import com.melvinix.orbiter.vit.tools.EnumRadio;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VitRadioSearchFragment extends VitRadioBaseFragment {

    public final static String BACK_STACK = "VitRadioMineFragment";

    /**
     * Key under which ToolSave stores and loads the history list.
     */
    private final String searchKey = "KEY_SEARCH_RADIO";
    private final List<String> mHistoryList = new ArrayList<>();
    /**
     * Hides the too-short hint five seconds after it appears; changeSearchStr removes any pending
     * hide before posting again, so each short query restarts the timer.
     */
    private final Handler mSearchShortHintHandler = new Handler();
    private final Runnable mSearchShortHintGone = new Runnable() {
        @Override
        public void run() {
            mSearchShortHint.setVisibility(View.GONE);
        }
    };
    private final ArrayList<String> mBrList = new ArrayList<>();           // built bitrate list
    /**
     * getData reads this map by the names of the BITRATE and FORMAT filter types.
     */
    private final HashMap<String, String> mFilterSelect = new HashMap<>(); // built filter conditions
    private View mLayoutHistory;
    private View mLayoutContent;
    private AdapterQobuzSearchHistory mAdapterHistory;
    private View mSearchShortHint;
    private View mClear;
    /**
     * Stays null until the first accepted query; it is sent as "str" and handed back to the title
     * bar in onResume.
     */
    private String mSearchStr;
    private AdapterFilter mFilterAdapter;
    private GridLayoutManager mLayoutManagerFilter;
    private View mFilter;
    /**
     * Stays set after the dialog closes. The cancel listener clears only the layout manager and
     * adapter, and onConfigurationChanged uses those two to tell whether the dialog is still open.
     */
    private VolumeDialog mFilterDialog;
    private EditText headSearchEdit;
    /**
     * Limits the collect-list retry to one attempt for each fragment instance.
     */
    private boolean mCollectRetried;

    public VitRadioSearchFragment() {
        mType = EnumRadio.Search;
    }

    public static VitRadioSearchFragment newInstance() {
        return new VitRadioSearchFragment();
    }

    @Override
    public String getBackStackKey() {
        return BACK_STACK;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement FragmentCallback leaves this null, and onResume then
            // skips the title setup.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_radio, true, mSearchStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        inputHide();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mFilterDialog != null) {
            if (mLayoutManagerFilter != null && mFilterAdapter != null) {
                Window window = mFilterDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = LayoutParams.MATCH_PARENT;
                // The integer division runs first: a 1920 screen gives 1920 / 3 = 640, times 2 =
                // 1280; a 1000 screen gives 333 × 2 = 666.
                lp.height = ToolSize.getScreenHeight() / 3 * 2;
                window.setAttributes(lp);

                // The lookup is replaced because the previous one captured the old span count.
                int spanCount = Tool.isLandscape(newConfig) ? 4 : 2;
                mLayoutManagerFilter.setSpanCount(spanCount);
                mLayoutManagerFilter.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return mFilterAdapter.getSpanSize(position, spanCount);
                    }
                });
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_radio_search;
    }

    @Override
    protected void initView() {
        super.initView();
        // A swipe refresh reloads the collected ids and reruns the current search as two separate
        // requests.
        mSwipe.setOnRefreshListener(() -> {
            getCollectList();
            getData();
        });

        mLayoutHistory = findViewById(R.id.vit_hra_search_history_layout);
        mLayoutContent = findViewById(R.id.vit_hra_search_content_layout);
        // History starts visible and content starts invisible; changeSearchStr swaps them once the
        // first query is accepted.
        mLayoutHistory.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.INVISIBLE);

        mSearchShortHint = findViewById(R.id.vit_error);

        mClear = findViewById(R.id.vit_qobuz_search_history_clear);
        RecyclerView mList = findViewById(R.id.vit_qobuz_search_history_recycler);
        mList.setLayoutManager(new LinearLayoutManager(mContext));

        // A null result, when nothing is saved, leaves the history empty and the clear button
        // invisible.
        List<String> his = ToolSave.getSearchHistory(searchKey);
        if (his != null) {
            mHistoryList.addAll(his);
        }
        mClear.setVisibility(mHistoryList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // An empty string from the adapter means delete the entry at that position. Any other
        // string is a tapped entry and is run as a new search.
        mAdapterHistory = new AdapterQobuzSearchHistory(mHistoryList, (position, str) -> {
            if (TextUtils.isEmpty(str)) {
                mAdapterHistory.removeHistory(position);
                mHistoryList.remove(position);
                if (mHistoryList.isEmpty()) {
                    mClear.setVisibility(View.INVISIBLE);
                }
                ToolSave.saveSearchHistory(searchKey, mHistoryList);
            } else {
                // The edit box and title change only when the query is accepted, so a short entry
                // leaves them as they were.
                if (changeSearchStr(str)) {
                    if (headSearchEdit != null) {
                        headSearchEdit.setText(str);
                    }
                    fragmentCallback.setupTitleSearch(R.string.vit_menu_radio, true, str);
                }
            }
        });
        mList.setAdapter(mAdapterHistory);

        // Clears the in-memory list, the stored copy (saved as null) and the adapter together.
        mClear.setOnClickListener(v -> {
            v.setVisibility(View.INVISIBLE);
            mHistoryList.clear();
            ToolSave.saveSearchHistory(searchKey, null);
            mAdapterHistory.clearHistory();
        });
        mFilter = findViewById(R.id.vit_sony_title_filter);
        mFilter.setOnClickListener(v -> showDialogFilter());

        initViewCarTitle();
    }

    private void initViewCarTitle() {
        // The car title bar is set up only for that device check or a car activity host; in other
        // cases headSearchEdit stays null, which the history callback checks.
        if (!Tool.isH07(mContext) && !(getActivity() instanceof MainCarBaseActivity)) {
            return;
        }

        findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);

        View carBack = findViewById(R.id.vit_car_back);
        if (carBack != null) {
            carBack.setOnClickListener(v -> {
                inputHide();
                finishFragment();
            });
        }
        headSearchEdit = findViewById(R.id.vit_main_search_edit);
        // The keyboard is requested 100 ms later rather than at once.
        new Handler().postDelayed(() -> inputShow(headSearchEdit), 100);

        final View headSearchEditRemove = findViewById(R.id.vit_main_search_edit_remove);
        findViewById(R.id.vit_main_search).setOnClickListener(v -> headSearchClick());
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
                // The remove button shows only while the box holds text.
                headSearchEditRemove.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        headSearchEditRemove.setOnClickListener(v -> {
            headSearchEdit.setText(null);
            // After clearing, the keyboard is raised again so a new query can be typed.
            inputShow(headSearchEdit);
        });
    }

    /**
     * Blank input is ignored here; a short non-blank query reaches changeSearchStr, which shows
     * the hint.
     */
    private void headSearchClick() {
        String str = headSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        changeSearchStr(str);
    }

    private void showDialogFilter() {
        // The list is rebuilt on every opening: a title row, an "all" option with a null value,
        // then the values. Bitrate options come from mBrList, so they cover only bitrates seen in
        // results so far.
        List<InfoFilter> filters = new ArrayList<>();
        filters.add(new InfoFilter(getString(R.string.vit_radio_filter_format), SONY_TYPE_FILTER.TITLE));
        filters.add(new InfoFilter(null, getString(R.string.vit_radio_filter_all), SONY_TYPE_FILTER.FORMAT));
        filters.add(new InfoFilter("audio/aacp", getString(R.string.vit_radio_filter_format_aac), SONY_TYPE_FILTER.FORMAT));
        filters.add(new InfoFilter("audio/mpeg", getString(R.string.vit_radio_filter_format_mp3), SONY_TYPE_FILTER.FORMAT));

        filters.add(new InfoFilter(getString(R.string.vit_radio_filter_bitrate), SONY_TYPE_FILTER.TITLE));
        filters.add(new InfoFilter(null, getString(R.string.vit_radio_filter_all), SONY_TYPE_FILTER.BITRATE));
        String bitrate = getString(R.string.vit_radio_filter_bitrate_value);
        for (String br : mBrList) {
            filters.add(new InfoFilter(br, String.format(bitrate, br), SONY_TYPE_FILTER.BITRATE));
        }

        mFilterDialog = new VolumeDialog(mContext);
        mFilterDialog.show();
        // Clearing these stops onConfigurationChanged from resizing a dialog that has closed.
        mFilterDialog.setOnCancelListener(dialog -> {
            mLayoutManagerFilter = null;
            mFilterAdapter = null;
        });

        Window window = mFilterDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = ToolSize.getScreenHeight() / 3 * 2;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_sony_menu_filter);

        mFilterAdapter = new AdapterFilter(filters, 0);

        RecyclerView mList = window.findViewById(R.id.vit_sony_recycler);

        // Four columns in landscape and two in portrait; the adapter decides how many columns each
        // row spans.
        final int spanCount = Tool.isLandscape(mContext) ? 4 : 2;
        mLayoutManagerFilter = new GridLayoutManager(mContext, spanCount);
        mLayoutManagerFilter.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mFilterAdapter.getSpanSize(position, spanCount);
            }
        });
        mList.setLayoutManager(mLayoutManagerFilter);
        mList.setAdapter(mFilterAdapter);

        window.findViewById(R.id.vit_sony_filter_reset).setOnClickListener(v -> {
            // Reset changes only the adapter's selection; mFilterSelect keeps its old value until
            // the confirm button is tapped.
            mFilterAdapter.resetSelect();
        });
        window.findViewById(R.id.vit_sony_filter_sure).setOnClickListener(v -> {
            // The confirmed selection replaces the old one completely before swipeRefresh is
            // called, so the next search uses it.
            mFilterSelect.clear();
            mFilterSelect.putAll(mFilterAdapter.getFilterSelect());
            swipeRefresh();
            mFilterDialog.cancel();
        });
    }

    @Override
    protected void initData() {
        // Only the collect list loads at start; no search runs until a query is accepted.
        getCollectList();
    }

    private void getCollectList() {
        AppMap params = new AppMap();
        params.put("shoutcast", "collect_list_only_id");
        Http.getInfo(params, new AppCallback<JsonRadioCollect>() {
            @Override
            public void onSuccess(JsonRadioCollect json) {
                mCollectList.clear();
                // Replaces the inherited mCollectList wholesale; getData later hands it to the
                // adapter with each result.
                mCollectList.addAll(json.getRadio_list());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Retries a single time, only while no query has been searched.
                if (TextUtils.isEmpty(mSearchStr) && !mCollectRetried) {
                    mCollectRetried = true;
                    getCollectList();
                }
            }
        });
    }

    @Override
    protected void getData() {
        AppMap map = new AppMap();
        map.put("shoutcast", "search");
        map.put("str", mSearchStr);

        // Once a filter has been confirmed, both br and mt are put with whatever mFilterSelect
        // holds under each type's name.
        if (!mFilterSelect.isEmpty()) {
            map.put("br", mFilterSelect.get(SONY_TYPE_FILTER.BITRATE.name()));
            map.put("mt", mFilterSelect.get(SONY_TYPE_FILTER.FORMAT.name()));
        }

        // The pending search is cancelled so an older response cannot overwrite newer results.
        if (callData != null) {
            callData.cancel();
        }
        // Captured at send time: a refresh keeps the swipe spinner and skips the progress layout,
        // and onFinish stops only that spinner.
        final boolean isRefresh = mSwipe.isRefreshing();
        callData = Http.getRadioInfo(map, true, new AppCallback<JsonRadio>() {
            @Override
            public void onSuccess(JsonRadio json) {
                FragmentActivity act = getActivity();
                InfoRadio radio = null;
                if (act instanceof MainRadioBaseActivity) {
                    radio = ((MainRadioBaseActivity) act).getRadioPlayNow();
                }
                // setData reports whether the result is empty. The now-playing radio is passed
                // only when the host is the radio activity, and null otherwise.
                boolean isEmpty = mAdapter.setData(json, radio, mCollectList);
                if (!isEmpty) {
                    // Bitrates build up across searches and are never removed; duplicates are
                    // skipped.
                    for (InfoRadio info : json.getList()) {
                        String br = info.getBr();
                        if (!mBrList.contains(br)) {
                            mBrList.add(br);
                        }
                    }
                    // Sorted by numeric value, highest first: "128", "320", "64" become 320, 128,
                    // 64.
                    Collections.sort(mBrList, (o1, o2) -> {
                        int t1 = Tool.getInt(o1);
                        int t2 = Tool.getInt(o2);
                        return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
                    });
                }

                mEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                mProgress.hideLayout();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                showError(isRefresh, errCode, errMsg);
            }

            @Override
            public void onDisconnect(int errCode, String errMsg, String actMsg) {
                onError(errCode, errMsg);
            }

            @Override
            public void onStart() {
                // The filter button is disabled until onFinish, so the selection cannot change
                // during a request.
                mFilter.setEnabled(false);
                if (!isRefresh) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                mFilter.setEnabled(true);
                if (isRefresh) {
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    public boolean changeSearchStr(String str) {
        // A null or empty string counts as length 0, so "ab" or null shows the hint and returns
        // false.
        int len = TextUtils.isEmpty(str) ? 0 : str.length();
        if (len < 3) {
            mSearchShortHintHandler.removeCallbacks(mSearchShortHintGone);
            mSearchShortHint.setVisibility(View.VISIBLE);
            mSearchShortHintHandler.postDelayed(mSearchShortHintGone, 5000);
            return false;
        }
        if (!TextUtils.isEmpty(mSearchStr)) {
            // The spinner is set only when a previous query exists, so getData treats the request
            // as a refresh. The first search uses the progress layout instead.
            mSwipe.setRefreshing(true);
        }
        mSearchStr = str;

        // Moves the query to the front without duplicating it: [jazz, rock] plus "rock" becomes
        // [rock, jazz].
        mHistoryList.remove(str);
        mHistoryList.add(0, str);
        mAdapterHistory.setHistory(mHistoryList);

        ToolSave.saveSearchHistory(searchKey, mHistoryList);

        if (mClear.getVisibility() != View.VISIBLE) {
            mClear.setVisibility(View.VISIBLE);
        }

        // Only the first accepted query swaps history for content.
        if (mLayoutContent.getVisibility() != View.VISIBLE) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }

        // The keyboard is hidden before the search request is sent.
        inputHide();
        getData();
        return true;
    }
}
