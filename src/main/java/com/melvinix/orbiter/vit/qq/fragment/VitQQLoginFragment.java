/*
 * Runs the QQ login screen. The login button makes a new VitQQLogin helper, and its listener leads
 * either straight to loginSuccessView or, through loginQQ, to a VitWebFragment that loads
 * mLoginUrl and calls loginSuccessView when it reports a result. On success the status text and
 * button are updated, a "QQ_STATE_CHANGE_LOGIN" broadcast is sent and the fragment closes itself.
 * The helper made by loginStart is the same one that loginToken, loadingCancel and onDestroy later
 * use, so those calls have no effect on the helper until the button has been tapped. A help dialog
 * and a website link are wired up as well.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.fragment.VitWebFragment;
import com.melvinix.orbiter.vit.listener.ListenerWeb;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerLogin;
import com.melvinix.orbiter.vit.qq.tool.VitQQLogin;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.ToolDialog;

public class VitQQLoginFragment extends VitQQBaseFragment {
    public static final String BACK_STACK = "VitQQLoginFragment";
    /**
     * The bundle key keeps the value "qobuz_account_error" although it carries the QQ login URL.
     */
    private static final String ARG_LOGIN_URL = "qobuz_account_error";
    /**
     * Stays null until loginStart runs and is replaced on each tap; loginToken and loadingCancel
     * check for null before using it.
     */
    private VitQQLogin vitQQLogin;
    /**
     * Set from the arguments in onCreate or later by setLoginUrl, which overrides the argument
     * value; it is read only when the web login page is opened.
     */
    private String mLoginUrl;
    private TextView mLoginBtn, mLoginStatus;
    /**
     * Called with "onResume" every time the fragment resumes, including when the user comes back
     * from the web login page.
     */
    private ListenerWeb mListenerResume;
    /**
     * When true and a fragment callback is attached, onResume sets the QQ menu title.
     */
    protected boolean hideSearch = true;

    public VitQQLoginFragment() {
    }

    public void setListenerResume(ListenerWeb listener) {
        mListenerResume = listener;
    }

    /**
     * The URL goes into the arguments bundle, which Android keeps when it recreates the fragment,
     * while the listener is held only as a field on this instance.
     */
    public static VitQQLoginFragment newInstance(String url, ListenerWeb listener) {
        VitQQLoginFragment fragment = new VitQQLoginFragment();
        fragment.setListenerResume(listener);
        Bundle args = new Bundle();
        args.putString(ARG_LOGIN_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLoginUrl = getArguments().getString(ARG_LOGIN_URL);
        }
    }

    public void setLoginUrl(String url) {
        mLoginUrl = url;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mListenerResume) {
            mListenerResume.onSucceed("onResume");
        }
        if (hideSearch && null != fragmentCallback) {
            fragmentCallback.setupTitle(R.string.vit_menu_qq, 1);
        }
    }

    private void toWeb(String url) {
        try {
            // Any exception is swallowed, so if no app can handle the VIEW intent nothing happens
            // and no message is shown.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void showWhatDialog() {
        // The dialog is shown first and its window is configured afterwards to full width, wrapped
        // height, centred, with its own background and layout; if there is no window the dialog is
        // cancelled and nothing is bound.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (null == window) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_hra_what);
        window.setGravity(Gravity.CENTER);
        TextView tv_title = window.findViewById(R.id.vit_dialog_hra_title);
        TextView tv_msg = window.findViewById(R.id.vit_dialog_hra_msg);
        tv_title.setText(R.string.vit_qq_about_title);
        tv_msg.setText(R.string.vit_qq_about_msg);
        TextView learnMore = window.findViewById(R.id.vit_dialog_hra_learn_more);
        learnMore.setText(R.string.vit_qq_about_more);
        // "Learn more" opens the website in an outside app, and OK only closes the dialog.
        learnMore.setOnClickListener(v -> toWeb(getString(R.string.vit_qq_website)));
        TextView ok = window.findViewById(R.id.vit_dialog_hra_ok);
        ok.setText(R.string.vit_qq_about_ok);
        ok.setOnClickListener(view -> dialog.cancel());
    }

    @Override
    protected void initView() {
        // The help and cancel views are checked for null because the layout may leave them out,
        // while the status text and login button are assumed to be present.
        View what = findViewById(R.id.vit_login_what);
        if (null != what) {
            what.setOnClickListener(v -> showWhatDialog());
        }
        mLoginStatus = findViewById(R.id.vit_status);
        mLoginBtn = findViewById(R.id.vit_login_btn);
        mLoginBtn.setOnClickListener(view -> loginStart());
        // The same local variable is reused for the cancel view, which opens the website rather
        // than closing anything.
        what = findViewById(R.id.vit_dialog_cancel);
        if (null != what) {
            what.setOnClickListener(v -> toWeb(getString(R.string.vit_qq_website)));
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_login;
    }

    /**
     * Reached both from the helper's loginSuccess and from the web fragment's result; the views
     * are updated before the broadcast and close, so failures in those two steps are ignored
     * without undoing the visible change.
     */
    protected void loginSuccessView() {
        mLoginStatus.setText(R.string.vit_qq_login_yes);
        mLoginBtn.setVisibility(View.GONE);
        try {
            sendChangeBroadcast("QQ_STATE_CHANGE_LOGIN");
            finishFragment();
        } catch (Exception ignored) {
        }

    }

    public void loginStart() {
        try {
            // The listener sends a finished login to loginSuccessView; loginQQ instead pushes a
            // web login page under this fragment's back-stack key.
            vitQQLogin = new VitQQLogin(mContext, new ListenerLogin() {
                @Override
                public void loginSuccess(JsonQQ user) {
                    loginSuccessView();
                }

                @Override
                public void loginQQ() {
                    fragmentCallback.toFragment(VitWebFragment.newInstance(
                                    true, EnumMain.QQ, mLoginUrl,
                                    result -> loginSuccessView()), getBackStackKey());
                }

            });
            vitQQLogin.loginStart();
        } catch (Exception e) {
            L.e("===登录出错===", e);
            loadingCancel();
            ToolDialog.showDetailsDialog(mContext, getString(R.string.vit_qq_login_error), e.toString());
        }
    }

    /**
     * Hands an encoded token to the helper made by loginStart; without one, a short toast with the
     * error text appears instead.
     */
    public void loginToken(String encoded) {
        if (null == vitQQLogin) {
            Toast.makeText(mContext, getString(R.string.vit_qq_login_error)
                    + " null == vitQQLogin", Toast.LENGTH_SHORT).show();
            return;
        }
        vitQQLogin.loginToken(encoded);
    }

    @Override
    public void loadingCancel() {
        super.loadingCancel();
        if (null == vitQQLogin) {
            return;
        }
        // Also clears the helper's own loading state, after the base class has cleared the
        // fragment's.
        vitQQLogin.loadingCancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != vitQQLogin) {
            // Releases the helper's binding when the fragment is destroyed; nothing is released if
            // login was never started.
            vitQQLogin.unbind();
        }
    }
}
