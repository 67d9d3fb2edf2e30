/*
 * Binds the dialog layout vit_dialog_settings_wifi_ap to its cancel and OK texts. The inflate
 * methods build the view tree and pass its root to bind, which finds both views by ID before
 * building the instance. Its IDs match those of the name dialog's buttons. Each lookup searches
 * only below the root it is given, so the shared IDs do not mix views across layouts.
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

public final class VitDialogSettingsWifiApBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the cancel view; its name follows the shared ID and does not tell which dialog it is in.
   */
  @NonNull
  public final TextView vitDialogSettingsNameCancel;

  @NonNull
  public final TextView vitDialogSettingsNameOk;

  /**
   * bind has already checked every argument for null before calling this.
   */
  private VitDialogSettingsWifiApBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitDialogSettingsNameCancel, @NonNull TextView vitDialogSettingsNameOk) {
    this.rootView = rootView;
    this.vitDialogSettingsNameCancel = vitDialogSettingsNameCancel;
    this.vitDialogSettingsNameOk = vitDialogSettingsNameOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogSettingsWifiApBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogSettingsWifiApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a parent supply layout parameters without adding the view, so the add
    // below runs once; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_settings_wifi_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with both IDs among its descendants, or the cast or a lookup
   * fails.
   */
  @NonNull
  public static VitDialogSettingsWifiApBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.vit_dialog_settings_name_cancel;
      TextView vitDialogSettingsNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsNameCancel == null) {
        break missingId;
      }

      id = R.id.vit_dialog_settings_name_ok;
      TextView vitDialogSettingsNameOk = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsNameOk == null) {
        break missingId;
      }

      return new VitDialogSettingsWifiApBinding((LinearLayout) rootView,
          vitDialogSettingsNameCancel, vitDialogSettingsNameOk);
    }
    // If cancel is absent, OK is never looked up, so the message names only
    // vit_dialog_settings_name_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
