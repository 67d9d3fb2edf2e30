/*
 * Binds the dialog layout vit_dialog_settings_wifi_connect to fifteen typed fields. These are two
 * editable fields with their hint texts, a password hide image, a security section with text,
 * hint, icon and frame, cancel, error and OK texts, a title, two more texts and the root layout.
 * The inflate methods build the view tree and pass its root to bind. bind makes fourteen ID
 * lookups in a fixed order and takes the root itself as vitLayout. It builds the instance only if
 * every lookup succeeds, so the fields are final and never null.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

/**
 * Field order matches both the constructor parameters and the argument list in bind; adding a view
 * means keeping all three in the same order.
 */
public final class VitDialogSettingsWifiConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText vitDialogPassword;

  @NonNull
  public final ImageView vitDialogPasswordHide;

  @NonNull
  public final TextView vitDialogSecurity;

  @NonNull
  public final TextView vitDialogSecurityHint;

  @NonNull
  public final ImageView vitDialogSecurityIcon;

  /**
   * A FrameLayout, unlike the other security views, so a layout change that swaps its view type
   * breaks the cast at its lookup.
   */
  @NonNull
  public final FrameLayout vitDialogSecurityLayout;

  @NonNull
  public final TextView vitDialogSettingsNameCancel;

  @NonNull
  public final TextView vitDialogSettingsNameError;

  @NonNull
  public final TextView vitDialogSettingsNameOk;

  @NonNull
  public final TextView vitDialogSettingsTitle;

  @NonNull
  public final EditText vitDialogTitle;

  @NonNull
  public final TextView vitDialogTitleHint;

  /**
   * The same object as rootView, reached as a public field; it is not a separate child.
   */
  @NonNull
  public final LinearLayout vitLayout;

  @NonNull
  public final TextView vitWlanDialogNotic;

  @NonNull
  public final TextView vitWlanDialogStatic;

  /**
   * bind has already checked every argument for null before calling this; positional order
   * matters, since many parameters share a type and a swap would still compile.
   */
  private VitDialogSettingsWifiConnectBinding(@NonNull LinearLayout rootView,
      @NonNull EditText vitDialogPassword, @NonNull ImageView vitDialogPasswordHide,
      @NonNull TextView vitDialogSecurity, @NonNull TextView vitDialogSecurityHint,
      @NonNull ImageView vitDialogSecurityIcon,
      @NonNull FrameLayout vitDialogSecurityLayout,
      @NonNull TextView vitDialogSettingsNameCancel,
      @NonNull TextView vitDialogSettingsNameError, @NonNull TextView vitDialogSettingsNameOk,
      @NonNull TextView vitDialogSettingsTitle, @NonNull EditText vitDialogTitle,
      @NonNull TextView vitDialogTitleHint, @NonNull LinearLayout vitLayout,
      @NonNull TextView vitWlanDialogNotic, @NonNull TextView vitWlanDialogStatic) {
    this.rootView = rootView;
    this.vitDialogPassword = vitDialogPassword;
    this.vitDialogPasswordHide = vitDialogPasswordHide;
    this.vitDialogSecurity = vitDialogSecurity;
    this.vitDialogSecurityHint = vitDialogSecurityHint;
    this.vitDialogSecurityIcon = vitDialogSecurityIcon;
    this.vitDialogSecurityLayout = vitDialogSecurityLayout;
    this.vitDialogSettingsNameCancel = vitDialogSettingsNameCancel;
    this.vitDialogSettingsNameError = vitDialogSettingsNameError;
    this.vitDialogSettingsNameOk = vitDialogSettingsNameOk;
    this.vitDialogSettingsTitle = vitDialogSettingsTitle;
    this.vitDialogTitle = vitDialogTitle;
    this.vitDialogTitleHint = vitDialogTitleHint;
    this.vitLayout = vitLayout;
    this.vitWlanDialogNotic = vitWlanDialogNotic;
    this.vitWlanDialogStatic = vitWlanDialogStatic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogSettingsWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogSettingsWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a parent supply layout parameters without adding the view, so the add
    // below runs once; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_settings_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all fourteen looked-up IDs among its descendants, or a
   * cast or a lookup fails.
   */
  @NonNull
  public static VitDialogSettingsWifiConnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.vit_dialog_password;
      // The lookup's type comes from the assignment, so a view with this ID of another type throws
      // ClassCastException here rather than reaching the missing-view path.
      EditText vitDialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogPassword == null) {
        break missingId;
      }

      id = R.id.vit_dialog_password_hide;
      ImageView vitDialogPasswordHide = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogPasswordHide == null) {
        break missingId;
      }

      id = R.id.vit_dialog_security;
      TextView vitDialogSecurity = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSecurity == null) {
        break missingId;
      }

      id = R.id.vit_dialog_security_hint;
      TextView vitDialogSecurityHint = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSecurityHint == null) {
        break missingId;
      }

      id = R.id.vit_dialog_security_icon;
      ImageView vitDialogSecurityIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSecurityIcon == null) {
        break missingId;
      }

      // The lookup is typed as FrameLayout, so any other view type under this ID fails here with a
      // ClassCastException.
      id = R.id.vit_dialog_security_layout;
      FrameLayout vitDialogSecurityLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSecurityLayout == null) {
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

      // The root is taken directly instead of by lookup. The lookups search only below the root,
      // so the root's own ID would not be found there.
      LinearLayout vitLayout = (LinearLayout) rootView;

      // Set id before each lookup; if this text is absent, the error names vit_wlan_dialog_notic
      // and not the last ID checked.
      id = R.id.vit_wlan_dialog_notic;
      TextView vitWlanDialogNotic = ViewBindings.findChildViewById(rootView, id);
      if (vitWlanDialogNotic == null) {
        break missingId;
      }

      id = R.id.vit_wlan_dialog_static;
      TextView vitWlanDialogStatic = ViewBindings.findChildViewById(rootView, id);
      if (vitWlanDialogStatic == null) {
        break missingId;
      }

      // rootView is cast here a second time and passed both as the root and as vitLayout, so the
      // two fields refer to the same view.
      return new VitDialogSettingsWifiConnectBinding((LinearLayout) rootView, vitDialogPassword,
          vitDialogPasswordHide, vitDialogSecurity, vitDialogSecurityHint, vitDialogSecurityIcon,
          vitDialogSecurityLayout, vitDialogSettingsNameCancel, vitDialogSettingsNameError,
          vitDialogSettingsNameOk, vitDialogSettingsTitle, vitDialogTitle, vitDialogTitleHint,
          vitLayout, vitWlanDialogNotic, vitWlanDialogStatic);
    }
    // With several views absent, only the first one in lookup order is named; with the security
    // icon gone, the message ends in id/vit_dialog_security_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
