/*
 * Drives a Qobuz sign-in screen through Airable. Two requests run on open: "authenticate" supplies
 * the login and subscribe URLs, and "maybe_login" reports whether the user is signed in, along
 * with the screen's text. The login button opens the login URL in a browser and sets isToLogin.
 * When the fragment starts again, onStart re-checks the account. Once signed in, loginSucceed
 * broadcasts the change and pops the whole back stack. If the state is already saved, it sets
 * mPendingPop, and onResume does the pop instead.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalAccountResult;
import com.melvinix.orbiter.vit.info.tidal.JsonTidalAccount;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolWeb;

import retrofit2.Call;

public class VitAirableQobuzLoginFragment extends VitAirableQobuzBaseFragment {

    public static final String BACK_STACK = "VitAirableQobuzLoginFragment";
    private static final String QOBUZ_ACCOUNT_ERROR = "qobuz_account_error";
    private TextView mMsg;
    private TextView mLoginBtn;

    /**
     * Each request has its own handle, so a repeat call can cancel its own previous request
     * without touching the other.
     */
    private Call<String> callLogin;
    private Call<String> callInfo;

    protected String mLoginUrl;
    protected String mSignUrl;
    /**
     * Set just before the browser opens. onStart reads it to learn that the user is coming back
     * from the login page.
     */
    private boolean isToLogin;
    /**
     * Set when the back stack could not be popped because the state was saved, and consumed by
     * onResume.
     */
    private boolean mPendingPop;
    private String mErrorMsg;
    private String mDescription;

    private ListenerWeb mListenerResume;

    public void setListenerResume(ListenerWeb listenerResume) {
        mListenerResume = listenerResume;
    }

    public static VitAirableQobuzLoginFragment newInstance(String errorMsg, ListenerWeb listener) {
        VitAirableQobuzLoginFragment fragment = new VitAirableQobuzLoginFragment();
        fragment.setListenerResume(listener);
        Bundle args = new Bundle();
        args.putString(QOBUZ_ACCOUNT_ERROR, errorMsg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity activity) {
        // The car layout is optional. Only when it exists is the fragment marked as in the car UI
        // and given a working back button.
        View titleLayout = findViewById(R.id.vit_car_title_layout);
        if (titleLayout != null) {
            isInMainCar = true;
            titleLayout.setVisibility(View.VISIBLE);
            View back = findViewById(R.id.vit_car_back);
            if (back != null) {
                back.setOnClickListener(v -> activity.backPressed());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListenerResume != null) {
            // Each resume is reported to the listener with the fixed text "onResume".
            mListenerResume.onSucceed("onResume");
        }
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_menu_qobuz);
        }
        if (mPendingPop) {
            mPendingPop = false;
            // The deferred pop runs here, once the fragment manager can change state again. A null
            // name with the inclusive flag clears every entry.
            getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    protected void initData() {
        // Both requests start without a loading overlay, so opening the screen prefetches
        // silently.
        getLoginUrl(false);
        getUserInfo(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mErrorMsg = getArguments().getString(QOBUZ_ACCOUNT_ERROR);
        }
    }

    private void toWeb(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Any exception is swallowed, including the one startActivity throws when no app can
            // open the URL.
            startActivity(intent);
        } catch (Exception ignored) {}
    }

    private void showWhatDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        // The window is read after show(). Without a window the dialog is cancelled instead of
        // being left unstyled.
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
        window.setContentView(R.layout.vit_dialog_hra_what);
        window.setGravity(Gravity.CENTER);

        TextView title = window.findViewById(R.id.vit_dialog_hra_title);
        TextView msg = window.findViewById(R.id.vit_dialog_hra_msg);
        title.setText(R.string.vit_qobuz_about_title);
        // The server's description from the account check is shown when present; otherwise a
        // bundled text is used.
        if (TextUtils.isEmpty(mDescription)) {
            msg.setText(R.string.vit_qobuz_about_msg_airable1);
        } else {
            msg.setText(mDescription);
        }

        window.findViewById(R.id.vit_dialog_hra_learn_more)
                .setOnClickListener(v -> toWeb(getString(R.string.vit_qobuz_website)));
        window.findViewById(R.id.vit_dialog_hra_ok).setOnClickListener(v -> dialog.cancel());
    }

    @Override
    protected void initView() {
        View what = findViewById(R.id.vit_qobuz_login_what);
        mMsg = findViewById(R.id.vit_qobuz_login_msg);
        what.setOnClickListener(v -> showWhatDialog());

        mLoginBtn = findViewById(R.id.vit_qobuz_login_btn);
        View signBtn = findViewById(R.id.vit_qobuz_register_btn);
        mLoginBtn.setOnClickListener(v -> {
            // If the login URL has not arrived yet, it is fetched with a loading overlay, and the
            // browser opens when the fetch succeeds.
            if (TextUtils.isEmpty(mLoginUrl)) {
                getLoginUrl(true);
            } else {
                userLogin();
            }
        });
        signBtn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mSignUrl)) {
                // Without a subscribe URL from the server, the Qobuz website string is used.
                mSignUrl = getString(R.string.vit_qobuz_website);
            }
            ToolWeb.toWeb(mContext, mSignUrl);
        });
    }

    private void userLogin() {
        // The flag is set before leaving, so the next onStart re-checks the account.
        isToLogin = true;
        ToolWeb.toWeb(mContext, mLoginUrl);
    }

    private void loginSucceed() {
        try {
            // The broadcast goes out before the pop is attempted, so it is sent even when the pop
            // is deferred.
            sendChangeBroadcast("QOBUZ_STATE_CHANGE_LOGIN");
            FragmentManager fm = getParentFragmentManager();
            // With a null name, POP_BACK_STACK_INCLUSIVE pops every back-stack entry. When state is
            // already saved, the pop waits for onResume. Other exceptions
            // are dropped.
            if (fm.isStateSaved()) {
                mPendingPop = true;
                return;
            }
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception ignored) {}
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_qobuz_login;
    }

    private void getLoginUrl(boolean showLoading) {
        if (this.callLogin != null) {
            callLogin.cancel();
        }
        callLogin = Http.getAirableQobuzInfoNoRetry("authenticate", new AppMapQobuz(),
                new QobuzCallback<JsonTidalAccount>() {
            @Override
            public void onSuccess(JsonTidalAccount jsonTidalAccount) {
                // Both URLs are stored even on a silent prefetch, so a later button press can go
                // straight to userLogin.
                mSignUrl = jsonTidalAccount.getSubscribe();
                mLoginUrl = jsonTidalAccount.getLogin_url();
                if (showLoading) {
                    if (TextUtils.isEmpty(mLoginUrl)) {
                        ToolDialog.showErrorDialog(mContext,
                                String.format(getString(R.string.vit_qobuz_login_failed), "empty url"));
                    } else {
                        userLogin();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Errors are shown only when the user pressed the button. A failed silent prefetch
                // leaves mLoginUrl empty, and the next press simply fetches again.
                if (showLoading) {
                    ToolDialog.showErrorDialog(mContext,
                            String.format(getString(R.string.vit_qobuz_login_failed), msg));
                }
            }

            @Override
            public void onDisconnect(int errorCode, String msg, String detail) {
                // A dropped connection is handled exactly like an error.
                onError(errorCode, msg);
            }

            @Override
            public void onStart() {
                if (showLoading) {
                    loadingShow();
                }
            }

            @Override
            public void onFinish() {
                // Called whether or not the overlay was shown, so it must tolerate having nothing
                // to close.
                loadingCancel();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check runs only on the start that follows a login attempt. The flag is cleared
        // first, so it runs once.
        if (!isToLogin) {
            return;
        }
        isToLogin = false;
        getUserInfo(true);
    }

    private void getUserInfo(boolean showLoading) {
        if (this.callInfo != null) {
            callInfo.cancel();
        }
        this.callInfo = Http.getAirableQobuzInfo("maybe_login", new AppMapQobuz(),
                new QobuzCallback<JsonTidalAccount>() {
            @Override
            public void onSuccess(JsonTidalAccount jsonTidalAccount) {
                // A signed-in result leaves the screen at once. The text below is still updated
                // from the same response.
                if (jsonTidalAccount.isLogin()) {
                    loginSucceed();
                }
                InfoTidalAccountResult result = jsonTidalAccount.getResult();
                if (result != null) {
                    mDescription = result.getDescription();
                    mMsg.setText(mDescription);
                    // The message and the button label come from the server's result object. When
                    // the result is null, the current text stays.
                    mLoginBtn.setText(result.getLoginButtonTitle());
                }
            }

            @Override
            public void onDisconnect(int errorCode, String msg, String detail) {
                // A dropped connection goes to onError, which shows nothing.
                onError(errorCode, msg);
            }

            @Override
            public void onStart() {
                if (showLoading) {
                    loadingShow();
                }
            }

            @Override
            public void onFinish() {
                // Any loading overlay opened in onStart is closed once the request finishes.
                loadingCancel();
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        });
    }
}
