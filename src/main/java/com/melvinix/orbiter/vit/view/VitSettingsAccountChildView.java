/*
 * Base view for a settings row that manages one online-service account. A subclass returns an
 * app-type key from initView. That key is the request key and also sets the per-service flags.
 * showMoreMenu sends taps to login, logout, re-login, a user-info refresh or a web page. Each
 * request goes through getInfo, which picks an endpoint from those flags, and results reach the
 * subclass through userInfoShow. The error and loading dialogs are built once and reused, the
 * three pending calls are kept for callCancel, and isToLogin links userLogin() with a later
 * refreshUserInfo.
 */
package com.melvinix.orbiter.vit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.find.AES;
import com.melvinix.orbiter.vit.fragment.tidal.VitTidalBaseFragment;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonBase;
import com.melvinix.orbiter.vit.json.JsonHraAccount;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tools.ToolWeb;

import retrofit2.Call;

/**
 * 带有菜单的视图组件
 * 包含了 amazon hra 等
 */
public abstract class VitSettingsAccountChildView extends LinearLayout {

    protected int mStatus;
    /**
     * Qobuz 是否使用新版接口
     */
    private boolean isNewVersion = false;

    protected final Context mContext;
    /**
     * 应用类型
     */
    protected final String APP_MANAGE;

    /**
     * Exact, case-sensitive matches of APP_MANAGE against fixed keys, set once in the constructor.
     * The keys differ, so at most one flag is true, and all are false for a key such as
     * "qq_manage".
     */
    private final boolean isAmazon, isTidal, isQobuzAirable, isQobuz, isTunein, isSony, isHra;

    /**
     * 加载动画
     */
    private Dialog dialogLoading;
    /**
     * 错误显示
     */
    private Dialog dialogFailed;
    /**
     * Text view inside dialogFailed. It is assigned only when that dialog is first built, and
     * every failedShow call rewrites it.
     */
    private TextView dialogFailedText;

    /**
     * Pending requests returned by getInfo, kept so callCancel can stop them. Each one is replaced
     * by the next request of the same kind.
     */
    protected Call<String> callLogin, callLogout, callInfo;

    protected TextView mBtnLogin;

    /**
     * Page opened by userLogin(). A null or empty value makes that method show an error dialog
     * instead.
     */
    protected String mLoginUrl;

    protected TextView mTextAccount, mTextStatus;

    /**
     * Menu button and progress view that re-login and logout requests toggle while they run.
     * Subclasses must set them before those requests start; getUserInfo looks up mProgress itself
     * if it is still null when it finishes.
     */
    protected View mMenu, mProgress;

    /**
     * 是否已跳转 web 端登录，返回后需刷新用户信息
     */
    protected boolean isToLogin;


    public VitSettingsAccountChildView(Context context) {
        this(context, null);
    }

