/*
 * Gives typed access to the thirteen child views of the vit_fragment_qobuz_login layout and to its
 * FrameLayout root. Callers can inflate the layout through either inflate overload, and both of
 * those end in bind. Callers can also pass an already inflated tree straight to bind. bind finds
 * each view by id in a fixed order and builds an instance only after every lookup succeeds, so a
 * binding never holds a null view. The fields are final and are set once by the private
 * constructor, which makes bind the only source of instances.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentQobuzLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitQobuzLoginBtn;

  @NonNull
  public final TextView vitQobuzLoginExpiredBtn0;

  @NonNull
  public final TextView vitQobuzLoginExpiredBtn1;

  @NonNull
  public final TextView vitQobuzLoginExpiredHint;

  @NonNull
  public final LinearLayout vitQobuzLoginExpiredLayout;

  @NonNull
  public final TextView vitQobuzLoginExpiredMessage;

  @NonNull
  public final TextView vitQobuzLoginExpiredTitle;

  @NonNull
  public final TextView vitQobuzLoginHint;

  @NonNull
  public final LinearLayout vitQobuzLoginLoginLayout;

  @NonNull
  public final EditText vitQobuzLoginName;

  @NonNull
  public final EditText vitQobuzLoginPassword;

  @NonNull
  public final ImageView vitQobuzLoginWhat;

  @NonNull
  public final TextView vitQobuzRegisterBtn;

  /**
   * Only bind calls this, and only after all thirteen views were found. Many parameters share the
   * TextView type, so swapping two arguments in bind's call would still compile but would wire a
   * field to the wrong view.
   */
  private VitFragmentQobuzLoginBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitQobuzLoginBtn, @NonNull TextView vitQobuzLoginExpiredBtn0,
      @NonNull TextView vitQobuzLoginExpiredBtn1, @NonNull TextView vitQobuzLoginExpiredHint,
      @NonNull LinearLayout vitQobuzLoginExpiredLayout,
      @NonNull TextView vitQobuzLoginExpiredMessage, @NonNull TextView vitQobuzLoginExpiredTitle,
      @NonNull TextView vitQobuzLoginHint, @NonNull LinearLayout vitQobuzLoginLoginLayout,
      @NonNull EditText vitQobuzLoginName, @NonNull EditText vitQobuzLoginPassword,
      @NonNull ImageView vitQobuzLoginWhat, @NonNull TextView vitQobuzRegisterBtn) {
    this.rootView = rootView;
    this.vitQobuzLoginBtn = vitQobuzLoginBtn;
    this.vitQobuzLoginExpiredBtn0 = vitQobuzLoginExpiredBtn0;
    this.vitQobuzLoginExpiredBtn1 = vitQobuzLoginExpiredBtn1;
    this.vitQobuzLoginExpiredHint = vitQobuzLoginExpiredHint;
    this.vitQobuzLoginExpiredLayout = vitQobuzLoginExpiredLayout;
    this.vitQobuzLoginExpiredMessage = vitQobuzLoginExpiredMessage;
    this.vitQobuzLoginExpiredTitle = vitQobuzLoginExpiredTitle;
    this.vitQobuzLoginHint = vitQobuzLoginHint;
    this.vitQobuzLoginLoginLayout = vitQobuzLoginLoginLayout;
    this.vitQobuzLoginName = vitQobuzLoginName;
    this.vitQobuzLoginPassword = vitQobuzLoginPassword;
    this.vitQobuzLoginWhat = vitQobuzLoginWhat;
    this.vitQobuzRegisterBtn = vitQobuzRegisterBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot turn the root's layout_ attributes into layout
   * parameters. The root keeps default parameters until something adds it to a container.
   */
  @NonNull
  public static VitFragmentQobuzLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentQobuzLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only borrows parent to build the root's layout parameters.
    // inflate then returns the layout's own root rather than parent, and bind depends on that.
    View root = inflater.inflate(R.layout.vit_fragment_qobuz_login, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise addView is called on null
    // and a NullPointerException is thrown before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentQobuzLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. When a lookup returns null, the break leaves
    // id naming exactly that view, and the views after it are not checked.
    missingId: {
      id = R.id.vit_qobuz_login_btn;
      // findChildViewById searches only the descendants of rootView and returns null when rootView
      // is not a ViewGroup. If a view has this id but a different class, a ClassCastException is
      // thrown at this assignment instead.
      TextView vitQobuzLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginBtn == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_expired_btn0;
      TextView vitQobuzLoginExpiredBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginExpiredBtn0 == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_expired_btn1;
      TextView vitQobuzLoginExpiredBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginExpiredBtn1 == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_expired_hint;
      TextView vitQobuzLoginExpiredHint = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginExpiredHint == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_expired_layout;
      LinearLayout vitQobuzLoginExpiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginExpiredLayout == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_expired_message;
      TextView vitQobuzLoginExpiredMessage = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginExpiredMessage == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_expired_title;
      TextView vitQobuzLoginExpiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginExpiredTitle == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_hint;
      TextView vitQobuzLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginHint == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_login_layout;
      LinearLayout vitQobuzLoginLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginLoginLayout == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_name;
      EditText vitQobuzLoginName = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginName == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_login_password;
      EditText vitQobuzLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzLoginPassword == null) {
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

      // The cast assumes the layout's root is a FrameLayout. Any other root type would pass every
      // lookup and then fail here with a ClassCastException.
      return new VitFragmentQobuzLoginBinding((FrameLayout) rootView, vitQobuzLoginBtn,
          vitQobuzLoginExpiredBtn0, vitQobuzLoginExpiredBtn1, vitQobuzLoginExpiredHint,
          vitQobuzLoginExpiredLayout, vitQobuzLoginExpiredMessage, vitQobuzLoginExpiredTitle,
          vitQobuzLoginHint, vitQobuzLoginLoginLayout, vitQobuzLoginName, vitQobuzLoginPassword,
          vitQobuzLoginWhat, vitQobuzRegisterBtn);
    }
    // Worked case: if the layout lacked vit_qobuz_login_name, the first nine lookups succeed and
    // id still holds R.id.vit_qobuz_login_name. The message then ends with that entry's
    // package-qualified name in package:id/vit_qobuz_login_name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
