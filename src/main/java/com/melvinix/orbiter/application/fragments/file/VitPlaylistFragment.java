/*
 * Shows the tracks of one stored MPD playlist and lets the user play, queue, reorder, rename or
 * delete it. newInstance packs the playlist name, an image path and a bitmap into the arguments,
 * which onCreate reads back. onCreateView builds the view once and calls initData, which restarts
 * the loader; onLoadFinished hands the tracks to AdapterPlaylist and starts image fetches for the
 * first screen, and later fetches run whenever scrolling stops. A drag reorders rows locally, then
 * sends the move to the server and reloads. A status listener, registered in onResume and removed
 * in onPause, marks the track now playing.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.loaders.VitPlaylistTrackLoader;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.ListenerResponse;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDCommandHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesHead;
import com.melvinix.orbiter.vit.adapter.file.AdapterPlaylist;
import com.melvinix.orbiter.vit.adapter.file.HolderPlaylistHead;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.List;

public class VitPlaylistFragment extends VitFilesBaseFragment {
    public final static String ARG_TITLE = "ARG_PLAYLIST_TITLE";
    /**
     * mPlaylistTitle is the name sent with every server command here and is replaced after a
     * successful rename.
     */
    private String mPlaylistTitle, mImagePath;
    private RecyclerView mRecycler;
    private LinearLayoutManager mLayoutManagerLinear;
    /**
     * Set only when the host is a MainCarBaseActivity and the layout has the car head view;
     * otherwise it stays null and setAdapterHeadInfo does nothing.
     */
    protected HolderPlaylistHead holderPlaylistHead;
    /**
     * Kept as a field so the rename dialog's cancel listener can also close this menu.
     */
    private Dialog dialogMenuPlaylist;
    private Bitmap mBitmap;
    private ServerStatusListener mStateListener;

    /**
     * The bitmap travels in the arguments as a Parcelable, so it comes back in onCreate along with
     * the title and path.
     */
    public static VitPlaylistFragment newInstance(String playlistName, String filePath, Bitmap image) {
        VitPlaylistFragment fragment = new VitPlaylistFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, playlistName);
        args.putString("file_bitmap_path", filePath);
        args.putParcelable("file_bitmap", image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPlaylistTitle = arguments.getString(ARG_TITLE);
            mImagePath = arguments.getString("file_bitmap_path");
            mBitmap = arguments.getParcelable("file_bitmap");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (fragmentCallback != null)
            fragmentCallback.setupTitle(getString(R.string.vit_file_playlist_title), true);
        // mStateListener is created in onCreateView, which runs before onResume, so a non-null
        // listener is registered here.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedStatus) {
        // The inflated view is cached in the inflate field, so setup and the first load run only
        // once per fragment instance, even when the view is requested again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_playlist, container, false);

            // The listener must exist before onResume registers it.
            mStateListener = new ServerStatusListener(this);

            setTitleAndPath();
            initView();
            initViewMultiple(true);
            initData();
        }

        return inflate;
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity Activity) {
        super.setTitleAndPathCar(Activity);
        // Not every layout has the car menu button; without it the car setup from the superclass
        // is all that happens.
        View menu = findViewById(R.id.vit_files_menu_car);
        if (menu == null)
            return;

        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(v -> showMenuPlaylist());
    }

    protected void initView() {
        findViewById(R.id.vit_files_menu).setOnClickListener(v -> showMenuPlaylist());

        mRefresh = (RefreshLayout) findViewById(R.id.vit_swipe);
        // A pull to refresh reloads the whole list through the loader; load-more is off because
        // the loader returns all tracks at once.
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mRefresh.setEnableLoadMore(false);
        mRecycler = (RecyclerView) findViewById(R.id.vit_files_recycler);
        mLayoutManagerLinear = new LinearLayoutManager(mContext);
        mRecycler.setLayoutManager(mLayoutManagerLinear);
        mRecycler.addOnScrollListener(recyclerScrollListener);

        // Only vertical drags are handled and swipes are disabled. Long-press dragging is off, so
        // a drag starts only through startDrag, which the adapter calls through the lambda passed
        // to it below.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.SimpleCallback(
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                    // fromPosition holds the first source of the current drag and toPosition its
                    // latest target; both are -1 until onMove runs, and onSelectedChanged resets
                    // them when a drag starts.
                    private int fromPosition = -1;
                    private int toPosition = -1;
                    private int fromInit;

                    @Override
                    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        // 得到当拖拽的viewHolder的Position
                        int from = viewHolder.getLayoutPosition();
                        int to = target.getLayoutPosition();
                        // 拖到头部位置时不移动
                        if (0 == to)
                            return true;
                        // Position 0 is the head row, so a target of 0 is accepted but nothing
                        // moves and no position is recorded.
                        toPosition = to;
                        if (-1 == fromPosition)
                            fromPosition = from;

                        ((AdapterPlaylist) mAdapterMultiple).itemMove(from, toPosition);
                        return true;
                    }

                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        super.onSelectedChanged(viewHolder, actionState);
                        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                            // fromInit is the row where the drag began, used in clearView to tell
                            // a downward move from an upward one; the refresh gesture is disabled
                            // while dragging so it cannot fight the drag.
                            fromInit = (viewHolder == null) ? 0 : viewHolder.getLayoutPosition();
                            fromPosition = toPosition = -1;
                            mRefresh.setEnableRefresh(false);
                        }
                    }

                    @Override
                    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                    }

                    @Override
                    public boolean isLongPressDragEnabled() {
                        return false;
                    }

                    @Override
                    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                        super.clearView(recyclerView, viewHolder);
                        mRefresh.setEnableRefresh(true);
                        // Refresh is re-enabled first, so it comes back even when no real move
                        // happened.
                        if (-1 == fromPosition || -1 == toPosition || fromPosition == toPosition)
                            return;

                        // After itemMove the dragged track sits at toPosition, and with the head
                        // row at 0 it is read at toPosition - 1. toTrack is the track whose slot
                        // it took. For a drag from row 2 to row 4 (fromInit 2 <= 4), the displaced
                        // track shifted up and is read at index 2. For a drag from row 4 to row 2
                        // it shifted down and is read at index 2 as well.
                        MPDTrack fromTrack = (MPDTrack) mAdapterMultiple.get(toPosition - 1);
                        MPDTrack toTrack = (MPDTrack) mAdapterMultiple.get(fromInit <= toPosition ? toPosition - 2 : toPosition);

                        // Both song positions still hold the server's old order, so they name the
                        // source and the destination of the move; if toTrack is null both fall
                        // back to 0.
                        int from = toTrack == null ? 0 : fromTrack.getSongPosition();
                        int to = toTrack == null ? 0 : toTrack.getSongPosition();
                        MPDCommandHandler.playlistMoveUrl(mPlaylistTitle, from, to);
                        // Row 1 is the first track, so when it is involved the adapter's
                        // changeImage is called.
                        if (1 == fromPosition || 1 == toPosition)
                            ((AdapterPlaylist) mAdapterMultiple).changeImage();
                        // Reloading takes the new song positions from the server, so later clicks
                        // and drags use current numbers.
                        initData();
                    }
                });

        ListenerTrackClick trackClickListener = new ListenerTrackClick() {
            @Override
            public void itemClick(int position, MPDTrack track) {
                // A null track makes the click toggle that row's multiple selection instead of
                // playing.
                if (null == track) {
                    multipleItemChange(position);
                    return;
                }

                int offset = track.getSongPosition();
                // A negative song position is clamped to 0, so playback starts at the first track.
                offset = offset < 0 ? 0 : offset;
                playPlaylist(mPlaylistTitle, offset);
            }

            @Override
            public void menuClick(int position, MPDTrack track) {
                showMenuTrack(MPD_TRACK_TYPE.PLAYLIST, track,
                        mPlaylistTitle, track.getSongPosition());
            }
        };

        // isCar tells the adapter whether the head is drawn by the separate car head view instead
        // of inside the list.
        boolean isCar = false;
        View headView = inflate.findViewById(R.id.vit_car_adapter_head);
        if (getActivity() instanceof MainCarBaseActivity && null != headView) {
            isCar = true;
            headView.setVisibility(View.VISIBLE);
            holderPlaylistHead = new HolderPlaylistHead(headView, true, trackClickListener);
        }
        mAdapterMultiple = new AdapterPlaylist(this, isCar,
                mPlaylistTitle, mImagePath, mBitmap, trackClickListener,
                h -> itemTouchHelper.startDrag(h));
        mRecycler.setAdapter(mAdapterMultiple);
        // Attached only after the adapter is set, so startDrag calls from the adapter act on this
        // RecyclerView.
        itemTouchHelper.attachToRecyclerView(mRecycler);
    }

    @Override
    public void setAdapterHeadInfo(VitFilesHead mFilesHead) {
        if (null != holderPlaylistHead)
            holderPlaylistHead.setInfo(mFilesHead);
    }

    @Override
    protected void playPlaylist(String name, int track) {
        // The item count minus one is passed, which excludes the head row counted by the adapter.
        MPDQueryHandler.playPlaylist(name, track, mAdapterMultiple.getItemCount() - 1, new MPDListener(this));
    }

    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Images are fetched only once scrolling stops, for the rows then visible, so a fling
            // does not start a fetch for every row it passes.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int first = mLayoutManagerLinear.findFirstVisibleItemPosition();
            int last = mLayoutManagerLinear.findLastVisibleItemPosition();
            getDataRecycler(first, last);
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, mPlaylistTitle);
        // restartLoader throws away any previous loader with id -1, so each call loads the
        // playlist again under the current title.
        LoaderManager.getInstance(this).restartLoader(-1, bundle, this);
    }

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, Bundle mBundle) {
        // The title comes from the bundle built in initData, so after a rename the new name is
        // loaded.
        return new VitPlaylistTrackLoader(getActivity(), mBundle.getString(VitPlaylistFragment.ARG_TITLE));
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData dateFiles) {
        super.onLoadFinished(loader, dateFiles);
        int id = loader.getId();
        // The loader is destroyed once it delivers, so the next initData always starts a fresh
        // load.
        LoaderManager.getInstance(this).destroyLoader(id);

        List<MPDTrack> trackList = dateFiles.getListTrack();
        if (null != mMultipleBtn)
            mMultipleBtn.setEnabled(null != trackList && !trackList.isEmpty());

        ((AdapterPlaylist) mAdapterMultiple).setDataThread(trackList, (v) -> {
            onFinishByInit(true);
            int size;
            try {
                // The number of rows that fit below the head image is estimated from the row size
                // given by ToolSize.getSize(70.0f). For example, a height of 1500 minus a head of
                // 300, divided by a row size of 140, gives 8.57, which the int cast truncates to
                // 8. Any exception falls back to 19 rows.
                size = (int) ((mRecycler.getHeight() - ToolSize.getSizeById(R.dimen.vit_files_head_image)) / ToolSize.getSize(70.0f));
            } catch (Exception err) {
                size = 19;
            }
            getDataRecycler(0, size);
        });
    }

    private void getDataRecycler(int first, int last) {
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, and that case is
        // skipped.
        if (first < 0) return;
        int count = mAdapterMultiple.getListCount();
        if (0 == count || count <= first)
            return;

        // last is made exclusive and clamped to the entry count. With count 5, first 0 and last
        // 19, last becomes 5 and the loop visits entries 4 down to 0.
        last = Math.min(count, last + 1);
        for (int i = last - 1; i >= first; i--) {
            MPDFileEntry file = mAdapterMultiple.get(i);
            // A null isLoadImage means no image has been requested yet. Setting it to true before
            // getImage means each entry is requested at most once, even when scroll events repeat.
            if (null == file.isLoadImage()) {
                file.setLoadImage(true);
                getImage(i, file);
            }
        }
    }

    /**
     * The path argument is not used; the adapter places the bitmap by position and track name.
     */
    @Override
    protected void showImage(Bitmap bitmap, int position, String path, String trackName) {
        ((AdapterPlaylist) mAdapterMultiple).setTrackImage(bitmap, position, trackName);
    }

    protected void showMenuPlaylist() {
        dialogMenuPlaylist = new VolumeDialog(mContext);
        // The dialog is shown before its window is sized and filled, and then appears as a
        // full-width sheet at the bottom.
        dialogMenuPlaylist.show();
        Window window = dialogMenuPlaylist.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_menu);

        window.findViewById(R.id.vit_file_menu_play).setOnClickListener(v -> {
            //播放当前播放列表
            if (mAdapterMultiple.getListCount() > 0)
                MPDQueryHandler.playPlaylist(mPlaylistTitle, 0, new MPDListener(this));
            dialogMenuPlaylist.cancel();
        });

        window.findViewById(R.id.vit_file_menu_queue).setOnClickListener(v -> {
            //加入当前播放列表
            MPDQueryHandler.queueAddPlaylist(mPlaylistTitle);
            dialogMenuPlaylist.cancel();
        });
        window.findViewById(R.id.vit_file_menu_remove).setOnClickListener(v -> {
            //删除
            MPDQueryHandler.playlistRemove(mPlaylistTitle);
            dialogMenuPlaylist.cancel();
            // After removing the playlist this screen has nothing left to show, so it is popped
            // off the back stack.
            getParentFragmentManager().popBackStack();
        });
        window.findViewById(R.id.vit_file_menu_edit).setOnClickListener(v -> {
            //编辑
            showDialogEdit();
        });

    }

    private void showDialogEdit() {
        final Dialog dialog = new VolumeDialog(mContext);
        // Cancelling the rename dialog, by the cancel button or after a successful rename, also
        // closes the playlist menu.
        dialog.setOnCancelListener(dialog1 -> {
            if (null != dialogMenuPlaylist){
                dialogMenuPlaylist.cancel();
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        // Without a window the dialog cannot be filled, so it is cancelled right away.
        if (null == window) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_create);
        window.setGravity(Gravity.CENTER);

        TextView title = window.findViewById(R.id.vit_playlist_create_title);
        title.setText(R.string.vit_file_menu_playlist_rename);
        EditText editText = window.findViewById(R.id.vit_playlist_create_edit);
        TextView mError = window.findViewById(R.id.vit_playlist_create_Failed);
        View ok = window.findViewById(R.id.vit_playlist_create_ok);
        View cancel = window.findViewById(R.id.vit_playlist_create_cancel);

        editText.setText(mPlaylistTitle);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                // The keyboard's done action reuses the OK handler. Returning false leaves the
                // default handling of the action in place.
                ok.performClick();
            }
            return false;
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        ok.setOnClickListener(v -> {
            mError.setText(null);
            String nameNew = editText.getText().toString();
            // An empty name, or one equal to the current title, is ignored without any message and
            // the dialog stays open.
            if (TextUtils.isEmpty(nameNew) || TextUtils.equals(mPlaylistTitle, nameNew))
                return;
            MPDQueryHandler.playlistRename(mPlaylistTitle, nameNew,       //重命名
                    new PlaylistCreateResponseHandler(new ListenerResponse() {
                        @Override
                        public void onSucceed() {
                            // The title changes only after the server confirms, so a failed rename
                            // keeps the old name for later commands.
                            mPlaylistTitle = nameNew;               //更新本地名字
                            ((AdapterPlaylist) mAdapterMultiple).changeName(mPlaylistTitle);
                            initData();                             //重新刷新列表
                            dialog.cancel();                        //关闭编辑框
                        }

                        @Override
                        public void onError(MPDException exception) {
                            // On failure the error text is shown and the dialog stays open for
                            // another try.
                            mError.setText(exception.getErrorMessage());
                        }
                    }));
        });
    }

    private static class ServerStatusListener extends MPDStatusChangeHandler {
        /**
         * Holding the fragment weakly means the handler registered with MPDStateMonitoringHandler
         * does not keep it alive.
         */
        private final WeakReference<VitPlaylistFragment> mFragment;

        public ServerStatusListener(VitPlaylistFragment Fragment) {
            mFragment = new WeakReference<>(Fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            // Any exception is swallowed, including the NullPointerException thrown once the
            // fragment has been collected.
            try {
                ((AdapterPlaylist) mFragment.get().mAdapterMultiple).setNowPlaying(track);
            } catch (Exception ignore) {
            }
        }
    }
}
