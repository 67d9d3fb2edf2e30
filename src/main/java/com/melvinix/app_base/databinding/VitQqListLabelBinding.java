/*
 * Binds layout vit_qq_list_label, whose root is itself a TextView. rootView and vitText therefore
 * refer to the same object, and bind does no child lookup at all.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvinix.app_base.R;

public final class VitQqListLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView. Setting text through vitText changes the root view directly.
   */
  @NonNull
  public final TextView vitText;

  private VitQqListLabelBinding(@NonNull TextView rootView, @NonNull TextView vitText) {
    this.rootView = rootView;
    this.vitText = vitText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqListLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqListLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_qq_list_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqListLabelBinding bind(@NonNull View rootView) {
    // bind has no child lookup that would fail on a null view, so it rejects null explicitly with
    // the parameter's name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here, since the whole layout is expected
    // to be one TextView.
    TextView vitText = (TextView) rootView;

    return new VitQqListLabelBinding((TextView) rootView, vitText);
  }
}
