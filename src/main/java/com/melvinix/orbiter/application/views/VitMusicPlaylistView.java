/*
 * Shows the server's current play queue as a scrolling list inside a LinearLayout. It supports
 * drag-to-reorder, jumping to the playing row, clearing the queue, a remaining-time title, and a
 * multi-select mode for adding tracks in bulk to favorites or to playlists. Becoming visible,
 * reconnecting, a pull-to-refresh or a new playlist version each call updatePlaylist. That asks
 * MPDQueryHandler for the queue, and PlaylistFetchResponseHandler hands the reply to setData,
 * which fills the adapter, rebuilds the title and requests covers for the rows on screen; covers
 * come back through showImage. The host forwards status, track and connection events, and the
 * shared flags isShow, isMove and isMultiple decide how each event is handled.
 */
package com.melvinix.orbiter.application.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.adapters.listener.ListenerMusicPlaylist;
import com.melvinix.orbiter.application.loaders.VitMultipleLoader;
import com.melvinix.orbiter.application.loaders.VitMultipleLoader.MULTIPLE_TYPE;
import com.melvinix.orbiter.application.loaders.VitPlaylistsLoader;
import com.melvinix.orbiter.application.utils.CoverBitmapLoader;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.ListenerResponse;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.MPDResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.VitResponseError;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDCommandHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDSource;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.file.AdapterMusicPlaylist;
import com.melvinix.orbiter.vit.adapter.file.AdapterPlaylistAdd;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The host must call setCoverLoader, setViewListener and setTrackLength, and forward status,
 * track, connection and cover events. Until setCoverLoader is called, getDataRecycler requests no
 * covers.
 */
public class VitMusicPlaylistView extends LinearLayout {
    /**
     * Set by onNewTrackReady while shown. The next onNewStatusReady consumes it to recount the
     * whole title instead of only updating the countdown.
     */
    boolean trackChange;
    /**
     * Holds this view through a WeakReference, so a pending queue reply does not keep a detached
     * view reachable.
     */
    private final PlaylistFetchResponseHandler mPlaylistResponse;
    private final int mCoverSize;
    /**
     * Posted on handler to hide the toast after 3000 ms. Callers remove it first so that an older
     * pending hide cannot cut a newer message short.
     */
    private final Runnable mMultipleToastGone = new Runnable() {
        @Override
        public void run() {
            mMultipleToast.setVisibility(View.GONE);
        }
    };
    private final Context mContext;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so posted
     * runnables run on that thread.
     */
    private final Handler handler = new Handler();
    private RecyclerView mRecycler;
    private View mError;
    private SwipeRefreshLayout mSwipe;
    private TextView mTitle;
    private View mJumpBtn;
    private LinearLayoutManager mLayoutManager;
    private View mTrashForeground;

    private AdapterMusicPlaylist mAdapter;
    private VitMusicPlaylistViewListener mListener;
    /**
     * While hidden, statuses are only stored here. On the next visible status the stored one
     * supplies the previous index and playlist version for comparison.
     */
    private MPDCurrentStatus mLastStatus;
    /**
     * True only during a drag. setData then drops incoming lists so the adapter is not replaced
     * under the finger.
     */
    private boolean isMove;
    /**
     * Summed track length from the current row to the end, in the same unit as track lengths and
     * elapsed time. Falls back to trackLength when the sum is 0.
     */
    private long remainingTime;
    /**
     * Number of track entries counted into remainingTime. Non-track entries are skipped.
     */
    private int remainingSum;
    /**
     * Fallback total used by setTitle when the queue's summed lengths are 0.
     */
    private int trackLength;
    private CoverBitmapLoader mCoverLoader;
    /**
     * Mirrors this view's visibility. Status, track and connection events only touch the UI while
     * it is true.
     */
    private boolean isShow;

    private TextView mMultipleAll;
    private TextView mMultipleSum;
    private View mMultipleBtn;
    private TextView mMultipleToast;
    private boolean isMultiple;
    private Dialog dialogLoading;
    /**
     * Looked up lazily on the first setData and hidden then, so the loading indicator disappears
     * after the first list arrives.
     */
    private View progress;
    /**
     * Recorded even while hidden, so setData can still show or hide the error view correctly
     * later.
     */
    private boolean isDisconnected;

