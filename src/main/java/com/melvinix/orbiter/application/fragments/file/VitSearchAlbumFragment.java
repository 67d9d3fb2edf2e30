/*
 * Album tab of the search screen. initSearchType selects album search, and showData fills the
 * adapter with the album results and requests details for the rows on the first screen. When
 * scrolling stops, each visible album not yet requested gets a loader, keyed by its row index,
 * that loads its tracks. The adapter's setDetails stores those tracks and returns an image path
 * that starts an image fetch. Tapping an album opens it, and its menu button opens a bottom dialog
 * to play, queue, favorite, add it to a playlist or open the artist.
 */
package com.melvinix.orbiter.application.fragments.file;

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
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.application.loaders.VitAlbumTrackLoader;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

public class VitSearchAlbumFragment extends VitSearchChildFragment {
    public static final String TAG = "VitSearchAlbumFragment";

    public static VitSearchAlbumFragment newInstance(ArrayList<FragmentBackStack> backStack) {
        VitSearchAlbumFragment fragment = new VitSearchAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("EXTRA_PATH_LIST", backStack);
        fragment.setArguments(bundle);
        return fragment;
    }

    private AdapterSearchAlbum mAdapter;

    @Override
    protected MPDCommands.MPD_SEARCH_TYPE initSearchType() {
        return MPDCommands.MPD_SEARCH_TYPE.MPD_SEARCH_ALBUM;
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        // The scroll listener is attached here, alongside creating the adapter, so it is in place
        // as soon as the recycler has an adapter.
        mRecycler.addOnScrollListener(recyclerScrollListener);
        mAdapter = new AdapterSearchAlbum(new ListenerAlbumClick() {
            //点击专辑
            @Override
            public void itemClick(int position, VitAlbum vitAlbum) {
                toAlbum(vitAlbum.getPath(), vitAlbum.getBitmap());
            }

            //专辑菜单
            @Override
            public void menuClick(int position, VitAlbum vitAlbum) {
                showMenuAlbum(vitAlbum);
            }
        });
        return mAdapter;
    }

    @Override
    protected void showData(int startIndex, VitFilesData data) {
        mAdapter.setData(data.getListAlbum());

        int size = 19;
        try {
            // Estimates the rows on screen from a fixed row height. If the recycler is 1400 pixels
            // high and ToolSize.getSize(70) gives 140, the result is 1400 / 140 + 2 = 12, where
            // the extra 2 covers rows that are only partly visible. On any exception the default
            // of 19 stays.
            size = mRecycler.getHeight() / ToolSize.getSize(70) + 2;
        } catch (Exception ignored) {
        }
        getDataRecycler(0, size);
    }

    @Override
    protected void showImage(Bitmap bitmap, int index, String path, String imagePath) {
        mAdapter.setImage(index, path, imagePath, bitmap);
    }

    /*
     * 滚动停止时加载可见专辑的详情
     */
    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int start = mLayoutManager.findFirstVisibleItemPosition();
                int end = mLayoutManager.findLastVisibleItemPosition();
                // A start of -1 means nothing is laid out. The count checks keep start within the
                // adapter's items.
                if (start >= 0
                        && mAdapter.getItemCount() != 0
                        && mAdapter.getItemCount() > start) {
                    getDataRecycler(start, end);
                }
            }
        }
    };

    private void getDataRecycler(int start, int end) {
        // Clamps the range to the list and walks it from the bottom up. With end 25 and 10 albums,
        // indices 9 down to start are visited.
        int endSize = Math.min(mAdapter.getItemCount(), end + 1);
        ArrayList<VitAlbum> list = mAdapter.getList();
        for (int index = endSize - 1; index >= start; index--) {
            VitAlbum album = list.get(index);
            // Null means the album was never requested. The flag is set before the loader starts,
            // so the next idle scroll skips the album even while its load is still running.
            if (album.isLoadDetails() == null) {
                album.setLoadDetails(true);
                getFirstTrack(index, album.getPath());
            }
        }
    }

    private void getFirstTrack(int index, String albumName) {
        Bundle bundle = new Bundle();
        // The bundle stays empty because the anonymous callbacks capture albumName directly. The
        // row index is the loader id, so the result finds its row again through loader.getId().
        LoaderManager.getInstance(VitSearchAlbumFragment.this).restartLoader(index, bundle, new LoaderManager.LoaderCallbacks<VitFilesData>() {
            @NonNull
            @Override
            public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
                return new VitAlbumTrackLoader(getActivity(), albumName, 0, 1);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                try {
                    int loaderId = loader.getId();
                    String path = data.getPath();
                    List<MPDTrack> trackList = data.getListTrack();
                    // setDetails stores the tracks for the row and returns an image path. An image
                    // is fetched only when that path is not empty.
                    String imagePath = mAdapter.setDetails(loaderId, path, trackList);
                    if (!TextUtils.isEmpty(imagePath)) getImage(loaderId, path, imagePath);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
            }
        });
    }

    /**
     * 专辑菜单
     */
    protected void showMenuAlbum(VitAlbum vitAlbum) {
        String path = vitAlbum.getPath();
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_search_album_menu);
        /*
         * 播放专辑
         */
        window.findViewById(R.id.vit_file_menu_play).setOnClickListener(v -> {
            MPDQueryHandler.playAlbum(path, 0, new MPDListener(this));
            dialog.cancel();
        });
        /*
         * 添加到队列
         */
        window.findViewById(R.id.vit_file_menu_queue).setOnClickListener(v -> {
            MPDQueryHandler.queueAddAlbum(path);
            dialog.cancel();
        });
        /*
         * 收藏专辑
         */
        boolean isFavorite = vitAlbum.isFavorite();
        ImageView imageFav = window.findViewById(R.id.vit_file_menu_favorite_image);
        TextView textFav = window.findViewById(R.id.vit_file_menu_favorite_text);
        imageFav.setImageResource(isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
        textFav.setText(isFavorite ? R.string.vit_file_favorite_remove : R.string.vit_file_favorite_add);
        window.findViewById(R.id.vit_file_menu_favorite).setOnClickListener(v -> {
            String favoriteName = vitAlbum.getFavoriteName();
            // Favorite albums are kept as entries of this playlist. The album's favorite name is
            // removed when it is already a favorite, and added otherwise.
            if (isFavorite) MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_albums", favoriteName);
            else MPDQueryHandler.playlistAddUrl(".silentangel_favorites_albums", favoriteName);
            dialog.cancel();
        });
        /*
         * 添加到歌单
         */
        window.findViewById(R.id.vit_file_menu_playlist).setOnClickListener(v -> {
            // The first argument is null and the album path is passed as the second.
            showPlaylistAddDialog(null, path);
            dialog.cancel();
        });
        /*
         * 查看艺术家
         */
        String artistName = vitAlbum.getArtist();
        // With no artist, both the artist row and its divider line are hidden, so no click handler
        // is set.
        if (TextUtils.isEmpty(artistName)) {
            window.findViewById(R.id.vit_file_menu_artist_line).setVisibility(View.GONE);
            window.findViewById(R.id.vit_file_menu_artist).setVisibility(View.GONE);
        } else {
            TextView textArc = window.findViewById(R.id.vit_file_menu_artist_text);
            // The artist name fills the placeholder in the localized label.
            String str = String.format(getString(R.string.vit_qobuz_more_track_artist), artistName);
            textArc.setText(str);
            window.findViewById(R.id.vit_file_menu_artist).setOnClickListener(v -> {
                toFragment(VitSearchArtistDetailsFragment.newInstance(artistName), artistName);
                dialog.cancel();
            });
        }
    }
}
