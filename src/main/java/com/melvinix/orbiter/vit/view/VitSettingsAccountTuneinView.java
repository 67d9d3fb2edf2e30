/*
 * Shows whether the streaming account is signed in and lets the user retry, log in through a web
 * page, or log out. The status check ("maybe_login") runs first; if the user is logged in it
 * chains to a details fetch that shows the email, and if not it stores the login URL for
 * showLoginDialog. The web page returns a code, which tuneinLogin exchanges ("get_token") before
 * rerunning the status check. Logout likewise reruns the status check when it succeeds. nowCall
 * records which of the three requests last started, so tapping the status lines after a failure
 * repeats that same step.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraAccount;
import com.melvinix.orbiter.vit.json.JsonTuneinAccount;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolWeb;
import com.melvinix.orbiter.vit.tunein.info.InfoStation;
import com.melvinix.orbiter.vit.tunein.info.JsonDetails;

public class VitSettingsAccountTuneinView extends VitSettingsAccountChildView {

    /**
     * Code handed back by the web login page; it is kept so that a retry of the token exchange can
     * resend it without reopening the page.
     */
    private String mLoginCode;
    /**
     * 0 = status check, 1 = details fetch, 2 = token exchange; each request sets it when it starts
     * and btnRetry reads it.
     */
    private int nowCall;

    public VitSettingsAccountTuneinView(Context context) {
        this(context, null);
    }

    public VitSettingsAccountTuneinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitSettingsAccountTuneinView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VitSettingsAccountTuneinView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String initView() {
        // attachToRoot is true, so the layout becomes this view's content; the returned key is the
        // same literal that tuneinLogin uses as its parameter name.
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_settings_account_tunein, this, true);
        findViewById(R.id.vit_setting_account_qobuz_what).setOnClickListener(v -> showWhatDialog(R.string.vit_tunein_about_title, R.string.vit_tunein_about_msg, R.string.vit_tunein_website));
        mMenu = findViewById(R.id.vit_setting_account_qobuz_menu);
        mMenu.setOnClickListener(v -> showMoreMenu(v, mStatus));
        mTextStatus = findViewById(R.id.vit_setting_account_qobuz_status);
        mTextAccount = findViewById(R.id.vit_setting_account_qobuz_account);

        // The two status lines double as a retry button; requests disable them, and only the error
        // paths (callError or a failed token exchange) enable them again, so a tap can only retry
        // after a failure.
        mTextStatus.setOnClickListener(v -> btnRetry());
        mTextAccount.setOnClickListener(v -> btnRetry());

        return "tunein_manage";
    }

    /**
     * Disables the lines first so repeated taps cannot start overlapping requests.
     */
    private void btnRetry() {
        mTextStatus.setEnabled(false);
        mTextAccount.setEnabled(false);

        // Example: a details fetch failed, so nowCall is 1 and the retry calls getInfoDetails
        // directly without checking the login state again.
        if (1 == nowCall) {
            getInfoDetails(null);
        } else if (2 == nowCall) {
            tuneinLogin();
        } else {
            getUserInfo(null);
        }
    }

    /**
     * Entry point for pull-to-refresh and for every reload; it resets nowCall and cancels any
     * pending callInfo, which the details fetch also uses, so only the newest status request can
     * update the view.
     */
    @Override
    public void getUserInfo(SwipeRefreshLayout swipeLayout) {
        mTextStatus.setEnabled(false);
        mTextAccount.setEnabled(false);
        nowCall = 0;
        if (null != callInfo) {
            callInfo.cancel();
        }

        AppMap params = new AppMap();
        params.put(APP_MANAGE, "maybe_login");
        callInfo = Http.getInfoLong(params, new AppCallback<JsonTuneinAccount>() {
            @Override
            public void onSuccess(JsonTuneinAccount data) {
                // When logged in, swipeLayout is passed on so that the refresh spinner stops only
                // after the details arrive; mStatus is what the more-menu is built from.
                if (data.isIslogin()) {
                    mStatus = 0;
                    getInfoDetails(swipeLayout);
                } else {
                    mStatus = 1;
                    // Logged-out state: the URL is stored for showLoginDialog to open.
                    mLoginUrl = data.getLogin_url();

                    mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                    mTextAccount.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                    mTextStatus.setText(R.string.vit_tidal_account_not_login);
                    mTextAccount.setText(R.string.vit_tidal_account_not_login);
                    callFinish(swipeLayout);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callError(errCode);
                callFinish(swipeLayout);
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                // The progress view appears only when no pull-to-refresh spinner is already
                // showing; mProgress stays null until the first callFinish looks it up.
                if ((null == swipeLayout || !swipeLayout.isRefreshing()) && (null != mProgress)) {
                    mProgress.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Runs on either outcome, so the menu is usable again even after an error.
                mMenu.setEnabled(true);
                mMenu.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Second step of a refresh: reads the signed-in user's profile and shows the email.
     */
    private void getInfoDetails(SwipeRefreshLayout swipeLayout) {
        nowCall = 1;
        AppMap params = new AppMap();
        params.put(APP_MANAGE, "get_user_info");
        // Stored in callInfo so that a new getUserInfo cancels this fetch as well.
        callInfo = Http.getTuneinInfo(params, new HraCallback<JsonDetails>() {
            @Override
            public void onSuccess(JsonDetails data) {
                InfoStation info = data.getItem();
                // A missing item is sent through onError with code 2021, so the red error state
                // and retry at step 1 apply.
                if (null == info) {
                    onError(2021, "No Info");
                    return;
                }
                String email = info.getProperties().getUserInfo().getEmail();

                mMenu.setEnabled(true);
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mTextAccount.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mTextStatus.setText(R.string.vit_tidal_account_in);
                mTextAccount.setText(email);

                callFinish(swipeLayout);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mMenu.setEnabled(true);
                callError(errCode);
                callFinish(swipeLayout);
            }

            // A disconnect is treated as an ordinary error that carries its own code.
            @Override
            public void onDisconnect(int disCode, String disMsg, String closeInfo) {
                onError(disCode, disMsg);
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                if ((null == swipeLayout || !swipeLayout.isRefreshing()) && (null != mProgress)) {
                    mProgress.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Shared failure display; it enables the lines for retry and turns them red. Example: errCode
     * 500 puts "500" into the vit_hra_list_failed template on the account line.
     */
    private void callError(int errCode) {
        mTextStatus.setEnabled(true);
        mTextAccount.setEnabled(true);
        mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        mTextAccount.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        mTextStatus.setText(R.string.vit_hra_user_status_error);
        String errorMsg = String.format(getString(R.string.vit_hra_list_failed), String.valueOf(errCode));
        mTextAccount.setText(errorMsg);
    }

    /**
     * Ends any request: stops the pull spinner if one was given, and on the first call finds the
     * progress view and gives it a transparent background before hiding it.
     */
    private void callFinish(SwipeRefreshLayout swipeLayout) {
        if (null != swipeLayout) {
            swipeLayout.setRefreshing(false);
        }
        if (null == mProgress) {
            mProgress = findViewById(R.id.vit_setting_account_child_progress);
            mProgress.setBackgroundResource(R.drawable.vitTran);
        }
        mProgress.setVisibility(GONE);
    }

    @Override
    protected void userLogout() {
        AppMap params = new AppMap();
        params.put(APP_MANAGE, "logout");
        callLogout = Http.getInfoLong(params, new AppCallback<JsonHraAccount>() {
            @Override
            public void onSuccess(JsonHraAccount data) {
                // A vitStatus of 0 means the logout worked; getUserInfo then reloads the state,
                // which should now be logged out with a fresh login URL.
                if (data.getVitStatus() == 0) {
                    mMenu.setEnabled(true);
                    mProgress.setVisibility(VISIBLE);
                    getUserInfo(null);
                } else {
                    mProgress.setVisibility(GONE);
                    // Otherwise the server's message is shown inside the vit_tidal_account_failed
                    // template.
                    failedShow(String.format(getString(R.string.vit_tidal_account_failed), data.getVitMessage()));
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Keeps AppCallback's own error handling, then hides the progress view.
                super.onError(errCode, errMsg);
                mProgress.setVisibility(GONE);
            }

            @Override
            public void onStart() {
                mTextStatus.setText(R.string.vit_tidal_account_outing);
                mMenu.setEnabled(false);
                mProgress.setVisibility(VISIBLE);
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
            }
        });
    }

    @Override
    protected void showLoginDialog() {
        // Opens mLoginUrl in a web fragment; the code the page returns goes to
        // tuneinLogin(String).
        ToolWeb.toWebFragment(mContext, mLoginUrl, this::tuneinLogin);
    }

    @Override
    protected void userInfoShow(int code, String msg, String info) {
    }

    private void tuneinLogin(String code) {
        mLoginCode = code;
        tuneinLogin();
    }

    /**
     * Token exchange. Its call is not kept in callInfo, so getUserInfo cannot cancel it.
     */
    private void tuneinLogin() {
        L.d("==== 开始登录 ----");
        nowCall = 2;
        AppMap params = new AppMap(Tool.isH07(mContext));
        params.put("tunein_manage", "get_token");
        params.put("code", mLoginCode);
        Http.getTuneinInfo(params, new HraCallback<JsonDetails>() {
            @Override
            public void onSuccess(JsonDetails data) {
                // The reply's payload is ignored; getUserInfo resets nowCall to 0 and shows the
                // new login state.
                getUserInfo(null);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mTextStatus.setEnabled(true);
                mTextAccount.setEnabled(true);
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mTextAccount.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                // Both lines show the same failure text with the error code, and both are enabled
                // so a tap resends mLoginCode.
                mTextStatus.setText(String.format(getString(R.string.vit_qobuz_login_failed), String.valueOf(errCode)));
                mTextAccount.setText(String.format(getString(R.string.vit_qobuz_login_failed), String.valueOf(errCode)));
                mMenu.setEnabled(true);
                mProgress.setVisibility(GONE);
            }

            @Override
            public void onStart() {
                mTextStatus.setText(R.string.vit_qobuz_login_logging);
                mTextAccount.setText(R.string.vit_qobuz_login_logging);
                mMenu.setEnabled(false);
                // mProgress can still be null if callFinish has not run yet.
                if (null != mProgress) {
                    mProgress.setVisibility(VISIBLE);
                }
            }
        });
    }
}