    public VitMusicPlaylistView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitMusicPlaylistView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Fields are assigned before initView because its listeners use mPlaylistResponse and
     * mCoverSize.
     */
    public VitMusicPlaylistView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mLastStatus = null;
        mContext = context;
        mCoverSize = ToolSize.getSize(50);
        mPlaylistResponse = new PlaylistFetchResponseHandler(this);

        initView();
    }

    public void setCoverLoader(CoverBitmapLoader coverLoader) {
        mCoverLoader = coverLoader;
    }

    /**
     * Becoming visible forces a fresh queue fetch, because statuses received while hidden were
     * only stored and never applied.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isShow = View.VISIBLE == visibility;

        if (View.VISIBLE != visibility) return;

        updatePlaylist();
    }

    private void initView() {

        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_music_playlist, this, true);

        mMultipleBtn = findViewById(R.id.vit_music_playlist_multiple);
        mMultipleBtn.setOnClickListener(v -> multipleStatusChange(true));

        mMultipleAll = findViewById(R.id.vit_music_playlist_multiple_all);
        // The button label decides the direction. While it reads the select string, every row is
        // selected and the local sum is shown; otherwise all rows are cleared and 0 is shown.
        mMultipleAll.setOnClickListener(v -> {
            String select = getContext().getString(R.string.vit_qobuz_genres_select);
            boolean isDeselect = TextUtils.equals(select, mMultipleAll.getText());
            mAdapter.setMultipleAll(isDeselect);
            showMultipleAll(isDeselect ? mAdapter.getLocalSum() : 0, isDeselect);
        });
        mMultipleSum = findViewById(R.id.vit_music_playlist_multiple_sum);

        mError = findViewById(R.id.vit_playlist_error);
        mSwipe = findViewById(R.id.vit_music_playlist_swipe);
        mSwipe.setColorSchemeResources(R.color.vOrange);
        mSwipe.setOnRefreshListener(this::updatePlaylist);

        mTitle = findViewById(R.id.vit_music_playlist_title);
        // In multiple mode the close button only leaves multiple mode. Otherwise the click goes to
        // the listener.
        findViewById(R.id.vit_music_playlist_closed).setOnClickListener(v -> {
            if (isMultiple())
                multipleStatusChange(false);
            else if (null != mListener)
                mListener.onViewClick(v);
        });

        mRecycler = findViewById(R.id.vit_music_playlist_recycler);

        mJumpBtn = findViewById(R.id.vit_music_playlist_jump);
        mJumpBtn.setOnClickListener(v -> jumpToCurrentSong(mAdapter.getCurrentIndex()));

        mTrashForeground = findViewById(R.id.vit_music_playlist_trash_foreground);
        // Setting a click listener, even a null one, makes a View clickable, so this foreground
        // consumes taps instead of letting them pass through.
        mTrashForeground.setOnClickListener(null);
        // Removes everything after the playing row. With 10 rows and current index 3 the range is
        // 4 to 9; with current index -1 it becomes 0 to 9, the whole queue.
        findViewById(R.id.vit_music_playlist_trash_upcomming).setOnClickListener(v -> MPDQueryHandler.removeSongRangeFromCurrentPlaylist(mAdapter.getCurrentIndex() + 1, mAdapter.getItemCount() - 1));
        findViewById(R.id.vit_music_playlist_trash_all).setOnClickListener(v -> MPDQueryHandler.removeSongRangeFromCurrentPlaylist(0, mAdapter.getItemCount() - 1));

        // Drag directions 3 are ItemTouchHelper.UP|DOWN, and swipe directions are 0, so rows can
        // be reordered but never swiped away.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(3, 0) {
            // Span one whole drag: the origin of the first step and the latest target. Both are
            // reset to -1 when a drag begins.
            private int fromPosition = -1;
            private int toPosition = -1;

            @Override
            public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
                // This local shadows the field, so only the first step of a drag records the
                // origin. Dragging from 2 to 5 fires steps 2→3, 3→4 and 4→5, leaving 2 and 5, and
                // one moveSong(2, 5) is sent on drop.
                int fromPosition = viewHolder.getLayoutPosition();
                toPosition = target.getLayoutPosition();
                if (-1 == this.fromPosition)
                    this.fromPosition = fromPosition;
                // Only the local adapter is reordered during the drag. The server is told once, in
                // clearView.
                mAdapter.itemMove(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // At drag start, swipe-to-refresh is disabled so vertical movement is not taken as
                // a pull. isMove also blocks incoming lists from replacing the adapter.
                if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                    fromPosition = -1;
                    toPosition = -1;
                    isMove = true;
                    mSwipe.setEnabled(false);
                }
            }

            @Override
            public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
                // Runs when the drag ends. A drop back at the origin, or a drag with no step,
                // sends nothing to the server.
                super.clearView(recyclerView, viewHolder);
                isMove = false;
                mSwipe.setEnabled(true);
                if (-1 != fromPosition && -1 != toPosition && fromPosition != toPosition)
                    MPDCommandHandler.moveSong(fromPosition, toPosition);
                if (View.VISIBLE == mJumpBtn.getVisibility())
                    mJumpBtn.setVisibility(View.INVISIBLE);
            }
        });

        // The adapter receives itemTouchHelper::startDrag so a row can begin a drag itself.
        mAdapter = new AdapterMusicPlaylist(itemTouchHelper::startDrag, new ListenerMusicPlaylist() {
            @Override
            public void musicPlay(View view, int index, String path) {
                mJumpBtn.setVisibility(View.INVISIBLE);
                // Plays the tapped queue position. The jump button is hidden first because that
                // row is on screen.
                MPDCommandHandler.playSongIndex(index);
            }

            @Override
            public void openPath(View view, int index, String path) {
                // Requires the context to be MainActivity. The directory is marked as coming from
                // the playlist, and any exception, including a failed cast, is swallowed.
                try {
                    MainActivity activity = ((MainActivity) getContext());
                    MPDDirectory mpdDirectory = new MPDDirectory(path);
                    mpdDirectory.setSourcePlaylist();
                    activity.openPath(mpdDirectory);
                } catch (Exception e) {
                }
            }

            @Override
            public void itemClick(int index, String path) {
                // Called for selection taps. The label switches to deselect once the selected
                // count equals the adapter's local sum.
                mAdapter.notifyItemChanged(index);
                int sum = mAdapter.getMultipleSum();
                boolean isSelect = sum == mAdapter.getLocalSum();
                showMultipleAll(sum, isSelect);
            }
        });

        mLayoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the jump button shows only if the current row is outside
                // the visible range and multiple mode is off. Covers are then requested for the
                // visible rows. Any other scroll state hides the button.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    int index = mAdapter.getCurrentIndex();
                    if (0 > index || index >= mAdapter.getItemCount())
                        return;

                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    int last = mLayoutManager.findLastVisibleItemPosition();
                    boolean isShow = !isMultiple && (first > index || index > last);
                    mJumpBtn.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                    getDataRecycler(first, last);
                } else if (View.VISIBLE == mJumpBtn.getVisibility())
                    mJumpBtn.setVisibility(View.INVISIBLE);
            }
        });
        mRecycler.setAdapter(mAdapter);

        itemTouchHelper.attachToRecyclerView(mRecycler);

        mMultipleToast = findViewById(R.id.vit_music_playlist_multiple_toast);
    }

    /**
     * Walks from the last visible row down to the first, clamped to the item count. With 5 items,
     * first 0 and last 19, it visits 4 down to 0. The row index is passed as the loader's position
     * so showImage can route the bitmap back.
     */
    private void getDataRecycler(int first, int last) {
        if (0 > first)
            return;

        int itemCount = mAdapter.getItemCount();
        if (0 == itemCount || itemCount <= first)
            return;

        for (int i = Math.min(itemCount, last + 1) - 1; i >= first; --i) {
            MPDFileEntry mpdFileEntry = mAdapter.getFile(i);
            if (null == mpdFileEntry)
                continue;

            String albumCoverPath = mpdFileEntry.getImagePath();
            // Rows with no image path, an http path or an already loaded bitmap are skipped, and
            // so are all rows while no cover loader is set.
            if (TextUtils.isEmpty(albumCoverPath) || mpdFileEntry.isHttpPath() || null == mCoverLoader || null != mpdFileEntry.getBitmap())
                continue;

            mCoverLoader.getVitImage(i, albumCoverPath, albumCoverPath, mCoverSize);
        }
    }

    public void setViewListener(VitMusicPlaylistViewListener listener) {
        mListener = listener;
    }

    public void jumpToCurrentSong(int index) {
        // Out-of-range indexes, including -1 for no current song, are ignored.
        if (0 > index || index >= mAdapter.getItemCount())
            return;

        mRecycler.smoothScrollToPosition(index);
    }

    /**
     * While hidden, the status is only stored. When shown, a missing previous status, a null
     * status or a different playlist version triggers a refetch and returns early; for example,
     * versions 12 and 13 refetch, and setData rebuilds the title.
     */
    public void onNewStatusReady(MPDCurrentStatus status) {
        if (!isShow) {
            mLastStatus = status;
            return;
        }
        int lastIndex = null == mLastStatus ? -1 : mLastStatus.getCurrentSongIndex();
        int currentIndex = -1;

        if (null != status) {
            currentIndex = status.getCurrentSongIndex();
            // The adapter's current index is updated before any refetch, so the highlight moves
            // even when the list is about to be replaced.
            mAdapter.setCurrentIndex(currentIndex);
        }

        boolean listChanged = null == mLastStatus || null == status || mLastStatus.getPlaylistVersion() != status.getPlaylistVersion();
        mLastStatus = status;
        if (listChanged) {
            updatePlaylist();
            return;
        }

        // status cannot be null here, because a null status makes listChanged true.
        int time = status.getElapsedTime();
        if (trackChange) {
            trackChange = false;
            setTitle(currentIndex, time);
        } else {
            setRemainingTime(time);
        }

        // The jump button is re-evaluated only when the playing index changed since the previous
        // status.
        if (currentIndex == lastIndex) return;

        // && binds tighter than ||. The button hides when there is no current song (-1) or the
        // current row lies within the visible range, and shows otherwise.
        mJumpBtn.setVisibility(-1 == currentIndex || mLayoutManager.findFirstVisibleItemPosition() <= currentIndex && currentIndex <= mLayoutManager.findLastVisibleItemPosition() ? View.INVISIBLE : View.VISIBLE);
    }

    public void onNewTrackReady(MPDTrack track) {
        // The track object itself is not used. It only marks that the next status should recount
        // the title.
        if (isShow)
            trackChange = true;
    }

    public void onConnected() {
        isDisconnected = false;
        if (!isShow)
            return;

        // The error view is hidden and the queue refetched only while shown. When hidden, only the
        // flag is recorded, and setData applies it later.
        mError.setVisibility(View.GONE);
        updatePlaylist();
    }

    public void onDisconnected() {
        isDisconnected = true;
        if (!isShow)
            return;

        mError.setVisibility(View.VISIBLE);
        mSwipe.setRefreshing(false);
        // A null text clears the remaining-time title while disconnected.
        mTitle.setText(null);
    }

    private void updatePlaylist() {
        // The reply comes back through PlaylistFetchResponseHandler.handleTracks, which calls
        // setData.
        MPDQueryHandler.getCurrentPlaylist(mPlaylistResponse);
    }

    private void setData(List<MPDFileEntry> list) {
        mError.setVisibility(isDisconnected ? View.VISIBLE : View.GONE);

        if (null == progress) {
            progress = findViewById(R.id.vit_playlist_progress);
            progress.setVisibility(View.GONE);
        }

        // The first entry alone decides: when it is a QPLAY track, the icon shows and the trash
        // controls are hidden.
        boolean isQPlay = list != null && !list.isEmpty()
                && list.get(0) instanceof MPDTrack
                && MPDSource.QPLAY == ((MPDTrack) list.get(0)).getMusicSource();
        findViewById(R.id.vit_music_playlist_icon).setVisibility(isQPlay ? View.VISIBLE : View.GONE);
        findViewById(R.id.vit_music_playlist_trash_layout).setVisibility(isQPlay ? View.GONE : View.VISIBLE);

        // The refresh spinner is stopped before the isMove check, so a pull ends even when the
        // list is dropped during a drag.
        mSwipe.setRefreshing(false);
        if (isMove) return;

        int currentIndex = mLastStatus != null ? mLastStatus.getCurrentSongIndex() : -1;

        // Read before setData replaces the data. A count of 0 means this is the first fill of the
        // list.
        int count = mAdapter.getItemCount();
        mAdapter.setData(list, currentIndex);
        if (null != mLastStatus)
            setTitle(currentIndex, mLastStatus.getElapsedTime());
        else
            setTitle(currentIndex, 0);

        // Estimates the rows on screen as height divided by the ToolSize.getSize(60) row height,
        // plus 2. A height of ten rows gives 12; 19 is used if the computation throws.
        int fixedVisibleItems = 19;
        try {
            fixedVisibleItems = mRecycler.getHeight() / ToolSize.getSize(60) + 2;
        } catch (Exception e) {
        }
        // On a first fill with a known current song, the list jumps to it and covers are requested
        // around it. For current 40 and 12 rows, rows 28 to 52 are requested. Otherwise rows 0 to
        // the estimate are requested, clamped inside getDataRecycler.
        if (0 == count && 0 <= currentIndex) {
            mRecycler.scrollToPosition(currentIndex);
            getDataRecycler(Math.max(0, currentIndex - fixedVisibleItems), currentIndex + fixedVisibleItems);
        } else {
            getDataRecycler(0, fixedVisibleItems);
        }
    }

    /**
     * Sums the lengths of track entries from the current row (negative treated as 0) to the end,
     * then shows the countdown. Lengths 200, 180 and 240 give a total of 620 over 3 tracks; with
     * 50 elapsed, 570 is shown.
     */
    private void setTitle(int currentIndex, int time) {
        if (0 > currentIndex)
            currentIndex = 0;
        ArrayList<MPDFileEntry> files = mAdapter.getData();
        int sum = 0;
        long remainingTime = 0;
        for (int i = currentIndex; i < files.size(); ++i) {
            MPDFileEntry fileEntry = files.get(i);
            if (fileEntry instanceof MPDTrack) {
                remainingTime += ((MPDTrack) fileEntry).getLength();
                ++sum;
            }
        }

        this.remainingTime = 0 == remainingTime ? trackLength : remainingTime;
        remainingSum = sum;

        setRemainingTime(time);
    }

    /**
     * The title is cleared unless there is a positive total, at least one track, and the elapsed
     * time has not passed the total. The format receives the track count and then the min:sec
     * text.
     */
    public void setRemainingTime(int time) {
        String format = null;
        if (0 < remainingTime && 0 < remainingSum && remainingTime >= time) {
            String min_second = FormatHelper.secondToMinuteAndSecond(remainingTime - time);
            format = String.format(mContext.getString(R.string.vit_music_tracks), remainingSum, min_second);
        }
        mTitle.setText(format);
    }

    public void setTrackLength(int trackLength) {
        this.trackLength = trackLength;
    }

    /**
     * The position and path identify the row, as passed to getVitImage in getDataRecycler.
     */
    public void showImage(Bitmap bitmap, int position, String path) {
        if (null == mAdapter)
            return;

        mAdapter.showImage(position, bitmap, path);
    }

    /**
     * onViewClick receives the close button outside multiple mode. multipleChange is told every
     * time multiple mode is entered or left.
     */
    public interface VitMusicPlaylistViewListener {
        void onViewClick(View view);

        void multipleChange(boolean isMultiple);
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    /**
     * Entering multiple mode when the adapter's local sum is 0 shows a non-cancelable toast dialog
     * for 3000 ms and leaves the state unchanged. Otherwise the controls are toggled, the listener
     * is notified, and the counter resets to 0 with the select label.
     */
    public void multipleStatusChange(boolean isMultiple) {
        if (isMultiple && 0 == mAdapter.getLocalSum()) {
            Dialog dialog = new VolumeDialog(mContext);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_toast);
            window.setGravity(Gravity.CENTER);

            new Handler().postDelayed(dialog::cancel, 3000);
            return;
        }

        this.isMultiple = isMultiple;
        mJumpBtn.setVisibility(View.INVISIBLE);
        // Pull-to-refresh is disabled in multiple mode so a reload cannot happen during selection.
        mSwipe.setEnabled(!isMultiple);
        mMultipleBtn.setVisibility(isMultiple ? GONE : VISIBLE);
        mTitle.setVisibility(isMultiple ? GONE : VISIBLE);
        mMultipleAll.setVisibility(isMultiple ? VISIBLE : GONE);
        mMultipleSum.setVisibility(isMultiple ? VISIBLE : GONE);
        mAdapter.setShowMultiple(isMultiple);
        mTrashForeground.setVisibility(isMultiple ? VISIBLE : GONE);

        if (null != mListener) {
            mListener.multipleChange(isMultiple);
        }
        showMultipleAll(0, false);
    }

    /**
     * isSelect true means every row is selected, so the button offers deselect with its icon;
     * false offers select.
     */
    private void showMultipleAll(int sum, boolean isSelect) {
        mMultipleSum.setText(String.format(getContext().getString(R.string.vit_sony_multiple_sum), sum));
        if (isSelect) {
            mMultipleAll.setText(R.string.vit_qobuz_genres_deselect);

            Drawable deselect = ContextCompat.getDrawable(mContext, R.mipmap.vit_qobuz_all_deselect);
            mMultipleAll.setCompoundDrawablesWithIntrinsicBounds(deselect, null, null, null);
        } else {
            mMultipleAll.setText(R.string.vit_qobuz_genres_select);

            Drawable select = ContextCompat.getDrawable(mContext, R.mipmap.vit_qobuz_all_select);
            mMultipleAll.setCompoundDrawablesWithIntrinsicBounds(select, null, null, null);
        }
    }

    /**
     * Shows loading, then packs the type ordinal, path and list into a Bundle. restartLoader with
     * id 0 replaces any earlier batch loader, and onCreateLoader rebuilds VitMultipleLoader from
     * those keys. The result is ignored, and a finish only shows success.
     */
    protected void multipleOperate(MULTIPLE_TYPE type, String path, ArrayList<MPDFileEntry> list) {
        multipleShowLoading();

        Bundle bundle = new Bundle();
        bundle.putInt("001", type.ordinal());
        bundle.putString("002", path);
        bundle.putParcelableArrayList("003", list);
        try {
            // If the context is not a FragmentActivity, the cast throws. The catch then closes
            // loading as a success and logs the exception.
            FragmentActivity activity = (FragmentActivity) mContext;
            LoaderManager.getInstance(activity).restartLoader(0, bundle, new LoaderManager.LoaderCallbacks<VitFilesData>() {
                @NonNull
                @Override
                public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
                    VitMultipleLoader.MULTIPLE_TYPE current_type = MULTIPLE_TYPE.values()[args.getInt("001")];
                    String current_path = args.getString("002");
                    ArrayList<MPDFileEntry> current_list = args.getParcelableArrayList("003");
                    return new VitMultipleLoader(activity, current_type, current_path, current_list);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData files) {
                    multipleShowSuccess();
                }

                @Override
                public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
                }
            });
        } catch (Exception e) {
            multipleShowSuccess();
            L.e("=== 批量操作出错 ===", e);
        }
    }

    public void multipleAddFavorite() {
        // An empty selection shows the empty toast instead of starting a loader.
        ArrayList<MPDFileEntry> list = mAdapter.getMultipleList();
        if (list.isEmpty()) {
            multipleShowEmpty();
            return;
        }
        multipleOperate(MULTIPLE_TYPE.FAVORITE_ADD, null, list);
    }

    public void multipleAddPlaylist() {
        // An empty selection shows the empty toast. Otherwise the user picks a target playlist in
        // a dialog first.
        ArrayList<MPDFileEntry> list = mAdapter.getMultipleList();
        if (list.isEmpty()) {
            multipleShowEmpty();
            return;
        }
        showPlaylistAddDialog(list);
    }

    /**
     * OK stays disabled until a playlist row is picked. The single-element array lets the row
     * callback store the chosen name for the OK lambda. The playlist names are filled in from
     * VitPlaylistsLoader.
     */
    protected void showPlaylistAddDialog(ArrayList<MPDFileEntry> list) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_add);
        window.setGravity(Gravity.CENTER);

        window.findViewById(R.id.vit_playlist_add_create).setOnClickListener(create -> showDialogCreate(dialog, list));

        View loading = window.findViewById(R.id.vit_playlist_add_loading);
        TextView empty = window.findViewById(R.id.vit_playlist_add_empty);
        RecyclerView recyclerView = window.findViewById(R.id.vit_playlist_add_recycler);
        View ok = window.findViewById(R.id.vit_playlist_add_ok);
        ok.setEnabled(false);
        String[] playlist = new String[1];
        AdapterPlaylistAdd adapterPlaylistAdd = new AdapterPlaylistAdd((position, name) -> {
            playlist[0] = name;
            ok.setEnabled(true);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapterPlaylistAdd);
        ok.setOnClickListener(v -> {
            dialog.cancel();
            // The dialog closes before the batch starts, so only the loading dialog remains
            // visible.
            multipleOperate(MULTIPLE_TYPE.PLAYLIST, playlist[0], list);

        });
        window.findViewById(R.id.vit_playlist_add_cancel).setOnClickListener(cancel -> dialog.cancel());

        try {
            FragmentActivity activity = (FragmentActivity) mContext;
            // Uses a separate loader id from the batch loader's 0, so fetching names does not
            // replace a running batch.
            LoaderManager.getInstance(activity).restartLoader(-2022, new Bundle(), new LoaderManager.LoaderCallbacks<VitFilesData>() {
                @NonNull
                @Override
                public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
                    return new VitPlaylistsLoader(activity);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData files) {
                    int id = loader.getId();
                    // The loader is destroyed as soon as its result is delivered.
                    LoaderManager.getInstance(activity).destroyLoader(id);

                    // A null result or a null list is treated as empty. That shows the empty text
                    // and hides the loading view.
                    files = null == files ? new VitFilesData() : files;
                    List<String> list = new ArrayList<>();
                    List<MPDFileEntry> mpdFileEntries = files.getList();
                    if (null != mpdFileEntries) {
                        for (MPDFileEntry mpdFileEntry : mpdFileEntries) {
                            list.add(mpdFileEntry.getPath());
                        }
                    }
                    adapterPlaylistAdd.setData(list);
                    empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Names that are blank after trimming are ignored. On success both the create dialog and the
     * add dialog close, and the selection is added to the new playlist. On error the message is
     * shown inside the dialog, which stays open.
     */
    private void showDialogCreate(Dialog dialog_add, ArrayList<MPDFileEntry> list) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_create);
        window.setGravity(Gravity.CENTER);

        EditText editText = window.findViewById(R.id.vit_playlist_create_edit);
        TextView failed = window.findViewById(R.id.vit_playlist_create_Failed);
        View ok = window.findViewById(R.id.vit_playlist_create_ok);
        View cancel = window.findViewById(R.id.vit_playlist_create_cancel);
        // The keyboard's done action acts like pressing OK. Returning false leaves the editor's
        // default handling in place.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId)
                ok.performClick();
            return false;
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        ok.setOnClickListener(v -> {
            // The previous failure text is cleared on every attempt.
            failed.setText(null);
            final String name = editText.getText().toString();
            if (TextUtils.isEmpty(name.trim()))
                return;

            MPDQueryHandler.playlistCreate(name, new PlaylistCreateResponseHandler(new ListenerResponse() {
                @Override
                public void onSucceed() {
                    dialog.cancel();
                    if (null != dialog_add)
                        dialog_add.cancel();
                    multipleOperate(MULTIPLE_TYPE.PLAYLIST, name, list);
                }

                @Override
                public void onError(MPDException e) {
                    // The "already exists" error gets its own message. Every other error shows the
                    // generic message with the server's error text.
                    if (TextUtils.equals(MPDException.playlistAlready, e.getError()))
                        failed.setText(R.string.vit_file_playlist_failed_exists);
                    else
                        failed.setText(String.format(mContext.getString(R.string.vit_file_playlist_failed),
                                e.getErrorMessage()));
                }
            }));
        });
    }

    /**
     * Cancels any pending hide first so this 3000 ms message gets its full time.
     */
    private void multipleShowEmpty() {
        handler.removeCallbacks(mMultipleToastGone);
        mMultipleToast.setText(R.string.vit_sony_playlist_add_empty);
        mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.vBlack));
        mMultipleToast.setBackgroundResource(R.drawable.vit_press_accent2dark_oval);
        mMultipleToast.setVisibility(View.VISIBLE);
        handler.postDelayed(mMultipleToastGone, 3000);
    }


    /**
     * The dialog is created once and reused. Later calls only show it again if it was dismissed.
     */
    protected void loadingShow() {
        if (null == dialogLoading) {
            dialogLoading = new VolumeDialog(mContext);

            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();
            Window window = dialogLoading.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_loading);
            window.setGravity(Gravity.CENTER);
        } else if (!dialogLoading.isShowing())
            dialogLoading.show();
    }

    /**
     * No hide timer is posted here, so the in-progress message stays until multipleShowSuccess
     * replaces it. The earlier pending hide is removed so it cannot clear this message.
     */
    private void multipleShowLoading() {
        loadingShow();

        handler.removeCallbacks(mMultipleToastGone);
        mMultipleToast.setText(R.string.vit_sony_playlist_add_ing);
        mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.vOrange));
        mMultipleToast.setBackground(null);
        mMultipleToast.setVisibility(View.VISIBLE);
    }

    /**
     * Clears every selection and resets the counter before closing the loading dialog. The success
     * text keeps the visible toast and hides after 3000 ms.
     */
    private void multipleShowSuccess() {
        mAdapter.setMultipleAll(false);
        showMultipleAll(0, false);

        dialogLoading.cancel();

        mMultipleToast.setText(R.string.vit_sony_playlist_add_success);
        mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.vBlack));
        mMultipleToast.setBackgroundResource(R.drawable.vit_press_accent2dark_oval);
        handler.postDelayed(mMultipleToastGone, 3000);
    }

    // true: first track comes from Tidal Connect, false: otherwise, null: playlist is empty
    public Boolean tidalConnectInFirst() {
        // A first entry that is not a track, or any exception, yields false rather than null.
        try {
            if (mAdapter.getItemCount() <= 0)
                return null;
            MPDFileEntry mpdFileEntry = mAdapter.getFile(0);
            if (mpdFileEntry instanceof MPDTrack)
                return MPDSource.TIDAL_CONNECT == ((MPDTrack) mpdFileEntry).getMusicSource();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Static, so it holds no implicit reference to the view. It reaches the view only through the
     * weak reference.
     */
    private static class PlaylistFetchResponseHandler extends MPDResponseFileList {
        WeakReference<VitMusicPlaylistView> mView;

        public PlaylistFetchResponseHandler(VitMusicPlaylistView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleTracks(final List<MPDFileEntry> list, final int start, final int count, final int total, final String path) {
            VitMusicPlaylistView view = mView.get();
            if (null != view)
                view.setData(list);
        }
    }

    /**
     * Forwards the create reply to the given ListenerResponse, which must not be null.
     */
    public static class PlaylistCreateResponseHandler extends VitResponseError {
        private final ListenerResponse mListener;

        public PlaylistCreateResponseHandler(ListenerResponse listener) {
            mListener = listener;
        }

        @Override
        public void handleSucceed() {
            mListener.onSucceed();
        }

        @Override
        public void handleError(MPDException e) {
            mListener.onError(e);
        }
    }

}
