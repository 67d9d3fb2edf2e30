/*
 * Shows the QQ account block of the settings screen: the login or membership status, the account
 * title, a streaming quality picker, and a popup menu for login, logout and the account page.
 * getUserInfo sends two requests, one for account info and one for membership level. A sequence
 * counter stops a late membership reply from overwriting a newer login-required or error state.
 * mLoginUrl doubles as the login flag: empty means signed in, and a value is the URL the server
 * gave for signing in. Login runs through a kept VitQQLogin instance, so later token delivery,
 * loading cancellation and onDestroy can reach it.
 */
package com.melvinix.orbiter.vit.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.AdapterSettingsDac;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;
import com.melvinix.orbiter.vit.qq.fragment.VitQQUserFragment;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAccount;
import com.melvinix.orbiter.vit.qq.info.JsonQQBase;
import com.melvinix.orbiter.vit.qq.listener.ListenerLogin;
import com.melvinix.orbiter.vit.qq.tool.VitQQLogin;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tools.ToolWeb;

import java.util.ArrayList;

import org.json.JSONObject;

public class VitSettingsAccountQQView extends VitSettingsAccountChildView {


    /**
     * Visible only after the account-info request succeeds, and hidden again on login-required,
     * logout and error.
     */
    protected View mAccountLayout;

    private View mQualityLayout;
    private TextView mQuality;
    private String qualityStr;

    /**
     * Parallel lists: the label at index i is shown for the server quality id at index i, so both
     * must keep the same length and order.
     */
    private ArrayList<String> listQualityShow;
    private ArrayList<String> listQualityId;

    /**
     * Bumped by each getUserInfo call and by every state that replaces the status text, so a
     * membership reply tagged with an older value is dropped.
     */
    private int mInfoSeq;

    public VitSettingsAccountQQView(Context context) {
        this(context, null);
    }

    public VitSettingsAccountQQView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitSettingsAccountQQView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VitSettingsAccountQQView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String initView() {
        // Must run before the quality popup can open, because the popup's height and labels come
        // from listQualityShow.
        initData();
        LayoutInflater.from(mContext).inflate(R.layout.vit_qq_view_settings_account, this, true);
        findViewById(R.id.vit_setting_account_qq_what).setOnClickListener(v -> {
            showWhatDialog(R.string.vit_qq_about_title, R.string.vit_qq_about_msg, R.string.vit_qq_website);
        });

        mMenu = findViewById(R.id.vit_setting_account_qq_menu);
        mMenu.setOnClickListener(v -> showMoreMenu(v, mLoginUrl));

        mTextStatus = findViewById(R.id.vit_setting_account_qq_status);

        mAccountLayout = findViewById(R.id.vit_setting_account_qq_account_layout);
        mTextAccount = findViewById(R.id.vit_setting_account_qq_account);

        // Tapping the status retries the lookup; getUserInfo disables it again, and only the
        // account-info error path re-enables it.
        mTextStatus.setOnClickListener(v -> {
            mTextStatus.setEnabled(false);
            getUserInfo(null);
        });

        mQualityLayout = findViewById(R.id.vit_setting_account_qq_quality_layout);
        mQuality = findViewById(R.id.vit_setting_account_qq_quality);
        // setQuality receives the chosen position and its matching quality id from the popup.
        mQuality.setOnClickListener(v -> showQualityDialog(v, this::setQuality));

        return "qq_manage";
    }

    private void initData() {
        listQualityShow = new ArrayList<>();
        listQualityShow.add(mContext.getString(R.string.vit_qq_quality_sa));
        listQualityShow.add(mContext.getString(R.string.vit_qq_quality_atmos));
        listQualityShow.add(mContext.getString(R.string.vit_qq_quality_flyra));
        listQualityShow.add(mContext.getString(R.string.vit_qq_quality_xq));
        listQualityShow.add(mContext.getString(R.string.vit_qq_quality_sq));
        listQualityShow.add(mContext.getString(R.string.vit_qq_quality_hq));
        listQualityShow.add(mContext.getString(R.string.vit_qq_quality_standard));

        listQualityId = new ArrayList<>();
        listQualityId.add("SA");
        listQualityId.add("ATMOS");
        listQualityId.add("FLYRA");
        listQualityId.add("XQ");
        listQualityId.add("SQ");
        listQualityId.add("HQ");
        listQualityId.add("STANDARD");
    }

    private void showMoreMenu(View v, String url) {
        // An empty login URL means the account is signed in, so the menu offers logout and the
        // account page instead of login.
        boolean isLogin = TextUtils.isEmpty(url);
        Context context = v.getContext();
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.vit_popup_settings_account, null);

