/*
 * Static helpers that construct platform objects (a Wi-Fi network specifier builder and a
 * notification channel) or forward a receiver registration, with a flags argument, for two service
 * types. Each call passes its arguments straight through.
 */
package com.melvinix.orbiter.vit.tools;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiNetworkSpecifier;

import com.melvinix.orbiter.application.artwork.BulkDownloadService;
import com.melvinix.orbiter.application.background.BackgroundService;

public final class ApiHelper {
  /**
   * A private constructor keeps the class from being instantiated, since every member is static.
   */
  private ApiHelper() {}

  public static WifiNetworkSpecifier.Builder createWifiNetworkSpecifierBuilder() {
    return new WifiNetworkSpecifier.Builder();
  }

  public static void noOp() {}

  /**
   * Returns whatever the platform registerReceiver call returns, which is a matching sticky
   * broadcast Intent or null.
   */
  public static Intent registerReceiver(
      BulkDownloadService context, BroadcastReceiver receiver, IntentFilter filter, int flag) {
    return context.registerReceiver(receiver, filter, flag);
  }

  public static Intent registerReceiver(
      BackgroundService context, BroadcastReceiver receiver, IntentFilter filter, int flag) {
    return context.registerReceiver(receiver, filter, flag);
  }

  public static NotificationChannel createNotificationChannel(String channelId, CharSequence channelName, int importance){
    return new NotificationChannel(channelId, channelName, importance);
  }
}
