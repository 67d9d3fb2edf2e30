/*
 * Holds typed references to five children of a FrameLayout-rooted layout: a TextView, a
 * ViewPager2, a progress view, a custom swipe-refresh layout and a TabLayout. inflate inflates the
 * layout detached and passes the root to bind. bind looks up each id in alphabetical order and
 * either builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.view.VitSonyClassifySwipeRefreshLayout;

public final class VitFragmentSonyHomeClassifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitSonyEmpty;

  @NonNull
  public final ViewPager2 vitSonyPager;

  @NonNull
  public final VitQobuzProgressView vitSonyProgress;

  /**
   * A custom refresh layout class from the app's view package, not the plain SwipeRefreshLayout,
   * so the layout must declare this id with that class or bind throws ClassCastException.
   */
  @NonNull
  public final VitSonyClassifySwipeRefreshLayout vitSonySwipe;

  @NonNull
  public final TabLayout vitSonyTab;

  private VitFragmentSonyHomeClassifyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitSonyEmpty, @NonNull ViewPager2 vitSonyPager,
      @NonNull VitQobuzProgressView vitSonyProgress,
      @NonNull VitSonyClassifySwipeRefreshLayout vitSonySwipe, @NonNull TabLayout vitSonyTab) {
    this.rootView = rootView;
    this.vitSonyEmpty = vitSonyEmpty;
    this.vitSonyPager = vitSonyPager;
    this.vitSonyProgress = vitSonyProgress;
    this.vitSonySwipe = vitSonySwipe;
    this.vitSonyTab = vitSonyTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonyHomeClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyHomeClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind later casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.vit_fragment_sony_home_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSonyHomeClassifyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Same break-to-throw pattern as the home binding, with only five lookups; if both the pager
    // and the tab were missing, only the pager's id would be reported.
    missingId: {
      id = R.id.vit_sony_empty;
      TextView vitSonyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyEmpty == null) {
        break missingId;
      }

      id = R.id.vit_sony_pager;
      ViewPager2 vitSonyPager = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyPager == null) {
        break missingId;
      }

      id = R.id.vit_sony_progress;
      VitQobuzProgressView vitSonyProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyProgress == null) {
        break missingId;
      }

      id = R.id.vit_sony_swipe;
      VitSonyClassifySwipeRefreshLayout vitSonySwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySwipe == null) {
        break missingId;
      }

      id = R.id.vit_sony_tab;
      TabLayout vitSonyTab = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTab == null) {
        break missingId;
      }

      // Reached only when all five views exist; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new VitFragmentSonyHomeClassifyBinding((FrameLayout) rootView, vitSonyEmpty,
          vitSonyPager, vitSonyProgress, vitSonySwipe, vitSonyTab);
    }
    // Converts the failed int id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
