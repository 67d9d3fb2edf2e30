/*
 * Shows and manages a Sony account row on the settings page, with HTTP calls made through
 * Http.getSonyInfo and results handled in SonyCallback objects. getUserInfo loads the membership
 * grade or the not-logged-in state and stores the login URL. userLogin opens that URL in a web
 * fragment, and the fragment hands a code back to login. The fields mStatus, mLoginUrl,
 * mGradeLevel and mGradeRenewal carry state between these calls and toWeb, which opens the
 * membership page with a callback that reloads the user info.
 */
package com.melvinix.orbiter.vit.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.fragment.VitWebFragment;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyMembershipFragment;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.JsonSony;
import com.melvinix.orbiter.vit.tools.EnumMain;

public class VitSettingsAccountSonyView extends VitSettingsAccountChildView {

    /**
     * Grade level from the last successful login or info response; toWeb passes it to the
     * membership fragment.
     */
    private int         mGradeLevel;
    /**
     * Renewal flag from the same responses; toWeb passes it alongside mGradeLevel.
     */
    private boolean     mGradeRenewal;

    public VitSettingsAccountSonyView(Context context) {
        this(context, null);
    }

    public VitSettingsAccountSonyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitSettingsAccountSonyView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, filling in null attributes and zero style defaults.
     */
    public VitSettingsAccountSonyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String initView() {
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_settings_account_sony, this, true);
        findViewById(R.id.vit_setting_account_qobuz_what).setOnClickListener(v -> showWhatDialog());
        mMenu = findViewById(R.id.vit_setting_account_qobuz_menu);
        mMenu.setOnClickListener(v -> showMoreMenu(v, mStatus));
        mTextStatus = findViewById(R.id.vit_setting_account_qobuz_status);
        // Tapping the status text disables it and retries the info request; only the error
        // handlers of getUserInfo and login enable it again.
        mTextStatus.setOnClickListener(v -> {
            mTextStatus.setEnabled(false);
            getUserInfo(null);
        });
        return "sony_manage";
    }

    @Override
    protected void showLoginDialog() {
        // Login skips a dialog and goes straight to the web login flow.
        userLogin();
    }

    /**
     * Receives the value returned by the web login fragment and posts it as "code" to oauth/login.
     * On success mStatus becomes 0 and the grade name is shown. On error mStatus becomes 1, and
     * the status text is re-enabled and shows the formatted code and message.
     */
    private void login(String data) {
        AppMap map = new AppMap();
        map.put("code", data);

        callLogin = Http.getSonyInfo("oauth/login", map, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody body) {
                // 等级
                mStatus = 0;
                mGradeRenewal = body.isPlatRenewal();
                mGradeLevel = body.getGradeLevel();
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mTextStatus.setText(body.getGradeName(mContext));
            }

            @Override
            public void onError(int code, String message) {
                // 出错
                mStatus = 1;
                mTextStatus.setEnabled(true);
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mTextStatus.setText(String.format(getString(R.string.vit_sony_failed_login),
                        code, message));
            }

            @Override
            public void onStart() {
                mProgress.setVisibility(VISIBLE);
                mMenu.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
                mMenu.setVisibility(VISIBLE);
                mProgress.setVisibility(GONE);
            }
        });
    }


    /**
     * The dialog is shown before its window is configured. If there is no window, the dialog is
     * cancelled at once; otherwise it is sized to full width with wrapped height, centred, and
     * given the about title and message.
     */
    private void showWhatDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_sony_what);
        window.setGravity(Gravity.CENTER);

        TextView title = window.findViewById(R.id.vit_dialog_hra_title);
        TextView msg = window.findViewById(R.id.vit_dialog_hra_msg);
        title.setText(R.string.vit_sony_about_title);
        msg.setText(R.string.vit_sony_about_msg);
        window.findViewById(R.id.vit_dialog_hra_ok).setOnClickListener(v -> dialog.cancel());
    }


    @Override
    protected void userInfoShow(int code, String msg, String userName) {

    }

    @Override
    public void getUserInfo(SwipeRefreshLayout swipeLayout) {
        // Disabling the status text blocks repeated taps. Cancelling any running callInfo means
        // only the newest response updates the view.
        mTextStatus.setEnabled(false);
        if (callInfo != null) callInfo.cancel();
        callInfo = Http.getSonyInfo("user/info", null, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody body) {
                // 等级
                mStatus = 0;
                mGradeRenewal = body.isPlatRenewal();
                mGradeLevel = body.getGradeLevel();
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mTextStatus.setText(body.getGradeName(mContext));
            }

            // mStatus is left unchanged here, so the menu keeps acting on the last known state.
            @Override
            public void onError(int code, String message) {
                // 错误
                mTextStatus.setEnabled(true);
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mTextStatus.setText(R.string.vit_hra_user_status_error);
            }

            @Override
            public void onNotLogin(JsonSony json) {
                // 没有登录
                mStatus = 1;
                // Kept so that userLogin can open this URL in the web fragment.
                mLoginUrl = json.getBody().getLogin();
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mTextStatus.setText(R.string.vit_tidal_account_not_login);
            }

            @Override
            public void onStart() {
                // 开始
                mMenu.setEnabled(false);
                // The separate progress view is shown only when no pull-to-refresh spinner is
                // already running. For example, a tap on the status passes null, so the progress
                // view appears; an active swipe refresh does not show it.
                if ((swipeLayout == null || !swipeLayout.isRefreshing()) && (mProgress != null))
                    mProgress.setVisibility(VISIBLE);
            }

            @Override
            public void onFinish() {
                // 结束
                callFinish(swipeLayout);
                mMenu.setEnabled(true);
                mMenu.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Stops the swipe spinner if there is one. If mProgress has not been looked up yet, it is
     * found now and given a transparent background, and then hidden.
     */
    private void callFinish(SwipeRefreshLayout swipeLayout) {
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
        if (mProgress == null) {
            mProgress = findViewById(R.id.vit_setting_account_child_progress);
            mProgress.setBackgroundResource(R.drawable.vitTran);
        }
        mProgress.setVisibility(GONE);
    }


    @Override
    protected void userLogin() {
        try {
            // If the context is not a FragmentCallback, or the fragment cannot be opened, the
            // exception is caught and nothing happens.
            FragmentCallback callback = (FragmentCallback) mContext;
            // this::login hands the web fragment's result back to login.
            callback.toFragment(VitWebFragment.newInstance(true, EnumMain.SONY, mLoginUrl,
                    this::login), "VitSettingsAccountSonyView");
        } catch (Exception e) {
        }
    }


    @Override
    protected void userLogout() {
        // onStart shows the logging-out text. On success mStatus becomes 1 and the login URL from
        // the reply is saved for the next userLogin.
        callLogout = Http.getSonyInfo("oauth/logout", null, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody body) {
                // 注销
                mStatus = 1;
                mLoginUrl = body.getLogin();
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mTextStatus.setText(R.string.vit_tidal_account_not_login);
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                mProgress.setVisibility(VISIBLE);
                mTextStatus.setText(R.string.vit_tidal_account_outing);
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
                mMenu.setVisibility(VISIBLE);
                mProgress.setVisibility(GONE);
            }
        });
    }


    @Override
    protected void toWeb(int resid) {
        try {
            FragmentCallback   callback  = (FragmentCallback) mContext;
            VitSonyMembershipFragment fragment;
            // Passes the current grade data and a callback that reloads the user info, so the row
            // can refresh after the membership page acts.
            fragment = VitSonyMembershipFragment.newInstance(mGradeRenewal, mGradeLevel,
                    () -> getUserInfo(null));
            callback.toFragment(fragment, "VitSettingsAccountSonyView");
        } catch (Exception e) {
            L.e("=== 索尼精选 会员页面 打开失败 ===", e);
        }
    }
}
