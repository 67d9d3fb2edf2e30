/*
 * Gives typed access to the eight child views of layout vit_fragment_airable_qobuz. inflate builds
 * the tree and passes its root to bind, which finds each view by id in a fixed order and builds
 * the binding only if none is absent. Otherwise it throws, naming the first missing id.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentAirableQobuzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  /**
   * Typed LinearLayout, so the element with id vit_hra_show must be a LinearLayout or a subclass;
   * a different class makes bind's assignment throw ClassCastException.
   */
  @NonNull
  public final LinearLayout vitHraShow;

  @NonNull
  public final ImageView vitMainSearch;

  @NonNull
  public final ViewPager vitQobuzPager;

  @NonNull
  public final VitQobuzProgressView vitQobuzProgress;

  @NonNull
  public final TabLayout vitQobuzTab;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private VitFragmentAirableQobuzBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull LinearLayout vitHraShow,
      @NonNull ImageView vitMainSearch, @NonNull ViewPager vitQobuzPager,
      @NonNull VitQobuzProgressView vitQobuzProgress, @NonNull TabLayout vitQobuzTab) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHraShow = vitHraShow;
    this.vitMainSearch = vitMainSearch;
    this.vitQobuzPager = vitQobuzPager;
    this.vitQobuzProgress = vitQobuzProgress;
    this.vitQobuzTab = vitQobuzTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent with no attach; a caller adding the root must give it layout params.
   */
  @NonNull
  public static VitFragmentAirableQobuzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirableQobuzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params; the view is attached, if at all, by the step
    // below.
    View root = inflater.inflate(R.layout.vit_fragment_airable_qobuz, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views below rootView, not rootView itself. Any failed lookup breaks out of the
   * block below with id set to that view's id.
   */
  @NonNull
  public static VitFragmentAirableQobuzBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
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

      id = R.id.vit_qobuz_pager;
      ViewPager vitQobuzPager = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzPager == null) {
        break missingId;
      }

      // Only the first missing id in this order is reported; if vit_qobuz_progress and
      // vit_qobuz_tab are both absent, the error names vit_qobuz_progress.
      id = R.id.vit_qobuz_progress;
      VitQobuzProgressView vitQobuzProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzProgress == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_tab;
      TabLayout vitQobuzTab = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTab == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast happens last, so a root that is not
      // a LinearLayout throws ClassCastException here.
      return new VitFragmentAirableQobuzBinding((LinearLayout) rootView, vitCarBack, vitCarTitle,
          vitCarTitleLayout, vitHraShow, vitMainSearch, vitQobuzPager, vitQobuzProgress,
          vitQobuzTab);
    }
    // Resolves the failing id to its full resource name so the thrown message names the view, not
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
