/*
 * Shows device details. initView builds the fixed part from saved device info and the app's
 * package version, and each onStart reloads the live part through two requests. getInfo fills the
 * version, brand, memory, serial, addresses, running time and storage rows, and hands the storage
 * code to the host activity. getFirmware refreshes firmwareStatus, which changeFirmwareView turns
 * into showing or hiding the update rows. onStop shares the isActive flag and both Call fields
 * with these requests, and cancels any that are pending. A progress view covers the page until the
 * first successful info load, after which pull-to-refresh is enabled.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.InfoSdb;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.json.JsonFirmware;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolWeb;

import retrofit2.Call;

public class VitAboutFragment extends VitBaseFragment {

    /**
     * True between onStart and onStop; the info error handler only updates the UI while it is set.
     */
    private boolean isActive;

    /**
     * Fixed in onCreate from the argument; when true, the firmware request and the update rows are
     * skipped.
     */
    private boolean isZ1;
    /**
     * Starts as the argument value and is overwritten by each successful firmware response.
     */
    private int firmwareStatus;

    private TextView mTextName;
    private View mSerialLayout;
    private View mSerialLine;
    private TextView mSerialText;

    private TextView mTextVersion;
    private TextView mTextIp;
    private TextView mTextMac;

    private View mMacWlanLayout;
    private TextView mMacWlan;
    private View mMacWlanLine;

    private TextView mTextRunning;
    private TextView mTextBrand;

    /**
     * Pending firmware request; kept so it can be cancelled on restart or in onStop.
     */
    private Call<String> callFirmware;
    private View mFirmwareAvailable;
    private View mFirmwareUpdate;
    /**
     * Pending info request; cancelled before each new one so two responses never race to fill the
     * rows.
     */
    private Call<String> callData;

    protected TextView mTextVersion2;
    private SwipeRefreshLayout mSwipe;
    /**
     * Stays null until the first successful info load. That null state is also how onError decides
     * between a toast and the full-page error text.
     */
    private View progress;

    private View mMemoryLayout;
    private View mMemoryLine;
    private TextView mMemoryText;

    protected View progressImage;
    protected TextView progressStatus;

    private View mSdb;
    private View mSdbHint;
    private TextView mSdbInfo1;
    private TextView mSdbInfo2;
    private View mSdbLine;
    /**
     * Stays false when no device info is saved, which keeps the storage rows hidden.
     */
    private boolean isDeviceMuSdb;

    public static VitAboutFragment newInstance(int firmwareStatus) {
        VitAboutFragment fragment = new VitAboutFragment();
        Bundle args = new Bundle();
        args.putInt("firmwareStatus", firmwareStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt without a default yields 0 when the key is missing.
            firmwareStatus = arguments.getInt("firmwareStatus");
            // A status of -1 marks a Z1 device
            isZ1 = -1 == firmwareStatus;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_menu_about);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once and reused, so initView and its listeners run only for the first
        // onCreateView.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_about, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before initData so that an error arriving from this load is shown.
        isActive = true;
        // Runs on every start, so returning to this screen reloads the data.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        // Cancelling here stops callbacks from requests started by this visit.
        if (callFirmware != null) {
            callFirmware.cancel();
        }
        if (callData != null) {
            callData.cancel();
        }
    }

    private void initView() {
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // A pull starts the same reload that onStart does.
        mSwipe.setOnRefreshListener(VitAboutFragment.this::initData);
        // Disabled until the first successful load hides the progress view in getInfo.
        mSwipe.setEnabled(false);

        progressImage = inflate.findViewById(R.id.vit_progress_image);
        progressStatus = inflate.findViewById(R.id.vit_progress_status);
        // Tapping the error text hides it, shows the spinner again and retries both requests.
        progressStatus.setOnClickListener(view -> {
            progressStatus.setVisibility(View.INVISIBLE);
            progressImage.setVisibility(View.VISIBLE);
            initData();
        });

        mTextVersion2 = inflate.findViewById(R.id.vit_about_device_version2);
        mTextBrand = inflate.findViewById(R.id.vit_about_brand);

        mTextName = inflate.findViewById(R.id.vit_about_device_name);
        mSerialText = inflate.findViewById(R.id.vit_about_device_serial);
        mSerialLayout = inflate.findViewById(R.id.vit_about_device_serial_layout);
        mSerialLine = inflate.findViewById(R.id.vit_about_device_serial_line);
        mTextVersion = inflate.findViewById(R.id.vit_about_device_version);
        mMemoryText = inflate.findViewById(R.id.vit_about_device_memory);
        mMemoryLayout = inflate.findViewById(R.id.vit_about_device_memory_layout);
        mMemoryLine = inflate.findViewById(R.id.vit_about_device_memory_line);
        mTextIp = inflate.findViewById(R.id.vit_about_device_ip);
        mTextMac = inflate.findViewById(R.id.vit_about_device_mac);
        mMacWlanLayout = inflate.findViewById(R.id.vit_about_device_mac_wlan_layout);
        mMacWlan = inflate.findViewById(R.id.vit_about_device_mac_wlan);
        mMacWlanLine = inflate.findViewById(R.id.vit_about_device_mac_wlan_line);
        mTextRunning = inflate.findViewById(R.id.vit_about_device_running);
        mFirmwareAvailable = inflate.findViewById(R.id.vit_about_firmware_available);
        mFirmwareUpdate = inflate.findViewById(R.id.vit_about_firmware_update);
        // Opens VitFirmwareFragment through the host callback; it does nothing if no callback is
        // attached.
        mFirmwareUpdate.setOnClickListener(view -> {
            if (fragmentCallback != null) {
                String title = getString(R.string.vit_about_firmware_update);
                fragmentCallback.toFragment(new VitFirmwareFragment(), title);
            }
        });
        TextView textVersion = inflate.findViewById(R.id.vit_about_version);
        // Shows the first firmware state from the argument until getFirmware answers.
        changeFirmwareView(firmwareStatus);

        // Fallback shown if the package lookup throws.
        String versionName = "1.0";
        try {
            String packageName = mContext.getPackageName();
            versionName = mContext.getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {
        }
        String stringFormat = Tool.stringFormat(mContext, R.string.vit_about_version, versionName);
        textVersion.setText(stringFormat);

        mSdb = inflate.findViewById(R.id.vit_about_device_sdb_layout);
        mSdbHint = inflate.findViewById(R.id.vit_about_device_sdb_hint);
        mSdbInfo1 = inflate.findViewById(R.id.vit_about_device_sdb_info1);
        mSdbInfo2 = inflate.findViewById(R.id.vit_about_device_sdb_info2);
        mSdbLine = inflate.findViewById(R.id.vit_about_device_sdb_line);

        // Clickable only when getInfo enables it for a nonzero storage code. It asks the host
        // activity to open the storage screen, and does so only when that activity is a
        // MainBaseActivity.
        mSdbInfo2.setOnClickListener(view -> {
            try {
                Activity context = (Activity) getContext();
                if (context instanceof MainBaseActivity) {
                    MainBaseActivity contextActivity = (MainBaseActivity) context;
                    contextActivity.openSdb();
                }
            } catch (Exception ignored) {
            }
        });

        // The record entry is shown only when the language check returns 3; its link comes from a
        // string resource.
        if (3 == ToolLanguage.getLanguageCheck(mContext)) {
            View mBeian = inflate.findViewById(R.id.vit_about_beian);
            mBeian.setVisibility(View.VISIBLE);
            mBeian.setOnClickListener(v -> {
                String url = getString(R.string.vit_about_beian_url);
                ToolWeb.toWeb(mContext, url);
            });
        }

        InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
        if (infoDevices != null) {
            isDeviceMuSdb = infoDevices.isMUCanShowSdb();

            // The first matching device flag picks the picture. Z1, H05, Z1Plus and Z1C also
            // reveal the plugin row with the player version, H02 shows the brand logo, and H10
            // replaces the company text.
            ImageView imageView = inflate.findViewById(R.id.vit_about_device_image);
            if (infoDevices.isOdmH02()) {
                imageView.setImageResource(R.mipmap.vit_about_55_h02);
                View logo = inflate.findViewById(R.id.vit_about_brand_logo);
                logo.setVisibility(View.VISIBLE);
            } else if (infoDevices.isMU()) {
                imageView.setImageResource(R.mipmap.vit_about_55_mu);
            } else if (infoDevices.isSL1()) {
                imageView.setImageResource(R.mipmap.vit_about_55_sl1);
            } else if (infoDevices.isSL1P()) {
                imageView.setImageResource(R.mipmap.vit_about_55_sl1p);
            } else if (infoDevices.isSL1P_JP()) {
                imageView.setImageResource(R.mipmap.vit_about_55_sl1p_jp);
            } else if (infoDevices.isM1C()) {
                imageView.setImageResource(R.mipmap.vit_about_55_m1c);
            } else if (infoDevices.isM1T()) {
                imageView.setImageResource(R.mipmap.vit_about_55_m1t);
            } else if (infoDevices.isM1W()) {
                imageView.setImageResource(R.mipmap.vit_about_55_m1w);
            } else if (infoDevices.isZ1()) {
                imageView.setImageResource(R.mipmap.vit_about_55_z1);

                View plugin = inflate.findViewById(R.id.vit_about_device_plugin_layout);
                plugin.setVisibility(View.VISIBLE);
                View pluginLine = inflate.findViewById(R.id.vit_about_device_plugin_line);
                pluginLine.setVisibility(View.VISIBLE);
                TextView pluginText = inflate.findViewById(R.id.vit_about_device_plugin);
                pluginText.setText(infoDevices.getPlayerVersion());
            } else if (infoDevices.isOdmH05()) {
                imageView.setImageResource(R.mipmap.vit_about_55_h05);

                View plugin = inflate.findViewById(R.id.vit_about_device_plugin_layout);
                plugin.setVisibility(View.VISIBLE);
                View pluginLine = inflate.findViewById(R.id.vit_about_device_plugin_line);
                pluginLine.setVisibility(View.VISIBLE);
                TextView pluginText = inflate.findViewById(R.id.vit_about_device_plugin);
                pluginText.setText(infoDevices.getPlayerVersion());
            } else if (infoDevices.isZ1Plus()) {
                imageView.setImageResource(R.mipmap.vit_about_55_z1p);

                View plugin = inflate.findViewById(R.id.vit_about_device_plugin_layout);
                plugin.setVisibility(View.VISIBLE);
                View pluginLine = inflate.findViewById(R.id.vit_about_device_plugin_line);
                pluginLine.setVisibility(View.VISIBLE);
                TextView pluginText = inflate.findViewById(R.id.vit_about_device_plugin);
                pluginText.setText(infoDevices.getPlayerVersion());
            } else if (infoDevices.isZ1C()) {
                imageView.setImageResource(R.mipmap.vit_about_55_z1c);

                View plugin = inflate.findViewById(R.id.vit_about_device_plugin_layout);
                plugin.setVisibility(View.VISIBLE);
                View pluginLine = inflate.findViewById(R.id.vit_about_device_plugin_line);
                pluginLine.setVisibility(View.VISIBLE);
                TextView pluginText = inflate.findViewById(R.id.vit_about_device_plugin);
                pluginText.setText(infoDevices.getPlayerVersion());
            } else if (infoDevices.isOdmH10()) {
                imageView.setImageResource(R.mipmap.vit_about_55_h10);

                TextView year = inflate.findViewById(R.id.vit_about_company);
                year.setText(R.string.vit_about_year_h10);
            }
        }
    }

    private void initData() {
        // Info is always requested; the firmware request runs only for a non-Z1 status.
        getInfo();

        if (isZ1) {
            return;
        }

        getFirmware();
    }

    private void getInfo() {
        if (callData != null) {
            callData.cancel();
        }
        // The two strings select what the request fetches. Success, error and finish are delivered
        // through AppCallback.
        callData = Http.getInfoLong("device_manage", "about", new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout jsonAbout) {
                // Version line, e.g. the label followed by ": " and the local version string.
                String text =
                        getString(R.string.vit_about_device_version) + ": " + jsonAbout.getVersions_local();
                mTextVersion2.setText(text);

                // The H05 and H10 checks come before the model-name check, so for those devices
                // the fixed brand text wins over the name match. Other devices show brand plus
                // model string.
                if (jsonAbout.isH05()) {
                    mTextBrand.setText("NuPrime Evolution Stream");
                } else if (jsonAbout.isH10()) {
                    mTextBrand.setText("Kaiboer Dmp-K5 Pro");
                } else {
                    String model_name = jsonAbout.getModel_name();
                    if (TextUtils.equals("No1-Movement", model_name)) {
                        mTextBrand.setText("再吻");
                    } else {
                        text = jsonAbout.getBrand() + " " + jsonAbout.getModelStr();
                        mTextBrand.setText(text);
                    }
                }

                String memory = jsonAbout.getMemory();
                String model = jsonAbout.getModel();

                // Without a memory value, take it from the model suffix (e.g. "-4G")
                if (TextUtils.isEmpty(memory) && !TextUtils.isEmpty(model)) {
                    // Example: model "X-4G" gives i=1, temp "4G", memory "4GB". "X-8GB" keeps
                    // "8GB", while "X-Pro" leaves memory empty. A dash at index 0 is ignored
                    // because i must be greater than 0.
                    int i = model.lastIndexOf("-");
                    if (i > 0) {
                        String temp = model.substring(i + 1);
                        if (!TextUtils.isEmpty(temp)) {
                            if (temp.endsWith("B")) {
                                memory = temp;
                            } else if (temp.endsWith("G")) {
                                memory = temp + "B";
                            }
                        }
                    }
                }

                // The memory row is hidden when nothing was found, and also for model "Z1" in any
                // letter case, even if memory has a value.
                if (TextUtils.isEmpty(memory) || "Z1".equalsIgnoreCase(model)) {
                    mMemoryLayout.setVisibility(View.GONE);
                    mMemoryLine.setVisibility(View.GONE);
                } else {
                    mMemoryLayout.setVisibility(View.VISIBLE);
                    mMemoryLine.setVisibility(View.VISIBLE);
                    mMemoryText.setText(memory);
                }

                String serial_number = jsonAbout.getSerial_number();
                if (TextUtils.isEmpty(serial_number)) {
                    mSerialLayout.setVisibility(View.GONE);
                    mSerialLine.setVisibility(View.GONE);
                } else {
                    // The serial row is hidden only when both the Z1 status and the "Z1" model
                    // hold; either one alone still shows it.
                    if (isZ1 && "Z1".equalsIgnoreCase(model)) {
                        mSerialLayout.setVisibility(View.GONE);
                        mSerialLine.setVisibility(View.GONE);
                    } else {
                        mSerialLayout.setVisibility(View.VISIBLE);
                        mSerialLine.setVisibility(View.VISIBLE);
                        mSerialText.setText(serial_number);
                    }
                }

                mTextIp.setText(jsonAbout.getIp());
                mTextMac.setText(jsonAbout.getMac());

                String mac_wlan = jsonAbout.getMac_wlan();
                // The WLAN MAC row and its divider appear only when the value is present.
                if (TextUtils.isEmpty(mac_wlan)) {
                    mMacWlanLayout.setVisibility(View.GONE);
                    mMacWlanLine.setVisibility(View.GONE);
                } else {
                    mMacWlanLayout.setVisibility(View.VISIBLE);
                    mMacWlanLine.setVisibility(View.VISIBLE);
                    mMacWlan.setText(mac_wlan);
                }

                // Example: 90061 seconds gives 1 day, 90061%86400=3661 gives 1 hour, and
                // 3661%3600=61 gives 1 minute.
                long run_time = jsonAbout.getRun_time();
                // Days, hours and minutes of running time
                text = String.format(getString(R.string.vit_about_device_running_info),
                        run_time / 86400,
                        run_time % 86400 / 3600,
                        run_time % 3600 / 60);
                mTextRunning.setText(text);

                InfoSdb sdb = jsonAbout.getSdb();
                // The storage code goes to whichever host type matches first; other activities get
                // nothing.
                FragmentActivity activity = getActivity();
                if (activity instanceof MainCarBaseActivity) {
                    MainCarBaseActivity main = (MainCarBaseActivity) activity;
                    main.setSdbCode(jsonAbout.getSdbCode());
                } else if (activity instanceof MainActivity) {
                    MainActivity main = (MainActivity) activity;
                    main.setSdbCode(jsonAbout.getSdbCode());
                }

                // Needs both storage data in the response and the saved device flag; otherwise the
                // block, its second line and the divider are all hidden.
                if (sdb == null || !isDeviceMuSdb) {
                    mSdb.setVisibility(View.GONE);
                    mSdbInfo2.setVisibility(View.GONE);
                    mSdbLine.setVisibility(View.GONE);
                } else {
                    mSdb.setVisibility(View.VISIBLE);
                    mSdbInfo2.setVisibility(View.VISIBLE);
                    mSdbLine.setVisibility(View.VISIBLE);
                    String size = String.format(getString(R.string.vit_about_sdb_size),
                            sdb.getSizeStr());
                    mSdbInfo1.setText(size);

                    // Code 0 shows free space in muted text and disables the click. Any other code
                    // shows the unformatted text in accent colour and enables the click that opens
                    // the storage screen.
                    if (jsonAbout.getSdbCode() == 0) {
                        mSdbHint.setVisibility(View.INVISIBLE);
                        String available = String.format(getString(
                                R.string.vit_about_sdb_available),
                                sdb.getFsavailStr());
                        mSdbInfo2.setText(available);
                        mSdbInfo2.setTextColor(ContextCompat.getColor(mContext,
                                R.color.vItemTextSub));
                        mSdbInfo2.setEnabled(false);
                    } else {
                        mSdbHint.setVisibility(View.VISIBLE);
                        mSdbInfo2.setText(R.string.vit_about_sdb_unformatted);
                        mSdbInfo2.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        mSdbInfo2.setEnabled(true);
                    }
                }

                // Runs only on the first success: it hides the covering progress view and enables
                // pull-to-refresh. Later successes skip it.
                if (progress == null) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                    mSwipe.setEnabled(true);
                }
            }

            @Override
            public void onError(int responseCode, String message) {
                // Errors are dropped once the fragment has stopped.
                if (isActive) {
                    // After an earlier success the page is visible, so a toast reports the code.
                    // Before that, the message replaces the spinner and a tap on it retries.
                    if (progress != null) {
                        String errorMessage = Tool.stringFormatInt(mContext,
                                R.string.vit_data_load_failed0, responseCode);
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        String errorMessage = Tool.stringFormatInt(mContext,
                                R.string.vit_data_load_failed, responseCode);
                        if (progressStatus != null && progressImage != null) {
                            progressStatus.setText(errorMessage);

                            progressImage.setVisibility(View.INVISIBLE);
                            progressStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or error, so a pull-to-refresh spinner always stops.
                mSwipe.setRefreshing(false);
            }
        });
    }


    private void getFirmware() {
        if (callFirmware != null) {
            callFirmware.cancel();
        }
        // A new request replaces any pending one; the first argument is passed as 0.
        callFirmware = Http.getFirmware(0, new AppCallback<JsonFirmware>() {
            @Override
            public void onSuccess(JsonFirmware jsonFirmwareStatus) {
                // The response status replaces the argument value used by initView.
                firmwareStatus = jsonFirmwareStatus.getStatus();
                changeFirmwareView(firmwareStatus);
            }

            @Override
            public void onError(int responseCode, String message) {
            }
        });
    }

    private void changeFirmwareView(int status) {
        // The available and update rows are hidden for a Z1 status or for status 0 or 6. Any other
        // value shows them.
        if (isZ1 || 0 == status || 6 == status) {
            mFirmwareAvailable.setVisibility(View.GONE);
            mFirmwareUpdate.setVisibility(View.GONE);
        } else {
            mFirmwareAvailable.setVisibility(View.VISIBLE);
            mFirmwareUpdate.setVisibility(View.VISIBLE);
        }
    }

}
