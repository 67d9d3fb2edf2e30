/*
 * Shows one artist's page: a header with the artist name and a favorite toggle, then a two-tab
 * pager with the artist's tracks and albums. onCreate reads the artist title from the arguments
 * and looks up whether it is a favorite. onCreateView inflates the layout once and runs initView.
 * The favorite toggle adds or removes a marker string, built from the title, in the artist
 * favorites playlist through MPDQueryHandler. The pager adapter keeps its live tab fragments in a
 * sparse array, so a page change can notify the shown tab, and it records the track tab so
 * multi-select can borrow that tab's adapter.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

/**
 * 艺术家基础界面 - 有查看收藏按钮
 * has favorite
 */
public class VitArtistBaseFragment extends VitFilesBaseFragment {

	public final static String TAG = "VitArtistBaseFragment";

	public static final String ARG_TITLE = "ARG_ARTIST_TITLE";
	
	protected String mArtistTitle;
	/**
	 * Read once in onCreate, then flipped locally on each toggle without asking the server again.
	 */
	protected boolean isFavorite;

	/**
	 * Set by subclasses in onAttach. When it is true outside the car activity, the header is
	 * skipped and both tabs get the bare artist title as their display path.
	 */
	protected boolean isSearch;

	/**
	 * Created at the end of initView; the page listener registered before it only reads it once a
	 * page is selected, by which point it exists.
	 */
	private SearchPagerAdapter mAdapterPager;

	/**
	 * Assigned both when getItem creates the track tab and when instantiateItem returns a restored
	 * one, so it still points at the live tab after state restore; multipleStatusChange reads it.
	 */
	private VitSearchArtistTracksFragment mFragmentTrack;

