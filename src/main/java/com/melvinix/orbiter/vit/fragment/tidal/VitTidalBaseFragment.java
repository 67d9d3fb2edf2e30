/*
 * Base fragment for browsing screens of a music streaming catalogue. It turns list clicks into
 * requests sent through Http to play items, add them to a playlist, toggle favorites, or open a
 * child fragment. Before handing a child to the host's FragmentCallback, it gives the child a copy
 * of the breadcrumb (mPathList) plus one new entry. That breadcrumb drives the title bar and a
 * path popup that pops the back stack to a chosen key. onCreateView inflates once, then runs
 * setTitleAndPath, initView and initData in that order. A local broadcast receiver, registered in
 * onCreate and removed in onDestroy, lets fragments hear login and favorite changes sent by
 * sendChangeBroadcast, while TrackMenuCallback drives the shared, reused loading and failure
 * dialogs.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableFilesPath;
import com.melvinix.orbiter.vit.adapter.tidal.HolderAirableTidalTrackHead;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableEntriesActions;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableOperate;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.listener.ListenerTidalClick;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Subclasses supply the layout id, view setup, data loading and the segment their fragment adds to
 * back stack keys; navigation, playback requests, dialogs and broadcasts are shared here.
 */
public abstract class VitTidalBaseFragment extends Fragment {

    public static final String TIDAL_URL_NEW = "python/airable_tidal";
    public static final String TIDAL_URL_OLD = "python/airable_tidal";

    /**
     * Value put under TIDAL_MANAGE by changeFavorite, which then passes the action URL as "url".
     */
    protected static final String TIDAL_COMMON = "common";

    /**
     * Action of every local broadcast sent and received here; the change kind travels in the extra
     * named by TIDAL_STATE_CHANGE_TYPE and is one of the TIDAL_STATE_CHANGE_* values below.
     */
    protected static final String TIDAL_STATE_CHANGE = "thunder_vitos_android_tidal_state_change";
    protected static final String TIDAL_STATE_CHANGE_TYPE = "QOBUZ_STATE_CHANGE_TYPE";
    protected static final String TIDAL_STATE_CHANGE_LOGIN = "TIDAL_STATE_CHANGE_LOGIN";
    protected static final String TIDAL_STATE_CHANGE_ALBUM_CHANGE = "TIDAL_STATE_CHANGE_ALBUM_CHANGE";
    protected static final String TIDAL_STATE_CHANGE_PLAYLIST_CHANGE = "TIDAL_TATE_CHANGE_PLAYLIST_CHANGE";
    protected static final String TIDAL_STATE_CHANGE_ARTIST_CHANGE = "TIDAL_STATE_CHANGE_ARTIST_CHANGE";
    protected static final String TIDAL_STATE_CHANGE_TRACK_CHANGE = "TIDAL_STATE_CHANGE_TRACK_CHANGE";
    protected static final String TIDAL_STATE_CHANGE_PLAYLIST_CHANGE_TRACK = "TIDAL_STATE_CHANGE_PLAYLIST_CHANGE_TRACK";

    /**
     * Static and non-final, so an assignment made anywhere is seen by every instance; it starts
     * equal to TIDAL_URL_NEW.
     */
    public static String TIDAL_URL_SUFFIX = TIDAL_URL_NEW;
    /**
     * Key under which each request map names the server-side operation, for example "common",
     * "add_track", "play_album" or "playlist_add_playlist".
     */
    protected static String TIDAL_MANAGE = "tidal_manage";

    /**
     * Paging values for subclasses; limit is fixed at 30 and offset is not changed in this class.
     */
    protected final int limit = 30;
    protected int offset = 0;
    protected String mPath = "";
    protected final ArrayList<String> mListGenres = new ArrayList<>();
    protected String genresIdStr;

    protected Context mContext;
    protected FragmentCallback fragmentCallback = null;
    protected LocalBroadcastManager localBroadcast;

    protected RefreshLayout mRefresh;
    protected HolderAirableTidalTrackHead holderTrackHead;
    protected String mUrl;
    protected String mUrlNext;

