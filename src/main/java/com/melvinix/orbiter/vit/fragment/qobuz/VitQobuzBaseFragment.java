/*
 * Base class for the Qobuz screens. It builds each screen's view once through three subclass hooks
 * and keeps a breadcrumb list of InfoBackStack entries used for the title, for navigation names
 * and for the path popup. It also shows the reusable loading, error and path dialogs, and sends
 * play and manage requests through Http. In onCreate each instance registers a local receiver for
 * QOBUZ_STATE_CHANGE, and changeFavorite sends that broadcast so every open screen can react
 * through its hook methods. onAttach must have set fragmentCallback before any navigation helper
 * runs, and onCreate must have set mContext before any dialog is built.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzFilesPath;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzAlbum;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylistLite;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzFavoritesId;
import com.melvinix.orbiter.vit.tools.EnumQobuzTrackType;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class VitQobuzBaseFragment extends Fragment {

    /**
     * Static flag shared by every subclass and instance. When it is true, requests go to
     * QOBUZ_URL_NEW plus the action name. When it is false, Http.getQobuzInfo is called without a
     * path.
     */
    public static boolean NEW_VERSION = false;

    protected static final String ARG_PATH_LIST = "arg_path_list";

    protected static final String CACHE_TIME = "cacheTime";
    protected static final String IS_L2CACHE = "isL2Cache";
    /**
     * changeFavorite sets this key to 1 in its request parameters.
     */
    protected static final String IS_REFRESH = "isRefresh";

    public static final String QOBUZ_URL_OLD = "cgi/app.cgi";
    /**
     * Parameter key whose value names the play action. When NEW_VERSION is set, that value also
     * becomes the request path suffix in getInfoPlay.
     */
    protected static final String QOBUZ_PLAY = "qobuz_play";
    /**
     * Prefixed to the action value to form the request path, e.g. "python/qobuz/" plus
     * "favorite_create" gives "python/qobuz/favorite_create".
     */
    public static final String QOBUZ_URL_NEW = "python/qobuz/";
    /**
     * Parameter key whose value names the manage action. When NEW_VERSION is set, that value also
     * becomes the request path suffix in getInfoManage.
     */
    protected static final String QOBUZ_MANAGE = "qobuz_manage";

    /**
     * Local broadcast action that each instance registers for in onCreate and sends from
     * sendChangeBroadcast.
     */
    protected static final String QOBUZ_STATE_CHANGE = "thunder_vitos_android_qobuz_state_change";
    /**
     * Extra key carrying one of the three type values below. NetworkChange compares it with plain
     * equality, so the sender and the receiver must use the same constants.
     */
    protected static final String QOBUZ_STATE_CHANGE_TYPE = "QOBUZ_STATE_CHANGE_TYPE";
    protected static final String QOBUZ_STATE_CHANGE_LOGIN = "QOBUZ_STATE_CHANGE_LOGIN";
    protected static final String QOBUZ_STATE_CHANGE_FAVORITE_CHANGE = "QOBUZ_STATE_CHANGE_FAVORITE_CHANGE";
    protected static final String QOBUZ_STATE_CHANGE_PLAYLIST_CHANGE = "QOBUZ_TATE_CHANGE_PLAYLIST_CHANGE";

    /**
     * Root view, inflated once in onCreateView and kept afterwards. findViewById and showPathPopup
     * read it, so both need onCreateView to have run first.
     */
    protected View inflate;
    /**
     * Set to the activity in onCreate. Every dialog is built with this context.
     */
    protected Context mContext;
    protected VitQobuzProgressView mProgress;

    // 广播接收器
    private VitQobuzBaseFragment.NetworkChange networkChange;
    /**
     * Stays null if onCreate returned early, and sendChangeBroadcast then does nothing.
     */
    protected LocalBroadcastManager localBroadcast;

    /**
     * Layout resource inflated once in onCreateView.
     */
    protected abstract int initLayoutId();
    protected abstract void initData();
    /**
     * Runs before initData on the first view creation. initData also runs again on a login change.
     */
    protected abstract void initView();

    /**
     * Empty hook for subclasses to override. Nothing in this class calls it.
     */
    public void pageSelected(int position) {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during registration is swallowed, and the fragment then simply receives no
        // state-change broadcasts.
        try {
            mContext = getActivity();
            // Returning here leaves localBroadcast and networkChange null, so onDestroy skips
            // unregistering.
            if (getActivity() == null) return;

            localBroadcast = LocalBroadcastManager.getInstance(mContext);
            networkChange = new VitQobuzBaseFragment.NetworkChange(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(QOBUZ_STATE_CHANGE);
            localBroadcast.registerReceiver(networkChange, intentFilter);
        } catch (Exception ignored) {}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Undoes the registration from onCreate. Clearing networkChange makes a second pass
            // skip the unregister call.
            if (localBroadcast != null && networkChange != null) {
                localBroadcast.unregisterReceiver(networkChange);
                networkChange = null;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Static nested receiver that reaches the fragment only through a WeakReference, so the
     * broadcast manager does not hold the fragment strongly. It maps the type extra to one of
     * three hook methods and ignores any other type value.
     */
    private static class NetworkChange extends BroadcastReceiver {
        private final WeakReference<VitQobuzBaseFragment> mFragment;
        public NetworkChange(VitQobuzBaseFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), QOBUZ_STATE_CHANGE)) {
                String mType = intent.getStringExtra(QOBUZ_STATE_CHANGE_TYPE);
                if (TextUtils.equals(mType, QOBUZ_STATE_CHANGE_LOGIN)) {
                    mFragment.get().loginChangeReceiver();
                } else if (TextUtils.equals(mType, QOBUZ_STATE_CHANGE_PLAYLIST_CHANGE)) {
                    mFragment.get().myPlaylistChangeReceiver();
                } else if (TextUtils.equals(mType, QOBUZ_STATE_CHANGE_FAVORITE_CHANGE)) {
                    mFragment.get().myFavoriteChangeReceiver();
                }
            }
        }
    }

    /**
     * On a login change the screen reloads by re-running initData. The favorite and playlist hooks
     * below do nothing unless a subclass overrides them.
     */
    protected void loginChangeReceiver() {
        initData();
    }
    protected void myFavoriteChangeReceiver() {}
    protected void myPlaylistChangeReceiver() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only when no retained view exists. setTitleAndPath, initView and
        // initData therefore run once, and later calls return the same view. setTitleAndPath runs
        // first because it only reads views from the new layout.
        if (inflate == null) {
            inflate = inflater.inflate(initLayoutId(), container, false);
            setTitleAndPath();
            initView();
            initData();
        }
        return inflate;
    }

    /**
     * Joins the display texts of mPathList with " / ", e.g. ["Discover / Jazz", "Album X"] gives
     * "Discover / Jazz / Album X". The title layout is hidden when the list is empty. The method
     * returns early if the layout has no title view, and a click on the title opens the path
     * popup.
     */
    protected void setTitleAndPath() {
        View pathView = findViewById(R.id.vit_airable_title_layout);
        if (pathView == null) return;
        pathView.setVisibility(mPathList.isEmpty() ? View.GONE : View.VISIBLE);
        TextView vitAirableTitlePath = inflate.findViewById(R.id.vit_airable_title_path);

        StringBuilder tempTitle = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            String show = mPathList.get(i).getShow();
            // Only the first entry is added without a separator.
            if (i == 0) tempTitle.append(show);
            else tempTitle.append(" / ").append(show);
        }
        vitAirableTitlePath.setText(tempTitle.toString());

        pathView.setOnClickListener(v -> showPathPopup());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The navigation helpers call through fragmentCallback, so they rely on the host
            // context implementing FragmentCallback. Any other host leaves the field null.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    /**
     * Looks up views in the retained root, so it is valid only after onCreateView.
     */
    public final <T extends View> T findViewById(int id) {
        return inflate.findViewById(id);
    }

    protected FragmentCallback fragmentCallback = null;

    // 发送广播
    protected void sendChangeBroadcast(String typeStr) {
        if (localBroadcast == null) return;
        Intent intent = new Intent(QOBUZ_STATE_CHANGE);
        intent.putExtra(QOBUZ_STATE_CHANGE_TYPE, typeStr);
        // Every registered receiver gets this broadcast, including the sending fragment's own
        // NetworkChange.
        localBroadcast.sendBroadcast(intent);
    }

    // 软键盘相关
    private InputMethodManager inputManager;
    protected void inputHide() {
        try {
            // The manager is fetched once and cached. Any failure here or below is only logged.
            if (inputManager == null) inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only while the fragment has a view, using that view's window
            // token.
            if (getView() != null) inputManager.hideSoftInputFromWindow(getView().getWindowToken(),0);
        } catch (Exception e) {
            Log.e("软键盘","隐藏出错", e);
        }
    }


    //  path -------------------------------------------
    protected String mPath = "";
    /**
     * initGenres appends to this list without clearing it, so repeated calls accumulate ids.
     */
    protected final ArrayList<String> mListGenres = new ArrayList<>();
    /**
     * Breadcrumb stack. Each entry has display text (getShow) and a key (getKey). Keys are joined
     * into navigation names and passed as back stack names to popBackStack.
     */
    protected final ArrayList<InfoBackStack> mPathList = new ArrayList<>();
    /**
     * Comma-joined genre ids. It is set only when the genre list is non-empty; otherwise it keeps
     * its previous value.
     */
    protected String genresIdStr;
    // 生成带返回键的路径列表
    protected ArrayList<InfoBackStack> addPathList(String name, String path) {
        // Returns a new list with one entry appended, leaving mPathList untouched. The last key is
        // prefixed only when there are more than one entries. With two entries whose last key is
        // "A/B" and path "C", the new key is "A/B/C". With zero or one entry, the key is just "C".
        int size = mPathList.size();
        String addPath;
        if (size > 1) {
            addPath = mPathList.get(size-1).getKey()+"/"+path;
        } else {
            addPath = path;
        }
        // Copying gives the next screen its own list, so later changes here do not alter it.
        ArrayList<InfoBackStack> infoBackStacks = new ArrayList<>(mPathList);
        infoBackStacks.add(new InfoBackStack(name, addPath));
        return infoBackStacks;
    }
    // 生成以资源标题开头的新路径列表
    protected ArrayList<InfoBackStack> addPathListFirst(String name, String path, int resId) {
        // Starts a fresh one-entry breadcrumb whose display text is the resource title, " / ",
        // then the name. showPathPopup matches on that prefix.
        ArrayList<InfoBackStack> infoBackStacks = new ArrayList<>();
        infoBackStacks.add(new InfoBackStack(getString(resId) + " / " + name, path));
        return infoBackStacks;
    }
    // 跳转页面（不拼接当前路径）
    protected void toFragmentFirst(Fragment fragment, String s) {
        // Uses the name exactly as given, without joining it to the current path.
        fragmentCallback.toFragment(fragment, s);
    }
    // 跳转页面
    protected void toFragment(Fragment fragment, String path) {
        // Applies the same key rule as addPathList. Because toAlbumDetails passes the same path to
        // both methods, the back stack name matches the key of the entry it appended.
        int size = mPathList.size();
        String addPath = path;
        if (size > 1) {
            addPath = mPathList.get(size-1).getKey()+"/"+path;
        }
        fragmentCallback.toFragment(fragment, addPath);
    }
    // 跳转页面
    protected void toFragment(Fragment fragment, ArrayList<String> path) {
        // Joins the parts with "/", e.g. ["a", "b", "c"] gives "a/b/c". An empty list gives "".
        StringBuilder addPath = new StringBuilder();
        for (int i = 0; i < path.size(); i++) {
            String show = path.get(i);
            if (i == 0) addPath = new StringBuilder(show);
            else addPath.append("/").append(show);
        }
        fragmentCallback.toFragment(fragment, addPath.toString());
    }
    /**
     * Passes the entry's key, which toFragment(Fragment, String) prefixes again when mPathList has
     * more than one entry.
     */
    protected void toFragment(Fragment fragment, InfoBackStack infoBackStack) {
        toFragment(fragment, infoBackStack.getKey());
    }
    protected void toAlbumDetails(InfoQobuzAlbum info) {
        // Builds the breadcrumb and the navigation name from the same path, so the popup can later
        // pop back to this entry by its key.
        ArrayList<InfoBackStack> temp = addPathList(info.getTitle(), "VitQobuzTracksFragment");
        toFragment(VitQobuzTracksFragment.newInstance(info.getId(), info.getType(), temp), "VitQobuzTracksFragment");
    }
    protected void toAlbumDetails(InfoQobuzAlbum info, int strId) {
        // Starts a new breadcrumb under the title resource, and navigates with the bare name.
        ArrayList<InfoBackStack> temp = addPathListFirst(info.getTitle(), "VitQobuzTracksFragment", strId);
        toFragmentFirst(VitQobuzTracksFragment.newInstance(info.getId(), info.getType(), temp), "VitQobuzTracksFragment");
    }
    protected void initGenres(ArrayList<String> genres) {
        // A null argument is ignored. For example, ["12", "34"] yields "12,34".
        if (genres != null) {
            mListGenres.addAll(genres);
            StringBuilder temp = new StringBuilder();
            if (!mListGenres.isEmpty()) {
                for (int i = 0; i < mListGenres.size(); i++) {
                    String show = mListGenres.get(i);
                    if (i == 0) {
                        temp.append(show);
                    } else {
                        temp.append(",").append(show);
                    }
                }
                genresIdStr = temp.toString();
            }
        }
    }


    //  loading/failed  -------------------------------------------
    private Dialog dialogLoading;
    protected void loadingShow() {
        // Built once and reused. It is shown before its window is configured, so the size,
        // background and layout below are applied to the dialog already on screen.
        if (dialogLoading == null) {
            dialogLoading = new VolumeDialog(mContext);
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();
            Window window = dialogLoading.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_loading);
            window.setGravity(Gravity.CENTER);
        } else if (!dialogLoading.isShowing()) {
            dialogLoading.show();
        }
    }
    /**
     * Cancels without discarding the dialog, so the next loadingShow re-shows the same instance.
     */
    protected void loadingCancel() {
        if (dialogLoading != null) dialogLoading.cancel();
    }

    private Dialog dialogFailed;
    private TextView dialogFailedText;
    /**
     * isPlay acts as a three-way switch: null picks the general failure text, true the play
     * failure text and false the operation failure text, with str formatted in. The dialog and its
     * text view are looked up only once.
     */
    protected void failedShow(Boolean isPlay, String str) {
        if (dialogFailed == null) {
            dialogFailed = new VolumeDialog(mContext);
            dialogFailed.setCancelable(false);
            dialogFailed.setCanceledOnTouchOutside(false);
            dialogFailed.show();
            Window window = dialogFailed.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_error);
            window.setGravity(Gravity.CENTER);

            dialogFailedText = window.findViewById(R.id.vit_dialog_error_text);
            // The button cancels the dialog but keeps it cached for the next failure.
            window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(view -> dialogFailed.cancel());
        } else if (!dialogFailed.isShowing()) {
            dialogFailed.show();
        }
        if (isPlay == null) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed), str));
        } else if (isPlay) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_play), str));
        } else {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_operate), str));
        }
    }



    //  info  -------------------------------------------
    // 路径弹窗
    protected Dialog pathPopup;
    @SuppressLint("InflateParams")
    private void showPathPopup() {
        if (pathPopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.vit_popup_files_path, null);
            ((ImageView) popupView.findViewById(R.id.vit_files_path_main)).setImageResource(R.mipmap.vit_qobuz_icon_big);
            int screenWidth = ToolSize.getScreenWidth();
            int viewHeight = inflate.getHeight();
            pathPopup = new VolumeDialog(mContext);
            pathPopup.show();
            Window window = pathPopup.getWindow();
            window.setGravity(Gravity.TOP);
            int[] location = new int[2];
            inflate.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = screenWidth;
            params.height = viewHeight;
            // The offset is the fragment's top on screen minus the status bar height, e.g. a top
            // at 300 px with a 60 px bar gives y = 240.
            params.y = (location[1]-ToolSize.getStatusHeight());
            window.setAttributes(params);
            window.setContentView(popupView);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            popupView.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());
            popupView.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
                pathPopup.dismiss();
                // The home icon dismisses the popup and asks Tool.toHomeFragment for the main
                // Qobuz screen.
                Tool.toHomeFragment(getActivity(), "VitQobuzFragment");
            });

            TextView vitAirableTitlePath = popupView.findViewById(R.id.vit_airable_title_path);
            // The header becomes one of three titles when the first entry's display text starts
            // with that title plus " / ", the form addPathListFirst builds. Otherwise the layout's
            // own text stays.
            if (!mPathList.isEmpty()) {
                String show = mPathList.get(0).getShow();
                if (!TextUtils.isEmpty(show)) {
                    if (show.startsWith(mContext.getString(R.string.vit_qobuz_discover) + " / ")) vitAirableTitlePath.setText(R.string.vit_qobuz_discover);
                    else if (show.startsWith(mContext.getString(R.string.vit_qobuz_my_playlists) + " / ")) vitAirableTitlePath.setText(R.string.vit_qobuz_my_playlists);
                    else if (show.startsWith(mContext.getString(R.string.vit_qobuz_my_favorites) + " / ")) vitAirableTitlePath.setText(R.string.vit_qobuz_my_favorites);
                }
            }

            RecyclerView recyclerView = popupView.findViewById(R.id.vit_files_path_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // The callback gets an index and a path. An index equal to the list size means the
            // current page, so the popup only closes. Otherwise the back stack is popped down to
            // the entry named path, and flag 0 keeps that entry's own fragment.
            recyclerView.setAdapter(new AdapterQobuzFilesPath(mPathList, (button, path) -> {
                pathPopup.dismiss();
                if (button == mPathList.size()) {
                    return;
                }
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    fragmentManager.popBackStack(path, 0);
                }
            }));
        } else {
            pathPopup.show();
        }
    }



    //  track manager  -------------------------------------------
    protected Dialog dialogTrackMoreMenu;

    protected void trackPlayAll(EnumQobuzTrackType type, int trackIndex, String id, String trackId) {
        // Plain overload that passes no search key.
        trackPlayAll(type, trackIndex, id, trackId, null);
    }

    /**
     * Maps the track type to a play action under QOBUZ_PLAY plus the matching id key, and always
     * adds track_id. MY_TRACK and SEARCH send trackIndex and put id under "total". On success the
     * more-menu dialog is closed.
     */
    protected void trackPlayAll(EnumQobuzTrackType type, int trackIndex, String id, String trackId, String seachKey) {
        AppMap params = new AppMap();
        switch (type) {
            case MY_TRACK:
                params.put(QOBUZ_PLAY, "play_my_track");
                params.put("track_index", trackIndex);
                params.put("total", id);
                break;
            case SEARCH:
                params.put(QOBUZ_PLAY, "play_seach_track");
                params.put("track_index", trackIndex);
                params.put("total", id);
                params.put("query", seachKey);
                break;
            case ALBUM:
                // trackIndex 3 gives "play_album", while -1 gives "playlist_add_album" and adds
                // the album instead of playing it.
                params.put(QOBUZ_PLAY, (-1 != trackIndex ? "play_album" : "playlist_add_album"));
                params.put("album_id", id);
                break;
            // Any other enum constant is treated as a playlist.
            default:
                params.put(QOBUZ_PLAY, (-1 != trackIndex ? "play_playlist" : "playlist_add_playlist"));
                params.put("playlist_id", id);
                break;
        }
        params.put("track_id", trackId);
        getInfoPlay(params, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase object) {
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }
            @Override
            public void onError(int errorCode, String message) {
                // Overrides the TrackMenuCallback default so the message uses the play failure
                // text.
                failedShow(true, message);
            }
        });
    }

    /**
     * Type 3 subscribes or unsubscribes a playlist, and every other type creates or deletes a
     * favorite. The id key follows the type: 0 tracks, 1 albums, 2 artists, anything else
     * playlist_id. For example, type 2 with isAdd gives favorite_create and artist_ids.
     */
    protected void changeFavorite(int type, String trackId, boolean isAdd, View.OnClickListener listener) {
        AppMap params = new AppMap();
        if (isAdd) {
            params.put(QOBUZ_MANAGE, 3 == type ? "playlist_subscribe" : "favorite_create");
        } else {
            params.put(QOBUZ_MANAGE, 3 == type ? "playlist_unsubscribe" : "favorite_delete");
        }
        params.put(type == 0 ? "track_ids" : (1 == type ? "album_ids" : (2 == type ? "artist_ids" : "playlist_id")), trackId);
        params.put(IS_REFRESH, 1);
        getInfoManage(params, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase object) {
                // After success, the shared cache in VitQobuzFragment is updated and a broadcast
                // tells other screens to refresh. Type 3 touches the playlist cache; other types
                // touch the favorite id lists.
                if (3 == type) {
                    sendChangeBroadcast(QOBUZ_STATE_CHANGE_PLAYLIST_CHANGE);
                    if (isAdd) VitQobuzFragment.playlistFavoriteAdd(trackId, new InfoQobuzPlaylistLite(trackId, null, null));
                    else VitQobuzFragment.playlistFavoriteRemove(trackId);
                } else {
                    sendChangeBroadcast(QOBUZ_STATE_CHANGE_FAVORITE_CHANGE);
                    JsonQobuzFavoritesId jsonQobuzFavoritesId = VitQobuzFragment.getQobuzFavoritesId();
                    // Type 0 picks tracks, 1 picks albums and any other value picks artists.
                    List<String> addIds = (type == 0 ? jsonQobuzFavoritesId.getTracks() : (1 == type ? jsonQobuzFavoritesId.getAlbums() : jsonQobuzFavoritesId.getArtists()));
                    // add does not check for an existing id. remove drops only the first matching
                    // entry.
                    if (isAdd) addIds.add(trackId);
                    else addIds.remove(trackId);
                    // album/artist lists are updated in place; only the track list belongs in setTracks
                    if (type == 0) jsonQobuzFavoritesId.setTracks(addIds);
                    // Writes the object back so the stored favorites reflect this change.
                    VitQobuzFragment.setQobuzFavoritesId(jsonQobuzFavoritesId);
                }
                // The listener is called with a null view, so callers must not use its argument.
                if (listener != null) listener.onClick(null);
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }
        });
    }

    /**
     * Inner class, so it can call this fragment's dialog methods. It shows the loading dialog in
     * onStart, cancels it in onFinish, and shows the operation failure text on error. The
     * anonymous subclasses in this file supply onSuccess.
     */
    protected abstract class TrackMenuCallback<T extends JsonHraBase> extends HraCallback<T> {

        @Override
        public void onError(int errorCode, String message) {
            failedShow(false, message);
        }

        @Override
        public void onStart() {

            loadingShow();
        }

        @Override
        public void onFinish() {
            loadingCancel();
        }
    }







    /**   Qobuz 网络相关   START   */
    public <T extends JsonHraBase> Call<String> getInfoManage(String action, HraCallback<T> callback) {
        // The parameters carry only the action name.
        AppMap requestParams = new AppMap();
        requestParams.put(QOBUZ_MANAGE, action);

        // In new mode the action also becomes the path, e.g. "python/qobuz/favorite_create". In
        // old mode only the parameters are sent.
        if (NEW_VERSION) {
            return Http.getQobuzInfo(QOBUZ_URL_NEW + action, requestParams, callback);
        } else {
            return Http.getQobuzInfo(requestParams, callback);
        }
    }
    public <T extends JsonHraBase> Call<String> getInfoManage(AppMap params, HraCallback<T> callback) {
        if (NEW_VERSION) {
            // In new mode the path suffix is read from QOBUZ_MANAGE and cast to String, so params
            // must hold that key.
            return Http.getQobuzInfo(QOBUZ_URL_NEW + (String) params.get(QOBUZ_MANAGE), params, callback);
        } else {
            return Http.getQobuzInfo(params, callback);
        }
    }

    public <T extends JsonHraBase> Call<String> getInfoPlay(AppMap params, HraCallback<T> callback) {
        if (NEW_VERSION) {
            // Same routing as getInfoManage, with the suffix taken from the QOBUZ_PLAY value. The
            // Retrofit Call from Http is returned to the caller.
            return Http.getQobuzInfo(QOBUZ_URL_NEW + (String) params.get(QOBUZ_PLAY), params, callback);
        } else {
            return Http.getQobuzInfo(params, callback);
        }
    }
    /**   Qobuz 网络相关   END   */
}
