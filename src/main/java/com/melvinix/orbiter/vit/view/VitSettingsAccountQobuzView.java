/*
 * Shows the Qobuz account block of the settings screen. userInfoShow turns a status code and
 * message into status text, account text and an mStatus value. The menu button passes mStatus to
 * the shared more-menu, so which options appear depends on that value.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;

public class VitSettingsAccountQobuzView extends VitSettingsAccountChildView {

    public VitSettingsAccountQobuzView(Context context) {
        this(context, null);
    }

    public VitSettingsAccountQobuzView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitSettingsAccountQobuzView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VitSettingsAccountQobuzView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected String initView() {
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_settings_account_qobuz, this, true);
        mTextStatus = findViewById(R.id.vit_setting_account_qobuz_status);
        mTextAccount = findViewById(R.id.vit_setting_account_qobuz_account);

        findViewById(R.id.vit_setting_account_qobuz_what).setOnClickListener(v -> {
            showWhatDialog(R.string.vit_qobuz_about_title, R.string.vit_qobuz_about_msg, R.string.vit_qobuz_website);
        });

        mMenu = findViewById(R.id.vit_setting_account_qobuz_menu);
        // mStatus is set by userInfoShow: 0 signed in, 1 not logged in, 3 expired, -1 error.
        mMenu.setOnClickListener(v -> showMoreMenu(v, mStatus));


        return "qobuz_manage";
    }


    @Override
    protected void userInfoShow(int status, String msg, String account) {
        mMenu.setVisibility(VISIBLE);
        // Status 1 is split by message: "101" means not logged in; any other message is treated as
        // an expired login.
        if (1 == status) {
            if (TextUtils.equals("101", msg)) {
                // 未登录
                mStatus = 1;
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mTextStatus.setText(R.string.vit_qobuz_account_not_login);
                mTextAccount.setText(R.string.vit_qobuz_account_not_login);
                // Returns early so the account line keeps the not-logged-in text instead of the
                // passed account.
                return;
            } else {
                // 账号过期
                mStatus = 3;
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mTextStatus.setText(R.string.vit_qobuz_login_expired);
            }
        } else if (0 == status) {
            // 登录成功
            mStatus = 0;
            mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            mTextStatus.setText(R.string.vit_qobuz_account_signed);
        } else {
            // Any status other than 0 or 1 is an error, shown in red on both lines.
            mStatus = -1;
            mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
            mTextStatus.setText(R.string.vit_hra_user_status_error);
            mTextAccount.setText(R.string.vit_hra_user_status_error);
            return;
        }

        // Reached only for the signed-in and expired cases; the account string is shown as given.
        mTextAccount.setText(account);
    }
}