    /**
     * Breadcrumb from the root screen to this one, filled by setPathList before the fragment is
     * shown and read by toFragment, setTitleAndPath and showPathPopup.
     */
    protected final ArrayList<InfoBackStack> mPathList = new ArrayList<>();

    /**
     * pageIndex stays -1 unless a subclass changes it, and setTitleAndPathCar only draws the car
     * title while it is -1.
     */
    protected int pageIndex = -1;
    protected int pageSelect = 0;

    protected VitQobuzProgressView mProgress;
    protected Dialog pathPopup;
    protected Dialog dialogTrackMoreMenu;
    /**
     * Root view cached across onCreateView calls, so the layout is inflated and initialised only
     * the first time, including when the fragment comes back from the back stack.
     */
    protected View inflate;

    /**
     * mCallData and every call in mCallList are cancelled in onDestroy, so subclasses keep their
     * pending requests here.
     */
    protected Call<String> mCallData;
    protected final List<Call<String>> mCallList = new ArrayList<>();

    private NetworkChange networkChange;
    private InputMethodManager inputManager;
    private Dialog dialogLoading;
    private Dialog dialogFailed;
    private TextView dialogFailedText;
    /**
     * Becomes true only when setTitleAndPathCar actually shows the car title layout.
     */
    protected boolean isInMainCar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mContext = getActivity();
            // The receiver is registered only with an activity present; otherwise networkChange
            // stays null and onDestroy skips unregistering.
            if (getActivity() != null) {
                localBroadcast = LocalBroadcastManager.getInstance(mContext);
                networkChange = new NetworkChange(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(TIDAL_STATE_CHANGE);
                // LocalBroadcastManager delivers only within this process; the receiver filters on
                // TIDAL_STATE_CHANGE and then branches on the type extra.
                localBroadcast.registerReceiver(networkChange, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Calls are cancelled before the receiver is unregistered; any exception ends the
            // block and is swallowed.
            if (mCallData != null) {
                mCallData.cancel();
            }
            for (Call<String> stringCall : mCallList) {
                stringCall.cancel();
            }
            if (localBroadcast != null && networkChange != null) {
                localBroadcast.unregisterReceiver(networkChange);
                networkChange = null;
            }
        } catch (Exception e) {
        }
    }

    protected abstract int initLayoutId();
    protected abstract void initData();
    protected abstract void initView();
    protected abstract String getBackStackKey();

    /**
     * Delegates with the entry's key passed as the path argument of the new breadcrumb entry.
     */
    protected void toFragment(VitTidalBaseFragment fragment, InfoBackStack infoBackStack) {
        toFragment(fragment, infoBackStack.getKey());
    }

    /**
     * With more than one breadcrumb entry, the last entry's key is prefixed to the child's own
     * key: last key "home/albums" and child key "tracks" give "home/albums/tracks". With zero or
     * one entry, the child's key is used alone. In both cases the child gets a copy of this
     * breadcrumb plus a new entry, so this fragment's list is left unchanged. fragmentCallback is
     * used without a null check.
     */
    protected void toFragment(VitTidalBaseFragment fragment, String path) {
        String backStackKey = fragment.getBackStackKey();
        List<InfoBackStack> pathList;
        final int pathSize = mPathList.size();
        if (pathSize > 1) {
            backStackKey = mPathList.get(pathSize-1).getKey() + "/" + backStackKey;
            pathList = new ArrayList<>(mPathList);
            pathList.add(new InfoBackStack(path, backStackKey));
        } else {
            pathList = new ArrayList<>(mPathList);
            pathList.add(new InfoBackStack(path, backStackKey));
        }
        fragment.setPathList(pathList);
        fragmentCallback.toFragment(fragment, backStackKey);
    }

    /**
     * Joins the keys with "/", so ["a","b","c"] gives "a/b/c" and an empty list gives "". Unlike
     * the other overloads, this one does not set a breadcrumb on the child.
     */
    protected void toFragment(VitTidalBaseFragment fragment, ArrayList<String> keyList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            if (i == 0) {
                sb = new StringBuilder(key);
            } else {
                sb.append("/").append(key);
            }
        }
        fragmentCallback.toFragment(fragment, sb.toString());
    }

