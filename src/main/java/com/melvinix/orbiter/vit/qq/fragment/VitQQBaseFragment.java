/*
 * Base fragment for the QQ browsing screens. It inflates the layout once, builds a breadcrumb
 * title from the back-stack path list, and has subclasses fill in the view and load data through
 * abstract hooks. onAttach stores the host's FragmentCallback. onCreate registers a local
 * broadcast receiver for QQ state changes, and onCreateView inflates the layout and runs initView
 * and initData. onDestroy cancels pending calls and unregisters the receiver. Opening a child
 * copies the path list, adds one entry, and hands navigation to the callback. The class also keeps
 * the shared loading, failure and path dialogs, plus HTTP helpers and callback bases that tie a
 * request's lifecycle to the progress view or the loading dialog.
 */
package com.melvinix.orbiter.vit.qq.fragment;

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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterAirableFilesPath;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQBase;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Subclasses supply the layout id, view setup and data loading, and onCreateView calls them in
 * that order on first creation.
 */
public abstract class VitQQBaseFragment extends Fragment {
    public static final String QOBUZ_URL_NEW = "python/qobuz/";
    protected static final String CACHE_TIME = "cacheTime";
    protected static final String QOBUZ_MANAGE = "qobuz_manage";

    /**
     * sendChangeBroadcast posts this action, and each instance that registered in onCreate
     * receives it, so a login or data change made in one QQ screen reaches every live QQ fragment,
     * the sender included.
     */
    protected static final String QQ_STATE_ACTION = "thunder_vitos_android_qq_state_change";
    /**
     * The receiver dispatches on this extra: login or member reloads, logout reloads with a URL,
     * and any other value goes to dataChangeByReceive.
     */
    protected static final String QQ_STATE_KEY_TYPE = "QQ_STATE_KEY_TYPE";

    protected static final String QQ_STATE_CHANGE_LOGIN = "QQ_STATE_CHANGE_LOGIN";
    protected static final String QQ_STATE_CHANGE_LOGOUT = "QQ_STATE_CHANGE_LOGOUT";
    /**
     * Only read for logout broadcasts, and passed unchanged to logoutChangeReceiver.
     */
    protected static final String QQ_STRING_LOGIN_URL = "QQ_STRING_LOGIN_URL";
    protected static final String QQ_STATE_CHANGE_MEMBER = "QQ_STATE_CHANGE_MEMBER";
    /**
     * None of these delete types is matched by the receiver, so they arrive at dataChangeByReceive
     * for subclasses to handle.
     */
    protected static final String QQ_STATE_CHANGE_RECENTLY_DELETE_TRACK = "QQ_STATE_CHANGE_RECENTLY_DELETE_TRACK";
    protected static final String QQ_STATE_CHANGE_RECENTLY_DELETE_ALBUM = "QQ_STATE_CHANGE_RECENTLY_DELETE_ALBUM";
    protected static final String QQ_STATE_CHANGE_RECENTLY_DELETE_PLAYLIST = "QQ_STATE_CHANGE_RECENTLY_DELETE_PLAYLIST";

    protected static final String ARG_PARAM_ID = "arg_param_id";
    protected static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";

    protected static final String ARG_INDEX = "arg_index";
    protected static final String ARG_PATH_LIST = "arg_path_list";
    protected static final String ARG_INFO_LIST = "arg_info_list";
    protected static final String ARG_GENRES = "arg_genres";

    protected static final String IS_REFRESH = "isRefresh";
    protected static final String IS_L2CACHE = "isL2Cache";
    /**
     * onAttach sets this when the host context implements FragmentCallback and sets it to null
     * otherwise; toFragment uses it to perform the actual navigation.
     */
    protected FragmentCallback fragmentCallback = null;

    /*******************文件路径*************************/
    protected String mPath = "";
    // 当前 Path 列表
    protected final ArrayList<InfoBackStack> mPathList = new ArrayList<>();
    //下一页地址
    protected String mUrlNext;

    // 当前的地址与连接地址
    protected String mUrl, mCurrentUrl;
    // 当前事务
    protected Call<String> mCallData;
    /**
     * Extra requests kept here so that onDestroy cancels each of them along with mCallData.
     */
    protected final List<Call<String>> mCallList = new ArrayList<>();
    protected Call<String> mCallCoupons;

    //页面 index
    protected int mPageIndex = -1;
    protected int mPageSelect = 0;
    protected int mCurrentPage;

    // 当前上下文
    protected Context mContext;

    /**
     * Obtained in onCreate only when an activity exists; if it stays null, sendChangeBroadcast
     * does nothing.
     */
    protected LocalBroadcastManager localBroadcast;