        // Two menu rows when signed in, one row when only login is offered.
        PopupWindow popupWindow = new PopupWindow(
                ToolSize.getSize(180f),
                ToolSize.getSize(isLogin ? 60f : 30f));
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vitTran));
        // Shifts the popup left by its own width and up by 16 plus half the anchor's height, so it
        // sits beside the menu button rather than below it.
        popupWindow.showAsDropDown(v, -ToolSize.getSize(180f), -(ToolSize.getSize(16f) + v.getHeight() / 2));

        TextView menuLogin = contentView.findViewById(R.id.vit_popup_settings_account_btn0);
        TextView menuBuy = contentView.findViewById(R.id.vit_popup_settings_account_btn1);

        menuLogin.setText(isLogin ? R.string.vit_qq_logout : R.string.vit_qq_login);
        menuBuy.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        menuBuy.setText(R.string.vit_qq_account_buy);

        View layout = contentView.findViewById(R.id.vit_popup_settings_account_layout);
        layout.setOnClickListener(v1 -> popupWindow.dismiss());

        menuLogin.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            if (isLogin) {
                userLogout();
            } else {
                userLogin();
            }
        });

        menuBuy.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            toQQUser();
        });
    }

    private void toQQUser() {
        try {
            // A context that is not an Activity throws here, and that exception is swallowed, so
            // nothing opens.
            Activity activity = (Activity) getContext();
            if (activity instanceof MainBaseActivity) {
                ((MainBaseActivity) activity).toFragment(VitQQUserFragment.newInstance(), "VitQQUserFragment");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void userInfoShow(int status, String msg, String account) {
        // All three arguments are ignored; this view fills its status from its own requests in
        // getUserInfo.
        loadingShow();
    }


    /**
     * Stores the server-given login URL, which switches the menu to its login form.
     */
    private void showInfoLogin(String url) {
        this.mLoginUrl = url;
        // Invalidates any membership reply still in flight so it cannot replace the not-logged-in
        // text.
        mInfoSeq++;
        mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
        mTextStatus.setText(R.string.vit_qq_login_no);
        mAccountLayout.setVisibility(View.GONE);
        mQualityLayout.setVisibility(View.GONE);
    }

    @Override
    public void getUserInfo(SwipeRefreshLayout swipeLayout) {
        mTextStatus.setEnabled(false);
        // Captured for the membership callback below; a later call, showInfoLogin or onError
        // changes mInfoSeq and makes that reply stale.
        final int seq = ++mInfoSeq;
        // Only the account-info call is kept and cancelled; the membership call is guarded by seq
        // instead.
        if (null != callInfo) {
            callInfo.cancel();
        }

        callInfo = HttpQQ.getInfo("/custom/get/account/info", new QobuzCallback<JsonQQAccount>() {
            @Override
            public void onSuccess(JsonQQAccount result) {
                // Clearing the URL marks the account as signed in for showMoreMenu.
                mLoginUrl = null;

                mAccountLayout.setVisibility(View.VISIBLE);
                mTextAccount.setText(result.getUserTitle());

                mQualityLayout.setVisibility(View.VISIBLE);
                String quality = result.getQuality();
                mQuality.setText(InfoQQSong.getQualityStringPlayer(quality));
            }

            @Override
            public void onDisconnect(int errorCode, String errorMsg, String body) {
                // On disconnect the error message is taken as the login URL.
                showInfoLogin(errorMsg);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // The URL is also cleared here, so after an error the menu shows its signed-in
                // form.
                mLoginUrl = null;
                mInfoSeq++;

                // Re-enables the status text so the user can tap it to retry.
                mTextStatus.setEnabled(true);
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                String errorShow = String.format(getContext().getString(R.string.vit_amazon_error), code, errorMsg);
                mTextStatus.setText(errorShow);

                mAccountLayout.setVisibility(View.GONE);
                mQualityLayout.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                // The progress view is shown only when no pull-to-refresh spinner is already
                // showing.
                if (null == swipeLayout || !swipeLayout.isRefreshing()) {
                    if (null != mProgress) {
                        mProgress.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
                // Stops both the swipe spinner and the progress view, whichever was used.
                callFinish(swipeLayout);
            }
        });

        // 获取会员状态
        HttpQQ.getInfo("/rpc/green/vip/info", new QobuzCallback<JsonQQAccount>() {
            @Override
            public void onSuccess(JsonQQAccount result) {
                // Drops the reply if another lookup, a login prompt or an error came after this
                // request started.
                if (seq != mInfoSeq) return;
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                int status = result.getLevel();
                mTextStatus.setText(result.getLevelString(status));
            }

            @Override
            public void onDisconnect(int errorCode, String errorMsg, String body) {
            }

            @Override
            public void onError(int code, String errorMsg) {
            }

        });
    }

    /**
     * Ends either loading indicator; safe to call with a null swipe layout.
     */
    private void callFinish(SwipeRefreshLayout swipeLayout) {
        if (null != swipeLayout) {
            swipeLayout.setRefreshing(false);
        }
        // The progress view is looked up lazily here and given a transparent background the first
        // time.
        if (null == mProgress) {
            mProgress = findViewById(R.id.vit_setting_account_child_progress);
            mProgress.setBackgroundResource(R.drawable.vitTran);
        }
        mProgress.setVisibility(GONE);
    }

    @Override
    protected void userLogout() {
        callLogout = HttpQQ.getInfo("/custom/logout", new QobuzCallback<JsonQQBase>() {
            @Override
            public void onSuccess(JsonQQBase result) {
                // The logout reply carries the next login URL, so the view goes straight to its
                // not-logged-in state.
                String url = result.getLogin_url();
                showInfoLogin(url);

                try {
                    // Clears the QQ user info held by the main activity; a non-Activity context is
                    // ignored through the swallowed exception.
                    Activity activity = (Activity) getContext();
                    if (activity instanceof MainBaseActivity) {
                        ((MainBaseActivity) activity).changeQQUserInfoNull();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                mTextStatus.setText(R.string.vit_qq_logout_ing);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
                mProgress.setVisibility(GONE);
            }
        });
    }

    @Override
    protected void userLogin() {
        loginStart();
    }

    private void showQualityDialog(View v, ListenerLanguageClick listener) {
        Context context = getContext();

        View contentView = LayoutInflater.from(context).inflate(R.layout.vit_popup_settings_dac, null);
        // Each entry is 30 units tall after ToolSize scaling, so the seven qualities give a popup
        // of about 210 units, as wide as the tapped view.
        PopupWindow popupWindow = new PopupWindow(v.getWidth(), ToolSize.getSize(30 * listQualityShow.size()));
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vitTran));
        popupWindow.showAsDropDown(v);

        RecyclerView recyclerView = contentView.findViewById(R.id.vit_popup_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AdapterSettingsDac(listQualityShow, position -> {
            popupWindow.dismiss();
            // Passes both the position, used for the label, and the matching server id from
            // listQualityId.
            listener.itemClick(position, listQualityId.get(position));
        }));
    }

    /**
     * Sends the chosen id to the server; the shown label changes only after the server accepts it.
     */
    private void setQuality(int position, String id) {
        AppMapQQ mapQQ = new AppMapQQ();
        mapQQ.put("quality", id);

        HttpQQ.getInfo("/quality", mapQQ, false, new QobuzCallback<JsonQQ>() {
            @Override
            public void onSuccess(JsonQQ result) {
                // The label comes from listQualityShow by position, while getUserInfo formats it
                // from the server value through InfoQQSong.
                mQuality.setText(listQualityShow.get(position));
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Error text "103" gets the default QQ error dialog, whose action opens the QQ
                // user page; other errors show code and message without an action.
                if (TextUtils.equals("103", errorMsg)) {
                    ToolDialog.showQQErrorDialog(mContext, null, v -> {
                        // 登录有问题，跳转到QQ用户页面
                        toQQUser();
                    });
                } else {
                    String errorStr = String.format(mContext.getString(R.string.vit_qq_play_opera), code, errorMsg);
                    ToolDialog.showQQErrorDialog(mContext, errorStr, null);
                }
            }

            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }

            @Override
            public void onDisconnect(int errorCode, String errorMsg, String body) {
                // For "103", the server's own "msg" from the raw body is shown if present.
                // An unparsable body or an empty message falls through to onError.
                if (TextUtils.equals("103", errorMsg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        String error = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(error)) {
                            ToolDialog.showQQErrorDialog(mContext, error, v -> {
                                // 登录有问题，跳转到QQ用户页面
                                toQQUser();
                            });
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                }
                onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Any successful login path refreshes the account and membership display.
     */
    protected void loginSuccessView() {
        getUserInfo(null);
    }

    private VitQQLogin vitQQLogin;

    public void loginStart() {
        try {
            // The instance is kept in vitQQLogin so that loginToken, loadingCancel and onDestroy
            // can reach it later.
            vitQQLogin = new VitQQLogin(mContext, new ListenerLogin() {
                @Override
                public void loginSuccess(JsonQQ result) {
                    loginSuccessView();
                }

                @Override
                public void loginQQ() {
                    // Web login opens the stored login URL and refreshes the account info when the
                    // web fragment returns a result.
                    ToolWeb.toWebFragment(mContext, EnumMain.QQ, mLoginUrl, result -> {
                        loginSuccessView();
                    });
                }
            });
            vitQQLogin.loginStart();
        } catch (Exception e) {
            // A failure while setting up or starting login is logged and shown in a details
            // dialog, not thrown.
            L.e("===登录出错===", e);
            ToolDialog.showDetailsDialog(mContext, getString(R.string.vit_qq_login_error), e.toString());
        }
    }

    public void loginToken(String result) {
        // A token that arrives before loginStart has created the login helper is reported in a
        // toast and dropped.
        if (null == vitQQLogin) {
            String errorMsg = getString(R.string.vit_qq_login_error) + " null == vitQQLogin";
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        vitQQLogin.loginToken(result);
    }

    @Override
    public void loadingCancel() {
        super.loadingCancel();
        // Also cancels any loading shown by the login helper.
        if (null == vitQQLogin) return;
        vitQQLogin.loadingCancel();
    }


    /**
     * Unbinds the login helper if one was created; nothing happens if login never started.
     */
    public void onDestroy() {
        if (null != vitQQLogin) {
            vitQQLogin.unbind();
        }
    }
}
