/*
 * Shows and manages a Qobuz account, reached through Airable on the connected device, as one row
 * of the account settings screen. initView wires the clicks, and getUserInfo asks for
 * "maybe_login". The result is drawn by the private userInfoShow, or, on a 423 reply, as a message
 * that carries the device MAC. Login first fetches and caches mLoginUrl via "authenticate" before
 * calling userLogin(). Logout and quality changes post their own requests and, on status 0, call
 * getUserInfo again to redraw. mStatus is shared with the inherited more-menu: 0 logged in, 1 not
 * logged in, 5 for the 423 case.
 */
package com.melvinix.orbiter.vit.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.AdapterSettingsDac;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalAccountResult;
import com.melvinix.orbiter.vit.info.tidal.JsonTidalAccount;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.listener.ListenerItemClick;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;

public class VitSettingsAccountAirableQobuzView extends VitSettingsAccountChildView {

    /**
     * Message layout that is visible only after a 423 reply; every other info result hides it
     * again.
     */
    private View m423Layout;
    private View mBtnWhat;
    /**
     * Filled from the account result; moreMenuBtn1Click falls back to the website string while it
     * is empty.
     */
    private String mUrlSubscribe;
    private TextView mQuality;
    private View mQualityLayout;

    private String mDescription;

    public VitSettingsAccountAirableQobuzView(Context context) {
        this(context, null);
    }

