/*
 * Amazon search page that starts on a search-history view and loads nothing until changeSearchStr
 * supplies a query. That call swaps to the content view, turns the query into a search URL on
 * infoMessage, and reloads through the inherited refreshData. setSuccessData sets the header title
 * and back-stack path from each first page before handing off to the parent.
 */
package com.melvinix.orbiter.vit.amazon;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;

import java.util.ArrayList;
import java.util.List;

public class VitAmazonSearchNewFragment extends VitAmazonItemFragment {
    public static final String BACK_STACK = "VitAmazonSearchFragment";
    private String mSearchStr;

    private View mLayoutHistory;
    private View mLayoutContent;
    private AdapterQobuzSearchHistory mAdapterHistory;
    private final List<String> historyList = new ArrayList<>();
    private View mClear;

    @Override
    protected String getBackStackKey() {
        return BACK_STACK;
    }

    /**
     * The parent gets null; the item to load is built in onCreate instead.
     */
    public VitAmazonSearchNewFragment() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageIndex -3 and an in-search item mark this page before any query; querySearchList
        // later sets pageIndex to -1.
        pageIndex = -3;
        infoMessage = new InfoAmazonItem();
        infoMessage.setInSearch(true);

        mPathList.clear();
        mPathList.add(new InfoBackStack("", "VitAmazonFragment"));
        mPathList.add(new InfoBackStack(getString(R.string.vit_file_search), BACK_STACK));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        inputHide();
    }

    @Override
    protected void initView() {
        super.initView();

        mLayoutContent = findViewById(R.id.vit_hra_search_content_layout);
        // Content starts invisible and history visible; changeSearchStr flips them on the first
        // query.
        mLayoutContent.setVisibility(View.INVISIBLE);

        mLayoutHistory = findViewById(R.id.vit_hra_search_history_layout);
        mLayoutHistory.setVisibility(View.VISIBLE);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_amazon_search;
    }

    /**
     * Every call reloads from the first page, even when the string has not changed.
     */
    public void changeSearchStr(String newStr) {
        mSearchStr = newStr;
        if (mLayoutContent.getVisibility() != View.VISIBLE) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutHistory.setVisibility(View.GONE);
        }
        inputHide();
        querySearchList();
    }

    private void querySearchList() {
        pageIndex = -1;
        fragmentCallback.setupTitle(getString(R.string.vit_menu_amazon), true);
        // Uri.encode escapes the query before it is appended, so a b becomes a%20b.
        infoMessage.setUrl("https://music-api.amazon.com/search/?keywords=" + Uri.encode(mSearchStr));
        refreshData();
    }

    @Override
    protected void setSuccessData(@NonNull JsonAmazon dataSrc, boolean isLoadMore) {
        // Only a first page sets the header title and rebuilds the path as root then the response
        // title; continuation pages leave both alone.
        if (!isLoadMore) {
            TextView mPathTitle = findViewById(R.id.vit_airable_title_path);
            String title = dataSrc.getInfo().getTitle();
            if (mPathTitle != null) {
                mPathTitle.setText(title);
            }
            mPathList.clear();
            mPathList.add(new InfoBackStack("", "VitAmazonFragment"));
            mPathList.add(new InfoBackStack(title, BACK_STACK));
        }
        super.setSuccessData(dataSrc, isLoadMore);
    }

    /**
     * Left empty so opening the page sends no request; the first load comes from changeSearchStr.
     */
    @Override
    protected void initData() {}
}
