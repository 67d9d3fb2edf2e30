/*
 * Wraps the LinearLayout root of vit_kugou_view_login; inflate creates the layout and may add it
 * to a parent, and bind wraps a root that was inflated elsewhere.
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
 * Holds the root of vit_kugou_view_login, the log-in prompt included by the Kugou screens.
 */
public final class VitKugouViewLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VitKugouViewLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitKugouViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's root itself, not the parent, so the cast in bind
    // holds; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.vit_kugou_view_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitKugouViewLoginBinding bind(@NonNull View rootView) {
    // Any view other than a LinearLayout fails the cast with ClassCastException.
    return new VitKugouViewLoginBinding((LinearLayout) rootView);
  }
}