    /********************view***********************************/
    // 当前视图
    protected View inflate;
    // 失败对话框
    private Dialog dialogFailed;
    // 加载对话框
    private Dialog dialogLoading;
    protected Dialog dialogTrackMoreMenu;

    protected TextView mEmpty;
    protected RecyclerView mRecycler;
    protected GridLayoutManager mLayoutManager;
    /**
     * May stay null for screens without pull-to-refresh, and DataCallback checks it before
     * finishing a refresh.
     */
    protected SmartRefreshLayout mRefresh;
    // 输入法
    private InputMethodManager inputManager;
    /**
     * DataCallback reports errors and hides loading through this view without a null check, so
     * screens that use DataCallback set it up in initView.
     */
    protected VitQobuzProgressView mProgress;
    /**
     * Built on the first showPathPopup call and shown again afterwards, so its list reflects
     * mPathList as it was at that first call.
     */
    protected Dialog pathPopup;

    /*****************标识是否已经进行过文件请求，防止多次请求*****************************/
    protected boolean isCallData;

    /**
     * Inflated only once per fragment instance, on the first onCreateView.
     */
    protected abstract int initLayoutId();

    /**
     * Runs after inflation and title setup, so findViewById already works here.
     */
    protected abstract void initView();

    /**
     * Called on first view creation when mPageIndex is negative, and again from pageSelected,
     * refreshData and the login/logout receivers.
     */
    protected abstract void initData();

    /**
     * The default key is the simple class name; toFragment prefixes it with the last path key when
     * the path has more than one entry.
     */
    protected String getBackStackKey() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is assigned before the null check; if there is no activity, registration is
        // skipped and any exception here is swallowed.
        try {
            mContext = getActivity();
            if (null == getActivity()) return;
            localBroadcast = LocalBroadcastManager.getInstance(mContext);
            qqStateReceiver = new QQStateReceiver(this);
            IntentFilter localReceiverFilter = new IntentFilter();
            localReceiverFilter.addAction(QQ_STATE_ACTION);
            localBroadcast.registerReceiver(qqStateReceiver, localReceiverFilter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancelling the stored calls here keeps their callbacks from running after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (null != mCallData)
                mCallData.cancel();

            for (Call<String> call : mCallList) {
                call.cancel();
            }

            // Clearing the field after unregistering keeps a later pass from unregistering the
            // same receiver twice.
            if (null != localBroadcast && null != qqStateReceiver) {
                localBroadcast.unregisterReceiver(qqStateReceiver);
                qqStateReceiver = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A null name with the inclusive flag pops every back-stack entry, leaving only the activity's
     * base content.
     */
    public void toHomeFragment() {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /*******************Fragment 事务管理*****************/
    // 设置 Fragment Path List
    protected void setPathList(List<InfoBackStack> pathList) {
        // Appends rather than replaces; toFragment calls it on the new fragment before handing
        // that fragment to the callback.
        mPathList.addAll(pathList);
    }

    // 打开 Fragment
    protected void toFragment(VitQQBaseFragment fragment) {
        toFragment(fragment, fragment.getBackStackKey());
    }

    // 打开 Fragment
    protected void toFragment(VitQQBaseFragment fragment, String str) {
        // Example: with the path [Root "QQ", Album "QQ/Album"] and a child key "Track", size 2 > 1
        // gives "QQ/Album/Track"; with 0 or 1 entries the key stays "Track".
        String key = fragment.getBackStackKey();
        int pathSize = mPathList.size();
        if (pathSize > 1) {
            InfoBackStack info = mPathList.get(pathSize - 1);
            key = info.getKey() + "/" + key;
        }
        // The child gets its own copy plus the new entry (display text str and the composed key),
        // so later changes to this list don't affect it.
        List<InfoBackStack> path = new ArrayList<>(mPathList);
        path.add(new InfoBackStack(str, key));
        fragment.setPathList(path);
        fragmentCallback.toFragment(fragment, key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned on later calls, for example when coming back from the back
        // stack, so initView and initData don't run again.
        if (null == inflate) {
            inflate = inflater.inflate(initLayoutId(), container, false);
            setTitleAndPath();
            initView();
            // A negative index marks a standalone screen that loads at once; pager pages (index 0
            // or more) wait for pageSelected with their index.
            if (mPageIndex < 0)
                initData();
        }
        return inflate;
    }

    /**
     * By default a logout reloads the data and ignores the URL; subclasses may use it.
     */
    protected void logoutChangeReceiver(String url) {
        initData();
    }

    protected void loginChangeReceiver() {
        initData();
    }

    /**
     * Hook for broadcast types other than login, member and logout; empty by default.
     */
    protected void dataChangeByReceive(String type) {

    }

    /**
     * Car hosts take the separate layout. Elsewhere the path entries' display texts are joined,
     * e.g. ["QQ","Albums","Jazz"] becomes "QQ / Albums / Jazz", and the title is hidden when the
     * path is empty.
     */
    protected void setTitleAndPath() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof MainCarBaseActivity) {
            setTitleAndPathCar((MainCarBaseActivity) activity);
            return;
        }
        View title = findViewById(R.id.vit_airable_title_layout);
        if (null == title) return;
        if (mPathList.isEmpty()) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            InfoBackStack info = mPathList.get(i);
            String show = info.getShow();
            if (stringBuilder.length() > 0)
                stringBuilder.append(" / ");
            stringBuilder.append(show);
        }
        TextView path = inflate.findViewById(R.id.vit_airable_title_path);
        path.setText(stringBuilder.toString());
        // A tap opens the path popup only when the breadcrumb has text.
        title.setOnClickListener(v -> {
            if (TextUtils.isEmpty(stringBuilder)) return;
            showPathPopup();
        });
    }

    /**
     * The car layout always shows its title, hides the image and path views, puts the breadcrumb
     * in vit_car_title, and wires the back and icon buttons to activity.backPressed and
     * toHomeFragment.
     */
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        View title = findViewById(R.id.vit_car_title_layout);
        if (null == title) return;
        title.setVisibility(View.VISIBLE);
        View imageView = findViewById(R.id.vit_airable_title_image);
        if (null != imageView) imageView.setVisibility(View.GONE);
        View pathView = findViewById(R.id.vit_airable_title_path);
        if (null != pathView) pathView.setVisibility(View.GONE);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mPathList.size(); i++) {
            InfoBackStack info = mPathList.get(i);
            String show = info.getShow();
            if (stringBuilder.length() > 0)
                stringBuilder.append(" / ");
            stringBuilder.append(show);
        }
        TextView path = inflate.findViewById(R.id.vit_car_title);
        if (null != path) path.setText(stringBuilder.toString());
        title.setOnClickListener(v -> {
            if (TextUtils.isEmpty(stringBuilder)) return;
            showPathPopup();
        });
        View viewBack = findViewById(R.id.vit_car_back);
        if (null != viewBack) viewBack.setOnClickListener(v -> activity.backPressed());
        View viewIcon = findViewById(R.id.vit_car_icon);
        if (null != viewIcon)
            viewIcon.setOnClickListener(v -> toHomeFragment());
    }

