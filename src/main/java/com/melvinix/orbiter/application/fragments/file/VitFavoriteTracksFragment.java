/*
 * Shows the favorite tracks in a linear list with multi-select, now-playing highlighting and
 * lazily loaded row images. A status listener is registered in onResume and removed in onPause; it
 * marks the track the server reports as now playing. Row images are requested for the visible
 * range after the data is set and whenever scrolling stops. Each row's flag is set before its
 * image is requested, so each row is requested at most once. Tapping a row plays the favorites
 * playlist from that track. Removing tracks from favorites in multi-select mode briefly shows the
 * refresh spinner.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.loaders.VitMultipleLoader;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDCommands;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterSearchTrack;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面中的歌曲列表
 */
public class VitFavoriteTracksFragment extends VitFavoriteChildFragment {
    
    public static final String TAG = "VitFavoriteTracksFragment";
    
    private ServerStatusListener mStateListener;

    public VitFavoriteTracksFragment() {
    }

    public VitFavoriteTracksFragment(VitFavoritesFragment fragment) {
        super(fragment);
    }

    public static VitFavoriteTracksFragment newInstance(VitFavoritesFragment fragment) {
        return new VitFavoriteTracksFragment(fragment);
    }
    
    private static class ServerStatusListener extends MPDStatusChangeHandler {
        /**
         * The weak reference lets the fragment be collected while the handler still holds the
         * listener.
         */
        private final WeakReference<VitFavoriteTracksFragment> mFragment;

        public ServerStatusListener(VitFavoriteTracksFragment fragment) {
            super();

            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            // If the fragment has been collected or the adapter is not set, the resulting
            // exception is swallowed and the update is dropped.
            try {
                ((AdapterSearchTrack) mFragment.get().mAdapterMultiple).setNowPlaying(track);
            } catch (Exception ignored) {
            }
        }
    }
    
    @Override
    protected MPDCommands.MPD_SEARCH_TYPE initSearchType() {
        return MPDCommands.MPD_SEARCH_TYPE.MPD_FAVORITE_TRACK;
    }

    @Override
    public void onResume() {
        super.onResume();

        // mStateListener is created in initAdapter during onCreateView, so it exists by the time
        // onResume runs.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Override
    protected void initView() {
        // Super runs initAdapter before multiple mode is switched on.
        super.initView();

        initViewMultiple(true);

        if (mMultipleBtn != null) {
            mMultipleBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        mRecycler.addOnScrollListener(recyclerScrollListener);

        mStateListener = new VitFavoriteTracksFragment.ServerStatusListener(this);

        mAdapterMultiple = new AdapterSearchTrack(false, new ListenerTrackClick() {
            @Override
            public void itemClick(int pos, MPDTrack item) {
                // A null item means the tap happened in multi-select mode, so it toggles the
                // selection at pos instead of starting playback.
                if (null == item) {
                    multipleItemChange(pos);
                } else {
                    // Playback starts in the favorites playlist at the track's own song position,
                    // not at its row index.
                    playPlaylist(".silentangel_favorites_tracks", item.getSongPosition());
                }
            }
            
            @Override
            public void menuClick(int pos, MPDTrack item) {
                showMenuTrack(MPD_TRACK_TYPE.FAVORITE, item, ".silentangel_favorites_tracks", item.getSongPosition());
            }
        });
        
        return mAdapterMultiple;
    }
    
    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            // The track type always gets the linear manager in initView, so the grid manager is
            // not used here.
            int firstPos = mLayoutManagerLinear.findFirstVisibleItemPosition();
            int lastPos = mLayoutManagerLinear.findLastVisibleItemPosition();

            getDataRecycler(firstPos, lastPos);
        }
    };
    
    private void getDataRecycler(int firstPos, int lastPos) {
        // -1 means no visible row, and positions past the list end are ignored as well.
        if (firstPos < 0) {
            return;
        }

        int itemCount = mAdapterMultiple.getListCount();

        if (itemCount == 0 || itemCount <= firstPos) {
            return;
        }

        // The loop walks down from the last visible row, capped at the list end. For example, with
        // 3 tracks and lastPos 8 it visits 2, 1, 0.
        for (int i = Math.min(itemCount, lastPos + 1) - 1; i >= firstPos; i--) {
            MPDFileEntry item = mAdapterMultiple.get(i);

            Boolean isImage = item.isLoadImage();
            // A null flag means the row's image was never requested. Setting it to true first
            // prevents duplicate requests from later scrolls.
            if (isImage == null) {
                item.setLoadImage(true);

                getImage(i,item);
            }
        }
    }
    
    @Override
    protected void showImage(Bitmap b, int id, String playListName, String trackUri) {
        ((AdapterSearchTrack) mAdapterMultiple).setTrackImage(b, id, trackUri);
    }

    @Override
    public void showData(int id, VitFilesData data) {
        List mList = data.getListTrack();

        if (null == mList) {
            mList = new ArrayList<>();
        }

        if (mMultipleBtn != null) {
            // Multi-select is enabled only when there are tracks to select.
            mMultipleBtn.setEnabled(!mList.isEmpty());
        }

        if (mList.isEmpty()) {
            mEmpty.setText(R.string.vit_file_favorite_empty_track);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }

        ((AdapterSearchTrack) mAdapterMultiple).setDataThread(mList, list -> {
            hideProgress();

            int itemCount = 19;

            try {
                // The row count estimate is the list height divided by ToolSize.getSize(70), plus
                // 2, with 19 as the fallback. For example, 1400 / 210 + 2 = 8, so rows 0 to 8 are
                // requested.
                itemCount = (mRecycler.getHeight()/ToolSize.getSize(70.0F)) + 2;
            } catch (Exception ignored) {
            }

            getDataRecycler(0, itemCount);
        });
    }

    @Override
    protected void playPlaylist(String playListName, int pos) {
        // The adapter's item count is passed as the playlist length along with the start position.
        MPDQueryHandler.playPlaylist(playListName, pos, mAdapterMultiple.getItemCount(), new MPDListener(this));
    }

    @Override
    protected void multipleFavorite() {
        // With nothing selected, the empty notice is shown and no removal is started.
        if (mAdapterMultiple.getMultipleSum() == 0) {
            multipleShowEmpty();
            return;
        }

        // The adapter's item list is passed with FAVORITE_REMOVE to remove those tracks from
        // favorites.
        multipleOperate(VitMultipleLoader.MULTIPLE_TYPE.FAVORITE_REMOVE, null, mAdapterMultiple.getItemList());
    }

    @Override
    protected void multipleShowSuccess(VitMultipleLoader.MULTIPLE_TYPE type, VitFilesData data) {
        if (VitMultipleLoader.MULTIPLE_TYPE.FAVORITE_REMOVE == type && null != mSwipe) {
            // The refresh spinner is shown and then cleared after 2000 ms if it is still spinning.
            // This runs before the base class handles the success.
            mSwipe.setRefreshing(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipe != null && mSwipe.isRefreshing()) {
                        mSwipe.setRefreshing(false);
                    }
                }
            }, 2000);
        }

        super.multipleShowSuccess(type, data);
    }
}
