/*
 * Shows the account row registered under the "hra_manage" key. initView inflates the layout and
 * wires the about dialog and the more menu. userInfoShow turns a status code and a sub-status
 * string into a display state. That state is kept in the shared mStatus, which the menu click
 * passes to showMoreMenu.
 */
package com.melvinix.orbiter.vit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;

public class VitSettingsAccountHraView extends VitSettingsAccountChildView {

    public VitSettingsAccountHraView(Context context) {
        this(context,null);
    }

    public VitSettingsAccountHraView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    public VitSettingsAccountHraView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs,defStyleAttr,0);
    }

    public VitSettingsAccountHraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //初始化
    @Override
    protected String initView(){
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_settings_account_hra,this,true);
        mTextStatus = findViewById(R.id.vit_setting_account_hra_status);
        mTextAccount = findViewById(R.id.vit_setting_account_hra_account);
        findViewById(R.id.vit_setting_account_hra_what).setOnClickListener(v ->
                showWhatDialog(R.string.vit_hra_what_title,R.string.vit_hra_what_message,R.string.vit_hra_website)
        );
        mMenu = findViewById(R.id.vit_setting_account_hra_menu);
        // mStatus is read at click time, so the menu matches the state that userInfoShow set last.
        mMenu.setOnClickListener(v -> showMoreMenu(v,mStatus));
        return "hra_manage";
    }


    //显示登陆信息
    @Override
    protected void userInfoShow(int status,String subStatus,String account){

        mMenu.setVisibility(View.VISIBLE);
        // Maps the reply to mStatus as follows. Status 1 with "101" gives 1, meaning not logged
        // in. Status 1 with any other sub-status gives 3, meaning expired. Status 0 with "102"
        // gives 2, meaning no subscription. Status 0 otherwise gives 0, meaning subscribed. Any
        // other status gives -1, meaning error.
        if(1 == status){
            if(TextUtils.equals("101",subStatus)){
                mStatus = 1;
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mTextStatus.setText(R.string.vit_hra_user_status_no_login);
                mTextAccount.setText(R.string.vit_hra_user_status_no_login);
                // Returns early so the account line keeps the not-logged-in text instead of the
                // account argument.
                return;
            }
            else{
                mStatus = 3;
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mTextStatus.setText(R.string.vit_hra_expire_title);
            }
        }
        else if(0 == status){
            if(TextUtils.equals("102",subStatus)){
                mStatus = 2;
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mTextStatus.setText(R.string.vit_hra_user_not_subscription);
            }
            else{
                mStatus = 0;
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mTextStatus.setText(R.string.vit_hra_user_subscription);
            }
        }
        else{
            mStatus = -1;
            mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
            mTextStatus.setText(R.string.vit_hra_user_status_error);
            mTextAccount.setText(R.string.vit_hra_user_status_error);
            // The error case also returns early, so the account argument is ignored.
            return;
        }
        // Only the expired, unsubscribed and subscribed states reach this line, so only those show
        // the account name.
        mTextAccount.setText(account);
    }

}
