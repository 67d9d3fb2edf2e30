/*
 * Shows the tracks of one stored MPD playlist, identified by the title passed in the arguments,
 * and lets the user play, reorder, queue, delete or rename it. A loader fetches the tracks; on
 * each later load the fresh list is merged with the shown tracks so covers already fetched are
 * kept. Adapter row 0 is not a track, so rows are shifted down by one before any index is sent to
 * the server. Dragging is tracked by a touch callback that sends a single move command when the
 * drag ends. A status listener is registered only between onResume and onPause to mark the track
 * now playing.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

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
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.loaders.VitPlaylistTrackLoader;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.ListenerResponse;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDCommandHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitPlaylist;
import com.melvinix.orbiter.vit.adapter.file.AdapterPlaylist;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;

import java.lang.ref.WeakReference;
import java.util.List;

// 播放列表页面
public class VitPlaylistFragment extends VitFilesBaseFragment {

    // 播放列表标题
    private String mPlaylistTitle;
    /**
     * Cover path and bitmap from the arguments, used only when the first load builds the playlist.
     */
    private String mImagePath;
    private Bitmap mBitmap;

    /**
     * Kept as a field so cancelling the rename dialog can also close this menu.
     */
    private Dialog dialogMenuPlaylist;
    public static final String ARG_TITLE = "ARG_PLAYLIST_TITLE";

    /**
     * Created in onCreateView, which runs before onResume registers it.
     */
    private ServerStatusListener mStateListener;

    private AdapterPlaylist mAdapter;


    /**
     * The keys used here must match the ones read back in onCreate.
     */
    public static VitPlaylistFragment newInstance(String playlist, String imagePath, Bitmap bitmap) {
        VitPlaylistFragment fragment = new VitPlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, playlist);
        bundle.putString("file_bitmap_path", imagePath);
        bundle.putParcelable("file_bitmap", bitmap);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            mPlaylistTitle = arguments.getString(ARG_TITLE);
            mImagePath = arguments.getString("file_bitmap_path");
            mBitmap = arguments.getParcelable("file_bitmap");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != fragmentCallback)
            fragmentCallback.setupTitle(getString(R.string.vit_file_playlist_title), true);
        // Paired with the unregister in onPause, so now-playing updates arrive only while the page
        // is visible.
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so returning to this page reuses it and setup, loading and
        // the listener are not repeated.
        if (null != inflate) return inflate;
        inflate = inflater.inflate(R.layout.vit_fragment_playlist, container, false);
        mStateListener = new ServerStatusListener(this);
        showPathTitle();

        initView();
        initData();
        return inflate;
    }

    protected void initView() {
        // 播放列表按钮
        findViewById(R.id.vit_files_menu).setOnClickListener(v -> {
            showMenuPlaylist();
        });

        // 刷新
        mRefresh = findViewById(R.id.vit_swipe);
        // Pulling down re-runs the loader; there is nothing to page, so load-more is off.
        mRefresh.setOnRefreshListener(v -> initData());
        mRefresh.setEnableLoadMore(false);

        RecyclerView recyclerView = findViewById(R.id.vit_files_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Rows can be dragged up or down; swiping is passed as 0, so it is not enabled.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            // Row where the current drag started and the last row it was moved to; -1 means not
            // set yet.
            private int fromPosition = -1;
            private int toPosition = -1;

            private String imagePath;
            private Bitmap bitmap;

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int tmpFrom = viewHolder.getLayoutPosition();
                int tmpTo = target.getLayoutPosition();
                // Row 0 is never a drop target, so moves onto it are ignored and not recorded.
                if (0 == tmpTo) return true;
                toPosition = tmpTo;
                // Only the first move of a drag sets the start, so dragging row 2 past row 3 to
                // row 4 gives onMove(2,3) then onMove(3,4), leaving from 2 and to 4.
                if (-1 == fromPosition) fromPosition = tmpFrom;
                mAdapter.itemMove(tmpFrom, toPosition);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // Long press does not start a drag; drags start only when the adapter calls
            // helper.startDrag through the callback passed to it.
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Drag start resets both positions and turns off pull-to-refresh so the gesture
                // cannot trigger a reload mid-drag.
                if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                    fromPosition = -1;
                    toPosition = -1;
                    mRefresh.setEnableRefresh(false);
                    VitPlaylist playlist = mAdapter.getPlaylist();
                    if (null != playlist) {
                        imagePath = playlist.getImagePath();
                        bitmap = playlist.getBitmap();
                    }
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                mRefresh.setEnableRefresh(true);
                // Refresh comes back first; then no command is sent if nothing moved or the row
                // ended where it began.
                if (-1 == fromPosition || -1 == toPosition || fromPosition == toPosition) return;
                // Minus one turns adapter rows into playlist indices, so the drag from row 2 to
                // row 4 sends a move from 1 to 3.
                MPDCommandHandler.playlistMoveUrl(mPlaylistTitle, fromPosition - 1, toPosition - 1);
                // Row 1 holds the first track; when it takes part in the move, the adapter is
                // asked to change the playlist image.
                if (1 == fromPosition || 1 == toPosition) mAdapter.changeImage();
            }
        });

        mAdapter = new AdapterPlaylist(new ListenerTrackClick() {
            @Override
            public void itemClick(int position, MPDTrack track) {
                // Turns the row into a track index; 0 stays 0.
                if (0 < position) position--;
                playPlaylist(mPlaylistTitle, position);
            }

            @Override
            public void menuClick(int position, MPDTrack track) {
                showMenuTrack(MPD_TRACK_TYPE.PLAYLIST, track, mPlaylistTitle, position - 1);
            }
        }, viewHolder -> helper.startDrag(viewHolder));


        recyclerView.setAdapter(mAdapter);
        helper.attachToRecyclerView(recyclerView);
    }

    // 播放播放列表
    @Override
    protected void playPlaylist(String playlistName, int pos) {
        // The item count minus the non-track row 0 is the number of tracks.
        MPDQueryHandler.playPlaylist(playlistName, pos, mAdapter.getItemCount() - 1);
    }

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        // Restarting with the same id replaces any earlier loader, so each call queries the server
        // again.
        LoaderManager.getInstance(this).restartLoader(-1, bundle, this);
    }

    // 歌曲信息回调
    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
        // Reads the current title, so after a rename the new name is queried.
        return new VitPlaylistTrackLoader(getActivity(), mPlaylistTitle);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
        super.onLoadFinished(loader, data);
        int loaderID = loader.getId();
        // Each load is used once; the next initData starts a new loader.
        LoaderManager.getInstance(this).destroyLoader(loaderID);

        // A null result is handled as an empty one.
        if (null == data) data = new VitFilesData();

        VitPlaylist playlist = mAdapter.getPlaylist();
        List<MPDTrack> tracks = data.getListTrack();

        // 初次刷新
        if (null == playlist) {
            playlist = new VitPlaylist(mPlaylistTitle, mImagePath, mBitmap, tracks);
            mAdapter.setData(playlist);
        } else { // 再次刷新

            int tracksCount = 0;
            int tracksRun = 0;
            if (null != tracks && !tracks.isEmpty()) {
                tracksCount = tracks.size();
                List<MPDTrack> trackList = playlist.getTrackList();

                // Sums track lengths and swaps each fresh track for the shown one with the same
                // path, keeping its loaded image; with duplicate paths the first match is used.
                for (int i = 0; i < tracks.size(); i++) {
                    MPDTrack track = tracks.get(i);
                    tracksRun = tracksRun + track.getLength();
                    for (MPDTrack t : trackList) {
                        // 判断是否为同一歌曲,如果是同一歌曲的话,保存图片
                        if (track.equalsPath(t)) {
                            tracks.set(i, t);
                            break;
                        }
                    }
                }
                // The playlist image follows the current first track.
                playlist.setImagePath(tracks.get(0).getPath());
            }
            // With an empty or null list the count and duration stay 0 and the old image is kept.
            playlist = new VitPlaylist(mPlaylistTitle, playlist.getImagePath(), playlist.getBitmap(), tracks);
            playlist.setTrackCount(tracksCount);
            playlist.setTrackDuration(tracksRun);
            mAdapter.changeData(playlist);
        }

        onFinishByInit(true);

        // Covers are requested one by one with the track's index; results arrive in showImage.
        if (null == tracks) return;
        // 获取封面
        for (int i = 0; i < tracks.size(); i++) {
            getImage(i, tracks.get(i));
        }
    }

    @Override
    protected void showImage(Bitmap bitmap, int index, String path1, String path2) {
        // Only the second path is passed on, together with the index from getImage.
        mAdapter.setTrackImage(bitmap, index, path2);
    }

    // 显示播放列表选项菜单
    protected void showMenuPlaylist() {
        // A full-width dialog anchored at the bottom holds the playlist actions.
        dialogMenuPlaylist = new VolumeDialog(context);
        dialogMenuPlaylist.show();
        Window window = dialogMenuPlaylist.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_menu);
        //播放
        window.findViewById(R.id.vit_file_menu_play).setOnClickListener(view -> {
            // Plays from the first track.
            MPDQueryHandler.playPlaylist(mPlaylistTitle, 0);
            dialogMenuPlaylist.cancel();
        });
        //添加到列表
        window.findViewById(R.id.vit_file_menu_queue).setOnClickListener(view -> {
            MPDQueryHandler.queueAddPlaylist(mPlaylistTitle);
            dialogMenuPlaylist.cancel();
        });
        //删除播放列表
        window.findViewById(R.id.vit_file_menu_remove).setOnClickListener(view -> {
            MPDQueryHandler.playlistRemove(mPlaylistTitle);
            dialogMenuPlaylist.cancel();
            // The playlist is being removed, so the page is left.
            getParentFragmentManager().popBackStack();
        });
        //重命名
        window.findViewById(R.id.vit_file_menu_edit).setOnClickListener(view -> showDialogEdit());
    }

    // 弹出重命名播放列表界面
    private void showDialogEdit() {
        Dialog dialog = new VolumeDialog(context);
        // Cancelling the rename, on success or by the cancel button, also closes the menu it came
        // from.
        dialog.setOnCancelListener(dialog1 -> {
            if (null != dialogMenuPlaylist)
                dialogMenuPlaylist.cancel();
        });
        dialog.show();
        Window window = dialog.getWindow();
        // Without a window the views cannot be set up, so the dialog is closed at once.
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

        TextView textTitle = window.findViewById(R.id.vit_playlist_create_title);
        textTitle.setText(R.string.vit_file_menu_playlist_rename);
        EditText editText = window.findViewById(R.id.vit_playlist_create_edit);
        TextView textError = window.findViewById(R.id.vit_playlist_create_Failed);
        View ok = window.findViewById(R.id.vit_playlist_create_ok);
        View cancel = window.findViewById(R.id.vit_playlist_create_cancel);

        editText.setText(mPlaylistTitle);
        editText.setOnEditorActionListener((textView, i, keyEvent) -> {
            // The Done key acts like pressing OK; returning false leaves the key to its default
            // handling.
            if (i == EditorInfo.IME_ACTION_DONE) ok.performClick();
            return false;
        });

        cancel.setOnClickListener(v -> dialog.cancel());

        ok.setOnClickListener(view -> {
            // Clears the error left by an earlier attempt.
            textError.setText(null);
            String nameNew = editText.getText().toString();

            // An empty name or the unchanged name does nothing and leaves the dialog open.
            if (TextUtils.isEmpty(nameNew)) return;
            if (TextUtils.equals(mPlaylistTitle, nameNew)) return;

            MPDQueryHandler.playlistRename(mPlaylistTitle, nameNew, new PlaylistCreateResponseHandler(new ListenerResponse() {
                @Override
                public void onSucceed() {
                    // The title is changed before reloading so the loader queries the renamed
                    // playlist.
                    mPlaylistTitle = nameNew;
                    initData();
                    dialog.cancel();
                }

                @Override
                public void onError(MPDException e) {
                    // On failure the server's message is shown and the dialog stays open for
                    // another try.
                    textError.setText(e.getErrorMessage());
                }
            }));
        });
    }

    /**
     * Holds the fragment through a weak reference so the monitoring handler does not keep it
     * alive.
     */
    private static class ServerStatusListener extends MPDStatusChangeHandler {

        private final WeakReference<VitPlaylistFragment> mFragment;

        public ServerStatusListener(VitPlaylistFragment f) {
            mFragment = new WeakReference<>(f);
        }

        /**
         * Status updates are not used; only track changes matter here.
         */
        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
        }

        @Override
        protected void onNewTrackReady(MPDTrack currentTrack) {
            // If the fragment is gone, get() returns null and the exception is caught, so the
            // update is dropped.
            try {
                VitPlaylistFragment f = mFragment.get();
                f.mAdapter.setNowPlaying(currentTrack);
            } catch (Exception e) {
            }
        }
    }
}
