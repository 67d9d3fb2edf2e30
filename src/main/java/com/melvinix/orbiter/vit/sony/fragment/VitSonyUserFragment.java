/*
 * Shows the account state and lets the user log in, register, log out or open the membership
 * screen. Each resume and each swipe refresh requests "user/info" through Http.getSonyInfo. A
 * success switches the views to the logged-in layout via showUserInfo. A not-logged-in answer
 * switches them to the logged-out layout via showUserInfoNoLogin and stores the login and register
 * URLs it carries. The login button's own label decides what a tap does, and the login web flow
 * hands back a code that login posts to "oauth/login"; each request disables the buttons in
 * onStart and re-enables them in onFinish.
 */
package com.melvinix.orbiter.vit.sony.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.JsonSony;
import com.melvinix.orbiter.vit.sony.listener.ListenerDataRefresh;
import com.melvinix.orbiter.vit.tools.ToolDialog;

public class VitSonyUserFragment extends VitSonyBaseFragment {

    /**
     * Key returned by getBackStackKey and passed along when the membership fragment is pushed from
     * the login button.
     */
    public static final String BACK_STACK = "VitSonyUserFragment";

    private View mBtnLogout, mBtnRegister, mLoginHint;
    private TextView mLoginStatus, mBtnLogin;
    private SwipeRefreshLayout mSwipe;
    private ListenerDataRefresh mListener;
    /**
     * Start as the fragment arguments and are overwritten by the URLs in each logged-out response;
     * toWeb opens them for login and registration.
     */
    private String mUrlLogin, mUrlRegister;
    /**
     * Grade values cached by showUserInfo from the last logged-in response and handed to
     * VitSonyMembershipFragment.newInstance; they keep their defaults of 0 and false until such a
     * response arrives.
     */
    private int mGradeLevel;
    private boolean mGradeRenewal;

    @Override
    public String getBackStackKey() {
        return BACK_STACK;
    }

    public void setListener(ListenerDataRefresh listener) {
        mListener = listener;
    }

    public static VitSonyUserFragment newInstance(String urlLogin, String urlRegister) {
        return newInstance(urlLogin, urlRegister, null);
    }

