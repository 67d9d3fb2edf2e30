/*
 * Binds the dialog layout vit_dialog_settings_name to typed fields: an editable field, an error
 * text, and cancel and OK texts. The inflate methods build the view tree and pass its root to
 * bind. bind checks the four IDs in a fixed order, so when several are absent only the first is
 * named in the error. The constructor is private, so every instance comes through bind with all
 * five final fields set and non-null.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

/**
 * Each public field points into the tree under rootView, so a change made through a field shows in
 * the root returned by getRoot.
 */
public final class VitDialogSettingsNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText vitDialogSettingsName;

  @NonNull
  public final TextView vitDialogSettingsNameCancel;

  @NonNull
  public final TextView vitDialogSettingsNameError;

  @NonNull
  public final TextView vitDialogSettingsNameOk;

  /**
   * bind has already checked every argument for null before calling this.
   */
  private VitDialogSettingsNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText vitDialogSettingsName, @NonNull TextView vitDialogSettingsNameCancel,
      @NonNull TextView vitDialogSettingsNameError, @NonNull TextView vitDialogSettingsNameOk) {
    this.rootView = rootView;
    this.vitDialogSettingsName = vitDialogSettingsName;
    this.vitDialogSettingsNameCancel = vitDialogSettingsNameCancel;
    this.vitDialogSettingsNameError = vitDialogSettingsNameError;
    this.vitDialogSettingsNameOk = vitDialogSettingsNameOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogSettingsNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogSettingsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a parent supply layout parameters without adding the view, so the add
    // below happens only once; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_settings_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all four IDs among its descendants, or the cast or a
   * lookup fails.
   */
  @NonNull
  public static VitDialogSettingsNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.vit_dialog_settings_name;
      // The lookup's type comes from the assignment, so a view with this ID that is not an
      // EditText throws ClassCastException here instead of taking the missing-view path.
      EditText vitDialogSettingsName = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsName == null) {
        break missingId;
      }

      id = R.id.vit_dialog_settings_name_cancel;
      TextView vitDialogSettingsNameCancel = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogSettingsNameCancel == null) {
        break missingId;
      }

      // The error text must exist in the layout even when no error is shown, because a null lookup
      // ends binding just as for the other views.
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

      return new VitDialogSettingsNameBinding((LinearLayout) rootView, vitDialogSettingsName,
          vitDialogSettingsNameCancel, vitDialogSettingsNameError, vitDialogSettingsNameOk);
    }
    // With both the error and OK views absent, id still holds R.id.vit_dialog_settings_name_error,
    // since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
