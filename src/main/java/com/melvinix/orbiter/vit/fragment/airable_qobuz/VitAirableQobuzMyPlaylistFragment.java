/*
 * Shows the user's Qobuz playlists in a three-column grid with pull-to-refresh and paging. getData
 * builds one request whose target depends on state: a stored next-page URL comes first, then a
 * pending synchronize URL, and otherwise the collection path with the current filter and sort. A
 * first-page response replaces the grid and updates the sort and filter buttons and the stored
 * next and synchronize URLs; later pages append. pageSelected loads the data on the first visit to
 * this tab, and a playlist-change notice only triggers a refresh when the tab is selected again.
 * initView must run before getData, which relies on mRefresh, mProgress and the views found there.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzPlaylist;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzContentFilterOptions;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableContent;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableEntriesActions;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableSort;

public class VitAirableQobuzMyPlaylistFragment extends VitAirableQobuzBaseFragment {

	private RecyclerView mRecycler;
	private AdapterAirableQobuzPlaylist mAdapter;
	private TextView mEmpty;
	private RefreshLayout mRefresh;
	/**
	 * Set by the change receiver and consumed in pageSelected, only when this tab is selected and
	 * data was already requested.
	 */
	private boolean myPlaylistChange = false;
	private View mBtnSort;
	private View mBtnFilter;
	/**
	 * One-shot URL taken from the last first-page response's actions and cleared as soon as a
	 * request uses it.
	 */
	private String mUrlSynchronize;

	/**
	 * The index is stored under "arg_index" and read back in onCreate as pageIndex, which is
	 * compared with pageSelect.
	 */
	public static VitAirableQobuzMyPlaylistFragment newInstance(int index) {
		VitAirableQobuzMyPlaylistFragment fragment = new VitAirableQobuzMyPlaylistFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("arg_index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mUrl = "collection/playlists";
		if (getArguments() != null)
			pageIndex = getArguments().getInt("arg_index");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void myPlaylistChangeReceiver() {
		myPlaylistChange = true;
	}

	/**
	 * Clearing mUrlNext makes getData request the first page rather than the next one.
	 */
	protected void loadData() {
		mUrlNext = null;
		getData();
	}

	@Override
	protected void refreshData() {
		// Dropping the synchronize URL makes the refresh that autoRefresh starts, through the
		// listener set in initView, request the collection path with the current filter and sort.
		mUrlSynchronize = null;
		mRefresh.autoRefresh();
	}

	@Override
	protected void loginChangeReceiver() {
		if (pageIndex == pageSelect) {
			loadData();
		}
	}

	@Override
	public void pageSelected(int index) {
		pageSelect = index;
		if (pageIndex == pageSelect) {
			// A non-null call means this tab has loaded before, so only a pending playlist change
			// triggers a refresh.
			if (mCallData != null) {
				if (myPlaylistChange) {
					myPlaylistChange = false;
					if (mRefresh != null) {
						mRefresh.autoRefresh();
					}
				}
			} else {
				myPlaylistChange = false;
				loadData();
			}
		}
	}

	private void getData() {
		// Cancelling the earlier call keeps an older response from overwriting the list.
		if (mCallData != null) {
			mCallData.cancel();
		}

		// Captured when the request is built; it decides whether the full progress layout is shown
		// and how errors are reported.
		boolean isRefresh = mRefresh.isRefreshing();
		// For example, when the last response carried a next URL, this request goes to "browse"
		// with url set to it; once mUrlNext is empty, a first page is loaded.
		boolean isLoadMore = !TextUtils.isEmpty(mUrlNext);
		String url;
		AppMapQobuz map = new AppMapQobuz();
		map.putRefresh(isRefresh);

		if (isLoadMore) {
			map.put("url", mUrlNext);
			url = "browse";
		} else {
			if (TextUtils.isEmpty(mUrlSynchronize)) {
				url = mUrl;
				map.put("type", mStrFilter);
				map.put("sort", mStrSort);
			} else {
				url = "browse";
				map.put("url", mUrlSynchronize);
				// Cleared here so the synchronize URL is sent for one request only.
				mUrlSynchronize = null;
			}
		}

		mCallData = getInfoManage(url, map, new QobuzCallback<InfoAirableItem>() {
			@Override
			public void onStart() {
				if (!isLoadMore) {
					if (!isRefresh) mProgress.showProgress();
					mEmpty.setVisibility(View.GONE);
				}
			}

			@Override
			public void onSuccess(InfoAirableItem infoList) {
				mUrlNext = infoList.getNextUrl();
				if (isLoadMore) {
					mAdapter.addData(infoList);
				} else {
					// When setData returns true, the empty-playlist text is shown.
					if (mAdapter.setData(infoList)) {
						mEmpty.setText(R.string.vit_hra_list_empty_playlist);
						mEmpty.setVisibility(View.VISIBLE);
					}
					if (isRefresh) {
						// 刷新后回到顶部
						mRecycler.scrollToPosition(0);
					}
					// With no actions in the response, no synchronize URL is kept.
					InfoAirableEntriesActions actions = infoList.getActions();
					if (actions != null) {
						mUrlSynchronize = actions.getSynchronizeUrl();
					} else {
						mUrlSynchronize = null;
					}

					InfoAirableContent content = infoList.getContent();
					// The stored sort and filter values feed both the dialogs and the next
					// collection request.
					InfoAirableSort sort = content.getSort();
					if (sort == null) {
						mBtnSort.setVisibility(View.GONE);
					} else {
						mBtnSort.setVisibility(View.VISIBLE);
						mStrSort = sort.getCurrent();
						mListSort = sort.getItemList();
					}
					InfoQobuzContentFilterOptions type = content.getFilterOld().getType();
					if (type == null) {
						mBtnFilter.setVisibility(View.GONE);
					} else {
						mBtnFilter.setVisibility(View.VISIBLE);
						mStrFilter = type.getCurrent();
						mListFilter = type.getItemList();
					}
				}

				// An empty next URL ends paging; otherwise setNoMoreData(false) turns load-more
				// back on after a refresh.
				if (TextUtils.isEmpty(mUrlNext)) {
					if (isLoadMore) mRefresh.finishLoadMoreWithNoMoreData();
					else mRefresh.finishRefreshWithNoMoreData();
				} else {
					if (isLoadMore) mRefresh.finishLoadMore();
					else {
						mRefresh.finishRefresh();
						mRefresh.setNoMoreData(false);
					}
				}
				// During pull-to-refresh the refresh header is the indicator, so the progress
				// layout is left alone.
				if (!isRefresh) mProgress.hideLayout();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				// A failed page only marks load-more as failed; a failed first load shows the
				// failure screen, whose button calls loadData.
				if (isLoadMore) {
					mRefresh.finishLoadMore(false);
				} else {
					if (isRefresh) failedShow(null, errorMsg);
					else mProgress.showFailedAmazon(errorCode, errorMsg);
				}
			}
		});
	}

	@Override
	protected void initView() {
		mPathList.add(new InfoBackStack(getString(R.string.vit_qobuz_my_playlists_airable), "VitTidalFragment"));
		mProgress = findViewById(R.id.vit_qobuz_progress);
		mProgress.setFailedBtnClickListener(v -> loadData());
		mEmpty = findViewById(R.id.vit_qobuz_my_playlist_empty);

		mBtnSort = findViewById(R.id.vit_airable_title_sort);
		mBtnSort.setOnClickListener(v -> showDialogSort());

		mBtnFilter = findViewById(R.id.vit_airable_title_filter);
		mBtnFilter.setOnClickListener(v -> showDialogFilter());

		mRefresh = findViewById(R.id.vit_qobuz_albums_refresh);
		mRefresh.setHeaderHeight(150);
		mRefresh.setOnRefreshListener(refreshLayout -> loadData());
		mRefresh.setOnLoadMoreListener(refreshLayout -> {
			// Load-more does nothing when no next page is known.
			if (TextUtils.isEmpty(mUrlNext)) return;
			getData();
		});

		mAdapter = new AdapterAirableQobuzPlaylist(false, adapterClick());
		mRecycler = findViewById(R.id.vit_qobuz_albums_recycler);
		mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
		mRecycler.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected int initLayoutId() {
		return R.layout.vit_fragment_airable_qobuz_my_playlist;
	}
}
