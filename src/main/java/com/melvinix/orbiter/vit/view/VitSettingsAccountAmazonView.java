/*
 * Shows and edits one device's streaming-account settings: login state with email, stream quality,
 * explicit-content hiding and upsampling. getUserInfo asks the python/amazon_device endpoint for
 * the current state, and userInfoShow fills the views, the shared mStatus and qualityStr, and the
 * row tags from the reply. Each setting row opens a one-column popup, and the chosen item goes to
 * a setter that posts the new value. The quality and explicit setters then call getUserInfo so the
 * row is redrawn from the device's reply, while setUpSample updates its row in place. Logout posts
 * to the same endpoint and refetches on success.
 */
package com.melvinix.orbiter.vit.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraAccount;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonUser;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.listener.ListenerLanguageClick;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;

public class VitSettingsAccountAmazonView extends VitSettingsAccountChildView {

    private TextView mQuality , mExplicit , mUpsample;
    private View mQualityLayout , mExplicitLayout , mUpsampleImage , mUpsampleHint;

    /**
     * Last quality code from a logged-in reply, such as "HD". showQualityDialog reads it to leave
     * the current level out of the choices. It stays null until a logged-in reply arrives, and it
     * can hold an empty string when the reply has no quality.
     */
    private String qualityStr;

    /**
     * Every constructor chains down to the four-argument one, so the parent constructor runs
     * exactly once per instance.
     */
    public VitSettingsAccountAmazonView(Context context) {
        this(context,null);
    }

