/*
 * Binds the views of the vit_fragment_qobuz_search layout to typed final fields. inflate builds
 * the view tree from the layout resource and hands its root to bind. bind looks up six child views
 * by id and builds the holder only when every one is found. The root must be a FrameLayout,
 * because bind casts it to one and getRoot returns it as one. The fields never change after
 * construction, so a caller can keep the holder for as long as the view tree lives.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitFragmentQobuzSearchBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reachable only through getRoot, while every child
   * view is a public field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vitHraSearchContentLayout;

  @NonNull
  public final LinearLayout vitHraSearchHistoryLayout;

  @NonNull
  public final ImageView vitQobuzSearchHistoryClear;

  @NonNull
  public final RecyclerView vitQobuzSearchHistoryRecycler;

  @NonNull
  public final ViewPager vitQobuzSearchPager;

  @NonNull
  public final TabLayout vitQobuzSearchTab;

  private VitFragmentQobuzSearchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vitHraSearchContentLayout,
      @NonNull LinearLayout vitHraSearchHistoryLayout,
      @NonNull ImageView vitQobuzSearchHistoryClear,
      @NonNull RecyclerView vitQobuzSearchHistoryRecycler, @NonNull ViewPager vitQobuzSearchPager,
      @NonNull TabLayout vitQobuzSearchTab) {
    this.rootView = rootView;
    this.vitHraSearchContentLayout = vitHraSearchContentLayout;
    this.vitHraSearchHistoryLayout = vitHraSearchHistoryLayout;
    this.vitQobuzSearchHistoryClear = vitQobuzSearchHistoryClear;
    this.vitQobuzSearchHistoryRecycler = vitQobuzSearchHistoryRecycler;
    this.vitQobuzSearchPager = vitQobuzSearchPager;
    this.vitQobuzSearchTab = vitQobuzSearchTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentQobuzSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root gets no layout params from a container and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentQobuzSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and attaching is done by hand below, so the view bound is always the layout's
    // own root, never the parent.
    View root = inflater.inflate(R.layout.vit_fragment_qobuz_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentQobuzSearchBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first view that was not
    // found. Lookups run in the order below: if both the content layout and the pager are absent,
    // only the content layout's id is reported.
    int id;
    missingId: {
      id = R.id.vit_hra_search_content_layout;
      LinearLayout vitHraSearchContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraSearchContentLayout == null) {
        break missingId;
      }

      id = R.id.vit_hra_search_history_layout;
      LinearLayout vitHraSearchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraSearchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_history_clear;
      ImageView vitQobuzSearchHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchHistoryClear == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_history_recycler;
      RecyclerView vitQobuzSearchHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchHistoryRecycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_pager;
      ViewPager vitQobuzSearchPager = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchPager == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_search_tab;
      TabLayout vitQobuzSearchTab = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzSearchTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, for example when bind
      // is given the root of some other layout.
      return new VitFragmentQobuzSearchBinding((FrameLayout) rootView, vitHraSearchContentLayout,
          vitHraSearchHistoryLayout, vitQobuzSearchHistoryClear, vitQobuzSearchHistoryRecycler,
          vitQobuzSearchPager, vitQobuzSearchTab);
    }
    // Turns the numeric id into its package:type/entry resource name so the error message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