	/**
	 * Must be set before the adapter is attached, because getItem passes it to both tabs.
	 */
	private String pathShow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			this.mArtistTitle = args.getString(ARG_TITLE);
			// Without arguments, mArtistTitle stays null and isFavorite stays false.
			isFavorite = VitApplication.isFavoriteArtist(mArtistTitle);
		}
	}

	public static VitArtistBaseFragment newInstance() {
		return new VitArtistBaseFragment();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached across view re-creation, so initView, its listeners and the
		// pager adapter are set up only once per fragment instance.
		if (inflate == null) {
			inflate = inflater.inflate(R.layout.vit_fragment_file_artist, container, false);
			initView();
		}

		return inflate;
	}

	protected void initView() {

		// The header shows when this is not a search, or always inside the car activity;
		// setTitleAndPath must run first, because mTitleText is read further down.
		if (!isSearch || (getActivity() instanceof MainCarBaseActivity)) {
			findViewById(R.id.vit_title_layout).setVisibility(View.VISIBLE);
			setTitleAndPath();
			initViewMultiple();
			findViewById(R.id.vit_files_artist_head).setVisibility(View.VISIBLE);
			findViewById(R.id.vit_files_artist_line).setVisibility(View.VISIBLE);

			TextView artistTitle = findViewById(R.id.vit_files_artist_title);
			artistTitle.setText(mArtistTitle);

			ImageView favorite = findViewById(R.id.vit_files_artist_favorite);
			favorite.setImageResource(isFavorite ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
			favorite.setOnClickListener(v -> {
				// changeFavorite builds the identical string, and add and remove must use the same
				// text to match the playlist entry.
				String path = "http://###" + mArtistTitle + "###";
				if (isFavorite) {
					MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_artists", path);
				} else {
					MPDQueryHandler.playlistAddUrl(".silentangel_favorites_artists", path);
				}
				// The icon flips as soon as the request is sent, without waiting for the server's
				// answer.
				isFavorite = !isFavorite;
				favorite.setImageResource(isFavorite ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
			});

			// The tabs receive the title text that setTitleAndPath has just displayed.
			pathShow = mTitleText.getText().toString();
		} else {
			pathShow = mArtistTitle;
		}

		final ViewPager viewPager = findViewById(R.id.vit_qobuz_search_pager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				// A page whose fragment has not been instantiated yet, or has been destroyed, has
				// no entry, so nothing is notified.
				VitSearchChildFragment fragment = mAdapterPager.getFragment(position);
				if (fragment == null) {
					return;
				}

				fragment.pageSelected(mArtistTitle);
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		final TabLayout tabLayout = inflate.findViewById(R.id.vit_qobuz_search_tab);
		mAdapterPager = new SearchPagerAdapter(getChildFragmentManager());

		// 关联适配器
		viewPager.setAdapter(mAdapterPager);

		// 绑定到 ViewPager
		tabLayout.setupWithViewPager(viewPager);
	}
	
	/**
	 * Sets an explicit state, unlike the header button, which toggles; a call with the current
	 * state still sends the add or remove request. In search mode the host is told to refresh its
	 * title favorite icon.
	 */
	public void changeFavorite(boolean favorite) {
		String path = "http://###" + mArtistTitle + "###";
		if (favorite) {
			MPDQueryHandler.playlistAddUrl(".silentangel_favorites_artists", path);
		} else {
			MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_artists", path);
		}

		isFavorite = favorite;

		if (isSearch && fragmentCallback != null) {
			fragmentCallback.setupTitleFavorite(mArtistTitle, isFavorite);
		}
	};

	@Override
	protected void showImage(Bitmap bitmap, int position, String tag, String path) {
		
	}

	@Override
	public void multipleStatusChange(boolean isMultiple) {

		// The track tab's adapter is borrowed lazily on first use, so the track tab must already
		// exist when multi-select changes.
		if (mAdapterMultiple == null) {
			mAdapterMultiple = mFragmentTrack.getAdapter();
		}

		super.multipleStatusChange(isMultiple);
		// Passes the multi-select state on to the host so it can set the small player's
		// visibility.
		if (fragmentCallback != null) {
			fragmentCallback.hidePlayerSmall(isMultiple);
		}
	}

	@NonNull
	@Override
	public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
		return null;
	}

	/**
	 * Two fixed tabs: position 0 is tracks and position 1 is albums. getCount is the length of the
	 * titles array, so positions stay within 0 to 1.
	 */
	private class SearchPagerAdapter extends FragmentStatePagerAdapter {

		private final String[] mTitles = new String[2];

		private final SparseArray<VitSearchChildFragment> mFragments;

		public SearchPagerAdapter(@NonNull FragmentManager fm) {
			super(fm);

			mTitles[0] = getString(R.string.vit_tidal_search_tracks);
			mTitles[1] = getString(R.string.vit_tidal_search_albums);

			mFragments = new SparseArray<>();
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {

			// FragmentStatePagerAdapter may return a restored fragment without calling getItem, so
			// the map and mFragmentTrack are refreshed here too.
			VitSearchChildFragment fragment = (VitSearchChildFragment) super.instantiateItem(container, position);
			mFragments.put(position, fragment);
			if (fragment instanceof VitSearchArtistTracksFragment) {
				mFragmentTrack = (VitSearchArtistTracksFragment) fragment;
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, @NonNull Object any) {
			// The entry is dropped before the superclass call, so getFragment does not hand out a
			// page that is being destroyed.
			mFragments.remove(position);
			super.destroyItem(container, position, any);
		}

		public VitSearchChildFragment getFragment(int position) {
			return mFragments.get(position);
		}

		@NonNull
		@Override
		public Fragment getItem(int position) {

			// Any position other than 1, which in practice is only 0, yields the track tab.
			if (1 == position) {
				return VitSearchArtistAlbumFragment.newInstance(VitArtistBaseFragment.this.isSearch, mPathList,  pathShow);
			}

			// An item click in the track list drives the base class's multi-select by position;
			// menu clicks do nothing.
			mFragmentTrack = VitSearchArtistTracksFragment.newInstance(VitArtistBaseFragment.this.isSearch, mArtistTitle, mPathList, pathShow, mMultipleBtn, new ListenerTrackClick() {
				@Override
				public void itemClick(int position, MPDTrack data) {
					multipleItemChange(position);
				}

				@Override
				public void menuClick(int position, MPDTrack data) {

				}
			});
			return mFragmentTrack;
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}
	}
}
