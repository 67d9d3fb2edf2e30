/*
 * Wraps layout vit_qq_list_line, which exposes no child views: the binding holds only its root
 * View. bind checks only that the view is non-null, so any View is accepted without a cast.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvinix.app_base.R;

public final class VitQqListLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private VitQqListLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqListLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqListLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. addView below
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_qq_list_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqListLineBinding bind(@NonNull View rootView) {
    // This null check is the only validation, since no child ids are looked up and the root keeps
    // the plain View type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VitQqListLineBinding(rootView);
  }
}
