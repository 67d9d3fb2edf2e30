/*
 * Shows and manages a Tidal account on a settings screen. getUserInfo sends a "login_and_quality"
 * request and renders the login state, subscription, account title and streaming quality from the
 * reply, or a 423 message layout that includes the saved device MAC. Login first fetches a login
 * URL with an "authenticate" request, caches it in mLoginUrl and then calls userLogin(). Logout
 * and quality changes send "logout" and "quality_set" requests, and on status 0 they call
 * getUserInfo again to refresh the view. The order of mListQuality is shared by the label mapping,
 * the popup list and the values sent to the server, so those indexes must stay aligned.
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
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.tidal.InfoTidalAccountResult;
import com.melvinix.orbiter.vit.info.tidal.JsonTidalAccount;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.listener.ListenerItemClick;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;

public class VitSettingsAccountTidalView extends VitSettingsAccountChildView {
    /**
     * Description taken from the last account result. The "what" button shows it, or a fallback
     * string when it is empty.
     */
    private String mDescription;
    /**
     * Label of the quality currently on screen. The popup compares the picked entry against it and
     * skips sending a request when the user picks the same quality again.
     */
    private String qualityStr;
    /**
     * Message layout that is shown only for a 423 reply. While it is visible, getUserInfo's
     * onStart also shows the progress view.
     */
    private View m423Layout;
    private View mBtnWhat;
    private TextView mQuality;
    private View mQualityLayout;
    /**
     * Holds four labels whose positions 0 to 3 mean Master, Hi-Fi, High and Normal.
     */
    private final ArrayList<String> mListQuality = new ArrayList<>();

    public VitSettingsAccountTidalView(Context context) {
        this(context, null);
    }

    public VitSettingsAccountTidalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitSettingsAccountTidalView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, passing null attrs and zero styles where it has none.
     */
    public VitSettingsAccountTidalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The order of these adds fixes the positions that showQualityStr, showQualityDialog and
        // setQuality rely on.
        mListQuality.add(context.getString(R.string.vit_tidal_account_streaming_master));
        mListQuality.add(context.getString(R.string.vit_tidal_account_streaming_hifi));
        mListQuality.add(context.getString(R.string.vit_tidal_account_streaming_high));
        mListQuality.add(context.getString(R.string.vit_tidal_account_streaming_normal));
    }

    @Override
    protected String initView() {
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_settings_account_tidal, this, true);
        m423Layout = findViewById(R.id.vit_setting_account_child_message_layout);
        mTextStatus = findViewById(R.id.vit_setting_account_qobuz_status);
        mTextAccount = findViewById(R.id.vit_setting_account_qobuz_account);
        // Tapping the status or the account line runs a fresh account request with no swipe layout
        // to stop.
        mTextStatus.setOnClickListener(v -> getUserInfo(null));
        mTextAccount.setOnClickListener(v -> getUserInfo(null));
        mQualityLayout = findViewById(R.id.vit_setting_account_qobuz_quality_layout);
        mQuality = findViewById(R.id.vit_setting_account_qobuz_quality);
        // Opens the quality popup with setQuality as the callback for a new choice.
        mQuality.setOnClickListener(v -> showQualityDialog(v, this::setQuality));
        mBtnWhat = findViewById(R.id.vit_setting_account_qobuz_what);
        mBtnWhat.setOnClickListener(v -> {
            String msg = mDescription;
            // Falls back to a built-in message when no description has arrived yet or the last one
            // was empty.
            if (TextUtils.isEmpty(mDescription)) msg = getString(R.string.vit_tidal_about_msg_airable);
            showWhatDialog(R.string.vit_tidal_about_title, msg, R.string.vit_tidal_website);
        });
        mMenu = findViewById(R.id.vit_setting_account_qobuz_menu);
        // The menu contents depend on mStatus, which the request callbacks set to 0, 1 or 5.
        mMenu.setOnClickListener(v -> showMoreMenu(v, mStatus));
        return "tidal_manage";
    }

    @Override
    protected void showLoginDialog() {
        if (TextUtils.isEmpty(mLoginUrl)) getLoginUrl();
        else userLogin();
    }

    @Override
    protected void userLogin(String name, String password, TextView loginHint, View loginButton, View cancelButton, Dialog dialog) {
        // The name and password are not used; this path only calls sendEmail with the Tidal menu
        // label.
        sendEmail(getString(R.string.vit_menu_tidal));
    }

    /**
     * First resets the views shared by every successful reply, then branches on login state:
     * mStatus 0 means logged in, 1 means not logged in.
     */
    private void userInfoShow(JsonTidalAccount info) {
        mMenu.setVisibility(VISIBLE);
        m423Layout.setVisibility(GONE);
        mBtnWhat.setVisibility(View.VISIBLE);
        mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));

        if (info.isLogin()) {
            mStatus = 0;
            // The subscription flag is nullable. Null shows the generic logged-in text, while true
            // or false pick the subscribed or not-subscribed string.
            Boolean tidalSubscribed = info.isAccountSubscribed();
            mTextStatus.setText(null == tidalSubscribed ? R.string.vit_tidal_account_in :
                    tidalSubscribed ? R.string.vit_hra_user_subscription:
                    R.string.vit_hra_user_not_subscription);
            mTextAccount.setText(info.getAccountTitle());
            mQualityLayout.setVisibility(VISIBLE);

            // Maps the server value to a local label and keeps it for the popup's same-choice
            // check.
            qualityStr = showQualityStr(info.getQuality());
            mQuality.setText(qualityStr);
        } else {
            mStatus = 1;
            mTextStatus.setText(R.string.vit_tidal_account_not_login);
            mTextAccount.setText(R.string.vit_tidal_account_not_login);
            mQualityLayout.setVisibility(GONE);
        }
        InfoTidalAccountResult result = info.getResult();
        // The description is replaced only when a result object is present, so an earlier
        // description survives a reply without one.
        if (null != result) mDescription = result.getDescription();
    }

    private String showQualityStr(String quality) {
        // Matching ignores case. For example, "hifi" and "Hi-Fi" both give mListQuality.get(1),
        // while a value that matches nothing, such as "Lossless", is returned and shown unchanged.
        if ("Master".equalsIgnoreCase(quality)) return mListQuality.get(0);
        else if ("Hi-Fi".equalsIgnoreCase(quality) || "HiFi".equalsIgnoreCase(quality)) return mListQuality.get(1);
        else if ("High".equalsIgnoreCase(quality)) return mListQuality.get(2);
        else if ("Normal".equalsIgnoreCase(quality)) return mListQuality.get(3);
        else return quality;
    }

    @Override
    protected void userInfoShow(int status, String msg, String account) {

    }

    @Override
    public void getUserInfo(SwipeRefreshLayout swipeLayout) {
        // Disabling the two text views blocks repeat taps while the request runs.
        mTextStatus.setEnabled(false);
        mTextAccount.setEnabled(false);
        // Cancels any request still held in callInfo. getLoginUrl also stores its call there, so a
        // refresh can cancel a pending authenticate request.
        if (null != callInfo) callInfo.cancel();
        AppMapTidal map = new AppMapTidal();
        map.put(APP_MANAGE, "login_and_quality");
        callInfo = Http.getTidalInfo(map, new TidalCallback<JsonTidalAccount>() {

            @Override
            public void onStart() {
                if (m423Layout.getVisibility() == View.VISIBLE) mProgress.setVisibility(VISIBLE);
            }

            @Override
            public void onSuccess(JsonTidalAccount info) {
                userInfoShow(info);
            }

            @Override
            public void onError(int status, String message) {
                // A 423 is recognised either by the status code or by a message equal to "423".
                if (423 == status || TextUtils.equals("423", message)) {
                    mMenu.setVisibility(VISIBLE);
                    // Status 5 marks the 423 state for the menu.
                    mStatus = 5;
                    String mac = "";
                    InfoDevices deviceInfo = ToolSave.getInfoDevice(mContext);
                    // The MAC stays an empty string when no device info is saved, so the message
                    // is still formatted.
                    if (null != deviceInfo) mac = deviceInfo.getMac();
                    ((TextView) findViewById(R.id.vit_setting_account_child_message))
                            .setText(String.format(getString(R.string.vit_airable_423_message), mac));
                    m423Layout.setVisibility(VISIBLE);
                    mBtnWhat.setVisibility(GONE);
                } else {
                    // For any other failure the status turns red, and the account line shows the
                    // failure text with the status number.
                    mMenu.setVisibility(GONE);
                    m423Layout.setVisibility(GONE);
                    mBtnWhat.setVisibility(View.VISIBLE);
                    mTextStatus.setEnabled(true);
                    mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    mTextStatus.setText(R.string.vit_hra_user_status_error);
                    String err = String.format(getString(R.string.vit_hra_list_failed), String.valueOf(status));
                    mTextAccount.setText(err);
                    // INVISIBLE rather than GONE keeps the quality row's space in the layout.
                    mQualityLayout.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onDisconnect(int status, String message, String err) {
                // A disconnect gets the same handling as an error.
                onError(status, message);
            }

            @Override
            public void onFinish() {
                if (null != swipeLayout) swipeLayout.setRefreshing(false);
                // The progress view is looked up lazily the first time it is missing and given a
                // transparent background. It is then hidden after every request.
                if (null == mProgress) {
                    mProgress = findViewById(R.id.vit_setting_account_child_progress);
                    mProgress.setBackgroundResource(R.drawable.vitTran);
                }
                mProgress.setVisibility(GONE);
            }
        });
    }

    private void getLoginUrl() {
        // Uses the no-retry request for the authenticate step.
        AppMapTidal map = new AppMapTidal();
        map.put(APP_MANAGE, "authenticate");
        callInfo = Http.getTidalInfoNoRetry(map, new TidalCallback<JsonTidalAccount>() {

            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onSuccess(JsonTidalAccount info) {
                mLoginUrl = info.getLogin_url();
                // An empty URL is reported as a login failure with the text "empty url" and is not
                // passed on to userLogin().
                if (TextUtils.isEmpty(mLoginUrl)) {
                    ToolDialog.showErrorDialog(mContext, String.format(getString(R.string.vit_tidal_login_failed), "empty url"));
                    return;
                }
                userLogin();
            }

            @Override
            public void onError(int status, String message) {
                ToolDialog.showErrorDialog(mContext, String.format(getString(R.string.vit_tidal_login_failed), message));
            }

            @Override
            public void onDisconnect(int status, String message, String err) {
                onError(status, message);
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }
        });
    }

    @Override
    protected void userLogout() {
        AppMapTidal map = new AppMapTidal();
        map.put(APP_MANAGE, "logout");
        callLogout = Http.getTidalInfoNoRetry(map, new TidalCallback<JsonHraBase>() {

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                mProgress.setVisibility(VISIBLE);
            }

            @Override
            public void onSuccess(JsonHraBase info) {
                // Status 0 means the logout succeeded. mStatus becomes 1 and getUserInfo refreshes
                // the view; any other status shows the server message.
                if (info.getVitStatus() == 0) {
                    mStatus = 1;
                    mProgress.setVisibility(VISIBLE);
                    getUserInfo(null);
                } else {
                    mProgress.setVisibility(GONE);
                    failedShow(String.format(getString(R.string.vit_tidal_account_failed), info.getVitMessage()));
                }
            }

            @Override
            public void onError(int status, String message) {
                // Runs the callback's own error handling first, then hides the progress view.
                super.onError(status, message);
                mProgress.setVisibility(GONE);
            }

            @Override
            public void onDisconnect(int status, String message, String err) {
                onError(status, message);
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
            }
        });
    }

    /**
     * The popup is as wide as the anchor view and ToolSize.getSize(120) tall. Being focusable and
     * outside-touchable lets a tap outside it close it.
     */
    private void showQualityDialog(View v, ListenerItemClick listener) {
        Context context = getContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.vit_popup_settings_dac, null);
        int popupHeight = ToolSize.getSize(120);
        final PopupWindow window = new PopupWindow(v.getWidth(), popupHeight);
        window.setContentView(layout);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vitTran));
        window.showAsDropDown(v);

        RecyclerView recyclerView = layout.findViewById(R.id.vit_popup_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Any pick closes the popup. The listener runs only when the picked label differs from
        // qualityStr.
        AdapterSettingsDac adapter = new AdapterSettingsDac(mListQuality, position -> {
            window.dismiss();
            if (TextUtils.equals(mListQuality.get(position), qualityStr)) return;
            listener.itemClick(position);
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Translates a popup position into the request value. For example, 1 gives "HiFi", 3 gives
     * "Normal", and 0 or any position outside 1 to 3 gives "Master".
     */
    private void setQuality(int position) {
        AppMapTidal map = new AppMapTidal();
        map.put(APP_MANAGE, "quality_set");
        String quality = "Master";
        if (1 == position) quality = "HiFi";
        else if (2 == position) quality = "High";
        else if (3 == position) quality = "Normal";
        map.put("quality", quality);

        // This call is stored in callLogout, the same field userLogout uses.
        callLogout = Http.getTidalInfoNoRetry(map, new TidalCallback<JsonHraBase>() {

            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onSuccess(JsonHraBase info) {
                // On status 0 the menu is hidden and getUserInfo reloads the account. The menu
                // reappears only if that reply is a login reply or a 423.
                if (info.getVitStatus() == 0) {
                    mMenu.setVisibility(GONE);
                    mProgress.setVisibility(VISIBLE);
                    getUserInfo(null);
                } else {
                    failedShow(String.format(getString(R.string.vit_tidal_failed_operate), info.getVitMessage()));
                }
            }

            @Override
            public void onError(int status, String message) {
                failedShow(String.format(getString(R.string.vit_tidal_failed_operate), message));
            }

            @Override
            public void onDisconnect(int status, String message, String err) {
                onError(status, message);
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }
        });
    }
}
