/*
 * Shows the USB partitions the device reports over HTTP, split into enabled and disabled lists,
 * and lets the user enable or disable a partition, browse it as an MPD directory, or ask MPD to
 * rescan "#usb". onCreateView builds the view and the poll runnable once, onStart loads the list,
 * and onStop cancels both pending HTTP calls and any queued poll. initData is the only list
 * loader: it replaces any earlier list request and fills the adapter. While both lists are empty,
 * it reposts itself through the handler every second. A successful enable or disable request calls
 * initData again, so the lists show the new state.
 */
package com.melvinix.orbiter.vit.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.vit.adapter.AdapterUsb;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoUsb;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonUsb;
import com.melvinix.orbiter.vit.listener.ListenerUsbClick;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.view.VitProgressView;

import java.util.ArrayList;

import retrofit2.Call;

public class VitUsbFragment extends VitMpdBaseFragment {

    private RecyclerView mRecycler;
    private View mEmpty, mBtnHome, updateLayout;
    private SwipeRefreshLayout mSwipe;
    private AdapterUsb mAdapter;

    /**
     * callData holds the latest mount_list request and callUsbState the latest enable or disable
     * request; each is kept so it can be cancelled, and a new request overwrites the field, so
     * only the most recent request of each kind can be cancelled.
     */
    private Call<String> callData, callUsbState;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * it only ever carries the empty-list poll.
     */
    private final Handler handler = new Handler();
    /**
     * Built once in onCreateView; it checks isActive before loading, so a poll that fires while
     * the fragment is not active does nothing.
     */
    private Runnable runnableData;