    /**
     * pay selects the VIP back icon (true) or the normal one (false); screens without the car back
     * button are left unchanged.
     */
    public void changeQQUserInfo(boolean pay) {
        ImageView viewBack = findViewById(R.id.vit_car_back);
        if (null != viewBack) {
            viewBack.setImageResource(pay ? R.mipmap.vit_menu_back_vip : R.mipmap.vit_menu_back);
        }
    }

    // 展示列表地址
    private void showPathPopup() {
        // The popup spans the screen width and the fragment view's height, and is shifted down by
        // the action bar height; show() runs before the window is configured, so the settings
        // apply to the window already on screen.
        if (pathPopup == null) {
            LayoutInflater inflater = getLayoutInflater();
            View popupView = inflater.inflate(R.layout.vit_popup_files_path_qq, null);
            ImageView view = popupView.findViewById(R.id.vit_files_path_main);
            view.setImageResource(R.mipmap.vit_qq_navigation);
            int width = ToolSize.getScreenWidth();
            int height = inflate.getHeight();
            pathPopup = new VolumeDialog(mContext);
            pathPopup.show();
            Window window = pathPopup.getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = width;
            wl.height = height;
            wl.y = (int) ToolSize.getActionBarSizeHeight(mContext);
            window.setAttributes(wl);
            window.setContentView(popupView);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            View empty = popupView.findViewById(R.id.vit_files_path_empty);
            // A tap on the empty area just closes the popup.
            empty.setOnClickListener(v -> pathPopup.dismiss());
            View imageView = popupView.findViewById(R.id.vit_files_path_image);
            imageView.setOnClickListener(v -> {
                pathPopup.dismiss();
                Tool.toHomeFragment(getActivity(), "VitQQFragment");
            });
            TextView text = popupView.findViewById(R.id.vit_airable_title_path);

            // The first entry is shown as the root text and the rest fill the list; with three
            // entries, one becomes the header and two are listed.
            ArrayList<InfoBackStack> paths = new ArrayList<>();
            if (!mPathList.isEmpty()) {
                InfoBackStack info = mPathList.get(0);
                text.setText(info.getShow());
                paths.addAll(mPathList.subList(1, mPathList.size()));
            }

            RecyclerView recycler = popupView.findViewById(R.id.vit_files_path_recycler);
            recycler.setLayoutManager(new LinearLayoutManager(mContext));
            // Choosing an entry pops the parent manager back to the entry with that key name, and
            // flag 0 keeps that named entry on top.
            AdapterAirableFilesPath adapter = new AdapterAirableFilesPath(paths, (index, key) -> {
                pathPopup.dismiss();
                final FragmentManager fragmentManager = getParentFragmentManager();
                fragmentManager.popBackStack(key, 0);
            });
            recycler.setAdapter(adapter);
        } else {
            pathPopup.show();
        }
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Looks the id up in the cached view, so it only works after onCreateView; before that,
     * inflate is null.
     */
    public final <T extends View> T findViewById(int viewId) {
        return inflate.findViewById(viewId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that doesn't implement FragmentCallback leaves the field null instead of
            // failing the attach.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    /**
     * Does nothing without a broadcast manager, and errors are swallowed.
     */
    protected void sendChangeBroadcast(String type) {
        try {
            if (null != localBroadcast) {
                Intent intent = new Intent(QQ_STATE_ACTION);
                intent.putExtra(QQ_STATE_KEY_TYPE, type);
                localBroadcast.sendBroadcast(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Empty hook for subclasses to react to a track's state at a list index.
     */
    protected void trackStatusChange(int index, InfoAirableItem info) {
    }

    /**
     * Empty hook; subclasses may override it.
     */
    public void inputHideListener() {
    }

    /**
     * Empty text-based overload; only the int version triggers loading.
     */
    public void pageSelected(String text) {
    }

    /**
     * Loads once per matching page: with mPageIndex 2, pageSelected(1) is ignored, pageSelected(2)
     * sets isCallData and loads, and a later pageSelected(2) is ignored.
     */
    public void pageSelected(int page) {
        if (isCallData || page != mPageIndex) return;
        isCallData = true;
        initData();
    }

    /****************************软键盘*********************/
    //隐藏键盘
    protected void inputHide() {
        // The manager is cached on first use, and hiding needs the fragment's view for its window
        // token; errors are logged only.
        try {
            if (null == inputManager)
                inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getView() != null)
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }

    /**
     * Clears focus and hides the cursor before closing the keyboard, so the field no longer looks
     * active.
     */
    protected void inputHide(EditText editText) {
        try {
            editText.clearFocus();
            editText.setCursorVisible(false);
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }

    //显示键盘
    protected void inputShow(EditText editText) {
        // Moves the cursor to the end of the existing text before asking the keyboard to show.
        try {
            editText.requestFocus();
            editText.setCursorVisible(true);
            editText.setSelection(editText.getText().length());
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }

    /**
     * Default refresh is a full reload; subclasses may override it.
     */
    protected void refreshData() {
        initData();
    }

    /**********************提示对话框*********************************/
    protected void loadingShow() {
        // Built on first use and only shown again later if hidden; it is non-cancelable, so it
        // stays up until loadingCancel.
        if (null == dialogLoading) {
            dialogLoading = new VolumeDialog(mContext);
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();
            Window dialogWindow = dialogLoading.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
            dialogWindow.setBackgroundDrawableResource(R.drawable.vitTran);
            dialogWindow.setContentView(R.layout.vit_dialog_loading);
            dialogWindow.setGravity(Gravity.CENTER);
        } else if (!dialogLoading.isShowing()) {
            dialogLoading.show();
        }
    }

    /**
     * Cancels but keeps the dialog, so the next loadingShow reuses it.
     */
    protected void loadingCancel() {
        try {
            if (dialogLoading != null)
                dialogLoading.cancel();
        } catch (Exception ignored) {
        }
    }

    /**
     * Pops the top entry of the parent manager, and failures are only logged.
     */
    protected void finishFragment() {
        try {
            final FragmentManager fragmentManager = getParentFragmentManager();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            Log.e("thunder", "=== Fragment 关闭出错 ___", e);
        }
    }

    private TextView dialogFailedText;

    /**
     * isPlay has three cases: null uses the general failure text, true the play failure text, and
     * false the operation failure text, with message inserted into the chosen string. The dialog
     * is built once, and the text is updated on every call.
     */
    protected void failedShow(Boolean isPlay, String message) {
        if (null == dialogFailed) {
            dialogFailed = new VolumeDialog(mContext);
            dialogFailed.setCancelable(false);
            dialogFailed.setCanceledOnTouchOutside(false);
            dialogFailed.show();
            Window dialogWindow = dialogFailed.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(params);
            dialogWindow.setBackgroundDrawableResource(R.drawable.vitTran);
            dialogWindow.setContentView(R.layout.vit_dialog_error);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogFailedText = dialogWindow.findViewById(R.id.vit_dialog_error_text);
            View btn = dialogWindow.findViewById(R.id.vit_dialog_error_btn);
            btn.setOnClickListener(v -> dialogFailed.cancel());
        } else if (!dialogFailed.isShowing()) {
            dialogFailed.show();
        }
        if (null == isPlay) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed), message));
        } else if (isPlay) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_play), message));
        } else {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_operate), message));
        }
    }

    /**
     * Unlike the other dialogs, a new one is built on every call and closes from its own button.
     */
    protected void showUrlEmptyDialog() {
        Dialog urlDialog = new VolumeDialog(mContext);
        urlDialog.show();
        Window dialogWindow = urlDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        dialogWindow.setContentView(R.layout.vit_dialog_airable_qobuz_not_url);
        dialogWindow.setGravity(Gravity.CENTER);
        View btn = dialogWindow.findViewById(R.id.vit_dialog_error_btn);
        btn.setOnClickListener(v -> urlDialog.cancel());
    }

    /**
     * Holds the fragment only weakly, so registering it does not keep the fragment in memory;
     * onCreate registers it and onDestroy unregisters it.
     */
    private static class QQStateReceiver extends BroadcastReceiver {

        private final WeakReference<VitQQBaseFragment> mFragment;

        public QQStateReceiver(VitQQBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.equals(action, VitQQBaseFragment.QQ_STATE_ACTION)) return;
            String type = intent.getStringExtra(VitQQBaseFragment.QQ_STATE_KEY_TYPE);
            // A member change is handled like a login: both reload the data.
            if (TextUtils.equals(type, VitQQBaseFragment.QQ_STATE_CHANGE_LOGIN) || TextUtils.equals(type, VitQQBaseFragment.QQ_STATE_CHANGE_MEMBER)) {
                mFragment.get().loginChangeReceiver();
            } else if (TextUtils.equals(type, VitQQBaseFragment.QQ_STATE_CHANGE_LOGOUT)) {
                String loginUrl = intent.getStringExtra(VitQQBaseFragment.QQ_STRING_LOGIN_URL);
                mFragment.get().logoutChangeReceiver(loginUrl);
            } else {
                mFragment.get().dataChangeByReceive(type);
            }
        }
    }

    private QQStateReceiver qqStateReceiver;

    /**
     * Uses an empty parameter map and the retrying variant; callers keep the returned Call in
     * mCallData or mCallList so onDestroy can cancel it.
     */
    public <T extends JsonQQBase> Call<String> getInfo(String url, QobuzCallback<T> callback) {
        return getInfo(url, new AppMapQQ(), callback);
    }

    public <T extends JsonQQBase> Call<String> getInfo(String url, AppMapQQ params, QobuzCallback<T> callback) {
        return HttpQQ.getInfo(url, params, true, callback);
    }

    /**
     * Same as getInfo, but passes false instead of true as HttpQQ's flag argument.
     */
    public <T extends JsonQQBase> Call<String> getInfoNoRetry(String url, AppMapQQ params, QobuzCallback<T> callback) {
        return HttpQQ.getInfo(url, params, false, callback);
    }


    /**
     * Inner class, so it reaches this fragment's views: errors go to mProgress, and on finish it
     * stops any refresh and hides the progress layout.
     */
    protected abstract class DataCallback<T extends JsonHraBase> extends QobuzCallback<T> {

        @Override
        public void onError(int code, String message) {
            mProgress.showFailedQQ(code, message);
        }

        @Override
        public void onFinish() {
            if (null != mRefresh) {
                mRefresh.finishRefresh();
            }
            mProgress.hideLayoutNoFailed();
        }
    }

    /**
     * Ties a track-menu request to the loading dialog, opened on start and cancelled on finish;
     * errors show the operation failure text because isPlay is false.
     */
    protected abstract class TrackMenuCallback<T extends JsonHraBase> extends QobuzCallback<T> {

        @Override
        public void onError(int code, String message) {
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

    /**
     * Empty hook for showing a track's more-menu; subclasses override it.
     */
    protected void showMenuTrack(int index, InfoAirableItem info) {
    }
}