    public VitSettingsAccountAmazonView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }


    public VitSettingsAccountAmazonView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,attrs,defStyleAttr,0);
    }

    public VitSettingsAccountAmazonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    //初始化
    @Override
    protected String initView(){
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_settings_account_amazon,this,true);
        //了解Amazon
        findViewById(R.id.vit_setting_account_qobuz_what).setOnClickListener(
                v -> showWhatDialog(R.string.vit_amazon_about_title,R.string.vit_amazon_about_msg,R.string.vit_amazon_website)
        );
        mMenu = findViewById(R.id.vit_setting_account_qobuz_menu);
        // mStatus is read when the menu is clicked, not when the listener is made, so the menu
        // always matches the state that userInfoShow set last.
        mMenu.setOnClickListener(v -> showMoreMenu(v,mStatus));

        mTextStatus = findViewById(R.id.vit_setting_account_qobuz_status);
        mTextAccount = findViewById(R.id.vit_setting_account_qobuz_account);
        // The status text works as a retry button. It is disabled while a fetch runs, and in this
        // file only getUserInfo's error path enables it again.
        mTextStatus.setOnClickListener(v -> {
            mTextStatus.setEnabled(false);
            getUserInfo(null);
        });
        mQualityLayout = findViewById(R.id.vit_setting_account_qobuz_quality_layout);
        mQuality = findViewById(R.id.vit_setting_account_qobuz_quality);
        mQuality.setOnClickListener(v -> showQualityDialog(v,this::setQuality));
        mExplicitLayout = findViewById(R.id.vit_setting_account_qobuz_explicit_layout);
        mExplicit = findViewById(R.id.vit_setting_account_qobuz_explicit);
        mExplicit.setOnClickListener(v -> showExplicitDialog(v,this::setExplicit));

        mUpsampleImage = findViewById(R.id.vit_setting_account_amazon_upsample_image);
        mUpsample = findViewById(R.id.vit_setting_account_amazon_upsample);
        mUpsampleHint = findViewById(R.id.vit_setting_account_amazon_upsample_hint);
        // The tag is set only by userInfoShow when a reply carries an upsample value, or by a
        // successful setUpSample. Until then the row ignores taps, because the popup needs the tag
        // to know which option to offer.
        mUpsample.setOnClickListener(view -> {
            if(null == mUpsample.getTag())return;
            showUpSampleDialog(mUpsample);
        });
        // initView returns this key to its caller.
        return "amazon_manage";
    }

    @Override
    protected void showLoginDialog(){
        userLogin();
    }

    @Override
    protected void showWhatDialog(int title,int msg,int url){
        Dialog dialog = new VolumeDialog(mContext);
        // The dialog is shown before its window is configured. If there is no window, the dialog
        // is cancelled and nothing else is set up.
        dialog.show();

        Window window = dialog.getWindow();
        if(null == window){
            dialog.cancel();
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_hra_what);
        window.setGravity(Gravity.CENTER);

        TextView dialogTitle = window.findViewById(R.id.vit_dialog_hra_title);
        TextView dialogMsg = window.findViewById(R.id.vit_dialog_hra_msg);

        dialogTitle.setText(title);
        dialogMsg.setText(msg);

        TextView learnMore = window.findViewById(R.id.vit_dialog_hra_learn_more);
        learnMore.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccentAmazon));
        // url is a string resource id, passed unchanged to toWeb.
        learnMore.setOnClickListener(v ->
                toWeb(url));

        View okView = window.findViewById(R.id.vit_dialog_hra_ok);
        okView.setBackgroundResource(R.drawable.vit_press_accent_amazon_r6);
        okView.setOnClickListener(v -> dialog.cancel());
    }

    private void userInfoShow(JsonAmazon jsonObject){

        mMenu.setEnabled(true);
        mMenu.setVisibility(View.VISIBLE);
        mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
        // A non-null result means the device is logged in. A null result means the reply carries a
        // login URL instead.
        InfoAmazonUser data = jsonObject.getResult();
        if(null != data){
            // mStatus 0 marks the logged-in state, and showMoreMenu receives it when the menu is
            // clicked.
            mStatus = 0;
            mTextStatus.setText(R.string.vit_tidal_account_in);
            mTextAccount.setText(data.getEmail());
            qualityStr = jsonObject.getQuality();
            if(TextUtils.isEmpty(qualityStr)){
                mQualityLayout.setVisibility(View.GONE);
            }
            else{
                mQualityLayout.setVisibility(View.VISIBLE);
                mQuality.setText(getQualityStr(qualityStr));
            }
            // A Boolean that can be null. When null, the explicit row is hidden. When true, it
            // shows "on" with tag "1", which showExplicitDialog reads as currently on.
            Boolean hide = data.getExplicitHide();
            if(null == hide){
                mExplicitLayout.setVisibility(View.GONE);
            }
            else{
                mExplicitLayout.setVisibility(View.VISIBLE);
                mExplicit.setText(hide ?R.string.vit_settings_dac_31_info_on :R.string.vit_settings_dac_31_info_off);
                mExplicit.setTag(hide ?"1" :"0");
            }
            // The upsample value is shown and tagged as setUpSample does, "1" as off and "0" as on.
            // A reply without it leaves the tag as it was.
            String upsample = jsonObject.getAmazon_upsample();
            if(null != upsample){
                mUpsample.setText("1".equals(upsample) ? R.string.vit_settings_dac_31_info_off : R.string.vit_settings_dac_31_info_on);
                mUpsample.setTag(upsample);
            }
        }
        else{
            // In the logged-out state, mLoginUrl is kept for the login flow. The quality and
            // explicit rows are hidden, but the upsample row is left unchanged.
            mStatus = 1;
            mLoginUrl = jsonObject.getLogin_url();
            mTextStatus.setText(R.string.vit_tidal_account_not_login);
            mTextAccount.setText(R.string.vit_tidal_account_not_login);
            mQualityLayout.setVisibility(View.GONE);
            mExplicitLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Maps a device quality code to its localized label. Any other value, including null, is
     * returned unchanged. For example, "HD" gives the HD label and "LOSSLESS" gives "LOSSLESS".
     */
    public String getQualityStr(String quality){
        if("UHD".equals(quality))
            return getString(R.string.vit_amazon_quality_uhd);
        else if("HD".equals(quality))
            return getString(R.string.vit_amazon_quality_hd);
        else if("SD".equals(quality))
            return getString(R.string.vit_amazon_quality_sd);

        return quality;
    }

    @Override
    public void getUserInfo(SwipeRefreshLayout swipeRefreshLayout){

        mTextStatus.setEnabled(false);
        // Cancelling the earlier request means only the newest reply updates the view, so two
        // quick refreshes cannot draw out of order.
        if(null != callInfo)callInfo.cancel();
        AppMapAmazonDrm map = new AppMapAmazonDrm();
        map.put(APP_MANAGE,"maybe_login");

        callInfo = Http.getInfoLong6599("python/amazon_device", map, new AppCallback<JsonAmazon>() {
            @Override
            public void onSuccess(JsonAmazon jsonObject) {
                userInfoShow(jsonObject);
                callFinish(swipeRefreshLayout);
            }

            @Override
            public void onError(int code, String msg) {
                mTextStatus.setEnabled(true);
                mTextStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mTextStatus.setText(R.string.vit_hra_user_status_error);
                // The incoming msg is replaced by a text built from the code alone, so the account
                // line shows only the numeric error.
                msg = String.format(getString(R.string.vit_hra_list_failed),String.valueOf(code));
                mTextAccount.setText(msg);
                callFinish(swipeRefreshLayout);
            }

            @Override
            public void onDisconnect(int code, String msg, String mark) {
                // A lost connection is shown exactly like an error.
                onError(code,msg);
            }

            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                // When a pull-to-refresh already shows its spinner, the separate progress view
                // stays hidden so two indicators never appear together.
                if((null == swipeRefreshLayout) || !swipeRefreshLayout.isRefreshing()){
                    if(null != mProgress)mProgress.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void callFinish(SwipeRefreshLayout swipeRefreshLayout){

        if(null != swipeRefreshLayout)swipeRefreshLayout.setRefreshing(false);
        // mProgress is looked up on first use here, and its background is set once at that point.
        if(null == mProgress){
            mProgress = findViewById(R.id.vit_setting_account_child_progress);
            mProgress.setBackgroundResource(R.drawable.vitTran);
        }
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void userInfoShow(int state,String subStatus, String account){}


    @Override
    protected void userLogout(){
        AppMapAmazonDrm map = new AppMapAmazonDrm();
        map.put(APP_MANAGE,"logout");
        // The call is stored in callLogout, the same field the setting calls below use.
        callLogout = Http.getInfoLong6599("python/amazon_device", map, new AppCallback<JsonHraAccount>() {
            @Override
            public void onStart() {
                mMenu.setEnabled(false);
                mTextStatus.setText(R.string.vit_tidal_account_outing);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JsonHraAccount jsonObject) {
                int status = jsonObject.getVitStatus();
                // On success, mStatus becomes 1 at once and a fresh fetch follows. The progress
                // view stays up until that fetch's callFinish hides it.
                if(0 == status){
                    mStatus = 1;
                    mProgress.setVisibility(View.VISIBLE);
                    getUserInfo(null);
                }
                else{
                    mProgress.setVisibility(View.GONE);
                    failedShow(String.format(getString(R.string.vit_tidal_account_failed),jsonObject.getVitMessage()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The parent error handling runs first, and then the progress view is hidden.
                super.onError(code, msg);
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                mMenu.setEnabled(true);
            }
        });

    }

    private void showQualityDialog(View v, final ListenerLanguageClick listenerLanguageClick){

        final Context context = getContext();
        final ArrayList<String> dataArrayList = new ArrayList<>();

        // The list leaves out the current level. For example, "HD" offers UHD and SD. A null or
        // unknown code offers all three.
        if("UHD".equals(qualityStr)){
            dataArrayList.add(context.getString(R.string.vit_amazon_quality_hd));
            dataArrayList.add(context.getString(R.string.vit_amazon_quality_sd));
        }else if("HD".equals(qualityStr)){
            dataArrayList.add(context.getString(R.string.vit_amazon_quality_uhd));
            dataArrayList.add(context.getString(R.string.vit_amazon_quality_sd));
        }else if("SD".equals(qualityStr)){
            dataArrayList.add(context.getString(R.string.vit_amazon_quality_uhd));
            dataArrayList.add(context.getString(R.string.vit_amazon_quality_hd));
        }else{
            dataArrayList.add(context.getString(R.string.vit_amazon_quality_uhd));
            dataArrayList.add(context.getString(R.string.vit_amazon_quality_hd));
            dataArrayList.add(context.getString(R.string.vit_amazon_quality_sd));
        }

        View view = LayoutInflater.from(context).inflate(R.layout.vit_popup_settings_dac, null);
        // Height is 30 units per row: two rows give ToolSize.getSize(60), three give getSize(90).
        int popupHeight = ToolSize.getSize(30 * dataArrayList.size());

        PopupWindow popupWindow = new PopupWindow(v.getWidth(), popupHeight);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vitTran));
        popupWindow.showAsDropDown(v);

        RecyclerView recyclerView = view.findViewById(R.id.vit_popup_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        AdapterSettingsDac adapterSettingsDac = new AdapterSettingsDac(dataArrayList, position -> {
            popupWindow.dismiss();
            String value = dataArrayList.get(position);
            // The tapped label is mapped back to a device code. Any label that matches neither HD
            // nor SD becomes "UHD".
            String quality = "UHD";
            if(TextUtils.equals(context.getString(R.string.vit_amazon_quality_hd),value))
                quality = "HD";
            else if(TextUtils.equals(context.getString(R.string.vit_amazon_quality_sd),value))
                quality = "SD";
            listenerLanguageClick.itemClick(position,quality);
        });
        recyclerView.setAdapter(adapterSettingsDac);
    }

    private void setQuality(int position,String value){
        AppMap map = new AppMap();
        map.put("value",value);
        // Posts the chosen code under "value" through a separate request path from the
        // getInfoLong6599 calls.
        callLogout = Http.getAmazonInfo("python/amazon_device/quality", map, new HraCallback<JsonHraBase>() {
            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }

            @Override
            public void onSuccess(JsonHraBase jsonObject) {
                int status = jsonObject.getVitStatus();
                if(0 == status){
                    mMenu.setEnabled(false);
                    mProgress.setVisibility(View.VISIBLE);
                    // The row briefly shows the raw code, such as "HD". The getUserInfo refresh
                    // then replaces it with the localized label from getQualityStr.
                    mQuality.setText(value);
                    getUserInfo(null);

                }
                else{
                    failedShow(String.format(getString(R.string.vit_tidal_failed_operate),jsonObject.getVitMessage()));
                }
            }
        });
    }

    private void showExplicitDialog(View v, final ListenerLanguageClick listenerLanguageClick){

        final Context context = getContext();
        final ArrayList<String> dataArrayList = new ArrayList<>();

        // Tag "1" means hiding is on. In that case the single choice is "off" and sends "false".
        // Tag "0", or no tag, offers "on" and sends "true".
        final boolean isOn = "1".equals(v.getTag());
        if(isOn)
            dataArrayList.add(getString(R.string.vit_settings_dac_31_info_off));
        else
            dataArrayList.add(getString(R.string.vit_settings_dac_31_info_on));

        View view = LayoutInflater.from(context).inflate(R.layout.vit_popup_settings_dac, null);
        int popupHeight = ToolSize.getSize(30 * dataArrayList.size());

        PopupWindow popupWindow = new PopupWindow(v.getWidth(), popupHeight);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.vitTran));
        popupWindow.showAsDropDown(v);

        RecyclerView recyclerView = view.findViewById(R.id.vit_popup_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        AdapterSettingsDac adapterSettingsDac = new AdapterSettingsDac(dataArrayList, position -> {
            popupWindow.dismiss();
            listenerLanguageClick.itemClick(position,isOn ?"false" :"true");
        });
        recyclerView.setAdapter(adapterSettingsDac);
    }

    private void setExplicit(int position,String value){
        AppMap map = new AppMap();
        map.put("isHide",value);
        callLogout = Http.getAmazonInfo("python/amazon_device/explicit", map, new HraCallback<JsonHraBase>() {
            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }

            @Override
            public void onSuccess(JsonHraBase jsonObject) {
                int status = jsonObject.getVitStatus();
                if(0 == status){
                    mMenu.setEnabled(false);
                    mProgress.setVisibility(View.VISIBLE);
                    // Only the text changes here. The tag that showExplicitDialog reads is updated
                    // by userInfoShow when the refresh returns.
                    mExplicit.setText("true".equals(value) ?R.string.vit_settings_dac_31_info_on :R.string.vit_settings_dac_31_info_off);
                    getUserInfo(null);

                }
                else{
                    failedShow(String.format(getString(R.string.vit_tidal_failed_operate),jsonObject.getVitMessage()));
                }
            }
        });
    }

    //展开
    private void showUpSampleDialog(TextView tvView){

        final ArrayList<String> dataArrayList = new ArrayList<>();

        // Tag "1" means upsampling is off, so the only choice offered is "on". Any other tag
        // offers "off".
        if("1".equals(tvView.getTag())){
            dataArrayList.add(getString(R.string.vit_settings_dac_31_info_on));
        }
        else{
            dataArrayList.add(getString(R.string.vit_settings_dac_31_info_off));
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.vit_popup_settings_dac, null);
        // The popup always holds one row, so its height is fixed at 30 units.
        int popupHeight = ToolSize.getSize(30.0F);

        PopupWindow popupWindow = new PopupWindow(tvView.getWidth(), popupHeight);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.vitTran));
        popupWindow.showAsDropDown(tvView);

        RecyclerView recyclerView = view.findViewById(R.id.vit_popup_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        AdapterSettingsDac adapterSettingsDac = new AdapterSettingsDac(dataArrayList, position -> {
            popupWindow.dismiss();
            // The tag is read again at tap time, and the opposite value is sent. For example, tag
            // "1" sends "0".
            String type = "1".equals(tvView.getTag()) ?"0" :"1";
            setUpSample(type,tvView);
        });
        recyclerView.setAdapter(adapterSettingsDac);
    }

    private void setUpSample(String value,TextView v){

        AppMapAmazonDrm map = new AppMapAmazonDrm();
        // Uses the same endpoint as login and logout, with the action carried in APP_MANAGE and
        // the new value under amazon_upsample.
        map.put(APP_MANAGE,"amazon_upsample_set");
        map.put("amazon_upsample",value);

        callLogout = Http.getInfoLong6599("python/amazon_device", map, new AppCallback<JsonHraAccount>() {
            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }

            @Override
            public void onSuccess(JsonHraAccount jsonObject) {
                int status = jsonObject.getVitStatus();
                if(0 == status){
                    // The row is updated in place from the sent value with no refetch, so the text
                    // and the tag stay in step for the next popup.
                    v.setText("1".equals(value) ? R.string.vit_settings_dac_31_info_off : R.string.vit_settings_dac_31_info_on);
                    v.setTag(value);
                }
                else{
                    failedShow(String.format(getString(R.string.vit_tidal_failed_operate),jsonObject.getVitMessage()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                failedShow(String.format(getString(R.string.vit_tidal_failed_operate),msg));
            }
        });

    }
}
