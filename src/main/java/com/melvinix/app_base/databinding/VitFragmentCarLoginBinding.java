/*
 * Binds a layout with a LinearLayout root made of a title row, with back icon, icon and title
 * text, and a VitCarLoginView. inflate builds the layout and hands it to bind, which resolves all
 * five views by id and throws if any is missing, so a returned binding always has every field set.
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
import com.melvinix.orbiter.vit.view.VitCarLoginView;

public final class VitFragmentCarLoginBinding implements ViewBinding {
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

  /**
   * Non-null like every field here: the constructor runs only after bind found all five views.
   */
  @NonNull
  public final LinearLayout vitCarTitleLayout;

  private VitFragmentCarLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull VitCarLoginView vitCarLayout,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarLayout = vitCarLayout;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentCarLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no LayoutParams from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentCarLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a true attachToParent with a
    // null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.vit_fragment_car_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentCarLoginBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A missing view breaks out of this block before the constructor; checking stops at the first
    // one missing.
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

      // The cast to LinearLayout throws ClassCastException if bind receives a root of any other
      // type.
      return new VitFragmentCarLoginBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarLayout, vitCarTitle, vitCarTitleLayout);
    }
    // If, for example, the custom view is the first one not found, id equals R.id.vit_car_layout
    // and the message ends in a name of the form package:id/vit_car_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