    public VitSettingsAccountChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitSettingsAccountChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * initView must run before the flags are computed, since they compare its return value. It
     * runs before the subclass's own field initializers, so any value it stores in a subclass
     * field that has an initializer is overwritten afterwards.
     */
    public VitSettingsAccountChildView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        APP_MANAGE = initView();
        isAmazon = TextUtils.equals("amazon_manage", APP_MANAGE);
        isTidal = TextUtils.equals("tidal_manage", APP_MANAGE);
        isQobuzAirable = TextUtils.equals("airable_qobuz", APP_MANAGE);
        isQobuz = TextUtils.equals("qobuz_manage", APP_MANAGE);
        isTunein = TextUtils.equals("tunein_manage", APP_MANAGE);
        isSony = TextUtils.equals("sony_manage", APP_MANAGE);
        isHra = TextUtils.equals("hra_manage", APP_MANAGE);
    }

    protected String getString(int res) {
        return mContext.getString(res);
    }

    /**
     * Called once from the constructor. The returned key, e.g. "hra_manage", becomes APP_MANAGE.
     */
    protected abstract String initView();


    /**
     * 显示请注意弹窗
     *
     * @param title     标题
     * @param msgRes    内容
     * @param webAddress 跳转地址资源id
     */
    protected void showWhatDialog(int title, int msgRes, int webAddress) {
        showWhatDialog(title, getString(msgRes), webAddress);
    }


    /**
     * 显示请注意弹窗
     *
     * @param title  标题
     * @param msg    内容
     * @param  webAddress 跳转地址资源id
     */
    protected void showWhatDialog(int title, String msg, int webAddress) {

        // A new dialog is built on each call and shown before its window is set up; the content
        // view and click handlers go onto the live window. If there is no window, the dialog is
        // cancelled and nothing else happens.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();
        if (null == window) {
            dialog.cancel();
            return;
        }
        // 设置大小
        WindowManager.LayoutParams dialogParams = window.getAttributes();
        dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(dialogParams);


        window.setBackgroundDrawableResource(R.drawable.vitTran);

        window.setContentView(R.layout.vit_dialog_hra_what);
        window.setGravity(Gravity.CENTER);


        TextView titleView = window.findViewById(R.id.vit_dialog_hra_title);
        TextView msgView = window.findViewById(R.id.vit_dialog_hra_msg);

        titleView.setText(title);
        msgView.setText(msg);

        // "Learn more" opens the page for the resource id without closing the dialog; only OK
        // cancels it.
        window.findViewById(R.id.vit_dialog_hra_learn_more).setOnClickListener(v -> toWeb(webAddress));
        window.findViewById(R.id.vit_dialog_hra_ok).setOnClickListener(v -> dialog.cancel());

    }

    /**
     * 跳转网页资源
     *
     * @param url 跳转的网址 资源id
     */
    protected void toWeb(int url) {
        toWeb(getString(url));
    }

    /**
     * 跳转网页
     *
     * @param url 跳转的网址
     */
    protected void toWeb(String url) {
        // Any failure to start a viewer, such as no app that can handle the URI, is swallowed, so
        // the tap does nothing.
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);

        } catch (Exception ignored) {
        }
    }


    /**
     * 错误弹窗显示
     *
     * @param err 错误信息
     */
    protected void failedShow(String err) {

        // The first call creates and shows the dialog, later calls re-show it if it is hidden, and
        // every call replaces its text. Back and outside touches cannot close it; only its button
        // does.
        if (null == dialogFailed) {

            dialogFailed = new VolumeDialog(mContext);
            dialogFailed.setCancelable(false);
            dialogFailed.setCanceledOnTouchOutside(false);
            dialogFailed.show();

            Window window = dialogFailed.getWindow();
            // 设置大小
            WindowManager.LayoutParams dialogParams = window.getAttributes();

            dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(dialogParams);

            window.setBackgroundDrawableResource(R.drawable.vitTran);

            window.setContentView(R.layout.vit_dialog_error);
            window.setGravity(Gravity.CENTER);

            dialogFailedText = window.findViewById(R.id.vit_dialog_error_text);

            window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialogFailed.cancel());

        } else if (!dialogFailed.isShowing()) {
            dialogFailed.show();
        }
        dialogFailedText.setText(err);
    }

    /**
     * 显示登录弹窗
     */
    protected void showLoginDialog() {

        // A fresh dialog is made on each call, and its editor listeners, validation and login
        // request are all bound to that instance.
        final Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();
        if (null == window) {
            dialog.cancel();
            return;
        }
        // 设置大小
        WindowManager.LayoutParams dialogParams = window.getAttributes();

        dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(dialogParams);
        window.setBackgroundDrawableResource(R.drawable.vitTran);

        window.setContentView(R.layout.vit_dialog_settings_account);
        window.setGravity(Gravity.CENTER);

        final TextView nameTitle = window.findViewById(R.id.vit_dialog_settings_account_name_title);
        final TextView psdTitle = window.findViewById(R.id.vit_dialog_settings_account_psd_title);
        final TextView hint = window.findViewById(R.id.vit_dialog_settings_account_hint);

        // Only isQobuz swaps in its own icon, title and field labels; other types keep the layout
        // defaults. The labels also serve as validation error texts.
        if (isQobuz) {
            window.findViewById(R.id.vit_dialog_settings_account_icon).setVisibility(VISIBLE);

            ((TextView) window.findViewById(R.id.vit_dialog_settings_account_title)).setText(R.string.vit_qobuz_account_login_title);

            nameTitle.setText(R.string.vit_qobuz_account_login_account);
            psdTitle.setText(R.string.vit_qobuz_account_login_password);
        }

        final EditText editName = window.findViewById(R.id.vit_dialog_settings_account_name);
        final EditText editPassword = window.findViewById(R.id.vit_dialog_settings_account_psd);
        final View yes = window.findViewById(R.id.vit_dialog_settings_account_login);
        final View no = window.findViewById(R.id.vit_dialog_settings_account_cancel);


        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field shows one background drawable and any text shows the other, so
                // the look follows the content as the user types.
                editName.setBackgroundResource(TextUtils.isEmpty(editable) ? R.drawable.vit_r3_151515_border_aaaaaa : R.drawable.vit_r3_white_border_aaaaaa);
            }
        });
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editPassword.setBackgroundResource(TextUtils.isEmpty(editable) ? R.drawable.vit_r3_151515_border_aaaaaa : R.drawable.vit_r3_white_border_aaaaaa);
            }
        });
        // Done on the password keyboard runs the same validation as the login button. Returning
        // false keeps the IME's default handling.
        editPassword.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                yes.performClick();
            }
            return false;
        });


        // The name is checked first, then the password, both trimmed, so a field of only spaces
        // counts as empty. A failing field shows its label as the error and takes focus. Only when
        // both pass is the keyboard hidden and the request sent, and the dialog stays open until a
        // successful response closes it.
        yes.setOnClickListener(v -> {

            String name = editName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                editName.setError(nameTitle.getText());
                editName.requestFocus();
                return;
            }

            String psd = editPassword.getText().toString().trim();
            editName.setError(null);
            if (TextUtils.isEmpty(psd)) {
                editPassword.setError(psdTitle.getText());
                editPassword.requestFocus();
                return;
            }
            editPassword.setError(null);

            //隐藏软件盘
            inputHide(v);

            userLogin(name, psd, hint, yes, no, dialog);

        });

        // The keyboard is hidden before the dialog closes.
        no.setOnClickListener(v -> {
            // 隐藏输入框
            inputHide(v);
            dialog.cancel();
        });

    }


    /**
     * Acts only after userLogin() has set isToLogin. The flag is cleared before the request, so
     * later calls do nothing until another web login. No swipe layout is passed.
     */
    public void refreshUserInfo() {
        if (isToLogin) {
            isToLogin = false;
            getUserInfo(null);
        }
    }

    /**
     * web端登录
     */
    protected void userLogin() {

        // With no login page there is nothing to open. isToLogin stays false, so refreshUserInfo
        // will not fetch afterwards.
        if (TextUtils.isEmpty(mLoginUrl)) {
            ToolDialog.showErrorDialog(mContext, getString(R.string.vit_amazon_error_play_url));
            return;
        }
        // 标记已跳转 web 登录，返回后刷新用户信息
        isToLogin = true;
        ToolWeb.toWeb(mContext, mLoginUrl);

    }

    /**
     * Maps APP_MANAGE to a title resource, ignoring case, so "HRA_MANAGE" still gives
     * vit_menu_hra. Any unknown key falls back to app_name.
     */
    private int getTitle() {
        int app_string = R.string.app_name;

        if ("qq_manage".equalsIgnoreCase(APP_MANAGE)) {

            app_string = R.string.vit_menu_qq; // qq 音乐

        } else if ("tidal_manage".equalsIgnoreCase(APP_MANAGE)) {

            app_string = R.string.vit_menu_tidal; // tidal

        } else if ("airable_qobuz".equalsIgnoreCase(APP_MANAGE)) {

            app_string = R.string.vit_menu_qobuz; // Qobuz

        } else if ("amazon_manage".equalsIgnoreCase(APP_MANAGE)) {

            app_string = R.string.vit_menu_amazon; // Amazon

        } else if ("hra_manage".equalsIgnoreCase(APP_MANAGE)) {

            app_string = R.string.vit_menu_hra; // Highresaudio

        } else if ("sony_manage".equalsIgnoreCase(APP_MANAGE)) {

            app_string = R.string.vit_menu_sony; // Sony

        } else if ("tunein_manage".equalsIgnoreCase(APP_MANAGE)) {

            app_string = R.string.vit_menu_tunein; // Tunein

        }
        return app_string;
    }


    /**
     * 用户登录
     *
     * @param name        用户名
     * @param password    密码
     * @param loginHint   显示log的控件
     * @param loginButton 登录按钮
     * @param cancelButton  取消按钮
     * @param dialog      登录弹窗
     */
    protected void userLogin(final String name, final String password, final TextView loginHint, final View loginButton, final View cancelButton, final Dialog dialog) {
        // An empty name or password means re-login with stored credentials. That request carries
        // only the action, progress shows on the menu and errors go to the error dialog. Otherwise
        // the name and the AES-encrypted password are sent, and progress and errors appear in
        // loginHint. The menu's re-login passes all nulls, so reLogin is true there.
        final boolean reLogin = TextUtils.isEmpty(name) || TextUtils.isEmpty(password);
        AppMap map = new AppMap();
        if (reLogin) {
            // The key is the app type and the value is the action; getInfo also reads this value
            // to build the new-version path.
            map.put(APP_MANAGE, "user_re_login");
        } else {
            //登录
            map.put(APP_MANAGE, "user_login");
            map.put("username", name);
            map.put("password", AES.smbPasswordEncrypt(password));
        }
        callLogin = getInfo(map, new AppCallback<JsonHraAccount>() {

            @Override
            public void onSuccess(JsonHraAccount entity) {

                // Status 0 means success. isQobuz reports an empty status; other types pass ""
                // when subscribed or "102" when not, always as code 0 with the typed name. On
                // failure, isQobuz maps code 4 or message "401" to a fixed text and other types
                // map "109" to theirs; any other message is formatted into the generic failure
                // string.
                int code = entity.getVitStatus();

                String status = entity.getVitMessage();

                if (0 == code) {

                    if (isQobuz) {
                        qobuzLoginSucceed(name);
                    } else {

                        if (entity.isSubscription()) // 订阅用户
                            userInfoShow(0, "", name);
                        else // 非订阅用户
                            userInfoShow(0, "102", name);
                    }
                    // Only the form path has a dialog to close; re-login passes null.
                    if (dialog != null)
                        dialog.cancel();

                } else {
                    //失败
                    showLoginError(isQobuz ?
                                    (code == 4 || TextUtils.equals(status, "401") ?
                                            getString(R.string.vit_qobuz_login_failed1) :
                                            String.format(getString(R.string.vit_qobuz_login_failed), status)) :
                                    //H R A
                                    TextUtils.equals(status, "109") ?
                                            getString(R.string.vit_hra_login_failed1) :
                                            String.format(getString(R.string.vit_hra_login_failed), status)
                            , reLogin, loginHint);
                }

            }

            @Override
            public void onError(int status, String err) {
                // A transport error reuses the generic failure text, filled with the error string.
                showLoginError(String.format(getString(isQobuz ? R.string.vit_qobuz_login_failed : R.string.vit_hra_login_failed), err), reLogin, loginHint);
            }

            @Override
            public void onDisconnect(int status, String error, String desc) {
                // Status 2016 is shown as "504"; any other status appears as its number, so 500
                // gives "500".
                String code = 2016 == status ? "504" : String.valueOf(status);
                showLoginError(String.format(getString(isQobuz ? R.string.vit_qobuz_login_failed : R.string.vit_hra_login_failed), code), reLogin, loginHint);
            }

            /**
             * 错误显示
             * @param err 错误信息
             * @param isRelogin 是否为退出登录再登录
             * @param loginHint log显示文本
             */
            private void showLoginError(String err, boolean isRelogin, TextView loginHint) {
                // Re-login errors use the shared error dialog. Form-login errors show as red text
                // in loginHint, and nothing is shown if loginHint is null.
                if (isRelogin) {
                    failedShow(err);
                } else {
                    if (loginHint != null) {
                        loginHint.setVisibility(View.VISIBLE);
                        loginHint.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                        loginHint.setText(err);
                    }
                }
            }

            @Override
            public void onStart() {
                // Re-login locks the menu and shows progress. A form login shows the logging text
                // in accent color and disables both buttons, so the form cannot be sent twice
                // while a request runs.
                if (reLogin) {
                    mMenu.setEnabled(false);
                    mProgress.setVisibility(VISIBLE);
                } else {

                    if (loginHint != null) {
                        loginHint.setVisibility(View.VISIBLE);
                        loginHint.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        loginHint.setText(R.string.vit_qobuz_login_logging);
                    }
                    if (loginButton != null)
                        loginButton.setEnabled(false);
                    if (cancelButton != null)
                        cancelButton.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                // Reverses onStart for the same path. loginHint keeps its last text until a result
                // replaces it or the dialog closes.
                if (reLogin) {
                    mMenu.setEnabled(true);
                    mProgress.setVisibility(GONE);
                } else {
                    if (loginButton != null)
                        loginButton.setEnabled(true);
                    if (cancelButton != null)
                        cancelButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * 登录成功
     */
    private void qobuzLoginSucceed(String username) {
        // Gives the same result as a subscribed login: code 0, an empty status and the typed name.
        userInfoShow(0, "", username);
    }

    /**
     * 退出登录
     */
    protected void userLogout() {
        // Sends only the logout action. Success reports code 1 with status "101" and no name;
        // failure shows the server message in the error dialog. Menu locking works the same way as
        // for re-login.
        AppMap map = new AppMap();
        map.put(APP_MANAGE, "user_logout");
        callLogout = getInfo(map, new AppCallback<JsonHraAccount>() {
            @Override
            public void onSuccess(JsonHraAccount entity) {
                if (0 == entity.getVitStatus()) {
                    userInfoShow(1, "101", null);
                } else {
                    failedShow(String.format(getString(isQobuz ? R.string.vit_qobuz_failed_operate : R.string.vit_hra_track_failed), entity.getVitMessage()));
                }
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                mProgress.setVisibility(VISIBLE);
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
                mProgress.setVisibility(GONE);
            }
        });
    }

    /**
     * 创建网络请求
     *
     * @param map      请求参数
     * @param callback 结果回调
     * @param <T>      回调的实体类
     * @return {@link retrofit2.Call}
     */
    @SuppressWarnings("UnusedReturnValue")
    public <T extends JsonBase> retrofit2.Call<String> getInfo(AppMap map, AppCallback<T> callback) {
        // The order of checks matters. isTidal always uses its fixed suffix on getInfoLong6599,
        // whatever the version flag. isQobuz with isNewVersion uses a path built from the action,
        // e.g. "python/qobuz/user_logout". Everything else uses the default route.
        if (isTidal) {
            return Http.getInfoLong6599(VitTidalBaseFragment.TIDAL_URL_SUFFIX, map, callback);
        }
        if (isQobuz && isNewVersion()) {
            return Http.getInfoLong6599("python/qobuz/" + map.get(APP_MANAGE), map, callback);
        }
        return Http.getInfoLong(map, callback);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(final SwipeRefreshLayout swipeLayout) {
        // isQobuz asks with "maybe_login" and other types with "user_info". Success passes the
        // server status, message and user name to userInfoShow. Errors and disconnects pass their
        // own status and text with no name, so subclasses must tell the cases apart by code.
        AppMap map = new AppMap();
        map.put(APP_MANAGE, isQobuz ? "maybe_login" : "user_info");
        callInfo = getInfo(map, new AppCallback<JsonHraAccount>() {
            @Override
            public void onSuccess(JsonHraAccount entity) {
                int code = entity.getVitStatus();
                String status = entity.getVitMessage();
                String userName = entity.getUsername();

                userInfoShow(code, status, userName);
            }

            @Override
            public void onFinish() {
                // Stops the optional swipe indicator. The first time, it also finds and hides
                // mProgress if no subclass has set it.
                if (swipeLayout != null)
                    swipeLayout.setRefreshing(false);
                if (mProgress == null) {
                    mProgress = findViewById(R.id.vit_setting_account_child_progress);
                    mProgress.setBackgroundResource(R.drawable.vitTran);
                    mProgress.setVisibility(GONE);
                }
            }

            @Override
            public void onError(int status, String err) {
                userInfoShow(status, err, null);
            }

            @Override
            public void onDisconnect(int status, String error, String desc) {
                userInfoShow(status, error, null);
            }
        });
    }

    /**
     * 用户信息显示
     *
     * @param code     状态码
     * @param status   订阅状态
     * @param userName 用户名
     */
    protected abstract void userInfoShow(int code, String status, String userName);


    /**
     * 显示更多菜单
     *
     * @param child 视图菜单选项
     * @param code  代码信息
     */
    protected void showMoreMenu(View child, final int code) {

        // The popup is 30 units tall for one button and 60 for two. isAmazon, isHra with code 0,
        // code 1 or code 5 give 30; && binds tighter than ||, so the isHra test needs code 0 as
        // well.
        Context context = child.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.vit_popup_settings_account, null);

        int width = ToolSize.getSize(180);
        int height = ToolSize.getSize((isAmazon || isHra && code == 0) || code == 1 || code == 5 ? 30 : 60);

        PopupWindow popupWindow = new PopupWindow(width, height);

        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vitTran));

        // Moves the popup left by its own width and up by 16 units plus half the anchor height. An
        // anchor 40 px high, for example, lifts it by getSize(16) plus 20 px, so it sits beside
        // the anchor.
        int xoff = -width;
        int yoff = -(ToolSize.getSize(16) + child.getHeight() / 2);

        popupWindow.showAsDropDown(child, xoff, yoff);

        TextView btn0 = view.findViewById(R.id.vit_popup_settings_account_btn0);
        TextView btn1 = view.findViewById(R.id.vit_popup_settings_account_btn1);

        // For isAmazon and isSony, btn0 reads logout at code 0 and login otherwise. btn1 is hidden
        // for isAmazon and for code 1, and its label differs between the two types.
        if (isAmazon || isSony) {
            btn0.setText(code == 0 ? R.string.vit_qobuz_login_out : R.string.vit_qobuz_login_in);
            btn1.setVisibility(1 == code || isAmazon ? GONE : VISIBLE);

            if (isSony)
                btn1.setText(R.string.vit_sony_user_membership);
            else
                btn1.setText(R.string.vit_tidal_account_subscription);
        } else if (isQobuzAirable || isTidal) {
            // Code 5 turns btn0 into the send-mail text. btn1 appears only at code 0.
            btn0.setText(code == 0 ? R.string.vit_qobuz_login_out : code == 5 ? R.string.vit_airable_423_send : R.string.vit_qobuz_login_in);
            btn1.setVisibility(code == 0 ? VISIBLE : GONE);
            btn1.setText(R.string.vit_tidal_account_subscription);
        } else if (isQobuz || isTunein) {
            btn0.setText(code == 0 ? R.string.vit_qobuz_login_out : R.string.vit_qobuz_login_in);
            btn1.setVisibility(1 == code ? GONE : VISIBLE);

            // At code 0, btn1 offers subscription; for other visible cases it offers logout. Hints
            // are set only for codes 0 and 3.
            btn1.setText(code == 0 ? R.string.vit_qobuz_account_subscription : R.string.vit_qobuz_login_out);

            if (code == 0) {
                //已登录
                btn0.setHint(R.string.vit_qobuz_account_subscription);
                btn1.setHint(R.string.vit_qobuz_login_out);
            } else if (3 == code) {
                //过期
                btn0.setHint(R.string.vit_qobuz_login_out);
                btn1.setHint(R.string.vit_qobuz_login_in);

            }
        } else {
            // For the remaining types, btn0 cancels at code 0 or 2 and logs in otherwise. btn1 is
            // hidden at codes 0 and 1, offers subscription at code 2 and cancel for other codes.
            btn0.setText(code == 0 || 2 == code ? R.string.vit_hra_expire_cancel : R.string.vit_hra_login_login);
            btn1.setVisibility(code == 0 || 1 == code ? GONE : VISIBLE);
            btn1.setText(2 == code ? R.string.vit_hra_user_status_to_subscription : R.string.vit_hra_expire_cancel);
            if (2 == code || 3 == code) {
                // vip ||  过期
                btn0.setHint(2 == code ? R.string.vit_hra_user_status_to_subscription : R.string.vit_hra_expire_cancel);
                btn1.setHint(2 == code ? R.string.vit_hra_expire_cancel : R.string.vit_hra_login_login);
            }
        }

        // A tap on the popup background only dismisses the popup.
        view.findViewById(R.id.vit_popup_settings_account_layout).setOnClickListener(v -> popupWindow.dismiss());
        btn0.setOnClickListener(v -> {
            popupWindow.dismiss();

            // Every btn0 tap dismisses the popup first. Code -1 refreshes user info, 0 or 2 logs
            // out, 1 opens the login form, and any other code, e.g. 3, re-logs in with stored
            // credentials.
            if (-1 == code) {
                getUserInfo(null);
                return;
            }

            if (code == 0 || 2 == code) // 退出登录
                userLogout();
            else if (1 == code)
                showLoginDialog();
            else // 重新登录
                userLogin(null, null, null, null, null, null);

        });


        //订阅或退出登录
        btn1.setOnClickListener(v -> {
            popupWindow.dismiss();
            moreMenuBtn1Click(code);
        });
    }

    /**
     * In each page branch, showCarPayDialog runs first; if it returns true, nothing else happens.
     * Otherwise the page for the matching flag opens.
     */
    public void moreMenuBtn1Click(final int code) {
        if (isAmazon) {

            if (ToolDialog.showCarPayDialog(mContext))
                return;
            // 用于购买
            toWeb(R.string.vit_amazon_website);

        } else if (isTidal) {

            if (ToolDialog.showCarPayDialog(mContext))
                return;

            toWeb(R.string.vit_tidal_website);

        } else if (isQobuzAirable) {

            if (ToolDialog.showCarPayDialog(mContext))
                return;

            toWeb(R.string.vit_qobuz_website);

        } else if (isSony) {

            if (ToolDialog.showCarPayDialog(mContext))
                return;

            toWeb(0);

        } else if (isTunein) {

            if (ToolDialog.showCarPayDialog(mContext))
                return;

            ToolWeb.toWebFragment(mContext, "https://tunein.com/subscribe/", null);

        } else if (isQobuz && code == 0) {

            // isQobuz reaches this branch only with code 0. With any other code it falls through
            // to the last branch and logs out.
            if (ToolDialog.showCarPayDialog(mContext)) return;

            toWeb(R.string.vit_qobuz_website);

        } else {

            // In the last branch, only code 2 reaches the page. Any other code, e.g. 3, logs out
            // at once without the car-pay check.
            if (2 != code) {
                //退出登录
                userLogout();
                return;
            }

            if (ToolDialog.showCarPayDialog(mContext))
                return;

            toWeb(R.string.vit_hra_website);

        }
    }


    /**
     * Any of the three calls that was never started is null and is skipped.
     */
    public void callCancel() {
        if (callLogin != null)
            callLogin.cancel();
        if (callLogout != null)
            callLogout.cancel();
        if (callInfo != null)
            callInfo.cancel();
    }

    /**
     * 隐藏输入框
     *
     * @param view 视图与控件
     */
    protected void inputHide(View view) {
        // Any failure here is logged and otherwise ignored.
        try {
            //隐藏输入法
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }

    /**
     * Built once and reused. The first call shows it and returns; later calls only re-show it if
     * it is hidden. The user cannot dismiss it; loadingCancel closes it.
     */
    protected void loadingShow() {
        //加载动画
        if (null == dialogLoading) {

            dialogLoading = new VolumeDialog(mContext);
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();

            Window window = dialogLoading.getWindow();

            window.setBackgroundDrawableResource(R.drawable.vitTran);

            window.setContentView(R.layout.vit_dialog_loading);
            window.setGravity(Gravity.CENTER);
            return;
        }
        if (!dialogLoading.isShowing()) {
            dialogLoading.show();
        }

    }

    protected void loadingCancel() {
        if (dialogLoading != null)
            dialogLoading.cancel();
    }

    protected boolean loadingIsShowing() {
        return dialogLoading != null && dialogLoading.isShowing();
    }

    /**
     * getInfo reads this flag to choose the route for isQobuz requests, so it must be set before
     * those requests are made.
     */
    public boolean isNewVersion() {
        return isNewVersion;
    }

    public void setNewVersion(boolean newVersion) {
        isNewVersion = newVersion;
    }

    /**
     * 邮件发送
     */
    protected void sendEmail(String serviceName) {

        // Opens a mail-type chooser with recipients taken from a string-array resource. Device
        // details are appended only when a stored device record exists. Any failure there,
        // including the package lookup, leaves mac empty, and the footer empty unless it was
        // already built; the mail still opens.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");

        intent.putExtra(Intent.EXTRA_EMAIL, getResources().getStringArray(R.array.vit_local_log_email));
        String mac = "", appendStr = "";

        try {
            InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
            if (infoDevices != null) {
                mac = infoDevices.getMac();
                String ip = infoDevices.getIp();
                String ver = infoDevices.getVersion();
                StringBuilder builder = new StringBuilder();
                builder.append("\n\n\n");

                builder.append("Ip: ").append(ip);

                if (!TextUtils.isEmpty(ver))
                    builder.append("\n").append(infoDevices.getModelStr()).append(" Version: ").append(ver);

                String playVer = infoDevices.getPlayerVersion();

                if (!TextUtils.isEmpty(playVer))
                    builder.append("\n").append("Orbiter Plugin: ").append(playVer);

                String localVer = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                builder.append("\n").append(getString(R.string.app_name) + " for Android: ").append(localVer);

                appendStr = builder.toString();

            }
        } catch (Exception e) {
        }
        // The subject fills in mac and serviceName; the body fills in mac, serviceName and the
        // footer, which starts with three newlines and then "Ip: " and the address.
        String title = String.format(getString(R.string.vit_airable_423_mail_title), mac, serviceName);
        String content = String.format(getString(R.string.vit_airable_423_mail_content), mac, serviceName, appendStr);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);

        mContext.startActivity(Intent.createChooser(intent, getString(R.string.vit_local_log_hint)));

    }

}
