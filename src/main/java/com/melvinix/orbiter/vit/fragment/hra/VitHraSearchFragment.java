/*
 * Searches the HRA album catalogue by keyword and shows the results in a paged grid, keeping a
 * recent-search history as clickable labels. A query comes from the header edit box, the keyboard
 * search key or a history label, and each route ends in changeSearchStr. That method checks the
 * query, records it in history, resets paging and asks searchList for the first page. Load-more
 * gestures advance offset by limit and call searchList(true), which appends results instead of
 * replacing them. The header search box is set up only on H07 devices or inside
 * MainCarBaseActivity, so elsewhere headSearchEdit stays null.
 */
package com.melvinix.orbiter.vit.fragment.hra;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.vit.adapter.hra.AdapterHraAlbums;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoHraAlbum;
import com.melvinix.orbiter.vit.json.JsonHraSearch;
import com.melvinix.orbiter.vit.listener.ListenerHraAlbumClick;
import com.melvinix.orbiter.vit.tools.EnumHraTrackType;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.view.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class VitHraSearchFragment extends VitHraBaseFragment {

    public static final String BACK_STACK = "VitHraSearchFragment";
    /**
     * Key under which ToolSave reads and writes this screen's search history.
     */
    private final String searchKey = "KEY_SEARCH_HRA";


    /**
     * Page size sent with every request; a reply with fewer albums than this marks the end of the
     * results.
     */
    private final int limit = 30;
    /**
     * Start index of the current page. It is 0 after each new search and grows by limit on each
     * load-more, e.g. 0, 30, 60. A failed load-more subtracts limit again, so the same page is
     * requested next time.
     */
    private int offset = 0;


    private TextView mToast;
    private LabelsView mLabels;
    private AdapterHraAlbums mAdapter;
    private TextView mEmpty;
    private View mLabelsLayout;
    private RefreshLayout refreshLayout;

    private GridLayoutManager mLayoutManager;

    /**
     * Most recent query first; changeSearchStr keeps each query in it only once.
     */
    private List<String> history = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            // Passes the last accepted query, so the title search shows it again when the screen
            // resumes.
            fragmentCallback.setupTitleSearch(R.string.vit_menu_hra, true, mSearchStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        inputHide();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appends this screen's label to the path kept by the base class; itemClick copies that
        // list as the breadcrumb for the tracks screen.
        mPathList.add(getString(R.string.vit_file_search));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Null until initView runs; after that, the grid column count follows the new
        // configuration.
        if (mLayoutManager != null) {
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    protected void initView() {
        mEmpty = findViewById(R.id.vit_hra_search_empty);
        mToast = findViewById(R.id.vit_toast);

        mLabelsLayout = findViewById(R.id.vit_hra_search_labels_layout);
        mLabels = findViewById(R.id.vit_hra_search_labels);

        history = ToolSave.getSearchHistory(searchKey);
        mLabels.setLabels(history);
        // Picking a history label re-runs that query and copies it into both the title search and
        // the header box. The null check covers layouts where initViewCarTitle returned before
        // assigning headSearchEdit.
        mLabels.setOnLabelClickListener((labelView, label, index) -> {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_hra, true, label);
            if (headSearchEdit != null) {
                headSearchEdit.setText(label);
            }
            changeSearchStr(label);
        });

        refreshLayout = findViewById(R.id.vit_hra_search_refresh);
        // Only load-more is used: pull-to-refresh is off, and new first pages come from
        // changeSearchStr instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            // Offset is advanced before the request; onError in searchList undoes it if this page
            // fails.
            offset = offset + limit;
            searchList(true);
        });


        RecyclerView mRecycler = findViewById(R.id.vit_hra_search_recycler);
        mAdapter = new AdapterHraAlbums(false, new ListenerHraAlbumClick() {
            @Override
            public void itemClick(int position, InfoHraAlbum itemData) {
                String id = itemData.getId();
                // Copies the path, so adding the album title does not change this fragment's own
                // breadcrumb.
                ArrayList<String> pathList = new ArrayList<>(mPathList);
                pathList.add(itemData.getTitle());
                VitHraTracksFragment fragment = VitHraTracksFragment.newInstance(id, VitHraTracksFragment.TYPE_ALBUM, pathList);
                intentNextFragment(pathList, fragment);
            }

            @Override
            public void playBtnClick(int position, InfoHraAlbum itemData) {
                // Plays the whole album from its first track without opening it.
                trackPlayAll(EnumHraTrackType.ALBUM, 0, itemData.getId(), null);
            }
        });


        int spanCount = Tool.getSpanCount(mContext);
        mLayoutManager = new GridLayoutManager(mContext, spanCount);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setAdapter(mAdapter);


        initViewCarTitle();


    }


    /**
     * Shows the in-page title bar with its back button and search box. It runs only on H07 devices
     * or when hosted by MainCarBaseActivity; otherwise it returns early and headSearchEdit is
     * never assigned.
     */
    private void initViewCarTitle() {
        boolean isH07 = Tool.isH07(mContext);

        if (!isH07) {
            if (!(getActivity() instanceof MainCarBaseActivity)) {
                return;
            }
        }

        View titleCarLayout = findViewById(R.id.vit_car_title_layout);
        titleCarLayout.setVisibility(View.VISIBLE);

        View carBack = findViewById(R.id.vit_car_back);
        if (isH07) {
            // On H07 the title bar is shown without a back button.
            carBack.setVisibility(View.GONE);
        }
        carBack.setOnClickListener((v -> {
            try {
                inputHide();
                finishFragment();
            } catch (Exception ignored) {

            }
        }));

        headSearchEdit = findViewById(R.id.vit_main_search_edit);
        new Handler().postDelayed(() -> inputShow(headSearchEdit), 100);
        View headSearchEditRemove = findViewById(R.id.vit_main_search_edit_remove);
        findViewById(R.id.vit_main_search).setOnClickListener((v -> headSearchClick()));

        // The keyboard search key acts like the search button; returning true consumes the action.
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
                // The clear button shows only while the box holds text; INVISIBLE keeps its space
                // in the layout.
                headSearchEditRemove.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        headSearchEditRemove.setOnClickListener((v -> {
            // Clearing the box leaves the current results in place and reopens the keyboard for a
            // new query.
            headSearchEdit.setText(null);
            inputShow(headSearchEdit);

        }));
    }

    private EditText headSearchEdit;

    /**
     * Trims the input and quietly ignores blank text. Short queries are rejected by
     * changeSearchStr instead, e.g. "  ab " trims to "ab" and gets the too-short toast.
     */
    private void headSearchClick() {
        String str = headSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        changeSearchStr(str);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_hra_search;
    }

    @Override
    protected void initData() {

    }

    /**
     * Query of the latest accepted search, sent with every page request, including load-more.
     */
    private String mSearchStr;
    protected final Handler mToastHandler = new Handler();
    protected final Runnable mToastRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.setVisibility(View.GONE);
        }
    };

    /**
     * Shows a message bar for 5 s. Calling again first removes the pending hide, so a second
     * message shown at 3 s stays up a full 5 s from then instead of vanishing after 2 s.
     */
    protected void showToast(String str) {
        mToastHandler.removeCallbacks(mToastRunnable);
        mToast.setText(str);
        mToast.setVisibility(View.VISIBLE);
        mToastHandler.postDelayed(mToastRunnable, 5000);
    }


    /**
     * Single entry point for a new query. Anything under 3 characters, e.g. "ab", only shows a
     * toast and leaves the results, history and paging untouched.
     */
    public void changeSearchStr(String str) {
        if (TextUtils.isEmpty(str) || str.length() < 3) {
            showToast(getString(R.string.vit_hra_search_short));
            return;
        }
        mSearchStr = str;
        // Removing before inserting at index 0 moves a repeated query to the front instead of
        // listing it twice.
        history.remove(str);
        history.add(0, str);
        mLabels.setLabels(history);
        ToolSave.saveSearchHistory(searchKey, history);


        // Restarts paging at the first page and hides the history labels so the results area takes
        // over.
        offset = 0;
        mEmpty.setVisibility(View.GONE);


        mLabelsLayout.setVisibility(View.GONE);
        inputHide();
        showProgress();
        searchList(false);

    }


    /**
     * Requests one page for the current query, offset and limit. isLoadMore chooses between
     * appending and replacing, and picks which RefreshLayout finish call is made. The progress
     * shown by changeSearchStr is dismissed in onFinish.
     */
    private void searchList(boolean isLoadMore) {

        AppMap map = new AppMap();
        map.put("hra_manage", "search");
        map.put("limit", limit);
        map.put("offset", offset);
        map.put("lang", lang);
        map.put("search", mSearchStr);

        Http.getHraInfo(map, new HraCallback<JsonHraSearch>() {
            @Override
            public void onSuccess(JsonHraSearch result) {
                List<InfoHraAlbum> list = result.getAlbumList();
                //是否加载完
                boolean isNoMore = list.size() < limit;
                if (isLoadMore) {
                    mAdapter.addData(list);
                } else {
                    if (list.isEmpty()) {
                        mEmpty.setText(R.string.vit_hra_search_empty);
                        mEmpty.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                        mEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.setData(list);
                }
                // For example, with limit 30, a reply of 12 albums sets isNoMore, so the footer
                // reports no more data and load-more stops.
                if (isNoMore) {
                    if (isLoadMore)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    else
                        refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    if (isLoadMore)
                        refreshLayout.finishLoadMore();
                    else
                        refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(int code, String detail) {
                super.onError(code, detail);
                if (isLoadMore) {
                    // Rolls back the offset advanced by the load-more listener, so the next
                    // attempt requests the same page again.
                    offset = offset - limit;
                    refreshLayout.finishLoadMore(false);
                } else {
                    // A failed first page clears old results and shows the error detail in red in
                    // the empty view.
                    mAdapter.setData(new ArrayList<>());
                    mEmpty.setText(String.format(getString(R.string.vit_hra_list_failed), detail));
                    mEmpty.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    mEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        });

    }




}
