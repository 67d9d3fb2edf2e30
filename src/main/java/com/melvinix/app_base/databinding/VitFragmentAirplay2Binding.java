/*
 * Holds typed references to the fifteen required children of a layout rooted in a LinearLayout.
 * Among them are a title bar, name and status texts each with an edit icon, a progress frame with
 * a ProgressBar and status text, and a SwipeRefreshLayout. Both inflate overloads produce the tree
 * and pass it to bind. Bind looks up every ID and either constructs the instance through the
 * private constructor or throws a NullPointerException naming the view that was not found.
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

public final class VitFragmentAirplay2Binding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the incoming root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vitAboutBrand;

  @NonNull
  public final TextView vitAirplay2Name;

  @NonNull
  public final ImageView vitAirplay2NameEdit;

  @NonNull
  public final TextView vitAirplay2Status;

  @NonNull
  public final ImageView vitAirplay2StatusEdit;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  /**
   * Looked up by its own ID, separately from vitProgressImage and vitProgressStatus, so bind never
   * checks whether this frame contains the other two.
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
  public final TextView vitSpotifyConnectRestartBtn;

  /**
   * The androidx SwipeRefreshLayout, not the SmartRefreshLayout used by the other two bindings.
   */
  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Private, so instances come only from bind and a binding with a null field cannot be built
   * through the public methods.
   */
  private VitFragmentAirplay2Binding(@NonNull LinearLayout rootView, @NonNull TextView vitAboutBrand,
      @NonNull TextView vitAirplay2Name, @NonNull ImageView vitAirplay2NameEdit,
      @NonNull TextView vitAirplay2Status, @NonNull ImageView vitAirplay2StatusEdit,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull FrameLayout vitProgress, @NonNull ProgressBar vitProgressImage,
      @NonNull TextView vitProgressStatus, @NonNull ImageView vitRoonBridgeWhat,
      @NonNull TextView vitSpotifyConnectRestartBtn, @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitAboutBrand = vitAboutBrand;
    this.vitAirplay2Name = vitAirplay2Name;
    this.vitAirplay2NameEdit = vitAirplay2NameEdit;
    this.vitAirplay2Status = vitAirplay2Status;
    this.vitAirplay2StatusEdit = vitAirplay2StatusEdit;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitProgress = vitProgress;
    this.vitProgressImage = vitProgressImage;
    this.vitProgressStatus = vitProgressStatus;
    this.vitRoonBridgeWhat = vitRoonBridgeWhat;
    this.vitSpotifyConnectRestartBtn = vitSpotifyConnectRestartBtn;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentAirplay2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no parent to resolve against and are
    // not applied as LayoutParams; the tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirplay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies LayoutParams, and the explicit
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vit_fragment_airplay2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup casts the found view to its declared type, so a view of another class at one of
   * these IDs fails with ClassCastException instead of being reported as missing. Only absent IDs
   * reach the error path.
   */
  @NonNull
  public static VitFragmentAirplay2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break from this labeled block jumps past the return to the exception code, with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.vit_about_brand;
      TextView vitAboutBrand = ViewBindings.findChildViewById(rootView, id);
      if (vitAboutBrand == null) {
        break missingId;
      }

      id = R.id.vit_airplay2_name;
      TextView vitAirplay2Name = ViewBindings.findChildViewById(rootView, id);
      if (vitAirplay2Name == null) {
        break missingId;
      }

      id = R.id.vit_airplay2_name_edit;
      ImageView vitAirplay2NameEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitAirplay2NameEdit == null) {
        break missingId;
      }

      id = R.id.vit_airplay2_status;
      TextView vitAirplay2Status = ViewBindings.findChildViewById(rootView, id);
      if (vitAirplay2Status == null) {
        break missingId;
      }

      id = R.id.vit_airplay2_status_edit;
      ImageView vitAirplay2StatusEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitAirplay2StatusEdit == null) {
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

      // Reached only when all fifteen lookups succeeded; the cast requires the layout's root to be
      // a LinearLayout.
      return new VitFragmentAirplay2Binding((LinearLayout) rootView, vitAboutBrand, vitAirplay2Name,
          vitAirplay2NameEdit, vitAirplay2Status, vitAirplay2StatusEdit, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitProgress, vitProgressImage, vitProgressStatus,
          vitRoonBridgeWhat, vitSpotifyConnectRestartBtn, vitSwipe);
    }
    // Example: if vit_swipe, the last lookup, is absent, fourteen lookups succeed first and the
    // message ends with the full resource name for vit_swipe. getResourceName throws its own
    // exception if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
