/*
 * Wraps an inflated layout and holds typed references to its child views, so a fragment can use
 * them without repeated lookups. Both inflate overloads build the view tree and hand it to bind.
 * Bind finds every required child by ID, and the private constructor stores the results in final
 * fields. The root must be a LinearLayout and all eighteen children must be present, or bind
 * throws before any object is built.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentAirableQobuzTrackBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once in the constructor from a lookup that bind has already
   * checked for null, so none of them is null on a bound instance.
   */
  @NonNull
  public final ImageView vitAirableTitleFilter;

  @NonNull
  public final ImageView vitAirableTitleImage;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final ImageView vitAirableTitleMenu;

  @NonNull
  public final TextView vitAirableTitlePath;

  @NonNull
  public final ImageView vitAirableTitleSearch;

  @NonNull
  public final ImageView vitAirableTitleSearchAction;

  @NonNull
  public final EditText vitAirableTitleSearchEdit;

  @NonNull
  public final FrameLayout vitAirableTitleSearchLayout;

  @NonNull
  public final ImageView vitAirableTitleSearchRemove;

  @NonNull
  public final ImageView vitAirableTitleSort;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final RecyclerView vitQobuzAlbumsRecycler;

  @NonNull
  public final SmartRefreshLayout vitQobuzAlbumsRefresh;

  @NonNull
  public final VitQobuzProgressView vitQobuzProgress;

  /**
   * Private, so the null checks in bind cannot be bypassed; it only copies its arguments into the
   * fields and checks nothing itself.
   */
  private VitFragmentAirableQobuzTrackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitAirableTitleFilter, @NonNull ImageView vitAirableTitleImage,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull ImageView vitAirableTitleMenu,
      @NonNull TextView vitAirableTitlePath, @NonNull ImageView vitAirableTitleSearch,
      @NonNull ImageView vitAirableTitleSearchAction, @NonNull EditText vitAirableTitleSearchEdit,
      @NonNull FrameLayout vitAirableTitleSearchLayout,
      @NonNull ImageView vitAirableTitleSearchRemove, @NonNull ImageView vitAirableTitleSort,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull RecyclerView vitQobuzAlbumsRecycler,
      @NonNull SmartRefreshLayout vitQobuzAlbumsRefresh,
      @NonNull VitQobuzProgressView vitQobuzProgress) {
    this.rootView = rootView;
    this.vitAirableTitleFilter = vitAirableTitleFilter;
    this.vitAirableTitleImage = vitAirableTitleImage;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitleMenu = vitAirableTitleMenu;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitAirableTitleSearch = vitAirableTitleSearch;
    this.vitAirableTitleSearchAction = vitAirableTitleSearchAction;
    this.vitAirableTitleSearchEdit = vitAirableTitleSearchEdit;
    this.vitAirableTitleSearchLayout = vitAirableTitleSearchLayout;
    this.vitAirableTitleSearchRemove = vitAirableTitleSearchRemove;
    this.vitAirableTitleSort = vitAirableTitleSort;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitQobuzAlbumsRecycler = vitQobuzAlbumsRecycler;
    this.vitQobuzAlbumsRefresh = vitQobuzAlbumsRefresh;
    this.vitQobuzProgress = vitQobuzProgress;
  }

  /**
   * Satisfies ViewBinding by returning the view that bind received and cast, so repeated calls
   * give the same instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentAirableQobuzTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent the root element's layout_ attributes have
    // nothing to resolve against and are not turned into LayoutParams, and the result is added
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentAirableQobuzTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent is passed only so the root's layout
    // attributes become LayoutParams for that parent type. Attaching is done by hand below, so
    // bind sees the same root either way.
    View root = inflater.inflate(R.layout.vit_fragment_airable_qobuz_track, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; with a null parent this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every child exists, searching the views below rootView but not
   * rootView itself. A missing ID ends in a NullPointerException, and the final cast throws
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static VitFragmentAirableQobuzTrackBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any null result breaks out of this block to the error path after it; the block ends in a
    // return, so the error path runs only after a break.
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed.
      id = R.id.vit_airable_title_filter;
      ImageView vitAirableTitleFilter = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleFilter == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_image;
      ImageView vitAirableTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleImage == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_layout;
      LinearLayout vitAirableTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_menu;
      ImageView vitAirableTitleMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleMenu == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_path;
      TextView vitAirableTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitlePath == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_search;
      ImageView vitAirableTitleSearch = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearch == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_search_action;
      ImageView vitAirableTitleSearchAction = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearchAction == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_search_edit;
      EditText vitAirableTitleSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearchEdit == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_search_layout;
      FrameLayout vitAirableTitleSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearchLayout == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_search_remove;
      ImageView vitAirableTitleSearchRemove = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSearchRemove == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_sort;
      ImageView vitAirableTitleSort = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleSort == null) {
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

      id = R.id.vit_qobuz_albums_recycler;
      RecyclerView vitQobuzAlbumsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsRecycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_albums_refresh;
      SmartRefreshLayout vitQobuzAlbumsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzAlbumsRefresh == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_progress;
      VitQobuzProgressView vitQobuzProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzProgress == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the cast relies on the layout's root
      // being a LinearLayout.
      return new VitFragmentAirableQobuzTrackBinding((LinearLayout) rootView,
          vitAirableTitleFilter, vitAirableTitleImage, vitAirableTitleLayout, vitAirableTitleMenu,
          vitAirableTitlePath, vitAirableTitleSearch, vitAirableTitleSearchAction,
          vitAirableTitleSearchEdit, vitAirableTitleSearchLayout, vitAirableTitleSearchRemove,
          vitAirableTitleSort, vitCarBack, vitCarIcon, vitCarTitle, vitCarTitleLayout,
          vitQobuzAlbumsRecycler, vitQobuzAlbumsRefresh, vitQobuzProgress);
    }
    // Example: if vit_airable_title_image is absent, id was set to it just before the failed
    // lookup, and the break skips the remaining sixteen. The message then ends with the full
    // resource name, in the form package:id/vit_airable_title_image. getResourceName throws its
    // own exception if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
