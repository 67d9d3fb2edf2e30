/*
 * Shows the Amazon sign-in screen and detects when sign-in has finished in the browser. The error
 * string given to newInstance is parsed as JSON for a login URL; the login button opens that URL
 * and sets isToLogin. From then on each onStart asks the server whether the user is logged in, and
 * a non-null result broadcasts a login change and clears the parent back stack. onStop cancels a
 * pending check. Language setup is reapplied both when the view is built and when the fragment is
 * destroyed.
 */
package com.melvinix.orbiter.vit.amazon;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolWeb;

import retrofit2.Call;

public class VitAmazonLoginFragment extends VitAmazonBaseFragment {
    public static final String BACK_STACK = "VitAmazonLoginFragment";
    @Override
    protected String getBackStackKey() {
        return VitAmazonLoginFragment.BACK_STACK;
    }

    public VitAmazonLoginFragment() {
    }

    public VitAmazonLoginFragment(ListenerWeb mListenerResume) {
        this.mListenerResume = mListenerResume;
    }

    /**
     * Argument key for the error text; mErrorMsg is later parsed as JSON and must carry a login
     * URL for the login button to work.
     */
    private static final String QOBUZ_ACCOUNT_ERROR = "qobuz_account_error";

    private TextView mLoginHint;

    private String mErrorMsg;
    /**
     * Set only by the login button and never cleared, so after the first attempt every onStart
     * repeats the login check.
     */
    private boolean isToLogin;

    private ListenerWeb mListenerResume;

    private Call<String> callInfo;


    public static VitAmazonLoginFragment newInstance(String error, ListenerWeb listenerResume) {
        VitAmazonLoginFragment fragment = new VitAmazonLoginFragment(listenerResume);
        Bundle args = new Bundle();
        args.putString(QOBUZ_ACCOUNT_ERROR, error);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mErrorMsg = getArguments().getString(QOBUZ_ACCOUNT_ERROR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume listener receives the literal "onResume" each time the fragment resumes.
        if (null != mListenerResume) {
            mListenerResume.onSucceed("onResume");
        }
        if (null != fragmentCallback) {
            fragmentCallback.setupTitle(R.string.vit_menu_amazon);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ToolLanguage.initLanguage(getContext());
        } catch (Exception e) {
        }
    }

    /**
     * Opens the Amazon website string resource in an external viewer; any failure, such as no app
     * to handle the link, is ignored.
     */
    private void toWeb() {
        try {
            String url = getString(R.string.vit_amazon_website);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The dialog is shown before its window is configured; without a window it is cancelled and
     * nothing else is set up.
     */
    private void showWhatDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (null == window) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_hra_what);
        window.setGravity(Gravity.CENTER);

        TextView title = window.findViewById(R.id.vit_dialog_hra_title);
        TextView msg = window.findViewById(R.id.vit_dialog_hra_msg);

        title.setText(R.string.vit_amazon_about_title);
        msg.setText(R.string.vit_amazon_about_msg);

        TextView more = window.findViewById(R.id.vit_dialog_hra_learn_more);
        more.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccentAmazon));
        more.setOnClickListener(v -> toWeb());

        View okBtn = window.findViewById(R.id.vit_dialog_hra_ok);
        okBtn.setBackgroundResource(R.drawable.vit_press_accent_amazon_r6);
        okBtn.setOnClickListener(v -> dialog.cancel());

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Language errors are swallowed so that view setup always continues.
        try {
            ToolLanguage.initLanguage(getContext());
        } catch (Exception e) {
        }
        View whatView = findViewById(R.id.vit_tidal_login_what);
        whatView.setOnClickListener(v -> showWhatDialog());
        mLoginHint = findViewById(R.id.vit_tidal_login_hint);
        View mLoginBtn = findViewById(R.id.vit_tidal_login_btn);
        View mLoginRegister = findViewById(R.id.vit_tidal_login_register);

        mLoginBtn.setOnClickListener(v -> {
            try {
                // A null mErrorMsg makes Gson return null and the next line throw, and malformed
                // JSON throws here; both end in the error dialog, while a parsed but empty URL
                // only gives a toast.
                JsonAmazon data = new Gson().fromJson(mErrorMsg, JsonAmazon.class);
                final String loginUrl = data.getLogin_url();
                if (TextUtils.isEmpty(loginUrl)) {
                    Toast.makeText(mContext, String.format(getString(R.string.vit_tidal_login_failed), "Url empty"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Set before leaving, so the onStart that runs on return starts the login
                    // check.
                    isToLogin = true;
                    ToolWeb.toWeb(mContext, loginUrl);
                }
            } catch (Exception e) {
                ToolDialog.showErrorDialog(mContext, String.format(getString(R.string.vit_tidal_login_failed), e.getMessage()));
            }
        });
        mLoginRegister.setOnClickListener(v -> toWeb());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isToLogin) {
            return;
        }
        // An earlier check is cancelled so that only one runs.
        if (null != callInfo) {
            callInfo.cancel();
        }
        final AppMapAmazonDrm params = new AppMapAmazonDrm();
        params.put("amazon_manage", "maybe_login");
        callInfo = Http.getInfoLong6599(
                "python/amazon_device", params, new AppCallback<JsonAmazon>() {
                    @Override
                    public void onSuccess(JsonAmazon jsonData) {
                        // Only a non-null result counts as logged in; errors and disconnects do
                        // nothing, leaving the login screen as it is.
                        if (null != jsonData.getResult()) {
                            loginSucceed();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onDisconnect(int code, String msg, String netTitle) {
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

    @Override
    public void onStop() {
        super.onStop();
        // Stops a pending check once the fragment is no longer visible.
        if (null != callInfo) {
            callInfo.cancel();
        }
    }

    private void loginSucceed() {
        sendChangeBroadcast("TIDAL_STATE_CHANGE_LOGIN");
        // POP_BACK_STACK_INCLUSIVE with a null name pops every entry of the parent fragment
        // manager at once, removing this screen together with everything below it.
        getParentFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_amazon_login;
    }
}
