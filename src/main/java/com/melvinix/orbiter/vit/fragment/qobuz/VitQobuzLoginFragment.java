/*
 * Shows either a Qobuz username and password form or an expired-login panel with re-login and
 * logout buttons, chosen by the error code passed to newInstance. The code goes from the arguments
 * into mErrorCode in onCreate, and initView applies it through changeLayout only after every view
 * and both button arrays exist. Login posts through Http.getQobuzLoginInfo: success broadcasts a
 * login-state change and clears the back stack, and failure re-enables the buttons and writes into
 * the hint of the panel that started the request. Logout goes through getInfoManage and returns to
 * the form, and onDestroy cancels any pending login or logout call.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.find.AES;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.JsonHraUser;

import retrofit2.Call;

public class VitQobuzLoginFragment extends VitQobuzBaseFragment {

    /**
     * Kept so onDestroy can cancel a request still in flight; each new login or logout overwrites
     * the earlier reference.
     */
    private Call<String> callLogin, callLogout;
    public static final String BACK_STACK = "VitQobuzLoginFragment";
    private static final String QOBUZ_ACCOUNT_ERROR = "qobuz_account_error";

    /**
     * Starts as the argument from newInstance and is updated by changeLayout; only "103" selects
     * the expired panel, and null or any other value shows the login form.
     */
    private String mErrorCode;

    /**
     * The code goes into the arguments bundle rather than a field, so it is restored with the
     * fragment and read again in onCreate.
     */
    public static VitQobuzLoginFragment newInstance(String errorCode) {
        VitQobuzLoginFragment fragment = new VitQobuzLoginFragment();
        Bundle args = new Bundle();
        args.putString(QOBUZ_ACCOUNT_ERROR, errorCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mErrorCode = getArguments().getString(QOBUZ_ACCOUNT_ERROR);
        }
    }

    @Override
    protected void initData() {

    }

    private void toWeb() {
        toWeb(R.string.vit_qobuz_website);
    }

    /**
     * Opens the URL held in a string resource with an ACTION_VIEW intent; any exception, such as
     * no app able to handle the intent, is swallowed, so the tap then does nothing.
     */
    private void toWeb(int urlResId) {
        try {
            String uri = getString(urlResId);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Both arguments empty means a re-login that sends only qobuz_manage "user_re_login" and
     * drives the expired panel's buttons and hint; otherwise username and password are added and
     * "user_login" drives the login form's.
     */
    private void login(String userName, String password) {
        boolean isReLogin = TextUtils.isEmpty(userName) && TextUtils.isEmpty(password);
        AppMap map = new AppMap();
        String manage;
        if (isReLogin) {
            manage = "user_re_login";
        } else {
            map.put("username", userName);
            map.put("password", password);
            manage = "user_login";
        }
        map.put("qobuz_manage", manage);

        View[] btns = isReLogin ? viewExpired : viewLogin;
        TextView hint = isReLogin ? mExpiredHint : mLoginHint;
        // With NEW_VERSION the endpoint path is built from the action name, for example
        // "python/qobuz/user_login"; otherwise null is passed.
        String url = NEW_VERSION ? "python/qobuz/" + manage : null;
        callLogin = Http.getQobuzLoginInfo(url, map, new HraCallback<JsonHraUser>() {
            @Override
            public void onSuccess(JsonHraUser body) {
                sendChangeBroadcast("QOBUZ_STATE_CHANGE_LOGIN");
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of the parent's back
                // stack, which leaves this login screen along with anything stacked under it.
                getParentFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                for (View btn : btns) {
                    btn.setEnabled(true);
                }
                hint.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                // Error code 4 or the message "401" shows the fixed vit_qobuz_login_failed1 text;
                // any other error has errorMsg formatted into the general failure string.
                if (4 == errorCode || TextUtils.equals("401", errorMsg)) {
                    hint.setText(R.string.vit_qobuz_login_failed1);
                } else {
                    hint.setText(String.format(getString(R.string.vit_qobuz_login_failed), errorMsg));
                }
            }

            @Override
            public void onDisconnect(int disconnectCode, String errorMsg, String host) {
                for (View btn : btns) {
                    btn.setEnabled(true);
                }
                hint.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                String text;
                // The shown code is remapped only for 2016: disconnect 2016 displays "504", while
                // 500 displays "500".
                if (2016 == disconnectCode) {
                    text = String.valueOf(504);
                } else {
                    text = String.valueOf(disconnectCode);
                }
                hint.setText(String.format(getString(R.string.vit_qobuz_login_failed), text));
            }

            @Override
            public void onStart() {
                // Disabling the panel's buttons blocks a second request while one runs; onError
                // and onDisconnect re-enable them, and on success the screen is popped instead.
                for (View btn : btns) {
                    btn.setEnabled(false);
                }
                hint.setVisibility(View.VISIBLE);
                hint.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                hint.setText(R.string.vit_qobuz_login_logging);
            }
        });
    }

    /**
     * On success changeLayout("101") is called, and since that is not "103" the login form
     * replaces the expired panel.
     */
    private void logout() {
        callLogout = getInfoManage("user_logout", new HraCallback<JsonHraBase>() {
            @Override
            public void onSuccess(JsonHraBase body) {
                changeLayout("101");
            }

            @Override
            public void onDisconnect(int disconnectCode, String errorMsg, String host) {
                // A -1 disconnect shows the failure view with the errorMsg text. Other codes use
                // the callback's default handling.
                if (-1 == disconnectCode) {
                    failedShow(false, errorMsg);
                } else {
                    super.onDisconnect(disconnectCode, errorMsg, host);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Any server error, like a -1 disconnect, ends in the failure view with the
                // server's message.
                failedShow(false, errorMsg);
            }

            @Override
            public void onStart() {
                // The loading view opened here is closed in onFinish.
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }
        });
    }

    /**
     * The dialog is shown before its window is read, and the layout, size and content are applied
     * to that window after showing; with no window the dialog is cancelled at once.
     */
    private void showWhatDialog() {
        Dialog mDialog = new VolumeDialog(mContext);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        if (null == dialogWindow) {
            mDialog.cancel();
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        dialogWindow.setContentView(R.layout.vit_dialog_hra_what);
        dialogWindow.setGravity(Gravity.CENTER);
        TextView title = dialogWindow.findViewById(R.id.vit_dialog_hra_title);
        TextView message = dialogWindow.findViewById(R.id.vit_dialog_hra_msg);
        title.setText(R.string.vit_qobuz_about_title);
        message.setText(R.string.vit_qobuz_about_msg);
        // "Learn more" opens the default Qobuz website resource, and OK only closes the dialog.
        dialogWindow.findViewById(R.id.vit_dialog_hra_learn_more).setOnClickListener(v -> toWeb());
        dialogWindow.findViewById(R.id.vit_dialog_hra_ok).setOnClickListener(v -> mDialog.cancel());
    }

    private EditText mEditName, mEditPassword;
    private TextView mLoginHint, mExpiredHint;
    private View mLoginLayout;
    private View mLoginExpired;
    /**
     * Views disabled while a request runs; login picks one array or the other by whether it is a
     * re-login.
     */
    private View[] viewLogin, viewExpired;

    @Override
    protected void initView() {
        mLoginLayout = findViewById(R.id.vit_qobuz_login_login_layout);
        mLoginExpired = findViewById(R.id.vit_qobuz_login_expired_layout);
        View viewWhat = findViewById(R.id.vit_qobuz_login_what);
        viewWhat.setOnClickListener(v -> showWhatDialog());
        mEditName = findViewById(R.id.vit_qobuz_login_name);
        mEditPassword = findViewById(R.id.vit_qobuz_login_password);
        mLoginHint = findViewById(R.id.vit_qobuz_login_hint);
        View loginBtn = findViewById(R.id.vit_qobuz_login_btn);
        View signBtn = findViewById(R.id.vit_qobuz_register_btn);
        mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The field background switches between the empty and the filled drawable each
                // time the text changes.
                mEditName.setBackgroundResource(TextUtils.isEmpty(editable) ? R.drawable.vit_r3_151515_border_aaaaaa
                        : R.drawable.vit_r3_white_border_aaaaaa);
            }
        });
        mEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mEditPassword.setBackgroundResource(TextUtils.isEmpty(editable) ? R.drawable.vit_r3_151515_border_aaaaaa
                        : R.drawable.vit_r3_white_border_aaaaaa);
            }
        });
        // Done on the password keyboard clicks the login button, so it goes through the same
        // validation; returning false lets the default editor action also run.
        mEditPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                loginBtn.performClick();
            }
            return false;
        });
        // Both fields are trimmed and checked in order, and the first empty one gets the error and
        // focus before returning, so "   " counts as empty; because both values are then
        // non-empty, login never takes the re-login path from here.
        loginBtn.setOnClickListener(v -> {
            String userName = mEditName.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                mEditName.setError(getString(R.string.vit_qobuz_account_login_account));
                mEditName.requestFocus();
                return;
            }
            mEditName.setError(null);
            String password = mEditPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                mEditPassword.setError(getString(R.string.vit_qobuz_account_login_password));
                mEditPassword.requestFocus();
                return;
            }
            mEditPassword.setError(null);
            // The trimmed password is passed through AES.smbPasswordEncrypt, and only that result
            // is sent to login.
            String newPassword = AES.smbPasswordEncrypt(password);
            login(userName, newPassword);
        });
        signBtn.setOnClickListener(v -> toWeb(R.string.vit_qobuz_website_sign));
        mExpiredHint = findViewById(R.id.vit_qobuz_login_expired_hint);
        TextView reLoginBtn = findViewById(R.id.vit_qobuz_login_expired_btn0);
        TextView logoutBtn = findViewById(R.id.vit_qobuz_login_expired_btn1);
        // Passing null for both values selects the re-login request.
        reLoginBtn.setOnClickListener(v -> login(null, null));
        logoutBtn.setOnClickListener(v -> logout());
        // Built after every view is found, and changeLayout runs last because it needs both
        // layouts.
        viewLogin = new View[]{viewWhat, mEditName, mEditPassword, loginBtn, signBtn};
        viewExpired = new View[]{reLoginBtn, logoutBtn};
        changeLayout(mErrorCode);
    }

    private void changeLayout(String errorCode) {
        // Stores the code so mErrorCode always matches the panel on screen.
        mErrorCode = errorCode;
        // "103": the login has expired
        if (TextUtils.equals("103", errorCode)) {
            mLoginLayout.setVisibility(View.GONE);
            mLoginExpired.setVisibility(View.VISIBLE);
            return;
        }
        mLoginLayout.setVisibility(View.VISIBLE);
        mLoginExpired.setVisibility(View.GONE);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_login;
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragmentCallback may be unset, so the title is only set when one exists.
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(R.string.vit_menu_qobuz);
        }
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the fragment pauses.
        inputHide();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != callLogin) {
            callLogin.cancel();
        }
        if (null != callLogout) {
            callLogout.cancel();
        }
    }
}
