/*
 * Checks the device license and shows a blocking dialog when the license is missing, rejected or
 * only a trial. licenseStart first asks the device for "license/status". If that fails or returns
 * a non-zero code, the chain goes on to licenseInfo (device about info), then licenseRequest
 * (apply on the license server), then licenseVerify (validate). Each step stores its request in
 * mLicenseCall. Every outcome goes through licenseError, which formats either a day count or
 * "message(code)" and opens the dialog. Expiry times are kept both in ToolSave and in
 * licenseTimeTmp, which onResume reads to decide whether to run the check again or to dismiss the
 * dialog.
 */
package com.melvinix.orbiter.application.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.json.JsonLicense;
import com.melvinix.orbiter.vit.json.JsonLicenseRequest;
import com.melvinix.orbiter.vit.json.JsonLicenseResponse;
import com.melvinix.orbiter.vit.json.JsonLicenseVerify;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public abstract class MainLicenseActivity extends GenericActivity {
    /**
     * Read once in onCreate. It decides whether failure dialogs show the ad button and whether
     * onResume may dismiss a showing dialog once the saved license time is valid again.
     */
    private boolean isAdvertising;
    /**
     * Trial expiry in milliseconds, recorded for trial codes 20025 (device status) and 20003
     * (apply step). 0 means no trial is pending, and onResume then does nothing.
     */
    private long licenseTimeTmp;
    /**
     * Holds the request of whichever chain step ran last, because each step overwrites it;
     * licenseDevice and onDestroy cancel it.
     */
    private Call<String> mLicenseCall;
    /**
     * Most recent dialog opened by licenseError; onResume checks whether it is still showing.
     */
    private VolumeDialog mLicenseDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before any license request, because showDialog and onResume both read it.
        this.isAdvertising = Tool.isAdvertising(this.mContext);
    }

    /**
     * A set language-change flag is cleared here and suppresses exactly one check; otherwise the
     * check starts.
     */
    public void licenseStartByMain() {
        if (VitApplication.isIsLanguageChange()) {
            VitApplication.setIsLanguageChange(false);
        } else {
            licenseStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when a trial expiry was recorded and has passed. For example, licenseTimeTmp =
        // now - 1 makes licenseTimeExpire true, while 0 skips the whole block.
        long tmpTime = this.licenseTimeTmp;
        if (0 != tmpTime && licenseTimeExpire(tmpTime)) {
            // A pending language change uses up the flag instead of running the check again.
            if (VitApplication.isIsLanguageChange()) {
                VitApplication.setIsLanguageChange(false);
            } else if (licenseTimeExpire(ToolSave.getLicenseTime())) {
                VolumeDialog volumeDialog = this.mLicenseDialog;
                if (volumeDialog == null || !volumeDialog.isShowing()) {
                    licenseStart();
                }
            } else {
                // The saved time is still in the future, so the earlier trial dialog is closed,
                // but only when isAdvertising is set.
                VolumeDialog volumeDialog2 = this.mLicenseDialog;
                if (volumeDialog2 != null && volumeDialog2.isShowing() && this.isAdvertising) {
                    this.mLicenseDialog.cancel();
                }
            }
        }
    }

    /**
     * Runs only when no device info is saved or the saved device reports isM_V1 or isOdmH10; other
     * devices are never checked. licenseTimeTmp is reset so onResume does not act on a trial time
     * from an earlier run.
     */
    private void licenseStart() {
        InfoDevices infoDevice = ToolSave.getInfoDevice();
        if (infoDevice == null || infoDevice.isM_V1() || infoDevice.isOdmH10()) {
            this.licenseTimeTmp = 0;
            licenseDevice();
        }
    }

    /**
     * First step: asks the device itself for its license status. Any previous request is canceled
     * first so two chains never run at once.
     */
    private void licenseDevice() {
        Call<String> call = this.mLicenseCall;
        if (call != null) {
            call.cancel();
        }
        this.mLicenseCall = Http.getInfoLong("license/status", new AppCallback<JsonLicenseResponse>() {

            // A transport error, a disconnect, or a non-zero top-level code all fall back to
            // licenseInfo, which applies to the license server instead.
            @Override
            public void onError(int code, String message) {
                MainLicenseActivity.this.licenseInfo();
            }

            @Override
            public void onSuccess(JsonLicenseResponse jsonLicenseResponse) {
                if (jsonLicenseResponse.getCode() != 0) {
                    MainLicenseActivity.this.licenseInfo();
                    return;
                }
                // Serial and mac come from the device block when present and are only used to fill
                // the dialog.
                String serial = null;
                String mac = null;
                JsonLicenseResponse.Data device = jsonLicenseResponse.getDevice();
                if (device != null) {
                    serial = device.getSerial_number();
                    mac = device.getMac_address();
                }
                JsonLicenseResponse.Status status = jsonLicenseResponse.getStatus();
                // A missing status object gets local code 20080 and a non-trial dialog.
                if (status == null) {
                    MainLicenseActivity.this.licenseError(20080, "status info is empty.", serial, mac);
                    return;
                }
                int code = status.getCode();
                // Status 0 means licensed. 20025 means trial: its expiry goes only into
                // licenseTimeTmp (not through licenseTimeSave) and a days dialog opens.
                if (code == 0 || 20025 == code) {
                    if (device == null) {
                        MainLicenseActivity.this.licenseError(20081, "data info is empty.", serial, mac);
                        return;
                    }
                    // licenseTime returns 0 for an empty or unparsable timestamp, so the remaining
                    // time becomes negative.
                    long licenseTime = MainLicenseActivity.this.licenseTime(device.getExpiry_timestamp());
                    if (20025 == code) {
                        MainLicenseActivity.this.licenseTimeTmp = licenseTime;
                        MainLicenseActivity mainLicenseActivity = MainLicenseActivity.this;
                        mainLicenseActivity.licenseError(20025, "" + licenseTime, true, serial, mac);
                        return;
                    }
                    // Code 0: nothing is shown and nothing is saved.
                    return;
                }
                // Every other status shows the server message, or its error text if the message is
                // empty. Code 20021 is passed as a trial, so the dialog omits the error text and
                // its button does not leave the screen.
                String message = status.getMessage();
                if (TextUtils.isEmpty(message)) {
                    message = status.getError();
                }
                boolean isTry = 20021 == code;
                MainLicenseActivity.this.licenseError(code, message, isTry, serial, mac);
            }

            @Override
            public void onDisconnect(int code, String message, String detail) {
                MainLicenseActivity.this.licenseInfo();
            }
        });
    }

    /**
     * Second step: fetches the device about info and wraps it with the app version name into an
     * apply request body. The version falls back to "1.0" if the package lookup throws. Failures
     * go to licenseDisconnect with no serial or mac.
     */
    private void licenseInfo() {
        this.mLicenseCall = Http.getInfoLong("device_manage", "about", new AppCallback<JsonAbout>() {

            @Override
            public void onSuccess(JsonAbout jsonAbout) {
                String versionName;
                try {
                    versionName = MainLicenseActivity.this.mContext.getPackageManager().getPackageInfo(MainLicenseActivity.this.mContext.getPackageName(), 0).versionName;
                } catch (Exception unused) {
                    versionName = "1.0";
                }
                MainLicenseActivity.this.licenseRequest(new JsonLicenseRequest(jsonAbout, versionName).getJsonStr(), jsonAbout.getSerial_number(), jsonAbout.getMac());
            }

            @Override
            public void onError(int code, String message) {
                MainLicenseActivity.this.licenseDisconnect(code, message, null, null);
            }

            @Override
            public void onDisconnect(int code, String message, String detail) {
                MainLicenseActivity.this.licenseDisconnect(code, message, null, null);
            }
        });
    }

    /**
     * Third step: posts the apply request to the license server. Serial and mac from the
     * response's licensed_device replace the ones taken from the about info.
     */
    private void licenseRequest(String json, final String serial, final String mac) {
        this.mLicenseCall = Http.postInfo(JsonLicense.getUrlBase(), "vitos/v1/license/apply", json, new AppCallback<JsonLicenseResponse>() {

            @Override
            public void onSuccess(JsonLicenseResponse jsonLicenseResponse) {
                String serialNumber = serial;
                String macAddress = mac;
                JsonLicenseResponse.Data data = jsonLicenseResponse.getData();
                if (data != null) {
                    JsonLicenseRequest licensed_device = data.getLicensed_device();
                    if (licensed_device != null) {
                        serialNumber = licensed_device.getSerial_number();
                        macAddress = licensed_device.getMac_address();
                    }
                }
                JsonLicenseResponse.Status status = jsonLicenseResponse.getStatus();
                if (status == null) {
                    MainLicenseActivity.this.licenseError(20090, "status info is empty.", serialNumber, macAddress);
                    return;
                }
                int code = status.getCode();
                // 200 and 20003 both need a data block. 20003 is a trial: its expiry is stored in
                // licenseTimeTmp and saved as a trial, a days dialog opens, and validation is
                // skipped. 200 goes on to validate.
                if (200 == code || 20003 == code) {
                    if (data == null) {
                        MainLicenseActivity.this.licenseError(20091, "data info is empty.", serialNumber, macAddress);
                        return;
                    } else if (20003 == code) {
                        long licenseTime = MainLicenseActivity.this.licenseTime(data.getExpiry_timestamp());
                        MainLicenseActivity.this.licenseTimeTmp = licenseTime;
                        // Saving before licenseError works because isTry true keeps licenseError
                        // from clearing the saved time.
                        MainLicenseActivity.this.licenseTimeSave(licenseTime, true);
                        MainLicenseActivity mainLicenseActivity = MainLicenseActivity.this;
                        mainLicenseActivity.licenseError(20003, "" + licenseTime, true, serialNumber, macAddress);
                        return;
                    } else {
                        // A 200 answer needs both a license key (else 20093) and licensed-device
                        // data (else 20094) to build the validate body.
                        String license_key = data.getLicense_key();
                        if (TextUtils.isEmpty(license_key)) {
                            MainLicenseActivity.this.licenseError(20093, "license key is empty.", serialNumber, macAddress);
                        } else {
                            JsonLicenseRequest licensedDevice = data.getLicensed_device();
                            if (licensedDevice == null) {
                                MainLicenseActivity.this.licenseError(20094, "license info is empty.", serialNumber, macAddress);
                            } else {
                                String jsonStr = new JsonLicenseVerify(licensedDevice, license_key).getJsonStr();
                                MainLicenseActivity.this.licenseVerify(jsonStr, serialNumber, macAddress);
                            }
                        }
                    }
                } else {
                    // Any other code gives a non-trial dialog. That clears the saved time, and the
                    // dialog's button calls removeInfoAndToDeviceActivity.
                    String message = status.getMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = status.getError();
                    }
                    MainLicenseActivity.this.licenseError(code, message, serialNumber, macAddress);
                }
            }

            @Override
            public void onError(int code, String message) {
                MainLicenseActivity.this.licenseDisconnect(code, message, serial, mac);
            }

            @Override
            public void onDisconnect(int code, String message, String detail) {
                MainLicenseActivity.this.licenseDisconnect(code, message, serial, mac);
            }
        });
    }

    /**
     * Final step: posts the validate request. 200 saves the expiry as a full license with no
     * dialog, 20003 shows the trial days and saves the expiry as a trial, and other codes show the
     * error.
     */
    private void licenseVerify(String json, final String serial, final String mac) {
        this.mLicenseCall = Http.postInfo(JsonLicense.getUrlBase(), "vitos/v1/license/validate", json, new AppCallback<JsonLicenseResponse>() {

            @Override
            public void onSuccess(JsonLicenseResponse jsonLicenseResponse) {
                String serialNumber = serial;
                String macAddress = mac;
                JsonLicenseResponse.Data data = jsonLicenseResponse.getData();
                if (data != null) {
                    JsonLicenseRequest licensed_device = data.getLicensed_device();
                    if (licensed_device != null) {
                        serialNumber = licensed_device.getSerial_number();
                        macAddress = licensed_device.getMac_address();
                    }
                }
                JsonLicenseResponse.Status status = jsonLicenseResponse.getStatus();
                if (status == null) {
                    MainLicenseActivity.this.licenseError(20095, "status info is empty.", serialNumber, macAddress);
                    return;
                }
                int code = status.getCode();
                // Rejected codes use the message, or the error text if the message is empty, in a
                // non-trial dialog.
                if (200 != code && 20003 != code) {
                    String message = status.getMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = status.getError();
                    }
                    MainLicenseActivity.this.licenseError(code, message, serialNumber, macAddress);
                    return;
                }
                if (data == null) {
                    MainLicenseActivity.this.licenseError(20096, "data info is empty.", serialNumber, macAddress);
                    return;
                }
                long licenseTime = MainLicenseActivity.this.licenseTime(data.getExpiry_timestamp());
                // Code 200 is a full license: the expiry is saved and no dialog opens.
                if (20003 != code) {
                    MainLicenseActivity.this.licenseTimeSave(licenseTime, false);
                    return;
                }
                // licenseError runs before the save; with isTry true it does not reset the saved
                // time anyway.
                MainLicenseActivity.this.licenseError(20003, "" + licenseTime, true, serialNumber, macAddress);
                MainLicenseActivity.this.licenseTimeSave(licenseTime, true);
            }

            @Override
            public void onError(int code, String message) {
                MainLicenseActivity.this.licenseDisconnect(code, message, serial, mac);
            }

            @Override
            public void onDisconnect(int code, String message, String detail) {
                MainLicenseActivity.this.licenseDisconnect(code, message, serial, mac);
            }
        });
    }

    /**
     * Caches the expiry for onResume and licenseDisconnect. For example, an expiry 90 days ahead
     * is saved as now + 30 days (2592000000 ms = 30 × 86400000), and an expiry already passed is
     * saved as 0, which licenseTimeExpire treats as expired.
     */
    private void licenseTimeSave(long expiryTime, boolean isTry) {
        long currentTimeMillis = System.currentTimeMillis();
        long saveTime;
        if (expiryTime > currentTimeMillis) {
            // keep the saved time at most 30 days ahead
            saveTime = Math.min(expiryTime, currentTimeMillis + 2592000000L);
        } else {
            saveTime = 0;
        }
        L.d("===license is valid===" + expiryTime + "   " + saveTime);
        ToolSave.setLicenseTime(saveTime, isTry);
    }

    // the timestamp comes in seconds, converted to milliseconds
    private long licenseTime(String timestamp) {
        try {
            if (!TextUtils.isEmpty(timestamp)) {
                return Long.parseLong(timestamp + "000");
            }
        } catch (Exception unused) {
        }
        return 0;
    }

    /**
     * True when the time is not after now, so 0 always counts as expired.
     */
    private boolean licenseTimeExpire(long time) {
        return System.currentTimeMillis() >= time;
    }

    /**
     * Runs when a server step fails at transport level. If the saved time has expired, a non-trial
     * 10099 result clears the saved time. If it is still valid and was saved as a trial, the saved
     * time is passed on as a trial result. A valid full license does nothing. Because the code is
     * 10099, licenseError never opens a dialog here.
     */
    private void licenseDisconnect(int code, String message, String serial, String mac) {
        long licenseTime = ToolSave.getLicenseTime();
        if (licenseTimeExpire(licenseTime)) {
            licenseError(10099, message, false, serial, mac);
        } else if (ToolSave.getLicenseIsTry()) {
            licenseError(10099, "" + licenseTime, true, serial, mac);
        }
    }

    /**
     * Shortcut for non-trial results.
     */
    private void licenseError(int code, String message, String serial, String mac) {
        licenseError(code, message, false, serial, mac);
    }

    /**
     * For the day format, the count is the remaining time in whole days plus one. For example, 36
     * hours left is 129600000 ms, which DAYS.convert truncates to 1, giving "2"; a past expiry
     * gives "-1". Other codes produce text such as "status info is empty.(20080)".
     */
    private void licenseError(int code, String message, boolean isTry, String serial, String mac) {
        boolean isDays;
        String text;
        // A 10099 result uses the day format only when isTry is true, since its message is then
        // the saved expiry.
        if (20003 == code || 20025 == code || (10099 == code && isTry)) {
            // message holds the expiry time; show the remaining days
            long remaining = Tool.getLong(message) - System.currentTimeMillis();
            text = remaining < 0 ? "-1" : "" + (TimeUnit.DAYS.convert(remaining, TimeUnit.MILLISECONDS) + 1);
            isDays = true;
        } else {
            text = message + "(" + code + ")";
            isDays = false;
        }
        // A non-trial result clears any saved time, so later transport failures in
        // licenseDisconnect treat the license as expired.
        if (!isTry && 0 != ToolSave.getLicenseTime()) {
            ToolSave.setLicenseTime(0, false);
        }
        // A 10099 result only updates the saved state; no dialog opens and mLicenseDialog keeps
        // its earlier value.
        if (10099 != code) {
            this.mLicenseDialog = showDialog(this.mContext, code, text, isDays, isTry, serial, mac);
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by back or an outside tap. It shows serial, mac,
     * ip, the code and a hint or day count. If the dialog has no window, it is canceled and
     * returned as is. An empty serial or mac falls back to the saved device info.
     */
    private VolumeDialog showDialog(final Context context, final int code, String text, boolean isDays, boolean isTry, String serial, String mac) {
        VolumeDialog volumeDialog = new VolumeDialog(context);
        volumeDialog.setCancelable(false);
        volumeDialog.setCanceledOnTouchOutside(false);
        volumeDialog.show();
        Window window = volumeDialog.getWindow();
        if (window == null) {
            volumeDialog.cancel();
            return volumeDialog;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the gravity 17 below is CENTER.
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_license);
        window.setGravity(17);
        String serialText = serial;
        String macText = mac;
        InfoDevices infoDevice = ToolSave.getInfoDevice();
        TextView serialView = (TextView) window.findViewById(R.id.vit_about_device_serial);
        TextView macView = (TextView) window.findViewById(R.id.vit_about_device_mac);
        if (infoDevice != null) {
            TextView ipView = (TextView) window.findViewById(R.id.vit_about_device_ip);
            if (TextUtils.isEmpty(serialText)) {
                serialText = infoDevice.getSerial();
            }
            if (TextUtils.isEmpty(macText)) {
                macText = infoDevice.getMac();
            }
            ipView.setText(infoDevice.getIp());
        }
        serialView.setText(serialText);
        macView.setText(macText);
        ((TextView) window.findViewById(R.id.error_code)).setText(String.valueOf(code));
        // Trial dialogs leave the error text out of the mail body.
        String errorText = "";
        if (!isTry) {
            errorText = text;
        }
        final TextView mailView = (TextView) window.findViewById(R.id.mail);
        // H10 devices show a different support address text.
        if (infoDevice != null && infoDevice.isOdmH10()) {
            mailView.setText(R.string.vit_license_mail_support_h10);
        }
        // Read after the H10 override, so the mail goes to the address shown in the dialog.
        final String mail = mailView.getText().toString();
        final String mailError = errorText;
        final String mailSerial = serialText;
        final String mailMac = macText;
        mailView.setOnClickListener(v -> saveView(window.getDecorView(), mail, code, mailError, mailSerial, mailMac));
        TextView messageView = (TextView) window.findViewById(R.id.vit_dialog_message);
        // In day mode the day count is inserted into the trial string; otherwise a fixed hint is
        // shown.
        if (isDays) {
            messageView.setText(String.format(getString(R.string.vit_license_try), text));
        } else {
            messageView.setText(R.string.vit_license_hint);
        }
        // The ad button appears only for non-trial failures when isAdvertising is set; 0 is
        // VISIBLE. It launches the ad activity by class name, and if that throws it shows a toast
        // and logs the error.
        if (!isTry && this.isAdvertising) {
            View adView = window.findViewById(R.id.vit_dialog_error_ad);
            if (adView != null) {
                adView.setVisibility(0);
                adView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent();
                            intent.setClassName(context.getPackageName(), "com.melvinix.orbiter.ad.RewardAdActivity");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "广告页面打开失败", 0).show();
                            L.e("===广告跳转失败===", e);
                        }
                    }
                });
            }
        }
        // For a trial, the button only closes the dialog; for a failure it also calls
        // removeInfoAndToDeviceActivity.
        window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> {
            volumeDialog.cancel();
            if (!isTry) {
                removeInfoAndToDeviceActivity();
            }
        });
        return volumeDialog;
    }

    // saves a screenshot of the dialog and shares it by mail
    private void saveView(View view, String mail, int code, String message, String serial, String mac) {
        try {
            // Draws the view over a white background (-1 is opaque white) and writes it as a
            // quality-90 JPEG, with a timestamped name, into the app's external files folder.
            Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawColor(-1);
            view.draw(canvas);
            String fileName = "/License_Failed" + new SimpleDateFormat("yyMMdd_hhmmss", Locale.getDefault()).format(new Date()) + ".jpg";
            String filePath = this.mContext.getExternalFilesDir(null) + fileName;
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            createBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{mail});
            String string = getString(R.string.vit_license_title);
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.vit_license_status_message));
            sb.append("\n");
            sb.append(getString(R.string.vit_license_serial_number));
            sb.append(" ");
            sb.append(serial);
            sb.append("\n");
            sb.append(getString(R.string.vit_license_mac));
            sb.append(" ");
            sb.append(mac);
            sb.append("\n");
            sb.append(getString(R.string.vit_license_error));
            sb.append(" ");
            sb.append(code);
            sb.append("\n");
            sb.append(message);
            sb.append("\n");
            intent.putExtra("android.intent.extra.SUBJECT", string);
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            Uri uri;
            File file = new File(filePath);
            // On API 24 and later the file is shared through FileProvider, using the package name
            // as authority, with flag 1 (FLAG_GRANT_READ_URI_PERMISSION). Older versions use a
            // file Uri with 67108864 (FLAG_ACTIVITY_CLEAR_TOP). Any exception silently ends the
            // share.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(1);
                uri = FileProvider.getUriForFile(this.mContext, this.mContext.getPackageName(), file);
            } else {
                uri = Uri.fromFile(file);
                intent.setFlags(67108864);
            }
            intent.putExtra("android.intent.extra.STREAM", uri);
            startActivity(Intent.createChooser(intent, getString(R.string.vit_local_log_hint)));
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the stored request so no callback runs against a destroyed activity. Only the
        // request stored last is canceled.
        super.onDestroy();
        Call<String> call = this.mLicenseCall;
        if (call != null) {
            call.cancel();
        }
    }
}
