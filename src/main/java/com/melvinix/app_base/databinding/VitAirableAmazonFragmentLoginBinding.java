/*
 * Binds the vit_airable_amazon_fragment_login layout, whose root LinearLayout holds nine required
 * child views, including a VitCarLoginView. Callers either use one of the inflate overloads, both
 * of which end in bind, or pass an existing view to bind directly. bind resolves each id in a
 * fixed order and throws on the first one that is absent, so a returned binding always has every
 * field set.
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
import com.melvinix.orbiter.vit.view.VitCarLoginView;

public final class VitAirableAmazonFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView carBack;

  /**
   * Typed as VitCarLoginView; bind requires the view under carHintLayout to be that class or a
   * subclass.
   */
  @NonNull
  public final VitCarLoginView carHintLayout;

  /**
   * carTitleLayout is a FrameLayout here, while other bindings in this package bind an id of the
   * same name as a LinearLayout; each binding casts to the type its own layout uses.
   */
  @NonNull
  public final FrameLayout carTitleLayout;

  @NonNull
  public final TextView msg;

  /**
   * The ProgressBar under progress is required like every other view, so a layout without it
   * cannot be bound.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView what;

  private VitAirableAmazonFragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull ImageView carBack, @NonNull VitCarLoginView carHintLayout,
      @NonNull FrameLayout carTitleLayout, @NonNull TextView msg, @NonNull ProgressBar progress,
      @NonNull TextView register, @NonNull TextView status, @NonNull ImageView what) {
    this.rootView = rootView;
    this.btn = btn;
    this.carBack = carBack;
    this.carHintLayout = carHintLayout;
    this.carTitleLayout = carTitleLayout;
    this.msg = msg;
    this.progress = progress;
    this.register = register;
    this.status = status;
    this.what = what;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitAirableAmazonFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitAirableAmazonFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_airable_amazon_fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitAirableAmazonFragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.carBack;
      ImageView carBack = ViewBindings.findChildViewById(rootView, id);
      if (carBack == null) {
        break missingId;
      }

      id = R.id.carHintLayout;
      // The generic lookup infers VitCarLoginView from this declaration, and the cast on
      // assignment rejects a view of another class with ClassCastException rather than the
      // missing-view exception.
      VitCarLoginView carHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (carHintLayout == null) {
        break missingId;
      }

      id = R.id.carTitleLayout;
      FrameLayout carTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (carTitleLayout == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.what;
      ImageView what = ViewBindings.findChildViewById(rootView, id);
      if (what == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root is cast, not looked up, so it is never named in the
      // missing-view message.
      return new VitAirableAmazonFragmentLoginBinding((LinearLayout) rootView, btn, carBack,
          carHintLayout, carTitleLayout, msg, progress, register, status, what);
    }
    // Example: a layout lacking only status gets past btn through register, breaks with id set to
    // R.id.status, and throws before what is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
