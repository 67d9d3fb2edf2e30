/*
 * Binds the vit_fragment_airable_qobuz_login layout, whose root is a LinearLayout, to ten typed
 * child fields. The inflate overloads build the tree and call bind. Bind finds each child by id in
 * a fixed order and passes them to the private constructor. If any id cannot be found, no binding
 * is created and bind throws, naming that id. Fields are final, so each instance stays tied to a
 * single view tree.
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

/**
 * Constructed only by bind; inflate produces its result by calling bind.
 */
public final class VitFragmentAirableQobuzLoginBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout; bind casts to that type and
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final VitCarLoginView vitCarLayout;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitQobuzLoginBtn;

  @NonNull
  public final TextView vitQobuzLoginMsg;

  @NonNull
  public final ImageView vitQobuzLoginWhat;

  @NonNull
  public final TextView vitQobuzRegisterBtn;

  @NonNull
  public final LinearLayout vitTidalLoginLoginLayout;

  /**
   * Receives views that bind has already confirmed are non-null.
   */
  private VitFragmentAirableQobuzLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull VitCarLoginView vitCarLayout, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitQobuzLoginBtn,
      @NonNull TextView vitQobuzLoginMsg, @NonNull ImageView vitQobuzLoginWhat,
      @NonNull TextView vitQobuzRegisterBtn, @NonNull LinearLayout vitTidalLoginLoginLayout) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarLayout = vitCarLayout;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitQobuzLoginBtn = vitQobuzLoginBtn;
    this.vitQobuzLoginMsg = vitQobuzLoginMsg;
    this.vitQobuzLoginWhat = vitQobuzLoginWhat;
    this.vitQobuzRegisterBtn = vitQobuzRegisterBtn;
    this.vitTidalLoginLoginLayout = vitTidalLoginLoginLayout;
  }

  /**
   * Covariant return, so callers get the LinearLayout root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the caller must place the returned root into a container.
   */
  @NonNull
  public static VitFragmentAirableQobuzLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirableQobuzLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and attaching is left false. The
    // inflater therefore returns the layout root itself, which is the view bind must receive for
    // its LinearLayout cast to succeed.
    View root = inflater.inflate(R.layout.vit_fragment_airable_qobuz_login, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing child. If all ten are found but rootView is not a
   * LinearLayout, it throws ClassCastException from the cast.
   */
  @NonNull
  public static VitFragmentAirableQobuzLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out with id holding the failing id. For example, if vit_qobuz_login_msg
    // is missing, the five vit_car lookups and the login button lookup succeed, and the message
    // names vit_qobuz_login_msg.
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

      id = R.id.vit_car_layout;
      // VitCarLoginView is looked up by id like the standard widgets, so a view with this id but a
      // different class would not match the declared type.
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

      id = R.id.vit_qobuz_login_btn;
      TextView vitQobuzLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginBtn == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_msg;
      TextView vitQobuzLoginMsg = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginMsg == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_what;
      ImageView vitQobuzLoginWhat = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginWhat == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_register_btn;
      TextView vitQobuzRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzRegisterBtn == null) {
        break missingId;
      }

      id = R.id.vit_tidal_login_login_layout;
      LinearLayout vitTidalLoginLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginLoginLayout == null) {
        break missingId;
      }

      // Runs only when every one of the ten lookups succeeded.
      return new VitFragmentAirableQobuzLoginBinding((LinearLayout) rootView, vitCarBack,
          vitCarIcon, vitCarLayout, vitCarTitle, vitCarTitleLayout, vitQobuzLoginBtn,
          vitQobuzLoginMsg, vitQobuzLoginWhat, vitQobuzRegisterBtn, vitTidalLoginLoginLayout);
    }
    // Resolves the id left by the failing lookup to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
