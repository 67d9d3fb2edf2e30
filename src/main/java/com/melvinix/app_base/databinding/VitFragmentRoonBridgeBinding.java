/*
 * Binds the seventeen views of the vit_fragment_roon_bridge layout to typed public fields. They
 * include a title bar, several text rows each paired with an image view, a restart text, a
 * progress frame with its own bar and status text, and a refresh wrapper. Callers obtain an
 * instance through inflate, which inflates and then calls bind, or by passing an existing root to
 * bind. bind searches for each required id in a fixed order and constructs the object only once
 * all are found, so every field is non-null. A missing view instead raises a NullPointerException
 * naming its id.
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

public final class VitFragmentRoonBridgeBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind fills it by casting the passed root to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitAboutBrand;

  @NonNull
  public final TextView vitAppsRestart;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view found under vit_car_title must
   * be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  /**
   * Here vit_progress resolves to a plain FrameLayout, while the other bindings type the same id
   * as a custom progress view. Each binding's field type must match its own layout, or bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final ProgressBar vitProgressImage;

  @NonNull
  public final TextView vitProgressStatus;

  @NonNull
  public final ImageView vitRoonBridgeWhat;

  @NonNull
  public final TextView vitRoonName;

  @NonNull
  public final ImageView vitRoonNameEdit;

  @NonNull
  public final TextView vitRoonStatus;

  @NonNull
  public final ImageView vitRoonStatusEdit;

  @NonNull
  public final TextView vitRoonVolumeControl;

  @NonNull
  public final ImageView vitRoonVolumeEdit;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Private, with bind as its only caller. bind hands over views it has already checked for null.
   */
  private VitFragmentRoonBridgeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitAboutBrand, @NonNull TextView vitAppsRestart,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull FrameLayout vitProgress, @NonNull ProgressBar vitProgressImage,
      @NonNull TextView vitProgressStatus, @NonNull ImageView vitRoonBridgeWhat,
      @NonNull TextView vitRoonName, @NonNull ImageView vitRoonNameEdit,
      @NonNull TextView vitRoonStatus, @NonNull ImageView vitRoonStatusEdit,
      @NonNull TextView vitRoonVolumeControl, @NonNull ImageView vitRoonVolumeEdit,
      @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitAboutBrand = vitAboutBrand;
    this.vitAppsRestart = vitAppsRestart;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitProgress = vitProgress;
    this.vitProgressImage = vitProgressImage;
    this.vitProgressStatus = vitProgressStatus;
    this.vitRoonBridgeWhat = vitRoonBridgeWhat;
    this.vitRoonName = vitRoonName;
    this.vitRoonNameEdit = vitRoonNameEdit;
    this.vitRoonStatus = vitRoonStatus;
    this.vitRoonStatusEdit = vitRoonStatusEdit;
    this.vitRoonVolumeControl = vitRoonVolumeControl;
    this.vitRoonVolumeEdit = vitRoonVolumeEdit;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentRoonBridgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params on the root element are not applied until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentRoonBridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the layout root itself. When
    // attachToParent is true, the next step adds it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.vit_fragment_roon_bridge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentRoonBridgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is written to id before its lookup, so on a break id holds the first missing one.
    // For example, if every view up to vit_progress_image exists but vit_progress_status does not,
    // the error names vit_progress_status and the remaining eight ids are not searched.
    missingId: {
      id = R.id.vit_about_brand;
      TextView vitAboutBrand = ViewBindings.findChildViewById(rootView, id);
      if (vitAboutBrand == null) {
        break missingId;
      }

      id = R.id.vit_apps_restart;
      TextView vitAppsRestart = ViewBindings.findChildViewById(rootView, id);
      if (vitAppsRestart == null) {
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

      id = R.id.vit_roon_bridge_what;
      ImageView vitRoonBridgeWhat = ViewBindings.findChildViewById(rootView, id);
      if (vitRoonBridgeWhat == null) {
        break missingId;
      }

      id = R.id.vit_roon_name;
      TextView vitRoonName = ViewBindings.findChildViewById(rootView, id);
      if (vitRoonName == null) {
        break missingId;
      }

      id = R.id.vit_roon_name_edit;
      ImageView vitRoonNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitRoonNameEdit == null) {
        break missingId;
      }

      id = R.id.vit_roon_status;
      TextView vitRoonStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitRoonStatus == null) {
        break missingId;
      }

      id = R.id.vit_roon_status_edit;
      ImageView vitRoonStatusEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitRoonStatusEdit == null) {
        break missingId;
      }

      id = R.id.vit_roon_volume_control;
      TextView vitRoonVolumeControl = ViewBindings.findChildViewById(rootView, id);
      if (vitRoonVolumeControl == null) {
        break missingId;
      }

      id = R.id.vit_roon_volume_edit;
      ImageView vitRoonVolumeEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitRoonVolumeEdit == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      // Only reached when all seventeen lookups succeed. A root that is not a LinearLayout throws
      // a ClassCastException here instead of the missing-view error.
      return new VitFragmentRoonBridgeBinding((LinearLayout) rootView, vitAboutBrand, vitAppsRestart,
          vitCarBack, vitCarIcon, vitCarTitle, vitCarTitleLayout, vitProgress, vitProgressImage,
          vitProgressStatus, vitRoonBridgeWhat, vitRoonName, vitRoonNameEdit, vitRoonStatus,
          vitRoonStatusEdit, vitRoonVolumeControl, vitRoonVolumeEdit, vitSwipe);
    }
    // Turns the numeric id into its package:id/name string for the message. The failure is thrown
    // as a NullPointerException rather than returning a partly built binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
