/*
 * Binds a settings account layout whose LinearLayout root holds a progress frame, account and
 * status text, and two image views. The inflate methods create the layout and pass its root to
 * bind. bind resolves all five children by id before calling the private constructor, so a
 * returned binding never holds a null field. A missing child makes bind throw, naming the first
 * absent id in lookup order.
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

public final class VitViewSettingsAccountTuneinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout vitSettingAccountChildProgress;

  @NonNull
  public final TextView vitSettingAccountQobuzAccount;

  @NonNull
  public final ImageView vitSettingAccountQobuzMenu;

  @NonNull
  public final TextView vitSettingAccountQobuzStatus;

  @NonNull
  public final ImageView vitSettingAccountQobuzWhat;

  /**
   * Reached only from bind once all five lookups have succeeded.
   */
  private VitViewSettingsAccountTuneinBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout vitSettingAccountChildProgress,
      @NonNull TextView vitSettingAccountQobuzAccount, @NonNull ImageView vitSettingAccountQobuzMenu,
      @NonNull TextView vitSettingAccountQobuzStatus, @NonNull ImageView vitSettingAccountQobuzWhat) {
    this.rootView = rootView;
    this.vitSettingAccountChildProgress = vitSettingAccountChildProgress;
    this.vitSettingAccountQobuzAccount = vitSettingAccountQobuzAccount;
    this.vitSettingAccountQobuzMenu = vitSettingAccountQobuzMenu;
    this.vitSettingAccountQobuzStatus = vitSettingAccountQobuzStatus;
    this.vitSettingAccountQobuzWhat = vitSettingAccountQobuzWhat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitViewSettingsAccountTuneinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitViewSettingsAccountTuneinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout parameters. The false flag keeps
    // the returned view the layout root instead of the parent.
    View root = inflater.inflate(R.layout.vit_view_settings_account_tunein, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitViewSettingsAccountTuneinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor call, so falling
    // through to the return happens only when all five views exist.
    missingId: {
      // Order decides the message. If the progress frame and the status text are both absent, the
      // error names the progress frame, because its lookup comes first and stops the search.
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

      id = R.id.vit_setting_account_qobuz_menu;
      ImageView vitSettingAccountQobuzMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitSettingAccountQobuzMenu == null) {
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

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new VitViewSettingsAccountTuneinBinding((LinearLayout) rootView,
          vitSettingAccountChildProgress, vitSettingAccountQobuzAccount, vitSettingAccountQobuzMenu,
          vitSettingAccountQobuzStatus, vitSettingAccountQobuzWhat);
    }
    // id still holds the lookup that failed, and getResourceName converts it to a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
