/*
 * Binds an account settings panel with a LinearLayout root to ten typed children. These are a
 * FrameLayout, five TextViews, two ImageViews and two LinearLayouts that each sit alongside a
 * TextView of matching id stem. Inflating through either overload, or binding an existing view,
 * ends in bind, which checks the ten ids one after another in a fixed order. Construction happens
 * only after every lookup succeeds, so no field is ever null. The first absent id ends binding
 * with a NullPointerException that names it.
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

public final class VitAirableAmazonViewSettingsAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout vitSettingAccountChildProgress;

  @NonNull
  public final TextView vitSettingAccountQobuzAccount;

  @NonNull
  public final TextView vitSettingAccountQobuzExplicit;

  /**
   * A LinearLayout found by its own id, distinct from the TextView whose id shares the explicit
   * stem, so the two can be changed independently.
   */
  @NonNull
  public final LinearLayout vitSettingAccountQobuzExplicitLayout;

  @NonNull
  public final TextView vitSettingAccountQobuzLogin;

  @NonNull
  public final ImageView vitSettingAccountQobuzMenu;

  @NonNull
  public final TextView vitSettingAccountQobuzQuality;

  /**
   * Likewise a separate LinearLayout from the quality TextView, located by the id ending in
   * quality_layout.
   */
  @NonNull
  public final LinearLayout vitSettingAccountQobuzQualityLayout;

  @NonNull
  public final TextView vitSettingAccountQobuzStatus;

  @NonNull
  public final ImageView vitSettingAccountQobuzWhat;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private VitAirableAmazonViewSettingsAccountBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout vitSettingAccountChildProgress,
      @NonNull TextView vitSettingAccountQobuzAccount,
      @NonNull TextView vitSettingAccountQobuzExplicit,
      @NonNull LinearLayout vitSettingAccountQobuzExplicitLayout,
      @NonNull TextView vitSettingAccountQobuzLogin,
      @NonNull ImageView vitSettingAccountQobuzMenu,
      @NonNull TextView vitSettingAccountQobuzQuality,
      @NonNull LinearLayout vitSettingAccountQobuzQualityLayout,
      @NonNull TextView vitSettingAccountQobuzStatus,
      @NonNull ImageView vitSettingAccountQobuzWhat) {
    this.rootView = rootView;
    this.vitSettingAccountChildProgress = vitSettingAccountChildProgress;
    this.vitSettingAccountQobuzAccount = vitSettingAccountQobuzAccount;
    this.vitSettingAccountQobuzExplicit = vitSettingAccountQobuzExplicit;
    this.vitSettingAccountQobuzExplicitLayout = vitSettingAccountQobuzExplicitLayout;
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
  public static VitAirableAmazonViewSettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes that depend on a container are ignored by the
    // inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitAirableAmazonViewSettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so that adding to parent is governed only by attachToParent in the next
    // step.
    View root = inflater.inflate(R.layout.vit_airable_amazon_view_settings_account, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child. If attachToParent is true and parent is null,
      // this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonViewSettingsAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.vit_setting_account_child_progress;
      // First of ten lookups. A null result here sends control straight past the constructor to
      // the throw, with this id recorded.
      FrameLayout vitSettingAccountChildProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountChildProgress == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_qobuz_account;
      TextView vitSettingAccountQobuzAccount = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzAccount == null) {
        break missingId;
      }

      id = R.id.vit_setting_account_qobuz_explicit;
      TextView vitSettingAccountQobuzExplicit = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzExplicit == null) {
        break missingId;
      }

      // The lookups run in field order, which is also the order in which a missing id is
      // discovered. When several ids are absent, only the earliest in this sequence is reported.
      id = R.id.vit_setting_account_qobuz_explicit_layout;
      LinearLayout vitSettingAccountQobuzExplicitLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzExplicitLayout == null) {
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

      // Last check. Once it passes, every local handed to the constructor below is non-null.
      id = R.id.vit_setting_account_qobuz_what;
      ImageView vitSettingAccountQobuzWhat = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzWhat == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups. A root of another type can
      // have every child found and still fail here with ClassCastException.
      return new VitAirableAmazonViewSettingsAccountBinding((LinearLayout) rootView,
          vitSettingAccountChildProgress, vitSettingAccountQobuzAccount,
          vitSettingAccountQobuzExplicit, vitSettingAccountQobuzExplicitLayout,
          vitSettingAccountQobuzLogin, vitSettingAccountQobuzMenu, vitSettingAccountQobuzQuality,
          vitSettingAccountQobuzQualityLayout, vitSettingAccountQobuzStatus, vitSettingAccountQobuzWhat);
    }
    // Example: if the first four lookups succeed and the login TextView is missing, id holds the
    // login id when the block is left. The message names that id, not any later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
