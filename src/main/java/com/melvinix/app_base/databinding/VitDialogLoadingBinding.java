/*
 * Wraps the FrameLayout root of the vit_dialog_loading layout. The layout has no child views bound
 * by id, so bind only checks the root and casts it, with no lookups that can fail.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvinix.app_base.R;

public final class VitDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private VitDialogLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent supplies layout params only; attaching with
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.vit_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitDialogLoadingBinding bind(@NonNull View rootView) {
    // This explicit check replaces the missing-id path, which does not exist here because there
    // are no child lookups.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a FrameLayout.
    return new VitDialogLoadingBinding((FrameLayout) rootView);
  }
}
