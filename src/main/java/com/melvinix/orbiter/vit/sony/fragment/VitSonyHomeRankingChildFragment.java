/*
 * Shows one ranking page inside the ranking pager; it never fetches data itself. getData only asks
 * the listener to load data for this page's index, and the parent then pushes results back through
 * setInfo, onCallFinish or onCallError. pageSelected starts the first load only on the first
 * selection, and refreshes or retries go through the same listener path.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.sony.adapter.AdapterHomeRanking;
import com.melvinix.orbiter.vit.sony.info.InfoRankingItem;
import com.melvinix.orbiter.vit.sony.listener.ListenerRankingClick;

import java.util.ArrayList;
import java.util.List;

public class VitSonyHomeRankingChildFragment extends VitSonyTrackBaseFragment {
    private static final String ARG_INDEX = "ARG_INDEX";
    /**
     * Holds a copy of the rows last passed to setInfo; the adapter is given this list rather than
     * the caller's.
     */
    private final ArrayList<InfoRankingItem> mList = new ArrayList<>();
    /**
     * Set only through newInstance or setListener and not kept in the arguments; while it is null,
     * getData sends no request.
     */
    private ListenerRankingClick mListener;
    private int mIndex;
    private AdapterHomeRanking mAdapterRanking;
    /**
     * Becomes true on the first pageSelected call, so later selections of the same page do not
     * reload it.
     */
    private boolean isCall;
    private View mEmpty;
    protected VitQobuzProgressView mProgress;
    /**
     * Last filter passed to pageSelected(String); starts null, so the first null filter is treated
     * as no change.
     */
    private String mSearchStr;

    public void setListener(ListenerRankingClick listener) {
        this.mListener = listener;
    }

    public static VitSonyHomeRankingChildFragment newInstance(int index, ListenerRankingClick listener) {
        VitSonyHomeRankingChildFragment fragment = new VitSonyHomeRankingChildFragment();
        fragment.setListener(listener);

        Bundle bundle = new Bundle();
        bundle.putInt(VitSonyHomeRankingChildFragment.ARG_INDEX, index);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (null != arg) {
            // Without arguments mIndex stays 0, the first ranking page.
            mIndex = arg.getInt(ARG_INDEX);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void nowTrackChange(String playId) {
        // Forwards the playing track id so the adapter can mark the current row.
        mAdapterRanking.setPlayId(playId);
    }

    /**
     * Needs initView to have run, since mEmpty, mAdapterRanking and mProgress are dereferenced
     * without checks.
     */
    public void setInfo(List<InfoRankingItem> list) {
        mList.clear();
        mList.addAll(list);
        mEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE: View.INVISIBLE);
        mAdapterRanking.setInfo(mList);

        mProgress.hideLayout();
    }

    public void onCallStart() {
        // Checks for null because the call may arrive before initView has found the views; a pull
        // already shows its own spinner.
        if ((null != mRefresh) && (null != mProgress) && !mRefresh.isRefreshing()) mProgress.showProgress();
    }

    public void onCallFinish() {
        // SmartRefreshLayout's call ends the pull and marks that there is no more data to load;
        // loading more is switched off anyway.
        if (mRefresh.isRefreshing()) mRefresh.finishRefreshWithNoMoreData();
    }

    public void onCallError(int code, String msg) {
        // A failure during a pull shows failedShow with the message; otherwise the full-screen
        // failure view is shown.
        if (mRefresh.isRefreshing()) failedShow(null, msg);
        else mProgress.showFailed();
    }

    @Override
    protected String getBackStackKey() {
        // Returns null, so this page supplies no back-stack key of its own.
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_home_ranking_child;
    }

    @Override
    protected void initView() {
        // Views come from the inflated root directly, and the base initView is not called here.
        mRefresh = inflate.findViewById(R.id.vit_sony_swipe);
        mRefresh.setOnRefreshListener(refreshLayout -> getData());
        // A ranking arrives whole in one response, so only pull-to-refresh is enabled.
        mRefresh.setEnableLoadMore(false);

        mEmpty = inflate.findViewById(R.id.vit_sony_empty);

        mProgress = inflate.findViewById(R.id.vit_sony_progress);
        mProgress.setImageResource(R.mipmap.vit_sony_icon_login);
        // Retry shows the spinner first, then asks the parent to fetch again.
        mProgress.setFailedBtnClickListener(v -> {
            onCallStart();
            getData();
        });
        // The page starts with the spinner, which stays until the parent delivers data or an
        // error.
        mProgress.showProgress();

        RecyclerView mRecyclerView = inflate.findViewById(R.id.vit_sony_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the page index and listener, so row clicks reach the parent tagged
        // with this page.
        mRecyclerView.setAdapter(mAdapterRanking = new AdapterHomeRanking(mIndex, mListener));
    }

    public void pageSelected() {
        if (isCall) return;
        isCall = true;

        getData();
    }

    protected void pageSelected(String filterStr) {
        // TextUtils.equals treats two nulls as equal, so a repeated or null-to-null filter causes
        // no reload.
        if (TextUtils.equals(filterStr, mSearchStr)) return;

        mSearchStr = filterStr;

        getData();
    }

    private void getData() {
        // Delegates the fetch to the parent, which calls back through setInfo, onCallFinish or
        // onCallError.
        if (null != mListener) mListener.swipeRefresh(mIndex);
    }
}
