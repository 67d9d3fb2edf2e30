/*
 * Base for the radio station screens: it builds a pull-to-refresh list or grid, loads station data
 * through Http.getRadioInfo, and changes behaviour according to mType (Classify drills into
 * sub-categories, MyRadio and MyCollect get edit menus, Search toggles favorites directly).
 * Tapping a row either opens a deeper category fragment or starts playback. Playback is confirmed
 * asynchronously: playRadio sets toPlay and playStartTime, and ServerStatusHandler, registered in
 * onResume and unregistered in onPause, reads them on each MPD status update. Favorite add,
 * remove, verify and edit go through the same Http call with a "shoutcast" action key and update
 * the adapter, a toast and the hosting MainRadioBaseActivity.
 */
package com.melvinix.orbiter.vit.fragment.radio;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainRadioBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.adapter.radio.AdapterRadioNew;
import com.melvinix.orbiter.vit.fragment.VitWebFragment;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.json.JsonRadio;
import com.melvinix.orbiter.vit.listener.ListenerRadioClick2;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.EnumRadio;
import com.melvinix.orbiter.vit.tools.Tool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit2.Call;

public abstract class VitRadioBaseFragment extends VitRadioBase2Fragment {
    /**
     * The list request currently in flight; getRadioInfo cancels it before starting another, so a
     * slow older response cannot overwrite newer data.
     */
    protected Call<String> callData;

    /**
     * Radio ids favorited or unfavorited from the Search screen; add can store duplicates, and
     * remove(Object) drops only the first match.
     */
    protected final ArrayList<String> mCollectList = new ArrayList<>();

    protected SwipeRefreshLayout mSwipe;
    private TextView mToast;

    /**
     * Selects behaviour throughout: Classify uses a grid and drill-down, MyRadio uses the "mine"
     * menu and user_play, MyCollect adds edit and row removal, Search toggles favorites from the
     * row button; any other value plays on tap and shows the normal menu.
     */
    protected EnumRadio mType;
    /**
     * Category chosen at the previous level; null at the top classify level, otherwise carries
     * id1/name1 and gets id2/name2 set on the next click.
     */
    protected InfoRadio mParent;

    private GridLayoutManager mLayoutManager;

