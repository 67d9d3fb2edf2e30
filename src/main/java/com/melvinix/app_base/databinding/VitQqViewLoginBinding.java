/*
 * Wraps the LinearLayout root of vit_qq_view_login, which inflate creates and may add to a parent,
 * or which bind wraps as it is.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvinix.app_base.R;

/**
 * Holds the root of vit_qq_view_login, the log-in prompt included by the QQ Music screens.
 */
public final class VitQqViewLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VitQqViewLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent; the parent
    // only feeds layout params.
    View root = inflater.inflate(R.layout.vit_qq_view_login, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqViewLoginBinding bind(@NonNull View rootView) {
    return new VitQqViewLoginBinding((LinearLayout) rootView);
  }
}
