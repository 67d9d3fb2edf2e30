/*
 * Shows the MPD server's status and library statistics and offers restart, database clear,
 * database update and log download actions. Three handlers hold the fragment through weak
 * references. The status handler and the connection listener are registered in onResume and
 * removed in onPause. The statistics handler receives getStatistics results requested on resume,
 * on swipe refresh and after each accepted status. Restart and clear go through Http.getInfoLong
 * callbacks that disable the manage buttons on start and record time on success, and
 * onDisconnected ignores disconnects for 20 seconds after that time. Device info fetched once at
 * creation fills the subject and body of the log-sharing intent.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.MPDResponseServerStatistics;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDStatistics;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.AppInterface;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.json.JsonManage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//本地设置
public class VitLocalFragment extends VitBaseFragment {

    /**
     * Device details filled by a successful getInfo request and formatted into the log email
     * subject and body; they stay null until that request succeeds.
     */
    private String vit_model;
    private String ip_address;
    private String firmware_version;

    /**
     * Restart, clear and update are enabled and disabled together around a manage request, while
     * download is toggled only by logDownload.
     */
    private View mBtnRestart;
    private View mBtnClear;
    private View mBtnUpdate;
    private View mBtnDownload;

    private TextView mStatus;
    private TextView mNumber;
    private TextView mDuration;
    private TextView mDatabase;

    /**
     * Each handler holds only a weak reference to the fragment, so after the fragment is collected
     * its get() returns null and the resulting exception is swallowed.
     */
    private ServerConnectionListener mConnectionStateListener;
    private ServerStatisticHandler mStatisticHandler;
    private ServerStatusHandler mStatusHandler;

    /**
     * Loading view, looked up and hidden on the first non-null statistics result; once it is
     * non-null it is not touched again.
     */
    private View progress;
    /**
     * Wall-clock millis of the last successful restart or clear. onDisconnected hides disconnects
     * within 20000 ms of it; while it is still 0, disconnects show at once.
     */
    private long time;

    private SwipeRefreshLayout mSwipe;

    /**
     * Held so onStop can cancel pending requests; each field keeps only the most recent call for
     * its action.
     */
    private Call<String> callRestart;
    private Call<String> callClear;
    private Call<ResponseBody> callDownload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        mContext = getActivity();

        // inflate survives view recreation, so views, listeners and handlers are built once and
        // the cached view is returned on later calls.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_local, group, false);

            // initView must run before initData, because showStatus and showDisconnected write to
            // the views it looks up.
            initView();
            setTitleAndPathCarFirstFragment();
            initData();
            // Runs once per inflation, so the device info used in the log email is fetched only
            // when the view is first built.
            getInfo();
        }

        return inflate;
    }

    private void initData() {
        // The handlers must exist before onResume passes these fields to the register calls.
        mStatusHandler = new ServerStatusHandler(this);
        mStatisticHandler = new ServerStatisticHandler(this);
        mConnectionStateListener = new ServerConnectionListener(this
                , Looper.getMainLooper());

        // Seeds the status line from the last cached status rather than waiting for the next
        // change; a null cached status leaves the views unchanged.
        if (MPDInterface.mInstance.isConnected()) {
            MPDCurrentStatus status = MPDStateMonitoringHandler.getHandler().getLastStatus();
            showStatus(status);
        } else {
            showDisconnected();
        }
    }

    private void initView() {
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh requests statistics only; showStatistic stops the spinner, so a null
        // result leaves it spinning.
        mSwipe.setOnRefreshListener(() -> MPDQueryHandler.getStatistics(mStatisticHandler));

        View mWhat = inflate.findViewById(R.id.vit_local_what);
        mWhat.setOnClickListener(view -> showWhatDialog());

        mStatus = inflate.findViewById(R.id.vit_local_status);
        mNumber = inflate.findViewById(R.id.vit_local_number);
        mDuration = inflate.findViewById(R.id.vit_local_duration);
        mDatabase = inflate.findViewById(R.id.vit_local_database);

        mBtnRestart = inflate.findViewById(R.id.vit_local_restart);
        mBtnClear = inflate.findViewById(R.id.vit_local_clear);
        mBtnUpdate = inflate.findViewById(R.id.vit_local_update);
        mBtnDownload = inflate.findViewById(R.id.vit_local_download);

        mBtnRestart.setOnClickListener(view -> btnRestart());
        mBtnClear.setOnClickListener(view -> showClearDialog());
        // Update has no callback here; its progress appears only through showStatus when a later
        // status reports an update job.
        mBtnUpdate.setOnClickListener(view -> MPDQueryHandler.updateDatabase(""));
        mBtnDownload.setOnClickListener(view -> logDownload());
    }

    /**
     * Info dialog with two external links and a close button; the window is configured after
     * show(), and a null window cancels the dialog.
     */
    private void showWhatDialog() {
        VolumeDialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Content is set on the window, so the listeners below look up their views through the
        // window rather than the dialog.
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_local_what);
        window.setGravity(Gravity.CENTER);

        //了解更多
        window.findViewById(R.id.vit_local_learn_more).setOnClickListener(view -> {
            String url = "https://www.musicpd.org/";
            toWeb(url);
        });

        //查看许可证
        window.findViewById(R.id.vit_local_view_license).setOnClickListener(view -> {
            String url = "https://www.gnu.org/licenses/old-licenses/gpl-2.0.html";
            toWeb(url);
        });

        //确定
        window.findViewById(R.id.vit_local_ok).setOnClickListener(view -> dialog.cancel());
    }

    /**
     * onStart disables the three manage buttons and shows the restarting text. They are re-enabled
     * here only on failure; after success they wait for showStatus or showDisconnected.
     */
    private void btnRestart() {
        callRestart = Http.getInfoLong("mpd_manage", "restart", new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage o) {
                int status = o.getStatus();
                // Status 0 counts as accepted, and recording time starts the 20 s window in which
                // ServerConnectionListener ignores disconnects.
                if (status == 0) {
                    time = System.currentTimeMillis();
                } else {
                    // A non-zero status is formatted into the failure text, e.g. status 3 puts 3
                    // into the restart-failed message.
                    Toast.makeText(mContext, String.format(getString(R.string.vit_local_restart_failed), status), Toast.LENGTH_SHORT).show();
                    mBtnRestart.setEnabled(true);
                    mBtnClear.setEnabled(true);
                    mBtnUpdate.setEnabled(true);
                }
            }

            @Override
            public void onError(int status, String message) {
                // getString throws if the fragment is no longer attached when the callback
                // arrives, so the try drops the failure report in that case.
                try {
                    Toast.makeText(mContext, String.format(getString(R.string.vit_local_restart_failed), status), Toast.LENGTH_SHORT).show();
                    mBtnRestart.setEnabled(true);
                    mBtnClear.setEnabled(true);
                    mBtnUpdate.setEnabled(true);
                } catch (Exception e) {
                }
            }

            @Override
            public void onStart() {
                mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                mStatus.setText(R.string.vit_local_restarting);
                mBtnRestart.setEnabled(false);
                mBtnClear.setEnabled(false);
                mBtnUpdate.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mStatusHandler.onNewStatusReady(null);
            }

        });
    }

    /**
     * Confirmation dialog for clearing the database; the request starts only from its yes button,
     * and the dialog stays locked while the request runs.
     */
    private void showClearDialog() {
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();

        Window window = dialog.getWindow();
        if (window == null) {
            dialog.cancel();
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_local_clear);

        //状态
        TextView textStatus = window.findViewById(R.id.vit_dialog_local_clear_status);

        //按钮
        View btnYes = window.findViewById(R.id.vit_dialog_local_clear_yes);
        View btnCancel = window.findViewById(R.id.vit_dialog_local_clear_cancel);

        //确定
        btnYes.setOnClickListener(view -> callClear = Http.getInfoLong("mpd_manage"
                , "clear_database", new AppCallback<JsonManage>() {
                    @Override
                    public void onSuccess(JsonManage o) {
                        int status = o.getStatus();
                        if (status == 0) {
                            // Success closes the dialog and records time, so disconnects in the
                            // next 20 s are not shown, the same as after a restart.
                            textStatus.setText(null);
                            dialog.cancel();
                            time = System.currentTimeMillis();
                        } else {
                            // Failure keeps the dialog open with the status code shown, and
                            // re-enables the screen buttons that onStart disabled.
                            if (textStatus != null) {
                                textStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                                textStatus.setText(String.format(getString(R.string.vit_local_clear_failed), status));
                            }
                            mBtnRestart.setEnabled(true);
                            mBtnClear.setEnabled(true);
                            mBtnUpdate.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(int status, String message) {
                        if (textStatus != null) {
                            textStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                            textStatus.setText(String.format(getString(R.string.vit_local_clear_failed), status));
                        }
                        mBtnRestart.setEnabled(true);
                        mBtnClear.setEnabled(true);
                        mBtnUpdate.setEnabled(true);
                    }

                    @Override
                    public void onStart() {
                        textStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        textStatus.setText(R.string.vit_local_clear_ing);
                        btnCancel.setEnabled(false);
                        btnYes.setEnabled(false);
                        // Back-press and outside-touch dismissal are blocked while the request
                        // runs, and onFinish restores both.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                        mStatus.setText(R.string.vit_local_clear_ing);
                        mBtnRestart.setEnabled(false);
                        mBtnClear.setEnabled(false);
                        mBtnUpdate.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        // Restores the dialog controls; after a success the dialog has already
                        // been cancelled.
                        btnYes.setEnabled(true);
                        btnCancel.setEnabled(true);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        mStatusHandler.onNewStatusReady(null);
                    }

                }));

        //取消
        btnCancel.setOnClickListener(view -> dialog.cancel());
    }

    /**
     * The call is not kept in a field, so onStop does not cancel it; errors and disconnects leave
     * the three info fields unchanged.
     */
    private void getInfo() {
        Http.getInfoLong("device_manage", "about", new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout jsonAbout) {
                vit_model = jsonAbout.getModel();
                ip_address = jsonAbout.getIp();
                firmware_version = jsonAbout.getVersions_local();
            }

            @Override
            public void onError(int errorNo, String message) {
            }

            @Override
            public void onDisconnect(int errorNo, String message, String url) {
            }
        });
    }

    /**
     * Downloads the server log, saves it under the app's external files directory and offers it
     * through a share chooser; the button stays disabled until the response or failure is handled.
     */
    private void logDownload() {
        mBtnDownload.setEnabled(false);
        AppInterface service = AppHttp.getInstance().getRetrofitLong().create(AppInterface.class);
        callDownload = service.getFile("log_mpd");
        callDownload.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    int code = response.code();
                    // 207 is accepted as success alongside 200; any other code is shown in the
                    // toast.
                    if (code == 200 || code == 207) {
                        ResponseBody body = response.body();
                        // A text content type means the server sent a JSON error instead of the
                        // archive, which is parsed as JsonManage for its message; any other type
                        // is saved as the file.
                        if (!TextUtils.equals("text", body.contentType().type())) {
                            // hh is the 12-hour field, so a download at 14:05:09 contributes
                            // 020509 to the file name.
                            String time = new SimpleDateFormat("yyMMdd_hhmmss", Locale.getDefault())
                                    .format(new Date());
                            String filePath = "/VitOS_Player_Log_" + time + ".zip";
                            String path = mContext.getExternalFilesDir(null) + filePath;
                            // try-with-resources closes the file and streams even if the copy
                            // throws, and the outer catch then reports the error; data is copied
                            // in 1024-byte chunks.
                            try (FileOutputStream outputStream = new FileOutputStream(path);
                                 InputStream inputStream = body.byteStream();
                                 BufferedInputStream bufferedInputStream = new
                                         BufferedInputStream(inputStream)) {
                                byte[] bytes = new byte[1024];
                                int len;
                                while ((len = bufferedInputStream.read(bytes)) != -1) {
                                    outputStream.write(bytes, 0, len);
                                    outputStream.flush();
                                }
                            }
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("application/octet-stream");
                            intent.putExtra(Intent.EXTRA_EMAIL
                                    , getResources().getStringArray(R.array.vit_local_log_email));
                            // Fallback app version used if the package lookup throws.
                            String versionName = "1.0";
                            try {
                                versionName = mContext.getPackageManager().getPackageInfo(
                                        mContext.getPackageName(), 0).versionName;
                            } catch (Exception ignored) {
                            }
                            // Subject and body take the same five arguments: model, IP, firmware,
                            // platform label and app version.
                            String title = String.format(getString(R.string.vit_local_log_title),
                                    vit_model, ip_address, firmware_version, "Android"
                                    , versionName);
                            String message = String.format(getString(R.string.vit_local_log_message),
                                    vit_model, ip_address, firmware_version, "Android"
                                    , versionName);
                            intent.putExtra(Intent.EXTRA_SUBJECT, title);
                            intent.putExtra(Intent.EXTRA_TEXT, message);
                            File file = new File(path);
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                String packageName = mContext.getPackageName();
                                uri = FileProvider.getUriForFile(mContext, packageName, file);
                            } else {
                                uri = Uri.fromFile(file);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(intent
                                    , getString(R.string.vit_local_log_hint)));
                            // Returning inside try still runs finally, which re-enables the
                            // download button.
                            return;
                        } else {
                            showError(new Gson().fromJson(body.string(), JsonManage.class)
                                    .getMessage(), R.string.vit_local_download_failed0);
                        }
                    } else {
                        showError(String.valueOf(code), R.string.vit_local_download_failed0);
                    }
                } catch (Exception e) {
                    // Any exception while saving, parsing or sharing ends here and its message
                    // goes into the generic download-failed toast.
                    e.printStackTrace();
                    showError(e.getMessage(), R.string.vit_local_download_failed1);
                } finally {
                    mBtnDownload.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showError(t.getMessage(), R.string.vit_local_download_failed1);
                mBtnDownload.setEnabled(true);
            }

            // Formats info into the given string resource, e.g. a 404 response is shown as the
            // text 404 in the failed0 message.
            private void showError(String info, int resId) {
                Toast.makeText(mContext, String.format(getString(resId), info)
                        , Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * While disconnected only restart stays enabled; clear and update stay disabled until
     * showStatus runs again.
     */
    private void showDisconnected() {
        mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        mStatus.setText(R.string.vit_local_disconnect);
        mBtnRestart.setEnabled(true);
        mBtnClear.setEnabled(false);
        mBtnUpdate.setEnabled(false);
    }

    /**
     * A null status leaves the views unchanged. An update job id of 0 or more shows scanning and
     * disables update, and a negative id shows ready.
     */
    private void showStatus(MPDCurrentStatus status) {
        if (status == null) {
            return;
        }
        mBtnRestart.setEnabled(true);
        mBtnClear.setEnabled(true);
        if (status.getUpdateDBJob() >= 0) {
            mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mStatus.setText(R.string.vit_local_scanning);
            mBtnUpdate.setEnabled(false);
        } else {
            mStatus.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
            mStatus.setText(R.string.vit_local_ready);
            mBtnUpdate.setEnabled(true);
        }
    }

    /**
     * A null result leaves the previous numbers and the refresh spinner as they are.
     */
    private void showStatistic(MPDStatistics statistics) {
        if (statistics != null) {
            mNumber.setText(formatNumber(statistics.getSongCount()));
            mDuration.setText(formatDuration(statistics.getAllSongDuration()));
            mDatabase.setText(formatDatabase(statistics.getLastDBUpdate()));
            if (progress == null) {
                progress = inflate.findViewById(R.id.vit_progress);
                progress.setVisibility(View.GONE);
            }
            if (mSwipe.isRefreshing()) {
                mSwipe.setRefreshing(false);
            }
        }
    }

    //格式化数目
    private String formatNumber(int number) {
        // Groups thousands with the default locale's separator, e.g. 12345 becomes 12,345 in an
        // English locale.
        DecimalFormat format = new DecimalFormat("#,###");
        return format.format(number);
    }

    /**
     * Seconds are split into hour, minute and second parts joined by spaces, and zero parts are
     * skipped: 3725 gives 3725/3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes and 3725 % 60 = 5
     * seconds, while 3600 gives only the hour part.
     */
    private String formatDuration(long duration) {
        if (0 == duration) {
            return String.format(getString(R.string.vit_local_second), 0);
        }

        String text = "";
        int hour = (int) (duration / 3600);
        if (hour > 0) {
            text = String.format(getString(R.string.vit_local_hour), hour);
        }

        int minute = (int) (duration % 3600 / 60);
        if (minute > 0) {
            // A space is added only after an earlier part, so the text never starts with a
            // separator.
            text = TextUtils.isEmpty(text) ? text : text + " ";
            text += String.format(getString(R.string.vit_local_minute), minute);
        }

        int second = (int) (duration % 60);
        if (second > 0) {
            text = TextUtils.isEmpty(text) ? text : text + " ";
            text += String.format(getString(R.string.vit_local_second), second);
        }

        // Reached only for negative input, since every positive duration has at least one non-zero
        // part.
        if (TextUtils.isEmpty(text)) {
            return String.format(getString(R.string.vit_local_second), 0);
        }
        return text;
    }

    /**
     * Input is seconds since the epoch, multiplied by 1000 for Date; 0 returns null, which leaves
     * the TextView empty.
     */
    private String formatDatabase(long time) {
        if (0 == time) {
            return null;
        }

        Date date = new Date(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    @Override
    public void onResume() {
        // Connection and status listeners work only between this point and onPause, and statistics
        // are requested again on every resume.
        super.onResume();

        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_menu_local);
        }

        //服务器连接
        MPDInterface.mInstance.addMPDConnectionStateChangeListener(mConnectionStateListener);
        //服务器状态
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStatusHandler);
        //服务器统计
        MPDQueryHandler.getStatistics(mStatisticHandler);
    }

    @Override
    public synchronized void onPause() {
        // The statistics handler is not unregistered, so a query from onResume can still reach
        // showStatistic after pause.
        super.onPause();

        //服务器连接
        MPDInterface.mInstance.removeMPDConnectionStateChangeListener(mConnectionStateListener);
        //服务器状态
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStatusHandler);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels in-flight restart, clear and download requests when stopped; the getInfo call is
        // not held and keeps running.
        if (callRestart != null) {
            callRestart.cancel();
        }

        if (callClear != null) {
            callClear.cancel();
        }

        if (callDownload != null) {
            callDownload.cancel();
        }
    }

    /**
     * A static class with a weak reference, so pending queries do not keep the fragment alive; a
     * null get() throws and is swallowed.
     */
    private static class ServerStatisticHandler extends MPDResponseServerStatistics {
        private final WeakReference<VitLocalFragment> mFragment;

        ServerStatisticHandler(VitLocalFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleStatistic(MPDStatistics response) {
            L.e("=== MPDResponseServerStatistics 是否连线" + MPDInterface.mInstance.isConnected());
            try {
                mFragment.get().showStatistic(response);
            } catch (Exception ignored) {
            }
        }
    }

    private static class ServerConnectionListener extends MPDConnectionStateChangeHandler {
        WeakReference<VitLocalFragment> mFragment;

        ServerConnectionListener(VitLocalFragment fragment, Looper mainLooper) {
            super(mainLooper);
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onConnected() {/* not used */}

        @Override
        public void onDisconnected() {
            try {
                // Shows disconnected only if 20000 ms have passed since the last successful
                // restart or clear, e.g. a drop 15 s after a restart is ignored and one at 25 s is
                // shown.
                if (System.currentTimeMillis() - mFragment.get().time >= 20000) {
                    mFragment.get().showDisconnected();
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onChangedPlaylist() {/* not used */}

        @Override
        public void onChangedDatabase() {/* not used */}
    }

    private static class ServerStatusHandler extends MPDStatusChangeHandler {
        private final WeakReference<VitLocalFragment> mFragment;

        public ServerStatusHandler(VitLocalFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
            try {
                // Notify mode 2 and null statuses are skipped; any other status refreshes
                // statistics and then the status line.
                if (status != null && 2 != status.getNotifyMode()) {
                    MPDQueryHandler.getStatistics(mFragment.get().mStatisticHandler);
                    mFragment.get().showStatus(status);
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {/* do nothing */}
    }

}
