/*
 * Binds layout vit_qq_list_my_body, whose root is a LinearLayout. The single public field layout_2
 * is that same root, so bind looks up no child and only checks for null and casts.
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

public final class VitQqListMyBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. Child views added to layout_2 go straight into the root.
   */
  @NonNull
  public final LinearLayout layout_2;

  private VitQqListMyBodyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout_2) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqListMyBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqListMyBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so the parent only provides layout params during
    // inflation and a true attachToParent requires one.
    View root = inflater.inflate(R.layout.vit_qq_list_my_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqListMyBodyBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, null is rejected here with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException here.
    LinearLayout layout_2 = (LinearLayout) rootView;

    return new VitQqListMyBodyBinding((LinearLayout) rootView, layout_2);
  }
}
