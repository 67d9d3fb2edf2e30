/*
 * Binds the fifteen views of the vit_fragment_spotify_connect layout to public typed fields, with
 * the layout's LinearLayout root kept behind getRoot. Both inflate overloads end in bind, which is
 * also callable directly on a root inflated elsewhere. bind resolves the ids one by one in
 * declaration order and stops at the first one it cannot find, reporting that id by resource name.
 * The private constructor runs only after every lookup has succeeded, so a returned binding never
 * holds a null view.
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

public final class VitFragmentSpotifyConnectBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to LinearLayout when the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields never change after construction; each holds the view whose id matches its name in
   * snake_case, such as vitSpotifyConnectRestartBtn from R.id.vit_spotify_connect_restart_btn.
   */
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
  public final FrameLayout vitProgress;

  @NonNull
  public final ProgressBar vitProgressImage;

  @NonNull
  public final TextView vitProgressStatus;

  @NonNull
  public final TextView vitSpotifyConnectRestartBtn;

  @NonNull
  public final ImageView vitSpotifyConnectWhat;

  @NonNull
  public final TextView vitSpotifyName;

  @NonNull
  public final ImageView vitSpotifyNameEdit;

  @NonNull
  public final TextView vitSpotifyStatus;

  @NonNull
  public final ImageView vitSpotifyStatusEdit;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Only bind calls this constructor, and it does so after a non-null view has been found for
   * every parameter.
   */
  private VitFragmentSpotifyConnectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitAboutBrand, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull FrameLayout vitProgress,
      @NonNull ProgressBar vitProgressImage, @NonNull TextView vitProgressStatus,
      @NonNull TextView vitSpotifyConnectRestartBtn, @NonNull ImageView vitSpotifyConnectWhat,
      @NonNull TextView vitSpotifyName, @NonNull ImageView vitSpotifyNameEdit,
      @NonNull TextView vitSpotifyStatus, @NonNull ImageView vitSpotifyStatusEdit,
      @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitAboutBrand = vitAboutBrand;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitProgress = vitProgress;
    this.vitProgressImage = vitProgressImage;
    this.vitProgressStatus = vitProgressStatus;
    this.vitSpotifyConnectRestartBtn = vitSpotifyConnectRestartBtn;
    this.vitSpotifyConnectWhat = vitSpotifyConnectWhat;
    this.vitSpotifyName = vitSpotifyName;
    this.vitSpotifyNameEdit = vitSpotifyNameEdit;
    this.vitSpotifyStatus = vitSpotifyStatus;
    this.vitSpotifyStatusEdit = vitSpotifyStatusEdit;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root has no parent-derived layout params
   * until the caller places it somewhere.
   */
  @NonNull
  public static VitFragmentSpotifyConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSpotifyConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false in every case; setting it true would make inflate return
    // the parent rather than this layout's root, which bind needs. A non-null parent is still used
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.vit_fragment_spotify_connect, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups in bind search only under this root, so ids shared with other layouts, such as
    // vit_car_back, resolve to this layout's views.
    return bind(root);
  }

  @NonNull
  public static VitFragmentSpotifyConnectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Reaching the return at the end of this block means all fifteen views were found. A null at
    // any step jumps past the return, with id naming the failing lookup. For example, if
    // vit_progress is missing, the views before it are found, id becomes R.id.vit_progress, and
    // the break skips the remaining lookups.
    missingId: {
      id = R.id.vit_about_brand;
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

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_progress_image;
      // Assigning the lookup to ProgressBar casts it, so a view with this id of another class
      // raises ClassCastException rather than the missing-view error.
      ProgressBar vitProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (vitProgressImage == null) {
        break missingId;
      }

      id = R.id.vit_progress_status;
      TextView vitProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitProgressStatus == null) {
        break missingId;
      }

      id = R.id.vit_spotify_connect_restart_btn;
      TextView vitSpotifyConnectRestartBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitSpotifyConnectRestartBtn == null) {
        break missingId;
      }

      id = R.id.vit_spotify_connect_what;
      ImageView vitSpotifyConnectWhat = ViewBindings.findChildViewById(rootView, id);
      if (vitSpotifyConnectWhat == null) {
        break missingId;
      }

      id = R.id.vit_spotify_name;
      TextView vitSpotifyName = ViewBindings.findChildViewById(rootView, id);
      if (vitSpotifyName == null) {
        break missingId;
      }

      id = R.id.vit_spotify_name_edit;
      ImageView vitSpotifyNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitSpotifyNameEdit == null) {
        break missingId;
      }

      id = R.id.vit_spotify_status;
      TextView vitSpotifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (vitSpotifyStatus == null) {
        break missingId;
      }

      id = R.id.vit_spotify_status_edit;
      ImageView vitSpotifyStatusEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitSpotifyStatusEdit == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      // If the root passed to bind is not a LinearLayout, this cast throws ClassCastException
      // after all lookups have passed.
      return new VitFragmentSpotifyConnectBinding((LinearLayout) rootView, vitAboutBrand,
          vitCarBack, vitCarIcon, vitCarTitle, vitCarTitleLayout, vitProgress, vitProgressImage,
          vitProgressStatus, vitSpotifyConnectRestartBtn, vitSpotifyConnectWhat, vitSpotifyName,
          vitSpotifyNameEdit, vitSpotifyStatus, vitSpotifyStatusEdit, vitSwipe);
    }
    // Looks up the resource name of the id left by the failed lookup, in the form
    // package:id/vit_progress, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