    public VitSettingsAccountAirableQobuzView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitSettingsAccountAirableQobuzView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four labels are added in a fixed order, because showQualityStr and setQuality both treat
     * index 0..3 as uhighres, highres, lossless, high. mListQuality is already non-null here,
     * since field initializers run before the constructor body.
     */
    public VitSettingsAccountAirableQobuzView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mListQuality.add(context.getString(R.string.vit_qobuz_account_streaming_0));
        mListQuality.add(context.getString(R.string.vit_qobuz_account_streaming_1));
        mListQuality.add(context.getString(R.string.vit_qobuz_account_streaming_2));
        mListQuality.add(context.getString(R.string.vit_qobuz_account_streaming_3));
    }


    /**
     * Tapping the status or the account text queries the account again, with no swipe layout to
     * stop afterwards.
     */
    @Override
    protected String initView() {
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_settings_account_airable_qobuz, this, true);

        m423Layout = findViewById(R.id.vit_setting_account_child_message_layout);

        mTextStatus = findViewById(R.id.vit_setting_account_qobuz_status);
        mTextAccount = findViewById(R.id.vit_setting_account_qobuz_account);

        mTextStatus.setOnClickListener(v -> getUserInfo(null));
        mTextAccount.setOnClickListener(v -> getUserInfo(null));

        mQualityLayout = findViewById(R.id.vit_setting_account_qobuz_quality_layout);
        mQuality = findViewById(R.id.vit_setting_account_qobuz_quality);
        mQuality.setOnClickListener(v -> showQualityDialog(v, this::setQuality));

        mBtnWhat = findViewById(R.id.vit_setting_account_qobuz_what);
        mBtnWhat.setOnClickListener(v -> {
            // Uses the bundled about text until a non-empty description has arrived from the
            // account result.
            String desc = mDescription;
            if (TextUtils.isEmpty(desc)) {
                desc = getString(R.string.vit_qobuz_about_msg_airable1);
            }
            showWhatDialog(R.string.vit_qobuz_about_title, desc, R.string.vit_qobuz_website);
        });

        mMenu = findViewById(R.id.vit_setting_account_qobuz_menu);
        mMenu.setOnClickListener(v -> showMoreMenu(v, mStatus));

        return "airable_qobuz";
    }

    /**
     * The login URL is fetched once and cached, so later taps skip the "authenticate" request.
     */
    @Override
    protected void showLoginDialog() {
        if (TextUtils.isEmpty(mLoginUrl)) {
            getLoginUrl();
        } else {
            userLogin();
        }
    }

    @Override
    protected void userLogin(String name, String password, TextView loginHint, View loginButton, View cancelButton, Dialog dialog) {
        sendEmail(getString(R.string.vit_menu_qobuz));
    }

    @Override
    protected void userInfoShow(int status, String msg, String account) {}

    /**
     * Clears any 423 state and resets the status colour, which a failed query may have turned red.
     * A null subscription flag shows the plain logged-in text, true shows the subscription text
     * and false the not-subscribed text.
     */
    private void userInfoShow(JsonTidalAccount info) {
        mMenu.setVisibility(View.VISIBLE);
        m423Layout.setVisibility(View.GONE);
        mBtnWhat.setVisibility(View.VISIBLE);
        mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));

        if (info.isLogin()) {
            mStatus = 0;
            Boolean sub = info.isAccountSubscribed();
            mTextStatus.setText(sub == null ? R.string.vit_tidal_account_in : (sub ? R.string.vit_hra_user_subscription : R.string.vit_hra_user_not_subscription));
            mTextAccount.setText(info.getAccountTitle());

            mQualityLayout.setVisibility(View.VISIBLE);
            // The label is kept in qualityStr so the quality popup can ignore a pick of the
            // quality already in use.
            qualityStr = showQualityStr(info.getQuality());
            mQuality.setText(qualityStr);
        } else {
            mStatus = 1;
            mTextStatus.setText(R.string.vit_tidal_account_not_login);
            mTextAccount.setText(R.string.vit_tidal_account_not_login);

            mQualityLayout.setVisibility(View.GONE);
        }

        // When the result is null, the earlier subscribe URL and description stay in place.
        InfoTidalAccountResult result = info.getResult();
        if (result != null) {
            mUrlSubscribe = result.getUrlSubscribe();
            mDescription = result.getDescription();
        }
    }

    /**
     * Matches server keys without regard to case, so "HighRes" gives mListQuality.get(1). An
     * unknown key is returned as it is, so the raw key appears as the label.
     */
    private String showQualityStr(String string) {
        if ("uhighres".equalsIgnoreCase(string)) {
            return mListQuality.get(0);
        } else if ("highres".equalsIgnoreCase(string)) {
            return mListQuality.get(1);
        } else if ("lossless".equalsIgnoreCase(string)) {
            return mListQuality.get(2);
        } else if ("high".equalsIgnoreCase(string)) {
            return mListQuality.get(3);
        }
        return string;
    }

    @Override
    public void getUserInfo(SwipeRefreshLayout refreshLayout) {
        // Both texts stay disabled after a successful reply; only the generic error branch enables
        // mTextStatus again.
        mTextStatus.setEnabled(false);
        mTextAccount.setEnabled(false);

        // Drops any query still pending, so only the newest reply updates the view.
        if (callInfo != null) {
            callInfo.cancel();
        }
        callInfo = Http.getAirableQobuzInfo("maybe_login", new AppMapQobuz(), new QobuzCallback<JsonTidalAccount>() {
            @Override
            public void onSuccess(JsonTidalAccount result) {
                userInfoShow(result);
            }

            @Override
            public void onError(int i, String s) {
                // A 423 is recognised either as the numeric code or as the message text "423".
                if (423 == i || TextUtils.equals("423", s)) {//423
                    mMenu.setVisibility(View.VISIBLE);

                    // Status 5 is what showMoreMenu receives while the device-authorisation
                    // message is showing.
                    mStatus = 5;
                    String mac;
                    InfoDevices device = ToolSave.getInfoDevice(mContext);
                    // With no saved device, an empty MAC goes into the message.
                    mac = device != null ? device.getMac() : "";
                    ((TextView) findViewById(R.id.vit_setting_account_child_message)).setText(String.format(getString(R.string.vit_airable_423_message), mac));
                    m423Layout.setVisibility(View.VISIBLE);
                    mBtnWhat.setVisibility(View.GONE);
                } else {
                    mMenu.setVisibility(View.GONE);
                    m423Layout.setVisibility(View.GONE);
                    mBtnWhat.setVisibility(View.VISIBLE);

                    mTextStatus.setEnabled(true);
                    mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    mTextStatus.setText(R.string.vit_hra_user_status_error);
                    // The error code is placed in the failure text, so code 500 becomes "500".
                    mTextAccount.setText(String.format(getString(R.string.vit_hra_list_failed), String.valueOf(i)));

                    mQualityLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onDisconnect(int i, String s, String s1) {
                // A disconnect is handled exactly like an error; the third string is not used.
                onError(i, s);
            }

            @Override
            public void onStart() {
                // The spinner appears only while the 423 message is showing.
                if (m423Layout.getVisibility() == View.VISIBLE) {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // mProgress is bound here on first use and given a transparent background. Every
                // request that reaches this point hides it, including the refreshes started by
                // logout and quality changes.
                if (mProgress == null) {
                    mProgress = findViewById(R.id.vit_setting_account_child_progress);
                    mProgress.setBackgroundResource(R.color.vitTran);
                }
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uses the no-retry request. A non-empty URL is cached and login continues at once; an empty
     * one shows the login-failed dialog with "empty url".
     */
    private void getLoginUrl() {
        callInfo = Http.getAirableQobuzInfoNoRetry("authenticate", new AppMapQobuz(), new QobuzCallback<JsonTidalAccount>() {
            @Override
            public void onSuccess(JsonTidalAccount result) {
                mLoginUrl = result.getLogin_url();
                if (TextUtils.isEmpty(mLoginUrl)) {
                    ToolDialog.showErrorDialog(mContext, String.format(getString(R.string.vit_qobuz_login_failed), "empty url"));
                } else {
                    userLogin();
                }
            }

            @Override
            public void onError(int i, String s) {
                ToolDialog.showErrorDialog(mContext, String.format(getString(R.string.vit_qobuz_login_failed), s));
            }

            @Override
            public void onDisconnect(int i, String s, String s1) {
                onError(i, s);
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
    protected void userLogout() {
        // On status 0 the view is marked as logged out and queried again, and the spinner stays up
        // until that query finishes. Any other status shows the server message and hides the
        // spinner.
        callLogout = Http.getAirableQobuzInfoNoRetry("user_logout", new AppMapQobuz(), new QobuzCallback<JsonHraBase>() {

            @Override
            public void onSuccess(JsonHraBase result) {
                if (result.getVitStatus() == 0) {
                    mStatus = 1;
                    mProgress.setVisibility(View.VISIBLE);
                    getUserInfo(null);
                } else {
                    failedShow(String.format(getString(R.string.vit_tidal_account_failed), result.getVitMessage()));
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Runs the callback's default error handling first, then hides the spinner that
                // onStart showed.
                super.onError(i, s);

                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onDisconnect(int i, String s, String s1) {
                onError(i, s);
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
            }
        });
    }

    /**
     * Quality labels in the index order shared by showQualityStr and setQuality.
     */
    private final ArrayList<String> mListQuality = new ArrayList<>();

    /**
     * Label of the quality from the last successful account query.
     */
    private String qualityStr;

    /**
     * The popup is as wide as the tapped view, has a fixed height from ToolSize.getSize(120), and
     * closes on an outside touch. Picking the label already shown only closes it; any other pick
     * passes its index to the listener.
     */
    private void showQualityDialog(View view, final ListenerItemClick listenerItemClick) {
        Context context = getContext();
        View viewPopup = LayoutInflater.from(context).inflate(R.layout.vit_popup_settings_dac, null);
        int popupHeight = ToolSize.getSize(120);
        final PopupWindow popupWindow = new PopupWindow(view.getWidth(), popupHeight);
        popupWindow.setContentView(viewPopup);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vitTran));
        popupWindow.showAsDropDown(view);

        RecyclerView recyclerView = viewPopup.findViewById(R.id.vit_popup_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AdapterSettingsDac adapterSettingsDAC = new AdapterSettingsDac(mListQuality, position -> {
            popupWindow.dismiss();
            if (!TextUtils.equals(mListQuality.get(position), qualityStr)) {
                listenerItemClick.itemClick(position);
            }
        });
        recyclerView.setAdapter(adapterSettingsDAC);
    }

    /**
     * Inverse of showQualityStr: indexes 1..3 map to their keys, and any other value, including 0,
     * sends "uhighres". The call is stored in callLogout, replacing any reference held there.
     */
    private void setQuality(int quality) {
        AppMapQobuz map = new AppMapQobuz();
        String qualityStr;
        if (1 == quality) {
            qualityStr = "highres";
        } else if (2 == quality) {
            qualityStr = "lossless";
        } else if (3 == quality) {
            qualityStr = "high";
        } else {
            qualityStr = "uhighres";
        }
        map.put("quality", qualityStr);
        callLogout = Http.getAirableQobuzInfoNoRetry("quality", map, new QobuzCallback<JsonHraBase>() {

            @Override
            public void onSuccess(JsonHraBase result) {
                if (result.getVitStatus() == 0) {
                    // The menu stays hidden and the spinner visible until the refreshed account
                    // info arrives; userInfoShow and the 423 branch show the menu again.
                    mMenu.setVisibility(View.GONE);
                    mProgress.setVisibility(View.VISIBLE);

                    getUserInfo(null);
                } else {
                    failedShow(String.format(getString(R.string.vit_tidal_failed_operate), result.getVitMessage()));
                }
            }

            @Override
            public void onError(int i, String s) {
                failedShow(String.format(getString(R.string.vit_tidal_failed_operate), s));
            }

            @Override
            public void onDisconnect(int i, String s, String s1) {
                onError(i, s);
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
    public void moreMenuBtn1Click(int position) {
        // When showCarPayDialog returns true, no page is opened; otherwise the subscribe URL
        // opens, falling back to the website string while it is empty.
        if (ToolDialog.showCarPayDialog(mContext)) {
            return;
        }

        if (TextUtils.isEmpty(mUrlSubscribe)) {
            mUrlSubscribe = getString(R.string.vit_qobuz_website);
        }
        toWeb(mUrlSubscribe);
    }
}
