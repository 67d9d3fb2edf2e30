/*
 * Shows the MPD stored playlists as a grid and reloads the list through a loader with id -1 on
 * every resume, on pull-to-refresh and after a playlist is created. When a list arrives, and again
 * each time scrolling stops, each visible row not yet requested gets its own loader, keyed by its
 * row index, that fetches the playlist's first track. That track's image path then leads to an
 * image fetch through getImage, and showImage passes the bitmap to the adapter. Tapping a file row
 * plays that playlist, tapping a directory row opens the playlist detail fragment, and the create
 * button opens a dialog that sends a create command and reloads on success.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.app.Dialog;
import android.content.res.Configuration;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.fragments.FragmentBackStack;
import com.melvinix.orbiter.application.loaders.VitPlaylistTrackLoader;
import com.melvinix.orbiter.application.loaders.VitPlaylistsLoader;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.ListenerResponse;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.vit.adapter.file.AdapterPlaylists;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;
import java.util.List;

public class VitPlaylistsFragment extends VitFilesBaseFragment {
    public static final String TAG = "VitPlaylistsFragment";

    public static VitPlaylistsFragment newInstance() {
        return new VitPlaylistsFragment();
    }

    /**
     * Shown only when the loaded list is null or empty, and hidden otherwise.
     */
    private View mEmpty;
    private AdapterPlaylists mAdapter;
    /**
     * The scroll listener reads the visible range from this manager, and onConfigurationChanged
     * resets its span count.
     */
    private GridLayoutManager mLayoutManager;

    /*
     * 滚动停止时加载可见歌单的详情
     */
    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state triggers loading, so a fling requests details once, when it
            // settles, and not for every row it passes.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int start = mLayoutManager.findFirstVisibleItemPosition();
                int end = mLayoutManager.findLastVisibleItemPosition();
                ArrayList<MPDFileEntry> list = mAdapter.getItemList();
                // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing
                // is laid out, and the size check keeps start inside the adapter's list.
                if (start >= 0
                        && !list.isEmpty()
                        && list.size() > start) {
                    getDataRecycler(start, end);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_file_playlist_title);
        }
        initData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guarded because a configuration change can arrive before onCreateView has built the
        // grid.
        if (mLayoutManager != null) {
            int spanCount = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(spanCount);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in inflate, so returning to this fragment reuses it
        // and adds the back-stack entry only once.
        if (inflate == null) {
            mPathShowOriginal = getString(R.string.vit_file_playlist_title);
            mPathList.add(new FragmentBackStack(mPathShowOriginal, TAG));

            inflate = inflater.inflate(R.layout.vit_fragment_playlists, container, false);
            // One third of the screen width, for example 1080 pixels gives 360.
            imageSize = ToolSize.getScreenWidth() / 3;

            initView();

            // Inside the car activity a title bar is shown, and its back button asks that activity
            // to hide and remove this fragment.
            if (getActivity() instanceof MainCarBaseActivity) {
                findViewById(R.id.vit_car_title_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.vit_car_back).setOnClickListener(v -> ((MainCarBaseActivity) getActivity()).hideAndRemoveFragment());
            }
        }
        return inflate;
    }

    protected void initView() {
        /*
         * 点击创建按钮
         */
        findViewById(R.id.vit_playlist_create).setOnClickListener(v -> showDialogCreate());
        /*
         * 下拉刷新
         */
        mSwipe = findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // A pull reloads the list, and onLoadFinished turns the spinner off.
        mSwipe.setOnRefreshListener(this::initData);
        /*
         * 空数据视图
         */
        mEmpty = findViewById(R.id.vit_playlist_empty);
        /*
         * 歌单列表
         */
        RecyclerView vitRecycler = findViewById(R.id.vit_files_recycler);
        int spanCount = Tool.getSpanCount(mContext);
        mLayoutManager = new GridLayoutManager(mContext, spanCount);
        vitRecycler.setLayoutManager(mLayoutManager);
        mAdapter = new AdapterPlaylists(new ListenerFilesClick() {
            @Override
            public void trackClick(int position, MPDTrack mpdTrack, int type) {
            }

            @Override
            public void headClick(boolean refresh) {
            }

            //文件夹
            @Override
            public void dirClick(int position, MPDDirectory mpdDirectory) {
                // The directory's path, image path and bitmap go to the detail fragment, and the
                // path is also passed to toFragment.
                String path = mpdDirectory.getPath();
                toFragment(VitPlaylistFragment
                        .newInstance(path, mpdDirectory.getImagePath(), mpdDirectory.getBitmap()), path);
            }

            /*
             * 播放列表
             */
            @Override
            public void fileClick(int position, String name, int type) {
                // Starts playback of the named playlist at position 0.
                MPDQueryHandler.playPlaylist(name, 0, new MPDListener(VitPlaylistsFragment.this));
            }
        });
        vitRecycler.addOnScrollListener(recyclerScrollListener);
        vitRecycler.setAdapter(mAdapter);
    }

    /**
     * Walks from the last visible row up to the first and skips every row whose details were
     * already requested. endSize clamps the range to the list: with end 25 and 10 items, only
     * indices 9 down to start are visited.
     */
    private void getDataRecycler(int start, int end) {
        ArrayList<MPDFileEntry> list = mAdapter.getItemList();
        int endSize = Math.min(list.size(), end + 1);
        for (int index = endSize - 1; index >= start; index--) {
            MPDFileEntry entry = list.get(index);
            if (entry.isLoadDetails() != null) continue;
            // The flag is set before the loader starts, so a second idle scroll during a slow load
            // does not request the same row again.
            entry.setLoadDetails(true);
            getFirstTrack(index, entry.getPath());
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = new Bundle();
        // Id -1 keeps this list loader apart from the per-row loaders, which use row indices 0 and
        // up. restartLoader replaces any load still running under -1, so repeated refreshes do not
        // pile up.
        LoaderManager.getInstance(VitPlaylistsFragment.this).restartLoader(-1, bundle, this);
    }

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
        return new VitPlaylistsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
        super.onLoadFinished(loader, data);

        int loaderId = loader.getId();
        // The loader is destroyed once its data is used, so the next initData starts a fresh load
        // instead of getting the old result back.
        LoaderManager.getInstance(VitPlaylistsFragment.this).destroyLoader(loaderId);

        /*
         * 显示播放数据
         */
        List<MPDFileEntry> list = data.getList();
        // The adapter gets the list even when it is null, and the empty view below covers that
        // case.
        mAdapter.setData(list);
        /*
         * 空数据时显示
         */
        mEmpty.setVisibility((list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
        /*
         * 隐藏刷新
         */
        mSwipe.setRefreshing(false);
        /*
         * 隐藏进度
         */
        if (progress == null) {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }

        // Estimates how many rows fill the first screen. With a swipe height of 1800 and a screen
        // width of 1080, 1800 * 9 / 1080 = 15. If the calculation throws, the default of 19 stays.
        int size = 19;
        try {
            size = mSwipe.getHeight() * 9 / ToolSize.getScreenWidth();
        } catch (Exception ignored) {
        }
        // A new list has no scroll yet, so the rows on the first screen are requested from index 0
        // without waiting for a scroll.
        getDataRecycler(0, size);
    }

    private void getFirstTrack(int index, String playlistName) {
        Bundle bundle = new Bundle();
        bundle.putString("playlistName", playlistName);
        // The row index doubles as the loader id, which is how onLoadFinished finds the row again
        // through loader.getId(). Restarting the same id replaces a pending load for that row.
        LoaderManager.getInstance(VitPlaylistsFragment.this).restartLoader(index, bundle, new LoaderManager.LoaderCallbacks<VitFilesData>() {
            @NonNull
            @Override
            public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
                // The playlist name travels in the bundle and is read back here.
                return new VitPlaylistTrackLoader(getActivity(), args.getString("playlistName"), true);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                try {
                    int loaderId = loader.getId();
                    MPDFileEntry entry = mAdapter.getItemList().get(loaderId);
                    // The row is checked again because the list may have been reloaded since the
                    // request. If the entry at this index now has another path, or already has its
                    // image handled, the result is dropped.
                    if (entry.isLoadImage() == null && TextUtils.equals(entry.getPath(), data.getPath())) {
                        entry.setLoadImage(true);
                        String imagePath = data.getImagePath();
                        // When the playlist has no image path, the adapter is still told, with a
                        // null image path and bitmap, and no image fetch starts.
                        if (TextUtils.isEmpty(imagePath)) {
                            mAdapter.setImage(loaderId, data.getPath(), null, null);
                            return;
                        }
                        getImage(loaderId, data.getPath(), imagePath);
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
    protected void showImage(Bitmap bitmap, int index, String path, String imagePath) {
        // Forwards the bitmap with the row index, path and image path, so the adapter can match it
        // to its row.
        mAdapter.setImage(index, path, imagePath, bitmap);
    }

    private void showDialogCreate() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_create);
        window.setGravity(Gravity.CENTER);

        EditText editAlbum = window.findViewById(R.id.vit_playlist_create_edit);
        TextView textFailed = window.findViewById(R.id.vit_playlist_create_Failed);
        View viewOk = window.findViewById(R.id.vit_playlist_create_ok);
        View viewCancel = window.findViewById(R.id.vit_playlist_create_cancel);
        /*
         * 输入框按完成键时提交
         */
        editAlbum.setOnEditorActionListener((v, actionId, event) -> {
            // The Done key goes through the same path as the OK button. Returning false leaves the
            // key event to the editor's default handling too.
            if (actionId == EditorInfo.IME_ACTION_DONE) viewOk.performClick();
            return false;
        });
        /*
         * 点击取消按钮 隐藏窗口
         */
        viewCancel.setOnClickListener(v -> dialog.cancel());
        /*
         * 点击确定创建歌单
         */
        viewOk.setOnClickListener(v -> {
            // Clears any earlier error before a new attempt.
            textFailed.setText(null);
            String name = editAlbum.getText().toString();
            // Names that are empty or only whitespace are rejected without a message, while a
            // valid name is sent untrimmed.
            if (TextUtils.isEmpty(name.trim())) return;
            // 创建歌单
            MPDQueryHandler.playlistCreate(name, new PlaylistCreateResponseHandler(new ListenerResponse() {
                //成功
                @Override
                public void onSucceed() {
                    // On success the spinner is shown, the list reloads, and the dialog closes.
                    // onLoadFinished later hides the spinner.
                    mSwipe.setRefreshing(true);
                    initData();
                    dialog.cancel();
                }

                //错误
                @Override
                public void onError(MPDException e) {
                    // Only this exact server reply shows the "already exists" text. Any other
                    // error is shown with its message formatted into a general failure string.
                    if (TextUtils.equals("ACK [50@0] {playlistadd} playlist already exists", e.getError())) {
                        textFailed.setText(R.string.vit_file_playlist_failed_exists);
                    } else {
                        String format = String.format(getString(R.string.vit_file_playlist_failed), e.getErrorMessage());
                        textFailed.setText(format);
                    }
                }
            }));
        });
    }
}
