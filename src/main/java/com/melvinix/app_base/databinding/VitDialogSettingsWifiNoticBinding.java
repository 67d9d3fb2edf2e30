/*
 * Binds the dialog layout vit_dialog_settings_wifi_notic to three texts: OK, a title and a hint.
 * The inflate methods build the view tree and pass its root to bind. bind finds the three by ID
 * and builds the instance only when all are present. Its IDs match those used in the connect and
 * password dialogs, but each lookup stays below its own root.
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

/**
 * There is no cancel view here, so OK is the only control this binding exposes.
 */
public final class VitDialogSettingsWifiNoticBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitDialogSettingsNameOk;

  @NonNull
  public final TextView vitDialogSettingsTitle;

  @NonNull
  public final TextView vitDialogTitleHint;

  /**
   * bind has already checked every argument for null; all three are TextViews, so passing them in
   * the wrong order would still compile.
   */
  private VitDialogSettingsWifiNoticBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitDialogSettingsNameOk, @NonNull TextView vitDialogSettingsTitle,
      @NonNull TextView vitDialogTitleHint) {
    this.rootView = rootView;
    this.vitDialogSettingsNameOk = vitDialogSettingsNameOk;
    this.vitDialogSettingsTitle = vitDialogSettingsTitle;
    this.vitDialogTitleHint = vitDialogTitleHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogSettingsWifiNoticBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogSettingsWifiNoticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a parent supply layout parameters without adding the view, so the add
    // below runs once; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_settings_wifi_notic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with the three IDs among its descendants, or the cast or a
   * lookup fails.
   */
  @NonNull
  public static VitDialogSettingsWifiNoticBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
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

      // The hint is required like the others; a layout that drops it makes every bind throw.
      id = R.id.vit_dialog_title_hint;
      TextView vitDialogTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogTitleHint == null) {
        break missingId;
      }

      return new VitDialogSettingsWifiNoticBinding((LinearLayout) rootView, vitDialogSettingsNameOk,
          vitDialogSettingsTitle, vitDialogTitleHint);
    }
    // If the title is absent, the hint is never looked up and the message names
    // vit_dialog_settings_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
