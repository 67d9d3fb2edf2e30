/*
 * Holds typed references to the views of one settings account layout. The root is a LinearLayout
 * containing message and progress frames, five text views (account, login, quality, status,
 * message), a quality row and two image views. Either inflate method builds the layout from
 * resources and hands its root to bind. bind looks up each of the ten child views by id and only
 * then calls the private constructor. If any lookup fails, bind throws instead of returning a
 * partial binding, so every public field of a returned instance is non-null and fixed for its
 * lifetime.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitViewSettingsAccountTidalBinding implements ViewBinding {
  /**
   * The layout's top view, which is the same object passed to bind, cast to LinearLayout and
   * returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitSettingAccountChildMessage;

  @NonNull
  public final FrameLayout vitSettingAccountChildMessageLayout;

  @NonNull
  public final FrameLayout vitSettingAccountChildProgress;

  @NonNull
  public final TextView vitSettingAccountQobuzAccount;

  @NonNull
  public final TextView vitSettingAccountQobuzLogin;

  @NonNull
  public final ImageView vitSettingAccountQobuzMenu;

  @NonNull
  public final TextView vitSettingAccountQobuzQuality;

  @NonNull
  public final LinearLayout vitSettingAccountQobuzQualityLayout;

  @NonNull
  public final TextView vitSettingAccountQobuzStatus;

  @NonNull
  public final ImageView vitSettingAccountQobuzWhat;

  /**
   * Only bind calls this, after confirming that every reference is non-null; the views are stored
   * exactly as given.
   */
  private VitViewSettingsAccountTidalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitSettingAccountChildMessage,
      @NonNull FrameLayout vitSettingAccountChildMessageLayout,
      @NonNull FrameLayout vitSettingAccountChildProgress,
      @NonNull TextView vitSettingAccountQobuzAccount, @NonNull TextView vitSettingAccountQobuzLogin,
      @NonNull ImageView vitSettingAccountQobuzMenu, @NonNull TextView vitSettingAccountQobuzQuality,
      @NonNull LinearLayout vitSettingAccountQobuzQualityLayout,
      @NonNull TextView vitSettingAccountQobuzStatus, @NonNull ImageView vitSettingAccountQobuzWhat) {
    this.rootView = rootView;
    this.vitSettingAccountChildMessage = vitSettingAccountChildMessage;
    this.vitSettingAccountChildMessageLayout = vitSettingAccountChildMessageLayout;
    this.vitSettingAccountChildProgress = vitSettingAccountChildProgress;
    this.vitSettingAccountQobuzAccount = vitSettingAccountQobuzAccount;
    this.vitSettingAccountQobuzLogin = vitSettingAccountQobuzLogin;
    this.vitSettingAccountQobuzMenu = vitSettingAccountQobuzMenu;
    this.vitSettingAccountQobuzQuality = vitSettingAccountQobuzQuality;
    this.vitSettingAccountQobuzQualityLayout = vitSettingAccountQobuzQualityLayout;
    this.vitSettingAccountQobuzStatus = vitSettingAccountQobuzStatus;
    this.vitSettingAccountQobuzWhat = vitSettingAccountQobuzWhat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitViewSettingsAccountTidalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout parameters for, and the
    // root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitViewSettingsAccountTidalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater create layout parameters
    // suited to that parent while keeping the returned view the layout root itself, not the
    // parent.
    View root = inflater.inflate(R.layout.vit_view_settings_account_tidal, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitViewSettingsAccountTidalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the shared error path below,
    // so reaching the return means all ten views were found.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure, so only one id is ever
      // reported. For example, if both the message and status views are absent, the error names
      // the message id.
      id = R.id.vit_setting_account_child_message;
      TextView vitSettingAccountChildMessage = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountChildMessage == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_child_message_layout;
      FrameLayout vitSettingAccountChildMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountChildMessageLayout == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_child_progress;
      FrameLayout vitSettingAccountChildProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountChildProgress == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_qobuz_account;
      TextView vitSettingAccountQobuzAccount = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzAccount == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_qobuz_login;
      TextView vitSettingAccountQobuzLogin = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzLogin == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_qobuz_menu;
      ImageView vitSettingAccountQobuzMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzMenu == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_qobuz_quality;
      TextView vitSettingAccountQobuzQuality = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzQuality == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_qobuz_quality_layout;
      LinearLayout vitSettingAccountQobuzQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzQualityLayout == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_qobuz_status;
      TextView vitSettingAccountQobuzStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzStatus == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_qobuz_what;
      ImageView vitSettingAccountQobuzWhat = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzWhat == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-view error.
      return new VitViewSettingsAccountTidalBinding((LinearLayout) rootView,
          vitSettingAccountChildMessage, vitSettingAccountChildMessageLayout,
          vitSettingAccountChildProgress, vitSettingAccountQobuzAccount,
          vitSettingAccountQobuzLogin, vitSettingAccountQobuzMenu, vitSettingAccountQobuzQuality,
          vitSettingAccountQobuzQualityLayout, vitSettingAccountQobuzStatus,
          vitSettingAccountQobuzWhat);
    }
    // This is reached only after a break, with id still holding the failed lookup. getResourceName
    // turns that number into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