    /**
     * Hides the toast view; showToast reposts it with a 5000 ms delay.
     */
    protected final Handler mToastHandler = new Handler();
    protected final Runnable mToastRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.setVisibility(View.GONE);
        }
    };

    /**
     * dialogFailed is built once by failedShow and reused; dialogLoading is only read here, by
     * loadingIsShowing.
     */
    private Dialog dialogFailed, dialogLoading;
    private TextView dialogFailedText;

    /**
     * A pending-play flag and its start time in milliseconds, set by playRadio on success and read
     * by ServerStatusHandler to decide between confirmed, failed and timed out.
     */
    private boolean toPlay;
    private long playStartTime;

    private ServerStatusHandler mStatusHandler;

    /**
     * The handler is created once and re-registered on every resume; onPause unregisters it, so no
     * status arrives while the fragment is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mStatusHandler == null)
            mStatusHandler = new ServerStatusHandler(this);
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStatusHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStatusHandler);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the Classify grid has mLayoutManager, so linear lists skip this; the span count is
        // recomputed for the new orientation or size.
        if (mLayoutManager != null) {
            int count = Tool.getSpanCount(newConfig);
            mLayoutManager.setSpanCount(count);
        }
    }

    @Override
    protected int titleImage() {
        return R.mipmap.vit_radio_icon_big;
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_progress);
        // The progress view may be absent from the layout; when present, its failed button retries
        // the load.
        if (mProgress != null) {
            mProgress.setImageResource(R.mipmap.vit_dialog_radio_connected_failed);
            mProgress.setFailedBtnClickListener(v -> getData());
        }
        mEmpty = findViewById(R.id.vit_empty);

        mSwipe = findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // A pull gesture calls getData while mSwipe is refreshing, which getRadioInfo reads as a
        // refresh when no explicit flag is given.
        mSwipe.setOnRefreshListener(this::getData);

        mToast = findViewById(R.id.vit_toast);

        RecyclerView recycler = findViewById(R.id.vit_recycler);
        // Classify screens show a grid sized by Tool.getSpanCount; every other type shows a
        // vertical list.
        if (isInClassifyFragment()) {
            int spanCount = Tool.getSpanCount(mContext);
            mLayoutManager = new GridLayoutManager(mContext, spanCount);
            recycler.setLayoutManager(mLayoutManager);
        } else {
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
        }
        mAdapter = new AdapterRadioNew(getContext(), mType, new ListenerRadioClick2() {
            @Override
            public void itemClick(int position, InfoRadio info) {
                // At the top level a new parent is built from the tapped item and the back stack
                // is reset to one home entry, whose label depends on VitApplication.isRadioNew. At
                // a deeper level the existing mParent object itself is modified with id2/name2. A
                // top-level item with children opens another classify level; every other case
                // opens the station list for that parent.
                if (isInClassifyFragment()) {
                    InfoRadio parent;
                    if (mParent == null) {
                        parent = new InfoRadio();
                        parent.setId1(info.getId());
                        parent.setName1(info.getName());

                        mPathList.clear();
                        if (VitApplication.isRadioNew())
                            mPathList.add(new InfoBackStack(getString(R.string.vit_radio_classify), "VitRadioHomeFragment"));
                        else
                            mPathList.add(new InfoBackStack("", "VitRadioHomeFragment"));
                    } else {
                        parent = mParent;
                        parent.setId2(info.getId());
                        parent.setName2(info.getName());
                    }

                    if (mParent == null && info.isHaschildren()) {
                        toFragment(VitRadioClassifyFragment.newInstance(parent), info.getNameTrans());
                        return;
                    }

                    toFragment(VitRadioListFragment.newInstance(parent), info.getNameTrans());
                } else {
                    // Non-classify rows play straight away; there is no menu dialog to close, so
                    // null is passed.
                    playRadio(position, info, null);
                }
            }

            @Override
            public void moreClick(int position, InfoRadio info) {
                // On Search the row button toggles the favorite immediately; elsewhere it opens
                // the options menu.
                if (isInSearchFragment())
                    collectInsertOrDelete(position, info);
                else
                    showMenu(position, info);
            }
        });
        recycler.setAdapter(mAdapter);
    }

    /**
     * No-op hook called by NetworkChange when a SONY_STATE_CHANGE broadcast arrives; subclasses
     * override it to react.
     */
    @Override
    protected void loginChangeReceiver() {}

    @Override
    protected void trackStatusChange(int position, InfoAirableItem track) {

    }

    /**
     * Local broadcast receiver that holds the fragment weakly, so registration does not keep it
     * alive, and ignores any action other than SONY_STATE_CHANGE.
     */
    private static class NetworkChange extends BroadcastReceiver {
        private final WeakReference<VitRadioBaseFragment> mFragment;

        public NetworkChange(VitRadioBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(intent.getAction(), SONY_STATE_CHANGE))
                return;

            mFragment.get().loginChangeReceiver();
        }
    }

    /**
     * MPD status listener that holds the fragment weakly and resolves a pending playRadio request
     * as status updates arrive.
     */
    public static class ServerStatusHandler extends MPDStatusChangeHandler {
        MPDTrack mpdTrack;

        private final WeakReference<VitRadioBaseFragment> mFragment;

        public ServerStatusHandler(VitRadioBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
            try {
                int playApp = status.getPlayApp();
                // Once the player reports an app other than radio, the adapter's now-playing
                // highlight is cleared.
                if (MPDTrack.playAppRadio != playApp)
                    mFragment.get().mAdapter.setPlayNow(null);

                // Evaluated only while a play request is pending. Example: status PLAYING with
                // elapsed 0.0 at 3 s keeps waiting, but at 6 s it reports failure; PLAYING with
                // elapsed 1.2 confirms at once. The 5 s limit is checked only when a status update
                // arrives.
                if (mFragment.get().toPlay) {
                    float time = status.getElapsedTime();
                    MPDCurrentStatus.MPD_PLAYBACK_STATE play = status.getPlaybackState();

                    // Seconds since playRadio's success callback.
                    float between = (System.currentTimeMillis() - mFragment.get().playStartTime) / 1000F;

                    // Playback is confirmed only when playing with a positive elapsed time; the
                    // flag is cleared so later updates stop checking.
                    if (play == MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING && time > 0) {
                        mFragment.get().toPlay = false;

                        mFragment.get().loadingCancel();
                        return;
                    }

                    // STOPPED while pending counts as a failure; showErrorPlay also clears toPlay.
                    if (play == MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_STOPPED) {
                        mFragment.get().showErrorPlay();
                        return;
                    }

                    if (between > 5)
                        mFragment.get().showErrorPlay();
                }
            } catch (Exception ignored) {}
        }

        @Override
        protected void onNewTrackReady(MPDTrack mpdTrack) {
            this.mpdTrack = mpdTrack;
        }
    }

    /**
     * True only when the loading dialog exists and is visible.
     */
    @Override
    protected boolean loadingIsShowing() {
        return dialogLoading != null && dialogLoading.isShowing();
    }

    /**
     * Request callback for menu actions: it shows the loading dialog on start and hides it on
     * finish unless alwaysLoading is true. An error always hides the loading dialog and shows the
     * operation-failed text.
     */
    protected abstract class TrackMenuCallback extends SonyCallback {

        private final boolean alwaysLoading;

        public TrackMenuCallback() {
            this.alwaysLoading = false;
        }

        public TrackMenuCallback(boolean alwaysLoading) {
            this.alwaysLoading = alwaysLoading;
        }

        @Override
        public void onStart() {
            loadingShow();
        }

        @Override
        public void onFinish() {
            if (alwaysLoading)
                return;

            loadingCancel();
        }

        @Override
        public void onError(int code, String message) {
            loadingCancel();
            failedShow(false, message);
        }
    }

    @Override
    protected void failedShow(Boolean isPlay, String msg) {
        // Defaults code to 1, which selects the generic request-failed text.
        failedShow(isPlay, 1, msg);
    }

    /**
     * @param isPlay
     * null -- 请求失败提示 (code 为 1 时使用通用文案, 否则附带 code)
     * true -- 播放失败提示
     * false -- 操作失败提示
     */
    protected void failedShow(Boolean isPlay, int code, String msg) {
        // Built on first use as a non-cancelable, full-width, centred dialog; show() comes before
        // the window is configured and given its content view. Later calls only re-show it if it
        // is hidden, and the text is replaced every time.
        if (dialogFailed == null) {
            dialogFailed = new VolumeDialog(mContext);
            dialogFailed.setCancelable(false);
            dialogFailed.setCanceledOnTouchOutside(false);
            dialogFailed.show();

            Window window = dialogFailed.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_error);
            window.setGravity(Gravity.CENTER);

            dialogFailedText = window.findViewById(R.id.vit_dialog_error_text);
            window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialogFailed.cancel());
        } else if (!dialogFailed.isShowing()) {
            dialogFailed.show();
        }

        // Example: failedShow(null, 500, "timeout") formats vit_sony_failed with 500 and
        // "timeout"; code 1 uses vit_qobuz_failed with the message alone.
        if (isPlay == null) {
            if (1 == code)
                dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed), msg));
            else
                dialogFailedText.setText(String.format(getString(R.string.vit_sony_failed), code, msg));
        } else {
            if (isPlay)
                dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_play), msg));
            else
                dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_operate), msg));
        }
    }

    protected void toWeb(String url) {
        toWeb(url, null);
    }

    /**
     * Opens a web page in SONY mode through the fragment callback, under this fragment's back
     * stack key.
     */
    protected void toWeb(String url, ListenerWeb listener) {
        fragmentCallback.toFragment(VitWebFragment.newInstance(true, EnumMain.SONY, url, listener), getBackStackKey());
    }

    /**
     * Bottom-aligned, full-width options menu. MyRadio gets play, edit and remove. Other types get
     * play and a favorite toggle, plus an edit entry on MyCollect. A null radio shows nothing.
     */
    protected void showMenu(int position, InfoRadio radio) {
        if (radio == null)
            return;

        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);

        boolean isMine = isInMineFragment();
        window.setContentView(isMine ? R.layout.vit_dialog_radio_menu_mine : R.layout.vit_dialog_radio_menu);

        window.findViewById(R.id.vit_file_menu_play).setOnClickListener(v -> playRadio(position, radio, dialog));

        if (isMine) {
            window.findViewById(R.id.vit_file_menu_edit).setOnClickListener(v -> {
                showDialogCollect(position, radio);
                dialog.cancel();
            });

            window.findViewById(R.id.vit_file_menu_remove).setOnClickListener(v -> {
                showDialogMineDelete(position, radio);
                dialog.cancel();
            });
        } else {
            View collect = window.findViewById(R.id.vit_file_menu_favorite);
            ImageView collectImage = window.findViewById(R.id.vit_file_menu_favorite_image);
            TextView collectText = window.findViewById(R.id.vit_file_menu_favorite_text);

            // The favorite state is asked for as soon as the menu opens, so the icon and label
            // match the server.
            collectVerify(radio, collectImage, collectText);

            collect.setOnClickListener(v -> {
                // While verification has not stored a state (still pending or failed), a tap
                // retries verification instead of toggling.
                Boolean isCollect = radio.getCollect();

                // 需要先验证是否收藏
                if (isCollect == null) {
                    // 验证收藏
                    collectVerify(radio, collectImage, collectText);
                } else {
                    // 收藏/取消收藏
                    collectInsertOrDelete(position, radio);
                    dialog.cancel();
                }
            });

            // The edit row and its divider are made visible only on the collect screen.
            if (isInCollectFragment()) {
                View editLine = window.findViewById(R.id.vit_file_menu_edit_line);
                View edit = window.findViewById(R.id.vit_file_menu_edit);

                editLine.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(v -> {
                    showDialogCollect(position, radio);
                    dialog.cancel();
                });
            }
        }
    }

    /**
     * Each of these four helpers compares mType with a single EnumRadio value, so at most one of
     * them is true.
     */
    private boolean isInCollectFragment() {
        return EnumRadio.MyCollect == mType;
    }

    private boolean isInSearchFragment() {
        return EnumRadio.Search == mType;
    }

    private boolean isInMineFragment() {
        return EnumRadio.MyRadio == mType;
    }

    private boolean isInClassifyFragment() {
        return EnumRadio.Classify == mType;
    }

    /**
     * No-op hook for deleting a user station; subclasses override it.
     */
    protected void showDialogMineDelete(int position, InfoRadio radio) {

    }

    /**
     * Edit dialog for a station's name and genre, pre-filled with the current values as both text
     * and hint.
     */
    protected void showDialogCollect(int position, InfoRadio radio) {
        if (radio == null)
            return;

        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_radio_collect);

        EditText nameEdit = window.findViewById(R.id.vit_dialog_settings_name);
        EditText genreEdit = window.findViewById(R.id.vit_dialog_settings_classify);

        String nameOld = radio.getName();
        nameEdit.setHint(nameOld);
        nameEdit.setText(nameOld);
        String genreOld = radio.getGenre();
        genreEdit.setHint(genreOld);
        genreEdit.setText(genreOld);

        TextView mError = window.findViewById(R.id.vit_dialog_settings_error);
        View mCancel = window.findViewById(R.id.vit_dialog_settings_cancel);
        View mOk = window.findViewById(R.id.vit_dialog_settings_ok);

        mCancel.setOnClickListener(v -> dialog.cancel());
        mOk.setOnClickListener(v -> {
            // An empty trimmed name shows the "101" message and sends nothing; the genre may be
            // empty.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                mError.setText(getErrorMsg("101"));
                return;
            }

            String genre = genreEdit.getText().toString().trim();

            // The radio is updated before the request is sent and restored to nameOld/genreOld in
            // onError. The request carries radio_id, base_m3u and station_info read after these
            // setters run.
            radio.setName(name);
            radio.setGenre(genre);

            AppMap map = new AppMap();
            map.put("shoutcast", "collect_update");
            map.put("radio_id", radio.getId());
            map.put("base_m3u", radio.getBaseM3u());
            map.put("station_info", radio.getStationInfo());

            Http.getRadioInfo(map, false, new AppCallback<JsonRadio>() {

                @Override
                public void onSuccess(JsonRadio json) {
                    mAdapter.setInfo(position, radio);
                    dialog.cancel();
                    showToast(getString(R.string.vit_radio_succeed_collect_update));
                }

                @Override
                public void onError(int code, String msg) {
                    radio.setName(nameOld);
                    radio.setGenre(genreOld);

                    // "122" has a MyRadio-specific text; it is remapped to "123" so the collect
                    // wording is shown here.
                    if (TextUtils.equals("122", msg))
                        msg = "123";

                    mError.setText(getErrorMsg(msg));
                }

                @Override
                public void onDisconnect(int code, String msg, String tel_path) {
                    onError(code, msg);
                }

                @Override
                public void onStart() {
                    // While the request runs, the dialog cannot be dismissed and both buttons are
                    // disabled; onFinish restores both.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);

                    mCancel.setEnabled(false);
                    mOk.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);

                    mCancel.setEnabled(true);
                    mOk.setEnabled(true);
                }
            });
        });
    }

    /**
     * Maps a server code string to a message resource. Unknown codes fall back to a formatted
     * update-failed text that includes the raw code, worded for MyRadio or for collect. Example:
     * "999" on MyRadio gives vit_radio_failed_mine_update formatted with "999"; "2048" gives the
     * long-URL text.
     */
    protected String getErrorMsg(String errorCode) {
        int errors;

        switch (errorCode) {
            case "101":
                errors = R.string.vit_radio_failed_101;
                break;
            case "102":
                errors = R.string.vit_radio_failed_102;
                break;
            case "103":
                errors = R.string.vit_radio_failed_103;
                break;
            case "104":
                errors = R.string.vit_radio_failed_104;
                break;
            case "105":
                errors = R.string.vit_radio_failed_105;
                break;
            case "106":
                errors = R.string.vit_radio_failed_106;
                break;
            case "107":
                errors = R.string.vit_radio_failed_107;
                break;
            case "108":
                errors = R.string.vit_radio_failed_108;
                break;
            case "109":
                errors = R.string.vit_radio_failed_109;
                break;
            case "2048":
                errors = R.string.vit_radio_long_url;
                break;
            case "121":
                errors = R.string.vit_radio_failed_121;
                break;
            case "122":
                errors = R.string.vit_radio_failed_122_mine;
                break;
            case "123":
                errors = R.string.vit_radio_failed_122_colleact;
                break;
            default:
                errors = 0;
                break;
        }

        if (errors == 0) {
            if (isInMineFragment())
                return String.format(getString(R.string.vit_radio_failed_mine_update), errorCode);
            else
                return String.format(getString(R.string.vit_radio_failed_collect_update), errorCode);
        } else
            return getString(errors);
    }

    /**
     * Asks the server whether the station is a favorite and caches the answer on the radio. A
     * favorited station shows the _off icon with the delete label, and an unfavorited one shows
     * the _on icon with the insert label. The label reads "loading" while the request runs.
     */
    protected void collectVerify(InfoRadio radio, ImageView image, TextView text) {
        AppMap map = new AppMap();
        map.put("shoutcast", "collect_verify");
        map.put("radio_id", radio.getId());

        Http.getRadioInfo(map, false, new AppCallback<JsonRadio>() {

            @Override
            public void onSuccess(JsonRadio json) {
                boolean isCollect = json.isCollect();

                radio.setCollect(isCollect);

                image.setImageResource(isCollect ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
                text.setText(isCollect ? R.string.vit_radio_collect_delete : R.string.vit_radio_collect_insert);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the last known state is redrawn when one exists; otherwise the label
                // shows the error text.
                Boolean collect = radio.getCollect();
                if (collect != null) {
                    image.setImageResource(collect ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on);
                    text.setText(collect ? R.string.vit_radio_collect_delete : R.string.vit_radio_collect_insert);
                } else {
                    text.setText(String.format(getString(R.string.vit_tidal_failed), msg));
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String tel_path) {
                onError(code, msg);
            }

            @Override
            public void onStart() {
                text.setText(R.string.vit_dlna_loading);
            }
        });
    }

    /**
     * Does nothing while the favorite state is unknown (null). isFavorite is captured once and
     * decides delete versus insert, the success handling and which toast text is used.
     */
    protected void collectInsertOrDelete(int position, InfoRadio radio) {
        Boolean isFavorite = radio.getCollect();

        if (isFavorite == null)
            return;

        AppMap map = new AppMap();
        map.put("shoutcast", isFavorite ? "collect_delete" : "collect_insert");

        String radioId = radio.getId();

        map.put("radio_id", radioId);
        map.put("base_m3u", radio.getBaseM3u());
        map.put("station_info", radio.getStationInfo());

        Http.getRadioInfo(map, false, new AppCallback<JsonRadio>() {

            @Override
            public void onSuccess(JsonRadio json) {
                // On Search the row and mCollectList are updated; on MyCollect the row is removed,
                // since it is no longer a favorite; other types only toast. Every success also
                // reports the new state to a MainRadioBaseActivity host.
                radio.setCollect(!isFavorite);

                if (isInSearchFragment()) {
                    if (isFavorite)
                        mCollectList.remove(radioId);
                    else
                        mCollectList.add(radioId);

                    mAdapter.setInfo(position, radio);
                } else if (isInCollectFragment()) {
                    mAdapter.removeInfo(position);
                }

                showToast(getString(isFavorite ? R.string.vit_radio_succeed_collect_delete : R.string.vit_radio_succeed_collect_insert));

                FragmentActivity activity = getActivity();
                if (activity instanceof MainRadioBaseActivity)
                    ((MainRadioBaseActivity) activity).radioChangeCollect(radioId, !isFavorite);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(String.format(
                        getString(isFavorite ? R.string.vit_radio_failed_collect_delete : R.string.vit_radio_failed_collect_insert)
                        , msg));
            }

            @Override
            public void onDisconnect(int code, String msg, String tel_path) {
                onError(code, msg);
            }

            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }
        });
    }

    protected void playRadio(int position, InfoRadio radio, Dialog dialog) {
        // The radio is tagged with the parent category when there is one, otherwise with the
        // screen type.
        if (mParent != null) {
            radio.setType(mParent);
        } else {
            radio.setType(mType);
        }

        // The loading dialog is not closed by this callback on success; ServerStatusHandler or
        // showErrorPlay closes it.
        loadingShow();

        AppMap map = new AppMap();
        map.put("radio_id", radio.getId());
        // User stations are played by id alone with "user_play"; others send "play" with base_m3u
        // and station_info.
        if (isInMineFragment()) {
            map.put("shoutcast", "user_play");
        } else {
            map.put("shoutcast", "play");
            map.put("base_m3u", radio.getBaseM3u());
            map.put("station_info", radio.getStationInfo());
        }

        Http.getRadioInfo(map, false, new AppCallback<JsonRadio>() {
            @Override
            public void onSuccess(JsonRadio json) {
                int code = json.getCode();
                // A response that arrives but carries a nonzero code is treated as a play failure.
                if (code != 0) {
                    onError(code, json.getStatusDetailText());
                    return;
                }

                // These are set before the resync starts, so the first status it produces is
                // already checked against the pending play.
                playStartTime = System.currentTimeMillis();
                toPlay = true;

                // resynchronizeState runs off the main thread, and its exceptions are ignored.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            MPDStateMonitoringHandler.getHandler().resynchronizeState();
                        } catch (Exception ignore) {}
                    }
                }.start();

                mAdapter.setPlayNow(radio);

                if (dialog != null)
                    dialog.cancel();
            }

            @Override
            public void onError(int code, String msg) {
                showErrorPlay();
            }

            @Override
            public void onDisconnect(int code, String msg, String tel_path) {
                onError(code, msg);
            }
        });
    }

    /**
     * A failure during refresh pops the shared dialog with the generic text (code defaults to 1).
     * A first-load failure shows the inline failed layout with a reconnect button.
     */
    protected void showError(boolean isRefresh, int code, String msg) {
        if (isRefresh) {
            // 刷新时失败提示
            failedShow(null, msg);
        } else {
            // 首次加载
            mProgress.showFailed(R.string.radio_dialog_connected_failed_msg, R.string.radio_dialog_connected_failed_reconnected_btn, msg);
        }
    }

    /**
     * Clears the pending flag and loading first, so later status updates stop checking, then shows
     * a new playback-failed dialog; it is dismissed at once if it has no window.
     */
    private void showErrorPlay() {
        toPlay = false;
        loadingCancel();

        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_radio_playback_failed);
        window.findViewById(R.id.vit_dialog_radio_confirm).setOnClickListener(v -> dialog.cancel());
    }

    /**
     * Re-runs the subclass's initData; used by pull-to-refresh, the retry button and swipeRefresh.
     */
    protected void getData() {
        initData();
    }

    protected void getRadioInfo(AppMap params) {
        getRadioInfo(params, null);
    }

    protected void getRadioInfo(AppMap params, Boolean isRefresh) {
        if (this.callData != null) {
            this.callData.cancel();
        }

        // A null flag means the swipe state decides: refreshing counts as a refresh, which skips
        // the full-screen progress and stops the spinner on finish.
        boolean isRefresh2 = isRefresh == null ? mSwipe.isRefreshing() : isRefresh;

        this.callData = Http.getRadioInfo(params, new AppCallback<JsonRadio>() {

            @Override
            public void onSuccess(JsonRadio json) {
                FragmentActivity activity = getActivity();
                InfoRadio info = null;
                if (activity instanceof MainRadioBaseActivity) {
                    info = ((MainRadioBaseActivity) activity).getRadioPlayNow();
                }

                // Deeper classify levels build each item's logo URL from the parent's name1 and
                // the item name, e.g. name1 "Genre" and item "Jazz" end in "/Genre/Jazz.jpg".
                if (isInClassifyFragment() && mParent != null) {
                    ArrayList<InfoRadio> radios = json.getList();
                    String name1 = mParent.getName1();
                    for (InfoRadio ir : radios) {
                        String s = "http://cdn.example/static/files/saos.irc/400x400/" + name1 + "/" + ir.getName() + ".jpg";
                        ir.setLogo(s);
                    }
                }

                // The activity's now-playing radio is passed in so the adapter can mark it; the
                // returned boolean is used directly as the empty view's visibility, with true
                // showing it.
                boolean set = mAdapter.setData(json, info);
                mEmpty.setVisibility(set ? View.VISIBLE : View.GONE);

                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String msg) {
                showError(isRefresh2, code, msg);
            }

            @Override
            public void onDisconnect(int code, String msg, String tel_path) {
                onError(code, msg);
            }

            @Override
            public void onStart() {
                if (!isRefresh2)
                    mProgress.showProgress();
            }

            @Override
            public void onFinish() {
                if (isRefresh2)
                    mSwipe.setRefreshing(false);
            }
        });
    }

    /**
     * Creates a fresh receiver on each call and registers it on the local broadcast manager for
     * SONY_STATE_CHANGE; any exception is ignored.
     */
    protected void registerReceiver() {
        try {
            networkChange = new NetworkChange(this);
            IntentFilter filter = new IntentFilter();

            filter.addAction(SONY_STATE_CHANGE);
            //注册广播接收器
            localBroadcast.registerReceiver(networkChange, filter);
        } catch (Exception ignored) {
        }

    }

    protected void unregisterReceiver() {
        try {
            // The reference is cleared after unregistering, so a second call does nothing.
            if (localBroadcast != null && networkChange != null) {
                localBroadcast.unregisterReceiver(networkChange);
                networkChange = null;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    protected void changeTitleAndPath(String title) {
        // Relabels the last back stack entry; mPathList must not be empty, otherwise get(-1)
        // throws.
        InfoBackStack info = mPathList.get(mPathList.size() - 1);
        info.setShow(title);

        showTitle();
    }

    /**
     * Does nothing before initView sets mSwipe. The spinner is started before getData so
     * getRadioInfo treats the load as a refresh.
     */
    protected void swipeRefresh() {
        if (mSwipe == null)
            return;

        mSwipe.setRefreshing(true);
        getData();
    }

    protected void showToast(String msg) {
        // A pending hide is cancelled first, so every new message stays visible for the full 5000
        // ms.
        mToastHandler.removeCallbacks(mToastRunnable);

        mToast.setText(msg);
        mToast.setVisibility(View.VISIBLE);

        mToastHandler.postDelayed(mToastRunnable, 5000);
    }

    /**
     * Sends SONY_STATE_CHANGE with a type extra to local receivers; NetworkChange does not read
     * the extra and calls loginChangeReceiver.
     */
    protected void sendChangeBroadcast(String type) {
        try {
            if (localBroadcast != null) {
                Intent intent = new Intent(SONY_STATE_CHANGE);
                intent.putExtra(SONY_STATE_CHANGE_TYPE, type);

                localBroadcast.sendBroadcast(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The local broadcast action shared by sendChangeBroadcast and NetworkChange, and the key for
     * its type extra.
     */
    protected static final String SONY_STATE_CHANGE = "thunder_vitos_android_sony_state_change";
    protected static final String SONY_STATE_CHANGE_TYPE = "SONY_STATE_CHANGE_TYPE";

    /**
     * The currently registered receiver; set by registerReceiver and cleared by
     * unregisterReceiver.
     */
    private NetworkChange networkChange;
}
