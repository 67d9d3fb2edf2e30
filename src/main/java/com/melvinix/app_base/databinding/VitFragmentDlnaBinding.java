/*
 * Wraps a view tree inflated from R.layout.vit_fragment_dlna and exposes thirteen of its child
 * views as typed final fields. Control always runs inflate, then bind, then the private
 * constructor: inflate creates the root, and bind looks up every child by ID before anything is
 * built. Any missing ID stops bind with a NullPointerException that names it, so a binding that
 * exists has no null field. The class keeps no other state, and each instance belongs to the one
 * view tree passed to bind.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentDlnaBinding implements ViewBinding {
  /**
   * Same object getRoot returns; bind casts the given root to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitAboutBrand;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitDlnaName;

  @NonNull
  public final ImageView vitDlnaNameEdit;

  @NonNull
  public final TextView vitDlnaStatus;

  @NonNull
  public final ImageView vitDlnaStatusEdit;

  /**
   * vitProgress, vitProgressImage and vitProgressStatus are three independent lookups; the code
   * does not require one to contain another.
   */
  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final ProgressBar vitProgressImage;

  @NonNull
  public final TextView vitProgressStatus;

  /**
   * A SwipeRefreshLayout found by ID under the root, not the root itself, which is a LinearLayout.
   */
  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Private; bind is the only caller, and it passes a non-null view for every parameter.
   */
  private VitFragmentDlnaBinding(@NonNull LinearLayout rootView, @NonNull TextView vitAboutBrand,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitDlnaName, @NonNull ImageView vitDlnaNameEdit,
      @NonNull TextView vitDlnaStatus, @NonNull ImageView vitDlnaStatusEdit,
      @NonNull FrameLayout vitProgress, @NonNull ProgressBar vitProgressImage,
      @NonNull TextView vitProgressStatus, @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitAboutBrand = vitAboutBrand;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitDlnaName = vitDlnaName;
    this.vitDlnaNameEdit = vitDlnaNameEdit;
    this.vitDlnaStatus = vitDlnaStatus;
    this.vitDlnaStatusEdit = vitDlnaStatusEdit;
    this.vitProgress = vitProgress;
    this.vitProgressImage = vitProgressImage;
    this.vitProgressStatus = vitProgressStatus;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent and no attaching, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static VitFragmentDlnaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentDlnaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root; attach
    // stays false so the call returns the inflated view that bind needs.
    View root = inflater.inflate(R.layout.vit_fragment_dlna, parent, false);
    // Attaching is done by hand; a true flag with a null parent throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentDlnaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // vit_about_brand is checked first, so if it and later views are all absent, only
    // vit_about_brand is named in the exception.
    missingId: {
      id = R.id.vit_about_brand;
      // findChildViewById is generic, so the result is cast to the declared local type; a layout
      // element of another class throws ClassCastException here instead of returning null.
      TextView vitAboutBrand = ViewBindings.findChildViewById(rootView, id);
      if (vitAboutBrand == null) {
        break missingId;
      }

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

      id = R.id.vit_dlna_name;
      TextView vitDlnaName = ViewBindings.findChildViewById(rootView, id);
      if (vitDlnaName == null) {
        break missingId;
      }

      id = R.id.vit_dlna_name_edit;
      ImageView vitDlnaNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitDlnaNameEdit == null) {
        break missingId;
      }

      id = R.id.vit_dlna_status;
      TextView vitDlnaStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitDlnaStatus == null) {
        break missingId;
      }

      id = R.id.vit_dlna_status_edit;
      ImageView vitDlnaStatusEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitDlnaStatusEdit == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_progress_image;
      ProgressBar vitProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (vitProgressImage == null) {
        break missingId;
      }

      id = R.id.vit_progress_status;
      TextView vitProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitProgressStatus == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups found a view; the LinearLayout cast fails with
      // ClassCastException for any other root type.
      return new VitFragmentDlnaBinding((LinearLayout) rootView, vitAboutBrand, vitCarBack,
          vitCarIcon, vitCarTitle, vitCarTitleLayout, vitDlnaName, vitDlnaNameEdit, vitDlnaStatus,
          vitDlnaStatusEdit, vitProgress, vitProgressImage, vitProgressStatus, vitSwipe);
    }
    // getResourceName turns the numeric ID into the package:type/entry form; with vit_swipe
    // missing, the message ends in ":id/vit_swipe".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
