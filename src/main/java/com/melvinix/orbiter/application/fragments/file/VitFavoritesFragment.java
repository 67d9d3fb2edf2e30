/*
 * Shows a favourites summary screen with three sections (favourite albums, tracks and artists),
 * each filled from a server playlist read through a loader and each with a button that opens the
 * full list. initData starts three loaders with ids 20231, 20232 and 20233. onCreateLoader picks
 * the playlist name by id, and onLoadFinished hands the result to showData, which fills the
 * matching adapter, stores the names in VitApplication and toggles the empty text. For up to nine
 * albums, a further loader per position fetches track details and a cover, and the first three
 * tracks get images; showImage routes each finished image back by its id. A status listener,
 * registered only while the fragment is resumed, marks the now-playing track.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.application.loaders.VitAlbumTrackLoader;
import com.melvinix.orbiter.application.loaders.VitPlaylistTrackLoader;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitArtist;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitTrackLite;
import com.melvinix.orbiter.vit.adapter.file.AdapterArtistAlbum;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchArtist;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchTrack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VitFavoritesFragment extends VitFilesBaseFragment {
	public static final String TAG = "VitFavoritesFragment";

	/**
	 * Created in onCreateView, registered in onResume and unregistered in onPause, so the view
	 * must be built before the first resume or a null listener would be registered.
	 */
	private ServerStatusListener mStateListener;

	private SwipeRefreshLayout mSwipe;
	private View mBtnAlbum, mBtnTrack, mBtnArtist;
	private TextView mEmptyAlbum, mEmptyTrack, mEmptyArtist;

	/**
	 * Holds every parsed artist, while the artist adapter is given a subList view of its first
	 * three entries; the list is therefore cleared and refilled in place rather than replaced.
	 */
	private final List<VitArtist> mListArtist = new ArrayList<>();
	private AdapterArtistAlbum mAdapterAlbum;
	private AdapterSearchTrack mAdapterTrack;
	private AdapterSearchArtist mAdapterArtist;

	public VitFavoritesFragment() {
		// Empty
	}

	public static VitFavoritesFragment newInstance() {
		return new VitFavoritesFragment();
	}


	@Override
	public void onResume() {
		super.onResume();
		if (fragmentCallback!=null) {
			fragmentCallback.setupTitle(R.string.vit_file_favorite_title);
		}
		MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view, back stack entry and listener are built only on the first call; later calls
		// return the cached view, so the title is not pushed onto mPathList again.
		if (null==inflate) {
			String title = getString(R.string.vit_file_favorite_title);
			mPathShowOriginal = title;
			mPathList.add(new FragmentBackStack(title, TAG));

			inflate = inflater.inflate(R.layout.vit_fragment_favorites, container, false);

			mStateListener = new ServerStatusListener(this);

			initView();
			initData();

			// Only inside the car activity is the title bar shown, with its back button removing
			// this fragment.
			if (getActivity() instanceof MainCarBaseActivity) {
				findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.vit_car_back).setOnClickListener(view ->
						((MainCarBaseActivity)getActivity()).hideAndRemoveFragment());
			}
		}

		return inflate;
	}

	protected void initView() {
		mSwipe = inflate.findViewById(R.id.vit_swipe);
		mSwipe.setColorSchemeResources(R.color.colorAccent);
		// Pull to refresh reloads all three sections at once.
		mSwipe.setOnRefreshListener(this::initData);

		mBtnAlbum = findViewById(R.id.vit_favorites_album_btn);
		mBtnTrack = findViewById(R.id.vit_favorites_track_btn);
		mBtnArtist = findViewById(R.id.vit_favorites_artist_btn);

		mBtnAlbum.setOnClickListener(view -> toFragment(
				VitFavoriteAlbumFragment.newInstance(this),
				getString(R.string.vit_file_favorite_albums)));
		mBtnTrack.setOnClickListener(view -> toFragment(
				VitFavoriteTracksFragment.newInstance(this),
				getString(R.string.vit_file_favorite_tracks)));
		mBtnArtist.setOnClickListener(view -> toFragment(
				VitFavoriteArtistFragment.newInstance(this),
				getString(R.string.vit_file_favorite_artists)));

		mEmptyAlbum = (TextView) findViewById(R.id.vit_favorites_album_empty);
		mEmptyTrack = (TextView) findViewById(R.id.vit_favorites_track_empty);
		mEmptyArtist = (TextView) findViewById(R.id.vit_favorites_artist_empty);

		RecyclerView albumRecycler = (RecyclerView) findViewById(R.id.vit_favorites_album_recycler);
		albumRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,
				false));
		// A tap opens the album page with its cover bitmap, while the menu action plays the album
		// starting at position 0.
		albumRecycler.setAdapter(mAdapterAlbum = new AdapterArtistAlbum(true, new ListenerAlbumClick() {
			@Override
			public void itemClick(int position, VitAlbum albumItem) {
				toAlbum(albumItem.getPath(), albumItem.getBitmap());
			}

			@Override
			public void menuClick(int position, VitAlbum albumItem) {
				MPDQueryHandler.playAlbum(albumItem.getPath(), 0,
						new MPDListener(VitFavoritesFragment.this));
			}
		}));

		RecyclerView trackRecycler = (RecyclerView) findViewById(R.id.vit_favorites_track_recycler);
		trackRecycler.setLayoutManager(new LinearLayoutManager(mContext));
		trackRecycler.setAdapter(mAdapterTrack = new AdapterSearchTrack(
				true, new ListenerTrackClick() {
			@Override
			public void itemClick(int position, MPDTrack trackItem) {
				// A tap plays the favourites track playlist from the tapped track's song position.
				if (null == trackItem) return;
				playPlaylist(".silentangel_favorites_tracks", trackItem.getSongPosition());
			}

			@Override
			public void menuClick(int position, MPDTrack trackItem) {
				showMenuTrack(MPD_TRACK_TYPE.FAVORITE, trackItem,
						".silentangel_favorites_tracks", trackItem.getSongPosition());
			}
		}));

		RecyclerView artistRecycler = (RecyclerView) findViewById(R.id.vit_favorites_artist_recycler);
		artistRecycler.setLayoutManager(new LinearLayoutManager(mContext));
		// Tapping an artist row opens that artist's page.
		artistRecycler.setAdapter(mAdapterArtist = new AdapterSearchArtist((i, artist)
				-> toArtist(artist)));
	}

	@Override
	protected void playPlaylist(String playlistName, int position) {
		// The number of tracks the adapter currently holds is passed as the count.
		MPDQueryHandler.playPlaylist(playlistName, position, mAdapterTrack.getItemList().size(),
				new MPDListener(VitFavoritesFragment.this));
	}

	@Override
	protected void initData() {
		// restartLoader with fixed ids means a refresh replaces any load still running for the
		// same section; the same ids select the playlist in onCreateLoader and the branch in
		// showData.
		LoaderManager.getInstance(this).restartLoader(
				20231, new Bundle(), this);
		LoaderManager.getInstance(this).restartLoader(
				20232, new Bundle(), this);
		LoaderManager.getInstance(this).restartLoader(
				20233, new Bundle(), this);
	}

	@NonNull
	@Override
	public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
		// Any id other than 20231 and 20232 falls through to the artist playlist.
		String name;
		if (20231 == id) {
			// The loading text appears only while a section has no rows yet, so a refresh does not
			// cover rows already shown.
			if (null==mAdapterAlbum || mAdapterAlbum.getList().isEmpty()) {
				mEmptyAlbum.setText(R.string.vit_dlna_loading);
				mEmptyAlbum.setVisibility(View.VISIBLE);
			}
			name = ".silentangel_favorites_albums";

		} else if (20232 == id) {
			if (null==mAdapterTrack || mAdapterTrack.getItemList().isEmpty()) {
				mEmptyTrack.setText(R.string.vit_dlna_loading);
				mEmptyTrack.setVisibility(View.VISIBLE);
			}
			name = ".silentangel_favorites_tracks";

		} else {
			if (mListArtist.isEmpty()) {
				mEmptyArtist.setText(R.string.vit_dlna_loading);
				mEmptyArtist.setVisibility(View.VISIBLE);
			}
			name = ".silentangel_favorites_artists";
		}

		return new VitPlaylistTrackLoader(getActivity(), name);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
		super.onLoadFinished(loader, data);
		int id = loader.getId();
		// The loader is destroyed after one delivery so its result is not delivered again, and the
		// next initData starts a fresh query.
		LoaderManager.getInstance(this).destroyLoader(id);

		// The refresh spinner stops as soon as the first of the three sections finishes.
		if (mSwipe.isRefreshing()) {
			mSwipe.setRefreshing(false);
		}

		showData(id, data);
	}

	public void showData(int loaderId, VitFilesData data) {
		List<MPDTrack> list = data.getListTrack();
		// A null track list is treated as empty, so the section shows its empty message.
		if (null == list) {
			list = new ArrayList<>();
		}

		if (20231 == loaderId) {
			List<VitAlbum> albums = new ArrayList<>();
			List<String> paths = new ArrayList<>();

			for (MPDFileEntry fileEntry : list) {
				String path = fileEntry.getPath();
				// Entries shorter than 13 characters are skipped. The name drops the first 10 and
				// last 3 characters: a 20-character path yields characters 10 to 16, a 7-character
				// name, and a 13-character path yields an empty name.
				if (path.length() < 13) continue;

				String name = path.substring(10, path.length() - 3);
				paths.add(name);
				albums.add(new VitAlbum(name));
			}

			VitApplication.setFavoriteAlbums(paths);
			mAdapterAlbum.setData(albums, 9);
			int min = Math.min(9, albums.size());
			// One loader per shown album, at most nine, with the album's position as loader id.
			// Ids 0 to 8 do not clash with the section ids and let the callback find the album
			// again.
			for (int i=min-1; i>=0; i--) {
				getFirstTrack(i, albums.get(i).getPath());
			}

			// INVISIBLE keeps the button's space in the layout when the section is empty.
			mBtnAlbum.setVisibility(albums.isEmpty() ? View.INVISIBLE : View.VISIBLE);

			mEmptyAlbum.setText(R.string.vit_file_favorite_empty_album);
			mEmptyAlbum.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
			return;
		}
		
		if (20232 == loaderId) {
			List<MPDTrack> tracks = new ArrayList<>();
			List<VitTrackLite> lite = new ArrayList<>();

			for (int i=0; i<list.size(); i++) {
				MPDTrack fileEntry = list.get(i);
				// Only path and range of each favourite track are kept for VitApplication.
				lite.add(new VitTrackLite(
						fileEntry.getPath(), fileEntry.getRange()));

				tracks.add(fileEntry);
			}

			VitApplication.setFavoriteTracks(lite);
			mAdapterTrack.setDataFavorites(tracks);
			int min = Math.min(3, tracks.size());
			for (int i=0; i<min; i++) {
				// Track image ids start at 20 so showImage can tell them from album positions.
				getImage(20 + i, tracks.get(i));
			}

			mBtnTrack.setVisibility(tracks.isEmpty() ? View.INVISIBLE : View.VISIBLE);

			mEmptyTrack.setText(R.string.vit_file_favorite_empty_track);
			mEmptyTrack.setVisibility(tracks.isEmpty() ? View.VISIBLE : View.GONE);
			return;
		}

		// Artist.
		mListArtist.clear();
		List<String> paths = new ArrayList<>();

		for (MPDFileEntry fileEntry : list) {
			String path = fileEntry.getPath();
			// Here a path of exactly 13 characters is also skipped, so an artist name is never
			// empty; longer paths are cut from index 10 to three characters before the end.
			if (path.length() <= 13) continue;

			String name = path.substring(10, path.length() - 3);
			paths.add(name);
			mListArtist.add(new VitArtist(name));
		}

		VitApplication.setFavoriteArtists(paths);
		// Only the first three artists are shown; the full set stays in mListArtist.
		mAdapterArtist.setData(mListArtist.subList(0,
				Math.min(3, mListArtist.size())));

		mBtnArtist.setVisibility(mListArtist.isEmpty() ? View.INVISIBLE : View.VISIBLE);

		mEmptyArtist.setText(R.string.vit_file_favorite_empty_artist);
		mEmptyArtist.setVisibility(mListArtist.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void getFirstTrack(int i, String albumTitle) {
		Bundle bundle = new Bundle();
		// Reusing the position as loader id replaces any pending load for the same album slot.
		LoaderManager.getInstance(this).restartLoader(i, bundle, new LoaderManager.LoaderCallbacks<VitFilesData>() {
			@NonNull
			@Override
			public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
				// Only the first track this loader returns is used below.
				return new VitAlbumTrackLoader(getActivity(), albumTitle, 0, 1);
			}

			@Override
			public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
				// The loader id is the album's position. A result whose path no longer matches the
				// album in that slot, for example after the list was refreshed, is dropped. Any
				// exception, such as a position past a shrunken list, ends the callback with no
				// change.
				try {
					int id = loader.getId();
					VitAlbum albumItem = mAdapterAlbum.getList().get(id);
					if (!TextUtils.equals(albumItem.getPath(), data.getPath())) {
						return;
					}

					List<MPDTrack> listTrack = data.getListTrack();
					// With no tracks, the artist, format and date are cleared and the row is
					// redrawn.
					if (null==listTrack || listTrack.isEmpty()) {
						albumItem.setArtist(null);
						albumItem.setTrackFormat(null);
						albumItem.setPublish(null);
						mAdapterAlbum.setData(id, albumItem);
						return;
					}

					MPDTrack fileEntry = listTrack.get(0);
					String artist = fileEntry.getTrackArtistUtf8();
					String path = fileEntry.getPath();
					String format = fileEntry.getFormat();
					String date = fileEntry.getDate();

					// If all four details are unchanged, it returns early, avoiding a redraw and a
					// repeated image fetch.
					if (TextUtils.equals(artist, albumItem.getArtist()) &&
							TextUtils.equals(path, albumItem.getImagePath()) &&
							TextUtils.equals(format, albumItem.getTrackFormat()) &&
							TextUtils.equals(date, albumItem.getPublish())) return;
					albumItem.setArtist(artist);
					albumItem.setImagePath(path);
					albumItem.setTrackFormat(format);
					albumItem.setPublish(date);
					mAdapterAlbum.setData(id, albumItem);
					// The image id is the album position, below 20, so showImage sends it to the
					// album adapter.
					getImage(id, albumTitle, path);

				} catch (Exception e) {
					// Empty.
				}
			}

			@Override
			public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
				// Empty.
			}
		});
	}

	@Override
	protected void showImage(Bitmap bitmap, int id, String albumTitle, String path) {
		// Ids of 20 and above are track rows: id 22 becomes track row 2, while ids 0 to 8 address
		// album positions.
		if (id >= 20) {
			mAdapterTrack.setTrackImage(bitmap, id - 20, path);
		} else {
			mAdapterAlbum.setImage(id, albumTitle, path, bitmap);
		}
	}

	private static class ServerStatusListener extends MPDStatusChangeHandler {
		/**
		 * A weak reference keeps the registered handler from holding the fragment alive. If the
		 * fragment is gone, get() returns null and the resulting exception is caught in
		 * onNewTrackReady.
		 */
		private final WeakReference<VitFavoritesFragment> mFragment;

		public ServerStatusListener(VitFavoritesFragment fragment) {
			this.mFragment = new WeakReference<>(fragment);
		}

		@Override
		protected void onNewTrackReady(MPDTrack mpdTrack) {
			try {
				// Passes each new current track to the track adapter so it can mark the playing
				// row.
				mFragment.get().mAdapterTrack.setNowPlaying(mpdTrack);
			} catch (Exception e) {
				// Empty.
			}
		}

		@Override
		protected void onNewStatusReady(MPDCurrentStatus mpdCurrentStatus) {
			// Empty
		}
	}
}
