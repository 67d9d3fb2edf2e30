/*
 * Lists TuneIn stations for one home tab, with pull-to-refresh and paged loading. getData runs in
 * one of three modes: first load, refresh, or next page. The first load and a refresh query this
 * tab's own endpoint. A next-page request queries the "common" endpoint with the more-URL saved
 * from the last response. That saved URL is shared state: an empty value means there are no
 * further pages, and it decides the refresh layout's final state.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tunein.TypeItem;
import com.melvinix.orbiter.vit.tunein.adapter.AdapterStation;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.JsonHome;
import com.melvinix.orbiter.vit.tunein.listener.ListenerHomeClick;

import java.util.List;

import retrofit2.Call;

public class VitTuneinHomeStationFragment extends VitTuneinHomeBaseFragment {
	public static final String BACK_STACK = "VitTuneinHomeStationFragment";

	private String mMoreUrl;
	private RefreshLayout mRefresh;
	private RecyclerView mRecycle;
	private Call<String> callData;

	/**
	 * The tab index and category are stored in the argument bundle, but the click listener is only
	 * kept as a field.
	 */
	public static VitTuneinHomeStationFragment newInstance(int index, String category, ListenerHomeClick click) {
		VitTuneinHomeStationFragment fragment = new VitTuneinHomeStationFragment();
		fragment.setListener(click);
		Bundle bundle = new Bundle();
		bundle.putInt("arg_home_index", index);
		bundle.putString("arg_home_title", category);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void trackStatusChange(int status, JsonHraBase data) {
	}

	@Override
	protected int initLayoutId() {
		return R.layout.vit_fragment_tunein_home_station;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (callData != null) callData.cancel();
		} catch (Exception ignored) {
		}
	}

	@Override
	public void getData() {
		// Only one request is active at a time, so a new refresh or page load drops the previous
		// one.
		if (callData != null) callData.cancel();
		final boolean isRefresh = mRefresh.isRefreshing();
		// A non-empty mMoreUrl makes this a next-page request through "common", unless a
		// pull-to-refresh started it.
		final boolean isLoadMore = !isRefresh && !TextUtils.isEmpty(mMoreUrl);
		final AppMap map;
		if (isLoadMore) {
			map = getMap("common");
			map.put("url", mMoreUrl);
		} else {
			// Example: with mHomeIndex 3 and no saved more-URL, this queries callValue[3]. If the
			// reply holds a more-URL, the next load-more call sends that URL through "common".
			map = getMap(callValue[mHomeIndex]);
		}
		callData = Http.getTuneinInfo(map, new HraCallback<JsonHome>() {
			@Override
			public void onSuccess(JsonHome json) {
				InfoStation info = json.getFirstItem(mHomeIndex);
				// Overwritten on every success. An empty value means the next call falls back to a
				// first-page request.
				mMoreUrl = info.getMoreUrl();
				boolean dataNil = TextUtils.isEmpty(mMoreUrl);
				List<InfoStation> data = info.getChildren();
				if (isLoadMore)
					mAdapterTrack.addData(data);
				else {
					mEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.INVISIBLE);
					// Tab 1 gets a fresh adapter on every full reload instead of reusing the
					// current one.
					if (1 == mHomeIndex) {
						mAdapterTrack = new AdapterStation(TypeItem.V_IMAGE_TITLE_SUBTITLE, mAdapterListener);
						mRecycle.setAdapter(mAdapterTrack);
					}
					mAdapterTrack.setData(data);
				}
				if (dataNil) {
					if (isLoadMore) {
						mRefresh.finishLoadMoreWithNoMoreData();
					} else mRefresh.finishRefreshWithNoMoreData();
				} else {
					if (isLoadMore)
						mRefresh.finishLoadMore();
					else {
						mRefresh.finishRefresh();
						// Clears a "no more data" state left by an earlier final page, so paging
						// can resume after a refresh.
						mRefresh.setNoMoreData(false);
					}
				}
				mProgress.hideLayout();
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				// For tab 9, error code 2 with message "201" shows a login prompt. The failed
				// button in initView then opens the login screen because this is not a reload.
				if (9 == mHomeIndex && 2 == errorCode && TextUtils.equals("201", errorMessage))
					mProgress.showFailed(R.string.vit_tunein_login_authorize, R.string.vit_tunein_login_in);
				else if (loadingIsShowing())
					failedShow(null, errorMessage);
				else if (isLoadMore)
					mRefresh.finishLoadMore(false);
				else if (isRefresh)
					failedShow(null, errorMessage);
				else mProgress.showFailedAmazon(errorCode, errorMessage);
			}

			@Override
			public void onDisconnect(int disconnectCode, String disconnectTitle, String disconnectMessage) {
				onError(disconnectCode, disconnectTitle);
			}

			@Override
			public void onStart() {
				// The full-screen progress shows only on a first load. Refresh and load-more use
				// the refresh layout's own indicators.
				if (!loadingIsShowing() && !isLoadMore && !isRefresh && !loadingIsShowing())
					mProgress.showProgress();
			}

			@Override
			public void onFinish() {
				// Ends the refresh animation on both success and failure.
				if (isRefresh)
					mRefresh.finishRefresh();
				loadingCancel();
			}
		});
	}

	@Override
	protected void initView() {
		super.initView();
		mProgress.setFailedBtnClickListener(v -> {
			// Retries the request when the failed view is in reload mode. Otherwise it opens the
			// login fragment, as in the tab 9 authorization case.
			if (mProgress.isReload())
				getData();
			else toFragment(VitTuneinLoginFragment.newInstance(), VitTuneinLoginFragment.BACK_STACK);
		});

		mRefresh = findViewById(R.id.vit_tidal_refresh);
		mRefresh.setOnRefreshListener(refresh -> getData());
		mRefresh.setOnLoadMoreListener(refresh -> getData());
		// Load-more starts disabled. getData can still pick load-more mode whenever a more-URL is
		// saved and no refresh is running.
		mRefresh.setEnableLoadMore(false);
		mAdapterTrack = new AdapterStation(TypeItem.V_IMAGE_TITLE_SUBTITLE, mAdapterListener);
		mRecycle = findViewById(R.id.vit_tidal_recycler);
		mRecycle.setLayoutManager(new LinearLayoutManager(mContext));
		mRecycle.setAdapter(mAdapterTrack);
	}

	private void setListener(ListenerHomeClick listener) {
		this.mListenerHome = listener;
	}
}
