/*
 * Provides a shared base for the Qobuz browsing fragments. It inflates a layout from the subclass
 * once, then runs setTitleAndPath, initView and initData in that order. Navigation goes through
 * toFragment, which copies this fragment's mPathList, appends an InfoBackStack entry and hands the
 * child to the host's FragmentCallback; that list then drives the title path text and the path
 * popup. Play, queue and favourite actions put their parameters in an AppMapQobuz and send them
 * through the Http wrappers with a TrackMenuCallback, which brackets each request with the loading
 * dialog. A local broadcast receiver, registered in onCreate and unregistered in onDestroy, routes
 * login, playlist and favourite events to overridable hooks, and sendChangeBroadcast emits those
 * events.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableFilesPath;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzFilter;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.HolderAirableQobuzTrackHead;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.ListenerAirableQobuzClick2;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzGenre;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableEntriesActions;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableOperate;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalMessage;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Qobuz 模块的通用 Fragment 基类。
 *
 * <p>这个类统一处理广播接收、Fragment 栈回跳、网络请求、加载弹窗、
 * 页面跳转以及收藏/歌单等常见操作，具体页面只补充自己的布局和数据逻辑。</p>
 */
public abstract class VitAirableQobuzBaseFragment extends Fragment {

    public static final String QOBUZ_URL_NEW = "python/qobuz/";

    /**
     * Bundle and option keys shared with subclasses; this class reads none of them itself.
     */
    protected static final String ARG_INDEX = "arg_index";
    protected static final String ARG_PARAM_ID = "arg_param_id";
    protected static final String ARG_GENRES = "arg_genres";
    protected static final String ARG_PATH_LIST = "arg_path_list";
    protected static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";
    protected static final String CACHE_TIME = "cacheTime";
    protected static final String IS_REFRESH = "isRefresh";
    protected static final String IS_L2CACHE = "isL2Cache";
    protected static final String QOBUZ_MANAGE = "qobuz_manage";
    /**
     * Action of the local broadcast that this class both listens for (registered in onCreate) and
     * sends (sendChangeBroadcast); the kind of event travels in the QOBUZ_STATE_CHANGE_TYPE extra.
     */
    protected static final String QOBUZ_STATE_CHANGE = "thunder_vitos_android_qobuz_state_change";
    protected static final String QOBUZ_STATE_CHANGE_TYPE = "QOBUZ_STATE_CHANGE_TYPE";
    /**
     * Values of the type extra. NetworkChange maps LOGIN to loginChangeReceiver and
     * PLAYLIST_CHANGE to myPlaylistChangeReceiver, and it maps the FAVORITE_ALBUM, FAVORITE_TRACK
     * and FAVORITE_ARTIST values to myFavoriteChangeReceiver.
     */
    protected static final String QOBUZ_STATE_CHANGE_LOGIN = "QOBUZ_STATE_CHANGE_LOGIN";
    protected static final String QOBUZ_STATE_CHANGE_PLAYLIST_CHANGE = "QOBUZ_TATE_CHANGE_PLAYLIST_CHANGE";
    protected static final String QOBUZ_STATE_CHANGE_PLAYLIST_CHANGE_TRACK = "QOBUZ_STATE_CHANGE_PLAYLIST_CHANGE_TRACK";
    protected static final String QOBUZ_STATE_CHANGE_FAVORITE_CHANGE = "QOBUZ_STATE_CHANGE_FAVORITE_CHANGE";
    protected static final String QOBUZ_STATE_CHANGE_FAVORITE_ALBUM = "QOBUZ_STATE_CHANGE_FAVORITE_ALBUM";
    protected static final String QOBUZ_STATE_CHANGE_FAVORITE_TRACK = "QOBUZ_STATE_CHANGE_FAVORITE_TRACK";
    protected static final String QOBUZ_STATE_CHANGE_FAVORITE_ARTIST = "QOBUZ_STATE_CHANGE_FAVORITE_ARTIST";



    /**
     * Set from getActivity in onCreate and used to build every dialog and the broadcast manager;
     * it is null when onCreate ran without an activity.
     */
    protected Context mContext;
    /**
     * Stays null when registration in onCreate did not happen, so onDestroy then skips
     * unregistering; onDestroy also clears it after unregistering.
     */
    private NetworkChange networkChange;
    protected LocalBroadcastManager localBroadcast;
    private InputMethodManager inputManager;
    /**
     * Filled in onAttach only when the host context implements FragmentCallback. toFragment calls
     * it directly, so navigation needs a host that implements the interface.
     */
    protected FragmentCallback fragmentCallback = null;
    /**
     * Created on the first loadingShow and kept afterwards; loadingCancel only cancels it, so
     * later requests show the same instance again.
     */
    private Dialog dialogLoading;
    /**
     * Built together with dialogFailedText on the first failedShow; each later failure reuses the
     * dialog and only rewrites the text.
     */
    private Dialog dialogFailed;
    private TextView dialogFailedText;
    /**
     * Root view, inflated once in onCreateView and returned again whenever the view is recreated;
     * findViewById and the title code read from it, so they need onCreateView to have run.
     */
    protected View inflate;

