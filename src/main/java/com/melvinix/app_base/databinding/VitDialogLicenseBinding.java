/*
 * Binds the nine TextViews of the vit_dialog_license layout, which has a LinearLayout root. The
 * inflate methods inflate the layout and funnel into bind, and bind also accepts a root inflated
 * elsewhere. Lookups run in a fixed order, and the first id with no matching view ends the method
 * with a NullPointerException naming that id. A returned binding holds all nine views, and getRoot
 * gives back the root passed to bind.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitDialogLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorCode;

  @NonNull
  public final TextView mail;

  @NonNull
  public final TextView vitAboutDeviceIp;

  @NonNull
  public final TextView vitAboutDeviceMac;

  @NonNull
  public final TextView vitAboutDeviceSerial;

  @NonNull
  public final TextView vitDialogErrorAd;

  @NonNull
  public final TextView vitDialogErrorBtn;

  @NonNull
  public final TextView vitDialogMessage;

  @NonNull
  public final TextView vitTitle;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private VitDialogLicenseBinding(@NonNull LinearLayout rootView, @NonNull TextView errorCode,
      @NonNull TextView mail, @NonNull TextView vitAboutDeviceIp,
      @NonNull TextView vitAboutDeviceMac, @NonNull TextView vitAboutDeviceSerial,
      @NonNull TextView vitDialogErrorAd, @NonNull TextView vitDialogErrorBtn,
      @NonNull TextView vitDialogMessage, @NonNull TextView vitTitle) {
    this.rootView = rootView;
    this.errorCode = errorCode;
    this.mail = mail;
    this.vitAboutDeviceIp = vitAboutDeviceIp;
    this.vitAboutDeviceMac = vitAboutDeviceMac;
    this.vitAboutDeviceSerial = vitAboutDeviceSerial;
    this.vitDialogErrorAd = vitDialogErrorAd;
    this.vitDialogErrorBtn = vitDialogErrorBtn;
    this.vitDialogMessage = vitDialogMessage;
    this.vitTitle = vitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root. Passing attachToParent true needs a
    // non-null parent because the view is added to it by hand.
    View root = inflater.inflate(R.layout.vit_dialog_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogLicenseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // error_code and mail are looked up exactly like the vit_ ids. Each step writes id first so
      // that a break leaves the failing id behind.
      id = R.id.error_code;
      TextView errorCode = ViewBindings.findChildViewById(rootView, id);
      if (errorCode == null) {
        break missingId;
      }

      id = R.id.mail;
      TextView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.vit_about_device_ip;
      TextView vitAboutDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (vitAboutDeviceIp == null) {
        break missingId;
      }

      id = R.id.vit_about_device_mac;
      TextView vitAboutDeviceMac = ViewBindings.findChildViewById(rootView, id);
      if (vitAboutDeviceMac == null) {
        break missingId;
      }

      id = R.id.vit_about_device_serial;
      TextView vitAboutDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (vitAboutDeviceSerial == null) {
        break missingId;
      }

      id = R.id.vit_dialog_error_ad;
      TextView vitDialogErrorAd = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorAd == null) {
        break missingId;
      }

      // vit_dialog_error_btn is also looked up by the justify-text binding. Each lookup searches
      // only under the root it is given, so sharing the id across layouts does not mix the views
      // up.
      id = R.id.vit_dialog_error_btn;
      TextView vitDialogErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorBtn == null) {
        break missingId;
      }

      id = R.id.vit_dialog_message;
      TextView vitDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogMessage == null) {
        break missingId;
      }

      id = R.id.vit_title;
      TextView vitTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitTitle == null) {
        break missingId;
      }

      // Runs only once all nine lookups have returned views. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new VitDialogLicenseBinding((LinearLayout) rootView, errorCode, mail, vitAboutDeviceIp,
          vitAboutDeviceMac, vitAboutDeviceSerial, vitDialogErrorAd, vitDialogErrorBtn,
          vitDialogMessage, vitTitle);
    }
    // Example: if vit_about_device_mac is missing, error_code, mail and vit_about_device_ip are
    // found, the fourth lookup breaks, and the message names R.id.vit_about_device_mac.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
