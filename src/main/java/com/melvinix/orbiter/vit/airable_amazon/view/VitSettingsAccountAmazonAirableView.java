/*
 * Shows and edits the Amazon account settings that go through airable, as a child of the account
 * settings view. initView inflates the layout and wires taps. Tapping the status refreshes the
 * account through getUserInfo. Tapping quality or explicit opens a drop-down popup whose choice
 * goes to setQuality or setExplicit. getUserInfo posts to the maybe_login endpoint, and
 * userInfoShow fills the rows from the JsonTidalAccount reply, setting mStatus and the raw quality
 * code in qualityStr. A successful quality change, explicit change or logout calls getUserInfo
 * again, so the rows are reloaded from the server's reply.
 */
package com.melvinix.orbiter.vit.airable_amazon.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.AdapterSettingsDac;
import com.melvinix.orbiter.vit.airable_amazon.AppMapAmazon;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.tidal.JsonTidalAccount;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.view.VitSettingsAccountChildView;

import java.util.ArrayList;

public class VitSettingsAccountAmazonAirableView extends VitSettingsAccountChildView {

    /**
     * Each shorter constructor passes null attributes or zero style values down the chain, so only
     * the four-argument form calls super.
     */
    public VitSettingsAccountAmazonAirableView(Context context) {
        this(context, null);
    }

    public VitSettingsAccountAmazonAirableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitSettingsAccountAmazonAirableView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VitSettingsAccountAmazonAirableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Holds the raw server quality code, such as "lossless", not the label shown to the user,
     * because getQualityShowList matches against these codes; it is set on every logged-in reply,
     * even when empty.
     */
    private String qualityStr;
    private TextView mQuality, mExplicit;
    private View mQualityLayout, mExplicitLayout;

    /**
     * Inflates the layout into this view, hooks up every clickable row, and returns a fixed key
     * string to the caller.
     */
    @Override
    protected String initView() {
        LayoutInflater.from(mContext).inflate(R.layout.vit_airable_amazon_view_settings_account, this, true);
        findViewById(R.id.vit_setting_account_qobuz_what).setOnClickListener(view -> showWhatDialog(R.string.vit_amazon_about_title, R.string.vit_amazon_about_msg, R.string.vit_amazon_website));
        mMenu = findViewById(R.id.vit_setting_account_qobuz_menu);
        mMenu.setOnClickListener(view -> showMoreMenu(view, mStatus));
        mTextStatus = findViewById(R.id.vit_setting_account_qobuz_status);
        mTextAccount = findViewById(R.id.vit_setting_account_qobuz_account);
        // The status text is disabled before the refresh so a second tap cannot start another
        // request; only onError enables it again.
        mTextStatus.setOnClickListener(view -> {
            mTextStatus.setEnabled(false);
            getUserInfo(null);
        });
        mQualityLayout = findViewById(R.id.vit_setting_account_qobuz_quality_layout);
        mQuality = findViewById(R.id.vit_setting_account_qobuz_quality);
        // this::setQuality and this::setExplicit fit ListenerLanguageClick because both take the
        // clicked position and a string value.
        mQuality.setOnClickListener(view -> showQualityDialog(view, this::setQuality));
        mExplicitLayout = findViewById(R.id.vit_setting_account_qobuz_explicit_layout);
        mExplicit = findViewById(R.id.vit_setting_account_qobuz_explicit);
        mExplicit.setOnClickListener(view -> showExplicitDialog(view, this::setExplicit));
        return "amazon_manage";
    }

    /**
     * For this service, login goes straight to the inherited userLogin instead of showing a
     * dialog.
     */
    @Override
    protected void showLoginDialog() {
        userLogin();
    }

