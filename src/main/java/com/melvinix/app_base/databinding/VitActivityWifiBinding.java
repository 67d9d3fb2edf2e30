/*
 * Wraps the inflated vit_activity_wifi layout and holds typed references to its views, so callers
 * reach them through fields instead of repeated lookups. Both inflate overloads end in bind, which
 * is the only path to the private constructor. bind checks the required ids in a fixed order and
 * either returns a fully populated instance or throws, naming the first id it could not find. The
 * root must be a LinearLayout, and it also serves as the main field.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitActivityWifiBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object as main, because bind uses the one root view for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView vitLanguageIcon;

  @NonNull
  public final FrameLayout vitLanguageLayout;

  @NonNull
  public final TextView vitLanguageTitle;

  @NonNull
  public final TextView vitWifiBtn;

  private VitActivityWifiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull ImageView vitLanguageIcon,
      @NonNull FrameLayout vitLanguageLayout, @NonNull TextView vitLanguageTitle,
      @NonNull TextView vitWifiBtn) {
    this.rootView = rootView;
    this.main = main;
    this.title = title;
    this.toolbar = toolbar;
    this.vitLanguageIcon = vitLanguageIcon;
    this.vitLanguageLayout = vitLanguageLayout;
    this.vitLanguageTitle = vitLanguageTitle;
    this.vitWifiBtn = vitWifiBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitActivityWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets its layout params apply, but false is always passed there
   * and attachment happens only through addView below, so a true flag needs a non-null parent.
   */
  @NonNull
  public static VitActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_activity_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitActivityWifiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // main is the root itself, not a child lookup, so it can never be reported missing; a root
      // that is not a LinearLayout fails here with ClassCastException before any id is checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vit_language_icon;
      ImageView vitLanguageIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitLanguageIcon == null) {
        break missingId;
      }

      id = R.id.vit_language_layout;
      FrameLayout vitLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitLanguageLayout == null) {
        break missingId;
      }

      id = R.id.vit_language_title;
      TextView vitLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitLanguageTitle == null) {
        break missingId;
      }

      id = R.id.vit_wifi_btn;
      TextView vitWifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitWifiBtn == null) {
        break missingId;
      }

      return new VitActivityWifiBinding((LinearLayout) rootView, main, title, toolbar,
          vitLanguageIcon, vitLanguageLayout, vitLanguageTitle, vitWifiBtn);
    }
    // Reached only through a break, so id holds the first missing view's id; e.g. with title found
    // and no toolbar, id is R.id.toolbar and the message ends in a name of the form
    // package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
