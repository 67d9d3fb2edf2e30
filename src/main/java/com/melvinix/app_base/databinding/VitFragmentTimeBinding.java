/*
 * Holds typed references to the views of the vit_fragment_time layout so callers can reach them
 * without their own findViewById calls. Either inflate overload inflates the layout and passes its
 * root to bind. bind can also wrap a tree inflated elsewhere, and it looks up each view beneath
 * that root. Twenty-one views are required, and the first one missing aborts binding with a
 * NullPointerException naming its resource. Four views are optional and are stored as null when
 * absent. Every reference is final and set once in the constructor, so one binding always
 * describes exactly one inflated tree.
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
import com.melvinix.orbiter.vit.view.VitProgressView;

/**
 * Instances can only be made through bind, because the constructor is private, so every instance
 * has passed the required-view checks.
 */
public final class VitFragmentTimeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed through getRoot; bind casts the root it is given to
   * LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final VitProgressView vitProgress;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  @NonNull
  public final LinearLayout vitTimeAutomatic;

  @NonNull
  public final TextView vitTimeAutomaticBtn;

  @NonNull
  public final ImageView vitTimeAutomaticCheck;

  /**
   * May be null: bind looks this view up without checking the result, so callers must test it
   * before use.
   */
  @Nullable
  public final LinearLayout vitTimeAutomaticLayout;

  @NonNull
  public final ImageView vitTimeDateImage;

  @NonNull
  public final TextView vitTimeDateText;

  /**
   * Optional in the same way as vitTimeAutomaticLayout and may be null.
   */
  @Nullable
  public final TextView vitTimeDateText0;

  @NonNull
  public final LinearLayout vitTimeManual;

  @NonNull
  public final ImageView vitTimeManualCheck;

  @Nullable
  public final LinearLayout vitTimeManualLayout;

  @NonNull
  public final TextView vitTimeStatus;

  @NonNull
  public final LinearLayout vitTimeTime;

  @NonNull
  public final ImageView vitTimeTimeImage;

  @NonNull
  public final TextView vitTimeTimeText;

  /**
   * Optional and possibly null; read it only after a null check.
   */
  @Nullable
  public final TextView vitTimeTimeText0;

  @NonNull
  public final LinearLayout vitTimeTimezone;

  @NonNull
  public final TextView vitTimeTimezoneDevice;

  @NonNull
  public final ImageView vitTimeTimezoneImage;

  @NonNull
  public final TextView vitTimeTimezoneText;

  /**
   * Only stores references; all lookups and required-view checks happen in bind before this runs.
   */
  private VitFragmentTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull VitProgressView vitProgress,
      @NonNull SwipeRefreshLayout vitSwipe, @NonNull LinearLayout vitTimeAutomatic,
      @NonNull TextView vitTimeAutomaticBtn, @NonNull ImageView vitTimeAutomaticCheck,
      @Nullable LinearLayout vitTimeAutomaticLayout, @NonNull ImageView vitTimeDateImage,
      @NonNull TextView vitTimeDateText, @Nullable TextView vitTimeDateText0,
      @NonNull LinearLayout vitTimeManual, @NonNull ImageView vitTimeManualCheck,
      @Nullable LinearLayout vitTimeManualLayout, @NonNull TextView vitTimeStatus,
      @NonNull LinearLayout vitTimeTime, @NonNull ImageView vitTimeTimeImage,
      @NonNull TextView vitTimeTimeText, @Nullable TextView vitTimeTimeText0,
      @NonNull LinearLayout vitTimeTimezone, @NonNull TextView vitTimeTimezoneDevice,
      @NonNull ImageView vitTimeTimezoneImage, @NonNull TextView vitTimeTimezoneText) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitProgress = vitProgress;
    this.vitSwipe = vitSwipe;
    this.vitTimeAutomatic = vitTimeAutomatic;
    this.vitTimeAutomaticBtn = vitTimeAutomaticBtn;
    this.vitTimeAutomaticCheck = vitTimeAutomaticCheck;
    this.vitTimeAutomaticLayout = vitTimeAutomaticLayout;
    this.vitTimeDateImage = vitTimeDateImage;
    this.vitTimeDateText = vitTimeDateText;
    this.vitTimeDateText0 = vitTimeDateText0;
    this.vitTimeManual = vitTimeManual;
    this.vitTimeManualCheck = vitTimeManualCheck;
    this.vitTimeManualLayout = vitTimeManualLayout;
    this.vitTimeStatus = vitTimeStatus;
    this.vitTimeTime = vitTimeTime;
    this.vitTimeTimeImage = vitTimeTimeImage;
    this.vitTimeTimeText = vitTimeTimeText;
    this.vitTimeTimeText0 = vitTimeTimeText0;
    this.vitTimeTimezone = vitTimeTimezone;
    this.vitTimeTimezoneDevice = vitTimeTimezoneDevice;
    this.vitTimeTimezoneImage = vitTimeTimezoneImage;
    this.vitTimeTimezoneText = vitTimeTimezoneText;
  }

  /**
   * The covariant LinearLayout return type lets callers use the root's layout methods without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root receives no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static VitFragmentTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies layout params; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.vit_fragment_time, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from a tree that already exists, such as one returned by inflate; it performs
   * lookups only and never inflates anything.
   */
  @NonNull
  public static VitFragmentTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup leaves this labeled block on null, so the return inside is reached only
    // when all 21 required views were found, and the code after the block runs only on failure.
    missingId: {
      // id is assigned before each required lookup so that, after a break, it still names the view
      // that was missing.
      id = R.id.vit_car_back;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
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

      id = R.id.vit_progress;
      VitProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      id = R.id.vit_time_automatic;
      LinearLayout vitTimeAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeAutomatic == null) {
        break missingId;
      }

      id = R.id.vit_time_automatic_btn;
      TextView vitTimeAutomaticBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeAutomaticBtn == null) {
        break missingId;
      }

      id = R.id.vit_time_automatic_check;
      ImageView vitTimeAutomaticCheck = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeAutomaticCheck == null) {
        break missingId;
      }

      // Optional lookup: the id is passed inline and the result is not checked, so id keeps the
      // last required id and a null result is stored as it is.
      LinearLayout vitTimeAutomaticLayout = ViewBindings.findChildViewById(rootView, R.id.vit_time_automatic_layout);

      id = R.id.vit_time_date_image;
      ImageView vitTimeDateImage = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeDateImage == null) {
        break missingId;
      }

      id = R.id.vit_time_date_text;
      TextView vitTimeDateText = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeDateText == null) {
        break missingId;
      }

      TextView vitTimeDateText0 = ViewBindings.findChildViewById(rootView, R.id.vit_time_date_text0);

      id = R.id.vit_time_manual;
      LinearLayout vitTimeManual = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeManual == null) {
        break missingId;
      }

      id = R.id.vit_time_manual_check;
      ImageView vitTimeManualCheck = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeManualCheck == null) {
        break missingId;
      }

      LinearLayout vitTimeManualLayout = ViewBindings.findChildViewById(rootView, R.id.vit_time_manual_layout);

      id = R.id.vit_time_status;
      TextView vitTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeStatus == null) {
        break missingId;
      }

      id = R.id.vit_time_time;
      LinearLayout vitTimeTime = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeTime == null) {
        break missingId;
      }

      id = R.id.vit_time_time_image;
      ImageView vitTimeTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeTimeImage == null) {
        break missingId;
      }

      id = R.id.vit_time_time_text;
      TextView vitTimeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeTimeText == null) {
        break missingId;
      }

      TextView vitTimeTimeText0 = ViewBindings.findChildViewById(rootView, R.id.vit_time_time_text0);

      id = R.id.vit_time_timezone;
      LinearLayout vitTimeTimezone = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeTimezone == null) {
        break missingId;
      }

      id = R.id.vit_time_timezone_device;
      TextView vitTimeTimezoneDevice = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeTimezoneDevice == null) {
        break missingId;
      }

      id = R.id.vit_time_timezone_image;
      ImageView vitTimeTimezoneImage = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeTimezoneImage == null) {
        break missingId;
      }

      id = R.id.vit_time_timezone_text;
      TextView vitTimeTimezoneText = ViewBindings.findChildViewById(rootView, id);
      if (vitTimeTimezoneText == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other type throws ClassCastException
      // here, even though all lookups succeeded.
      return new VitFragmentTimeBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitProgress, vitSwipe, vitTimeAutomatic,
          vitTimeAutomaticBtn, vitTimeAutomaticCheck, vitTimeAutomaticLayout, vitTimeDateImage,
          vitTimeDateText, vitTimeDateText0, vitTimeManual, vitTimeManualCheck, vitTimeManualLayout,
          vitTimeStatus, vitTimeTime, vitTimeTimeImage, vitTimeTimeText, vitTimeTimeText0,
          vitTimeTimezone, vitTimeTimezoneDevice, vitTimeTimezoneImage, vitTimeTimezoneText);
    }
    // Reached only through a break. For example, if vit_time_status is absent, id still holds
    // R.id.vit_time_status, getResourceName turns it into its full package:id/vit_time_status
    // name, and the message reports only that view because later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