    /**
     * 刷新入口：默认不带事件直接重新初始化数据。
     */
    protected void refreshData() {
        // Called by the filter dialog's confirm button after mStrFilter has been updated, so
        // initData sees the new filter.
        initData();
    }

    /**
     * 带事件刷新入口：子类若需要根据登录等原因做差异化刷新可以覆写。
     */
    protected void refreshData(String event) {
        // The default ignores the event and reloads just like the no-argument version.
        initData();
    }

    protected abstract int initLayoutId();

    protected abstract void initView();

    /**
     * 加载页面数据，由子类实现。
     */
    protected abstract void initData();

    /**
     * 读取当前页面唯一标识，供栈页签和返回逻辑识别页面来源。
     */
    protected String getBackStackKey() {
        // The simple class name is the key, so two pages of the same class yield the same key;
        // toFragment joins it with the parent key to build the back-stack name.
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the receiver only when attached to an activity. Any exception is swallowed;
        // localBroadcast may then stay null, in which case sendChangeBroadcast does nothing.
        try {
            mContext = getActivity();
            if (getActivity() != null) {
                localBroadcast = LocalBroadcastManager.getInstance(mContext);
                networkChange = new NetworkChange(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(QOBUZ_STATE_CHANGE);
                localBroadcast.registerReceiver(networkChange, intentFilter);
            }
        } catch (Exception e) {
            // 广播初始化失败时直接忽略，避免影响 Fragment 主流程。
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request that subclasses stored in mCallData and every call in mCallList
        // before unregistering the receiver; errors during this cleanup are ignored.
        try {
            if (mCallData != null) {
                mCallData.cancel();
            }
            for (Call<String> mCall : mCallList) {
                mCall.cancel();
            }
            if (localBroadcast != null && networkChange != null) {
                localBroadcast.unregisterReceiver(networkChange);
                networkChange = null;
            }
        } catch (Exception e) {
            // 页面销毁时清理失败不影响退出。
        }
    }

    /**
     * 收到登录状态变化广播时调用，默认重新加载数据。
     */
    protected void loginChangeReceiver() {
        initData();
    }

    /**
     * 子类可在这里响应歌单是否变化。
     */
    protected void myPlaylistChangeReceiver() {

    }

    /**
     * 子类可在这里响应收藏是否变化。
     */
    protected void myFavoriteChangeReceiver() {

    }



    /**
     * Static and holding only a WeakReference, so the broadcast manager's reference to this
     * receiver does not by itself keep the fragment alive.
     */
    private static class NetworkChange extends BroadcastReceiver {
        private final WeakReference<VitAirableQobuzBaseFragment> mFragment;

        public NetworkChange(VitAirableQobuzBaseFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action first, then the type extra; a type that matches none of the
            // branches triggers no hook.
            if (TextUtils.equals(intent.getAction(), QOBUZ_STATE_CHANGE)) {
                final String type = intent.getStringExtra(QOBUZ_STATE_CHANGE_TYPE);
                if (TextUtils.equals(type, QOBUZ_STATE_CHANGE_LOGIN)) {
                    mFragment.get().loginChangeReceiver();
                } else if (TextUtils.equals(type, QOBUZ_STATE_CHANGE_PLAYLIST_CHANGE)) {
                    mFragment.get().myPlaylistChangeReceiver();
                } else if (
                        TextUtils.equals(type, QOBUZ_STATE_CHANGE_FAVORITE_ALBUM)
                        || TextUtils.equals(type, QOBUZ_STATE_CHANGE_FAVORITE_TRACK)
                        || TextUtils.equals(type, QOBUZ_STATE_CHANGE_FAVORITE_ARTIST)
                ) {
                    mFragment.get().myFavoriteChangeReceiver();
                }
            }
        }
    }

    //---------------------------------------------------- Fragment 参数 --------------------------------------------------------

    protected void setPathList(List<InfoBackStack> pathList) {
        // Appends rather than replaces. toFragment calls it on a fresh child before handing that
        // child over, so the list is complete by the time onCreateView builds the title.
        mPathList.addAll(pathList);
    }

    /**
     * 从当前页面进入子页面时，默认以子页面自身的 key 作为栈标识。
     */
    protected void toFragment(VitAirableQobuzBaseFragment toFragment) {
        this.toFragment(toFragment, toFragment.getBackStackKey());
    }

    /**
     * 显式指定子页面展示标题时，传入自定义标题。
     */
    protected void toFragment(VitAirableQobuzBaseFragment toFragment, String path) {
        // Builds the back-stack name from the parent's last key and the child key. Example: with a
        // one-entry mPathList, opening a Tracks page gives "VitAirableQobuzTracksFragment". From
        // that child, which has two entries, opening an Artist page gives
        // "VitAirableQobuzTracksFragment/VitAirableQobuzArtistFragment". With zero or one entry
        // the child key is used alone.
        final String key = toFragment.getBackStackKey();
        final int size = mPathList.size();
        String stackName;
        if (size > 1) {
            stackName = mPathList.get(size - 1).getKey() + "/" + key;
        } else {
            stackName = key;
        }

        // Works on a copy, so this fragment's own mPathList is unchanged and each child owns an
        // independent path; the new entry pairs the display text with the stack name.
        List<InfoBackStack> childPath = new ArrayList<>(mPathList);
        childPath.add(new InfoBackStack(path, stackName));
        toFragment.setPathList(childPath);
        fragmentCallback.toFragment(toFragment, stackName);
    }

    //---------------------------------------------------- 播放相关 --------------------------------------------------------

    /**
     * 播放一首歌曲。
     */
    protected void playTrack(InfoAirableItem mInfo) {
        // An item with no URL only shows its attached server message, if any, and sends no
        // request.
        if (TextUtils.isEmpty(mInfo.getUrl())) {
            showUrlEmptyDialog(mInfo);
            return;
        }

        // Search results go through add_track with model "play", which sends the full track
        // metadata; every other track is played by its current URL and last id through
        // play_playlist.
        if (EnumAirableQobuzType.SEARCH == mInfo.getVitQobuzParentType()) {
            trackNext(mInfo, "play");
        } else {
            final AppMapQobuz mapPlay = new AppMapQobuz();
            mapPlay.put("url", mInfo.getPlayCurrentUrl());
            mapPlay.put("track_id", mInfo.getIdLast());
            // User actions use the no-retry request so a failed play is not repeated; this
            // overridden onError passes true, which picks the play-failed text.
            getInfoNoRetry("play_playlist", mapPlay, new TrackMenuCallback<InfoAirableOperate>() {
                @Override
                public void onSuccess(InfoAirableOperate info) {
                    // A successful action closes any open track menu a subclass left in
                    // dialogTrackMoreMenu and then shows the response message, if any.
                    if (dialogTrackMoreMenu != null) {
                        dialogTrackMoreMenu.cancel();
                        dialogTrackMoreMenu = null;
                    }
                    showUrlEmptyDialog(info);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    failedShow(true, errorMsg);
                }
            });
        }
    }

    /**
     * 切歌或插入下一首。
     */
    protected void trackNext(InfoAirableItem mInfo, String model) {
        // The model value is passed through as given; playTrack uses "play", and other values come
        // from subclasses. getAlbum() is dereferenced for the title, so the item needs an album.
        // Time and duration both carry getDuration().
        final AppMapQobuz mapNext = new AppMapQobuz();
        mapNext.put("model", model);
        mapNext.put("track_id", mInfo.getIdLast());
        mapNext.put("Artist", mInfo.getArtistTitle());
        mapNext.put("Title", mInfo.getTitle());
        mapNext.put("Track", mInfo.getTrack_number());
        mapNext.put("Composer", mInfo.getContributor());
        mapNext.put("Time", mInfo.getDuration());
        mapNext.put("duration", mInfo.getDuration());
        mapNext.put("Album", mInfo.getAlbum().getTitle());
        mapNext.put("Cover", mInfo.getImageHigh());
        mapNext.put("CoverPreview", mInfo.getImageMedium());
        getInfoNoRetry("add_track", mapNext, new TrackMenuCallback<InfoAirableOperate>() {
            @Override
            public void onSuccess(InfoAirableOperate info) {
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
                showUrlEmptyDialog(info);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                failedShow(true, errorMsg);
            }
        });
    }

    /**
     * Inner (non-static) class so each callback can reach this fragment's dialogs. onStart and
     * onFinish wrap every request in the loading dialog, and the default onError uses the
     * "operate" failure text (isPlay false). Subclasses only supply onSuccess.
     */
    protected abstract class TrackMenuCallback<T extends JsonHraBase> extends QobuzCallback<T> {
        @Override
        public void onError(int errorCode, String errorMsg) {
            failedShow(false, errorMsg);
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

    //---------------------------------------------------- 专辑 / 歌曲 / 头部元素 --------------------------------------------------------

    protected ListenerQobuzAlbumClick<InfoAirableItem> adapterClick() {
        // Item taps open the detail page chosen by the item's id types; the play button replaces
        // the current queue, because isAppend false sends "w+".
        return new ListenerQobuzAlbumClick<InfoAirableItem>() {
            @Override
            public void itemClick(int pos, InfoAirableItem mInfo) {
                toDetails(mInfo);
            }

            @Override
            public void playBtnClick(int pos, InfoAirableItem mInfo) {
                playPlaylist(mInfo, false);
            }
        };
    }

    /**
     * Header taps always open the generic item page, with the header title as the path text.
     */
    protected void mAdapterHeadClick(int pos, InfoAirableItem mInfo) {
        final String title = mInfo.getTitle();
        toFragment(VitAirableQobuzItemFragment.newInstance(mInfo), title);
    }

    public void mAdapterItemClick(int pos, InfoAirableItem mInfo, int type) {
        final String url = mInfo.getUrl();
        // Negative type values are action codes: -3 removes the item from
        // favourites, -2 opens the track menu, and -1 plays it as a list. They are handled before
        // the URL check, so they run even when the item's own URL is empty.
        if (type == -3) {
            // On success this broadcasts FAVORITE_TRACK, which other registered Qobuz fragments
            // receive as myFavoriteChangeReceiver, and so does this one, because it listens for
            // the same action. It then flags the item as removed and hands it to trackStatusChange
            // with its position.
            changeFavorite(mInfo, pos, false, (info) -> {
                sendChangeBroadcast(QOBUZ_STATE_CHANGE_FAVORITE_TRACK);
                info.setRemoveFromList(true);
                trackStatusChange(pos, info);
            });
            return;
        } else if (type == -2) {
            showMenuTrack(pos, mInfo);
            return;
        } else if (type == -1) {
            playPlaylist(mInfo, false);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            showUrlEmptyDialog(mInfo);
            return;
        }

        // Tracks play directly. For any other type the checks run in order: artist, album,
        // playlist, and anything else falls back to the generic item page.
        if (mInfo.isTypeTrack()) {
            playTrack(mInfo);
            return;
        }

        String title = mInfo.getTitle();
        if (mInfo.isTypeArtist()) {
            toFragment(VitAirableQobuzArtistFragment.newInstance(mInfo), title);
        } else if (mInfo.isTypeAlbum()) {
            toFragment(VitAirableQobuzTracksFragment.newInstance(mInfo, EnumAirableQobuzType.ALBUM), title);
        } else if (mInfo.isTypePlaylist()) {
            toFragment(VitAirableQobuzTracksFragment.newInstance(mInfo, EnumAirableQobuzType.PLAYLIST), title);
        } else {
            toFragment(VitAirableQobuzItemFragment.newInstance(mInfo), title);
        }

    }


    /**
     * 根据远端返回的 id 类型跳转到专辑、歌单或歌手详情页。
     */
    protected void toDetails(InfoAirableItem mInfo) {
        if (TextUtils.isEmpty(mInfo.getUrl())) {
            showUrlEmptyDialog(mInfo);
            return;
        }

        // The first id equal to "album", "playlist" or "artist" decides the page; for ids
        // ["x","playlist"] the loop skips "x" and opens playlist tracks. An empty id list, or one
        // with none of these words, ends in the error dialog.
        for (String id : mInfo.getId()) {
            String title = mInfo.getTitle();
            if (TextUtils.equals(id, "album")) {
                toFragment(VitAirableQobuzTracksFragment.newInstance(mInfo, EnumAirableQobuzType.ALBUM), title);
                return;
            } else if (TextUtils.equals(id, "playlist")) {
                toFragment(VitAirableQobuzTracksFragment.newInstance(mInfo, EnumAirableQobuzType.PLAYLIST), title);
                return;
            } else if (TextUtils.equals(id, "artist")) {
                toFragment(VitAirableQobuzArtistFragment.newInstance(mInfo), title);
                return;
            }
        }
        ToolDialog.showErrorDialog(mContext, "id type error");
    }

    //---------------------------------------------------- 音乐风格相关 --------------------------------------------------------

    public void pageSelected(int pos) {
    }

    public void pageSelected(String url, int pos) {
    }

    public void parentRefresh() {
    }

    /**
     * Joins genre ids with commas, e.g. ids 112 and 64 give "112,64". An empty list returns null
     * instead of an empty string.
     */
    protected String getGenresIdStr(List<InfoQobuzGenre> mlist) {
        if (mlist.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (InfoQobuzGenre info : mlist) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append(",");
            }
            sb.append(info.getId());
        }
        return sb.toString();
    }

    /**
     * Same join, wrapped as a query string: ids 112 and 64 give "?f=genres:112,64". It also
     * returns null for an empty list.
     */
    protected String getGenresIdStrNew(List<InfoQobuzGenre> mlist) {
        if (mlist.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (InfoQobuzGenre info : mlist) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append(",");
            }
            sb.append(info.getId());
        }
        return "?f=genres:" + sb.toString();
    }

    //---------------------------------------------------- 排序筛选相关 --------------------------------------------------------

    /**
     * 弹出筛选面板。
     */
    protected void showDialogFilter() {
        // Builds a new bottom sheet on every call and lays the options out two per row. The
        // adapter starts from the current mStrFilter and mListFilter. Reset only clears the
        // adapter's selection. Confirm copies the selection into mStrFilter, reloads through
        // refreshData and closes the sheet. Closing the sheet any other way leaves mStrFilter
        // unchanged.
        Dialog mDialog = new VolumeDialog(mContext);
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_airable_qobuz_menu_filter);

        RecyclerView tabRecycler = window.findViewById(R.id.vit_sony_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        tabRecycler.setLayoutManager(layoutManager);
        AdapterAirableQobuzFilter adapter = new AdapterAirableQobuzFilter(mStrFilter, mListFilter);
        tabRecycler.setAdapter(adapter);
        window.findViewById(R.id.vit_sony_filter_reset).setOnClickListener(view -> adapter.resetSelect());
        window.findViewById(R.id.vit_sony_filter_sure).setOnClickListener(view -> {
            mStrFilter = adapter.getFilterSelect();
            refreshData();
            mDialog.cancel();
        });
    }

    /**
     * 排序面板，默认不做处理，由子类按需覆写。
     */
    protected void showDialogSort() {
    }

    /**
     * Hook called for adapter type -2; the base does nothing.
     */
    protected void showMenuTrack(int pos, InfoAirableItem mInfo) {

    }

    /**
     * Hook for row updates after favourite or playlist changes; pos is -1 when the three-argument
     * changeFavorite was used.
     */
    protected void trackStatusChange(int pos, InfoAirableItem mInfo) {

    }

    //---------------------------------------------------- 参数设置 --------------------------------------------------------

    /**
     * 布局只创建一次，之后复用同一个视图。
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the view is built only once, returning to this page from the back stack reuses
        // the old view without calling initView or initData again. Reloads come from refreshData
        // or the broadcast hooks instead.
        if (inflate == null) {
            inflate = inflater.inflate(initLayoutId(), container, false);
            setTitleAndPath();
            initView();
            initData();
        }
        return inflate;
    }

    /**
     * 把当前栈路径同步到页面顶部标题区域或车机标题栏。
     */
    protected void setTitleAndPath() {
        // The car activity takes priority; in that case the regular title area is left untouched.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainCarBaseActivity) {
            setTitleAndPathCar((MainCarBaseActivity) activity);
            return;
        }

        final View inflateTitle = findViewById(R.id.vit_airable_title_layout);
        if (inflateTitle == null) {
            return;
        }
        // The title area is hidden when the path is empty. Display texts "Home", "Albums" and
        // "Jazz" render as "Home / Albums / Jazz".
        inflateTitle.setVisibility(mPathList.isEmpty() ? View.GONE : View.VISIBLE);
        TextView viewPath = inflate.findViewById(R.id.vit_airable_title_path);
        final StringBuilder sbPath = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            final String path = mPathList.get(i).getShow();
            if (sbPath.length() > 0) {
                sbPath.append(" / ");
            }
            sbPath.append(path);
        }
        viewPath.setText(sbPath.toString());

        inflateTitle.setOnClickListener(view -> {
            if (TextUtils.isEmpty(sbPath)) {
                return;
            }
            showPathPopup();
        });
    }

