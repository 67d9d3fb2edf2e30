/*
 * Shows the favorite albums as a grid and fills in each album's details only when it is visible.
 * showData turns the loaded playlist entries into VitAlbum items, keeping existing instances where
 * possible, and then requests details for the first screenful. After that, the scroll listener
 * requests details for the visible range each time scrolling stops. getDataRecycler starts one
 * loader per album, keyed by its list position. When that loader finishes, it copies the first
 * track's artist, format, date and path into the album and asks for its cover, and the cover comes
 * back through showImage.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.loaders.VitAlbumTrackLoader;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterArtistAlbum;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerAlbumClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面中的专辑列表
 */
public class VitFavoriteAlbumFragment extends VitFavoriteChildFragment {
    
    public static final String TAG = "VitFavoriteAlbumFragment";
    
    /**
     * The adapter's list is the single store of VitAlbum entries. The scroll listener,
     * getDataRecycler, the loader callbacks and showData all read it by position, so positions
     * must stay aligned with it.
     */
    private AdapterArtistAlbum mAdapterAlbum;

    public VitFavoriteAlbumFragment() {
    }

    public VitFavoriteAlbumFragment(VitFavoritesFragment fragment) {
        super(fragment);
    }

    public static VitFavoriteAlbumFragment newInstance(VitFavoritesFragment fragment) {
        return new VitFavoriteAlbumFragment(fragment);
    }
    
    @Override
    protected MPDCommands.MPD_SEARCH_TYPE initSearchType() {
        return MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_ALBUM;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The grid manager is only created by initView for the album type. A configuration change
        // that arrives before the view exists therefore only reaches super.
        if (mLayoutManagerGrid != null) {
            int count = Tool.getSpanCount(newConfig);
            mLayoutManagerGrid.setSpanCount(count);
        }
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        // Added here because the base initView calls initAdapter once per inflated view, right
        // after mRecycler is assigned.
        mRecycler.addOnScrollListener(recyclerScrollListener);
        mAdapterAlbum = new AdapterArtistAlbum(false, new ListenerAlbumClick() {
            @Override
            public void itemClick(int pos, VitAlbum item) {
                toAlbum(item.getPath(), item.getBitmap());
            }
            
            @Override
            public void menuClick(int pos, VitAlbum item) {
                // The menu action starts playing the whole album from index 0 rather than opening
                // a menu.
                MPDQueryHandler.playAlbum(item.getPath(), 0, new MPDListener(VitFavoriteAlbumFragment.this));
            }
        });
        return mAdapterAlbum;
    }
    
    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            
            // Details are requested only when scrolling settles, so a fling does not start a
            // loader for every row it passes.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstPos = mLayoutManagerGrid.findFirstVisibleItemPosition();
                int lastPos = mLayoutManagerGrid.findLastVisibleItemPosition();

