/*
 * Binds the vit_qq_fragment_login layout: a LinearLayout root with a back image, a title text, the
 * title's FrameLayout container and an included login view. inflate creates the tree and passes it
 * to bind. bind resolves the three plain children by id and then wraps the included view in its
 * own VitQqViewLoginBinding. Callers reach the login form's views through that nested binding
 * rather than through fields of this class.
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

public final class VitQqFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final FrameLayout vitCarTitleLayout;

  /**
   * A nested binding for the included layout, not a View; its own getRoot returns the view found
   * under R.id.vitLogin.
   */
  @NonNull
  public final VitQqViewLoginBinding vitLogin;

  /**
   * Only bind creates instances, after each lookup, including the nested binding, has completed.
   */
  private VitQqFragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull AppCompatTextView vitCarTitle, @NonNull FrameLayout vitCarTitleLayout,
      @NonNull VitQqViewLoginBinding vitLogin) {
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
  public static VitQqFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build matching layout params; with attachToParent true it must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.vit_qq_fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each search, so the exception after the block names the first of
    // back, title, title container or login view that is missing.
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

      // This id uses camelCase unlike the other ids here; the lookup depends on the layout
      // declaring exactly vitLogin.
      id = R.id.vitLogin;
      View vitLogin = ViewBindings.findChildViewById(rootView, id);
      if (vitLogin == null) {
        break missingId;
      }
      // The found view is passed to the nested binding's bind, so the included layout's children
      // are resolved here too, before this binding is built.
      VitQqViewLoginBinding binding_vitLogin = VitQqViewLoginBinding.bind(vitLogin);

      // Requires a LinearLayout as the layout's top element; any other root type fails this cast.
      return new VitQqFragmentLoginBinding((LinearLayout) rootView, vitCarBack, vitCarTitle,
          vitCarTitleLayout, binding_vitLogin);
    }
    // Only reached after a break, so id is a required view that was not found, reported by its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
