/*
 * Shows a network submenu with three rows: LAN and WLAN open their own screens, and the hotspot
 * row opens a confirmation dialog. Confirming sends an "ap_open" request through Http.getWifiInfo
 * with no first argument and an empty AppMap. On success the dialog closes and the app moves to
 * the devices activity; on error or disconnect a toast reports the error text and the dialog stays
 * open. A loading indicator covers the request from onStart to onFinish.
 */
package com.melvinix.orbiter.vit.fragment.device;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.fragment.VitNetworkFragment;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.tools.ToolDialog;

public class VitSettingsNetworkFragment extends VitBaseFragment {
  private final String TAG = "VitSettingsNetworkFragment";

  @Override
  public void onResume() {
    super.onResume();
    if(null != fragmentCallback){
      // Passes true where VitStreamingShowFragment passes its showBack flag.
      fragmentCallback.setupTitle(getString(R.string.vit_menu_network), true);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view is inflated only once, so click listeners are bound a single time per instance.
    if(null == inflate){
      inflate = inflater.inflate(R.layout.vit_fragment_settings_network, container, false);
      initView();

      setTitleAndPathCarFirstFragment();
    }
    return inflate;
  }

  private void initView() {
    // LAN
    findViewById(R.id.vit_setting_network_lan).setOnClickListener(v ->{
      if(null != fragmentCallback){
        fragmentCallback.toFragment(new VitNetworkFragment(), TAG);
      }
    });

    // WLAN
    findViewById(R.id.vit_setting_network_wlan).setOnClickListener(v ->{
      if(null != fragmentCallback){
        // Opens the WLAN screen with null ip and mac, which are stored as null arguments.
        fragmentCallback.toFragment(VitWifiFragment.newInstance(null, null), TAG);
      }
    });

    // 设置热点
    findViewById(R.id.vit_setting_network_ap).setOnClickListener(v -> showApDialog());

  }

  // 设置热点弹窗
  private void showApDialog() {
    // The dialog is shown before its window is set up; without a window it is cancelled at once
    // and nothing else is bound.
    Dialog dialogConnect = new VolumeDialog(mContext);
    dialogConnect.show();
    Window window = dialogConnect.getWindow();
    if(null == window){
      dialogConnect.cancel();
      return;
    }
    WindowManager.LayoutParams lp = window.getAttributes();
    // Full screen width, with height fitted to the content.
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(R.drawable.vitTran);
    window.setContentView(R.layout.vit_dialog_settings_wifi_ap);
    window.setGravity(Gravity.CENTER);
    // 取消
    View cancel = window.findViewById(R.id.vit_dialog_settings_name_cancel);
    // 确定
    View ok = window.findViewById(R.id.vit_dialog_settings_name_ok);

    cancel.setOnClickListener(v -> dialogConnect.cancel());

    ok.setOnClickListener(v -> {
      Http.getWifiInfo(null, "ap_open", new AppMap(), new AppCallback<JsonManage>() {
        @Override
        public void onSuccess(JsonManage result) {
          // 跳转到设备页面
          dialogConnect.cancel();
          // The dialog is closed before leaving for the devices activity.
          toDevicesActivity();
        }

        @Override
        public void onError(int code, String error) {
          // The error text is inserted into the failure format string; the dialog is not closed,
          // so the user can press OK again.
          String message = String.format(getString(R.string.vit_wlan_dialog_failed), error);
          ToolDialog.showToast(mContext, message);
        }

        @Override
        public void onDisconnect(int code, String error, String url) {
          // A disconnect is handled exactly like an error; the url is ignored.
          onError(code, error);
        }

        @Override
        public void onStart() {
          loadingShow();
        }

        @Override
        public void onFinish() {
          loadingCancel();
        }
      });
    });
  }
}