                ArrayList<VitAlbum> mList = mAdapterAlbum.getList();
                // This skips the request when nothing is visible (position -1), when the list is
                // empty, or when the first visible position is beyond the list.
                if (firstPos >= 0 && !mList.isEmpty() && mList.size() > firstPos) {
                    getDataRecycler(firstPos, lastPos);
                }
            }
        }
    };
    
    private void getDataRecycler(int firstPos, int lastPos) {
        ArrayList<VitAlbum> mList = mAdapterAlbum.getList();

        int itemCount = mList.size();

        // The loop walks down from the last visible index, capped at the list end. For example,
        // with 5 albums and lastPos 19 it visits 4, 3, 2, 1, 0. With an empty list it starts at -1
        // and does nothing.
        for (int i = Math.min(itemCount, lastPos + 1) - 1; i >= firstPos; i--) {
            VitAlbum obj = mList.get(i);

            Boolean isDetails = obj.isLoadDetails();
            // A null flag means details were never requested. The flag is set to true before the
            // loader starts, so later scrolls do not request the same album again.
            if (isDetails == null) {
                obj.setLoadDetails(true);
                getFirstTrack(i, obj.getPath());
            }
        }
    }
    
    /* 加载专辑的第一首歌曲, 用于显示专辑的详情和封面
     */
    private void getFirstTrack(final int position, final String albumName) {
        Bundle args = new Bundle();
        // The list position doubles as the loader id, so a restart for the same position replaces
        // any pending load for it.
        LoaderManager.getInstance(this).restartLoader(position, args, new LoaderManager.LoaderCallbacks<VitFilesData>() {
            @NonNull
            @Override
            public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
                return new VitAlbumTrackLoader(getActivity(), albumName, 0, 1);
            }
            
            @Override
            public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                try {
                    int id = loader.getId();
                    // The id is read back as the list index. If the list has shrunk since the
                    // request, get throws and the catch below drops the result.
                    VitAlbum album = mAdapterAlbum.getList().get(id);

                    // This checks the path as well, because after showData rebuilds the list the
                    // same position may now hold a different album.
                    if (TextUtils.equals(album.getPath(), data.getPath())) {
                        List<MPDTrack> list = data.getListTrack();
                        
                        // If no track came back, the album's artist, format and date are cleared
                        // so the cell shows no stale details. The image path is left as it is.
                        if (list == null || list.isEmpty()) {
                            album.setArtist(null);
                            album.setTrackFormat(null);
                            album.setPublish(null);
                            mAdapterAlbum.setData(id, album);

                        } else {
                            MPDTrack track = list.get(0);
                            String artist = track.getTrackArtistUtf8();
                            String imagePath = track.getPath();
                            String format = track.getFormat();
                            String publish = track.getDate();

                            // The album is updated, and its cover requested, only when some field
                            // differs. A repeated result with the same values causes no redraw and
                            // no new image request.
                            if (!TextUtils.equals(artist, album.getArtist()) ||
                                    !TextUtils.equals(imagePath, album.getImagePath()) ||
                                    !TextUtils.equals(format, album.getTrackFormat()) ||
                                    !TextUtils.equals(publish, album.getPublish())) {
                                album.setArtist(artist);
                                album.setImagePath(imagePath);
                                album.setTrackFormat(format);
                                album.setPublish(publish);
                                mAdapterAlbum.setData(id, album);
                                getImage(id, albumName, imagePath);
                            }
                        }// if (null==list || list.isEmpty())
                    }// if (TextUtils.equals(album.getPath(), data.getPath()))
                } catch (Exception ignored){
                }
            }
            
            @Override
            public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
            }
        });
    }

    @Override
    protected void showImage(Bitmap b, int id, String playListName, String trackUri) {
        // The cover found for the album at position id is handed to the adapter, together with the
        // name and track path used to request it.
        mAdapterAlbum.setImage(id, playListName, trackUri, b);
    }

    @Override
    public void showData(int id, VitFilesData data) {
        // A null track list is treated as empty, so the empty message still shows.
        List<MPDTrack> mList = data.getListTrack();
        if (null == mList) {
            mList = new ArrayList<>();
        }
        
        if (mList.isEmpty()) {
            mEmpty.setText(R.string.vit_file_favorite_empty_album);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
        
        ArrayList<VitAlbum> tempList = mAdapterAlbum.getList();

        List<VitAlbum> albumList = new ArrayList<>();
        List<String> pathList = new ArrayList<>();

        for (MPDFileEntry file : mList) {
            String path = file.getPath();
            // Each path has its first 10 and last 3 characters removed to form the album path.
            // Paths shorter than 13 are skipped. A path of exactly 13 yields an empty string,
            // which is kept. A path of length 20 yields characters 10 to 16.
            if (path.length() < 13) {
                continue;
            }
            
            path = path.substring(10, path.length() - 3);
            pathList.add(path);

            VitAlbum temp = new VitAlbum(path);
            // indexOf finds an existing entry that matches a new VitAlbum for this path. That
            // entry is reused so it keeps its loaded details and cover. Its flag is reset to null
            // so its details are fetched again.
            int pos = tempList.indexOf(temp);
            if (pos >= 0) {
                temp = tempList.get(pos);
                temp.setLoadDetails(null);
                albumList.add(temp);
            } else {
                albumList.add(temp);
            }
        }

        // The trimmed album paths are published to VitApplication.
        VitApplication.setFavoriteAlbums(pathList);

        mAdapterAlbum.setData(albumList);
        
        hideProgress();

        // Nineteen is the fallback row count. Otherwise the count is the swipe view's height times
        // 9, divided by the screen width. For example, 1800 × 9 / 1080 = 15, so indices 0 to 15
        // are requested, capped at the list size.
        int itemCount = 19;

        try {
            itemCount = (mSwipe.getHeight() * 9 / ToolSize.getScreenWidth());
        } catch (Exception ignored) {
        }

        getDataRecycler(0, itemCount);
    }
}
