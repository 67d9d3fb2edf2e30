/*
 * Shows the player's current queue as a list and lets the user reorder tracks by drag, clear all
 * or only upcoming tracks, jump to the playing track, and add selected tracks to favorites or a
 * playlist. Outside code pushes state in through onNewStatusReady, onNewTrackReady, onConnected
 * and onDisconnected. When the playlist version changes, the view calls getCurrentPlaylist, and
 * the reply comes back through the weakly held PlaylistFetchResponseHandler into setData, which
 * refills AdapterQueue, recomputes the remaining-time title and requests covers for nearby rows.
 * Multi-select mode, switched by multipleStatusChange, turns off the jump button and swipe refresh
 * and enables the batch operations, which run as a restarted Loader and report through a loading
 * dialog and a short toast.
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

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.loaders.VitMultipleLoader;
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
import com.melvinix.orbiter.vit.adapter.file.AdapterPlaylistAdd;
import com.melvinix.orbiter.vit.adapter.file.AdapterQueue;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerQueue;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * View showing the playback queue
 */

public class VitQueueView extends LinearLayout {
    private final Context mContext;
    private VitQueueViewListener mListener;
    /**
     * isDisconnected is set by onDisconnected and cleared by onConnected; isShow follows
     * onVisibilityChanged and decides whether status, track and connection callbacks touch the
     * widgets.
     */
    private boolean isDisconnected, isShow;
    /**
     * Last status received, stored even while hidden; supplies the previous song index and
     * playlist version for change detection and the elapsed time for the title in setData.
     */
    private MPDCurrentStatus mLastStatus = null;
    /**
     * One handler instance is reused by every updatePlaylist call, so each queue reply lands in
     * setData of this view.
     */
    private final PlaylistFetchResponseHandler mPlaylistResponse;
    private View mError, progress;
    private View mMultipleBtn, mJumpBtn, mTrashForeground;
    private SwipeRefreshLayout mSwipe;
    private RecyclerView mRecycler;
    private AdapterQueue mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView mTitle;
    private TextView mMultipleAll, mMultipleSum, mMultipleToast;
    /**
     * remainingTime is the total seconds from the start of the current track to the end of the
     * queue, and remainingSum is the number of tracks counted; setTitle computes both and
     * setRemainingTime subtracts the elapsed time on each tick.
     */
    private long remainingTime;
    private int trackLength, remainingSum;
    /**
     * Bound to the looper of the constructing thread; it schedules the toast hide so that
     * removeCallbacks can cancel a pending hide before a new message is shown.
     */
    private final Handler handler = new Handler();
    /**
     * Kept as one instance so handler.removeCallbacks can find and cancel the scheduled hide.
     */
    private final Runnable mMultipleToastGone = () -> mMultipleToast.setVisibility(GONE);
    private CoverBitmapLoader mCoverLoader;
    /**
     * Edge size passed with every cover request made in getDataRecycler.
     */
    private final int mCoverSize;
    /**
     * Set by onNewTrackReady while visible; the next onNewStatusReady that does not refetch the
     * playlist consumes it and recomputes the whole title instead of only updating the time.
     */
    boolean trackChange;//判断下一首歌曲是否改变
    /**
     * isMultiple is multi-select mode. isMove is true for the whole of a row drag, and setData
     * leaves the adapter alone during that time so a server reply cannot overwrite the order being
     * dragged.
     */
    private boolean isMultiple, isMove;
    /**
     * Created lazily by loadingShow and reused for every later batch operation.
     */
    private Dialog dialogLoading;

