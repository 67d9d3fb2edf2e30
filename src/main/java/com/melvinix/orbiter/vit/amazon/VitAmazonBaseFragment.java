/*
 * Base fragment for the Amazon browsing screens. It inflates the subclass layout once, builds a
 * breadcrumb title and path popup from mPathList, and opens child fragments through the host's
 * FragmentCallback, giving each child a copy of the path with one more entry. A local broadcast
 * receiver registered in onCreate sends login and favorite events to overridable hooks, and
 * onDestroy unregisters it. List clicks become play requests: an AppMapAmazonDrm is filled, an
 * endpoint name is picked from the item's sandbox flag, and the request goes through
 * Http.getAmazonInfoDrm. Shared loading and failure dialogs follow the request lifecycle, and
 * error payloads appear either in a popup or inline, where option buttons can open a URL and set
 * needRefresh so onResume reloads.
 */
package com.melvinix.orbiter.vit.amazon;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzFilesPath;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterErrorBtn;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonAlbum;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonAudio;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonError;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonErrorOptions;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerAmazonHomeClick;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Subclasses supply the layout id, data loading, view setup and back stack key. onCreateView runs
 * setTitleAndPath, initView and initData in that order, and only the first time the view is
 * created.
 */
public abstract class VitAmazonBaseFragment extends Fragment {
    /**
     * The action string is shared by sendChangeBroadcast and the NetworkChange filter, so both
     * sides must use the same value or events are lost. The TYPE key names the extra that carries
     * one of the five change constants below, and that value selects which hook onReceive calls.
     */
    protected static final String TIDAL_STATE_CHANGE = "thunder_vitos_android_tidal_state_change";
    protected static final String TIDAL_STATE_CHANGE_TYPE = "QOBUZ_STATE_CHANGE_TYPE";
    protected static final String TIDAL_STATE_CHANGE_LOGIN = "TIDAL_STATE_CHANGE_LOGIN";
    protected static final String TIDAL_STATE_CHANGE_ALBUM_CHANGE = "TIDAL_STATE_CHANGE_ALBUM_CHANGE";
    protected static final String TIDAL_STATE_CHANGE_PLAYLIST_CHANGE = "TIDAL_TATE_CHANGE_PLAYLIST_CHANGE";
    protected static final String TIDAL_STATE_CHANGE_ARTIST_CHANGE = "TIDAL_STATE_CHANGE_ARTIST_CHANGE";
    protected static final String TIDAL_STATE_CHANGE_TRACK_CHANGE = "TIDAL_STATE_CHANGE_TRACK_CHANGE";
    /**
     * Used as a request parameter key in trackNext, where its value is always "add_track".
     */
    protected static final String AMAZON_MANAGE = "amazon_manage";
    protected static final String TIDAL_COMMON = "common";
    protected static final String ARG_INDEX = "arg_index";

    public VitAmazonBaseFragment() {
    }

    /**
     * Set from getActivity() in onCreate and used for every dialog, toast, intent and system
     * service lookup in this class, so all of those assume the fragment was created while
     * attached.
     */
    protected Context mContext;
    protected LocalBroadcastManager localBroadcast;
    /**
     * Registered in onCreate, then unregistered and set to null in onDestroy. The null check there
     * stops a second destroy from unregistering again.
     */
    private NetworkChange networkChange;
    /**
     * Root view kept across onCreateView calls, so a fragment coming back from the back stack
     * reuses its views and does not rerun initView or initData. findViewById and setTitleAndPath
     * read from it and must not run before onCreateView.
     */
    protected View inflate;
    protected RefreshLayout mRefresh;
    /**
     * Supplied by a parent fragment. showErrorDialogNoCancel passes it an option's URL just before
     * opening that URL in a browser.
     */
    protected ListenerWeb mListenerRefresh;
    public void setListenerRefresh(ListenerWeb listenerRefresh) {
        this.mListenerRefresh = listenerRefresh;
    }

    protected VitQobuzProgressView mProgress;
    protected Call<String> mCallData;
    /**
     * Paging state for subclasses: a fixed page size of 30 and an offset starting at 0. This class
     * reads neither.
     */
    protected final int limit = 30;
    protected int offset = 0;