    /**
     * The dialog is shown first and its window is styled afterwards. If there is no window, the
     * dialog is cancelled and nothing else is set. The url resource is opened by toWeb only when
     * "learn more" is tapped.
     */
    @Override
    protected void showWhatDialog(int title, int msg, int url) {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (null == window) {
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
        TextView mTitle = window.findViewById(R.id.vit_dialog_hra_title);
        TextView mMsg = window.findViewById(R.id.vit_dialog_hra_msg);
        mTitle.setText(title);
        mMsg.setText(msg);
        TextView mLearnMore = window.findViewById(R.id.vit_dialog_hra_learn_more);
        mLearnMore.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccentAmazon));
        mLearnMore.setOnClickListener(view -> toWeb(url));
        View mOk = window.findViewById(R.id.vit_dialog_hra_ok);
        mOk.setBackgroundResource(R.drawable.vit_press_accent_amazon_r6);
        mOk.setOnClickListener(view -> dialog.cancel());
    }

    /**
     * Fills the rows from an account reply. mStatus becomes 0 when logged in and 1 when not, and
     * it is passed to showMoreMenu from the menu button.
     */
    private void userInfoShow(JsonTidalAccount account) {
        mMenu.setEnabled(true);
        mMenu.setVisibility(View.VISIBLE);
        mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
        if (account.isLogin()) {
            mStatus = 0;
            mTextStatus.setText(R.string.vit_tidal_account_in);
            mTextAccount.setText(account.getAccountTitle());
            // The assignment inside the test keeps qualityStr current even when the quality row is
            // hidden because the code is empty.
            if(TextUtils.isEmpty(qualityStr = account.getQuality())){
                mQualityLayout.setVisibility(View.GONE);
            }else {
                mQualityLayout.setVisibility(View.VISIBLE);
                mQuality.setText(getQualityStr(qualityStr));
            }
            // A true explicit_hide shows the "on" text and sets the tag to "1"; showExplicitDialog
            // reads this tag to decide which single choice to offer.
            boolean explicit = account.getResult().isExplicit_hide();
            mExplicitLayout.setVisibility(View.VISIBLE);
            mExplicit.setText(explicit ? R.string.vit_settings_dac_31_info_on : R.string.vit_settings_dac_31_info_off);
            mExplicit.setTag(explicit ? "1" : "0");
        } else {
            mStatus = 1;
            // The login URL from the reply is kept for a later login, and the quality and explicit
            // rows stay hidden while logged out.
            mLoginUrl = account.getLogin_url();
            mTextStatus.setText(R.string.vit_tidal_account_not_login);
            mTextAccount.setText(R.string.vit_tidal_account_not_login);
            mQualityLayout.setVisibility(View.GONE);
            mExplicitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps server codes to short labels without regard to case, so "HighRes" gives "HR". Any other
     * value is returned unchanged.
     */
    public String getQualityStr(String quality) {
        if ("uhighres".equalsIgnoreCase(quality)) {
            return "UHD";
        }
        if ("highres".equalsIgnoreCase(quality)) {
            return "HR";
        }
        if ("lossless".equalsIgnoreCase(quality)) {
            return "HD";
        }
        if ("high".equalsIgnoreCase(quality)) {
            return "SD";
        }
        return quality;
    }

    /**
     * mSwipe is null when the refresh comes from a tap or from another request rather than a
     * pull-to-refresh. Any earlier info call is cancelled first, so only the newest reply updates
     * the rows.
     */
    @Override
    public void getUserInfo(final SwipeRefreshLayout mSwipe) {
        mTextStatus.setEnabled(false);
        if (null != callInfo) {
            callInfo.cancel();
        }
        callInfo = Http.getStreamInfo("python/airable_amazon/maybe_login", true, new AppMapAmazon(), new QobuzCallback<JsonTidalAccount>() {

            @Override
            public void onSuccess(JsonTidalAccount account) {
                userInfoShow(account);
                callFinish(mSwipe);
            }

            // Shows the failure in red and puts the error code in the account line, so i = 500
            // fills the vit_hra_list_failed format with "500". The status is enabled again so the
            // user can tap to retry.
            @Override
            public void onError(int i, String s) {
                mTextStatus.setEnabled(true);
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mTextStatus.setText(R.string.vit_hra_user_status_error);
                String format = String.format(getString(R.string.vit_hra_list_failed), String.valueOf(i));
                mTextAccount.setText(format);
                callFinish(mSwipe);
            }

            // A lost connection is handled exactly like an error, using its code and message.
            @Override
            public void onDisconnect(int i, String s, String s1) {
                onError(i, s);
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                // The view's own spinner is shown only when no swipe indicator is already spinning
                // and mProgress has been found.
                if ((null == mSwipe || !mSwipe.isRefreshing()) && null != mProgress) {
                    mProgress.setVisibility(View.VISIBLE);
                }
            }
        }, false, EnumMain.AMAZON_AIRABLE);
    }

    /**
     * Stops the swipe indicator if there is one. It looks up mProgress on first use and hides it,
     * so after the first finished call, onStart can show the spinner.
     */
    private void callFinish(SwipeRefreshLayout mSwipe) {
        if (null != mSwipe) {
            mSwipe.setRefreshing(false);
        }
        if (null == mProgress) {
            mProgress = findViewById(R.id.vit_setting_account_child_progress);
            mProgress.setBackgroundResource(R.drawable.vitTran);
        }
        mProgress.setVisibility(View.GONE);
    }


    /**
     * Sends the logout request with APP_MANAGE set to "logout".
     */
    @Override
    protected void userLogout() {
        AppMapAmazon mMap = new AppMapAmazon();
        mMap.put(APP_MANAGE, "logout");
        callLogout = Http.getStreamInfo("python/airable_amazon/user_logout", true, mMap, new QobuzCallback<JsonTidalAccount>() {
            @Override
            public void onSuccess(JsonTidalAccount account) {
                // Logout counts as done only when the reply says the user is no longer logged in.
                // The view then reloads the account, and otherwise shows the server's message.
                if (!account.isLogin()) {
                    mStatus = 1;
                    mProgress.setVisibility(View.VISIBLE);
                    getUserInfo(null);
                } else {
                    mProgress.setVisibility(View.GONE);
                    failedShow(String.format(getString(R.string.vit_tidal_account_failed), account.getVitMessage()));
                }
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                mTextStatus.setText(R.string.vit_tidal_account_outing);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int i, String s) {
                // The inherited error handling runs first, then the spinner is hidden; onFinish
                // turns the menu back on in both cases.
                super.onError(i, s);
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
            }
        }, false, EnumMain.AMAZON_AIRABLE);
    }

    /**
     * The popup is as wide as the tapped view and 30 units high per option, scaled by
     * ToolSize.getSize, so three options give getSize(90). Being focusable and touchable outside,
     * with a background set, lets a tap outside close it.
     */
    private void showQualityDialog(View view, ListenerLanguageClick listener) {
        Context mContext = getContext();
        ArrayList<String> mList = getQualityShowList();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.vit_popup_settings_dac, null);
        int size = ToolSize.getSize(mList.size() *30);
        PopupWindow mPopup = new PopupWindow(view.getWidth(), size);
        mPopup.setContentView(mView);
        mPopup.setFocusable(true);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.vitTran));
        mPopup.showAsDropDown(view);
        RecyclerView mRecycler = mView.findViewById(R.id.vit_popup_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A click closes the popup and passes the chosen label, such as "HR", to the listener, not
        // the server code.
        AdapterSettingsDac mAdapter = new AdapterSettingsDac(mList, position -> {
            mPopup.dismiss();
            String quality = mList.get(position);
            listener.itemClick(position, quality);
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Offers the three labels other than the current one, matched by exact case: qualityStr
     * "lossless" gives SD, HR, UHD. "uhighres", null or any other value gives SD, HD, HR.
     */
    private ArrayList<String> getQualityShowList() {
        ArrayList<String> mList = new ArrayList<>();
        if ("high".equals(qualityStr)) {
            mList.add("HD");
            mList.add("HR");
            mList.add("UHD");
            return mList;
        }
        if ("lossless".equals(qualityStr)) {
            mList.add("SD");
            mList.add("HR");
            mList.add("UHD");
            return mList;
        }
        if ("highres".equals(qualityStr)) {
            mList.add("SD");
            mList.add("HD");
            mList.add("UHD");
            return mList;
        }
        mList.add("SD");
        mList.add("HD");
        mList.add("HR");
        return mList;
    }

    /**
     * Turns the label back into a server code: "SD" gives "high", "HD" gives "lossless", "HR"
     * gives "highres", and any other label gives "uhighres".
     */
    private void setQuality(final int position, final String quality) {
        String value = TextUtils.equals("SD", quality) ? "high" : (TextUtils.equals("HD", quality) ? "lossless" : (TextUtils.equals("HR", quality) ? "highres" : "uhighres"));
        AppMap mMap = new AppMap();
        mMap.put("value", value);
        callLogout = Http.getStreamInfo("python/airable_amazon/quality", true, mMap, new QobuzCallback<JsonHraBase>() {

            @Override
            public void onSuccess(JsonHraBase base) {
                // A vit status of 0 means the server accepted the change. The label is set at
                // once, then the account is reloaded to confirm it.
                if (base.getVitStatus() == 0) {
                    mMenu.setEnabled(false);
                    mProgress.setVisibility(View.VISIBLE);
                    mQuality.setText(quality);
                    getUserInfo(null);
                } else {
                    failedShow(String.format(getString(R.string.vit_tidal_failed_operate), base.getVitMessage()));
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
        }, false, EnumMain.AMAZON_AIRABLE);
    }

    /**
     * Offers only one choice, the opposite of the current state. Tag "1" (hidden) offers "off" and
     * sends "false"; any other tag offers "on" and sends "true".
     */
    private void showExplicitDialog(View view, ListenerLanguageClick listener) {
        Context mContext = getContext();
        ArrayList<String> mList = new ArrayList<>();
        boolean off = "1".equals(view.getTag());
        if (off) {
            mList.add(getString(R.string.vit_settings_dac_31_info_off));
        } else {
            mList.add(getString(R.string.vit_settings_dac_31_info_on));
        }
        View mView = LayoutInflater.from(mContext).inflate(R.layout.vit_popup_settings_dac, null);
        int size = ToolSize.getSize(mList.size() * 30);
        PopupWindow mPopup = new PopupWindow(view.getWidth(), size);
        mPopup.setContentView(mView);
        mPopup.setFocusable(true);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.vitTran));
        mPopup.showAsDropDown(view);
        RecyclerView mRecycler = mView.findViewById(R.id.vit_popup_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterSettingsDac mAdapter = new AdapterSettingsDac(mList, position -> {
            mPopup.dismiss();
            // The value sent comes from the state captured when the popup opened, not from the
            // clicked position.
            listener.itemClick(position, off ? "false" : "true");
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * isHide is sent as the string "true" or "false" under the key "isHide".
     */
    private void setExplicit(final int position, final String isHide) {
        AppMap mMap = new AppMap();
        mMap.put("isHide", isHide);
        callLogout = Http.getStreamInfo("python/airable_amazon/explicit", true, mMap, new QobuzCallback<JsonHraBase>() {

            @Override
            public void onSuccess(JsonHraBase base) {
                if (base.getVitStatus() == 0) {
                    mMenu.setEnabled(false);
                    mProgress.setVisibility(View.VISIBLE);
                    // On success the row shows "on" for "true" and "off" for "false", matching the
                    // text userInfoShow uses, and then the account is reloaded.
                    mExplicit.setText("true".equals(isHide) ? R.string.vit_settings_dac_31_info_on : R.string.vit_settings_dac_31_info_off);
                    getUserInfo(null);
                } else {
                    failedShow(String.format(getString(R.string.vit_tidal_failed_operate), base.getVitMessage()));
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
        }, false, EnumMain.AMAZON_AIRABLE);
    }

    /**
     * This inherited three-argument callback has an empty body here, so calling it has no effect.
     */
    @Override
    protected void userInfoShow(int i, String s, String s1) {
    }
}