    public VitQueueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitQueueView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All constructors end here; the response handler and cover size are assigned before initView
     * wires the widgets.
     */
    public VitQueueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        mCoverSize = ToolSize.getSize(50);
        mPlaylistResponse = new PlaylistFetchResponseHandler(this);
        initView();
    }

    public void setCoverLoader(CoverBitmapLoader coverBitmapLoader) {
        mCoverLoader = coverBitmapLoader;
    }

    /**
     * The visibility argument belongs to changedView, which can be an ancestor. Each time it
     * reports VISIBLE the queue is fetched again, because statuses that arrived while hidden were
     * only stored.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isShow = visibility == VISIBLE;
        if (visibility != VISIBLE) return;
        updatePlaylist();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_music_queue, this, true);
        mMultipleBtn = findViewById(R.id.vit_music_playlist_multiple);
        if (mMultipleBtn.getVisibility() == VISIBLE && VitApplication.isShowCarLandUI())//车载专用，默认隐藏多选功能按钮
            mMultipleBtn.setVisibility(INVISIBLE);
        mMultipleBtn.setOnClickListener(v -> multipleStatusChange(true));
        mMultipleAll = findViewById(R.id.vit_music_playlist_multiple_all);
        // The button's current text is the state: while it reads the select string, a tap selects
        // every local item and shows getLocalSum as the count; otherwise it clears the selection
        // and shows 0. showMultipleAll then flips the text, so the next tap does the opposite.
        mMultipleAll.setOnClickListener(v -> {
            final boolean isAll = TextUtils.equals(getContext().getString(R.string.vit_qobuz_genres_select), mMultipleAll.getText());
            mAdapter.setMultipleAll(isAll);
            showMultipleAll(isAll ? mAdapter.getLocalSum() : 0, isAll);
        });
        mMultipleSum = findViewById(R.id.vit_music_playlist_multiple_sum);
        mError = findViewById(R.id.vit_playlist_error);
        mSwipe = findViewById(R.id.vit_music_playlist_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh refetches the queue; the spinner is stopped again in setData or
        // onDisconnected.
        mSwipe.setOnRefreshListener(this::updatePlaylist);
        mTitle = findViewById(R.id.vit_music_playlist_title);
        View closedBtn = findViewById(R.id.vit_music_playlist_closed);
        // While in multi-select mode the close button only leaves that mode; the listener gets the
        // click with -1 only when the mode is off.
        closedBtn.setOnClickListener(v -> {
            if (isMultiple()) {
                multipleStatusChange(false);
                return;
            }
            if (null != mListener) mListener.onViewClick(v, -1);
        });
        // The masking view is optional in the layout, so it is looked up with a null check.
        View masking = findViewById(R.id.vit_masking);
        if (null != masking) masking.setOnClickListener(v -> {
            if (null != mListener) mListener.onViewClick(v, -1);
        });
        mRecycler = findViewById(R.id.vit_music_playlist_recycler);
        mJumpBtn = findViewById(R.id.vit_music_playlist_jump);
        mJumpBtn.setOnClickListener(v -> jumpToCurrentSong(mAdapter.getCurrentIndex()));
        mTrashForeground = findViewById(R.id.vit_music_playlist_trash_foreground);
        // Passing a null listener still makes the view clickable, so while it is shown in
        // multi-select mode it takes the taps meant for views beneath it.
        mTrashForeground.setOnClickListener(null);
        findViewById(R.id.vit_music_playlist_trash_upcomming).setOnClickListener(v -> showClearDialog(false));
        findViewById(R.id.vit_music_playlist_trash_all).setOnClickListener(v -> showClearDialog(true));
        // Only vertical drags, no swipes. Rows are reordered locally on every onMove step, and the
        // server gets a single moveSong in clearView with the drag's starting and final positions.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0) {
            // fromPosition keeps where the drag started (set by the first onMove) and toPosition
            // the latest target; -1 means no move happened yet.
            private int fromPosition = -1, toPosition = -1;

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Example: dragging row 2 down to 5 gives onMove 2→3, 3→4, 4→5; fromPosition stays
                // 2, toPosition ends at 5, and clearView sends moveSong(2, 5).
                final int from = viewHolder.getLayoutPosition();
                toPosition = target.getLayoutPosition();
                if (-1 == fromPosition) fromPosition = from;
                mAdapter.itemMove(from, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // At drag start the positions are reset, isMove blocks setData, and swipe refresh
                // is switched off so the vertical drag cannot start a pull-to-refresh.
                if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                    fromPosition = -1;
                    toPosition = -1;
                    isMove = true;
                    mSwipe.setEnabled(false);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press dragging is off; drags start only through the startDrag reference
                // handed to AdapterQueue.
                return false;
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Runs when the drag ends: refresh is enabled again, and a move is sent only if
                // the row ended somewhere other than its start, so dropping it back in place sends
                // nothing.
                super.clearView(recyclerView, viewHolder);
                isMove = false;
                mSwipe.setEnabled(true);
                if (-1 != fromPosition && -1 != toPosition && fromPosition != toPosition)
                    MPDCommandHandler.moveSong(fromPosition, toPosition);
                if (mJumpBtn.getVisibility() == VISIBLE) {
                    mJumpBtn.setVisibility(INVISIBLE);
                }
            }

        });
        // touchHelper::startDrag lets the adapter's rows begin a drag themselves.
        mAdapter = new AdapterQueue(touchHelper::startDrag, new ListenerQueue() {
            @Override
            public void musicPlay(View itemView, int position, String path) {
                // The tapped position becomes the playing track on the server, so the jump button
                // is hidden.
                mJumpBtn.setVisibility(INVISIBLE);
                MPDCommandHandler.playSongIndex(position);
            }

            @Override
            public void openPath(View itemView, int position, String path) {
                // Opening a path needs the host to be a MainBaseActivity; any other context throws
                // on the cast, the exception is swallowed, and the tap does nothing.
                try {
                    final MainBaseActivity context = (MainBaseActivity) getContext();
                    final MPDDirectory directory = new MPDDirectory(path);
                    directory.setSourcePlaylist();
                    context.openPath(directory);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void itemClick(int position, String path) {
                // A row tap in multi-select mode refreshes the count, and the label switches to
                // deselect once every local item is selected.
                final int multipleSum = mAdapter.getMultipleSum();
                final boolean isAll = multipleSum == mAdapter.getLocalSum();
                showMultipleAll(multipleSum, isAll);
            }
        });
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the jump button shows only outside multi-select mode and
                // only if the current track is off screen, for example current 40 with rows 10–20
                // visible; covers for the visible rows are then requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final int position = mAdapter.getCurrentIndex();
                    // Guards against -1 (nothing playing) and against an index past the end after
                    // the queue shrank.
                    if (position < 0 || position >= mAdapter.getItemCount()) {
                        return;
                    }
                    final int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                    final int lastItem = mLayoutManager.findLastVisibleItemPosition();
                    mJumpBtn.setVisibility(!isMultiple && (firstItem > position || position > lastItem) ? VISIBLE : INVISIBLE);
                    getDataRecycler(firstItem, lastItem);
                } else {
                    // Any scroll movement hides the jump button until scrolling stops again.
                    if (mJumpBtn.getVisibility() == VISIBLE) {
                        mJumpBtn.setVisibility(INVISIBLE);
                    }
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
        touchHelper.attachToRecyclerView(mRecycler);
        mMultipleToast = findViewById(R.id.vit_music_playlist_multiple_toast);
    }

    /**
     * Asks for confirmation and then removes a range from the server queue: all rows from 0 to
     * count-1, or only those after the current track. Example: 10 rows with current 3 removes 4 to
     * 9; with current -1 the start is 0, so the whole queue goes.
     */
    private void showClearDialog(final boolean trashAll) {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window window = dialog.getWindow();
        // Without a window the dialog cannot be laid out, so it is cancelled at once.
        if (null == window) {
            dialog.cancel();
            return;
        }
        final WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_reboot);
        window.setGravity(Gravity.CENTER);
        final TextView message = window.findViewById(R.id.vit_dialog_reboot_message);
        message.setText(trashAll ? R.string.vit_music_trash_all_confirm_msg : R.string.vit_music_trash_upcoming_confirm_msg);
        final View cancelBtn = window.findViewById(R.id.vit_dialog_reboot_cancel);
        final View okBtn = window.findViewById(R.id.vit_dialog_reboot_ok);

        cancelBtn.setOnClickListener(v -> dialog.cancel());
        okBtn.setOnClickListener(v -> {
            if (trashAll) {
                MPDQueryHandler.removeSongRangeFromCurrentPlaylist(0, mAdapter.getItemCount() - 1);
            } else {
                final int from = mAdapter.getCurrentIndex() + 1;
                MPDQueryHandler.removeSongRangeFromCurrentPlaylist(from, mAdapter.getItemCount() - 1);
            }
            dialog.cancel();
        });
    }

    /**
     * Requests covers for rows startPosition to endPosition inclusive, walking backward from the
     * clamped end. Example: start 0, end 19, itemCount 12 makes last 12, so rows 11 down to 0 are
     * visited. Rows are skipped when they are null, have no image path, have an HTTP path or
     * already hold a bitmap, and nothing is requested without a cover loader.
     */
    private void getDataRecycler(final int startPosition, final int endPosition) {
        if (startPosition < 0) return;
        final int itemCount = mAdapter.getItemCount();
        if (0 == itemCount || itemCount <= startPosition) return;
        int last = Math.min(itemCount, endPosition + 1);
        while (last-- > startPosition) {
            final MPDFileEntry file = mAdapter.getFile(last);
            if (null == file) continue;
            final String path = file.getImagePath();
            if (TextUtils.isEmpty(path) || file.isHttpPath()) continue;
            if (null != mCoverLoader && null == file.getBitmap()) {
                // The row position goes with the request so that showImage can route the bitmap
                // back to that row.
                mCoverLoader.getVitImage(last, path, path, mCoverSize);
            }
        }
    }

    public void setViewListener(VitQueueViewListener listener) {
        mListener = listener;
    }

    public void jumpToCurrentSong(final int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) return;
        mRecycler.smoothScrollToPosition(position);
    }

    /**
     * A track counts as changed when there was no earlier status or the track length differs.
     * While hidden, the status is only stored, so later comparisons are made against it.
     */
    public void onNewStatusReady(MPDCurrentStatus status) {
        final boolean trackChange = null == mLastStatus || mLastStatus.getTrackLength() != status.getTrackLength();
        if (!isShow) {
            mLastStatus = status;
            return;
        }

        // Read before mLastStatus is overwritten below, so it is the index from the previous
        // status.
        final int oldSongIndex = null == mLastStatus ? -1 : mLastStatus.getCurrentSongIndex();
        int newSongIndex = -1;
        if (null != status) {
            newSongIndex = status.getCurrentSongIndex();
            mAdapter.setCurrentIndex(newSongIndex);
        }
        // A different playlist version means the server queue changed, so the list is refetched
        // and setData recomputes the title. Otherwise the title is fully recomputed when this
        // status or an earlier onNewTrackReady marked a track change, and only the time is updated
        // in all other cases.
        final boolean playlistChanged = null == mLastStatus || null == status
                || mLastStatus.getPlaylistVersion() != status.getPlaylistVersion();
        mLastStatus = status;
        if (playlistChanged) {
            updatePlaylist();
        } else {
            final int currentTime = status.getElapsedTime();
            if (this.trackChange || trackChange) {
                this.trackChange = false;
                setTitle(newSongIndex, currentTime, status.getTrackLength());
            } else setRemainingTime(currentTime);

            // The jump button is reconsidered only when the current index moved. It is hidden when
            // nothing plays, in multi-select mode, or when the new index lies within the visible
            // rows.
            if (newSongIndex != oldSongIndex) {
                if (-1 == newSongIndex || isMultiple
                        || (mLayoutManager.findFirstVisibleItemPosition() <= newSongIndex && newSongIndex <= mLayoutManager.findLastVisibleItemPosition()))
                    mJumpBtn.setVisibility(INVISIBLE);
                else {
                    mJumpBtn.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * A track arriving while the view is marked disconnected is taken as proof of reconnection.
     */
    public void onNewTrackReady(MPDTrack track) {
        if (isShow) {
            trackChange = true;
        }
        if (isDisconnected) onConnected();
    }

    /**
     * The flag is cleared even while hidden; the error view and refetch wait for visibility, and
     * onVisibilityChanged then refetches and setData sets the error view.
     */
    public void onConnected() {
        isDisconnected = false;
        if (isShow) {
            mError.setVisibility(GONE);
            updatePlaylist();
        }
    }

    /**
     * While hidden only the flag is set; setData later shows the error view from it.
     */
    public void onDisconnected() {
        isDisconnected = true;
        if (isShow) {
            mError.setVisibility(VISIBLE);
            mSwipe.setRefreshing(false);
            mTitle.setText(null);
        }
    }

    private void updatePlaylist() {
        // The reply arrives later through PlaylistFetchResponseHandler.handleTracks, which calls
        // setData.
        MPDQueryHandler.getCurrentPlaylist(mPlaylistResponse);
    }

    private void setData(final List<MPDFileEntry> tracks) {
        // The progress view is looked up once and hidden when the first data arrives.
        mError.setVisibility(isDisconnected ? VISIBLE : GONE);
        if (null == progress) {
            progress = findViewById(R.id.vit_playlist_progress);
            progress.setVisibility(GONE);
        }
        // The queue counts as QPLAY when its first entry is an MPDTrack with that source; the
        // QPLAY icon is then shown and the trash controls hidden.
        final boolean qplay = null != tracks && !tracks.isEmpty() && tracks.get(0) instanceof MPDTrack &&
                MPDSource.QPLAY == ((MPDTrack) tracks.get(0)).getMusicSource();

        findViewById(R.id.vit_music_playlist_icon).setVisibility(qplay ? VISIBLE : GONE);
        findViewById(R.id.vit_music_playlist_trash_layout).setVisibility(qplay ? GONE : VISIBLE);

        mSwipe.setRefreshing(false);
        // During a drag the spinner is still stopped, but the adapter keeps its locally reordered
        // rows.
        if (isMove) return;

        // The current index and elapsed time come from the last status; without one, the title
        // starts from index -1 and time 0.
        final int oldPosition = null == mLastStatus ? -1 : mLastStatus.getCurrentSongIndex();
        final int oldItemCount = mAdapter.getItemCount();
        mAdapter.setData(tracks, oldPosition);
        if (null != mLastStatus) {
            setTitle(oldPosition, mLastStatus.getElapsedTime(), trackLength);
        } else {
            setTitle(oldPosition, 0, trackLength);
        }

        // Number of rows to fetch covers for: the recycler height divided by ToolSize.getSize(60),
        // plus 2. For example, a height of 1200 with getSize(60) returning 120 gives 12. If the
        // division throws, for example with a zero divisor, it stays 19.
        int cycle = 19;//20 - 1
        try {
            cycle = mRecycler.getHeight() / ToolSize.getSize(60) + 2;//多加载两个空中机位
        } catch (Exception ignored) {
        }
        // On the first fill, when the adapter was empty and a track is current, the list jumps to
        // that track and covers are loaded around it; current 50 with cycle 12 loads rows 38–62.
        // Otherwise rows 0 to cycle are loaded.
        if (0 == oldItemCount && oldPosition >= 0) {
            mRecycler.scrollToPosition(oldPosition);
            getDataRecycler(Math.max(0, oldPosition - cycle), oldPosition + cycle);
        } else {
            getDataRecycler(0, cycle);
        }
    }

    /**
     * Adds the lengths of the MPDTrack entries after the current index to trackLength; the count
     * starts at 1 for the current track, and other entry types add nothing. Example: current 2 of
     * 5 tracks, later lengths 200 and 180, trackLength 240, giving remainingTime 620 and
     * remainingSum 3.
     */
    private void setTitle(final int newSongIndex, final int currentTime, final int trackLength) {
        // With no current track both totals become 0, so the title shows zero at time 0 and is
        // cleared once any time has elapsed.
        if (newSongIndex < 0) {
            remainingTime = 0;
            remainingSum = 0;
            setRemainingTime(currentTime);
            return;
        }
        final ArrayList<MPDFileEntry> list = mAdapter.getData();
        long time = 0;
        int sum = 1;
        for (int i = newSongIndex + 1; i < list.size(); i++) {
            final MPDFileEntry file = list.get(i);
            if (file instanceof MPDTrack) {
                time += ((MPDTrack) file).getLength();
                sum++;
            }
        }
        remainingTime = time + trackLength;
        remainingSum = sum;
        setRemainingTime(currentTime);
    }

    public void setRemainingTime(int currentTime) {
        // The title is blanked when the totals are negative or the elapsed time already exceeds
        // them; otherwise it shows the track count and the remaining time, for example 620 − 40 =
        // 580 seconds.
        if (remainingTime < 0 || remainingSum < 0 || remainingTime < currentTime) {
            mTitle.setText(null);
        } else {
            final String time = FormatHelper.secondToMinuteAndSecond(remainingTime - currentTime);
            mTitle.setText(String.format(mContext.getString(R.string.vit_music_tracks), remainingSum, time));
        }
    }

    /**
     * Only setData uses this value for its title; onNewStatusReady passes the status's own track
     * length.
     */
    public void setTrackLength(int trackLength) {
        this.trackLength = trackLength;
    }

    /**
     * Called with the cover loader's result; the adapter places the bitmap by position and path.
     */
    public void showImage(final Bitmap bitmap, final int position, final String filePath) {
        if (null == mAdapter) return;
        mAdapter.showImage(position, bitmap, filePath);
    }

    /**
     * Holds the view weakly, so a pending reply does not keep it reachable. If the view has been
     * collected, the NullPointerException from get() is swallowed along with any failure inside
     * setData.
     */
    private static class PlaylistFetchResponseHandler
            extends MPDResponseFileList {
        WeakReference<VitQueueView> mView;

        public PlaylistFetchResponseHandler(VitQueueView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleTracks(List<MPDFileEntry> tracks, int start, int count, int total, String path) {
            try {
                mView.get().setData(tracks);
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    /**
     * Entering the mode with no local items changes nothing and shows a non-cancelable notice that
     * closes after 3 seconds. Otherwise the header, adapter, trash overlay and swipe refresh are
     * switched, the listener is told, and the count is reset to 0.
     */
    public void multipleStatusChange(boolean isMultiple) {
        if (isMultiple && mAdapter.getLocalSum() == 0) {//弹窗提示
            final Dialog dialog = new VolumeDialog(mContext);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams p = window.getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_toast);
            window.setGravity(Gravity.CENTER);
            new Handler().postDelayed(dialog::cancel, 3000);
            return;
        }
        this.isMultiple = isMultiple;
        mJumpBtn.setVisibility(INVISIBLE);
        mSwipe.setEnabled(!isMultiple);
        mMultipleBtn.setVisibility(isMultiple ? GONE : VISIBLE);
        mTitle.setVisibility(isMultiple ? GONE : VISIBLE);
        mMultipleAll.setVisibility(isMultiple ? VISIBLE : GONE);
        mMultipleSum.setVisibility(isMultiple ? VISIBLE : GONE);
        mAdapter.setShowMultiple(isMultiple);
        mTrashForeground.setVisibility(isMultiple ? VISIBLE : GONE);
        if (null != mListener) mListener.multipleChange(isMultiple);
        showMultipleAll(0, false);
    }

    /**
     * The label shows the action a tap will take, deselect when everything is selected, and the
     * select-all click listener reads this text back as its state.
     */
    private void showMultipleAll(final int sum, final boolean isAllSelect) {
        mMultipleSum.setText(String.format(getContext().getString(R.string.vit_sony_multiple_sum), sum));
        final Drawable drawable;
        if (isAllSelect) {
            mMultipleAll.setText(R.string.vit_qobuz_genres_deselect);
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.vit_qobuz_all_deselect);
        } else {
            mMultipleAll.setText(R.string.vit_qobuz_genres_select);
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.vit_qobuz_all_select);
        }
        mMultipleAll.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Packs the type's ordinal, the title and the entries into a Bundle under the keys read back
     * in onCreateLoader. restartLoader with id 0 replaces any earlier batch loader. If the host is
     * not a FragmentActivity, the success UI still runs so the loading dialog is closed, and the
     * error is logged.
     */
    protected void multipleOperate(final VitMultipleLoader.MULTIPLE_TYPE type, String title, ArrayList<MPDFileEntry> list) {
        multipleShowLoading();
        final Bundle bundle = new Bundle();
        bundle.putInt("001", type.ordinal());
        bundle.putString("002", title);
        bundle.putParcelableArrayList("003", list);
        try {
            final FragmentActivity activity = (FragmentActivity) mContext;
            LoaderManager.getInstance(activity).restartLoader(0, bundle, new LoaderManager.LoaderCallbacks<VitFilesData>() {
                @NonNull
                @Override
                public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
                    // The type is rebuilt from its ordinal, so it relies on the enum order being
                    // the same on both sides.
                    final VitMultipleLoader.MULTIPLE_TYPE type = VitMultipleLoader.MULTIPLE_TYPE.values()[args.getInt("001")];
                    final String title = args.getString("002");
                    final ArrayList<MPDFileEntry> list = args.getParcelableArrayList("003");
                    return new VitMultipleLoader(activity, type, title, list);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                    multipleShowSuccess();
                }

                @Override
                public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
                }
            });
        } catch (Exception e) {//预防报错
            multipleShowSuccess();
            L.e("=== 批量操作出错 ===", e);
        }
    }

    public void multipleAddFavorite() {
        final ArrayList<MPDFileEntry> list = mAdapter.getMultipleList();
        // An empty selection only shows the empty toast; no loader starts.
        if (list.isEmpty()) {
            multipleShowEmpty();
            return;
        }
        multipleOperate(VitMultipleLoader.MULTIPLE_TYPE.FAVORITE_ADD, null, list);
    }

    public void multipleAddPlaylist() {
        final ArrayList<MPDFileEntry> list = mAdapter.getMultipleList();
        if (list.isEmpty()) {
            multipleShowEmpty();
            return;
        }
        showPlaylistAddDialog(list);
    }

    /**
     * Opens the playlist picker. OK stays disabled until a row is tapped, and the one-element
     * array lets the row lambda hand the chosen name to the OK handler. Playlist names load
     * through a separate loader while a loading view is shown.
     */
    protected void showPlaylistAddDialog(final ArrayList<MPDFileEntry> list) {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_add);
        window.setGravity(Gravity.CENTER);
        //新建
        window.findViewById(R.id.vit_playlist_add_create).setOnClickListener(v -> showDialogCreate(dialog, list));
        final View loading = window.findViewById(R.id.vit_playlist_add_loading);
        final TextView empty = window.findViewById(R.id.vit_playlist_add_empty);
        final RecyclerView recycler = window.findViewById(R.id.vit_playlist_add_recycler);
        final View okBtn = window.findViewById(R.id.vit_playlist_add_ok);
        okBtn.setEnabled(false);
        //列表
        final String[] selectedName = new String[1];
        final AdapterPlaylistAdd adapter = new AdapterPlaylistAdd((position, playlistName) -> {
            selectedName[0] = playlistName;
            okBtn.setEnabled(true);
        });
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        //确认
        okBtn.setOnClickListener(v -> {
            dialog.cancel();
            final String name = selectedName[0];
            multipleOperate(VitMultipleLoader.MULTIPLE_TYPE.PLAYLIST, name, list);
        });
        //取消
        window.findViewById(R.id.vit_playlist_add_cancel).setOnClickListener(v -> dialog.cancel());
        try {
            final FragmentActivity activity = (FragmentActivity) mContext;
            LoaderManager.getInstance(activity).restartLoader(-2022, new Bundle(), new LoaderManager.LoaderCallbacks<VitFilesData>() {
                @NonNull
                @Override
                public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
                    return new VitPlaylistsLoader(activity);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                    // The loader is destroyed after its first result, so it does not deliver
                    // again. Null data counts as an empty list, and each entry's path becomes a
                    // playlist name.
                    LoaderManager.getInstance(activity).destroyLoader(loader.getId());
                    if (null == data) data = new VitFilesData();
                    final List<String> list = new ArrayList<>();
                    final List<MPDFileEntry> playlists = data.getList();
                    if (null != playlists) for (MPDFileEntry item : playlists) {
                        list.add(item.getPath());
                    }
                    adapter.setData(list);
                    empty.setVisibility(list.isEmpty() ? VISIBLE : GONE);
                    loading.setVisibility(GONE);
                }

                @Override
                public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates a playlist named from the text field and, on success, closes both dialogs and runs
     * the batch add into it.
     */
    private void showDialogCreate(Dialog dialogPlaylistAdd, final ArrayList<MPDFileEntry> list) {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_create);
        window.setGravity(Gravity.CENTER);
        final EditText edit = window.findViewById(R.id.vit_playlist_create_edit);
        final TextView failed = window.findViewById(R.id.vit_playlist_create_Failed);
        final View okBtn = window.findViewById(R.id.vit_playlist_create_ok);
        final View cancelBtn = window.findViewById(R.id.vit_playlist_create_cancel);
        //确定 (软键盘)
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                okBtn.performClick();
            }
            return false;
        });
        //取消
        cancelBtn.setOnClickListener(v -> dialog.cancel());
        //确定
        okBtn.setOnClickListener(v -> {
            failed.setText(null);
            final String name = edit.getText().toString();
            // Blank or whitespace-only names are ignored; a valid name is sent exactly as typed,
            // without trimming.
            if (TextUtils.isEmpty(name.trim())) return;
            MPDQueryHandler.playlistCreate(name, new PlaylistCreateResponseHandler(new ListenerResponse() {
                @Override
                public void onSucceed() {
                    dialog.cancel();
                    if (null != dialogPlaylistAdd) {
                        dialogPlaylistAdd.cancel();
                    }
                    multipleOperate(VitMultipleLoader.MULTIPLE_TYPE.PLAYLIST, name, list);
                }

                @Override
                public void onError(MPDException e) {
                    // A playlist that already exists gets its own message; other errors show the
                    // server's message.
                    if (TextUtils.equals(MPDException.playlistAlready, e.getError())) {
                        failed.setText(R.string.vit_file_playlist_failed_exists);
                    } else
                        failed.setText(String.format(mContext.getString(R.string.vit_file_playlist_failed), e.getErrorMessage()));
                }
            }));
        });
    }

    /**
     * Forwards the server's success or error callbacks to the ListenerResponse it was built with.
     */
    public static class PlaylistCreateResponseHandler extends VitResponseError {
        // Holds the listener until the server replies, so the callback stays reachable.
        private final ListenerResponse mListener;

        public PlaylistCreateResponseHandler(ListenerResponse listener) {
            mListener = listener;
        }

        @Override
        public void handleSucceed() {
            mListener.onSucceed();
        }

        @Override
        public void handleError(MPDException mpe) {
            mListener.onError(mpe);
        }
    }

    /**
     * Cancels any pending hide, shows the empty-selection message, and hides it after 3 seconds.
     */
    private void multipleShowEmpty() {
        handler.removeCallbacks(mMultipleToastGone);
        mMultipleToast.setText(R.string.vit_sony_playlist_add_empty);
        mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
        mMultipleToast.setBackgroundResource(R.drawable.vit_oval_press_color_accent2dark);
        mMultipleToast.setVisibility(VISIBLE);
        handler.postDelayed(mMultipleToastGone, 3000);
    }

    /**
     * Builds the blocking loading dialog once and only shows it again on later calls.
     */
    protected void loadingShow() {
        if (null == dialogLoading) {
            dialogLoading = new VolumeDialog(mContext);
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();
            final Window window = dialogLoading.getWindow();
            final WindowManager.LayoutParams p = window.getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_loading);
            window.setGravity(Gravity.CENTER);
        } else if (!dialogLoading.isShowing()) {
            dialogLoading.show();
        }
    }

    protected void loadingCancel() {
        if (null != dialogLoading) {
            dialogLoading.cancel();
        }
    }

    /**
     * Shows the loading dialog and an in-progress toast with no hide scheduled;
     * multipleShowSuccess later replaces the text and schedules the hide.
     */
    private void multipleShowLoading() {
        loadingShow();
        handler.removeCallbacks(mMultipleToastGone);
        mMultipleToast.setText(R.string.vit_sony_playlist_add_ing);
        mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        mMultipleToast.setBackground(null);
        mMultipleToast.setVisibility(VISIBLE);
    }

    /**
     * Its only callers run after multipleShowLoading, so dialogLoading exists here. It clears the
     * selection and count, closes the loading dialog, and shows the success toast for 3 seconds.
     */
    private void multipleShowSuccess() {
        mAdapter.setMultipleAll(false);
        showMultipleAll(0, false);
        dialogLoading.cancel();
        mMultipleToast.setText(R.string.vit_sony_playlist_add_success);
        mMultipleToast.setTextColor(ContextCompat.getColor(mContext, R.color.vFragmentBg));
        mMultipleToast.setBackgroundResource(R.drawable.vit_oval_press_color_accent2dark);
        handler.postDelayed(mMultipleToastGone, 3000);
    }

    /**
     * Returns null for an empty queue, true when the first entry is an MPDTrack from
     * TIDAL_CONNECT, and false otherwise, including when an exception is caught.
     */
    public Boolean tidalConnectInFirst() {
        try {
            if (mAdapter.getItemCount() <= 0) return null;
            final MPDFileEntry file = mAdapter.getFile(0);
            if (file instanceof MPDTrack) {
                return MPDSource.TIDAL_CONNECT == ((MPDTrack) file).getMusicSource();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Returns the source of the first entry, or null when the queue is empty, the entry is not an
     * MPDTrack, or an exception is caught.
     */
    public MPDSource getFirstTrackType() {
        try {
            if (mAdapter.getItemCount() > 0) {
                final MPDFileEntry file = mAdapter.getFile(0);
                if (file instanceof MPDTrack) {
                    return ((MPDTrack) file).getMusicSource();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
