/*
 * Binds the dialog layout vit_dialog_settings_wifi_password to eight typed views. These are two
 * editable fields with a hint, a password hide image, cancel, error and OK texts, and a title
 * text. The inflate methods build the view tree and pass its root to bind. bind looks each ID up
 * in a fixed order and builds the instance only when all eight are found. Its IDs match those of
 * the connect dialog's same views, but each lookup stays below its own root.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

/**
 * Field order matches the constructor parameters and the argument list in bind; adding a view
 * means updating all three in the same order.
 */
public final class VitDialogSettingsWifiPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText vitDialogPassword;

  @NonNull
  public final ImageView vitDialogPasswordHide;

  @NonNull
  public final TextView vitDialogSettingsNameCancel;

  @NonNull
  public final TextView vitDialogSettingsNameError;

  @NonNull
  public final TextView vitDialogSettingsNameOk;

  @NonNull
  public final TextView vitDialogSettingsTitle;

  /**
   * An EditText, separate from vitDialogSettingsTitle, which is a TextView with a different ID.
   */
  @NonNull
  public final EditText vitDialogTitle;

  @NonNull
  public final TextView vitDialogTitleHint;

  /**
   * bind has already checked every argument for null; several parameters share a type, so a swap
   * would still compile.
   */
  private VitDialogSettingsWifiPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText vitDialogPassword, @NonNull ImageView vitDialogPasswordHide,
      @NonNull TextView vitDialogSettingsNameCancel,
      @NonNull TextView vitDialogSettingsNameError, @NonNull TextView vitDialogSettingsNameOk,
      @NonNull TextView vitDialogSettingsTitle, @NonNull EditText vitDialogTitle,
      @NonNull TextView vitDialogTitleHint) {
    this.rootView = rootView;
    this.vitDialogPassword = vitDialogPassword;
    this.vitDialogPasswordHide = vitDialogPasswordHide;
    this.vitDialogSettingsNameCancel = vitDialogSettingsNameCancel;
    this.vitDialogSettingsNameError = vitDialogSettingsNameError;
    this.vitDialogSettingsNameOk = vitDialogSettingsNameOk;
    this.vitDialogSettingsTitle = vitDialogSettingsTitle;
    this.vitDialogTitle = vitDialogTitle;
    this.vitDialogTitleHint = vitDialogTitleHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogSettingsWifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogSettingsWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a parent supply layout parameters without adding the view, so the add
    // below runs once; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_settings_wifi_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all eight IDs among its descendants, or the cast or a
   * lookup fails.
   */
  @NonNull
  public static VitDialogSettingsWifiPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.vit_dialog_password;
      // The lookup's type comes from the assignment, so a view with this ID that is not an
      // EditText throws ClassCastException here.
      EditText vitDialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogPassword == null) {
        break missingId;
      }

      id = R.id.vit_dialog_password_hide;
      // The hide image is required; a layout without it makes every bind throw before the
      // remaining views are checked.
      ImageView vitDialogPasswordHide = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogPasswordHide == null) {
        break missingId;
      }

      id = R.id.vit_dialog_settings_name_cancel;
      TextView vitDialogSettingsNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsNameCancel == null) {
        break missingId;
      }

      id = R.id.vit_dialog_settings_name_error;
      TextView vitDialogSettingsNameError = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsNameError == null) {
        break missingId;
      }

      id = R.id.vit_dialog_settings_name_ok;
      TextView vitDialogSettingsNameOk = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsNameOk == null) {
        break missingId;
      }

      id = R.id.vit_dialog_settings_title;
      TextView vitDialogSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsTitle == null) {
        break missingId;
      }

      // Looked up as an EditText, while vit_dialog_settings_title above is a TextView; mixing the
      // two IDs gives a ClassCastException.
      id = R.id.vit_dialog_title;
      EditText vitDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogTitle == null) {
        break missingId;
      }

      id = R.id.vit_dialog_title_hint;
      TextView vitDialogTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogTitleHint == null) {
        break missingId;
      }

      return new VitDialogSettingsWifiPasswordBinding((LinearLayout) rootView, vitDialogPassword,
          vitDialogPasswordHide, vitDialogSettingsNameCancel, vitDialogSettingsNameError,
          vitDialogSettingsNameOk, vitDialogSettingsTitle, vitDialogTitle, vitDialogTitleHint);
    }
    // With the password field absent, id still holds R.id.vit_dialog_password, since that lookup
    // runs first, and none of the other seven are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