    /**
     * Appends to the existing entries rather than replacing them; toFragment calls it once on a
     * fresh fragment before the transaction.
     */
    protected void setPathList(List<InfoBackStack> pathList) {
        this.mPathList.addAll(pathList);
    }

    /**
     * Empty page-selection hooks that subclasses may override.
     */
    public void pageSelected(String mPath, int pageSelect) {
    }

    public void pageSelected(int pageSelect) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setTitleAndPath runs before initView, so the breadcrumb title is set first, and initData
        // runs last, once views exist.
        if (inflate == null) {
            inflate = inflater.inflate(initLayoutId(), container, false);
            setTitleAndPath();
            initView();
            initData();
        }
        return inflate;
    }

    /**
     * Default reaction to a LOGIN broadcast reloads everything through initData.
     */
    protected void loginChangeReceiver() {
        initData();
    }

    /**
     * NetworkChange passes 0 for album, 1 for playlist, 2 for artist and 3 for track changes; the
     * default ignores them.
     */
    protected void favoriteChangeReceiver(int type) {}

    /**
     * A header click opens the generic item fragment, labelled in the breadcrumb with the item's
     * title.
     */
    protected void mAdapterHeadClick(int position, InfoAirableItem item) {
        toFragment(VitAirableTidalItemFragment.newInstance(item), item.getTitle());
    }

    /**
     * Hook so a subclass can redraw one row after its favorite or playlist action changed.
     */
    protected void trackStatusChange(int position, InfoAirableItem item) {}

    protected void showMenuTrack(int position, InfoAirableItem item) {  }

    /**
     * Favorite toggle with no row position (-1) and no playlist removal.
     */
    protected void changeFavorite(InfoAirableItem info, ListenerTidalClick listener) {
        changeFavorite(info, -1, false, listener);
    }

    /**
     * Picks the item's playlist-remove URL or its favorite-change URL and sends it through the
     * "common" operation. An empty URL sends no request and only shows the item's own message, if
     * it has one.
     */
    protected void changeFavorite(final InfoAirableItem info, final int position, final boolean playlistRemove, final ListenerTidalClick listener) {
        String url;
        if (playlistRemove) {
            url = info.getPlaylistRemoveUrl();
        } else {
            url = info.getFavoriteChangeUrl();
        }

        if (TextUtils.isEmpty(url)) {
            showUrlEmptyDialog(info);
            return;
        }

        AppMapTidal map = new AppMapTidal();
        map.put(TIDAL_MANAGE, TIDAL_COMMON);
        map.put("url", url);
        // Constructed with false, so the loading dialog opens on start and closes on finish.
        Http.getTidalInfo(map, new TrackMenuCallback<InfoAirableOperate>(false) {
            @Override
            public void onSuccess(InfoAirableOperate bean) {
                // When the response carries a context item, its fresh playlist or collection
                // action is copied onto the local item, matching whichever URL was sent.
                InfoAirableEntriesActions actions = info.getActions();
                InfoAirableItem context = bean.getContext();
                if (context != null) {
                    InfoAirableEntriesActions actions1 = context.getActions();
                    if (playlistRemove) {
                        actions.setPlaylist(actions1.getPlaylist());
                    } else {
                        actions.setCollection(actions1.getCollection());
                    }
                }

                // The track menu is closed before any response message appears.
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
                // The response message, when present, is shown whatever the status.
                showUrlEmptyDialog(bean);
                // On "success" only the listener runs. Otherwise, for a track with no context in
                // the response, the matching action is cleared, the item is flagged with
                // setChangeNoAction, and trackStatusChange lets the subclass update that row.
                if ("success".equals(bean.getStatus())) {
                    if (listener != null) {
                        listener.onClick(info);
                    }
                    return;
                }
                if (context == null && info.isTypeTrack()) {
                    if (playlistRemove) {
                        actions.setPlaylist(null);
                    } else {
                        actions.setCollection(null);
                    }
                    info.setChangeNoAction(true);
                    trackStatusChange(position, info);
                }
            }
        });
    }

    /**
     * Type codes: -3 removes the item from favorites, -2 opens the track menu, -1 plays the whole
     * item, and any other value plays or opens it by item type. For example, an album item with
     * type 0 and a non-empty URL opens VitTidalTracksFragment in ALBUM mode, titled with the album
     * title.
     */
    public void mAdapterItemClick(int position, InfoAirableItem item, int type) {
        String url = item.getUrl();
        switch (type) {
            // After a successful toggle, the item is flagged for removal and a TRACK_CHANGE
            // broadcast goes out. That broadcast also reaches this fragment's own receiver, which
            // calls favoriteChangeReceiver(3), before trackStatusChange updates the row.
            case -3 -> changeFavorite(item, position, false, info -> {
                item.setRemoveFromList(true);
                sendChangeBroadcast(TIDAL_STATE_CHANGE_TRACK_CHANGE);
                trackStatusChange(position, item);
            });
            case -2 -> showMenuTrack(position, item);
            case -1 -> playTidalParent(item);
            default -> {
                // The URL is checked before the type dispatch, so neither playback nor navigation
                // starts with an empty URL.
                if (TextUtils.isEmpty(url)) {
                    showUrlEmptyDialog(item);
                    return;
                }
                if (item.isTypeTrack()) {
                    playTidal(item);
                    return;
                }

                String title = item.getTitle();
                if (item.isTypeArtist()) {
                    toFragment(VitAirableTidalArtistFragment.newInstance(url), title);
                } else if (item.isTypeAlbum()) {
                    toFragment(VitTidalTracksFragment.newInstance(url, EnumTidalTrackType.ALBUM), title);
                } else if (item.isTypePlaylist()) {
                    toFragment(VitTidalTracksFragment.newInstance(url, EnumTidalTrackType.PLAYLIST), title);
                } else {
                    toFragment(VitAirableTidalItemFragment.newInstance(item), title);
                }
            }
        }
    }

    /**
     * Page 0 selects a play operation in trackPlayAll, whereas -1 would select a playlist-add
     * operation.
     */
    protected void playTidalParent(InfoAirableItem item) {
        playTidalParent(item, 0);
    }
    protected void playTidalParent(InfoAirableItem item, int page) {
        String url = item.getUrl();
        if (TextUtils.isEmpty(url)) {
            showUrlEmptyDialog(item);
            return;
        }

        trackPlayAll(item.getVitTidalType(), page, url, null);
    }

    /**
     * A track whose parent is an album, playlist or mix starts its container at this track, with
     * getVitModeId as the container URL; any other track goes to playTidalTrack.
     */
    protected void playTidal(InfoAirableItem item) {
        EnumTidalTrackType playlistType = item.getVitTidalParentType();
        String playlistUrl = item.getVitModeId();
        if (playlistType == EnumTidalTrackType.ALBUM
                || playlistType == EnumTidalTrackType.PLAYLIST
                || playlistType == EnumTidalTrackType.MIXES) {
            // 从所在专辑/歌单中的该曲目开始播放
            trackPlayAll(item.getVitTidalType(), 0, playlistUrl, item.getUrl());
        } else {
            playTidalTrack(item);
        }
    }

    protected void playTidalTrack(InfoAirableItem item) { // 单播歌单列表，或 搜索结果
        AppMapTidal map = new AppMapTidal();
        // Search results are sent as add_track with full metadata and are expected to carry an
        // album with an artist, since both are read without checks.
        if (EnumTidalTrackType.SEARCH == item.getVitTidalParentType()) {
            map.put(TIDAL_MANAGE, "add_track");
            map.put("model", "play");
            map.put("track_url", item.getUrl());

            map.put("Artist", item.getArtistTitle());
            map.put("Title", item.getTitle());
            map.put("Time", item.getDuration());
            map.put("duration", item.getDuration());
            map.put("Cover", item.getImageHigh());
            map.put("CoverPreview", item.getImageMedium());
            map.put("Date", item.getReleased());
            InfoAirableItem albumItem = item.getAlbum();
            map.put("Album", albumItem.getTitle());
            map.put("AlbumArtist", albumItem.getArtist().getTitle());
        } else {
            // Outside search, the parent URL is preferred and getVitModeId is the fallback when it
            // is empty; the item's current page is sent with it.
            String url = item.getVitParentUrl();
            if (TextUtils.isEmpty(url)) {
                url = item.getVitModeId();
            }
            map.put(TIDAL_MANAGE, "play_playlist");
            map.put("playlist_url", url);
            map.put("track_url", item.getUrl());
            map.put("page", item.getVitCurrentPage());
        }
        // The no-retry request variant; a success only closes the track menu.
        Http.getTidalInfoNoRetry(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase json) {
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }

            @Override
            public void onDisconnect(int code, String failed, String url) {
                // Codes 404, 503 and 2016 are shown as a play failure through onError; any other
                // code gets the base TidalCallback handling.
                switch (code) {
                    case 404:
                    case 503:
                    case 2016:
                        onError(code, failed);
                        break;
                    default:
                        super.onDisconnect(code, failed, url);
                }
            }

            @Override
            public void onError(int code, String failed) {
                // Overrides TrackMenuCallback.onError, so the message uses the play-failure
                // wording instead of the operate wording.
                VitTidalBaseFragment.this.failedShow(true, failed);
            }
        });
    }

    /**
     * A page of -1 selects a "playlist_add_*" operation and any other page selects "play_*". ALBUM
     * sends album_url, and every other type, MIXES included, sends playlist_url. For example,
     * ALBUM with page 0 sends play_album. The page itself is not put in the map, and trackUrl may
     * be null, as it is from playTidalParent.
     */
    protected void trackPlayAll(EnumTidalTrackType trackType, int page, String moduleId, String trackUrl) {
        AppMapTidal map = new AppMapTidal();
        if (trackType == EnumTidalTrackType.ALBUM) {
            map.put(TIDAL_MANAGE, -1 == page ? "playlist_add_album" : "play_album");
            map.put("album_url", moduleId);
        } else {
            map.put(TIDAL_MANAGE, -1 == page ? "playlist_add_playlist" : "play_playlist");
            map.put("playlist_url", moduleId);
        }
        map.put("track_url", trackUrl);

        Http.getTidalInfoNoRetry(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase json) {
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }

            @Override
            public void onDisconnect(int code, String failed, String url) {
                // Same error mapping as in playTidalTrack: 404, 503 and 2016 give a play-failure
                // dialog.
                switch (code) {
                    case 404:
                    case 503:
                    case 2016:
                        onError(code, failed);
                        break;
                    default:
                        super.onDisconnect(code, failed, url);
                }
            }

            @Override
            public void onError(int code, String failed) {
                VitTidalBaseFragment.this.failedShow(true, failed);
            }
        });
    }

    /**
     * Builds a new dialog on every call. Its button opens the website through toWeb, and only when
     * getLanguageCheck returns 0 is the service name appended to the button label.
     */
    protected void showUrlEmptyDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        assert window != null;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_tidal_not_url);
        window.setGravity(Gravity.CENTER);
        TextView errorText = window.findViewById(R.id.vit_dialog_error_text);
        String err = getString(R.string.vit_tidal_no_url_message);
        // The message format receives the localized service name as its single argument.
        errorText.setText(String.format(err, getString(R.string.vit_menu_tidal)));
        TextView btn = window.findViewById(R.id.vit_dialog_error_btn);
        if (ToolLanguage.getLanguageCheck(mContext) == 0) {
            btn.setText(getString(R.string.vit_tidal_no_url_btn)+ " " + getString(R.string.vit_menu_tidal));
        }
        btn.setOnClickListener(v -> toWeb());
        window.findViewById(R.id.vit_dialog_error_cancel).setOnClickListener(view -> dialog.cancel());
    }

    /**
     * Shows the item's server message when it has one; with a null message nothing is shown.
     */
    protected void showUrlEmptyDialog(InfoAirableItem item) {
        InfoTidalMessage message = item.getMessage();
        if (message != null) {
            ToolDialog.showErrorDialog(mContext, message.getTitle(), message.getDescription());
        }
    }

    /**
     * Same as the item version, but reads the message from an operation response.
     */
    protected void showUrlEmptyDialog(InfoAirableOperate bean) {
        InfoTidalMessage message = bean.getMessage();
        if (message != null) {
            ToolDialog.showErrorDialog(mContext, message.getTitle(), message.getDescription());
        }
    }

    /**
     * Any failure to start the view activity is ignored, for example when no app handles
     * ACTION_VIEW.
     */
    private void toWeb() {
        try {
            String tidalUrl = getString(R.string.vit_tidal_website);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(tidalUrl));
            startActivity(intent);
        } catch (Exception ignored) {}
    }

    /**
     * Ties each request to the fragment's shared loading dialog: onStart shows it, onFinish hides
     * it unless alwaysLoading is set, and onError hides it and shows an operate-failure message.
     * As an inner class, it reaches the fragment's dialogs directly.
     */
    protected abstract class TrackMenuCallback<T extends JsonHraBase> extends TidalCallback<T> {
        private final boolean alwaysLoading;
        public TrackMenuCallback() {
            alwaysLoading = false;
        }
        public TrackMenuCallback(boolean alwaysLoading) {
            this.alwaysLoading = alwaysLoading;
        }
        @Override
        public void onError(int code, String failed) {
            loadingCancel();
            failedShow(false, failed);
        }

        @Override
        public void onStart() {
            loadingShow();
        }

        @Override
        public void onFinish() {
            // With alwaysLoading set, the dialog stays up after finish until loadingCancel is
            // called, for example from onError.
            if (alwaysLoading) {
                return;
            }
            loadingCancel();
        }
    }

    /**
     * Lookups go through the cached root view, so this works only after onCreateView has inflated
     * it; setTitleAndPath relies on that order.
     */
    public final <T extends View> T findViewById(int idRes) {
        return inflate.findViewById(idRes);
    }

    protected void setTitleAndPath() {
        FragmentActivity activity = getActivity();
        // A car host gets its own title treatment, and the regular title layout is left untouched.
        if (activity instanceof MainCarBaseActivity) {
            setTitleAndPathCar((MainCarBaseActivity) activity);
            return;
        }
        View title = findViewById(R.id.vit_airable_title_layout);
        if (title == null) {
            return;
        }
        // The title is hidden on the root screen, where the breadcrumb is empty. Labels are joined
        // with " / ", so ["Home", "Albums", "X"] shows "Home / Albums / X".
        title.setVisibility(mPathList.isEmpty() ? View.GONE : View.VISIBLE);
        TextView textPath = inflate.findViewById(R.id.vit_airable_title_path);
        StringBuilder vitTidalPath = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            String path = mPathList.get(i).getShow();
            if (vitTidalPath.length() > 0) {
                vitTidalPath.append(" / ");
            }
            vitTidalPath.append(path);
        }
        textPath.setText(vitTidalPath.toString());
        // A click opens the path popup only when there is a path to show.
        title.setOnClickListener(view -> {
            if (TextUtils.isEmpty(vitTidalPath)) {
                return;
            }
            showPathPopup();
        });
    }

    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        // Skipped when the breadcrumb is empty, when pageIndex is not -1, or when the layout has
        // no car title. Otherwise the regular icon and path views are hidden and the joined path
        // goes to the car title.
        if (mPathList.isEmpty() || pageIndex != -1) {
            return;
        }
        View title = findViewById(R.id.vit_car_title_layout);
        if (title == null) {
            return;
        }
        isInMainCar = true;
        title.setVisibility(View.VISIBLE);
        View icon = findViewById(R.id.vit_airable_title_image);
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
        View tvPath = findViewById(R.id.vit_airable_title_path);
        if (tvPath != null) {
            tvPath.setVisibility(View.GONE);
        }

        StringBuilder vitTidalPath = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            String path = mPathList.get(i).getShow();
            if (vitTidalPath.length() > 0) {
                vitTidalPath.append(" / ");
            }
            vitTidalPath.append(path);
        }
        TextView titlePath = inflate.findViewById(R.id.vit_car_title);
        if (titlePath != null) {
            titlePath.setText(vitTidalPath.toString());
        }
        title.setOnClickListener(view -> {
            if (TextUtils.isEmpty(vitTidalPath)) {
                return;
            }
            showPathPopup();
        });
        View back = findViewById(R.id.vit_car_back);
        if (back != null) {
            // The back view defers to the host's backPressed, and the big icon returns to the home
            // screen.
            back.setOnClickListener(v -> activity.backPressed());
        }
        ImageView iconMain = findViewById(R.id.vit_car_icon);
        if (iconMain != null) {
            iconMain.setImageResource(R.mipmap.vit_tidal_icon_big);
            iconMain.setOnClickListener(v -> toHomeFragment());
        }
    }

    /**
     * Pops one entry from the parent fragment manager; any failure is logged rather than thrown.
     */
    protected void finishFragment() {
        try {
            getParentFragmentManager().popBackStack();
        } catch (Exception e) {
            Log.e("thunder", "=== Fragment \u5173\u95ed\u51fa\u9519 ___", e);
        }
    }

    /**
     * Pops every entry of the activity's back stack, including the first, leaving only the
     * activity's base content; it returns early when the fragment is detached.
     */
    public void toHomeFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager()
                .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Built on the first call and only re-shown afterwards. It sits at the top below the action
     * bar, spans the screen width and matches this fragment's root height. The first breadcrumb
     * label is the header text and the remaining entries fill the list, so [A, B, C] shows A above
     * rows B and C.
     */
    private void showPathPopup() {

        if (pathPopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.vit_popup_files_path_airable, null);

            ImageView viewImage = popupView.findViewById(R.id.vit_files_path_main);
            viewImage.setImageResource(R.mipmap.vit_tidal_icon_big);

            int width = ToolSize.getScreenWidth();
            int height = this.inflate.getHeight();
            pathPopup = new VolumeDialog(mContext);
            pathPopup.show();
            Window window = pathPopup.getWindow();
            assert window != null;
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            attributes.height = height;
            attributes.y = (int) ToolSize.getActionBarSizeHeight(mContext);
            window.setAttributes(attributes);
            window.setContentView(popupView);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            // Tapping the empty area dismisses the popup, and the image jumps home using the fixed
            // tag "VitAirableTidalFragment".
            popupView.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());
            popupView.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
                pathPopup.dismiss();
                Tool.toHomeFragment(getActivity(), "VitAirableTidalFragment");
            });

            TextView textPath = popupView.findViewById(R.id.vit_airable_title_path);

            ArrayList<InfoBackStack> mPathDatas = new ArrayList<>();
            if (!mPathList.isEmpty()) {
                String p = mPathList.get(0).getShow();
                textPath.setText(p);
                mPathDatas.addAll(mPathList.subList(1, mPathList.size()));
            }
            RecyclerView recyclerView = popupView.findViewById(R.id.vit_files_path_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Selecting a row pops the back stack down to the entry with that key; flag 0 keeps
            // the entry itself on the stack.
            AdapterAirableFilesPath adapterPath = new AdapterAirableFilesPath(mPathDatas, (position, key) -> {
                pathPopup.dismiss();
                getParentFragmentManager().popBackStack(key, 0);
            });
            recyclerView.setAdapter(adapterPath);
        } else {
            pathPopup.show();
        }
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 建立回调，实现fragment与activity之间数据传递
        try {
            // A host that does not implement FragmentCallback leaves this null, and toFragment
            // calls it unchecked, so navigation needs a host that implements it.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    /**
     * Every registered fragment receives the change, this one included; nothing is sent when
     * onCreate had no activity.
     */
    protected void sendChangeBroadcast(String value) {
        try {
            if (localBroadcast != null) {
                Intent intent = new Intent(TIDAL_STATE_CHANGE);
                intent.putExtra(TIDAL_STATE_CHANGE_TYPE, value);
                localBroadcast.sendBroadcast(intent);
            }
        } catch (Exception ignored) {}
    }

    /**
     * The InputMethodManager is cached in a field on first use, and the keyboard is hidden using
     * the root view's window token; nothing happens while getView is null.
     */
    protected void inputHide() {
        try {
            if (null == inputManager) {
                inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (null != getView()) {
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }

    protected void inputHide(EditText editText) {
        try {
            // Focus and cursor are cleared before hiding. requireActivity throws when detached,
            // and that exception is caught and logged.
            editText.clearFocus();
            editText.setCursorVisible(false);
            InputMethodManager inputManager =
                    (InputMethodManager) requireActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }

    protected void inputShow(EditText editText) {
        try {
            // Focus is requested first, so showSoftInput has a focused view to attach to.
            editText.requestFocus();
            editText.setCursorVisible(true);
            InputMethodManager inputManager =
                    (InputMethodManager)
                            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void inputHideListener() {

    }

    /**
     * The loading dialog cannot be cancelled by the user. It is created once and reused, and shown
     * again only when hidden, so repeated onStart calls do not stack dialogs.
     */
    protected void loadingShow() {
        if (dialogLoading == null) {
            dialogLoading = new VolumeDialog(mContext);
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();
            Window window = dialogLoading.getWindow();
            assert window != null;
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_loading);
            window.setGravity(Gravity.CENTER);
        } else {
            if (!dialogLoading.isShowing()) {
                dialogLoading.show();
            }
        }
    }

    protected void loadingCancel() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
    }

    protected boolean loadingIsShowing() {
        return dialogLoading != null && dialogLoading.isShowing();
    }

    /**
     * The Boolean may be null: null gives the generic failure text, true the play-failure text and
     * false the operate-failure text, each formatted with the failed string. The dialog is reused
     * and its text is replaced on every call, even when it is already showing.
     */
    protected void failedShow(Boolean isPlay, String failed) {
        if (dialogFailed == null) {
            dialogFailed = new VolumeDialog(mContext);
            dialogFailed.setCancelable(false);
            dialogFailed.setCanceledOnTouchOutside(false);
            dialogFailed.show();
            Window window = dialogFailed.getWindow();
            assert window != null;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_error);
            window.setGravity(Gravity.CENTER);
            dialogFailedText = window.findViewById(R.id.vit_dialog_error_text);
            window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialogFailed.cancel());
        } else {
            if (!dialogFailed.isShowing()) {
                dialogFailed.show();
            }
        }

        if (isPlay == null) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed), failed));
        } else if (isPlay) {
            // 展示播放失败
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_play), failed));
        } else {
            // 展示操作失败
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_operate), failed));
        }
    }

    /**
     * No effect until a subclass assigns holderTrackHead.
     */
    public void setAdapterHeadInfo(InfoAirableItem info) {
        if (holderTrackHead != null) {
            holderTrackHead.setInfo(info);
        }
    }

    /**
     * Routes adapter clicks to overridable methods, so subclasses change click behaviour by
     * overriding mAdapterHeadClick or mAdapterItemClick.
     */
    protected ListenerTidalHomeClick mAdapterListener = new ListenerTidalHomeClick() {
        @Override
        public void onHeadClick(int position, InfoAirableItem info) {
            mAdapterHeadClick(position, info);
        }

        @Override
        public void onItemClick(int position, InfoAirableItem info, int type) {
            mAdapterItemClick(position, info, type);
        }
    };

    /**
     * Static and holding only a WeakReference, so the receiver does not keep the fragment alive.
     * LOGIN maps to loginChangeReceiver, and ALBUM, PLAYLIST, ARTIST and TRACK changes map to
     * favoriteChangeReceiver with 0 to 3. Any other type, TIDAL_STATE_CHANGE_PLAYLIST_CHANGE_TRACK
     * included, is ignored.
     */
    private static class NetworkChange extends BroadcastReceiver {
        private final WeakReference<VitTidalBaseFragment> mFragment;
        public NetworkChange(VitTidalBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.equals(action, TIDAL_STATE_CHANGE)) {
                return;
            }
            String type = intent.getStringExtra(TIDAL_STATE_CHANGE_TYPE);
            if (TextUtils.equals(type, TIDAL_STATE_CHANGE_LOGIN)) {
                mFragment.get().loginChangeReceiver();
            } else if (TextUtils.equals(type, TIDAL_STATE_CHANGE_ALBUM_CHANGE)) {
                mFragment.get().favoriteChangeReceiver(0);
            } else if (TextUtils.equals(type, TIDAL_STATE_CHANGE_PLAYLIST_CHANGE)) {
                mFragment.get().favoriteChangeReceiver(1);
            } else if (TextUtils.equals(type, TIDAL_STATE_CHANGE_ARTIST_CHANGE)) {
                mFragment.get().favoriteChangeReceiver(2);
            } else if (TextUtils.equals(type, TIDAL_STATE_CHANGE_TRACK_CHANGE)) {
                mFragment.get().favoriteChangeReceiver(3);
            }

        }
    }
}
