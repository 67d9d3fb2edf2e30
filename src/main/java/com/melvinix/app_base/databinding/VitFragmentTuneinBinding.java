/*
 * Holds typed references to the ten views of the vit_fragment_tunein layout. The inflate overloads
 * inflate that layout and pass the root to bind. bind resolves each view under the root in a fixed
 * order and fails at the first missing one. Every view here is required, so no field of a finished
 * binding is null.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitFragmentTuneinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  /**
   * Declared as a plain View, so callers must cast it themselves before using type-specific
   * methods.
   */
  @NonNull
  public final View vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final LinearLayout vitHraShow;

  @NonNull
  public final ImageView vitMainSearch;

  @NonNull
  public final ImageView vitMainUser;

  /**
   * A plain FrameLayout in this layout; callers get only FrameLayout methods from it.
   */
  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final ViewPager vitQobuzPager;

  @NonNull
  public final TabLayout vitQobuzTab;

  /**
   * Only stores references, because bind has already found and checked every view.
   */
  private VitFragmentTuneinBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull View vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull LinearLayout vitHraShow,
      @NonNull ImageView vitMainSearch, @NonNull ImageView vitMainUser,
      @NonNull FrameLayout vitProgress, @NonNull ViewPager vitQobuzPager,
      @NonNull TabLayout vitQobuzTab) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHraShow = vitHraShow;
    this.vitMainSearch = vitMainSearch;
    this.vitMainUser = vitMainUser;
    this.vitProgress = vitProgress;
    this.vitQobuzPager = vitQobuzPager;
    this.vitQobuzTab = vitQobuzTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTuneinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTuneinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root is returned; parent only supplies
    // layout params unless the addView below attaches it.
    View root = inflater.inflate(R.layout.vit_fragment_tunein, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTuneinBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block; the return inside runs only when all ten
    // views exist.
    missingId: {
      // Setting id before each lookup keeps the id of the failing view available to the error path
      // below the block.
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_icon;
      View vitCarIcon = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.vit_hra_show;
      LinearLayout vitHraShow = ViewBindings.findChildViewById(rootView, id);
      if (vitHraShow == null) {
        break missingId;
      }

      id = R.id.vit_main_search;
      ImageView vitMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearch == null) {
        break missingId;
      }

      id = R.id.vit_main_user;
      ImageView vitMainUser = ViewBindings.findChildViewById(rootView, id);
      if (vitMainUser == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_pager;
      ViewPager vitQobuzPager = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzPager == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_tab;
      TabLayout vitQobuzTab = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTab == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new VitFragmentTuneinBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitHraShow, vitMainSearch, vitMainUser, vitProgress,
          vitQobuzPager, vitQobuzTab);
    }
    // Runs only after a break. If vit_qobuz_tab alone is absent, the nine earlier lookups succeed,
    // id holds R.id.vit_qobuz_tab, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
