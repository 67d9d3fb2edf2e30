/*
 * Builds a favourites overview screen with album, track and artist sections, each filled from its
 * own stored playlist through VitPlaylistTrackLoader. initData restarts three loaders with ids -1,
 * -2 and -3; onCreateLoader picks the playlist and shows a loading text, and onLoadFinished parses
 * the entries, publishes the full lists to VitApplication and fills the adapters. Extra loaders
 * keyed by album position fetch each previewed album's first track for artist, format, date and
 * cover, while track covers use ids offset by 20 so showImage can send each bitmap to the right
 * adapter. A status listener, registered only between onResume and onPause, marks the track now
 * playing.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.VitApplication;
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

/**
 * Relies on inherited members such as inflate, context, findViewById, toFragment, getImage and
 * showMenuTrack; the fragment itself is the callback for the three playlist loaders.
 */
public class VitFavoritesFragment extends VitFilesBaseFragment {
    public static final String TAG = "VitFavoritesFragment";

    public static VitFavoritesFragment newInstance() {
        return new VitFavoritesFragment();
    }

    /**
     * Created once with the view in onCreateView and reused for every onResume/onPause register
     * and unregister pair.
     */
    private ServerStatusListener mStateListener;

    private SwipeRefreshLayout mSwipe;

    private View mBtnAlbum, mBtnTrack, mBtnArtist;
    private TextView mEmptyAlbum, mEmptyTrack, mEmptyArtist;
    private AdapterArtistAlbum mAdapterAlbum;
    private AdapterSearchTrack mAdapterTrack;
    private AdapterSearchArtist mAdapterArtist;
    /**
     * Holds every favourite artist, while the artist adapter only receives the first three;
     * onCreateLoader checks this list, not the adapter, to decide whether to show the loading
     * text.
     */
    private final List<VitArtist> mListArtist = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(R.string.vit_file_favorite_title);
        }
        // Matched by the unregister in onPause, so now-playing updates only arrive while the
        // fragment is resumed.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and cached in inflate; later calls return it unchanged, so the
        // back-stack entry is added and the loaders are started only on the first call.
        if (null == inflate) {
            mPathShowOriginal = getString(R.string.vit_file_favorite_title);
            mPathList.add(new FragmentBackStack(mPathShowOriginal, "VitFavoritesFragment"));
            inflate = inflater.inflate(R.layout.vit_fragment_favorites, container, false);
            mStateListener = new ServerStatusListener(this);
            initView();
            initData();
        }
        return inflate;
    }

    protected void initView() {
        mSwipe = (SwipeRefreshLayout) inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.vOrange);
        // A pull to refresh reruns initData, restarting all three playlist loaders; the spinner is
        // cleared by whichever load finishes first.
        mSwipe.setOnRefreshListener(this::initData);
        mBtnAlbum = findViewById(R.id.vit_favorites_album_btn);
        mBtnTrack = findViewById(R.id.vit_favorites_track_btn);
        mBtnArtist = findViewById(R.id.vit_favorites_artist_btn);
        mBtnAlbum.setOnClickListener(v -> toFragment(VitFavoriteAlbumFragment.newInstance(), getString(R.string.vit_file_favorite_albums)));
        mBtnTrack.setOnClickListener(v -> toFragment(VitFavoriteTracksFragment.newInstance(), getString(R.string.vit_file_favorite_tracks)));
        mBtnArtist.setOnClickListener(v -> toFragment(VitFavoriteArtistFragment.newInstance(), getString(R.string.vit_file_favorite_artists)));

        mEmptyAlbum = (TextView) findViewById(R.id.vit_favorites_album_empty);
        mEmptyTrack = (TextView) findViewById(R.id.vit_favorites_track_empty);
        mEmptyArtist = (TextView) findViewById(R.id.vit_favorites_artist_empty);

        RecyclerView recyclerAlbum = (RecyclerView) findViewById(R.id.vit_favorites_album_recycler);
        recyclerAlbum.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerAlbum.setAdapter(mAdapterAlbum = new AdapterArtistAlbum(true, new ListenerAlbumClick() {
            @Override
            public void itemClick(int position, @NonNull VitAlbum albumInfo) {
                String path = albumInfo.getPath();
                toFragment(VitAlbumDetailsFragment.newInstance(path), path);
            }

            @Override
            public void menuClick(int position, @NonNull VitAlbum albumInfo) {
                // The menu action plays the whole album starting at track index 0 instead of
                // opening a menu.
                MPDQueryHandler.playAlbum(albumInfo.getPath(), 0);
            }
        }));

        RecyclerView recyclerTrack = (RecyclerView) findViewById(R.id.vit_favorites_track_recycler);
        recyclerTrack.setLayoutManager(new LinearLayoutManager(context));
        recyclerTrack.setAdapter(mAdapterTrack = new AdapterSearchTrack(true, new ListenerTrackClick() {
            @Override
            public void itemClick(int position, @NonNull MPDTrack track) {
                // Tapping a track plays the whole favourite tracks playlist from the tapped
                // position, not just that track.
                playPlaylist(".silentangel_favorites_tracks", position);
            }

            @Override
            public void menuClick(int position, @NonNull MPDTrack track) {
                showMenuTrack(MPD_TRACK_TYPE.FAVORITE, track, ".silentangel_favorites_tracks", position);
            }
        }));

        RecyclerView recyclerArtist = (RecyclerView) findViewById(R.id.vit_favorites_artist_recycler);
        recyclerArtist.setLayoutManager(new LinearLayoutManager(context));
        // Tapping an artist opens its details with the artist name used both as argument and as
        // the back-stack title.
        recyclerArtist.setAdapter(mAdapterArtist = new AdapterSearchArtist((position, vitRelatedName) -> toFragment(VitArtistDetailsFragment.newInstance(vitRelatedName), vitRelatedName)));
    }

    @Override
    protected void playPlaylist(String playlistName, int position) {
        // The track adapter holds every favourite track (setDataFavorites gets the full list), so
        // its size is the playlist length; with 12 favourites, tapping position 4 passes (name, 4,
        // 12).
        MPDQueryHandler.playPlaylist(playlistName, position, mAdapterTrack.getList().size());
    }

    @Override
    protected void initData() {
        // Negative ids keep these three loaders apart from the album detail loaders 0 to 8 on the
        // same LoaderManager; restartLoader drops any loader still running under the same id.
        LoaderManager.getInstance(this).restartLoader(-1, new Bundle(), this);
        LoaderManager.getInstance(this).restartLoader(-2, new Bundle(), this);
        LoaderManager.getInstance(this).restartLoader(-3, new Bundle(), this);
    }

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
        String loadPlaylist;
        // The loading text is shown only when a section is empty, so a refresh keeps the current
        // contents visible until new data arrives.
        if (-1 == id) {
            loadPlaylist = ".silentangel_favorites_albums";
            if (null == mAdapterAlbum || mAdapterAlbum.getList().isEmpty()) {
                mEmptyAlbum.setText(R.string.vit_dlna_loading);
                mEmptyAlbum.setVisibility(View.VISIBLE);
            }
        } else if (-2 == id) {
            loadPlaylist = ".silentangel_favorites_tracks";
            if (null == mAdapterTrack || mAdapterTrack.getList().isEmpty()) {
                mEmptyTrack.setText(R.string.vit_dlna_loading);
                mEmptyTrack.setVisibility(View.VISIBLE);
            }
        } else {
            loadPlaylist = ".silentangel_favorites_artists";
            if (mListArtist.isEmpty()) {
                mEmptyArtist.setText(R.string.vit_dlna_loading);
                mEmptyArtist.setVisibility(View.VISIBLE);
            }
        }
        // All three sections use the same loader class and differ only in the playlist name.
        return new VitPlaylistTrackLoader(getActivity(), loadPlaylist);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
        super.onLoadFinished(loader, data);
        int loaderId = loader.getId();
        // Each playlist loader is destroyed once its result is handled; the next initData creates
        // it again through restartLoader.
        LoaderManager.getInstance(this).destroyLoader(loaderId);

        if (mSwipe.isRefreshing()) {
            mSwipe.setRefreshing(false);
        }

        List<MPDTrack> tracks = data.getListTrack();
        // A missing list is treated as empty, so the section falls through to its empty text.
        if (null == tracks) {
            tracks = new ArrayList<>();
        }

        if (-1 == loaderId) {
            List<?> oldAlbums = new ArrayList<>(mAdapterAlbum.getList());
            List<VitAlbum> albums = new ArrayList<>();
            List<String> albumSaver = new ArrayList<>();
            for (MPDFileEntry entry : tracks) {
                String albumName = entry.getPath();
                // Entries of 13 characters or fewer are skipped because the trimmed name would be
                // empty; a 20-character entry gives substring(10, 17), a 7-character album path.
                if (albumName.length() > 13) {
                    // Strip the fixed 10-char prefix and 3-char suffix around the album path
                    String album = albumName.substring(10, albumName.length() - 3);
                    albumSaver.add(album);
                    VitAlbum albumInfo = new VitAlbum(album);
                    // Looks for an equal album (by VitAlbum's equals) in the old list; a match
                    // reuses the old object so its already loaded artist, format and cover stay on
                    // screen.
                    int index = oldAlbums.indexOf(albumInfo);
                    if (index >= 0) {
                        albums.add((VitAlbum) oldAlbums.get(index));
                    } else {
                        albums.add(albumInfo);
                    }
                }
            }
            // The full list of album paths is stored app-wide, independent of how many albums get
            // details loaded here.
            VitApplication.setFavoriteAlbums(albumSaver);
            mAdapterAlbum.setData(albums);
            // Only the first nine albums get detail loaders, with ids 0 to 8 that also serve as
            // adapter positions; with 12 favourites, albums 9 to 11 get no first-track lookup
            // here.
            int size = Math.min(9, albums.size());
            for (int i = 0; i < size; i++) {
                getFirstTrack(i, albums.get(i).getPath());
            }

            // INVISIBLE keeps the button's layout space when the section is empty, while the empty
            // text uses GONE to collapse.
            mBtnAlbum.setVisibility(!albums.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            mEmptyAlbum.setText(R.string.vit_file_favorite_empty_album);
            mEmptyAlbum.setVisibility(!albums.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (-2 == loaderId) {
            List<MPDTrack> listTrack = new ArrayList<>();
            List<VitTrackLite> originTracks = new ArrayList<>();
            // The list currently shown, used to carry over the first three track objects between
            // loads.
            ArrayList<MPDTrack> dataTracks = mAdapterTrack.getList();

            for (int i = 0; i < tracks.size(); i++) {
                MPDTrack track = tracks.get(i);
                String trackPath = track.getPath();
                // Every track's path and range is collected for VitApplication, whatever its
                // position.
                originTracks.add(new VitTrackLite(trackPath, track.getRange()));
                // Tracks from position 3 on are taken as loaded; only the first three are matched
                // against the old list.
                if (i >= 3) {
                    listTrack.add(track);
                    continue;
                }

                // Reuse already shown tracks so their loaded data is kept
                boolean isContain = false;
                // Only the old list's first three entries are searched; with old tracks A, B, C
                // and new A, D, B, the old A and B objects are reused and D is new.
                for (int j = 0; j < Math.min(3, dataTracks.size()); j++) {
                    MPDTrack vitTrack = dataTracks.get(j);
                    if (trackPath.equals(vitTrack.getPath())) {
                        isContain = true;
                        listTrack.add(vitTrack);
                        break;
                    }
                }

                if (!isContain) {
                    listTrack.add(track);
                }
            }
            VitApplication.setFavoriteTracks(originTracks);
            mAdapterTrack.setDataFavorites(listTrack);
            // Cover images are requested only for the first three tracks, with ids 20 to 22 so
            // showImage sends them to the track adapter.
            int trackSize = Math.min(3, listTrack.size());
            for (int i = 0; i < trackSize; i++) {
                getImage(i + 20, listTrack.get(i));
            }

            mBtnTrack.setVisibility(!listTrack.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            mEmptyTrack.setText(R.string.vit_file_favorite_empty_track);
            mEmptyTrack.setVisibility(!listTrack.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // Rebuilt from scratch on every artist load, so earlier entries are dropped first.
            mListArtist.clear();
            List<String> artists = new ArrayList<>();
            for (MPDFileEntry entry : tracks) {
                String artistName = entry.getPath();
                if (artistName.length() > 13) {
                    String artist = artistName.substring(10, artistName.length() - 3);
                    artists.add(artist);
                    mListArtist.add(new VitArtist(artist));
                }
            }
            VitApplication.setFavoriteArtists(artists);
            // The section previews at most three artists; mListArtist keeps the whole list.
            mAdapterArtist.setData(mListArtist.subList(0, Math.min(3, mListArtist.size())));

            mBtnArtist.setVisibility(!mListArtist.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            mEmptyArtist.setText(R.string.vit_file_favorite_empty_artist);
            mEmptyArtist.setVisibility(!mListArtist.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The id serves both as the loader id on the fragment's LoaderManager and as the album's
     * position in the album adapter.
     */
    private void getFirstTrack(int id, String albumName) {
        Bundle args = new Bundle();
        LoaderManager.getInstance(this).restartLoader(id, args, new LoaderManager.LoaderCallbacks<VitFilesData>() {
            @NonNull
            @Override
            public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
                // Requests a single track starting at index 0 of the album, enough to read its
                // details.
                return new VitAlbumTrackLoader(getActivity(), albumName, 0, 1);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                try {
                    // The loader id equals the adapter position that was passed to getFirstTrack.
                    int id = loader.getId();
                    VitAlbum album = (VitAlbum) mAdapterAlbum.getList().get(id);
                    // Results are dropped when the album now at that position has a different
                    // path, as after a refresh that changed the list's order.
                    if (!TextUtils.equals(album.getPath(), data.getPath())) {
                        return;
                    }
                    List<MPDTrack> tracks = data.getListTrack();
                    if (null != tracks && !tracks.isEmpty()) {
                        MPDTrack firstTrack = tracks.get(0);
                        String artist = firstTrack.getTrackArtistUtf8();
                        String path = firstTrack.getPath();
                        String format = firstTrack.getFormat();
                        String date = firstTrack.getDate();

                        // Returns early when the first track matches what is stored, so the row is
                        // not redrawn and its cover is not fetched again.
                        if (TextUtils.equals(artist, album.getArtist()) && TextUtils.equals(path, album.getImagePath())
                                && TextUtils.equals(format, album.getTrackFormat()) && TextUtils.equals(date, album.getPublish())) {
                            return;
                        }
                        album.setArtist(artist);
                        album.setImagePath(path);
                        album.setTrackFormat(format);
                        album.setPublish(date);
                        mAdapterAlbum.setData(id, album);
                        // Ids here are 0 to 8, below 20, so the resulting bitmap is routed to the
                        // album adapter in showImage.
                        getImage(id, albumName, path);
                    } else {
                        // An album without tracks has its artist, format and date cleared, while
                        // its image path is left as it was.
                        album.setArtist(null);
                        album.setTrackFormat(null);
                        album.setPublish(null);
                        mAdapterAlbum.setData(id, album);
                    }
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
            }
        });
    }

    @Override
    protected void showImage(Bitmap bitmap, int id, String path, String srcPath) {
        // Ids from 20 up belong to track covers and map back to positions by subtracting 20, so id
        // 21 updates track 1; lower ids are album positions.
        if (id >= 20) {
            mAdapterTrack.setTrackImage(bitmap, id - 20, srcPath);
        } else {
            mAdapterAlbum.setImage(id, path, srcPath, bitmap);
        }
    }

    /**
     * Holds the fragment through a WeakReference, so the registered listener does not keep the
     * fragment strongly reachable.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        private final WeakReference<VitFavoritesFragment> mFragment;

        public ServerStatusListener(VitFavoritesFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            try {
                // Marks the new track as playing in the track list; if the fragment has been
                // collected, get() returns null and the catch drops the update.
                mFragment.get().mAdapterTrack.setNowPlaying(track);
            } catch (Exception ignore) {
            }
        }
    }
}
