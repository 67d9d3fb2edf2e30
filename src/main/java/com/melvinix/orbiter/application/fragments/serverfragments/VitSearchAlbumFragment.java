/*
 * Album tab of the search screen. The base class runs the search with the type from initSearchType
 * and passes the results to showData, which fills the adapter and requests details for the first
 * twenty rows. Each requested row starts a track loader keyed by its position. When that load
 * finishes, adapter.setDetails returns a string, and a non-empty one is used to fetch an image
 * that comes back through showImage. Scrolling reaches the same detail path for newly visible
 * rows, and each album's menu plays, queues, toggles favorite, adds to a playlist or opens the
 * artist.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.loaders.VitAlbumTrackLoader;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;

import java.util.ArrayList;
import java.util.List;

public class VitSearchAlbumFragment extends VitSearchChildFragment {
    public static final String TAG = VitSearchAlbumFragment.class.getSimpleName();
    private AdapterSearchAlbum mAdapter;

    public static VitSearchAlbumFragment newInstance() {
        return new VitSearchAlbumFragment();
    }

    @Override
    protected MPDCommands.MPD_SEARCH_TYPE initSearchType() {
        return MPDCommands.MPD_SEARCH_TYPE.MPD_SEARCH_ALBUM;
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        // The scroll listener is attached here because initAdapter is where this subclass first
        // works with the base class's recycler.
        mRecycler.addOnScrollListener(recyclerScrollListener);
        mAdapter = new AdapterSearchAlbum(new ListenerAlbumClick() {
            @Override
            public void itemClick(int m, VitAlbum album) {
                String path = album.getPath();
                VitSearchAlbumDetailsFragment fragment = VitSearchAlbumDetailsFragment.newInstance(path);
                // The back-stack entry for album details is keyed by TAG, while the artist entry
                // below uses the artist name.
                fragmentCallback.toFragment(fragment, TAG);
            }

            @Override
            public void menuClick(int m, VitAlbum album) {
                showMenuAlbum(album);
            }
        });
        return mAdapter;
    }

    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    int m = mLayoutManager.findFirstVisibleItemPosition();
                    int n = mLayoutManager.findLastVisibleItemPosition();
                    // Bounds are checked against the adapter's item count, since the adapter holds
                    // this tab's only copy of the results.
                    if (m >= 0 && mAdapter.getItemCount() != 0 && mAdapter.getItemCount() > m) {
                        getDataRecycler(m, n);
                    }
                    break;
            }
        }
    };

    /**
     * Visits rows m through n inclusive, clipped to the item count: with m=5, n=13 and 10 albums,
     * rows 5 to 9. Setting the flag before the loader starts keeps a row from being requested
     * twice.
     */
    private void getDataRecycler(int m, int n) {
        final int all = Math.min(mAdapter.getItemCount(), n + 1);
        ArrayList<VitAlbum> list = mAdapter.getList();
        for (int i = m; i < all; i++) {
            VitAlbum temp = list.get(i);
            if (temp.isLoadDetails() != null) {
                continue;
            }
            temp.setLoadDetails(true);
            getFirstTrack(i, temp.getPath());
        }
    }

    /**
     * The loader id is the row index, so the result can be matched to its row through
     * loader.getId().
     */
    private void getFirstTrack(int index, String album) {
        Bundle b = new Bundle();
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.restartLoader(index, b, new LoaderManager.LoaderCallbacks<VitFilesData>() {
            @NonNull
            @Override
            public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
                // The track loader is given the album and the arguments 0 and 1.
                return new VitAlbumTrackLoader(getActivity(), album, 0, 1);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                try {
                    int id = loader.getId();
                    String path = data.getPath();
                    List<MPDTrack> tempT = data.getListTrack();
                    // setDetails stores the tracks for the row and returns the image source; an
                    // empty value means no image is fetched. Exceptions, such as a null result,
                    // are swallowed and the row stays without details.
                    String tempS = mAdapter.setDetails(id, path, tempT);
                    if (!TextUtils.isEmpty(tempS)) {
                        getImage(id, path, tempS);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
            }
        });
    }

    @Override
    protected void showImage(Bitmap bitmap, int position, String key, String path) {
        mAdapter.setImage(position, key, path, bitmap);
    }

    @Override
    protected void showData(int type, @NonNull VitFilesData data) {
        mAdapter.setData(data.getListAlbum());
        // Requests details for the first twenty rows at once, because no scroll event has happened
        // on the fresh results.
        getDataRecycler(0, 19);
    }

    protected void showMenuAlbum(@NonNull final VitAlbum item) {
        final String path = item.getPath();
        final Dialog dialog = new VolumeDialog(context);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_search_album_menu);
        window.findViewById(R.id.vit_file_menu_play).setOnClickListener(v -> {
            MPDQueryHandler.playAlbum(path, 0);
            dialog.cancel();
        });
        window.findViewById(R.id.vit_file_menu_queue).setOnClickListener(v -> {
            MPDQueryHandler.queueAddAlbum(path);
            dialog.cancel();
        });
        // The favorite state is captured when the menu opens, and the toggle acts on that captured
        // value even if it changes meanwhile.
        final boolean favorite = item.isFavorite();
        final ImageView favoriteImage = window.findViewById(R.id.vit_file_menu_favorite_image);
        final TextView favoriteText = window.findViewById(R.id.vit_file_menu_favorite_text);
        // The icon and label describe the action: a favorite album shows the off image and the
        // remove text.
        favoriteImage.setImageResource(favorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
        favoriteText.setText(favorite ? R.string.vit_file_favorite_remove : R.string.vit_file_favorite_add);
        window.findViewById(R.id.vit_file_menu_favorite).setOnClickListener(v -> {
            String favoriteKey = item.getFavoriteName();
            if (favorite) {
                // Favorite albums are kept as entries of a fixed, dot-prefixed server playlist,
                // keyed by the album's favorite name; adding and removing use the same playlist
                // name.
                MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_albums", favoriteKey);
            } else {
                MPDQueryHandler.playlistAddUrl(".silentangel_favorites_albums", favoriteKey);
            }
            dialog.cancel();
        });
        window.findViewById(R.id.vit_file_menu_playlist).setOnClickListener(v -> {
            // Only the album path is passed to the add-to-playlist dialog; its first argument is
            // null.
            showPlaylistAddDialog(null, path);
            dialog.cancel();
        });
        String artist = item.getArtist();
        // Without an artist, both the artist row and the line above it are hidden, so the menu
        // shows no empty entry.
        if (TextUtils.isEmpty(artist)) {
            window.findViewById(R.id.vit_file_menu_artist_line).setVisibility(View.GONE);
            window.findViewById(R.id.vit_file_menu_artist).setVisibility(View.GONE);
        } else {
            TextView artistText = window.findViewById(R.id.vit_file_menu_artist_text);
            String artistTemp = String.format(getString(R.string.vit_qobuz_more_track_artist), artist);
            artistText.setText(artistTemp);
            window.findViewById(R.id.vit_file_menu_artist).setOnClickListener(v -> {
                VitSearchArtistDetailsFragment fragment = VitSearchArtistDetailsFragment.newInstance(artist);
                // The artist name serves both as the search argument and as the back-stack key.
                fragmentCallback.toFragment(fragment, artist);
                dialog.cancel();
            });
        }
    }
}
