/*
 * Inflates the vit_fragment_sony_membership layout and keeps typed references to its LinearLayout
 * root and twelve descendants. These are a title bar (back and icon ImageViews, an
 * AppCompatTextView title and its LinearLayout), an empty-state TextView, a FrameLayout, three
 * TextViews named for date, remark and state, a progress view, a VitSwipeRefreshLayout and a tab
 * LinearLayout. inflate always forwards the detached root to bind. bind checks all twelve IDs in
 * the order the fields are declared, and it throws a NullPointerException naming the first absent
 * one. The private constructor receives only non-null views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.view.VitSwipeRefreshLayout;

public final class VitFragmentSonyMembershipBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout; all twelve public fields are views found
   * below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  /**
   * Typed as AppCompatTextView, so lookup fails with ClassCastException if the view under this ID
   * is a plain TextView.
   */
  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitSonyEmpty;

  @NonNull
  public final FrameLayout vitSonyFrame;

  @NonNull
  public final TextView vitSonyMembershipDate;

  @NonNull
  public final TextView vitSonyMembershipRemark;

  @NonNull
  public final TextView vitSonyMembershipState;

  @NonNull
  public final VitQobuzProgressView vitSonyProgress;

  /**
   * Uses the project's own VitSwipeRefreshLayout class, so callers get its API and not just the
   * androidx one.
   */
  @NonNull
  public final VitSwipeRefreshLayout vitSonySwipe;

  @NonNull
  public final LinearLayout vitSonyTabLayout;

  private VitFragmentSonyMembershipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitSonyEmpty, @NonNull FrameLayout vitSonyFrame,
      @NonNull TextView vitSonyMembershipDate, @NonNull TextView vitSonyMembershipRemark,
      @NonNull TextView vitSonyMembershipState, @NonNull VitQobuzProgressView vitSonyProgress,
      @NonNull VitSwipeRefreshLayout vitSonySwipe, @NonNull LinearLayout vitSonyTabLayout) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitSonyEmpty = vitSonyEmpty;
    this.vitSonyFrame = vitSonyFrame;
    this.vitSonyMembershipDate = vitSonyMembershipDate;
    this.vitSonyMembershipRemark = vitSonyMembershipRemark;
    this.vitSonyMembershipState = vitSonyMembershipState;
    this.vitSonyProgress = vitSonyProgress;
    this.vitSonySwipe = vitSonySwipe;
    this.vitSonyTabLayout = vitSonyTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonyMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is unattached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the membership layout's root, which bind then
    // casts; had it been true, parent would be returned instead. parent still supplies layout
    // params. Attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vit_fragment_sony_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSonyMembershipBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so a break leaves it on the failing view. Lookups stop
    // at the first null. For example, if both the date and the state TextViews are missing, only
    // vit_sony_membership_date is reported, because it is checked first.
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

      id = R.id.vit_sony_empty;
      TextView vitSonyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyEmpty == null) {
        break missingId;
      }

      id = R.id.vit_sony_frame;
      FrameLayout vitSonyFrame = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyFrame == null) {
        break missingId;
      }

      id = R.id.vit_sony_membership_date;
      TextView vitSonyMembershipDate = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMembershipDate == null) {
        break missingId;
      }

      id = R.id.vit_sony_membership_remark;
      TextView vitSonyMembershipRemark = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMembershipRemark == null) {
        break missingId;
      }

      id = R.id.vit_sony_membership_state;
      TextView vitSonyMembershipState = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyMembershipState == null) {
        break missingId;
      }

      id = R.id.vit_sony_progress;
      VitQobuzProgressView vitSonyProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyProgress == null) {
        break missingId;
      }

      id = R.id.vit_sony_swipe;
      VitSwipeRefreshLayout vitSonySwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySwipe == null) {
        break missingId;
      }

      id = R.id.vit_sony_tab_layout;
      LinearLayout vitSonyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTabLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The LinearLayout cast is the last
      // step that can fail, with ClassCastException for any other root type.
      return new VitFragmentSonyMembershipBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitSonyEmpty, vitSonyFrame, vitSonyMembershipDate,
          vitSonyMembershipRemark, vitSonyMembershipState, vitSonyProgress, vitSonySwipe,
          vitSonyTabLayout);
    }
    // The message uses the package:type/entry name of the failing ID instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
