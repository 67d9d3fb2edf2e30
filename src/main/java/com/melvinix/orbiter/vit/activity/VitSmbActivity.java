/*
 * Runs a two-step flow for attaching a network SMB share. In step one the user picks a share from
 * a server-side scan list or types a host and share name, then connects as guest or with a
 * username and password. In step two the user browses folders on the mounted share and collects
 * chosen paths, then either applies them or disconnects. Each step is a server request sent
 * through Http.getInfoLong with a "samba_manage" action, and its AppCallback switches panel
 * visibility and button states. Progress, selection and mode are shared across handlers through
 * view visibility, mListChosen and mPathBtn0IsAdd.
 */
package com.melvinix.orbiter.vit.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.VitHttpActivity;
import com.melvinix.orbiter.vit.adapter.AdapterSmbScan;
import com.melvinix.orbiter.vit.adapter.AdapterSmbScanChosen;
import com.melvinix.orbiter.vit.adapter.AdapterSmbScanDir;
import com.melvinix.orbiter.vit.find.AES;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoSmbScan;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonSmbDir;
import com.melvinix.orbiter.vit.json.JsonSmbScan;
import com.melvinix.orbiter.vit.listener.ListenerSmbScanDirClick;

import java.util.ArrayList;

import retrofit2.Call;

public class VitSmbActivity extends VitHttpActivity {

    private SwipeRefreshLayout mSwipe;
    private View progressLayout;
    private TextView mStepText;
    private ImageView mStepScan;

    // ====================================== View0
    private View mProgressImage;
    private TextView mProgressStatus;
    private View mRescanLayout;

    // ====================================== View1
    private View mLayoutStep1;
    /**
     * In step one, exactly one of mPickLayout (a share chosen from the scan list) and mInputLayout
     * (manual entry) is made visible. mountNas reads that visibility to decide where the host and
     * share come from.
     */
    private View mPickLayout;
    private TextView mPickIp;
    private TextView mPickShare;
    private View mPickShareBack;
    private View mInputLayout;
    private EditText mInputIp;
    private EditText mInputShare;
    private RadioGroup mLoginRadio;
    private View mLoginGuest;
    private View mLoginUser;
    private EditText mLoginUsername;
    private EditText mLoginPassword;
    private TextView mConnectStatus;
    private View mConnectBtn;

    // ====================================== View2
    private View mLayoutStep2;
    private View mLayoutStep2ClearLayout;
    private TextView m2Ip;
    private TextView m2Share;
    private TextView m2Path;
    private ImageView m2PathBtn0;
    /**
     * True while the path button adds the browsed folder to mListChosen, false while it removes
     * it. Every handler that changes the browsed path resets it to true along with the matching
     * icon.
     */
    private boolean mPathBtn0IsAdd = true;
    private View m2PathBtnBack;
    private View m2ClearAll;
    private TextView m2Status;
    private View m2Progress;
    private View m2ProgressImage;
    private TextView m2ProgressStatus;
    private View m2Disconnect;
    private View m2Apply;

    private AdapterSmbScan mAdapterScan;
    private AdapterSmbScanDir mAdapterDir;
    private AdapterSmbScanChosen mAdapterChosen;
    /**
     * Folder paths chosen for applying. The folder adapter and the chosen-folder adapter are
     * refreshed from this list after each change. Adding a folder drops any entry at or beneath
     * it, and useNas joins the entries into one request value.
     */
    private final ArrayList<String> mListChosen = new ArrayList<>();

