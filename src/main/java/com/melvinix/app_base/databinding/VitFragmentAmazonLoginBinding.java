/*
 * Wraps the vit_fragment_amazon_login layout, rooted at a FrameLayout, and exposes six descendant
 * views as typed public fields: three TextViews, an ImageView, a LinearLayout and a ProgressBar.
 * Control runs from inflate through bind, which looks up each id and builds the binding only when
 * all six are found. Otherwise bind throws a NullPointerException naming the absent id.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentAmazonLoginBinding implements ViewBinding {
  /**
   * Private; returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a TextView, not a Button, so callers get only TextView methods on it without a
   * cast.
   */
  @NonNull
  public final TextView vitTidalLoginBtn;

  @NonNull
  public final TextView vitTidalLoginHint;

  @NonNull
  public final LinearLayout vitTidalLoginLoginLayout;

  @NonNull
  public final ProgressBar vitTidalLoginProgress;

  @NonNull
  public final TextView vitTidalLoginRegister;

  @NonNull
  public final ImageView vitTidalLoginWhat;

  /**
   * Called only by bind with views already checked, so all six fields are non-null for the life of
   * the binding.
   */
  private VitFragmentAmazonLoginBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitTidalLoginBtn, @NonNull TextView vitTidalLoginHint,
      @NonNull LinearLayout vitTidalLoginLoginLayout, @NonNull ProgressBar vitTidalLoginProgress,
      @NonNull TextView vitTidalLoginRegister, @NonNull ImageView vitTidalLoginWhat) {
    this.rootView = rootView;
    this.vitTidalLoginBtn = vitTidalLoginBtn;
    this.vitTidalLoginHint = vitTidalLoginHint;
    this.vitTidalLoginLoginLayout = vitTidalLoginLoginLayout;
    this.vitTidalLoginProgress = vitTidalLoginProgress;
    this.vitTidalLoginRegister = vitTidalLoginRegister;
    this.vitTidalLoginWhat = vitTidalLoginWhat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentAmazonLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAmazonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means the root is attached at most
    // once, and only when requested; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_fragment_amazon_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentAmazonLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // A null result at any step breaks out to the throw, leaving id on the step that failed.
    missingId: {
      id = R.id.vit_tidal_login_btn;
      TextView vitTidalLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginBtn == null) {
        break missingId;
      }

      id = R.id.vit_tidal_login_hint;
      TextView vitTidalLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginHint == null) {
        break missingId;
      }

      id = R.id.vit_tidal_login_login_layout;
      LinearLayout vitTidalLoginLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginLoginLayout == null) {
        break missingId;
      }

      id = R.id.vit_tidal_login_progress;
      // The declared ProgressBar type is enforced by a cast on assignment, so a view with this id
      // of another class throws ClassCastException instead of the missing-id error.
      ProgressBar vitTidalLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalLoginProgress == null) {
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

      // The root is cast to FrameLayout only after all six lookups succeed, so a tree with the
      // right ids under a different root type still fails.
      return new VitFragmentAmazonLoginBinding((FrameLayout) rootView, vitTidalLoginBtn,
          vitTidalLoginHint, vitTidalLoginLoginLayout, vitTidalLoginProgress, vitTidalLoginRegister,
          vitTidalLoginWhat);
    }
    // Example: a tree holding vit_tidal_login_btn and vit_tidal_login_hint but no
    // vit_tidal_login_login_layout stops at the third check, and the message ends in
    // id/vit_tidal_login_login_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
