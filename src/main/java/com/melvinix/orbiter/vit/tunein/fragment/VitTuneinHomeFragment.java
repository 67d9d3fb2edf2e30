/*
 * One tab page of the TuneIn home screen, listing items from the request named by
 * callValue[mHomeIndex] in a swipe-to-refresh RecyclerView. Tab 0 loads as soon as its view is
 * built, and other tabs wait for the base class's pageSelected. getData keeps one call in flight
 * and picks between the full-page progress view and the swipe spinner depending on whether a swipe
 * started it. For tab 0 it also notifies the home listener in onFinish.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tunein.adapter.AdapterHome;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.JsonHome;
import com.melvinix.orbiter.vit.tunein.listener.ListenerHomeClick;

import java.util.List;

import retrofit2.Call;

/**
 * TuneIn Home 界面
 */
public class VitTuneinHomeFragment extends VitTuneinHomeBaseFragment {

    public static final String BACK_STACK = "VitTuneinHomeFragment";

    private AdapterHome mAdapter;
    private SwipeRefreshLayout mSwipe;

    public VitTuneinHomeFragment() {
    }

    /**
     * newInstance uses this constructor; the no-argument one leaves mListenerHome null, which
     * onFinish checks.
     */
    public VitTuneinHomeFragment(ListenerHomeClick listenerHomeClick) {
        mListenerHome = listenerHomeClick;
    }

    public static VitTuneinHomeFragment newInstance(int index, String title, ListenerHomeClick listenerHomeClick) {
        VitTuneinHomeFragment fragment = new VitTuneinHomeFragment(listenerHomeClick);
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_HOME_INDEX, index);
        bundle.putString(ARG_HOME_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tunein_home;
    }

    @Override
    protected void initView() {
        super.initView();

        mSwipe = findViewById(R.id.vit_tunein_home_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::getData);

        RecyclerView mRecycler = findViewById(R.id.vit_tunein_home_recycler);
        mAdapter = new AdapterHome(mHomeIndex, mAdapterListener);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);

        // Only tab 0 loads eagerly; the others load on first selection through pageSelected.
        if (mHomeIndex == 0) {
            getData();
        }
    }

    private Call<String> callData;

    @Override
    public void getData() {
        if (null != callData) {
            callData.cancel();
        }

        // Read once before the request, so all callbacks agree on whether this load came from a
        // swipe.
        final boolean isRefresh = mSwipe.isRefreshing();

        callData = Http.getTuneinInfo(getMap(callValue[mHomeIndex]), new HraCallback<JsonHome>() {
            @Override
            public void onSuccess(JsonHome body) {
                List<InfoStation> list = body.getItems();

                // INVISIBLE keeps the empty view's layout space while hiding it when items exist.
                mEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                mAdapter.setData(list);

                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String error) {
                // A failed swipe refresh goes through failedShow instead of swapping the page for
                // the failure layout.
                if (isRefresh) {
                    failedShow(null, error);
                } else {
                    mProgress.showFailedAmazon(code, error);
                }
            }

            @Override
            public void onDisconnect(int code, String error, String value) {
                onError(code, error);
            }

            @Override
            public void onStart() {
                // During a swipe the spinner already shows progress, so the full-page progress is
                // shown only for other loads.
                if (!isRefresh) {
                    mProgress.showProgress();
                }
            }

            @Override
            public void onFinish() {
                if (isRefresh) {
                    mSwipe.setRefreshing(false);
                }

                // Only tab 0 reports completion, matching its eager load in initView.
                if (mHomeIndex == 0 && null != mListenerHome) {
                    mListenerHome.dataFinish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the pending request when the fragment is destroyed; any exception from cancel is
        // ignored.
        try {
            if (null != callData) callData.cancel();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void trackStatusChange(int status, JsonHraBase track) {
    }
}
