/*
 * Binds the vit_fragment_firmware layout, whose root is a LinearLayout, to 19 typed view fields.
 * The flow is inflate, then bind, then the private constructor. bind checks each id in the order
 * the fields are declared and stops at the first one it cannot find, throwing a
 * NullPointerException with that id's resource name. Because construction happens only after every
 * lookup succeeds, all fields are non-null and fixed once the object exists.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

/**
 * Implements ViewBinding; getRoot gives generic callers the layout root.
 */
public final class VitFragmentFirmwareBinding implements ViewBinding {
  /**
   * The layout root, guaranteed a LinearLayout by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  /**
   * The lookup is typed by this field, so a view at vit_car_title that is not an AppCompatTextView
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitFirmwareCurrent;

  @NonNull
  public final TextView vitFirmwareFailed;

  @NonNull
  public final LinearLayout vitFirmwareFailedLayout;

  @NonNull
  public final TextView vitFirmwareModel;

  @NonNull
  public final LinearLayout vitFirmwareNewLayout;

  @NonNull
  public final TextView vitFirmwareNewTitle;

  @NonNull
  public final TextView vitFirmwareSize;

  @NonNull
  public final LinearLayout vitFirmwareSizeLayout;

  @NonNull
  public final TextView vitFirmwareStatus;

  @NonNull
  public final TextView vitFirmwareVersion;

  @NonNull
  public final LinearLayout vitFirmwareVersionLayout;

  @NonNull
  public final TextView vitFirmwareWhat;

  @NonNull
  public final FrameLayout vitProgress;

  /**
   * Declared as a TextView, so callers get only the TextView API for this view unless they cast
   * it.
   */
  @NonNull
  public final TextView vitSpotifyConnectRestartBtn;

  /**
   * The view at vit_swipe must be a SwipeRefreshLayout or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Private. bind is the single entry point and supplies only non-null views.
   */
  private VitFragmentFirmwareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitFirmwareCurrent, @NonNull TextView vitFirmwareFailed,
      @NonNull LinearLayout vitFirmwareFailedLayout, @NonNull TextView vitFirmwareModel,
      @NonNull LinearLayout vitFirmwareNewLayout, @NonNull TextView vitFirmwareNewTitle,
      @NonNull TextView vitFirmwareSize, @NonNull LinearLayout vitFirmwareSizeLayout,
      @NonNull TextView vitFirmwareStatus, @NonNull TextView vitFirmwareVersion,
      @NonNull LinearLayout vitFirmwareVersionLayout, @NonNull TextView vitFirmwareWhat,
      @NonNull FrameLayout vitProgress, @NonNull TextView vitSpotifyConnectRestartBtn,
      @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitFirmwareCurrent = vitFirmwareCurrent;
    this.vitFirmwareFailed = vitFirmwareFailed;
    this.vitFirmwareFailedLayout = vitFirmwareFailedLayout;
    this.vitFirmwareModel = vitFirmwareModel;
    this.vitFirmwareNewLayout = vitFirmwareNewLayout;
    this.vitFirmwareNewTitle = vitFirmwareNewTitle;
    this.vitFirmwareSize = vitFirmwareSize;
    this.vitFirmwareSizeLayout = vitFirmwareSizeLayout;
    this.vitFirmwareStatus = vitFirmwareStatus;
    this.vitFirmwareVersion = vitFirmwareVersion;
    this.vitFirmwareVersionLayout = vitFirmwareVersionLayout;
    this.vitFirmwareWhat = vitFirmwareWhat;
    this.vitProgress = vitProgress;
    this.vitSpotifyConnectRestartBtn = vitSpotifyConnectRestartBtn;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, not a copy or a lookup.
    return rootView;
  }

  @NonNull
  public static VitFragmentFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. Any attaching happens only through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.vit_fragment_firmware, parent, false);
    // With attachToParent true, parent must not be null; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent before bind runs, so a failed lookup leaves it attached when
    // the exception propagates.
    return bind(root);
  }

  @NonNull
  public static VitFragmentFirmwareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // 19 lookups in field order: vit_car_back is first and vit_swipe is last. A missing vit_swipe
    // is therefore reported only after the other 18 have been found.
    missingId: {
      id = R.id.vit_car_back;
      // The generic return type is inferred from the variable, so a view of the wrong class at
      // this id throws ClassCastException here instead of breaking out.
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

      id = R.id.vit_firmware_current;
      TextView vitFirmwareCurrent = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareCurrent == null) {
        break missingId;
      }

      id = R.id.vit_firmware_failed;
      TextView vitFirmwareFailed = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareFailed == null) {
        break missingId;
      }

      id = R.id.vit_firmware_failed_layout;
      LinearLayout vitFirmwareFailedLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareFailedLayout == null) {
        break missingId;
      }

      id = R.id.vit_firmware_model;
      TextView vitFirmwareModel = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareModel == null) {
        break missingId;
      }

      id = R.id.vit_firmware_new_layout;
      LinearLayout vitFirmwareNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareNewLayout == null) {
        break missingId;
      }

      id = R.id.vit_firmware_new_title;
      TextView vitFirmwareNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareNewTitle == null) {
        break missingId;
      }

      id = R.id.vit_firmware_size;
      TextView vitFirmwareSize = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareSize == null) {
        break missingId;
      }

      id = R.id.vit_firmware_size_layout;
      LinearLayout vitFirmwareSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareSizeLayout == null) {
        break missingId;
      }

      id = R.id.vit_firmware_status;
      TextView vitFirmwareStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareStatus == null) {
        break missingId;
      }

      id = R.id.vit_firmware_version;
      TextView vitFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.vit_firmware_version_layout;
      LinearLayout vitFirmwareVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareVersionLayout == null) {
        break missingId;
      }

      id = R.id.vit_firmware_what;
      TextView vitFirmwareWhat = ViewBindings.findChildViewById(rootView, id);
      if (vitFirmwareWhat == null) {
        break missingId;
      }

      // The files binding also looks up vit_progress and vit_swipe. Because the search stays under
      // rootView, this layout's own views are found.
      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_spotify_connect_restart_btn;
      TextView vitSpotifyConnectRestartBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitSpotifyConnectRestartBtn == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a LinearLayout still makes
      // the cast throw ClassCastException.
      return new VitFragmentFirmwareBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitFirmwareCurrent, vitFirmwareFailed,
          vitFirmwareFailedLayout, vitFirmwareModel, vitFirmwareNewLayout, vitFirmwareNewTitle,
          vitFirmwareSize, vitFirmwareSizeLayout, vitFirmwareStatus, vitFirmwareVersion,
          vitFirmwareVersionLayout, vitFirmwareWhat, vitProgress, vitSpotifyConnectRestartBtn,
          vitSwipe);
    }
    // For example, a missing vit_firmware_status yields the message "Missing required view with
    // ID: " followed by the package and :id/vit_firmware_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
