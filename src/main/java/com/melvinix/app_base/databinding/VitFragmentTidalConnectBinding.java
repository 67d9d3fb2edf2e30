/*
 * Binds the views of the vit_fragment_tidal_connect layout to fifteen typed, final fields, held
 * alongside the LinearLayout root. Both inflate overloads delegate to bind after inflating, and
 * bind can also be used on a view tree that is already inflated. bind checks each child id in a
 * fixed order and builds the instance only if all fifteen are present. On the first absent id it
 * stops and throws a NullPointerException that names that id.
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

public final class VitFragmentTidalConnectBinding implements ViewBinding {
  /**
   * The exact view handed to bind, cast to LinearLayout; getRoot returns this reference.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is set only after bind found the view, so it is never null
   * in a constructed instance.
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
   * Private, leaving bind as the only way in, which ensures every argument passed its null check.
   */
  private VitFragmentTidalConnectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vitAboutBrand, @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull FrameLayout vitProgress, @NonNull ProgressBar vitProgressImage,
      @NonNull TextView vitProgressStatus, @NonNull TextView vitSpotifyConnectRestartBtn,
      @NonNull ImageView vitSpotifyConnectWhat, @NonNull TextView vitSpotifyName,
      @NonNull ImageView vitSpotifyNameEdit, @NonNull TextView vitSpotifyStatus,
      @NonNull ImageView vitSpotifyStatusEdit, @NonNull SwipeRefreshLayout vitSwipe) {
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

  @NonNull
  public static VitFragmentTidalConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's own layout params are not applied, and the
    // view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTidalConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's root; the optional parent only informs
    // the root's layout params.
    View root = inflater.inflate(R.layout.vit_fragment_tidal_connect, parent, false);
    // A null parent together with attachToParent true is not allowed, because addView is called on
    // parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a child is missing the exception comes after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static VitFragmentTidalConnectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The block ends in a return, so code after it runs only after a break, with id still set to
    // the view that could not be found.
    missingId: {
      id = R.id.vit_about_brand;
      // The lookups go in the order written, which sets which id is reported: if vit_about_brand
      // and vit_swipe are both absent, only vit_about_brand appears in the message, because it is
      // checked first.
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

      // Even with all fifteen children found, this cast throws a ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new VitFragmentTidalConnectBinding((LinearLayout) rootView, vitAboutBrand, vitCarBack,
          vitCarIcon, vitCarTitle, vitCarTitleLayout, vitProgress, vitProgressImage,
          vitProgressStatus, vitSpotifyConnectRestartBtn, vitSpotifyConnectWhat, vitSpotifyName,
          vitSpotifyNameEdit, vitSpotifyStatus, vitSpotifyStatusEdit, vitSwipe);
    }
    // Turns the numeric id that failed into its package:id/entry resource name, so the message
    // identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
