/*
 * Binds the login fragment layout, whose root is a LinearLayout, to typed references: a back
 * button, a title text, the title's container and a nested binding for an included login view. The
 * inflate overloads build R.layout.vit_kugou_fragment_login and pass the root to bind. bind looks
 * up the four ids in order and either constructs the binding or throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitKugouFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final FrameLayout vitCarTitleLayout;

  /**
   * Held as a binding rather than as a view, so the included layout's own children are reached
   * through this field.
   */
  @NonNull
  public final VitKugouViewLoginBinding vitLogin;

  private VitKugouFragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull AppCompatTextView vitCarTitle, @NonNull FrameLayout vitCarTitleLayout,
      @NonNull VitKugouViewLoginBinding vitLogin) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitLogin = vitLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitKugouFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitKugouFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if given, only supplies layout params, and addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vit_kugou_fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitKugouFragmentLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_title;
      AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitle == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      FrameLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      id = R.id.vitLogin;
      // Looked up as a plain View because it is the root of an included layout; its children are
      // resolved by the nested bind call that follows, not by this method.
      View vitLogin = ViewBindings.findChildViewById(rootView, id);
      if (vitLogin == null) {
        break missingId;
      }
      VitKugouViewLoginBinding binding_vitLogin = VitKugouViewLoginBinding.bind(vitLogin);

      // Reached only after all four lookups and the nested bind have succeeded; the root must be a
      // LinearLayout or this cast throws ClassCastException.
      return new VitKugouFragmentLoginBinding((LinearLayout) rootView, vitCarBack, vitCarTitle,
          vitCarTitleLayout, binding_vitLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
