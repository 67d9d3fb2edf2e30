/*
 * Binds the vit_fragment_tunein_login layout to typed references. inflate builds the view tree and
 * hands its root to bind, which looks up five required children by id and returns a holder for
 * them, or throws with the first id it could not find. The constructor is private and only bind
 * calls it, so each instance holds a complete set of views. The vitLogin entry is a binding built
 * by VitTuneinViewLoginBinding.bind rather than a plain View.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentTuneinLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  /**
   * Holds the binding made from the view with id vitLogin, not the View itself.
   */
  @NonNull
  public final VitTuneinViewLoginBinding vitLogin;

  private VitFragmentTuneinLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull VitTuneinViewLoginBinding vitLogin) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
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
  public static VitFragmentTuneinLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is passed straight to
   * addView.
   */
  @NonNull
  public static VitFragmentTuneinLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root rather than parent, so bind
    // always sees the layout root; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.vit_fragment_tunein_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTuneinLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if vit_car_icon is absent, the vit_car_back lookup succeeds, id is left at
    // R.id.vit_car_icon, and the later lookups never run.
    missingId: {
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_icon;
      ImageView vitCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitCarIcon == null) {
        break missingId;
      }

      id = R.id.vit_car_title;
      AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitle == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      id = R.id.vitLogin;
      View vitLogin = ViewBindings.findChildViewById(rootView, id);
      if (vitLogin == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; nothing here
      // catches an exception it throws.
      VitTuneinViewLoginBinding binding_vitLogin = VitTuneinViewLoginBinding.bind(vitLogin);

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new VitFragmentTuneinLoginBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, binding_vitLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
