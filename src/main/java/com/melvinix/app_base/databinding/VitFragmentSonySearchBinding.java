/*
 * Binds a search layout whose root is a LinearLayout to typed references for its thirteen
 * id-tagged views, among them an EditText, several ImageViews and layouts, two RecyclerViews, a
 * ViewPager2 and a TabLayout. Both inflate methods end in bind, and bind can also be called on a
 * tree the caller already holds. bind resolves every id in a fixed order and either passes all
 * thirteen views to the private constructor or throws for the first one it cannot find. After that
 * the object only stores the references.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

public final class VitFragmentSonySearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to LinearLayout, so
   * a root of any other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final ImageView vitMainSearch;

  @NonNull
  public final EditText vitMainSearchEdit;

  @NonNull
  public final ImageView vitMainSearchEditRemove;

  @NonNull
  public final FrameLayout vitMainSearchLayout;

  @NonNull
  public final RecyclerView vitSearchThink;

  @NonNull
  public final ViewPager2 vitSonyPager;

  @NonNull
  public final LinearLayout vitSonySearchContentLayout;

  @NonNull
  public final ImageView vitSonySearchHistoryClear;

  @NonNull
  public final LinearLayout vitSonySearchHistoryLayout;

  @NonNull
  public final RecyclerView vitSonySearchHistoryRecycler;

  @NonNull
  public final TabLayout vitSonyTab;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches it only after every
   * lookup returned non-null; none of the public fields is ever null.
   */
  private VitFragmentSonySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull ImageView vitMainSearch,
      @NonNull EditText vitMainSearchEdit, @NonNull ImageView vitMainSearchEditRemove,
      @NonNull FrameLayout vitMainSearchLayout, @NonNull RecyclerView vitSearchThink,
      @NonNull ViewPager2 vitSonyPager, @NonNull LinearLayout vitSonySearchContentLayout,
      @NonNull ImageView vitSonySearchHistoryClear, @NonNull LinearLayout vitSonySearchHistoryLayout,
      @NonNull RecyclerView vitSonySearchHistoryRecycler, @NonNull TabLayout vitSonyTab) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitMainSearch = vitMainSearch;
    this.vitMainSearchEdit = vitMainSearchEdit;
    this.vitMainSearchEditRemove = vitMainSearchEditRemove;
    this.vitMainSearchLayout = vitMainSearchLayout;
    this.vitSearchThink = vitSearchThink;
    this.vitSonyPager = vitSonyPager;
    this.vitSonySearchContentLayout = vitSonySearchContentLayout;
    this.vitSonySearchHistoryClear = vitSonySearchHistoryClear;
    this.vitSonySearchHistoryLayout = vitSonySearchHistoryLayout;
    this.vitSonySearchHistoryRecycler = vitSonySearchHistoryRecycler;
    this.vitSonyTab = vitSonyTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root gets no layout params from a container; use the
   * three-argument form when the parent's params matter.
   */
  @NonNull
  public static VitFragmentSonySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent only supplies layout params
    // here and the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.vit_fragment_sony_search, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search the views under rootView, so one id used in several layouts does not
   * collide; their order decides which id is reported when several are absent.
   */
  @NonNull
  public static VitFragmentSonySearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block ends either in the return or in a break to the lines after it, so at the break id
    // holds the last id assigned.
    missingId: {
      // For example, if this image is found but the title layout is not, the second check breaks
      // with id equal to R.id.vit_car_title_layout, and the message names that resource.
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_main_search;
      ImageView vitMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearch == null) {
        break missingId;
      }

      id = R.id.vit_main_search_edit;
      EditText vitMainSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearchEdit == null) {
        break missingId;
      }

      id = R.id.vit_main_search_edit_remove;
      ImageView vitMainSearchEditRemove = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearchEditRemove == null) {
        break missingId;
      }

      id = R.id.vit_main_search_layout;
      FrameLayout vitMainSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearchLayout == null) {
        break missingId;
      }

      id = R.id.vit_search_think;
      RecyclerView vitSearchThink = ViewBindings.findChildViewById(rootView, id);
      if (vitSearchThink == null) {
        break missingId;
      }

      id = R.id.vit_sony_pager;
      ViewPager2 vitSonyPager = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyPager == null) {
        break missingId;
      }

      id = R.id.vit_sony_search_content_layout;
      LinearLayout vitSonySearchContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySearchContentLayout == null) {
        break missingId;
      }

      id = R.id.vit_sony_search_history_clear;
      ImageView vitSonySearchHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySearchHistoryClear == null) {
        break missingId;
      }

      id = R.id.vit_sony_search_history_layout;
      LinearLayout vitSonySearchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySearchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.vit_sony_search_history_recycler;
      RecyclerView vitSonySearchHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySearchHistoryRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_tab;
      TabLayout vitSonyTab = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTab == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed, so a non-LinearLayout root with
      // every id present throws ClassCastException rather than the missing-view error.
      return new VitFragmentSonySearchBinding((LinearLayout) rootView, vitCarBack, vitCarTitleLayout,
          vitMainSearch, vitMainSearchEdit, vitMainSearchEditRemove, vitMainSearchLayout,
          vitSearchThink, vitSonyPager, vitSonySearchContentLayout, vitSonySearchHistoryClear,
          vitSonySearchHistoryLayout, vitSonySearchHistoryRecycler, vitSonyTab);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
