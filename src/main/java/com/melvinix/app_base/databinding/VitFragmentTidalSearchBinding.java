/*
 * Binds the views of the vit_fragment_tidal_search layout to typed fields so callers can reach
 * them without their own lookups. Both inflate overloads end in bind, which looks up each of the
 * twelve child ids in a fixed order. It returns a binding only when every one of them is present,
 * and otherwise throws naming the first id it failed to find. The object holds only final
 * references to the views of one inflated tree and has no other state.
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
 * The constructor is private, so instances come only from bind, and every public field refers to a
 * view found in the same tree.
 */
public final class VitFragmentTidalSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final LinearLayout vitHraSearchContentLayout;

  @NonNull
  public final LinearLayout vitHraSearchHistoryLayout;

  @NonNull
  public final ImageView vitMainSearch;

  @NonNull
  public final EditText vitMainSearchEdit;

  @NonNull
  public final ImageView vitMainSearchEditRemove;

  @NonNull
  public final FrameLayout vitMainSearchLayout;

  @NonNull
  public final ImageView vitQobuzSearchHistoryClear;

  @NonNull
  public final RecyclerView vitQobuzSearchHistoryRecycler;

  @NonNull
  public final ViewPager vitQobuzSearchPager;

  @NonNull
  public final TabLayout vitQobuzSearchTab;

  /**
   * Stores the references as given with no checks, because bind has already rejected every null
   * before calling it.
   */
  private VitFragmentTidalSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull LinearLayout vitHraSearchContentLayout,
      @NonNull LinearLayout vitHraSearchHistoryLayout, @NonNull ImageView vitMainSearch,
      @NonNull EditText vitMainSearchEdit, @NonNull ImageView vitMainSearchEditRemove,
      @NonNull FrameLayout vitMainSearchLayout, @NonNull ImageView vitQobuzSearchHistoryClear,
      @NonNull RecyclerView vitQobuzSearchHistoryRecycler, @NonNull ViewPager vitQobuzSearchPager,
      @NonNull TabLayout vitQobuzSearchTab) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHraSearchContentLayout = vitHraSearchContentLayout;
    this.vitHraSearchHistoryLayout = vitHraSearchHistoryLayout;
    this.vitMainSearch = vitMainSearch;
    this.vitMainSearchEdit = vitMainSearchEdit;
    this.vitMainSearchEditRemove = vitMainSearchEditRemove;
    this.vitMainSearchLayout = vitMainSearchLayout;
    this.vitQobuzSearchHistoryClear = vitQobuzSearchHistoryClear;
    this.vitQobuzSearchHistoryRecycler = vitQobuzSearchHistoryRecycler;
    this.vitQobuzSearchPager = vitQobuzSearchPager;
    this.vitQobuzSearchTab = vitQobuzSearchTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTidalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is returned
    // unattached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTidalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build the root's layout params and
    // returns the inflated root instead of parent; attaching happens on the next line.
    View root = inflater.inflate(R.layout.vit_fragment_tidal_search, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTidalSearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets a failed lookup skip the constructor call and fall through to the
    // throw below. For example, if only vit_main_search_edit is absent, the first five lookups
    // succeed and the sixth breaks out, and a later missing id would never be reached or reported.
    missingId: {
      id = R.id.vit_car_back;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // of another type under this id throws ClassCastException rather than breaking out.
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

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

      // Reached only when all twelve lookups returned non-null; the cast throws ClassCastException
      // if the root passed to bind is not a LinearLayout.
      return new VitFragmentTidalSearchBinding((LinearLayout) rootView, vitCarBack,
          vitCarTitleLayout, vitHraSearchContentLayout, vitHraSearchHistoryLayout, vitMainSearch,
          vitMainSearchEdit, vitMainSearchEditRemove, vitMainSearchLayout,
          vitQobuzSearchHistoryClear, vitQobuzSearchHistoryRecycler, vitQobuzSearchPager,
          vitQobuzSearchTab);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
