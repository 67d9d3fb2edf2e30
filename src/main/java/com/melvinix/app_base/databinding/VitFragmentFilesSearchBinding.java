/*
 * Binds the vit_fragment_files_search layout, whose root is a LinearLayout, to 12 typed view
 * fields. inflate creates the view tree and passes its root to bind. bind looks up each view by id
 * in declaration order and builds the binding only when every one is present; otherwise it throws
 * a NullPointerException naming the first missing id. Instances can only come from bind, so every
 * public field is non-null for the life of the object.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.app_base.R;

/**
 * Implements ViewBinding, so generic code can reach the layout root through getRoot.
 */
public final class VitFragmentFilesSearchBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final LinearLayout vitFileSearchContentLayout;

  @NonNull
  public final ImageView vitFileSearchHistoryClear;

  @NonNull
  public final LinearLayout vitFileSearchHistoryLayout;

  @NonNull
  public final RecyclerView vitFileSearchHistoryRecycler;

  @NonNull
  public final ImageView vitMainSearch;

  /**
   * Because the lookup type comes from this declaration, any EditText subclass in the layout
   * binds, but a plain TextView at this id fails in bind with ClassCastException.
   */
  @NonNull
  public final EditText vitMainSearchEdit;

  @NonNull
  public final ImageView vitMainSearchEditRemove;

  @NonNull
  public final FrameLayout vitMainSearchLayout;

  /**
   * This is the androidx ViewPager class, so the layout must declare that class or a subclass at
   * vit_qobuz_search_pager for the lookup to succeed.
   */
  @NonNull
  public final ViewPager vitQobuzSearchPager;

  @NonNull
  public final TabLayout vitQobuzSearchTab;

  /**
   * Private. Only bind creates instances, and it passes only views it has already checked for
   * null.
   */
  private VitFragmentFilesSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull LinearLayout vitFileSearchContentLayout,
      @NonNull ImageView vitFileSearchHistoryClear,
      @NonNull LinearLayout vitFileSearchHistoryLayout,
      @NonNull RecyclerView vitFileSearchHistoryRecycler, @NonNull ImageView vitMainSearch,
      @NonNull EditText vitMainSearchEdit, @NonNull ImageView vitMainSearchEditRemove,
      @NonNull FrameLayout vitMainSearchLayout, @NonNull ViewPager vitQobuzSearchPager,
      @NonNull TabLayout vitQobuzSearchTab) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitFileSearchContentLayout = vitFileSearchContentLayout;
    this.vitFileSearchHistoryClear = vitFileSearchHistoryClear;
    this.vitFileSearchHistoryLayout = vitFileSearchHistoryLayout;
    this.vitFileSearchHistoryRecycler = vitFileSearchHistoryRecycler;
    this.vitMainSearch = vitMainSearch;
    this.vitMainSearchEdit = vitMainSearchEdit;
    this.vitMainSearchEditRemove = vitMainSearchEditRemove;
    this.vitMainSearchLayout = vitMainSearchLayout;
    this.vitQobuzSearchPager = vitQobuzSearchPager;
    this.vitQobuzSearchTab = vitQobuzSearchTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentFilesSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller is responsible for adding the
    // returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentFilesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the inflater's caller here, which keeps the returned view the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.vit_fragment_files_search, parent, false);
    // A null parent combined with attachToParent true makes addView run on null and throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentFilesSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // vit_car_back is checked first. A layout lacking both vit_car_back and vit_main_search_edit
    // therefore reports only vit_car_back.
    missingId: {
      id = R.id.vit_car_back;
      // A view of the wrong class at this id fails here with ClassCastException, because the
      // generic return type is inferred from the variable.
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      // The firmware binding looks up vit_car_back and vit_car_title_layout too. Lookups are
      // limited to rootView, so each binding finds its own layout's views.
      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_file_search_content_layout;
      LinearLayout vitFileSearchContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitFileSearchContentLayout == null) {
        break missingId;
      }

      id = R.id.vit_file_search_history_clear;
      ImageView vitFileSearchHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (vitFileSearchHistoryClear == null) {
        break missingId;
      }

      id = R.id.vit_file_search_history_layout;
      LinearLayout vitFileSearchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitFileSearchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.vit_file_search_history_recycler;
      RecyclerView vitFileSearchHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitFileSearchHistoryRecycler == null) {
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

      // Runs after all 12 lookups succeed. The cast still throws ClassCastException if the root
      // passed in is not a LinearLayout.
      return new VitFragmentFilesSearchBinding((LinearLayout) rootView, vitCarBack,
          vitCarTitleLayout, vitFileSearchContentLayout, vitFileSearchHistoryClear,
          vitFileSearchHistoryLayout, vitFileSearchHistoryRecycler, vitMainSearch, vitMainSearchEdit,
          vitMainSearchEditRemove, vitMainSearchLayout, vitQobuzSearchPager, vitQobuzSearchTab);
    }
    // The int id becomes a readable name of the form package:id/name. A missing
    // vit_qobuz_search_tab, for example, is reported with :id/vit_qobuz_search_tab at the end of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
