/*
 * Walks the user through picking a brand and a model, showing that model's setup pictures, and
 * connecting to a player by a typed IP address. Three views in one layout act as pages: brand
 * buttons, a model list filled from three fixed lists, and a guide page with an optional Wi-Fi
 * help dialog and an IP field. A valid IP is queried for an about record, and the reply leads to
 * one of three endings: the player activity through the result launcher, an extra region check on
 * port 6599, or toMain. toMain saves the device, opens the main screen and finishes; the launcher
 * also ends in toMain when the player activity returns result 88.
 */
package com.melvinix.orbiter.vit.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeFullDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.VitHttpActivity;
import com.melvinix.orbiter.vit.VitPlayerActivity;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.AppInterface;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.http.colver.SonyColver;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Retrofit;

/**
 * Page state is held only in the visibility of mLayout0, mLayout1 and mLayout2; each navigation
 * method sets all three, and btnBack reads them to decide where to go.
 */
public class VitGuideActivity extends VitHttpActivity {

    /** 界面0 */
    private View mLayout0;
    /**
     * Entries for the first brand button (index 0); showLayout1 hands the whole list to the
     * adapter.
     */
    private final ArrayList<InfoGuide> mList0 = new ArrayList<>();
    /** 界面1 */
    private View mLayout1;
    private TextView mLayout1Title;
    private TextView mLayout1Msg;
    private AdapterGuide mAdapter;
    /**
     * Entries for brand index 1; it holds a single model.
     */
    private final ArrayList<InfoGuide> mList1 = new ArrayList<>();
    /**
     * Entries for brand index 2, which showLayout1 also uses for any index other than 0 or 1.
     */
    private final ArrayList<InfoGuide> mList2 = new ArrayList<>();
    /** 界面2 */
    private View mLayout2;
    private View mLayout2BtnGuide1;
    private ImageView mLayout2Image0;
    private ImageView mLayout2Image1;
    private TextView mLayout2TextGuide1;
    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the activity is started; checkZ1 launches through it.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vit_activity_guide);

        showToolbarBack();

        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            Intent data = result.getData();
            L.d("=== UDPActivity onActivityResult  resultCode: " + resultCode);
            // 88 is the same number checkZ1 puts in the "requestCode" extra; any other result
            // code, or a result without data, leaves this screen open on the page it was showing.
            if (88 == resultCode && data != null) {
                setResult(Activity.RESULT_OK);
                // The returned device skips the region check and goes straight to toMain, which
                // calls setResult again and then finishes.
                InfoDevices infoDevices = data.getParcelableExtra("device");
                toMain(infoDevices);
            }
        });

        // System back and the toolbar home button both go through btnBack, so back steps through
        // the pages before closing the activity.
        this.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                btnBack();
            }
        });

        initView();
        // The lists are filled after the views exist, but the adapter receives a list only when a
        // brand button is clicked, so both are ready before first use.
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            btnBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        // Each list is cleared before it is filled, so calling initData again rebuilds the entries
        // instead of adding duplicates.
        mList0.clear();
        // The model strings in these entries are the same values showGuideWifiDialog compares,
        // ignoring case, when it chooses its pictures and names.
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_m1c, R.string.vit_guide_model_item0, R.mipmap.vit_devices_02_m1c, "M1C", R.mipmap.vit_devices_guid0_m1c, R.mipmap.vit_devices_guid1_m1c, true));
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_m1, R.string.vit_guide_model_item2, R.mipmap.vit_devices_02_m1, "M1", R.mipmap.vit_devices_guid0_m1, R.mipmap.vit_devices_guid1_m1));
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_m1t, R.string.vit_guide_model_item1, R.mipmap.vit_devices_02_m1t, "M1T", R.mipmap.vit_devices_guid0_m1, R.mipmap.vit_devices_guid1_m1));
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_mu, R.string.vit_guide_model_item3, R.mipmap.vit_devices_02_mu, "MU", R.mipmap.vit_devices_guid0_mu, R.mipmap.vit_devices_guid1_mu));
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_sl1, R.string.vit_guide_model_item3, R.mipmap.vit_devices_02_sl1, "SL1", R.mipmap.vit_devices_guid0_sl1, R.mipmap.vit_devices_guid1_sl1, true));
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_sl1p, R.string.vit_guide_model_item3, R.mipmap.vit_devices_02_sl1p, "SL1P", R.mipmap.vit_devices_guid0_sl1p, R.mipmap.vit_devices_guid1_sl1p, true));
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_sl1p_jp, R.string.vit_guide_model_item3, R.mipmap.vit_devices_02_sl1p_jp, "SL1P-JP", R.mipmap.vit_devices_guid0_sl1p_jp, R.mipmap.vit_devices_guid1_sl1p_jp, false));
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_z1, R.string.vit_guide_model_item4, R.mipmap.vit_devices_02_z1, "Z1", R.mipmap.vit_devices_guid0_z1, R.mipmap.vit_devices_guid1_z1));
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_z1c, R.string.vit_guide_model_item4, R.mipmap.vit_devices_02_z1c, "Z1C", R.mipmap.vit_devices_guid0_z1c, R.mipmap.vit_devices_guid1_z1c));
        mList0.add(new InfoGuide(R.string.vit_devices_guide_device_z1p, R.string.vit_guide_model_item4, R.mipmap.vit_devices_02_z1p, "Z1 PLUS", R.mipmap.vit_devices_guid0_z1p, R.mipmap.vit_devices_guid1_z1p));

        mList1.clear();
        mList1.add(new InfoGuide(R.string.vit_devices_guide_device_h05, R.string.vit_guide_model_item5, R.mipmap.vit_devices_02_h05, "h05", R.mipmap.vit_devices_guid0_h05, R.mipmap.vit_devices_guid1_h05));

        mList2.clear();
        mList2.add(new InfoGuide(R.string.vit_devices_guide_device_h10, R.string.vit_guide_model_item6, R.mipmap.vit_devices_02_h10, "H10", R.mipmap.vit_about_55_h10, R.mipmap.vit_devices_guid1_h10, true));
    }

    private void initView() {
        mLayout0 = findViewById(R.id.layout0);
        mLayout0.setVisibility(View.VISIBLE);
        // Brand buttons pass indexes 0, 1 and 2, which showLayout1 maps to mList0, mList1 and
        // mList2.
        findViewById(R.id.brandSa).setOnClickListener(view -> showLayout1(0));
        findViewById(R.id.brandNuprime).setOnClickListener(view -> showLayout1(1));
        findViewById(R.id.brandKaiboer).setOnClickListener(view -> showLayout1(2));
        // layout1
        mLayout1 = findViewById(R.id.layout1);
        mLayout1Title = findViewById(R.id.layout1_title);
        mLayout1Msg = findViewById(R.id.layout1_msg);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // The adapter reports the clicked position and entry; only the entry is used, to fill the
        // guide page.
        mAdapter = new AdapterGuide((position, guide) -> showLayout2(guide));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // layout2
        mLayout2 = findViewById(R.id.layout2);
        mLayout2Image0 = findViewById(R.id.vit_dialog_devices_image0);
        mLayout2Image1 = findViewById(R.id.vit_dialog_devices_image1);
        mLayout2TextGuide1 = findViewById(R.id.vit_dialog_devices_guide1);
        mLayout2BtnGuide1 = findViewById(R.id.vit_dialog_devices_guide1_btn);
        // The tag is a model string only when showLayout2 made the button visible for a Wi-Fi
        // capable entry; a null tag fails the instanceof test, so the click does nothing.
        mLayout2BtnGuide1.setOnClickListener(view -> {
            Object tag = view.getTag();
            if (tag instanceof String) {
                showGuideWifiDialog((String) tag);
            }
        });

        EditText editIp = findViewById(R.id.vit_dialog_devices_ip);
        View ipBtn = findViewById(R.id.vit_dialog_devices_ip_btn);
        TextView txtError = findViewById(R.id.vit_dialog_devices_error);

        // Pressing Done on the keyboard runs the same path as the connect button; returning false
        // leaves the editor action unconsumed, so the keyboard's default handling still runs.
        editIp.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ipBtn.performClick();
            }
            return false;
        });

        ipBtn.setOnClickListener(v -> remoteConnection(editIp, txtError));
    }

    /** 点击返回按钮 */
    private void btnBack() {
        // Steps back one page: guide page to model list, model list to brand buttons, and from
        // brand buttons it finishes the activity.
        if (mLayout2.getVisibility() == View.VISIBLE) {
            mLayout0.setVisibility(View.GONE);
            mLayout1.setVisibility(View.VISIBLE);
            mLayout2.setVisibility(View.GONE);
        } else if (mLayout1.getVisibility() == View.VISIBLE) {
            mLayout0.setVisibility(View.VISIBLE);
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void showLayout1(int vitBrand) {
        mLayout0.setVisibility(View.GONE);
        mLayout1.setVisibility(View.VISIBLE);
        mLayout2.setVisibility(View.GONE);
        // Example: index 1 shows mList1 with its one entry, while 2, or any other value apart from
        // 0, shows mList2.
        mAdapter.setData(0 == vitBrand ? mList0 : 1 == vitBrand ? mList1 : mList2);
        // Only index 2 gets its own title and message; indexes 0 and 1 share the default pair.
        if (2 == vitBrand) {
            mLayout1Title.setText(R.string.vit_guide_model_title_h10);
            mLayout1Msg.setText(R.string.vit_guide_model_msg_h10);
        } else {
            mLayout1Title.setText(R.string.vit_guide_model_title);
            mLayout1Msg.setText(R.string.vit_guide_model_msg);
        }
    }

    private void showLayout2(@NonNull InfoGuide guide) {
        mLayout0.setVisibility(View.GONE);
        mLayout1.setVisibility(View.GONE);
        mLayout2.setVisibility(View.VISIBLE);
        mLayout2Image0.setImageResource(guide.getImageGuide0());
        mLayout2Image1.setImageResource(guide.getImageGuide1());
        // Wi-Fi capable entries get a guide text and a visible button tagged with the model; other
        // entries get the plain text and a hidden, untagged button.
        if (guide.isCanWifi()) {
            // The entry is identified by its title resource id, so a new Wi-Fi capable entry that
            // reuses that title id would also get this text.
            if (R.string.vit_devices_guide_device_h10 == guide.getTitle()) {
                // H10
                mLayout2TextGuide1.setText(R.string.vit_devices_guide1_h10);
            } else {
                // SL1
                mLayout2TextGuide1.setText(R.string.vit_devices_guide1_sl1);
            }
            mLayout2BtnGuide1.setVisibility(View.VISIBLE);
            mLayout2BtnGuide1.setTag(guide.getModel());
        } else {
            mLayout2TextGuide1.setText(R.string.vit_devices_guide1);
            mLayout2BtnGuide1.setVisibility(View.GONE);
            mLayout2BtnGuide1.setTag(null);
        }
    }

    /** 显示 WiFi 提示 */
    public void showGuideWifiDialog(@NonNull String model) {
        // The dialog is shown first, then its window is sized to fill the screen and given its
        // content; if there is no window, the dialog is cancelled and nothing else is set up.
        Dialog guideWifiDialog = new VolumeFullDialog(mContext);
        guideWifiDialog.show();
        Window window = guideWifiDialog.getWindow();
        if (window == null) {
            guideWifiDialog.cancel();
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setContentView(R.layout.vit_dialog_gudie_wifi);

        // 初始化所有控件
        ImageView scopeImage = window.findViewById(R.id.vit_guide_wifi_scope_image);
        ImageView pilotLampImage = window.findViewById(R.id.vit_guide_wifi_pilot_lamp_image);
        ImageView settingsImage = window.findViewById(R.id.vit_guide_wifi_settings_image);
        TextView settingsTitle = window.findViewById(R.id.vit_guide_wifi_settings_title);
        TextView settingsConnect = window.findViewById(R.id.vit_guide_wifi_settings_connect);
        String deviceName;
        String apName = null;
        boolean isH10 = "H10".equalsIgnoreCase(model);
        // Models are compared ignoring case; any model not matched by the first three branches
        // falls into the last one and gets its pictures and name.
        if ("SL1P".equalsIgnoreCase(model)) {
            scopeImage.setImageResource(R.mipmap.vit_guide_wifi_scope_sl1p);
            pilotLampImage.setImageResource(R.mipmap.vit_guide_wifi_pilot_lamp_sl1p);
            settingsImage.setImageResource(R.mipmap.vit_guide_wifi_settings_sl1p);
            deviceName = mContext.getString(R.string.vit_devices_guide_device_sl1p);
        } else if ("M1C".equalsIgnoreCase(model)) {
            scopeImage.setImageResource(R.mipmap.vit_guide_wifi_scope_m1c);
            pilotLampImage.setImageResource(R.mipmap.vit_guide_wifi_pilot_lamp_m1c);
            settingsImage.setImageResource(R.mipmap.vit_guide_wifi_settings_m1c);
            deviceName = mContext.getString(R.string.vit_devices_guide_device_m1c);
        } else if (isH10) {
            scopeImage.setImageResource(R.mipmap.vit_guide_wifi_scope_h10);
            pilotLampImage.setImageResource(R.mipmap.vit_about_55_h10);
            // Only this branch relabels the two lamp texts and hides the "next" text; the other
            // branches keep whatever the dialog layout holds.
            TextView text_lamp_ap = window.findViewById(R.id.text_lamp_ap);
            text_lamp_ap.setText(R.string.vit_guide_wifi_pilot_lamp_ap_h10);
            TextView text_lamp_wps = window.findViewById(R.id.text_lamp_wps);
            text_lamp_wps.setText(R.string.vit_guide_wifi_pilot_lamp_wps_h10);
            window.findViewById(R.id.text_lamp_next).setVisibility(View.GONE);
            settingsImage.setImageResource(R.mipmap.vit_guide_wifi_settings_h10);
            deviceName = mContext.getString(R.string.vit_devices_guide_device_h10);
            // This branch alone sets an access point name that differs from the device name; for
            // every other model the check below copies deviceName into apName.
            apName = "Orvale";
        } else {
            scopeImage.setImageResource(R.mipmap.vit_guide_wifi_scope_sl1);
            pilotLampImage.setImageResource(R.mipmap.vit_guide_wifi_pilot_lamp_sl1);
            settingsImage.setImageResource(R.mipmap.vit_guide_wifi_settings_sl1);
            deviceName = mContext.getString(R.string.vit_devices_guide_device_sl1);
        }
        if (TextUtils.isEmpty(apName)) {
            apName = deviceName;
        }
        // 抖动动画
        View scopeArrow = window.findViewById(R.id.vit_guide_wifi_scope_arrow);
        // Two cycles per second of vertical shaking, repeating until the arrow's animation is
        // removed when the user leaves the first page.
        Animation shakeAnimation = shakeAnimation(2);
        scopeArrow.setAnimation(shakeAnimation);
        // 设置名称
        settingsTitle.setText(String.format(getString(R.string.vit_guide_wifi_settings_title), deviceName));
        // 设置链接
        String format = String.format(getString(R.string.vit_guide_wifi_settings_connect), apName);
        // For the H10 model only, the formatted text has "_xxxx" changed to "-xxxx"; for example
        // "Orvale_xxxx" would read "Orvale-xxxx".
        settingsConnect.setText(isH10 ? format.replace("_xxxx", "-xxxx") : format);

        // 画面切换
        View scopeLayout = window.findViewById(R.id.vit_guide_wifi_scope_layout);
        View pilotLampLayout = window.findViewById(R.id.vit_guide_wifi_pilot_lamp_layout);
        View settingsLayout = window.findViewById(R.id.vit_guide_wifi_settings_layout);
        // The three pages advance in order: scope, then pilot lamp, then settings, whose button
        // opens the system Wi-Fi settings and closes the dialog.
        window.findViewById(R.id.vit_guide_wifi_scope_btn).setOnClickListener(view -> {
            scopeLayout.setVisibility(View.INVISIBLE);
            scopeArrow.setAnimation(null);
            pilotLampLayout.setVisibility(View.VISIBLE);
        });
        window.findViewById(R.id.vit_guide_wifi_pilot_lamp_btn).setOnClickListener(view -> {
            pilotLampLayout.setVisibility(View.INVISIBLE);
            settingsLayout.setVisibility(View.VISIBLE);
        });
        window.findViewById(R.id.vit_guide_wifi_settings_btn).setOnClickListener(view -> {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            guideWifiDialog.cancel();
        });
        // Back moves one page earlier, giving the arrow a new shake animation when the first page
        // returns, and closes the dialog from the first page.
        window.findViewById(R.id.vit_guide_wifi_back).setOnClickListener(view -> {
            if (settingsLayout.getVisibility() == View.VISIBLE) {
                pilotLampLayout.setVisibility(View.VISIBLE);
                settingsLayout.setVisibility(View.INVISIBLE);
            } else if (pilotLampLayout.getVisibility() == View.VISIBLE) {
                scopeArrow.setAnimation(shakeAnimation(2));
                scopeLayout.setVisibility(View.VISIBLE);
                pilotLampLayout.setVisibility(View.INVISIBLE);
            } else {
                guideWifiDialog.cancel();
            }
        });
        // Close dismisses the dialog from any page without opening settings.
        window.findViewById(R.id.vit_guide_wifi_closed).setOnClickListener(v -> guideWifiDialog.cancel());
    }

    /** 创建 一个 从 -5px 到 5px 的 抖动动画 */
    public static Animation shakeAnimation(final int count) {
        // 从 -5px 到 5px 的 抖动动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -5, 5);
        // TranslateAnimation(0, 0, -5, 5) moves only along y. CycleInterpolator(count) repeats the
        // sine motion count times within the 1000 ms duration, so count 2 gives two swings per
        // second.
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    // -------------------------------------------------- 连接 --------------------------------------------------

    /**
     * 远程连接
     *
     * @param editIp  IP编辑框
     * @param textError 错误提示
     */
    private void remoteConnection(final EditText editIp, TextView textError) {
        // Hides the keyboard through the base activity before reading and checking the input.
        inputHide(editIp);
        String strIp = editIp.getText().toString().trim().replace(" ", "");

        // Empty input returns silently, leaving the error line as it was.
        if (TextUtils.isEmpty(strIp)) {
            return;
        }

        Pattern pattern = Pattern.compile("^([0-9]{1,3}[.]){3}[0-9]{1,3}$");
        Matcher matcher = pattern.matcher(strIp);
        if (!matcher.matches()) {
            textError.setText(R.string.vit_devices_guide_ip);
            return;
        }

        String[] split = strIp.split("\\.");
        for (String s : split) {
            if (Tool.getInt(s) > 255) {
                textError.setText(R.string.vit_devices_guide_ip);
                return;
            }
        }

        // The error line doubles as a status line: it shows "connecting" here and is later cleared
        // or replaced by a failure message.
        textError.setText(R.string.vit_devices_guide_connecting);
        // 获取IP服务器
        AppHttp appHttp = AppHttp.getInstance();
        // A null Retrofit for this address is reported on the error line and stops the attempt
        // before any request is made.
        Retrofit retrofit = appHttp.getRetrofit(strIp);
        if (retrofit == null) {
            textError.setText(String.format(getString(R.string.vit_devices_guide_failed), strIp, "retrofit is null"));
            return;
        }
        // 参数
        AppMap mapAbout = new AppMap();
        mapAbout.put("device_manage", "about");
        AppInterface service = retrofit.create(AppInterface.class);
        // The request asks for the about record with the single parameter device_manage=about; the
        // callback shows and hides the loading indicator around it.
        Http.remoteConnection(service.getInfo(mapAbout), new AppCallback<JsonAbout>() {
            @Override
            public void onStart() {
                loadingShow();
            }

            @Override
            public void onFinish() {
                loadingCancel();
            }

            @Override
            public void onSuccess(JsonAbout jsonAbout) {
                // -99 is the inner helper's marker for clearing the error line; every success
                // starts by clearing it.
                remoteConnection(-99, null);
                if (jsonAbout.isZ1()) {
                    checkZ1(strIp, jsonAbout.getMac(), jsonAbout.getModel());
                } else {
                    String brand = jsonAbout.getBrand();
                    // Replies whose brand is one of these three strings are turned into an error
                    // with code 2024 and an empty message, so the helper shows the failure text
                    // with "2024" as the reason.
                    if ("MISSION".equalsIgnoreCase(brand) || "LEAK".equalsIgnoreCase(brand) || "Trustream".equalsIgnoreCase(brand)) {
                        onError(2024, "");
                    } else {
                        InfoDevices infoDevice = jsonAbout.getInfoDevice(strIp);
                        toMainActivity(infoDevice);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Code 5 is not shown as a failure; it sends the IP to checkZ1 with null mac and
                // model and clears the error line.
                if (5 == code) {
                    checkZ1(strIp, null, null);
                    remoteConnection(-99, null);
                    return;
                }
                remoteConnection(code, msg);
            }

             @Override
            public void onDisconnect(int code, String msg, String requestName) {
                remoteConnection(code, msg);
            }

            // Turns a code and message into the error line text. Codes above 2000 with a message
            // show the message as the reason, and code 2017 shows only the message from its last
            // ": " on. Any other code shows the code number, and -99 clears the line. Exceptions
            // are swallowed so a failed update does not stop the callback.
            private void remoteConnection(int code, String msg) {
                try {
                    if (-99 != code) {
                        // The IP is read again from the field and only trimmed, so the failure
                        // text shows what is in the field now, which may differ from the address
                        // that was checked.
                        final String strIp = editIp.getText().toString().trim();
                        String error = String.valueOf(code);
                        if (!TextUtils.isEmpty(msg)) {
                            if (2017 == code) {
                                int i = msg.lastIndexOf(": ");
                                // Example: "Failed: timeout" has its last ": " at index 6, so the
                                // reason becomes ": timeout", still including the colon and space.
                                error = i > 0 ? msg.substring(i) : msg;
                            } else if (code > 2000) {
                                // 其他
                                error = msg;
                            }
                        }
                        msg = String.format(getString(R.string.vit_devices_guide_failed), strIp, error);
                    }
                    textError.setText(msg);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Success and error both continue to toMain; only success sets the CN flag. An exception while
     * building the request also continues to toMain, without the CN flag.
     */
    protected void checkSony(final InfoDevices infoDevices) {
        try {
            SonyCallback sonyCallback = new SonyCallback() {
                @Override
                public void onSuccess(InfoSonyBody infoSonyBody) {
                    L.d("=== IP判断 是否中国：" + infoSonyBody.isCN());
                    infoDevices.setCN(infoSonyBody.isCN());
                    toMain(infoDevices);
                }

                @Override
                public void onError(int code, String msg) {
                    L.d("=== IP判断 错误 code:" + code + " msg: " + msg);
                    toMain(infoDevices);
                }

                @Override
                public void onStart() {
                    loadingShow();
                }

                @Override
                public void onFinish() {
                    loadingCancel();
                }
            };
            SonyColver sonyColver = new SonyColver(sonyCallback, false);
            AppHttp sonyHttp = AppHttp.getInstance();
            String url = infoDevices.getIp() + ":6599";
            Retrofit sonyRetrofit = sonyHttp.getRetrofit(url);
            AppInterface sonyService = sonyRetrofit.create(AppInterface.class);
            sonyService.getStreamInfo("python/sonyselect/ip/info", new AppMap()).enqueue(sonyColver);
        } catch (Exception ignored) {
            toMain(infoDevices);
        }
    }

    protected void toMainActivity(InfoDevices infoDevices) {
        // Z1 series devices always go to the player activity first; of the rest, only devices
        // flagged by isShowSony get the region check, and the others go straight to toMain.
        if (infoDevices.isZ1Series()) {
            checkZ1(infoDevices.getIp(), infoDevices.getMac(), infoDevices.getModel());
        } else {
            if (infoDevices.isShowSony()) {
                checkSony(infoDevices);
            } else {
                toMain(infoDevices);
            }
        }
    }

    private void toMain(InfoDevices infoDevices) {
        setResult(Activity.RESULT_OK);
        // The device is stored before the main screen starts, so the next screen can read it.
        ToolSave.putInfoDevice(infoDevices, true);
        Class<?> cls = getMainClass(infoDevices);
        Intent intent = new Intent(mContext, cls);
        L.e("地址" + infoDevices.getIp());
        startActivity(intent);
        // Finishing after starting the main screen removes this guide from the back stack.
        finish();
    }

    protected void checkZ1(final String ip, final String mac, final String model) {
        try {
            // mac and model may be null when checkZ1 is reached from error code 5; the player
            // activity receives them as they are.
            Intent intent = new Intent(mContext, VitPlayerActivity.class);
            intent.putExtra("ip", ip);
            intent.putExtra("mac", mac);
            intent.putExtra("model", model);
            intent.putExtra("requestCode", 88);
            // Any exception while launching is swallowed, so the user stays on this screen with no
            // message.
            activityResultLauncher.launch(intent);
        } catch (Exception ignored) {
        }
    }

}
