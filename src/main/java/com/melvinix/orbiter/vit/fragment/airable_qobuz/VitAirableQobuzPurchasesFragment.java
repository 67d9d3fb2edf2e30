/*
 * Shows Qobuz purchases in two sections, albums at position 0 and tracks at position 1, each with
 * a title, a button, a progress view and an empty-or-failure text kept in parallel arrays.
 * loadData cancels outstanding calls and starts one request for each entry of mUrlList, and each
 * callback touches only the views at its own position. A swipe refresh reloads both sections,
 * while tapping a section's failure text retries that section alone. Each section's button opens
 * the full list for that section, using the title from the response.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzItemOld;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzTrack;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;

import retrofit2.Call;

public class VitAirableQobuzPurchasesFragment extends VitAirableQobuzTracksBaseFragment {

	/**
	 * The default 3 is replaced by "arg_index" in onCreate when arguments are present.
	 */
	private int pageIndex = 3;
	private int pageSelect = 0;

	private SwipeRefreshLayout mSwipe;

	public static VitAirableQobuzPurchasesFragment newInstance(int index) {
		VitAirableQobuzPurchasesFragment fragment = new VitAirableQobuzPurchasesFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("arg_index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null)
			pageIndex = getArguments().getInt("arg_index");
	}

	protected void loadData() {
		// All earlier calls are cancelled and the list cleared, so mCallList holds only the
		// current requests.
		for (Call<String> call : mCallList) {
			call.cancel();
		}
		mCallList.clear();
		for (int i = 0; i < mUrlList.length; i++) {
			toCallData(i, mUrlList[i]);
		}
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
			if (mCallData != null) {
				return;
			}
			loadData();
		}
	}

	/**
	 * The order sets the positions: 0 is albums and 1 is tracks, and each two-element array below
	 * uses the same indices.
	 */
	private final String[] mUrlList = {"purchases/albums", "purchases/tracks"};
	private final TextView[] mText = new TextView[2];
	private final View[] mBtn = new View[2];
	private final TextView[] mEmpties = new TextView[2];
	private final View[] mProgresss = new View[2];

	private AdapterAirableQobuzItemOld mAdapterReleases;

	protected void toCallData(int position, String url) {
		// 根据HTTP返回结果，切换状态
		boolean isRefresh = mSwipe.isRefreshing();
		AppMapQobuz map = new AppMapQobuz();
		map.putRefresh(isRefresh);

		mCallList.add(getInfoManage(url, map, new QobuzCallback<InfoAirableItem>() {
			@Override
			public void onStart() {
				// The progress view appears only when the section's text was visible, as after an
				// empty result or a failure; the text is hidden and disabled so it cannot start a
				// second retry meanwhile.
				TextView empty = mEmpties[position];
				if (empty.getVisibility() == View.VISIBLE) {
					empty.setVisibility(View.INVISIBLE);
					empty.setEnabled(false);
					mProgresss[position].setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(InfoAirableItem infoList) {
				mText[position].setText(infoList.getTitle());
				mBtn[position].setVisibility(View.VISIBLE);

				boolean isEmpty;
				// Tracks are tagged TRACK_PURCHASES before they reach the track adapter.
				if (1 == position) {
					infoList.setVitQobuzType(EnumAirableQobuzType.TRACK_PURCHASES);
					isEmpty = mAdapterTrack.setData(infoList);
				} else {
					isEmpty = mAdapterReleases.setData(infoList);
				}
				TextView empty = mEmpties[position];
				// A true result from setData means the section is empty, so the empty-purchases
				// text is shown.
				if (isEmpty) {
					empty.setVisibility(View.VISIBLE);
					empty.setText(R.string.vit_qobuz_purchases_empty);
				} else {
					empty.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				View progress = mProgresss[position];
				// The failure text only replaces the progress view that onStart showed; it is
				// enabled again so a tap retries.
				if (progress.getVisibility() == View.VISIBLE) {
					progress.setVisibility(View.GONE);
					TextView empty = mEmpties[position];
					empty.setText(String.format(getString(R.string.vit_qobuz_failed), errorMsg));
					empty.setVisibility(View.VISIBLE);
					empty.setEnabled(true);
				}
			}

			@Override
			public void onFinish() {
				// Both sections share the swipe, so the first refresh request to finish stops the
				// spinner.
				if (isRefresh) {
					mSwipe.setRefreshing(false);
				}
				View progress = mProgresss[position];
				if (progress.getVisibility() == View.VISIBLE) {
					progress.setVisibility(View.GONE);
				}
			}
		}));
	}

	@Override
	protected void initView() {
		mPathList.add(new InfoBackStack(getString(R.string.vit_qobuz_purchases), "VitTidalFragment"));
		mSwipe = findViewById(R.id.vit_qobuz_releases_swipe);
		mSwipe.setColorSchemeResources(R.color.vOrange);
		mSwipe.setOnRefreshListener(this::loadData);

		mProgresss[0] = findViewById(R.id.vit_qobuz_favorite_releases_progress);
		mProgresss[1] = findViewById(R.id.vit_qobuz_favorite_tracks_progress);
		mEmpties[0] = findViewById(R.id.vit_qobuz_favorite_releases_failed);
		mEmpties[1] = findViewById(R.id.vit_qobuz_favorite_tracks_failed);
		for (int i = 0; i < mEmpties.length; i++) {
			final int position = i;
			// 点击失败提示时重新加载
			mEmpties[i].setOnClickListener(v -> toCallData(position, mUrlList[position]));
		}

		mText[0] = findViewById(R.id.vit_qobuz_favorite_releases_text);
		mText[1] = findViewById(R.id.vit_qobuz_favorite_tracks_text);
		mBtn[0] = findViewById(R.id.vit_qobuz_favorite_releases_btn);
		mBtn[1] = findViewById(R.id.vit_qobuz_favorite_tracks_btn);
		for (int i = 0; i < mBtn.length; i++) {
			int position = i;
			mBtn[position].setOnClickListener(v -> {
				String title = mText[position].getText().toString();
				if (1 == position) {
					// Tracks open a track list tagged as purchases; albums open an album list.
					toFragment(VitAirableQobuzTracksFragment.newInstance(mUrlList[position], EnumAirableQobuzType.TRACK_PURCHASES), title);
				} else {
					toFragment(VitAirableQobuzItemOldFragment.newInstance(mUrlList[0], EnumAirableQobuzType.ALBUM), title);
				}
			});
		}

		// 专辑列表
		mAdapterReleases = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ALBUM, adapterClick());
		RecyclerView releases = findViewById(R.id.vit_qobuz_favorite_releases_recycler);
		// Albums scroll in a horizontal row, and tracks in a vertical list below.
		releases.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		releases.setAdapter(mAdapterReleases);
		// 已购买的歌曲
		mAdapterTrack = new AdapterAirableQobuzTrack(true, mAdapterListener);
		RecyclerView tracks = findViewById(R.id.vit_qobuz_favorite_tracks_recycler);
		tracks.setLayoutManager(new LinearLayoutManager(mContext));
		tracks.setAdapter(mAdapterTrack);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected int initLayoutId() {
		return R.layout.vit_fragment_airable_qobuz_purchases;
	}
}
