/*
 * Wraps a layout whose root is a single TextView, exposing it both as the root and as the toast
 * text field. The inflate methods build it from resources, and bind wraps the given view without
 * any id lookup.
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

public final class VitViewToastBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView vitToast;

  private VitViewToastBinding(@NonNull TextView rootView, @NonNull TextView vitToast) {
    this.rootView = rootView;
    this.vitToast = vitToast;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VitViewToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitViewToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitViewToastBinding bind(@NonNull View rootView) {
    // bind fails fast on a null root, with the message rootView, since there are no child views to
    // look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the toast text, so both fields refer to the same TextView. A root of any
    // other view type fails at this cast.
    TextView vitToast = (TextView) rootView;

    return new VitViewToastBinding((TextView) rootView, vitToast);
  }
}
