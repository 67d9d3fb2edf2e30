/*
 * Base for the station browser screens. Subclasses supply a layout id, view setup, a data load and
 * a unique back-stack key, and onCreateView runs these once. Each screen keeps a breadcrumb list
 * of InfoBackStack entries. A child receives a copy of that list plus one new entry, which drives
 * the title path and the path popup that jumps back to a chosen back-stack key. A local broadcast
 * receiver is registered in onCreate and removed in onDestroy, and it reloads data when a
 * login-change broadcast arrives. The class also provides request maps, shared loading and error
 * dialogs, and a play request with its error dialogs.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzFilesPath;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tools.ToolWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class VitTuneinBaseFragment extends Fragment {
    /**
     * Fragment 界面回调
     */
    protected FragmentCallback fragmentCallback = null;

    /**
     * The host activity, captured in onCreate; the dialogs and system-service lookups use it.
     */
    protected Context mContext;
    /**
     * 所有接口 tunein_manage 字段值
     */
    protected static final String TUNEIN_MANAGE = "tunein_manage";
    /**
     * Request key whose value comes from getLanguage.
     */
    protected static final String LANGUAGE = "language";
    protected static final String LATLON = "latlon";
    /**
     * 其他数据代码
     */
    protected static final String TUNEIN_COMMON = "common";
    /**
     * 公共广播通道
     */
    protected static final String TUNEIN_STATE_CHANGE = "thunder_vitos_android_tunein_state_change";
    /**
     * account 信息发生变化
     */
    protected static final String TUNEIN_STATE_CHANGE_TYPE = "TUNEIN_STATE_CHANGE_TYPE";
    protected static final String TUNEIN_STATE_CHANGE_LOGIN = "TUNEIN__STATE_CHANGE_LOGIN";
    /**
     * 公共广播与接收工具
     */
    protected LocalBroadcastManager localBroadcast;
    /**
     * Kept so onDestroy can unregister the same receiver instance that onCreate registered.
     */
    private NetworkChange networkChange;
    /**
     * 当前布局父对象
     */
    protected View inflate;
    protected String mPath = "";
    protected View mEmpty;
    protected VitQobuzProgressView mProgress;
    /**
     * Breadcrumb from the root to this screen. It is filled only through setPathList before the
     * view is built, and it is final, so entries are appended and the list is never replaced.
     */
    protected final ArrayList<InfoBackStack> mPathList = new ArrayList<>();
    /**
     * 路径导航 popup
     */
    protected Dialog pathPopup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens only while attached to an activity. Any exception leaves
        // localBroadcast null, which turns sendChangeBroadcast into a no-op.
        try {
            mContext = getActivity();
            if (getActivity() != null) {
                localBroadcast = LocalBroadcastManager.getInstance(mContext);
                networkChange = new NetworkChange(this);
                final IntentFilter filter = new IntentFilter();
                filter.addAction(TUNEIN_STATE_CHANGE);
                //设置广播监听器
                localBroadcast.registerReceiver(networkChange, filter);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Registration may have been skipped in onCreate, so both references are checked
            // before unregistering.
            if (localBroadcast != null && networkChange != null) {
                localBroadcast.unregisterReceiver(networkChange);
                networkChange = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 创建 Map 并添加 action 字段
     *
     * @param action 动作
     * @return map
     */
    public AppMap getMap(String action) {
        // Every request map carries the action and a language code; the map is built with the flag
        // from Tool.isH07.
        final AppMap map = new AppMap(Tool.isH07(mContext));
        map.put(TUNEIN_MANAGE, action);
        map.put(LANGUAGE, getLanguage());
        return map;
    }

    /**
     * Maps the app's language check value to a request code. For example, 1 gives 4 and 5 gives 7,
     * and any value outside 1 to 7 gives 8.
     */
    private int getLanguage() {
        switch (VitApplication.getLanguageCheck()) {
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 7;
            case 6:
                return 5;
            case 7:
                return 6;
            default:
                return 8;
        }
    }

    /**
     * 切换 Fragment 界面
     *
     * @param child 要切换的子界面
     * @param show  当前界面名称（类型）
     */
    protected void toFragment(VitTuneinBaseFragment child, String show) {
        // With more than one breadcrumb entry, the child key gets the last entry's key as a
        // prefix. For example, entries with keys "root" and "root/list" plus a child key "detail"
        // give "root/list/detail". With zero or one entry, the key stays "detail".
        String stackKey = child.getBackStackKey();
        final int count = mPathList.size();
        if (count > 1) {
            stackKey = mPathList.get(count - 1).getKey() + ('/' + stackKey);
        }
        // The child gets a copy with the new entry added, so this screen's own breadcrumb is
        // unchanged.
        final List<InfoBackStack> arrays = new ArrayList<>(mPathList);
        arrays.add(new InfoBackStack(show, stackKey));
        child.setPathList(arrays);
        // Depends on onAttach having found a FragmentCallback host.
        fragmentCallback.toFragment(child, stackKey);
    }

    /**
     * Must run before the child's onCreateView, because the title path is built there from this
     * list.
     */
    protected void setPathList(List<InfoBackStack> pathList) {
        mPathList.addAll(pathList);
    }

    /**
     * 获取 stack key
     *
     * @return 每个 Fragment 需要保持唯一
     */
    protected abstract String getBackStackKey();


    /**
     * 切换 Fragment 界面，并加入回退栈
     *
     * @param fragment 目标 Fragment 页面
     * @param stackKey 当前 Fragment 的 back stack key 集合
     */
    protected void toFragment(VitTuneinBaseFragment fragment, ArrayList<String> stackKey) {
        // Joins the keys with '/'. For example, ["a","b","c"] becomes "a/b/c", and an empty list
        // gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stackKey.size(); i++) {
            String str = stackKey.get(i);
            if (i == 0) {
                builder = new StringBuilder(str);
            } else {
                builder.append("/");
                builder.append(str);
            }
        }
        fragmentCallback.toFragment(fragment, builder.toString());
    }

    /**
     * 切换 Fragment 界面，名称取自回退栈信息的 key
     *
     * @param child 要切换的子界面
     * @param stack 回退栈信息
     */
    protected void toFragment(VitTuneinBaseFragment child, InfoBackStack stack) {
        // Uses the stack key as the display text of the new breadcrumb entry.
        toFragment(child, stack.getKey());
    }

    /**
     * 返回上级
     */
    protected void finishFragment() {
        try {
            // The pop is queued rather than immediate; errors are only logged.
            getParentFragmentManager().popBackStack();
        } catch (Exception e) {
            L.e("=== Fragment 关闭出错 ___", e);
        }
    }

    /**
     * 数据变化广播接收
     */
    private static class NetworkChange extends BroadcastReceiver {
        /**
         * A weak reference, so the registered receiver does not keep the fragment alive.
         */
        private final WeakReference<VitTuneinBaseFragment> mFragment;

        public NetworkChange(VitTuneinBaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, TUNEIN_STATE_CHANGE)) {
                // Only the login change type triggers a reload; broadcasts with other types are
                // ignored.
                if (TextUtils.equals(intent.getStringExtra(TUNEIN_STATE_CHANGE_TYPE), TUNEIN_STATE_CHANGE_LOGIN)) {
                    // 登录状态发生变化
                    mFragment.get().loginChangeReceiver();
                }
            }
        }
    }

    /**
     * 初始化 Fragment Layout
     *
     * @return layout id
     */
    protected abstract int initLayoutId();

    /**
     * 初始化 Fragment View
     */
    protected abstract void initView();

    /**
     * 初始化 Fragment 数据
     */
    protected abstract void initData();

    /**
     * 当登录状态变化后的通知事件
     */
    protected void loginChangeReceiver() {
        // By default a login change reloads the screen's data; subclasses may override this.
        initData();
    }

    protected void setTitleAndPath() {
        final FragmentActivity activity = getActivity();
        // The car activity uses its own title bar; every other host gets the breadcrumb title.
        if (activity instanceof MainCarBaseActivity) {
            setTitleAndPathCar((MainCarBaseActivity) activity);
        } else {
            final View titleLayout = findViewById(R.id.vit_airable_title_layout);
            // Layouts without a title bar skip the path entirely.
            if (titleLayout == null) {
                return;
            }
            titleLayout.setVisibility(mPathList.isEmpty() ? View.GONE : View.VISIBLE);
            final TextView titlePath = inflate.findViewById(R.id.vit_airable_title_path);
            StringBuilder builder = new StringBuilder();
            // Joins the display names with " / ". For example, entries "Home", "Music", "Jazz"
            // show as "Home / Music / Jazz".
            for (int i = 0; i < mPathList.size(); i++) {
                final String show = mPathList.get(i).getShow();
                if (builder.length() > 0) {
                    builder.append(" / ");
                }
                builder.append(show);
            }
            titlePath.setText(builder.toString());
            titleLayout.setOnClickListener(v -> showPathPopup());
        }
    }

    /**
     * Always shows the car title bar and hides the other title image and path views. The
     * breadcrumb text and tap handler are set only when the list is non-empty.
     */
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        final View titleLayout = findViewById(R.id.vit_car_title_layout);
        if (titleLayout == null) {
            return;
        }
        titleLayout.setVisibility(View.VISIBLE);
        View airableTitleImg = findViewById(R.id.vit_airable_title_image);
        if (airableTitleImg != null) {
            airableTitleImg.setVisibility(View.GONE);
        }
        View airableTitlePath = findViewById(R.id.vit_airable_title_path);
        if (airableTitlePath != null) {
            airableTitlePath.setVisibility(View.GONE);
        }
        if (!mPathList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mPathList.size(); i++) {
                final String show = mPathList.get(i).getShow();
                if (builder.length() > 0) {
                    builder.append(" / ");
                }
                builder.append(show);
            }
            final TextView title = findViewById(R.id.vit_car_title);
            title.setText(builder.toString());
            titleLayout.setOnClickListener(v -> showPathPopup());
        }
        View back = findViewById(R.id.vit_car_back);
        if (back != null) {
            // The back view defers to the activity's back handling, while the icon clears the
            // whole back stack through toHomeFragment.
            back.setOnClickListener(v -> activity.backPressed());
        }
        View backIcon = findViewById(R.id.vit_car_icon);
        if (backIcon != null) {
            backIcon.setOnClickListener(v -> toHomeFragment());
        }
    }

    private void showPathPopup() {
        // The popup is built once and reused, so its rows reflect the breadcrumb as it was on the
        // first call; later calls only show it again.
        if (pathPopup == null) {
            final View pop = getLayoutInflater().inflate(R.layout.vit_popup_files_path, null);
            ((ImageView)pop.findViewById(R.id.vit_files_path_main)).setImageResource(R.mipmap.vit_tunein_navigation);
            final int width = ToolSize.getScreenWidth();
            // The popup matches the fragment root's height and screen width, and it is offset down
            // by the action bar height.
            final int height = inflate.getHeight();
            pathPopup = new VolumeDialog(mContext);
            pathPopup.show();
            final Window window = pathPopup.getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.y= (int) ToolSize.getActionBarSizeHeight(mContext);
            window.setAttributes(params);
            window.setContentView(pop);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            pop.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());
            pop.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
                pathPopup.dismiss();
                // The home image closes the popup and leaves navigation to Tool.toHomeFragment
                // with that fragment name.
                Tool.toHomeFragment(getActivity(), "VitTuneinFragment");
            });

            final TextView pathTitle = pop.findViewById(R.id.vit_airable_title_path);
            final ArrayList<InfoBackStack> paths = new ArrayList<>();
            // The first entry becomes the header and the rest become rows. For example, [Root, A,
            // B] gives header "Root" and rows A and B.
            if (!mPathList.isEmpty()) {
                pathTitle.setText(mPathList.get(0).getShow());
                paths.addAll(mPathList.subList(1, mPathList.size()));
            }
            final RecyclerView recycler = pop.findViewById(R.id.vit_files_path_recycler);
            recycler.setLayoutManager(new LinearLayoutManager(this.mContext));
            recycler.setAdapter(new AdapterQobuzFilesPath(paths, (path, key) -> {
                pathPopup.dismiss();
                // Flag 0 pops down to the entry named key but keeps it, so the chosen screen ends
                // up on top.
                getParentFragmentManager().popBackStack(key, 0);
            }));
        } else {
            pathPopup.show();
        }
    }

    protected void toHomeFragment() {
        final FragmentActivity activity = getActivity();
        if (activity == null) return;
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry synchronously.
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Fragment 依赖 Activity 接口对象
     *
     * @param context activity context
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement FragmentCallback, the field stays null.
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            fragmentCallback = null;
        }
    }

    /**
     * 当界面切换时，通知相关数据改变
     *
     * @param action 要通知的变化字段
     */
    protected void sendChangeBroadcast(String action) {
        // Sends on the same channel this class listens to, so every registered screen, this one
        // included, receives it. Only the login type makes a receiver reload.
        try {
            if (localBroadcast != null) {
                final Intent intent = new Intent(TUNEIN_STATE_CHANGE);
                intent.putExtra(TUNEIN_STATE_CHANGE_TYPE, action);
                localBroadcast.sendBroadcast(intent);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and runs initView, setTitleAndPath and initData, in that
        // order. setTitleAndPath needs the views in place. Later calls, such as when returning
        // from the back stack, reuse the same view without reloading.
        if (inflate == null) {
            inflate = inflater.inflate(initLayoutId(), container, false);
            initView();
            setTitleAndPath();
            initData();
        }
        return inflate;
    }

    /**
     * Searches the cached root, so it works only after onCreateView has inflated it.
     */
    public final <T extends View> T findViewById(int id) {
        return inflate.findViewById(id);
    }

    /* ---------------- 软件键盘处理 ---------------- */
    private InputMethodManager inputManager;
    /**
     * 软键盘输入处理
     */
    protected void inputHide() {
        try {
            // The manager is fetched lazily and cached for later calls.
            if (inputManager == null) {
                inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Without a view there is no window token, so nothing is hidden.
            if (getView() != null) {
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }

    protected void inputShow(EditText editText) {
        try {
            // Focus is requested first, because the keyboard is shown for the focused view.
            editText.requestFocus();
            editText.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } catch (Exception e) {
            Log.e("软键盘", "显示出错", e);
        }
    }

    private Dialog dialogLoading;

    protected void loadingShow() {
        // One loading dialog per fragment, created on first use. It is not cancelable by the user,
        // so only loadingCancel closes it. Later calls show it again only if it is hidden.
        if (dialogLoading == null) {
            dialogLoading = new VolumeDialog(mContext);
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();
            Window window = dialogLoading.getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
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
        if (dialogLoading != null) {
            // The dialog is kept after cancel so loadingShow can reuse it.
            dialogLoading.cancel();
        }
    }

    protected boolean loadingIsShowing() {
        return dialogLoading != null && dialogLoading.isShowing();
    }

    private Dialog dialogFailed;
    private TextView dialogFailedText;

    /**
     * 显示错误信息
     *
     * @param play：错误提示 true - 播放 false - 操作 null - 默认
     * @param des：错误描述
     */
    protected void failedShow(Boolean play, String des) {
        // The error dialog and its text view are created once and cached; its button cancels the
        // dialog for reuse.
        if (dialogFailed == null) {
            dialogFailed = new VolumeDialog(mContext);
            dialogFailed.setCancelable(false);
            dialogFailed.setCanceledOnTouchOutside(false);
            dialogFailed.show();
            Window window = dialogFailed.getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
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
        // null, true and false pick the default, play or operation message template, and des is
        // inserted into the template.
        if (play == null) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed), des));
        } else if (play) {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_play), des));
        } else {
            dialogFailedText.setText(String.format(getString(R.string.vit_qobuz_failed_operate), des));
        }
    }

    /**
     * Ties a request's lifecycle to this fragment's dialogs. onStart shows loading, onFinish hides
     * it unless alwaysLoading is set, and onError hides it and shows an operation failure.
     */
    protected abstract class TrackMenuCallback<T extends JsonHraBase> extends HraCallback<T> {
        private final boolean alwaysLoading;

        public TrackMenuCallback() {
            alwaysLoading = false;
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
            // Leaves the loading dialog up after the request so the caller can close it later.
            if (alwaysLoading) return;
            loadingCancel();
        }

        @Override
        public void onError(int code, String des) {
            loadingCancel();
            failedShow(false, des);
        }
    }

    /**
     * An empty hook for subclasses.
     */
    protected void trackStatusChange(int state, JsonHraBase bean) {
    }

    /**
     * 播放 tunein 电台
     *
     * @param guideId
     */
    protected void playTunein(String guideId) {
        playTunein(guideId, false);
    }

    /**
     * 播放 tunein 电台
     *
     * @param guideId
     */
    protected void playTunein(String guideId, boolean always) {
        // Builds a play_program request for the given id and sends it without retry.
        AppMap map = getMap("play_program");
        map.put("guideid", guideId);
        Http.getTuneinInfoNoRetry(map, new TrackMenuCallback<JsonHraBase>() {
            @Override
            public void onStart() {
                // always only stops the loading dialog from being shown. This callback uses the
                // default constructor, so onFinish still cancels any loading dialog.
                if (always) return;
                loadingShow();
            }

            @Override
            public void onError(int code, String des) {
                loadingCancel();
                // Code 4 with either of two known messages, compared case-insensitively, gets a
                // dedicated dialog; every other error shows the play failure message.
                if (4 == code) {
                    if ("You need subscription required to play".equalsIgnoreCase(des)) {
                        showPlayNeedSubscription();
                        return;
                    } else if ("The radio station is not supported at the moment".equalsIgnoreCase(des)) {
                        showPlayError(null);
                        return;
                    }
                }
                failedShow(true, des);
            }

            @Override
            public void onDisconnect(int code, String des, String extra) {
                // A disconnect is handled the same way as an error.
                onError(code, des);
            }

            // Success needs no handling here.
            @Override
            public void onSuccess(JsonHraBase jsonHraTrackInfo) {
            }
        });
    }

    /**
     * Builds a new dialog on each call. Login navigates to the login screen through toFragment,
     * and subscription opens the web page inside the app.
     */
    private void showPlayNeedSubscription() {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_tunein_play_need_subscription);
        window.setGravity(Gravity.CENTER);
        window.findViewById(R.id.vit_tunein_play_login).setOnClickListener(v -> {
            dialog.cancel();
            toFragment(VitTuneinLoginFragment.newInstance(), "VitTuneinLoginFragment");
        });
        window.findViewById(R.id.vit_tunein_play_subscription).setOnClickListener(v -> {
            dialog.cancel();
            ToolWeb.toWebFragment(mContext, "https://tunein.com/subscribe/", null);
        });
        window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialog.cancel());
    }

    /**
     * Builds a new dialog on each call. An empty or null des keeps the layout's default text,
     * which the unsupported-station case relies on.
     */
    protected void showPlayError(String des) {
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_tunein_play_error);
        window.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(des)) {
            ((TextView) window.findViewById(R.id.vit_dialog_error_text)).setText(des);
        }
        window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialog.cancel());
    }

    /**
     * Opens the site URL from resources in an external viewer; failures such as no matching app
     * are swallowed.
     */
    private void toWeb() {
        try {
            final String url = getString(R.string.vit_tunein_website);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}
