/*
 * Gives typed, non-null access to the thirteen views of the vit_fragment_sony_user layout and to
 * its LinearLayout root. A caller either passes a LayoutInflater to inflate, which builds the view
 * tree and hands its root to bind, or passes an already inflated root straight to bind. bind looks
 * up every view by id and throws on the first one that is absent. It calls the private constructor
 * only after all lookups succeed, so each instance holds a complete set of references and nothing
 * else.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.view.VitCarLoginView;

public final class VitFragmentSonyUserBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to LinearLayout, and is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor and holds the view whose id is the
   * snake_case form of its name; for example, vitSonyUserWhat comes from R.id.vit_sony_user_what.
   */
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
  public final LinearLayout vitSonyLoginLoginLayout;

  @NonNull
  public final SwipeRefreshLayout vitSonySwipe;

  @NonNull
  public final TextView vitSonyUserHint;

  @NonNull
  public final TextView vitSonyUserLogin;

  @NonNull
  public final TextView vitSonyUserLogout;

  @NonNull
  public final TextView vitSonyUserRegister;

  @NonNull
  public final TextView vitSonyUserStatus;

  @NonNull
  public final ImageView vitSonyUserWhat;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only when every lookup
   * has returned a non-null view.
   */
  private VitFragmentSonyUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull VitCarLoginView vitCarLayout,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull LinearLayout vitSonyLoginLoginLayout, @NonNull SwipeRefreshLayout vitSonySwipe,
      @NonNull TextView vitSonyUserHint, @NonNull TextView vitSonyUserLogin,
      @NonNull TextView vitSonyUserLogout, @NonNull TextView vitSonyUserRegister,
      @NonNull TextView vitSonyUserStatus, @NonNull ImageView vitSonyUserWhat) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarLayout = vitCarLayout;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitSonyLoginLoginLayout = vitSonyLoginLoginLayout;
    this.vitSonySwipe = vitSonySwipe;
    this.vitSonyUserHint = vitSonyUserHint;
    this.vitSonyUserLogin = vitSonyUserLogin;
    this.vitSonyUserLogout = vitSonyUserLogout;
    this.vitSonyUserRegister = vitSonyUserRegister;
    this.vitSonyUserStatus = vitSonyUserStatus;
    this.vitSonyUserWhat = vitSonyUserWhat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout's root gets no layout params from a parent; the caller must add
   * the returned root to a container itself.
   */
  @NonNull
  public static VitFragmentSonyUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater.inflate with attachToRoot set
    // returns the parent instead of the layout root, and bind needs the layout root. The parent,
    // if given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.vit_fragment_sony_user, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSonyUserBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out to the throw below, with id still holding that
    // lookup's id. For example, if vit_car_back is found but vit_car_icon is not, id is
    // R.id.vit_car_icon when the block ends.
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
      // The lookup result is cast to the declared type on assignment, so a view with this id of
      // another class throws ClassCastException instead of producing a null.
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

      id = R.id.vit_sony_login_login_layout;
      LinearLayout vitSonyLoginLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyLoginLoginLayout == null) {
        break missingId;
      }

      id = R.id.vit_sony_swipe;
      SwipeRefreshLayout vitSonySwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySwipe == null) {
        break missingId;
      }

      id = R.id.vit_sony_user_hint;
      TextView vitSonyUserHint = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyUserHint == null) {
        break missingId;
      }

      id = R.id.vit_sony_user_login;
      TextView vitSonyUserLogin = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyUserLogin == null) {
        break missingId;
      }

      id = R.id.vit_sony_user_logout;
      TextView vitSonyUserLogout = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyUserLogout == null) {
        break missingId;
      }

      id = R.id.vit_sony_user_register;
      TextView vitSonyUserRegister = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyUserRegister == null) {
        break missingId;
      }

      id = R.id.vit_sony_user_status;
      TextView vitSonyUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyUserStatus == null) {
        break missingId;
      }

      id = R.id.vit_sony_user_what;
      ImageView vitSonyUserWhat = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyUserWhat == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups succeed. A root view that is not a LinearLayout throws
      // ClassCastException here.
      return new VitFragmentSonyUserBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarLayout, vitCarTitle, vitCarTitleLayout, vitSonyLoginLoginLayout, vitSonySwipe,
          vitSonyUserHint, vitSonyUserLogin, vitSonyUserLogout, vitSonyUserRegister,
          vitSonyUserStatus, vitSonyUserWhat);
    }
    // Turns the numeric id into its full resource name, of the form package:id/vit_car_icon, so
    // the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
