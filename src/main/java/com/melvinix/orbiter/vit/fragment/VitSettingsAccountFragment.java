/*
 * Builds the account settings screen from the saved device info, making visible only the account
 * views whose streaming type is in the device's show list. A view is stored in its field only when
 * shown, so a null field means the service is hidden, and every later call checks for null first.
 * onStart refreshes three of the views, initData asks each shown view for its user info, and
 * login, cancel and destroy calls reach only the qq view. When the device info is missing or the
 * list is empty, all fields stay null and these calls do nothing.
 */
package com.melvinix.orbiter.vit.fragment;

import android.view.View;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.airable_amazon.view.VitSettingsAccountAmazonAirableView;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.kugou.view.VitSettingsAccountKugouView;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.view.VitSettingsAccountAirableQobuzView;
import com.melvinix.orbiter.vit.view.VitSettingsAccountHraView;
import com.melvinix.orbiter.vit.view.VitSettingsAccountQQView;
import com.melvinix.orbiter.vit.view.VitSettingsAccountQobuzView;
import com.melvinix.orbiter.vit.view.VitSettingsAccountSonyView;
import com.melvinix.orbiter.vit.view.VitSettingsAccountTidalView;
import com.melvinix.orbiter.vit.view.VitSettingsAccountTuneinView;

import java.util.ArrayList;

public class VitSettingsAccountFragment extends VitSettingsChildFragment {
  /**
   * Each field stays null unless initView found its type in the show list.
   */
  private VitSettingsAccountHraView hra;
  private VitSettingsAccountQobuzView qobuz;
  private VitSettingsAccountAirableQobuzView airableQobuz;
  private VitSettingsAccountTidalView tidal;
  private VitSettingsAccountQQView qq;
  private VitSettingsAccountKugouView kugou;
  private VitSettingsAccountSonyView sony;
  private VitSettingsAccountAmazonAirableView airableAmazon;
  private VitSettingsAccountTuneinView tunein;

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected int initLayoutId() {
    return R.layout.vit_fragment_settings_account;
  }

  @Override
  protected void initView() {
    InfoDevices infoDevice = ToolSave.getInfoDevice(mContext);
    // Without saved device info, initView returns before any view is looked up.
    if (null == infoDevice) return;
    /*
    隐藏部分 Streaming 平台
     */
    ArrayList<EnumStreaming> streamingShow = infoDevice.getStreamingShow();
    // A null or empty show list also returns early, leaving every view as the layout defines it.
    if (null == streamingShow || streamingShow.isEmpty()) return;
    
    if (streamingShow.contains(EnumStreaming.HRA)) {
      hra = (VitSettingsAccountHraView) findViewById(R.id.vit_settings_account_hra_layout);
      hra.setVisibility(View.VISIBLE);
    }
    if (streamingShow.contains(EnumStreaming.QOBUZ)) {
      qobuz = (VitSettingsAccountQobuzView) findViewById(R.id.vit_settings_account_qobuz_layout);
      qobuz.setVisibility(View.VISIBLE);
      // The qobuz view is switched to its new-version mode only when the device reports the newer
      // streaming support.
      if (infoDevice.isNewStreaming()) qobuz.setNewVersion(true);
    }
    if (streamingShow.contains(EnumStreaming.QOBUZ_AIRABLE)) {
      airableQobuz = (VitSettingsAccountAirableQobuzView) findViewById(R.id.vit_settings_account_airable_qobuz_layout);
      airableQobuz.setVisibility(View.VISIBLE);
    }
    if (streamingShow.contains(EnumStreaming.TIDAL_AIRABLE)) {
      tidal = (VitSettingsAccountTidalView) findViewById(R.id.vit_settings_account_tidal_layout);
      tidal.setVisibility(View.VISIBLE);
    }
    if (streamingShow.contains(EnumStreaming.AMAZON_DRM)) {
      airableAmazon = (VitSettingsAccountAmazonAirableView) findViewById(R.id.vit_settings_account_amazon_layout);
      airableAmazon.setVisibility(View.VISIBLE);
    }
    if (streamingShow.contains(EnumStreaming.TUNEIN)) {
      tunein = (VitSettingsAccountTuneinView) findViewById(R.id.vit_settings_account_tunein_layout);
      tunein.setVisibility(View.VISIBLE);
    }
    if (streamingShow.contains(EnumStreaming.QQ)) {
      qq = (VitSettingsAccountQQView) findViewById(R.id.vit_settings_account_qq_layout);
      qq.setVisibility(View.VISIBLE);
    }
    if (streamingShow.contains(EnumStreaming.KUGOU)) {
      kugou = (VitSettingsAccountKugouView) findViewById(R.id.vit_settings_account_kugou_layout);
      kugou.setVisibility(View.VISIBLE);
    }
    if (streamingShow.contains(EnumStreaming.SONY)) {
      sony = (VitSettingsAccountSonyView) findViewById(R.id.vit_settings_account_sony_layout);
      sony.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Only these three views refresh their user info on every start; the rest load only through
    // initData.
    if (null != airableAmazon) airableAmazon.refreshUserInfo();
    if (null != tidal) tidal.refreshUserInfo();
    if (null != airableQobuz) airableQobuz.refreshUserInfo();
  }

  @Override
  protected void initData() {
    // Each shown view fetches its user info and is handed the shared swipe layout. The calls run
    // in the order written.
    if (null != qq) qq.getUserInfo(mSwipe);
    if (null != kugou) kugou.getUserInfo(mSwipe);
    if (null != sony) sony.getUserInfo(mSwipe);
    if (null != tunein) tunein.getUserInfo(mSwipe);
    if (null != airableAmazon) airableAmazon.getUserInfo(mSwipe);
    if (null != tidal) tidal.getUserInfo(mSwipe);
    if (null != qobuz) qobuz.getUserInfo(mSwipe);
    if (null != airableQobuz) airableQobuz.getUserInfo(mSwipe);
    if (null != hra) hra.getUserInfo(mSwipe);
  }

  public void loginToken(String codeId) {
    // Login codes are forwarded only to the qq view, and only when it is shown.
    if (null != qq) qq.loginToken(codeId);
  }

  @Override
  public void loadingCancel() {
    // Cancelling loading reaches only the qq view.
    if (null != qq) qq.loadingCancel();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The qq view gets its own cleanup after the fragment's own onDestroy.
    if (null != qq) qq.onDestroy();
  }
}