    /**
     * Only the two URLs go into the arguments bundle, which onCreate reads back; the listener is
     * set directly on the instance field and is not part of the arguments.
     */
    public static VitSonyUserFragment newInstance(String urlLogin, String urlRegister, ListenerDataRefresh listen) {
        VitSonyUserFragment fragment = new VitSonyUserFragment();
        fragment.setListener(listen);
        Bundle b = new Bundle();
        b.putString("mUrlLogin", urlLogin);
        b.putString("mUrlRegister", urlRegister);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in newInstance; without arguments both URLs stay null
        // until a logged-out response supplies them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrlLogin = bundle.getString("mUrlLogin");
            mUrlRegister = bundle.getString("mUrlRegister");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) fragmentCallback.setupTitle(getString(R.string.vit_menu_sony), true);
        // The account state is re-requested on every resume, not only on first display.
        getData();
    }

    @Override
    protected void setTitleAndPathCar(MainCarBaseActivity base) {
        mTitleLayout = findViewById(R.id.vit_car_title_layout);
        if (mTitleLayout != null) {
            mTitleLayout.setVisibility(View.VISIBLE);
            View back = findViewById(R.id.vit_car_back);
            // The back arrow in the title bar delegates to the activity's backPressed.
            if (back != null) back.setOnClickListener(view -> base.backPressed());
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_sony_user;
    }

    @Override
    protected void initView() {
        mSwipe = findViewById(R.id.vit_sony_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // A pull calls getData, and the spinner the gesture starts is stopped in that request's
        // onFinish.
        mSwipe.setOnRefreshListener(this::getData);
        findViewById(R.id.vit_sony_user_what).setOnClickListener(view -> showWhatDialog());
        mLoginHint = findViewById(R.id.vit_sony_user_hint);
        mLoginStatus = findViewById(R.id.vit_sony_user_status);
        mBtnLogin = findViewById(R.id.vit_sony_user_login);
        mBtnRegister = findViewById(R.id.vit_sony_user_register);
        mBtnLogout = findViewById(R.id.vit_sony_user_logout);
        mBtnLogin.setOnClickListener(view -> {
            // The label doubles as the login state: showUserInfoNoLogin sets the login string, so
            // a tap opens the login page and feeds the result to login. showUserInfo sets the
            // membership string, so a tap takes the else branch.
            if (TextUtils.equals(getString(R.string.vit_tidal_login_in), mBtnLogin.getText())) {
                toWeb(mUrlLogin, this::login);
            } else {
                // If ToolDialog.showCarPayDialog returns true, the tap ends here and the
                // membership screen is not opened.
                if (ToolDialog.showCarPayDialog(mContext)) return;
                fragmentCallback.toFragment(VitSonyMembershipFragment.newInstance(mGradeRenewal, mGradeLevel), getBackStackKey());
            }
        });
        // Registration uses the same login method as its callback, so whatever string toWeb passes
        // back is posted to "oauth/login".
        mBtnRegister.setOnClickListener(view -> toWeb(mUrlRegister, this::login));
        mBtnLogout.setOnClickListener(view -> logout());
        // When both URLs arrived as arguments, the logged-out layout is shown at once and
        // favorites are cleared before getData answers; otherwise the views keep their layout
        // defaults until the first response.
        if (!TextUtils.isEmpty(mUrlLogin) && !TextUtils.isEmpty(mUrlRegister)) showUserInfoNoLogin();
    }

    @Override
    protected void initData() {
    }

    protected void getData() {
        // onResume and swipe refresh can both call this, so the previous user-info request kept in
        // callData is cancelled before a new one replaces it.
        if (callData != null) callData.cancel();
        callData = Http.getSonyInfo("user/info", null, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody body) {
                showUserInfo(body);
            }

            @Override
            public void onError(int code, String message) {
                // The status line shows the error code and message through the vit_sony_failed
                // format string.
                mLoginStatus.setText(String.format(getString(R.string.vit_sony_failed), code, message));
            }

            @Override
            public void onNotLogin(JsonSony json) {
                // A not-logged-in answer still carries a body, whose login and register URLs
                // replace the cached ones.
                InfoSonyBody body = json.getBody();
                showUserInfoNoLogin(body);
            }

            @Override
            public void onStart() {
                // The buttons stay disabled until onFinish, so no login, logout or registration
                // tap can start while the state is loading.
                mBtnLogin.setEnabled(false);
                mBtnLogout.setEnabled(false);
                mBtnRegister.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mSwipe.setRefreshing(false);
                mBtnLogin.setEnabled(true);
                mBtnLogout.setEnabled(true);
                mBtnRegister.setEnabled(true);
            }
        });
    }

    /*****************************************************************************************************************/
    /*                                                 登陆用户控制                                                    */
    /*****************************************************************************************************************/

    private void login(String code) {
        // Login is not started by a pull, so the spinner is turned on here by hand; onFinish turns
        // it off.
        mSwipe.setRefreshing(true);
        AppMap map = new AppMap();
        map.put("code", code);
        // This call is not stored in callData, so a later getData does not cancel it.
        Http.getSonyInfo("oauth/login", map, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody body) {
                // The state-change broadcast goes out before the views switch to the logged-in
                // layout.
                sendChangeBroadcast("SONY_STATE_CHANGE_LOGIN");
                showUserInfo(body);
            }

            @Override
            public void onError(int errorCode, String message) {
                mLoginStatus.setText(String.format(getString(R.string.vit_sony_failed_login), errorCode, message));
            }

            @Override
            public void onNotLogin(JsonSony json) {
                InfoSonyBody body = json.getBody();
                showUserInfoNoLogin(body);
            }

            @Override
            public void onStart() {
                // Swipe refresh stays disabled for the whole login, so a pull cannot start getData
                // until onFinish re-enables it.
                mSwipe.setEnabled(false);
                mLoginStatus.setText(R.string.vit_qobuz_login_logging);
                mBtnLogin.setEnabled(false);
                mBtnLogout.setEnabled(false);
                mBtnRegister.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mSwipe.setEnabled(true);
                mSwipe.setRefreshing(false);
                mBtnLogin.setEnabled(true);
                mBtnLogout.setEnabled(true);
                mBtnRegister.setEnabled(true);
            }
        });
    }

    private void logout() {
        // Like login, this call is not kept in callData; its onStart and onFinish toggle only the
        // login and logout buttons, leaving the register button as it was.
        Http.getSonyInfo("oauth/logout", null, new SonyCallback() {
            @Override
            public void onSuccess(InfoSonyBody body) {
                // The logout response body supplies the login and register URLs for the logged-out
                // layout.
                showUserInfoNoLogin(body);
            }

            @Override
            public void onError(int code, String message) {
                mLoginStatus.setText(String.format(getString(R.string.vit_sony_failed), code, message));
            }

            @Override
            public void onStart() {
                mLoginStatus.setText(R.string.vit_tidal_account_outing);
                mBtnLogin.setEnabled(false);
                mBtnLogout.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mSwipe.setRefreshing(false);
                mBtnLogin.setEnabled(true);
                mBtnLogout.setEnabled(true);
            }
        });
    }

    private void showUserInfo(InfoSonyBody body) {
        mGradeRenewal = body.isPlatRenewal();
        mGradeLevel = body.getGradeLevel();
        mLoginStatus.setText(body.getGradeName(mContext));
        mLoginHint.setVisibility(View.GONE);
        // Setting the membership label moves the login button's click handler onto its membership
        // branch.
        mBtnLogin.setText(R.string.vit_sony_user_membership);
        mBtnLogin.setVisibility(View.VISIBLE);
        mBtnRegister.setVisibility(View.GONE);
        mBtnLogout.setVisibility(View.VISIBLE);
        // 刷新收藏夹
        VitSonyFragment.refreshSonyFavoritesId();
    }

    private void showUserInfoNoLogin(InfoSonyBody body) {
        // URLs from this response take precedence over those passed as fragment arguments.
        mUrlLogin = body.getLogin();
        mUrlRegister = body.getRegister();
        showUserInfoNoLogin();
        showCarHint();
    }

    private void showUserInfoNoLogin() {
        mLoginHint.setVisibility(View.VISIBLE);
        mLoginStatus.setText(R.string.vit_hra_user_not_logged);
        mBtnLogin.setText(R.string.vit_tidal_login_in);
        mBtnLogin.setVisibility(View.VISIBLE);
        mBtnRegister.setVisibility(View.VISIBLE);
        mBtnLogout.setVisibility(View.GONE);
        // 清空收藏夹
        VitSonyFragment.clearFavorites();
    }

    private void showCarHint() {

    }

    private void showWhatDialog() {
        // The dialog is shown first; its size, background, content layout and gravity are then set
        // on the live window.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        // Without a window there is nothing to lay out, so the dialog is cancelled.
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
        // The OK button in the inflated layout closes the dialog; the title and message come from
        // the string resources set above.
        window.findViewById(R.id.vit_dialog_hra_ok).setOnClickListener(v -> dialog.cancel());
    }

}
