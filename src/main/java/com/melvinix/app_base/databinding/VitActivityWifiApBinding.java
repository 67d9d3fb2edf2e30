/*
 * Holds typed references to the views of the vit_activity_wifi_ap layout: a toolbar with its
 * title, an image, a text and a FrameLayout container. Both inflate overloads end in bind, which
 * finds each view by ID under the root and throws if any is absent, so every field of a returned
 * binding is non-null.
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

public final class VitActivityWifiApBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The same object as rootView, since bind passes its cast of rootView for both arguments.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView vitWifiApImage;

  @NonNull
  public final TextView vitWifiApText;

  private VitActivityWifiApBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout main, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull ImageView vitWifiApImage, @NonNull TextView vitWifiApText) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.main = main;
    this.title = title;
    this.toolbar = toolbar;
    this.vitWifiApImage = vitWifiApImage;
    this.vitWifiApText = vitWifiApText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitActivityWifiApBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitActivityWifiApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching is done below, so the returned view is the layout
    // root. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.vit_activity_wifi_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitActivityWifiApBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by ID.
    int id;
    missingId: {
      // fragment_container is checked before the root is cast, so a non-LinearLayout root that
      // also lacks this ID reports the missing ID instead of a ClassCastException.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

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

      id = R.id.vit_wifi_ap_image;
      ImageView vitWifiApImage = ViewBindings.findChildViewById(rootView, id);
      if (vitWifiApImage == null) {
        break missingId;
      }

      id = R.id.vit_wifi_ap_text;
      TextView vitWifiApText = ViewBindings.findChildViewById(rootView, id);
      if (vitWifiApText == null) {
        break missingId;
      }

      return new VitActivityWifiApBinding((LinearLayout) rootView, fragmentContainer, root, title,
          toolbar, vitWifiApImage, vitWifiApText);
    }
    // id still holds the ID of the failed lookup, and its full resource name forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
