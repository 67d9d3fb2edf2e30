/*
 * Shows the server's stored playlists in a three-column grid and reloads them whenever the
 * fragment resumes, the user pulls to refresh, or a new playlist is created. The list loader (id
 * -1) fetches the playlist names, and onLoadFinished rebuilds mList, reusing entries the adapter
 * already holds, then requests details for the first twenty rows. Each requested row gets its own
 * loader, keyed by its position, which fetches that playlist's tracks and asks getImage for a
 * cover taken from the first track; the bitmap comes back through showImage. Per-item flags, where
 * null means "not requested yet", stop a row from being fetched twice until the list is reloaded.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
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
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitPlaylist;
import com.melvinix.orbiter.vit.adapter.file.AdapterPlaylists;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;

import java.util.ArrayList;
import java.util.List;

public class VitPlaylistsFragment extends VitFilesBaseFragment {
    public static final String TAG = VitPlaylistsFragment.class.getSimpleName();
    private GridLayoutManager mLayoutManager;
    private AdapterPlaylists mAdapter;
    /**
     * Playlists in the order of the last server result; the adapter receives this list through
     * setDataFirst, and the scroll listener checks visible positions against its size.
     */
    private final List<VitPlaylist> mList = new ArrayList<>();
    private SwipeRefreshLayout mSwipe;
    private View mEmpty;

    public static VitPlaylistsFragment newInstance() {
        return new VitPlaylistsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_file_playlist_title);
        }
        // Reloading on every resume keeps the grid in step with changes made elsewhere;
        // restartLoader with the same id replaces the request already started from initView.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so the view and the back-stack path entry are
        // created only once; coming back from the back stack reuses the same view.
        if (null == inflate) {
            mPathShowOriginal = getString(R.string.vit_file_playlist_title);
            mPathList.add(new FragmentBackStack(mPathShowOriginal, TAG));
            inflate = inflater.inflate(R.layout.vit_fragment_playlists, container, false);
            initView();
        }
        return inflate;
    }

    protected void initView() {
        findViewById(R.id.vit_playlist_create).setOnClickListener(v -> showDialogCreate());
        mSwipe = findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.vOrange);
        mSwipe.setOnRefreshListener(this::initData);
        mEmpty = findViewById(R.id.vit_playlist_empty);
        RecyclerView mRecycler = findViewById(R.id.vit_files_recycler);
        // The layout manager is kept in a field because the scroll listener reads the first and
        // last visible positions from it.
        mRecycler.setLayoutManager(mLayoutManager = new GridLayoutManager(context, 3));
        mAdapter = new AdapterPlaylists(new ListenerFilesClick() {
            @Override
            public void headClick(boolean is) {
            }

            @Override
            public void dirClick(int position, MPDDirectory item) {
                // The playlist path is used both as the child fragment's argument and as its
                // back-stack key.
                String key = item.getPath();
                toFragment(VitPlaylistFragment.newInstance(key, item.getImagePath(), item.getBitmap()), key);
            }

            @Override
            public void fileClick(int position, String key, int child) {
                // A file click plays the playlist named by key directly, without opening its track
                // list.
                MPDQueryHandler.playPlaylist(key, 0);
            }

            @Override
            public void trackClick(int position, MPDTrack item, int child) {
            }
        });
        mRecycler.addOnScrollListener(recyclerScrollListener);
        mRecycler.setAdapter(mAdapter);
        initData();
    }

    /**
     * When scrolling stops, details are requested for the rows now on screen; m is checked against
     * 0 because findFirstVisibleItemPosition returns -1 when no row is visible.
     */
    private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    int m = mLayoutManager.findFirstVisibleItemPosition();
                    int n = mLayoutManager.findLastVisibleItemPosition();
                    if (m >= 0 && !mList.isEmpty() && mList.size() > m) {
                        getDataRecycler(m, n);
                    }
                    break;
            }
        }
    };

    /**
     * Covers rows m through n inclusive, clipped to the list size: with m=18, n=26 and 20
     * playlists, only rows 18 and 19 are visited. Each row's flag is set before its loader starts,
     * so a later scroll stop skips rows that are already in progress.
     */
    private void getDataRecycler(int m, int n) {
        int all = Math.min(mList.size(), n + 1);
        for (int i = m; i < all; i++) {
            VitPlaylist item = mList.get(i);
            if (item.isLoadDetails() != null) {
                continue;
            }
            item.setLoadDetails(true);
            getFirstTrack(i, item.getPath());
        }
    }

    /**
     * Id -1 keeps the list loader apart from the per-row track loaders, which use row positions 0
     * and up as their ids.
     */
    @Override
    protected void initData() {
        Bundle b = new Bundle();
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.restartLoader(-1, b, this);
    }

    @NonNull
    @Override
    public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
        return new VitPlaylistsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
        super.onLoadFinished(loader, data);
        final int id = loader.getId();
        LoaderManager manager = LoaderManager.getInstance(this);
        // Destroying the finished loader stops the LoaderManager from delivering the same cached
        // result again; each refresh starts a new load through initData.
        manager.destroyLoader(id);
        mList.clear();
        // A null result is treated as an empty list, so the empty view is shown instead of a stale
        // grid.
        if (null == data) {
            data = new VitFilesData();
        }
        List<MPDFileEntry> serverList = data.getList();
        if (null != serverList) {
            ArrayList<VitPlaylist> clientList = mAdapter.getItemList();
            if (clientList.isEmpty()) {
                for (int i = 0; i < serverList.size(); i++) {
                    MPDFileEntry item = serverList.get(i);
                    String key = item.getPath();
                    VitPlaylist vitPlaylist = new VitPlaylist(key);
                    mList.add(vitPlaylist);
                }
            } else {
                // Reuse already shown playlists so their details and images are reloaded in place
                for (int i = 0; i < serverList.size(); i++) {
                    MPDFileEntry item = serverList.get(i);
                    boolean hasCopy = false;
                    // Entries are matched by path with a linear search. Playlists that are no
                    // longer on the server are dropped, because only matched or new entries reach
                    // mList.
                    for (int j = 0; j < clientList.size(); j++) {
                        VitPlaylist vitPlaylist = clientList.get(j);
                        if (item.equalsPath(vitPlaylist)) {
                            // Clearing both flags lets getDataRecycler and the track loader fetch
                            // details and image again for the reused entry.
                            vitPlaylist.setLoadDetails(null);
                            vitPlaylist.setLoadImage(null);
                            mList.add(vitPlaylist);
                            hasCopy = true;
                            break;
                        }
                    }
                    if (!hasCopy) {
                        String key = item.getPath();
                        VitPlaylist vitPlaylist = new VitPlaylist(key);
                        mList.add(vitPlaylist);
                    }
                }
            }
        }
        mAdapter.setDataFirst(mList);
        mEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mSwipe.setRefreshing(false);
        // The progress view is looked up and hidden only after the first finished load; later
        // loads skip this step.
        if (null == progress) {
            progress = inflate.findViewById(R.id.vit_progress);
            progress.setVisibility(View.GONE);
        }
        // Nothing has scrolled yet, so the first twenty rows are requested directly;
        // getDataRecycler clips this range to the list size.
        getDataRecycler(0, 19);
    }

    /**
     * The loader id is the row index, and the callback reads it back with loader.getId() to find
     * the row. A second request for the same index replaces the first.
     */
    private void getFirstTrack(int index, String path) {
        Bundle b = new Bundle();
        LoaderManager loaderManager = LoaderManager.getInstance(VitPlaylistsFragment.this);
        loaderManager.restartLoader(index, b, new LoaderManager.LoaderCallbacks<VitFilesData>() {
            @NonNull
            @Override
            public Loader<VitFilesData> onCreateLoader(int id, @Nullable Bundle args) {
                return new VitPlaylistTrackLoader(getActivity(), path);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
                try {
                    int id = loader.getId();
                    List<VitPlaylist> list = mAdapter.getItemList();
                    // The row is looked up by position in the adapter's current list. If a reload
                    // has shortened that list, the lookup throws and the catch below drops the
                    // result.
                    VitPlaylist temp = list.get(id);
                    // A non-null image flag means this row's image was already handled since the
                    // last reload.
                    if (temp.isLoadImage() != null) {
                        return;
                    }
                    temp.setLoadImage(true);
                    List<MPDTrack> tempT = data.getListTrack();
                    if (null == tempT || tempT.isEmpty()) {
                        // A playlist with no tracks gets no cover source, so the adapter is given
                        // a null path and a null bitmap.
                        mAdapter.setImage(id, data.getPath(), null, null);
                    } else {
                        MPDTrack one = tempT.get(0);
                        // The first track's path is the cover source; the bitmap arrives later
                        // through showImage with the same position and key.
                        getImage(id, data.getPath(), one.getPath());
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

    /**
     * The dialog's window is sized and given its content after show(), so the layout parameters
     * are applied to a window that already exists.
     */
    private void showDialogCreate() {
        final Dialog dialog = new VolumeDialog(context);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_playlist_create);
        window.setGravity(Gravity.CENTER);
        EditText edit = window.findViewById(R.id.vit_playlist_create_edit);
        TextView failed = window.findViewById(R.id.vit_playlist_create_Failed);
        View ok = window.findViewById(R.id.vit_playlist_create_ok);
        View cancel = window.findViewById(R.id.vit_playlist_create_cancel);
        // The keyboard's Done action runs the same path as the OK button; returning false leaves
        // the editor's default handling in place.
        edit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ok.performClick();
            }
            return false;
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        ok.setOnClickListener(v -> {
            failed.setText(null);
            String content = edit.getText().toString();
            // Blank or whitespace-only names are ignored without a message; any other name is sent
            // as typed, untrimmed.
            if (TextUtils.isEmpty(content.trim())) {
                return;
            }
            MPDQueryHandler.playlistCreate(content,
                    new PlaylistCreateResponseHandler(new ListenerResponse() {
                        @Override
                        public void onSucceed() {
                            // On success the refresh spinner is shown and the list reloads, so the
                            // new playlist appears before the dialog closes.
                            mSwipe.setRefreshing(true);
                            initData();
                            dialog.cancel();
                        }

                        @Override
                        public void onError(@NonNull MPDException exp) {
                            // The duplicate-name case is found by exact comparison with the
                            // server's full error line. Any other error shows the server's message
                            // inside the generic failure text.
                            if (TextUtils.equals("ACK [50@0] {playlistadd} playlist already exists", exp.getError())) {
                                failed.setText(R.string.vit_file_playlist_failed_exists);
                            } else {
                                failed.setText(String.format(getString(R.string.vit_file_playlist_failed), exp.getErrorMessage()));
                            }
                        }
                    }));
        });
    }
}
