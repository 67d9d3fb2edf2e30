/*
 * Binds the views of the vit_qq_fragment_search layout to typed final fields, so callers reach
 * them without their own findViewById calls. Either inflate overload creates the layout and passes
 * its root to bind, or a caller hands an already inflated root straight to bind. bind looks up all
 * thirteen child views in a fixed order and throws a NullPointerException naming the first one
 * that is absent; otherwise it builds the binding through the private constructor. A binding holds
 * nothing but these references, and getRoot returns the same LinearLayout that bind received.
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

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so a binding stays tied to a single inflation of the layout.
 */
public final class VitQqFragmentSearchBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a root of any other type fails with a
   * ClassCastException before a binding exists.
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
   * Stores the references without checking them; bind has already rejected any null before it
   * calls this.
   */
  private VitQqFragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull ImageView vitMainSearch, @NonNull EditText vitMainSearchEdit,
      @NonNull ImageView vitMainSearchEditRemove, @NonNull FrameLayout vitMainSearchLayout,
      @NonNull RecyclerView vitSearchThink, @NonNull ViewPager2 vitSonyPager,
      @NonNull LinearLayout vitSonySearchContentLayout, @NonNull ImageView vitSonySearchHistoryClear,
      @NonNull LinearLayout vitSonySearchHistoryLayout,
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
    // Returns the stored field itself, so the caller attaches or removes this exact view.
    return rootView;
  }

  @NonNull
  public static VitQqFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any parent, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent is used only to build the
    // root's layout params, and the explicit addView below does the attaching. This way inflate
    // returns the layout's own root rather than the parent, and bind searches the right view.
    View root = inflater.inflate(R.layout.vit_qq_fragment_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if both vit_car_back
    // and vit_sony_tab are absent, only vit_car_back is reported and the later lookups are
    // skipped.
    missingId: {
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

      // Reached only when all thirteen lookups found a view.
      return new VitQqFragmentSearchBinding((LinearLayout) rootView, vitCarBack, vitCarTitleLayout,
          vitMainSearch, vitMainSearchEdit, vitMainSearchEditRemove, vitMainSearchLayout,
          vitSearchThink, vitSonyPager, vitSonySearchContentLayout, vitSonySearchHistoryClear,
          vitSonySearchHistoryLayout, vitSonySearchHistoryRecycler, vitSonyTab);
    }
    // Converts the numeric id into its full resource name, so the message reads as a name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is not created in this case; the caller gets this exception instead of a partly
    // filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
