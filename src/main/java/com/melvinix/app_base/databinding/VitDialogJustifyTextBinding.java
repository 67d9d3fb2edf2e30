/*
 * Binds the vit_dialog_justify_text layout, a LinearLayout root holding two TextViews and a
 * JustifyTextView. Inflation through either inflate method ends in bind, which finds the three
 * views by id in order. If one is absent, bind throws a NullPointerException naming that id, so
 * every field of a returned binding is non-null.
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
import com.melvinix.orbiter.vit.view.JustifyTextView;

public final class VitDialogJustifyTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitDialogErrorBtn;

  @NonNull
  public final TextView vitDialogErrorTitle;

  @NonNull
  public final JustifyTextView vitDialogJustifyText;

  private VitDialogJustifyTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitDialogErrorBtn, @NonNull TextView vitDialogErrorTitle,
      @NonNull JustifyTextView vitDialogJustifyText) {
    this.rootView = rootView;
    this.vitDialogErrorBtn = vitDialogErrorBtn;
    this.vitDialogErrorTitle = vitDialogErrorTitle;
    this.vitDialogJustifyText = vitDialogJustifyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogJustifyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogJustifyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done afterwards and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_justify_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogJustifyTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it pointing at the view that could not be
      // found.
      id = R.id.vit_dialog_error_btn;
      TextView vitDialogErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorBtn == null) {
        break missingId;
      }

      id = R.id.vit_dialog_error_title;
      TextView vitDialogErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogErrorTitle == null) {
        break missingId;
      }

      id = R.id.vit_dialog_justify_text;
      // The result is cast to JustifyTextView on assignment. A view with this id but another type
      // throws ClassCastException here rather than reaching the missing-id path.
      JustifyTextView vitDialogJustifyText = ViewBindings.findChildViewById(rootView, id);
      if (vitDialogJustifyText == null) {
        break missingId;
      }

      return new VitDialogJustifyTextBinding((LinearLayout) rootView, vitDialogErrorBtn,
          vitDialogErrorTitle, vitDialogJustifyText);
    }
    // Example: if vit_dialog_error_title is missing, the button lookup passes, id becomes
    // R.id.vit_dialog_error_title, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
