/*
 * Configures the standalone WLAN screen on top of VitWifiBaseFragment. newInstance stores ip and
 * mac under "ARG_IP" and "ARG_MAC", onResume sets the WLAN title with the back flag true, and
 * initView adds path setup after the base setup. A helper builds a full-width error dialog whose
 * title is fixed and whose text is the given error.
 */
package com.melvinix.orbiter.vit.fragment.device;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;

/**
 * 独立wlan页面
 */
public class VitWifiFragment extends VitWifiBaseFragment {

  public static VitWifiFragment newInstance(String ip, String mac){
    VitWifiFragment fragment = new VitWifiFragment();
    Bundle arg = new Bundle();
    arg.putString("ARG_IP", ip);
    arg.putString("ARG_MAC", mac);
    fragment.setArguments(arg);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    if(null != fragmentCallback){
      fragmentCallback.setupTitle(getString(R.string.vit_setting_network_wlan), true);
    }
  }

  @Override
  protected void initView() {
    super.initView();
    // Runs after the base view setup has finished.
    setTitleAndPathCarFirstFragment();
  }

  private void errorDialog(String error) {
    Dialog dialog = new VolumeDialog(mContext);
    // The dialog cannot be closed by the back key or by touching outside; only its button cancels
    // it.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    Window window = dialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(R.drawable.vitTran);
    window.setContentView(R.layout.vit_dialog_error);
    window.setGravity(Gravity.CENTER);

    TextView title = window.findViewById(R.id.vit_dialog_error_title);
    // The title is always the same string resource; only the body text varies with error.
    title.setText(R.string.vit_network_status1);

    TextView text = window.findViewById(R.id.vit_dialog_error_text);
    text.setText(error);

    window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> dialog.cancel());
  }
}