    /**
     * 车机模式下使用车机标题栏显示路径。
     */
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        // The car title is used only when there is a path and pageIndex is still its default of
        // -1; subclasses that set pageIndex skip it. isInMainCar becomes true only once the car
        // layout is found.
        if (mPathList.isEmpty() || pageIndex != -1) {
            return;
        }

        View titleCar = findViewById(R.id.vit_car_title_layout);
        if (titleCar == null) {
            return;
        }
        isInMainCar = true;
        titleCar.setVisibility(View.VISIBLE);
        // Hides the regular title's image and path text so only the car bar shows the path.
        View viewImage = findViewById(R.id.vit_airable_title_image);
        if (viewImage != null) {
            viewImage.setVisibility(View.GONE);
        }
        View viewPathOld = findViewById(R.id.vit_airable_title_path);
        if (viewPathOld != null) {
            viewPathOld.setVisibility(View.GONE);
        }

        final StringBuilder sbPath = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            final String path = mPathList.get(i).getShow();
            if (sbPath.length() > 0) {
                sbPath.append(" / ");
            }
            sbPath.append(path);
        }
        TextView viewTitle = inflate.findViewById(R.id.vit_car_title);
        if (viewTitle != null) {
            viewTitle.setText(sbPath.toString());
        }
        titleCar.setOnClickListener(view -> {
            if (TextUtils.isEmpty(sbPath)) {
                return;
            }
            showPathPopup();
        });

        // Back defers to the activity's own back handling; the icon clears the whole back stack
        // through toHomeFragment.
        View viewBack = findViewById(R.id.vit_car_back);
        if (viewBack != null) {
            viewBack.setOnClickListener(view -> activity.backPressed());
        }

        ImageView viewIcon = findViewById(R.id.vit_car_icon);
        if (viewIcon != null) {
            viewIcon.setImageResource(R.mipmap.vit_qobuz_icon_big);
            viewIcon.setOnClickListener(view -> toHomeFragment());
        }
    }




    /**
     * 关闭当前 Fragment，出错时只记录日志。
     */
    protected void finishFragment() {
        try {
            // Pops only the top entry of the parent manager; a failure is logged rather than
            // thrown.
            getParentFragmentManager().popBackStack();
        } catch (Exception e) {
            Log.e("thunder", "=== Fragment 关闭出错 ___", e);
        }
    }

    /**
     * 清空整个返回栈，回到首页。
     */
    public void toHomeFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and it does so
        // synchronously, before this method returns.
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    //---------------------------------------------------- 收藏相关 --------------------------------------------------------

    /**
     * 切换收藏状态，或从歌单中移除。
     */
    protected void changeFavorite(InfoAirableItem info, boolean isPlaylist, ListenerAirableQobuzClick2 callback) {
        // Uses -1 as the position, which trackStatusChange then receives.
        changeFavorite(info, -1, isPlaylist, callback);
    }


    protected void changeFavorite(InfoAirableItem info, int pos, boolean isPlaylist, ListenerAirableQobuzClick2 callback) {
        // A playlist removal uses the item's playlist-remove URL; otherwise the favourite-toggle
        // URL is used. When that URL is empty, only the item's message is shown and no request is
        // sent.
        final String url = isPlaylist ? info.getPlaylistRemoveUrl() : info.getFavoriteChangeUrl();
        if (TextUtils.isEmpty(url)) {
            showUrlEmptyDialog(info);
            return;
        }
        AppMapQobuz map = new AppMapQobuz();
        map.put("url", url);
        getInfoBrowseNoRetry(map, new TrackMenuCallback<InfoAirableOperate>() {
            @Override
            public void onSuccess(InfoAirableOperate inf) {
                // Copies the updated playlist or collection action from the response context into
                // the item's actions, so the item reflects the server's new state.
                InfoAirableEntriesActions actions = info.getActions();
                InfoAirableItem cInfo = inf.getContext();
                if (cInfo != null) {
                    InfoAirableEntriesActions cAction = cInfo.getActions();
                    if (isPlaylist) {
                        actions.setPlaylist(cAction.getPlaylist());
                    } else {
                        actions.setCollection(cAction.getCollection());
                    }
                }
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
                showUrlEmptyDialog(inf);
                // The caller's callback runs only when the status is "success". On any other
                // status without a context, a track has the matching action cleared, is marked
                // changeNoAction and is passed to trackStatusChange.
                if ("success".equals(inf.getStatus())) {
                    if (callback != null) {
                        callback.onClick(info);
                    }
                } else {
                    if (cInfo == null) {
                        if (info.isTypeTrack()) {
                            if (isPlaylist) {
                                actions.setPlaylist(null);
                            } else {
                                actions.setCollection(null);
                            }
                            info.setChangeNoAction(true);
                            trackStatusChange(pos, info);
                        }
                    }
                }
            }
        });
    }

    //---------------------------------------------------- 弹窗 --------------------------------------------------------

    /**
     * 统一显示加载中弹窗。
     */
    protected void loadingShow() {
        // Not cancelable by back press or an outside touch, so it closes only through
        // loadingCancel, which TrackMenuCallback.onFinish calls.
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
     * 关闭加载中弹窗。
     */
    protected void loadingCancel() {
        // Cancels without clearing the reference, so loadingShow re-shows this instance.
        if (dialogLoading != null) {
            dialogLoading.cancel();
        }
    }

    /**
     * 显示接口错误弹窗。
     */
    protected void failedShow(Boolean isPlay, String errorMsg) {
        // isPlay works as three states: null gives the generic failure text, true the play failure
        // and false the operate failure. Each formats errorMsg into its string. Exceptions, such
        // as getString on a detached fragment, are swallowed.
        try {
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
                // The button only cancels the dialog; the instance and its text view stay for the
                // next failure.
                window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialogFailed.cancel());
            } else if (!dialogFailed.isShowing()) {
                dialogFailed.show();
            }
            if (isPlay == null) {
                dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed), errorMsg));
            } else if (isPlay) {
                dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_play), errorMsg));
            } else {
                dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_operate), errorMsg));
            }
        } catch (Exception e) {
            // 错误弹窗显示失败时忽略。
        }
    }

    /**
     * 整列表播放。
     */
    protected void playPlaylist(InfoAirableItem mInfo, boolean isAppend) {
        // isAppend true sends "a+" and false sends "w+"; both callers in this class pass false.
        final AppMapQobuz map = new AppMapQobuz();
        map.put("url", mInfo.getUrl());
        map.put("playType", isAppend ? "a+" : "w+");
        getInfoNoRetry("play_playlist", map, new TrackMenuCallback<InfoAirableOperate>() {
            @Override
            public void onSuccess(InfoAirableOperate info) {
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
                showUrlEmptyDialog(info);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                failedShow(true, errorMsg);
            }
        });
    }

    /**
     * 显示链接为空的提示弹窗。
     */
    protected void showUrlEmptyDialog() {
        // Builds a fresh dialog with a fixed layout each time; nothing in it depends on the item.
        Dialog mDialog = new VolumeDialog(mContext);
        mDialog.show();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_airable_qobuz_not_url);
        window.setGravity(Gravity.CENTER);
        window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> mDialog.cancel());
    }

    /**
     * Shows a dialog only when the item carries a message; otherwise it does nothing, which is why
     * callers can invoke it without checking first.
     */
    protected void showUrlEmptyDialog(InfoAirableItem mItem) {
        InfoTidalMessage mMsg = mItem.getMessage();
        if (mMsg == null) return;
        ToolDialog.showErrorDialog(mContext, mMsg.getTitle(), mMsg.getDescription());
    }

    /**
     * The same rule for operation responses; every successful action calls it, so a server message
     * appears only when the response has one.
     */
    protected void showUrlEmptyDialog(InfoAirableOperate mItem) {
        InfoTidalMessage mMsg = mItem.getMessage();
        if (mMsg == null) return;
        ToolDialog.showErrorDialog(mContext, mMsg.getTitle(), mMsg.getDescription());
    }

    //---------------------------------------------------- 请求 --------------------------------------------------------

    public <T extends JsonHraBase> Call<String> getInfoManage(String url, AppMapQobuz map, QobuzCallback<T> callback) {
        // getInfoManage and getInfoBrowse use the retrying Http call, while the NoRetry variants
        // serve user actions. Each returns the Call so subclasses can keep it in mCallData or
        // mCallList for cancelling in onDestroy.
        return Http.getAirableQobuzInfo(url, map, callback);
    }

    public <T extends JsonHraBase> Call<String> getInfoNoRetry(String url, AppMapQobuz map, QobuzCallback<T> callback) {
        return Http.getAirableQobuzInfoNoRetry(url, map, callback);
    }

    public <T extends JsonHraBase> Call<String> getInfoBrowse(AppMapQobuz map, QobuzCallback<T> callback) {
        return Http.getAirableQobuzInfo("browse", map, callback);
    }

    public <T extends JsonHraBase> Call<String> getInfoBrowseNoRetry(AppMapQobuz map, QobuzCallback<T> callback) {
        return Http.getAirableQobuzInfoNoRetry("browse", map, callback);
    }

    /**
     * Looks up views in the stored root view, not in getView; it is final so every subclass uses
     * that lookup.
     */
    public final <T extends View> T findViewById(int id) {
        return inflate.findViewById(id);
    }

    @Override
    public void onAttach(@NonNull Context mContext) {
        super.onAttach(mContext);
        try {
            // A host that does not implement FragmentCallback leaves the callback null instead of
            // failing the attach.
            this.fragmentCallback = (FragmentCallback) mContext;
        } catch (ClassCastException e) {
            this.fragmentCallback = null;
        }
    }

    protected void sendChangeBroadcast(String type) {
        // Does nothing when onCreate did not set up the broadcast manager. Otherwise every
        // registered receiver gets the event, including this fragment's own.
        if (localBroadcast == null) return;
        final Intent sendIntent = new Intent(QOBUZ_STATE_CHANGE);
        sendIntent.putExtra(QOBUZ_STATE_CHANGE_TYPE, type);
        localBroadcast.sendBroadcast(sendIntent);
    }

    //---------------------------------------------------- 软键盘 --------------------------------------------------------

    public void inputHideListener() {
    }

    /**
     * 隐藏软键盘。
     */
    protected void inputHide() {
        // Caches the InputMethodManager on first use and hides the keyboard through the fragment
        // root's window token; without a view it does nothing.
        try {
            if (inputManager == null) {
                inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (getView() != null) {
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }

    protected void inputHide(EditText editText) {
        try {
            // Drops focus and hides the cursor before closing the keyboard; requireActivity throws
            // when detached, and that is caught and logged.
            editText.clearFocus();
            editText.setCursorVisible(false);
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }

    /**
     * 打开软键盘。
     */
    protected void inputShow(EditText editText) {
        try {
            // Takes focus first, because showSoftInput acts on a view that holds focus.
            editText.requestFocus();
            editText.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }

    //---------------------------------------------------- 设置头部信息 --------------------------------------------------------

    public void setAdapterHeadInfo(InfoAirableItem item) {
        // Forwards only when a subclass has set holderTrackHead; otherwise the call is ignored.
        if (holderTrackHead != null) {
            holderTrackHead.setInfo(item);
        }
    }

    protected Dialog pathPopup;



    /**
     * Built on first use and re-shown afterwards, so its rows come from mPathList as it was at the
     * first open. It is screen-wide, matches the root view's current height and sits below the
     * action bar. Tapping the empty area dismisses it, and tapping the icon returns to the home
     * fragment.
     */
    private void showPathPopup() {
        if (pathPopup == null) {
            View viewPopup = getLayoutInflater().inflate(R.layout.vit_popup_files_path_airable, null);
            ImageView viewMain = viewPopup.findViewById(R.id.vit_files_path_main);
            viewMain.setImageResource(R.mipmap.vit_qobuz_icon_big);
            int width = ToolSize.getScreenWidth();
            int height = inflate.getHeight();

            pathPopup = new VolumeDialog(mContext);
            pathPopup.show();
            Window window = pathPopup.getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.y = (int) ToolSize.getActionBarSizeHeight(mContext);
            window.setAttributes(params);
            window.setContentView(viewPopup);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            viewPopup.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());

            viewPopup.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
                pathPopup.dismiss();
                Tool.toHomeFragment(getActivity(), "VitAirableQobuzFragment");
            });

            TextView viewRootPath = viewPopup.findViewById(R.id.vit_airable_title_path);
            ArrayList<InfoBackStack> list = new ArrayList<>();
            // The first entry becomes the root label and the rest fill the list; a one-entry path
            // gives an empty list, since subList(1, 1) is empty.
            if (!mPathList.isEmpty()) {
                viewRootPath.setText(mPathList.get(0).getShow());
                list.addAll(mPathList.subList(1, mPathList.size()));
            }
            RecyclerView recyclerPath = viewPopup.findViewById(R.id.vit_files_path_recycler);
            recyclerPath.setLayoutManager(new LinearLayoutManager(mContext));
            AdapterAirableFilesPath mPathAdapter = new AdapterAirableFilesPath(list, (pos, path) -> {
                pathPopup.dismiss();
                // Flag 0 pops entries above the named one and keeps the named entry on the stack.
                getParentFragmentManager().popBackStack(path, 0);
            });
            recyclerPath.setAdapter(mPathAdapter);
        } else {
            pathPopup.show();
        }
    }


    protected HolderAirableQobuzTrackHead holderTrackHead;
    protected String mUrl;
    protected String mUrlNext;
    /**
     * mListFilter and mStrFilter are what showDialogFilter starts from, and confirming the filter
     * writes mStrFilter back.
     */
    protected ArrayList<InfoAirableItem> mListFilter;
    protected ArrayList<InfoAirableItem> mListSort;
    protected String mStrFilter;
    protected String mStrSort;

    protected final ArrayList<InfoQobuzGenre> mGenresList = new ArrayList<>();
    protected String mStrGenres;
    /**
     * mCallData and every call in mCallList are cancelled in onDestroy.
     */
    protected Call<String> mCallData;
    protected final List<Call<String>> mCallList = new ArrayList<>();
    protected VitQobuzProgressView mProgress;

    /**
     * -1 is the default that allows the car title bar in setTitleAndPathCar.
     */
    protected int pageIndex = -1;
    protected int pageSelect = 0;

    protected View mBtnSort;
    protected View mBtnFilter;


    public String getUrl() {
        return mUrl;
    }

    protected String mPath = "";
    protected final ArrayList<InfoBackStack> mPathList = new ArrayList<>();

    /**
     * Closed and cleared by each successful play, queue or favourite action.
     */
    protected Dialog dialogTrackMoreMenu;

    protected boolean isInMainCar;

    /**
     * Forwards adapter header and item taps to mAdapterHeadClick and mAdapterItemClick, so
     * subclasses override those methods rather than the listener.
     */
    protected ListenerTidalHomeClick mAdapterListener = new ListenerTidalHomeClick() {
        @Override
        public void onHeadClick(int pos, InfoAirableItem mInfo) {
            mAdapterHeadClick(pos, mInfo);
        }

        @Override
        public void onItemClick(int pos, InfoAirableItem mInfo, int type) {
            mAdapterItemClick(pos, mInfo, type);
        }
    };

    protected ArrayList<InfoQobuzGenre> mGenresListNew;
}