    @Override
    public void onResume() {
        super.onResume();
        // fragmentCallback may be null, in which case the title is left as it was.
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(R.string.vit_menu_usb);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same hierarchy,
        // listeners and runnable instead of building them again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_usb, container, false);
            initView();
            setTitleAndPathCarFirstFragment();
            // 回调函数
            runnableData = () -> {
                if (isActive) {
                    initData();
                }
            };
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading on every start refreshes the list each time the fragment comes back, which
        // matters because onStop cancels any list request still in flight.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callData != null) {
            callData.cancel();
        }
        if (callUsbState != null) {
            callUsbState.cancel();
        }
        // Removing the runnable here leaves no one-second poll queued after the fragment stops.
        handler.removeCallbacks(runnableData);
    }

    private void initData() {
        // Clearing a queued poll and cancelling the previous list request first keeps at most one
        // list request in flight, so a swipe or retry never doubles up with a pending poll.
        handler.removeCallbacks(runnableData);
        if (callData != null) {
            callData.cancel();
        }
        callData = Http.getInfo("usb_manage", "mount_list", new AppCallback<JsonUsb>() {
            @Override
            public void onSuccess(JsonUsb json) {
                int status = json.getStatus();
                // A non-zero status goes through onError with the server message, so it reaches
                // the same failure display as a transport error.
                if (status != 0) {
                    onError(status, json.getMessage());
                    return;
                }
                ArrayList<InfoUsb> enableList = json.getEnable_list();
                ArrayList<InfoUsb> disableList = json.getDisable_list();
                mAdapter.setData(enableList, disableList);
                mProgress.hideLayout();
                // Both lists empty means no partition to show: the empty hint replaces the list,
                // home and update controls, and a reload is queued one second later, repeating
                // until a partition appears or onStop removes it. One non-empty list is enough to
                // show the list.
                if (enableList.isEmpty() && disableList.isEmpty()) {
                    mEmpty.setVisibility(View.VISIBLE);
                    mBtnHome.setVisibility(View.INVISIBLE);
                    updateLayout.setVisibility(View.INVISIBLE);
                    mRecycler.setVisibility(View.INVISIBLE);
                    handler.postDelayed(runnableData, 1000);
                } else {
                    mEmpty.setVisibility(View.INVISIBLE);
                    mBtnHome.setVisibility(View.VISIBLE);
                    updateLayout.setVisibility(View.VISIBLE);
                    mRecycler.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh spinner however the request ended.
                if (mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // While the progress view is still showing, the failure is shown in it with its
                // retry button; once it has been hidden, failedShow reports the failure instead.
                if (mProgress.isShowProgress()) {
                    mProgress.showFailed(code, msg);
                } else {
                    failedShow(code, msg);
                }
            }

            @Override
            public void onDisconnect(int errorCode, String msg, String url) {
                // url is dropped, and only code and msg reach the user.
                onError(errorCode, msg);
            }
        });
    }

    private void initView() {
        mProgress = (VitProgressView) findViewById(R.id.vit_progress);
        // The retry button on the failure screen reruns initData.
        mProgress.setFailedBtnClickListener(v -> initData());

        // The empty-state picture is chosen by device checks tried in order, first match wins;
        // with no stored device info the layout's own picture stays. The Z1, OdmH05, Z1Plus and
        // Z1C branches also swap the hint text.
        InfoDevices infoDevice = ToolSave.getInfoDevice(mContext);
        if (infoDevice != null) {
            // isN only matters in the M1T branch and the final fallback branch.
            boolean isN = infoDevice.isM1N();
            ImageView emptyImage = inflate.findViewById(R.id.vit_usb_empty_image);
            if (infoDevice.isMU()) {
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_mu);
            } else if (infoDevice.isSL1()) {
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_sl1);
            } else if (infoDevice.isSL1P()) {
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_sl1p);
            } else if (infoDevice.isSL1P_JP()) {
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_sl1p_jp);
            } else if (infoDevice.isM1C()) {
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_m1c);
            } else if (infoDevice.isM1W()) {
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_m1w);
            } else if (infoDevice.isM1T()) {
                emptyImage.setImageResource(isN ? R.mipmap.vit_usb_empty_m1t_n : R.mipmap.vit_usb_empty_m1t);
            } else if (infoDevice.isOdmH02()) {
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_n);
            } else if (infoDevice.isZ1()) {
                ((TextView) inflate.findViewById(R.id.vit_usb_empty_hint)).setText(R.string.vit_usb_empty_msg1_z);
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_z1);
            } else if (infoDevice.isOdmH05()) {
                ((TextView) inflate.findViewById(R.id.vit_usb_empty_hint)).setText(R.string.vit_usb_empty_msg1_z);
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_h05);
            } else if (infoDevice.isZ1Plus()) {
                ((TextView) inflate.findViewById(R.id.vit_usb_empty_hint)).setText(R.string.vit_usb_empty_msg1_z);
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_z1p);
            } else if (infoDevice.isZ1C()) {
                ((TextView) inflate.findViewById(R.id.vit_usb_empty_hint)).setText(R.string.vit_usb_empty_msg1_z);
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_z1c);
            } else if (infoDevice.isOdmH10()) {
                emptyImage.setImageResource(R.mipmap.vit_usb_empty_h10);
            } else {
                emptyImage.setImageResource(isN ? R.mipmap.vit_usb_empty_m1_n : R.mipmap.vit_usb_empty_m1);
            }
        }
        mBtnHome = inflate.findViewById(R.id.vit_home);

        updateLayout = inflate.findViewById(R.id.vit_update);
        updateIng = inflate.findViewById(R.id.vit_update_ing);
        // Tapping update shows the updating indicator at once and asks MPD to rescan the "#usb"
        // path.
        updateLayout.setOnClickListener(v -> {
            updateIng.setVisibility(View.VISIBLE);
            MPDQueryHandler.updateDatabase("#usb");
        });
        // Only when MPD is connected is its last known updating state applied to the indicator;
        // otherwise the indicator keeps its laid-out state.
        if (MPDInterface.mInstance.isConnected()) {
            changeUpdate(MPDStateMonitoringHandler.getHandler().getLastStatus().isUpdating());
        }

        mSwipe = inflate.findViewById(R.id.vit_usb_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        // A swipe calls initData, which cancels any request or poll already pending before
        // starting a new one.
        mSwipe.setOnRefreshListener(this::initData);
        mEmpty = inflate.findViewById(R.id.vit_usb_empty);
        mRecycler = inflate.findViewById(R.id.vit_usb_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AdapterUsb(new ListenerUsbClick() {

            @Override
            public void edit(final int position, boolean mountStatus, final InfoUsb infoUsb, final View v) {
                // 启用状态
                if (mountStatus) {
                    showDialogDisable(infoUsb);
                    return;
                }
                // The partition is identified to the server by mountpoint, ptuuid, serial, uuid
                // and label, the same keys the disable request in showDialogDisable sends.
                AppMap map = new AppMap();
                map.put("usb_manage", "enable_usb");
                map.put("mountpoint", infoUsb.getMountpoint());
                map.put("ptuuid", infoUsb.getPtuuid());
                map.put("serial", infoUsb.getSerial());
                map.put("uuid", infoUsb.getUuid());
                map.put("label", infoUsb.getLabel());
                callUsbState = Http.getInfo(map, new AppCallback<JsonManage>() {
                    @Override
                    public void onStart() {
                        // Enable status -1 marks the row as in progress, and the tapped view is
                        // disabled so the request cannot be sent again while it runs.
                        infoUsb.setEnableStatus(-1);
                        mAdapter.changeDisableData(position, infoUsb);
                        v.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(JsonManage json) {
                        // Results that arrive after the fragment is detached are dropped without
                        // touching the adapter.
                        if (!isAdded()) {
                            return;
                        }
                        int status = json.getStatus();
                        // On status 0 the row is marked 0 and the list reloads, so the partition
                        // moves into the enabled list.
                        if (status == 0) {
                            infoUsb.setEnableStatus(0);
                            mAdapter.changeDisableData(position, infoUsb);
                            initData();
                        } else {
                            // Otherwise Tool.getInt turns the message, with status as its second
                            // argument, into the code stored on the row for the adapter to show.
                            int code = Tool.getInt(json.getMessage(), status);
                            infoUsb.setEnableStatus(code);
                            mAdapter.changeDisableData(position, infoUsb);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (!isAdded()) {
                            return;
                        }
                        // A transport error stores its error code on the row in the same way.
                        infoUsb.setEnableStatus(errorCode);
                        mAdapter.changeDisableData(position, infoUsb);
                    }

                    @Override
                    public void onFinish() {
                        if (!isAdded()) {
                            return;
                        }
                        // The view is re-enabled only while the fragment is still added; if it was
                        // detached, the view stays disabled.
                        v.setEnabled(true);
                    }
                });
            }

            @Override
            public void browse(int position, InfoUsb infoUsb) {
                if (fragmentCallback != null) {
                    // The partition path opens as an MPD directory that shows the partition label
                    // as its parent, with the path itself set as its before-parent.
                    MPDDirectory directory = new MPDDirectory(infoUsb.getPath());
                    directory.setShowParent(infoUsb.getLabel(mContext));
                    directory.setBeforeParent(infoUsb.getPath());
                    fragmentCallback.openPath(directory);
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    @SuppressLint("DefaultLocale")
    private void showDialogDisable(@NonNull InfoUsb infoUsb) {
        // The dialog is shown before its window is configured, so size, background and content
        // view are applied to the live window.
        Dialog dialog = new VolumeDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置窗口宽度为屏幕宽度的0.8
        params.width = (int) (ToolSize.getScreenWidth() * 0.8);
        // 高度自适应（WRAP_CONTENT）
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗口居中
        params.gravity = Gravity.CENTER;
        // Worked width: on a 1080-pixel-wide screen, 1080 * 0.8 = 864 pixels, with any fraction
        // dropped by the int cast.
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        // The content view is replaced with the edit layout, so every view below is looked up in
        // the window, not in the fragment.
        window.setContentView(R.layout.vit_dialog_usb_edit);
        ((TextView) window.findViewById(R.id.vit_dialog_usb_edit_label)).setText(infoUsb.getLabel(mContext));
        ((TextView) window.findViewById(R.id.vit_dialog_usb_edit_model)).setText(infoUsb.getModel());
        ((TextView) window.findViewById(R.id.vit_dialog_usb_edit_info)).setText(String.format(
                getString(R.string.vit_usb_partition), infoUsb.getIndex(), infoUsb.getFssize()));
        TextView textStatus = window.findViewById(R.id.vit_dialog_usb_edit_status);
        View btnYes = window.findViewById(R.id.vit_dialog_usb_edit_yes);
        // Confirming sends disable_usb with the same identifying keys as enable; the dialog stays
        // open until the server reports success.
        btnYes.setOnClickListener(v -> {
            AppMap map = new AppMap();
            map.put("usb_manage", "disable_usb");
            map.put("mountpoint", infoUsb.getMountpoint());
            map.put("ptuuid", infoUsb.getPtuuid());
            map.put("serial", infoUsb.getSerial());
            map.put("uuid", infoUsb.getUuid());
            map.put("label", infoUsb.getLabel());
            callUsbState = Http.getInfo(map, new AppCallback<JsonManage>() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onStart() {
                    // While the request runs, the status line shows progress, the confirm button
                    // is disabled, and back or an outside tap cannot dismiss the dialog, so it
                    // cannot vanish before the result arrives.
                    textStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    textStatus.setText(R.string.vit_usb_hide_ing);
                    btnYes.setEnabled(false);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onSuccess(JsonManage json) {
                    if (!isAdded()) {
                        return;
                    }
                    // Status 0 clears the status line, closes the dialog and reloads the list; any
                    // other status shows the server message in red and leaves the dialog open for
                    // another try.
                    if (json.getStatus() == 0) {
                        textStatus.setText(null);
                        dialog.dismiss();
                        initData();
                    } else {
                        textStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                        textStatus.setText(String.format(getString(R.string.vit_usb_hide_apply_failed), json.getMessage()));
                    }
                }

                @SuppressLint("DefaultLocale")
                @Override
                public void onError(int code, String message) {
                    if (!isAdded()) {
                        return;
                    }
                    textStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    // A transport error shows its numeric code in the same failure text as a
                    // server refusal.
                    textStatus.setText(String.format(getString(R.string.vit_usb_hide_apply_failed), String.valueOf(code)));
                }

                @Override
                public void onFinish() {
                    if (!isAdded()) {
                        return;
                    }
                    // Runs after either outcome, restoring the button and dismissal; after a
                    // success the dialog has already been dismissed.
                    btnYes.setEnabled(true);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
        });
    }
}
