/*
 * Binds the dialog layout vit_dialog_settings_dac02 to typed fields. The inflate methods build the
 * view tree from that layout and pass its root to bind. bind looks up the image and the OK text by
 * ID and only then builds the instance. The constructor is private, so every instance comes
 * through bind, and its final fields are set once and never change.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitDialogSettingsDac02Binding implements ViewBinding {
  /**
   * getRoot returns this same object, so a caller gets the whole tree and not one of its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitDialogSettingsDac02Image;

  @NonNull
  public final TextView vitDialogSettingsOk;

  /**
   * bind has already checked every argument for null before calling this.
   */
  private VitDialogSettingsDac02Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitDialogSettingsDac02Image, @NonNull TextView vitDialogSettingsOk) {
    this.rootView = rootView;
    this.vitDialogSettingsDac02Image = vitDialogSettingsDac02Image;
    this.vitDialogSettingsOk = vitDialogSettingsOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent and is left unattached.
   */
  @NonNull
  public static VitDialogSettingsDac02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogSettingsDac02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout parameters without adding the view,
    // so the add below happens once; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_settings_dac02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding both IDs among its descendants, or the cast below
   * throws ClassCastException.
   */
  @NonNull
  public static VitDialogSettingsDac02Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.vit_dialog_settings_dac02_image;
      ImageView vitDialogSettingsDac02Image = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsDac02Image == null) {
        break missingId;
      }

      id = R.id.vit_dialog_settings_ok;
      TextView vitDialogSettingsOk = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsOk == null) {
        break missingId;
      }

      return new VitDialogSettingsDac02Binding((LinearLayout) rootView, vitDialogSettingsDac02Image,
          vitDialogSettingsOk);
    }
    // Only reached after a failed lookup; with the OK view absent, the message ends in a full name
    // such as com.melvinix.app_base:id/vit_dialog_settings_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
