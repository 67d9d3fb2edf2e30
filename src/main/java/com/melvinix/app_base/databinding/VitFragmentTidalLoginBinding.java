/*
 * Wraps the vit_fragment_tidal_login layout, whose root is a LinearLayout, in ten typed fields: a
 * back image, icon, VitCarLoginView, title and title row, plus a button, inner layout, message,
 * register text and image. Both inflate overloads funnel into bind, which looks up the ten ids in
 * declaration order. bind stops at the first id it cannot find and throws a NullPointerException
 * naming it. A binding therefore exists only when every view is present.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.view.VitCarLoginView;

public final class VitFragmentTidalLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  /**
   * Typed as VitCarLoginView, so the view with this id in the layout must be that class or a
   * subclass, or bind fails its cast.
   */
  @NonNull
  public final VitCarLoginView vitCarLayout;

  /**
   * Typed as AppCompatTextView rather than TextView, so a plain TextView with this id would fail
   * the cast in bind.
   */
  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitTidalLoginBtn;

  @NonNull
  public final LinearLayout vitTidalLoginLoginLayout;

  @NonNull
  public final TextView vitTidalLoginMsg;

  @NonNull
  public final TextView vitTidalLoginRegister;

  @NonNull
  public final ImageView vitTidalLoginWhat;

  private VitFragmentTidalLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull VitCarLoginView vitCarLayout, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitTidalLoginBtn,
      @NonNull LinearLayout vitTidalLoginLoginLayout, @NonNull TextView vitTidalLoginMsg,
      @NonNull TextView vitTidalLoginRegister, @NonNull ImageView vitTidalLoginWhat) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarLayout = vitCarLayout;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitTidalLoginBtn = vitTidalLoginBtn;
    this.vitTidalLoginLoginLayout = vitTidalLoginLoginLayout;
    this.vitTidalLoginMsg = vitTidalLoginMsg;
    this.vitTidalLoginRegister = vitTidalLoginRegister;
    this.vitTidalLoginWhat = vitTidalLoginWhat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTidalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTidalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.vit_fragment_tidal_login, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTidalLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If vit_car_title is missing, the first three lookups succeed, id holds R.id.vit_car_title
      // at the break, and the six later ids are never looked up.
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

      id = R.id.vit_car_layout;
      // A view that has this id but is not a VitCarLoginView throws a ClassCastException here,
      // rather than being reported as missing.
      VitCarLoginView vitCarLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarLayout == null) {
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

      id = R.id.vit_tidal_login_btn;
      TextView vitTidalLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginBtn == null) {
        break missingId;
      }

      id = R.id.vit_tidal_login_login_layout;
      LinearLayout vitTidalLoginLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginLoginLayout == null) {
        break missingId;
      }

      id = R.id.vit_tidal_login_msg;
      TextView vitTidalLoginMsg = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginMsg == null) {
        break missingId;
      }

      id = R.id.vit_tidal_login_register;
      TextView vitTidalLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginRegister == null) {
        break missingId;
      }

      id = R.id.vit_tidal_login_what;
      ImageView vitTidalLoginWhat = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginWhat == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new VitFragmentTidalLoginBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarLayout, vitCarTitle, vitCarTitleLayout, vitTidalLoginBtn,
          vitTidalLoginLoginLayout, vitTidalLoginMsg, vitTidalLoginRegister, vitTidalLoginWhat);
    }
    // getResourceName turns the id into its full resource name, in package:type/entry form, which
    // is appended to the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