    /**
     * One handle per request kind, so onStop can cancel whatever is in flight. Each new request
     * replaces the handle, so only the most recent request of each kind can be cancelled.
     */
    private Call<String> callData;
    private Call<String> callMount;
    private Call<String> callShow;
    private Call<String> callUmount;
    private Call<String> callUse;

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here drops any request still running when the activity leaves the foreground.
        // onCreate does not run again when the activity is only restarted, so an interrupted scan
        // is not reissued and has to be started again from the screen.
        if (null != callData) callData.cancel();
        if (null != callMount) callMount.cancel();
        if (null != callShow) callShow.cancel();
        if (null != callUmount) callUmount.cancel();
        if (null != callUse) callUse.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vit_activity_smb);

        showToolbarBack();
        initView();
        // The scan starts at once, so the list is already loading while the user looks at step
        // one.
        getSambaList();

        // Back is routed through backPressed, so it closes the open panel or goes up one folder
        // before it ever closes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     *  samba_list
     */
    private void getSambaList() {
        // Requests the server's scan of reachable shares. A status of 0 counts as success. Any
        // other status, and any transport error, goes to the private onError(String), which turns
        // the overlay into a red failure message.
        callData = Http.getInfoLong("samba_manage", "samba_list", new AppCallback<JsonSmbScan>() {

            @Override
            public void onSuccess(JsonSmbScan result) {
                if (0 == result.getStatus()) {
                    ArrayList<InfoSmbScan> list = result.getScan_list();
                    mAdapterScan.setData(list);
                    // An empty result hides the list and shows the rescan panel in its place. The
                    // scan button is shown again only when step one is not covering the screen.
                    if (list.isEmpty()) {
                        mSwipe.setVisibility(View.GONE);
                        mRescanLayout.setVisibility(View.VISIBLE);
                    } else {
                        mSwipe.setVisibility(View.VISIBLE);
                        mRescanLayout.setVisibility(View.GONE);
                        if (mLayoutStep1.getVisibility() != View.VISIBLE) {
                            mStepScan.setVisibility(View.VISIBLE);
                        }
                    }
                    progressLayout.setVisibility(View.INVISIBLE);
                } else {
                    onError(result.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The transport message is discarded; only the numeric code is shown, for example
                // code 500 shows the failure text filled with "500".
                onError(String.valueOf(code));
            }

            private void onError(String msg) {
                if (mLayoutStep1.getVisibility() != View.VISIBLE) {
                    mStepScan.setVisibility(View.VISIBLE);
                }
                progressLayout.setVisibility(View.VISIBLE);
                mProgressImage.setVisibility(View.INVISIBLE);
                // Enabling the status text makes it clickable, and its click listener in initView0
                // starts a new scan.
                mProgressStatus.setEnabled(true);
                mProgressStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mProgressStatus.setText(String.format(getString(R.string.vit_smb_scanning_failed), msg));
            }

            @Override
            public void onStart() {
                // The scan button is hidden for the whole request. A pull-to-refresh already shows
                // the swipe spinner, so the full progress overlay is only used when the scan was
                // not started by a swipe.
                mStepScan.setVisibility(View.GONE);

                if (!mSwipe.isRefreshing()) {
                    progressLayout.setVisibility(View.VISIBLE);
                    mProgressImage.setVisibility(View.VISIBLE);
                    mProgressStatus.setEnabled(false);
                    mProgressStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    mProgressStatus.setText(R.string.vit_smb_scanning);
                }
            }

            @Override
            public void onFinish() {
                // Runs whether the scan succeeded or not, so the swipe spinner never stays on.
                mSwipe.setRefreshing(false);
            }
        });
    }

    private void initView() {
        mStepText = findViewById(R.id.vit_smb_step);
        mStepScan = findViewById(R.id.vit_smb_step_scan);
        // One button with two roles. While step one is open it closes that panel: it hides the
        // keyboard, restores the refresh icon that btnManual swaps for a search icon, and shows
        // itself again only if no scan is running. Otherwise it starts a rescan using the swipe
        // spinner.
        mStepScan.setOnClickListener(view -> {
            if (mLayoutStep1.getVisibility() == View.VISIBLE) {
                inputHide(view);

                mStepScan.setImageResource(R.mipmap.vit_update);
                if (mSwipe.isRefreshing() || progressLayout.getVisibility() == View.VISIBLE) {
                    mStepScan.setVisibility(View.GONE);
                } else {
                    mStepScan.setVisibility(View.VISIBLE);
                }

                mLayoutStep1.setVisibility(View.INVISIBLE);
                mLayoutStep1.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
            } else {
                mSwipe.setRefreshing(true);
                getSambaList();
            }
        });

        initView0();
        initView1();
        initView2();
    }

    /**
     *  View0
     */
    private void initView0() {
        progressLayout = findViewById(R.id.vit_progress);
        mProgressImage = findViewById(R.id.vit_progress_image);
        mProgressStatus = findViewById(R.id.vit_progress_status);
        mProgressStatus.setOnClickListener(view -> getSambaList());

        mSwipe = findViewById(R.id.vit_smb_scan_swipe);
        mRescanLayout = findViewById(R.id.vit_smb_scan_rescan_layout);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(this::getSambaList);

        RecyclerView scanRecycler = findViewById(R.id.vit_smb_scan_recycler);
        scanRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Picking a scanned share opens step one in pick mode. The login choice, credentials and
        // status text are reset first, so nothing from an earlier attempt carries over.
        scanRecycler.setAdapter(mAdapterScan = new AdapterSmbScan((position, ip, share) -> {
            mStepScan.setVisibility(View.GONE);

            mPickLayout.setVisibility(View.VISIBLE);
            mInputLayout.setVisibility(View.GONE);

            mPickIp.setText(ip);
            mPickShare.setText(share);
            mLoginRadio.check(R.id.vit_smb_scan1_login_guest);
            mLoginUsername.setText(null);
            mLoginPassword.setText(null);
            mConnectStatus.setText(null);

            mLayoutStep1.setVisibility(View.VISIBLE);
            mLayoutStep1.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
        }));

        findViewById(R.id.vit_smb_scan_rescan).setOnClickListener(view -> getSambaList());
    }

    /**
     *  NAS Login
     */
    private void mountNas() {
        final String ip, share;
        // The mode is captured once. The connect callback then enables and disables the same set
        // of views this request started with.
        final boolean input = mInputLayout.getVisibility() == View.VISIBLE;
        // Manual entry is checked field by field. The first empty field gets an error and the
        // focus, and no request is sent.
        if (input) {
            ip = mInputIp.getText().toString();
            if (TextUtils.isEmpty(ip)) {
                mInputIp.setError(getString(R.string.vit_smb_scan_input_ip_empty));
                mInputIp.requestFocus();
                return;
            }
            share = mInputShare.getText().toString();
            if (TextUtils.isEmpty(share)) {
                mInputShare.setError(getString(R.string.vit_smb_scan_input_share_empty));
                mInputShare.requestFocus();
                return;
            }
        } else {
            ip = mPickIp.getText().toString();
            share = mPickShare.getText().toString();
        }

        AppMap map = new AppMap();
        map.put("samba_manage", "mount_nas");
        map.put("ip", ip);
        map.put("share", share);

        // Credentials are added only for the user login choice; guest requests carry just the host
        // and share. The password goes through AES.smbPasswordEncrypt before it is put in the map,
        // while the username is sent as typed.
        final boolean login = R.id.vit_smb_scan1_login_user == mLoginRadio.getCheckedRadioButtonId();
        if (login) {
            map.put("user", mLoginUsername.getText().toString());
            map.put("password", AES.smbPasswordEncrypt(mLoginPassword.getText().toString()));
        }

        callMount = Http.getInfoLong(map, new AppCallback<JsonSmbDir>() {

            @Override
            public void onStart() {
                super.onStart();
                setViewEnable(false);
                mConnectStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                mConnectStatus.setText(R.string.vit_smb_scan_connecting);
            }

            @Override
            public void onSuccess(JsonSmbDir result) {
                // On status 0 the server answers with the mounted share's host, share, starting
                // path and folder list. Step two is then reset from those values: credentials are
                // cleared, the chosen list is emptied and the path button is set to add.
                if (0 == result.getStatus()) {
                    mStepText.setText(R.string.vit_smb_step2);
                    mStepScan.setVisibility(View.GONE);
                    mLayoutStep1.setVisibility(View.INVISIBLE);
                    mLayoutStep2.setVisibility(View.VISIBLE);

                    if (null != mLayoutStep2ClearLayout) mLayoutStep2ClearLayout.setVisibility(View.VISIBLE);
                    m2Progress.setVisibility(View.INVISIBLE);
                    mLayoutStep2.setAnimation(AnimationUtils.makeInAnimation(mContext, false));

                    if (login) {
                        mLoginUsername.setText(null);
                        mLoginPassword.setText(null);
                    }

                    if (null != m2Disconnect) m2Disconnect.setEnabled(true);
                    if (null != m2Apply) m2Apply.setEnabled(true);

                    m2Ip.setText(result.getIp());
                    m2Share.setText(result.getShare());

                    String path = result.getPath();
                    m2Path.setText(path);
                    m2PathBtn0.setEnabled(true);
                    mPathBtn0IsAdd = true;
                    m2PathBtn0.setImageResource(R.drawable.vit_ic_add_24);
                    m2PathBtnBack.setEnabled(false);
                    mListChosen.clear();
                    // No chosen list is passed because mListChosen was just cleared for this new
                    // mount.
                    mAdapterDir.setData(path, result.getDir(), null);
                    mAdapterChosen.clearData();
                    m2ClearAll.setEnabled(false);

                    mConnectStatus.setText(null);
                } else {
                    // The failure result gets the host and share that were sent, because
                    // getMountError formats some messages with the host or falls back to the share
                    // name.
                    result.setIp(ip);
                    result.setShare(share);
                    mConnectStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    mConnectStatus.setText(getMountError(result));
                }
            }

            @Override
            public void onError(int code, String msg) {
                mConnectStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                mConnectStatus.setText(String.format(getString(R.string.vit_smb_connect_failed), String.valueOf(code)));
            }

            @Override
            public void onFinish() {
                // Runs after success, failure or transport error alike, so the inputs disabled in
                // onStart are always enabled again.
                setViewEnable(true);
            }

            // Manual mode locks the host and share fields and greys out the scan button so the
            // panel cannot be closed mid-request. Pick mode locks its back control instead. The
            // username and password fields are touched only for a user login.
            private void setViewEnable(boolean enable) {
                if (input) {
                    mStepScan.setEnabled(enable);
                    mStepScan.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, enable ? R.color.colorAccent : R.color.vGrey60)));
                    mInputIp.setEnabled(enable);
                    mInputShare.setEnabled(enable);
                } else {
                    mPickShareBack.setEnabled(enable);
                }
                mLoginGuest.setEnabled(enable);
                mLoginUser.setEnabled(enable);
                if (login) {
                    mLoginUsername.setEnabled(enable);
                    mLoginPassword.setEnabled(enable);
                }
                mConnectBtn.setEnabled(enable);
            }
        });
    }

    /**
     *  Maps a mount error code to a readable message
     */
    private String getMountError(JsonSmbDir result) {
        // The server's message is used as an error code and compared as a string. Some codes take
        // no arguments and some are formatted with the code itself, the host or the folder. For
        // example "302" gives the 302 text filled with "302" and the host. An unknown code, or
        // "300" with empty info, falls back to the generic connect-failed text filled with the
        // code.
        String msg = result.getMessage();
        String dir = result.getSmbDir();
        // Codes 306 and 307 name a folder; when the server gives none, the share name is used
        // instead.
        if (TextUtils.isEmpty(dir)) dir = result.getShare();
        String info = result.getSmbInfo();

        if (TextUtils.equals("101", msg)) {
            return getString(R.string.samba_error_msg_101);
        } else if (TextUtils.equals("103", msg)) {
            return getString(R.string.samba_error_msg_103);
        } else if (TextUtils.equals("105", msg)) {
            return getString(R.string.samba_error_msg_105);
        } else if (TextUtils.equals("106", msg)) {
            return getString(R.string.samba_error_msg_106);
        } else if (TextUtils.equals("107", msg)) {
            return getString(R.string.samba_error_msg_107);
        } else if (TextUtils.equals("301", msg)) {
            return String.format(getString(R.string.samba_error_msg_301), msg);
        } else if (TextUtils.equals("302", msg)) {
            return String.format(getString(R.string.samba_error_msg_302), msg, result.getIp());
        } else if (TextUtils.equals("303", msg)) {
            return String.format(getString(R.string.samba_error_msg_303), msg);
        } else if (TextUtils.equals("304", msg)) {
            return String.format(getString(R.string.samba_error_msg_304), msg);
        } else if (TextUtils.equals("305", msg)) {
            return String.format(getString(R.string.samba_error_msg_305), msg);
        } else if (TextUtils.equals("306", msg)) {
            return String.format(getString(R.string.samba_error_msg_306), msg, dir);
        } else if (TextUtils.equals("307", msg)) {
            return String.format(getString(R.string.samba_error_msg_307), msg, dir);
        } else if (TextUtils.equals("300", msg) && !TextUtils.isEmpty(info)) {
            return String.format(getString(R.string.samba_error_msg_other), info);
        } else {
            return String.format(getString(R.string.vit_smb_connect_failed), msg);
        }
    }

    /**
     * True when candidate equals path or lies inside it. A separator is appended before the prefix
     * test, so "/a/b" is beneath "/a" but "/ab" is not. For the root "/" the prefix is "/" itself,
     * so every absolute path matches.
     */
    private static boolean isSameOrBeneath(String candidate, String path) {
        return candidate.equals(path) || candidate.startsWith(path.endsWith("/") ? path : path + "/");
    }

    /**
     *  show_dir
     */
    private void showDir(String path) {
        // The listing request names the share by reading the host and share text views filled in
        // by mountNas. Those views are therefore the source of truth for the mounted share during
        // step two.
        AppMap map = new AppMap();
        map.put("samba_manage", "show_dir");
        map.put("ip", m2Ip.getText().toString());
        map.put("share", m2Share.getText().toString());
        map.put("path", path);
        callShow = Http.getInfoLong(map, new AppCallback<JsonSmbDir>() {
            @Override
            public void onStart() {
                m2Progress.setVisibility(View.VISIBLE);
                m2ProgressImage.setVisibility(View.VISIBLE);
                m2ProgressStatus.setVisibility(View.INVISIBLE);

                // Both path buttons stay disabled until a listing arrives, so the path cannot
                // change again while this request is pending.
                m2PathBtn0.setEnabled(false);
                m2PathBtnBack.setEnabled(false);
            }

            @Override
            public void onSuccess(JsonSmbDir result) {
                if (0 == result.getStatus()) {
                    String p = result.getPath();
                    // The path the server reports replaces the displayed one. The add button works
                    // only for a folder not already chosen, and going up is disabled at "/".
                    m2PathBtn0.setEnabled(!mListChosen.contains(p));
                    m2PathBtnBack.setEnabled(!TextUtils.equals("/", p));
                    m2Path.setText(p);
                    mAdapterDir.setData(p, result.getDir(), mListChosen);
                    m2Progress.setVisibility(View.INVISIBLE);
                } else {
                    String message = result.getMessage();

                    // On failure the spinner is swapped for a clickable error text. Clicking it
                    // retries the listing for the displayed path, and the previous folder list
                    // stays on screen.
                    m2ProgressImage.setVisibility(View.INVISIBLE);
                    m2ProgressStatus.setVisibility(View.VISIBLE);
                    m2ProgressStatus.setText(String.format(getString(R.string.vit_smb_dir_show_failed), message));
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

                m2ProgressImage.setVisibility(View.INVISIBLE);
                m2ProgressStatus.setVisibility(View.VISIBLE);
                m2ProgressStatus.setText(String.format(getString(R.string.vit_smb_dir_show_failed), String.valueOf(code)));
            }
        });
    }

    /**
     *  umount_nas
     */
    private void umountNas(boolean isFinish) {
        AppMap map = new AppMap();
        map.put("samba_manage", "umount_nas");
        map.put("ip", m2Ip.getText().toString());
        map.put("share", m2Share.getText().toString());

        // Asks the server to unmount the share shown in step two. Disconnect and apply are
        // disabled while the request runs.
        callUmount = Http.getInfoLong(map, new AppCallback<JsonManage>() {
            @Override
            public void onStart() {
                super.onStart();
                m2Status.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                m2Status.setText(R.string.vit_smb_disconnect_ing);
                m2Disconnect.setEnabled(false);
                m2Apply.setEnabled(false);
            }

            @Override
            public void onSuccess(JsonManage result) {
                // With isFinish set, the result and any error are ignored; onFinish then returns
                // to step one whatever happened. Without it, only a status of 0 returns to step
                // one, and anything else shows a red failure while the share stays open.
                if (isFinish) {
                    return;
                }

                if (0 == result.getStatus()) {
                    toStep1();
                } else {
                    String msg = result.getMessage();

                    m2Status.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    m2Status.setText(String.format(getString(R.string.vit_smb_scan_disconnect_failed), msg));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isFinish) {
                    return;
                }

                m2Status.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                m2Status.setText(String.format(getString(R.string.vit_smb_scan_disconnect_failed), String.valueOf(code)));
            }

            @Override
            public void onFinish() {
                if (isFinish) {
                    toStep1();
                } else {
                    m2Disconnect.setEnabled(true);
                    m2Apply.setEnabled(true);
                }
            }

            // Shared by both outcomes. The scan button is shown only when step one is in
            // manual-entry mode, where it carries the search icon and closes the panel.
            private void toStep1() {
                mStepText.setText(R.string.vit_smb_step1);
                mStepScan.setVisibility(mInputLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                mLayoutStep1.setVisibility(View.VISIBLE);
                mLayoutStep2.setVisibility(View.INVISIBLE);
                if (null != mLayoutStep2ClearLayout) mLayoutStep2ClearLayout.setVisibility(View.GONE);
                mLayoutStep2.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
                m2Status.setText(null);
            }
        });
    }

    /**
     *  use_nas
     */
    private void useNas() {
        AppMap map = new AppMap();
        map.put("samba_manage", "use_nas");
        map.put("ip", m2Ip.getText().toString());
        map.put("share", m2Share.getText().toString());

        // With nothing chosen, the browsed folder is applied on its own. Otherwise the chosen
        // paths are joined in list order, separated by the two characters backslash and n, since
        // the Java literal "\\n" escapes the backslash. For example "/a" and "/b" give "/a\n/b" as
        // typed text.
        String folders = "";
        if (mListChosen.isEmpty()) {
            folders = m2Path.getText().toString();
        } else {
            for (String str : mListChosen) {
                if (TextUtils.isEmpty(folders)) {
                    folders = str;
                } else {
                    folders += "\\n" + str;
                }
            }
        }
        map.put("folders", folders);

        callUse = Http.getInfoLong(map, new AppCallback<JsonManage>() {
            @Override
            public void onStart() {
                super.onStart();
                m2Status.setText(R.string.vit_smb_scan_apply_ing);
                m2Disconnect.setEnabled(false);
                m2Apply.setEnabled(false);
            }

            @Override
            public void onSuccess(JsonManage result) {
                if (0 == result.getStatus()) {
                    // A successful apply closes the activity, so nothing else needs resetting.
                    finish();
                } else {
                    m2Status.setText(String.format(getString(R.string.vit_smb_scan_apply_failed), result.getMessage()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Unlike the other requests, a transport error here shows the message text rather
                // than the numeric code.
                m2Status.setText(String.format(getString(R.string.vit_smb_scan_apply_failed), msg));
            }

            @Override
            public void onFinish() {
                m2Disconnect.setEnabled(true);
                m2Apply.setEnabled(true);
            }
        });
    }

    /**
     * Public and taking a View, so it can serve as a view click handler. It opens step one in
     * manual-entry mode with a reset login and swaps the scan button to a search icon; clicking
     * that icon closes the panel again.
     */
    public void btnManual(View view) {
        mStepScan.setImageResource(R.mipmap.vit_smb_search);
        mStepScan.setVisibility(View.VISIBLE);

        mLoginRadio.check(R.id.vit_smb_scan1_login_guest);
        mLoginUsername.setText(null);
        mLoginPassword.setText(null);
        mConnectStatus.setText(null);

        mLayoutStep1.setVisibility(View.VISIBLE);
        mLayoutStep1.setAnimation(AnimationUtils.makeInAnimation(mContext, false));

        mPickLayout.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.VISIBLE);
    }

    /**
     *  View1
     */
    private void initView1() {
        mLayoutStep1 = findViewById(R.id.vit_smb_scan1_layout);

        // pick_layout
        mPickLayout = findViewById(R.id.vit_smb_scan1_pick);
        mPickIp = mPickLayout.findViewById(R.id.vit_smb_scan1_pick_ip_text);
        mPickShare = mPickLayout.findViewById(R.id.vit_smb_scan1_pick_share_text);
        mPickShareBack = mPickLayout.findViewById(R.id.vit_smb_scan1_pick_share_back);
        // Closes pick mode the same way the scan button does. The scan button comes back only when
        // no scan is running, since it is hidden during scans.
        mPickShareBack.setOnClickListener(view -> {
            if (mSwipe.isRefreshing() || progressLayout.getVisibility() == View.VISIBLE) {
                mStepScan.setVisibility(View.GONE);
            } else {
                mStepScan.setVisibility(View.VISIBLE);
            }

            mLayoutStep1.setVisibility(View.INVISIBLE);
            mLayoutStep1.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        });

        // input_layout
        mInputLayout = findViewById(R.id.vit_smb_scan1_input);
        // Tapping empty space in the entry area hides the keyboard.
        mInputLayout.setOnClickListener(this::inputHide);
        mInputIp = mInputLayout.findViewById(R.id.vit_smb_scan1_input_ip);
        mInputShare = mInputLayout.findViewById(R.id.vit_smb_scan1_input_share);
        final TextView inputLink = mInputLayout.findViewById(R.id.vit_smb_scan1_input_link);
        final String smb = getString(R.string.vit_smb_smb);
        // Both watchers rebuild the same link preview from the string resource plus both fields.
        // Each one reads the other field, so the preview stays whole whichever field changed: host
        // "host" and share "media" give the prefix followed by "//host/media".
        mInputIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                Editable share = mInputShare.getText();
                inputLink.setText(smb + "//" + editable + "/" + share);
            }
        });
        mInputShare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                Editable ip = mInputIp.getText();
                inputLink.setText(smb + "//" + ip + "/" + editable);
            }
        });

        // login_layout
        mLoginGuest = findViewById(R.id.vit_smb_scan1_login_guest);
        mLoginUser = findViewById(R.id.vit_smb_scan1_login_user);

        View loginLayout = findViewById(R.id.vit_smb_scan1_login_layout);
        loginLayout.setOnClickListener(this::inputHide);
        mLoginRadio = findViewById(R.id.vit_smb_scan1_login);
        // The credential fields are editable only for the user login choice. Choosing it opens the
        // keyboard on the username field, and choosing guest hides the keyboard.
        mLoginRadio.setOnCheckedChangeListener((group, checkedId) -> {
            boolean login = R.id.vit_smb_scan1_login_user == checkedId;
            mLoginUsername.setEnabled(login);
            mLoginPassword.setEnabled(login);
            if (login) {
                inputShow(mLoginUsername);
            } else inputHide(mLoginRadio);
        });
        mLoginUsername = findViewById(R.id.vit_smb_scan1_username);
        mLoginPassword = findViewById(R.id.vit_smb_scan1_password);
        // The keyboard's Done action on the password field presses connect. Returning false leaves
        // the event unconsumed, so the default Done handling still runs.
        mLoginPassword.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mConnectBtn.performClick();
            }
            return false;
        });

        mConnectStatus = findViewById(R.id.vit_smb_scan1_status);
        mConnectBtn = findViewById(R.id.vit_smb_scan1_connect);
        mConnectBtn.setOnClickListener(view -> mountNas());
    }

    /**
     *  View2
     */
    private void initView2() {
        mLayoutStep2 = findViewById(R.id.vit_smb_scan2_info);
        mLayoutStep2ClearLayout = findViewById(R.id.vit_smb_scan2_clear_layout);
        m2Ip = mLayoutStep2.findViewById(R.id.vit_smb_scan2_ip);
        m2Share = mLayoutStep2.findViewById(R.id.vit_smb_scan2_share);
        m2Path = mLayoutStep2.findViewById(R.id.vit_smb_scan2_path);
        m2PathBtn0 = mLayoutStep2.findViewById(R.id.vit_smb_scan2_path_btn0);
        m2PathBtnBack = mLayoutStep2.findViewById(R.id.vit_smb_scan2_path_btn1);
        // Going up stays disabled until the first listing reports a path below the root.
        m2PathBtnBack.setEnabled(false);
        m2ClearAll = findViewById(R.id.vit_smb_scan2_clear_all);
        m2PathBtn0.setOnClickListener(view -> {
            String path = m2Path.getText().toString();
            if (mPathBtn0IsAdd) { // +   add and update view
                // Walks backwards so that removing an entry does not shift the indexes still to be
                // visited. Any chosen entry at or beneath the current path, such as "/a/b" when
                // adding "/a", is dropped so that only the outer folder remains.
                for (int i = mListChosen.size() - 1 ; i >= 0; i--) {
                    String s = mListChosen.get(i);
                    if (isSameOrBeneath(s, path)) mListChosen.remove(i);
                }
                mListChosen.add(path);
                mPathBtn0IsAdd = false;
                m2PathBtn0.setImageResource(R.drawable.vit_ic_remove_24);
            } else { // -   delete and update view
                mListChosen.remove(path);
                mPathBtn0IsAdd = true;
                m2PathBtn0.setImageResource(R.drawable.vit_ic_add_24);
            }
            mAdapterDir.changeChosen(mListChosen);
            mAdapterChosen.setData(mListChosen);
            m2ClearAll.setEnabled(true);
        });
        // Moves to the parent by cutting at the last "/", so "/a/b" becomes "/a". The path button
        // is reset to add before the new listing is requested. Nothing happens at the root or when
        // the path is empty.
        m2PathBtnBack.setOnClickListener(view -> {
            String path = m2Path.getText().toString();
            if (!TextUtils.isEmpty(path) && !TextUtils.equals(path, "/")) {
                path = path.substring(0, path.lastIndexOf("/"));
                m2Path.setText(path);
                mPathBtn0IsAdd = true;
                m2PathBtn0.setImageResource(R.drawable.vit_ic_add_24);
                showDir(path);
            }
        });

        m2Status = findViewById(R.id.vit_smb_scan2_status);

        mAdapterDir = new AdapterSmbScanDir(new ListenerSmbScanDirClick() {
            @Override
            public void move(int position, String parent, String name) {
                // The child path is built by plain concatenation with no separator added, for
                // example parent "/a/" and name "b" give "/a/b".
                String path = parent + name;
                m2Path.setText(path);
                mPathBtn0IsAdd = true;
                m2PathBtn0.setImageResource(R.drawable.vit_ic_add_24);
                showDir(path);
            }

            @Override
            public void add(int position, String parent, String name) {
                String path = parent + name;
                // A folder already chosen is ignored. Otherwise the same backward walk as the path
                // button removes entries at or beneath the new folder before it is added.
                if (!mListChosen.contains(path)) {
                    for (int i = mListChosen.size() - 1 ; i >= 0; i--) {
                        String s = mListChosen.get(i);
                        if (isSameOrBeneath(s, path)) mListChosen.remove(i);
                    }
                    mListChosen.add(path);
                    mAdapterDir.changeChosen(mListChosen);
                    mAdapterChosen.setData(mListChosen);
                    m2ClearAll.setEnabled(true);
                }
            }

            @Override
            public void delete(int position, String parent, String name) {
                String path = parent + name;
                // Removes by value. Only the chosen-folder adapter is told which path went, and
                // clear-all is disabled once the list is empty.
                int index = mListChosen.indexOf(path);
                if (index > -1) {
                    mListChosen.remove(index);
                    mAdapterDir.changeChosen(mListChosen);
                    mAdapterChosen.deleteDir(path);
                    if (mListChosen.isEmpty()) {
                        m2ClearAll.setEnabled(false);
                    }
                }
            }
        });
        mAdapterChosen = new AdapterSmbScanChosen((position, parent, name) -> {
            String path = m2Path.getText().toString();
            if (TextUtils.equals(path, parent)) {
                mPathBtn0IsAdd = true;
                m2PathBtn0.setImageResource(R.drawable.vit_ic_add_24);
            }
            // remove is given an int here, so it removes by index. This relies on the chosen
            // adapter's position matching the entry's index in mListChosen, and both must be
            // updated together to stay aligned.
            mListChosen.remove(position);
            mAdapterDir.changeChosen(mListChosen);
            mAdapterChosen.deleteDir(position);
            if (mListChosen.isEmpty()) {
                m2ClearAll.setEnabled(false);
            }
        });
        // Resets the whole selection: the list, both adapters and the path button, which goes back
        // to add.
        m2ClearAll.setOnClickListener(view -> {
            mPathBtn0IsAdd = true;
            m2PathBtn0.setImageResource(R.drawable.vit_ic_add_24);
            m2ClearAll.setEnabled(false);
            mListChosen.clear();
            mAdapterDir.clearChosen();
            mAdapterChosen.clearData();
        });

        m2Progress = mLayoutStep2.findViewById(R.id.vit_smb_scan2_dir_progress);
        m2ProgressImage = mLayoutStep2.findViewById(R.id.vit_smb_scan2_dir_progress_image);
        m2ProgressStatus = mLayoutStep2.findViewById(R.id.vit_smb_scan2_dir_progress_status);
        m2ProgressStatus.setOnClickListener(view -> showDir(m2Path.getText().toString()));

        RecyclerView m2Recycler = mLayoutStep2.findViewById(R.id.vit_smb_scan2_dir);
        m2Recycler.setLayoutManager(new LinearLayoutManager(mContext));
        m2Recycler.setAdapter(mAdapterDir);

        RecyclerView m2RecyclerChosen = mLayoutStep2.findViewById(R.id.vit_smb_scan2_chosen);
        m2RecyclerChosen.setLayoutManager(new LinearLayoutManager(mContext));
        m2RecyclerChosen.setAdapter(mAdapterChosen);

        m2Disconnect = mLayoutStep2.findViewById(R.id.vit_smb_scan2_disconnect);
        m2Apply = mLayoutStep2.findViewById(R.id.vit_smb_scan2_apply);
        // The on-screen disconnect passes false, so it returns to step one only when the unmount
        // actually succeeds.
        m2Disconnect.setOnClickListener(view -> umountNas(false));
        m2Apply.setOnClickListener(view -> useNas());
    }

    /**
     * Back is handled by layer. An open step-one panel is closed as if the scan button were
     * pressed. In step two, back goes up one folder; at the root it does nothing, so leaving step
     * two needs disconnect or apply. Only when neither panel is visible does back close the
     * activity.
     */
    private void backPressed() {
        if (mLayoutStep1.getVisibility() == View.VISIBLE) {
            mStepScan.setImageResource(R.mipmap.vit_update);
            if (mSwipe.isRefreshing() || progressLayout.getVisibility() == View.VISIBLE) {
                mStepScan.setVisibility(View.GONE);
            } else {
                mStepScan.setVisibility(View.VISIBLE);
            }

            mLayoutStep1.setVisibility(View.INVISIBLE);
            mLayoutStep1.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
        } else if (mLayoutStep2.getVisibility() == View.VISIBLE) {
            // The back button's enabled state already covers both the root and a pending listing,
            // so performing its click keeps one code path for going up.
            if (m2PathBtnBack.isEnabled()) {
                m2PathBtnBack.performClick();
            }
        } else {
            finish();
        }
    }
}