    /**
     * Response body kept by subclasses. It is forwarded to VitAmazonItemFragment only when a
     * clicked item's summary URL starts with "#"; otherwise that fragment receives null.
     */
    protected String bodyStr;
    protected String mNextUrl;
    protected String mCurrentUrl;
    protected String mPath = "";

    protected InfoAmazonItem infoMessage;

    protected boolean isLoadMoreAuto;
    protected JsonAmazon nextData;
    /**
     * Set by mListenerRefreshRealize and by "www" option clicks in showErrorDialog. onResume
     * reruns initData once and clears the flag.
     */
    protected boolean needRefresh;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is assigned before the activity check, so it stays null when there is no
        // activity, and no receiver is registered in that case.
        mContext = getActivity();
        // Any failure while registering is swallowed, so the screen still opens but gets no change
        // broadcasts.
        try {
            if (getActivity() == null) {
                return;
            }
            localBroadcast = LocalBroadcastManager.getInstance(mContext);
            networkChange = new NetworkChange(VitAmazonBaseFragment.this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TIDAL_STATE_CHANGE);
            localBroadcast.registerReceiver(networkChange, intentFilter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Static, and holds the fragment only through a WeakReference, so the LocalBroadcastManager
     * registration does not keep the fragment alive by itself. An unknown type extra, or a missing
     * one, matches no branch and is ignored.
     */
    private static class NetworkChange extends BroadcastReceiver {
        private final WeakReference<VitAmazonBaseFragment> mFragment;

        public NetworkChange(VitAmazonBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter only admits TIDAL_STATE_CHANGE.
            // For example, an intent whose type extra is TIDAL_STATE_CHANGE_PLAYLIST_CHANGE ends
            // in favoriteChangeReceiver(1).
            if (TextUtils.equals(intent.getAction(), TIDAL_STATE_CHANGE)) {
                String type_change = intent.getStringExtra(TIDAL_STATE_CHANGE_TYPE);
                if (TextUtils.equals(type_change, TIDAL_STATE_CHANGE_LOGIN)) {
                    mFragment.get().loginChangeReceiver();
                } else if (TextUtils.equals(type_change, TIDAL_STATE_CHANGE_ALBUM_CHANGE)) {
                    mFragment.get().favoriteChangeReceiver(0);
                } else if (TextUtils.equals(type_change, TIDAL_STATE_CHANGE_PLAYLIST_CHANGE)) {
                    mFragment.get().favoriteChangeReceiver(1);
                } else if (TextUtils.equals(type_change, TIDAL_STATE_CHANGE_ARTIST_CHANGE)) {
                    mFragment.get().favoriteChangeReceiver(2);
                } else if (TextUtils.equals(type_change, TIDAL_STATE_CHANGE_TRACK_CHANGE)) {
                    mFragment.get().favoriteChangeReceiver(3);
                }
            }
        }
    }

    /**
     * Does nothing by default. From the receiver's mapping, type 0 means album, 1 playlist, 2
     * artist and 3 track changes.
     */
    protected void favoriteChangeReceiver(final int type) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (localBroadcast != null && networkChange != null) {
                localBroadcast.unregisterReceiver(networkChange);
                networkChange = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A login change reloads the screen by calling initData again; subclasses override this to
     * react differently.
     */
    protected void loginChangeReceiver() {
        initData();
    }

    protected abstract int initLayoutId();

    protected abstract void initData();

    /**
     * Read from the target fragment in toFragment(fragment, String) to build the tag it is pushed
     * under.
     */
    protected abstract String getBackStackKey();

    protected abstract void initView();

    /**
     * Set in onAttach only when the host context implements FragmentCallback, and null otherwise.
     * Every toFragment overload calls it directly, so navigation needs such a host.
     */
    protected FragmentCallback fragmentCallback = null;

    /**
     * Joins the keys with "/" to form the tag, so ["home","albums","a1"] becomes "home/albums/a1"
     * and an empty list gives an empty tag. This overload neither reads mPathList nor passes a
     * path to the child.
     */
    protected void toFragment(VitAmazonBaseFragment fragment, ArrayList<String> pathList) {
        StringBuilder fragmentTag = new StringBuilder();
        for (int i = 0; i < pathList.size(); i++) {
            String key = pathList.get(i);
            if (i == 0) {
                fragmentTag = new StringBuilder(key);
            } else {
                fragmentTag.append("/").append(key);
            }
        }
        fragmentCallback.toFragment(fragment, fragmentTag.toString());
    }

    protected void toFragment(VitAmazonBaseFragment fragment, InfoBackStack infoBackStack) {
        // Passes the entry's key, not its show text, as the breadcrumb label of the new entry.
        toFragment(fragment ,infoBackStack.getKey());
    }

    /**
     * Breadcrumb entries from the root to this screen. A parent fills it through setPathList
     * before this fragment is shown. Because addAll appends, a second call would duplicate
     * entries.
     */
    protected final ArrayList<InfoBackStack> mPathList = new ArrayList<>();

    protected void setPathList(List<InfoBackStack> list) {
        mPathList.addAll(list);
    }

    /**
     * The tag is the child's own key, prefixed with the last entry's key and "/" when the path
     * holds more than one entry. With a path of keys ["r", "r/a"] and child key "t", the tag is
     * "r/a/t". With zero or one entries it stays "t".
     */
    protected void toFragment(VitAmazonBaseFragment fragment, String show) {
        String key = fragment.getBackStackKey();
        int listSize = mPathList.size();
        if (listSize > 1) {
            key = mPathList.get(listSize - 1).getKey() + "/" + key;
        }
        // The child gets its own copy with the new entry appended, so later changes on either side
        // do not affect the other. The same key is the tag that the path popup later pops back to.
        List<InfoBackStack> pathList = new ArrayList<>(mPathList);
        pathList.add(new InfoBackStack(show, key));
        fragment.setPathList(pathList);
        fragmentCallback.toFragment(fragment, key);
    }

    private InputMethodManager inputManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once. On later calls the cached view is returned and no setup
        // runs.
        if (inflate == null) {
            inflate = inflater.inflate(initLayoutId(), container, false);
            setTitleAndPath();
            initView();
            initData();
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a child or a browser option set needRefresh, then clears the flag so the
        // reload happens once.
        if (needRefresh) {
            initData();
            needRefresh = false;
        }
    }

    protected void setTitleAndPath() {
        // Layouts without the title view skip the breadcrumb entirely. When the title exists, the
        // path text view is assumed to exist too.
        View titleLayout = findViewById(R.id.vit_airable_title_layout);
        if (titleLayout == null) {
            return;
        }
        // The title bar is hidden at the root, where mPathList is empty.
        titleLayout.setVisibility(mPathList.isEmpty() ? View.GONE : View.VISIBLE);
        TextView pathView = inflate.findViewById(R.id.vit_airable_title_path);
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            String s = mPathList.get(i).getShow();
            // Labels are joined with " / ", so ["Home","Albums"] is shown as "Home / Albums".
            if (path.length() > 0) path.append(" / ");
            path.append(s);
        }
        pathView.setText(path.toString());
        titleLayout.setOnClickListener(v -> showPathPopup());
    }

    /**
     * Built on the first tap of the title, then only shown again; its path list is fixed when it
     * is built.
     */
    protected Dialog pathPopup;

    private void showPathPopup() {
        if (pathPopup == null) {
            // This local inflate shadows the field, which is why the fragment root is reached as
            // this.inflate below.
            View inflate = getLayoutInflater().inflate(R.layout.vit_popup_files_path, null);
            ((ImageView) inflate.findViewById(R.id.vit_files_path_main)).setImageResource(R.mipmap.vit_amazon_navigation);
            // The popup matches the fragment root: full screen width, the root's height, and y set
            // to the root's top on screen minus the status bar height. A root at 300 px with a 60
            // px status bar puts the popup at y = 240.
            int width = ToolSize.getScreenWidth();
            int height = this.inflate.getHeight();
            pathPopup = new VolumeDialog(mContext);
            pathPopup.show();
            Window window = pathPopup.getWindow();
            window.setGravity(Gravity.TOP);
            int[] location = new int[2];
            this.inflate.getLocationOnScreen(location);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = width;
            attributes.height = height;
            attributes.y = location[1] - ToolSize.getStatusHeight();
            window.setAttributes(attributes);
            window.setContentView(inflate);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            inflate.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());
            inflate.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
                pathPopup.dismiss();
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                // With a null name and the inclusive flag, every entry on the activity's back
                // stack is popped, returning to the root screen.
                activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            });

            TextView pathView = inflate.findViewById(R.id.vit_airable_title_path);
            ArrayList<InfoBackStack> pathList = new ArrayList<>();
            // The first entry becomes the header text and only the remaining entries go to the
            // list. An empty path shows an empty list.
            if (!mPathList.isEmpty()) {
                pathView.setText(mPathList.get(0).getShow());
                pathList.addAll(mPathList.subList(1, mPathList.size()));
            }
            RecyclerView recycler = inflate.findViewById(R.id.vit_files_path_recycler);
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            recycler.setAdapter(new AdapterQobuzFilesPath(pathList, (position, tag) -> {
                pathPopup.dismiss();
                // Flag 0 pops down to the entry with this tag but keeps that entry, so its screen
                // becomes visible.
                getParentFragmentManager().popBackStack(tag, 0);
            }));
            return;
        }
        pathPopup.show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement FragmentCallback leaves the callback null instead of
            // failing attachment.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    /**
     * Looks views up in the cached root, so it only works after onCreateView. The generic return
     * lets callers assign the result to any View subtype without a cast.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return inflate.findViewById(id);
    }

    /**
     * Every instance that registered its receiver in onCreate gets this broadcast, the sender
     * included. Nothing is sent when onCreate ran without an activity.
     */
    protected void sendChangeBroadcast(String type) {
        try {
            if (localBroadcast != null) {
                Intent intent = new Intent(TIDAL_STATE_CHANGE);
                intent.putExtra(TIDAL_STATE_CHANGE_TYPE, type);
                localBroadcast.sendBroadcast(intent);
            }
        } catch (Exception ignored) {
        }
    }

    protected void inputHide() {
        try {
            // The InputMethodManager is fetched once and cached. The keyboard is hidden only while
            // the fragment has a view, since the window token comes from it.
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

    /**
     * One loading dialog per fragment, built on first use and then reused.
     */
    private Dialog dialogLoading;

    protected void loadingShow() {
        if (dialogLoading == null) {
            dialogLoading = new VolumeDialog(mContext);
            // Not cancelable by back press or outside touch, so only loadingCancel, usually
            // through TrackMenuCallback, closes it.
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            // On first creation the window is configured after show(); later calls only show it
            // again if it is hidden.
            dialogLoading.show();
            Window window = dialogLoading.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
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
        // cancel keeps the instance, so the next loadingShow reuses it.
        if (dialogLoading != null) {
            dialogLoading.cancel();
        }
    }

    protected boolean loadingIsShowing() {
        return dialogLoading != null && dialogLoading.isShowing();
    }

    /**
     * The failure dialog and its text view are built once and reused; each failedShow call only
     * replaces the text.
     */
    private Dialog dialogFailed;
    private TextView dialogFailedText;

    /**
     * @param isPlay null-通用失败 true-播放失败 false-操作失败
     */
    protected void failedShow(Boolean isPlay, String msg) {
        // The messages "404", "405" and "500" use fixed resources whatever isPlay is. Other
        // messages go by isPlay: null gives the general format, true gives "601" and "204" their
        // own resources and uses the play format otherwise, and false gives the operation format.
        // For example, failedShow(true, "601") shows vit_amazon_error_601, while failedShow(false,
        // "601") formats "601" into the operation message.
        if (dialogFailed == null) {
            dialogFailed = new VolumeDialog(mContext);
            dialogFailed.setCancelable(false);
            dialogFailed.setCanceledOnTouchOutside(false);
            dialogFailed.show();
            Window window = dialogFailed.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_error);
            window.setGravity(Gravity.CENTER);
            dialogFailedText = window.findViewById(R.id.vit_dialog_error_text);
            View dialogFailedBtn = window.findViewById(R.id.vit_dialog_error_btn);
            dialogFailedBtn.setBackgroundResource(R.drawable.vit_press_accent_amazon_r6);
            // Its single button closes the dialog, because back press and outside taps are
            // disabled.
            dialogFailedBtn.setOnClickListener(v -> dialogFailed.cancel());
        } else {
            if (!dialogFailed.isShowing()) {
                dialogFailed.show();
            }
        }
        String text;
        if ("404".equals(msg)) {
            text = getString(R.string.vit_amazon_error_404);
        } else if ("405".equals(msg)) {
            text = getString(R.string.vit_amazon_error_405);
        } else if ("500".equals(msg)) {
            text = getString(R.string.vit_amazon_error_500);
        } else {
            if (isPlay == null) text = String.format(getString(R.string.vit_qobuz_failed), msg);
            else if (isPlay) {
                if ("601".equals(msg)) text = getString(R.string.vit_amazon_error_601);
                else if ("204".equals(msg)) text = getString(R.string.vit_amazon_error_204);
                else text = String.format(getString(R.string.vit_qobuz_failed_play), msg);
            } else
                text = String.format(getString(R.string.vit_qobuz_failed_operate), msg);
        }
        dialogFailedText.setText(text);
    }

    /**
     * Links a request's lifecycle to this fragment's loading and failure dialogs. onStart shows
     * loading, onFinish hides it, and onError hides it and shows an operation failure. Subclasses
     * only supply onSuccess.
     */
    protected abstract class TrackMenuCallback<T extends JsonHraBase> extends HraCallback<T> {

        /**
         * When true, onFinish leaves the loading dialog on screen, and the caller must end it
         * later with loadingCancel.
         */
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
            if (alwaysLoading) return;
            loadingCancel();
        }

        @Override
        public void onError(int errorCode, String msg) {
            loadingCancel();
            failedShow(false, msg);
        }
    }

    /**
     * Needs a non-empty url, otherwise an error dialog is shown and no request is sent. It sends
     * current_url, uri and type "w+", and toPlay picks the endpoint from the item's sandbox flag.
     */
    protected void playParentByExternal(int position, InfoAmazonItem mainDetail) {
        String uri = mainDetail.getUrl();
        if (TextUtils.isEmpty(uri)) {
            showErrorDialog(new InfoAmazonError(getString(R.string.vit_amazon_error_play_url)));
            return;
        }
        AppMapAmazonDrm map = new AppMapAmazonDrm();
        map.put("current_url", mainDetail.getCurrentUrl());
        map.put("uri", uri);
        map.put("type", "w+");
        toPlay(mainDetail, map);
    }

    /**
     * Sends only current_url and the type: "w+" when isCurrent is true, "a+" otherwise.
     */
    protected void playParent(int position, InfoAmazonItem mainDetail, boolean isCurrent) {
        AppMapAmazonDrm map = new AppMapAmazonDrm();
        map.put("current_url", mainDetail.getCurrentUrl());
        map.put("type", isCurrent ? "w+" : "a+");
        toPlay(mainDetail, map);
    }

    /**
     * Checks run in order and the first match ends the method. An error on the item shows its
     * dialog, and an expired sandbox item shows the expiry error. A non-empty model goes to
     * trackNext with that model, and search results go to trackNext with "play". Otherwise the
     * track is played directly by id.
     */
    protected void playTrack(int position, InfoAmazonItem mTrackBean, String model) {
        InfoAmazonError error = mTrackBean.getError();
        if (error != null) {
            showErrorDialog(error);
            return;
        }
        if (mTrackBean.isInSandBox() && mTrackBean.isExpires()) {//沙盒内且过期
            showErrorDialog(new InfoAmazonError(getString(R.string.vit_amazon_error_play_expired)));
            return;
        }
        if (!TextUtils.isEmpty(model)) {
            trackNext(position, mTrackBean, model);
            return;
        }
        if (mTrackBean.isInSearch()) {
            trackNext(position, mTrackBean, "play");
            return;
        }
        String id = mTrackBean.getId();
        // The id is required everywhere except position 0; there the request is sent with whatever
        // id the item has.
        if (position != 0 && TextUtils.isEmpty(id)) {
            showErrorDialog(new InfoAmazonError(getString(R.string.vit_amazon_error_play_id)));
            return;
        }
        AppMapAmazonDrm map = new AppMapAmazonDrm();
        map.put("current_url", mTrackBean.getCurrentUrl());
        map.put("track_id", id);
        map.put("type", "w+");
        toPlay(mTrackBean, map);
    }

    /**
     * Outside the sandbox the endpoint is "python/amazon_device" and no track_uri is sent. In the
     * sandbox the add_track endpoint is used, and both the audio object and its uri must be
     * present, or an error dialog is shown and nothing is sent.
     */
    protected void trackNext(int i, InfoAmazonItem mTrackBean, String model) {
        String name = "python/amazon_device";
        AppMapAmazonDrm map = new AppMapAmazonDrm();
        InfoAmazonAudio audio = mTrackBean.getAudio();
        if (mTrackBean.isInSandBox()) {
            name = "python/amazon_device/shabox/add_track";
            if (audio == null) {
                showErrorDialog(new InfoAmazonError(getString(R.string.vit_amazon_error_play_audio)));
                return;
            }
            String trackUri = audio.getUri();
            if (TextUtils.isEmpty(trackUri)) {
                showErrorDialog(new InfoAmazonError(getString(R.string.vit_amazon_error_play_audio_uri)));
                return;
            }
            map.put("track_uri", trackUri);
        }
        map.put(AMAZON_MANAGE, "add_track");
        map.put("model", model);
        map.put("isExplicit", mTrackBean.isExplicit());
        map.put("track_id", mTrackBean.getId());
        map.put("Artist", mTrackBean.getArtistName());
        map.put("Title", mTrackBean.getTitle());
        // Time and duration both get the same play duration, and both are left out when the item
        // has no audio.
        if (audio != null) {
            map.put("Time", audio.getDurationPlay());
            map.put("duration", audio.getDurationPlay());
        }
        map.put("Cover", mTrackBean.getImageUri());
        map.put("CoverPreview", mTrackBean.getImageUri());
        InfoAmazonAlbum album = mTrackBean.getAlbum();
        // Album name and in-album index are sent only when the item carries album data.
        if (album != null) {
            map.put("Album", album.getName());
            map.put("Track", album.getIndexWithinAlbum());
        }
        // The endpoint chosen here is used as is, without the sandbox-based choice made in
        // toPlay(item, map).
        toPlay(map, name);
    }

    private void toPlay(InfoAmazonItem item, AppMapAmazonDrm map) {
        // Sandbox items go to the shabox play_tracks endpoint and all other items to
        // play_tracks_url.
        String name = item.isInSandBox() ? "python/amazon_device/shabox/play_tracks" : "python/amazon_device/play_tracks_url";
        toPlay(map, name);
    }

    private void toPlay(AppMapAmazonDrm map, String name) {
        // setParam stores the endpoint name on the map before the request is sent.
        map.setParam(name);
        Http.getAmazonInfoDrm(map, new TrackMenuCallback<JsonAmazon>() {
            @Override
            public void onSuccess(JsonAmazon data) {
                // A reply body carrying an error still counts as success for the callback, so its
                // dialog is shown and the track menu is still closed.
                InfoAmazonError error = data.getError();
                if (error != null) showErrorDialog(error);
                // Any successful reply closes the open track menu and clears the reference, so a
                // new menu is built next time.
                if (dialogTrackMoreMenu != null) {
                    dialogTrackMoreMenu.cancel();
                    dialogTrackMoreMenu = null;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) msg = String.valueOf(errorCode);
                failedShow(true, msg);
            }
        });
    }

    /**
     * Builds a new dialog on every call instead of reusing one. The brief and explanation replace
     * the layout's texts only when non-empty.
     */
    private void showErrorDialog(InfoAmazonError error) {
        VolumeDialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_amazon_error);
        window.setGravity(Gravity.CENTER);
        String brief = error.getBrief();
        if (!TextUtils.isEmpty(brief)) {
            ((TextView) window.findViewById(R.id.vit_dialog_error_title)).setText(brief);
        }
        String explanation = error.getExplanation();
        if (!TextUtils.isEmpty(explanation)) {
            ((TextView) window.findViewById(R.id.vit_dialog_error_text)).setText(explanation);
        }
        ArrayList<InfoAmazonErrorOptions> options = error.getOptions();
        // With options, each one becomes a button and any click closes the dialog. Without
        // options, a single close button is shown instead.
        if (options != null && !options.isEmpty()) {
            RecyclerView recyclerView = window.findViewById(R.id.vit_dialog_error_recycler);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(new AdapterErrorBtn(options, (p, optionsItem) -> {
                String url = optionsItem.getUri();
                if (!TextUtils.isEmpty(url)) {
                    if ("www".equals(optionsItem.getAction())) {
                        // The flag is set before the browser opens, so onResume reloads when the
                        // user returns. A failure to start the browser is ignored and the dialog
                        // still closes.
                        needRefresh = true;
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
                dialog.cancel();
            }));
        } else {
            View errorBtn = window.findViewById(R.id.vit_dialog_error_btn);
            errorBtn.setVisibility(View.VISIBLE);
            errorBtn.setOnClickListener(v -> dialog.cancel());
        }
    }

    /**
     * Shows the error inside the fragment's own layout instead of a popup. Any option click leaves
     * the screen by popping the back stack, whatever the option's action. Without options no
     * button is wired here.
     */
    protected void showErrorDialogNoCancel(InfoAmazonError error) {
        View dialog = findViewById(R.id.vit_dialog_error_layout);
        if (dialog != null) {
            dialog.setVisibility(View.VISIBLE);
        }
        String brief = error.getBrief();
        if (!TextUtils.isEmpty(brief)) {
            ((TextView) findViewById(R.id.vit_dialog_error_title)).setText(brief);
        }
        String explanation = error.getExplanation();
        if (!TextUtils.isEmpty(explanation)) {
            ((TextView) findViewById(R.id.vit_dialog_error_text)).setText(explanation);
        }
        ArrayList<InfoAmazonErrorOptions> options = error.getOptions();
        if (options != null && !options.isEmpty()) {
            RecyclerView recyclerView = findViewById(R.id.vit_dialog_error_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(new AdapterErrorBtn(options, (p, optionsItem) -> {
                String url = optionsItem.getUri();
                if (!TextUtils.isEmpty(url)) {
                    if ("www".equals(optionsItem.getAction())) {
                        // The parent is told first through mListenerRefresh, which for children
                        // created by this class sets the parent's needRefresh, so the parent
                        // reloads when it resumes after the pop.
                        if (mListenerRefresh != null) {
                            mListenerRefresh.onSucceed(url);
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
                getParentFragmentManager().popBackStack();
            }));
        }
    }

    /**
     * Negative viewId values pick a fixed action: -1 external play, -2 the track menu hook, -11
     * playParent as current, and -3 nothing. Any other value routes by the item's type.
     */
    protected ListenerAmazonHomeClick mAdapterListener = new ListenerAmazonHomeClick() {

        @Override
        public void onHeadClick(int position, JsonAmazon infoCategories) {
            mAdapterHeadClick(position, infoCategories);
        }

        @Override
        public void onItemClick(int position, InfoAmazonItem mainDetail, int viewId) {
            switch (viewId) {
                case -1:
                    playParentByExternal(position, mainDetail);
                    break;
                case -2:
                    showMenuTrack(position, mainDetail);
                    break;
                case -3:
                    break;
                case -11:
                    playParent(position, mainDetail, true);
                    break;
                default:
                    // A TRACK item is played directly, before the url check, so tracks without a
                    // url still reach playTrack.
                    EnumTidalTrackType type = mainDetail.getVitType();
                    if (type == EnumTidalTrackType.TRACK) {
                        playTrack(position, mainDetail, null);
                        return;
                    }
                    String uri = mainDetail.getUrl();
                    if (TextUtils.isEmpty(uri)) {
                        Toast.makeText(mContext, getString(R.string.vit_tunein_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (type == EnumTidalTrackType.MOOD) {
                        // A MOOD item is wrapped in a new PLAYLIST item that copies only the two
                        // urls and records MOOD as its parent type. The child screen therefore
                        // treats it as a playlist, while the breadcrumb uses the original title.
                        InfoAmazonItem playlistItem = new InfoAmazonItem();
                        playlistItem.setCurrentUrl(mainDetail.getCurrentUrl());
                        playlistItem.setUrl(mainDetail.getUrl());
                        playlistItem.setVitParentType(type);
                        playlistItem.setVitType(EnumTidalTrackType.PLAYLIST);
                        toFragment(VitAmazonAlbumsAndPlaylistsFragment.newInstance(playlistItem), mainDetail.getTitle());
                        return;
                    }
                    if (type == EnumTidalTrackType.SANDBOX) {
                        toFragment(VitAmazonSandboxFragment.newInstance(mainDetail), mainDetail.getTitle());
                        return;
                    }
                    if (type == EnumTidalTrackType.ARTIST) {
                        // Artist and track screens get mListenerRefreshRealize, so their actions
                        // can mark this fragment for reload when the user comes back.
                        toFragment(VitAmazonArtistFragment.newInstance(mainDetail, mListenerRefreshRealize), mainDetail.getTitle());
                        return;
                    }
                    toFragment(VitAmazonTracksFragment.newInstance(mainDetail, mListenerRefreshRealize), mainDetail.getTitle());
                    break;
            }
        }

        @Override
        public void onItemClick(int position, InfoAmazonItem mainDetail,
                                int tag, List<InfoAirableItem> airableList) {

        }

    };

    /**
     * Passed to child fragments. A call sets needRefresh on this instance, so its next onResume
     * reruns initData once.
     */
    protected ListenerWeb mListenerRefreshRealize = new ListenerWeb() {
        @Override
        public void onSucceed(String url) {
            needRefresh = true;
        }
    };

    /**
     * Uses the same negative viewId actions as mAdapterListener, but its default path routes by
     * the item's summary URL instead of its type and url.
     */
    ListenerAmazonHomeClick mListenerAmazonAdapterClick = new ListenerAmazonHomeClick() {
        @Override
        public void onHeadClick(int position, JsonAmazon infoCategories) {
            mAdapterHeadClick(position, infoCategories);
        }

        @Override
        public void onItemClick(int position, InfoAmazonItem mainDetail, int viewId) {
            switch (viewId) {
                case -1:
                    playParentByExternal(position, mainDetail);
                    break;
                case -2:
                    showMenuTrack(position, mainDetail);
                    break;
                case -3:
                    break;
                case -11:
                    playParent(position, mainDetail, true);
                    break;
                default:
                    EnumTidalTrackType type = mainDetail.getVitType();
                    if (type == EnumTidalTrackType.TRACK) {
                        playTrack(position, mainDetail, null);
                        return;
                    }
                    String urlSummary = mainDetail.getUrlSummary();
                    // With no summary URL, the item is played externally if it has a playable URL;
                    // otherwise a toast is shown.
                    if (TextUtils.isEmpty(urlSummary)) {
                        if (TextUtils.isEmpty(mainDetail.getUrlPlayable())) {
                            Toast.makeText(mContext, getString(R.string.vit_tunein_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            playParentByExternal(position, mainDetail);
                        }
                        return;
                    }
                    String title = mainDetail.getTitle();
                    // A summary URL starting with "#" opens an item screen that gets this
                    // fragment's bodyStr. Any other summary URL opens the tracks screen for
                    // TRACK_HEAD, PLAYLIST and ALBUM items, and an item screen with no body for
                    // everything else.
                    if (urlSummary.startsWith("#")) {
                        toFragment(VitAmazonItemFragment.newInstance(mainDetail, bodyStr, mListenerRefreshRealize), title);
                        return;
                    }
                    if (type == EnumTidalTrackType.TRACK_HEAD
                            || type == EnumTidalTrackType.PLAYLIST
                            || type == EnumTidalTrackType.ALBUM) {
                        toFragment(VitAmazonTracksFragment.newInstance(mainDetail, mListenerRefreshRealize), title);
                        return;
                    }
                    toFragment(VitAmazonItemFragment.newInstance(mainDetail, null, mListenerRefreshRealize), title);
                    break;
            }
        }

        @Override
        public void onItemClick(int position, InfoAmazonItem mainDetail, int tag, List<InfoAirableItem> airableList) {
        }

    };

    /**
     * No-op hooks. Subclasses override them for header clicks and for the -2 track menu action.
     */
    protected void mAdapterHeadClick(int position, JsonAmazon infoCategories) {
    }

    protected void showMenuTrack(int position, InfoAmazonItem mainDetail) {
    }

    /**
     * Set by subclasses when they show a track menu. toPlay closes it and sets it back to null
     * after any successful reply.
     */
    protected Dialog dialogTrackMoreMenu = null;
}
