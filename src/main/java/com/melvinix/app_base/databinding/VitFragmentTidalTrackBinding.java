/*
 * Binds the eighteen child views of the vit_fragment_tidal_track layout to typed fields, among
 * them a RecyclerView, a SmartRefreshLayout and a VitQobuzProgressView. Both inflate overloads end
 * in bind, which looks up every id in a fixed order and builds the binding only once all are
 * found. The first missing id stops the lookups and is reported in a NullPointerException.
 * Afterwards the object holds just final references into that one view tree, with no other state,
 * and callers read and configure the views through its fields.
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

/**
 * The class is final and its constructor private, so bind is the only way to obtain one and every
 * field is known to be non-null.
 */
public final class VitFragmentTidalTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Typed as AppCompatTextView while vitAirableTitlePath is a plain TextView, so the view at
   * vit_car_title must be an AppCompatTextView or a subclass of it for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  /**
   * A custom view class from the orbiter package; bind requires the view at vit_tidal_progress to
   * be that class or a subclass of it.
   */
  @NonNull
  public final VitQobuzProgressView vitTidalProgress;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  /**
   * Assigns the nineteen references unchecked, in parameter order; bind passes them in that same
   * order, so any change here must be matched in its constructor call.
   */
  private VitFragmentTidalTrackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitAirableTitleFilter, @NonNull ImageView vitAirableTitleImage,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull ImageView vitAirableTitleMenu,
      @NonNull TextView vitAirableTitlePath, @NonNull ImageView vitAirableTitleSearch,
      @NonNull ImageView vitAirableTitleSearchAction, @NonNull EditText vitAirableTitleSearchEdit,
      @NonNull FrameLayout vitAirableTitleSearchLayout, @NonNull ImageView vitAirableTitleSearchRemove,
      @NonNull ImageView vitAirableTitleSort, @NonNull ImageView vitCarBack,
      @NonNull ImageView vitCarIcon, @NonNull AppCompatTextView vitCarTitle,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull VitQobuzProgressView vitTidalProgress,
      @NonNull RecyclerView vitTidalRecycler, @NonNull SmartRefreshLayout vitTidalRefresh) {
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
    this.vitTidalProgress = vitTidalProgress;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTidalTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root keeps no layout params from a container and is returned
    // unattached, so the caller must add getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTidalTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, which keeps the result the inflated root rather than parent
    // while still letting parent supply the root's layout params; attaching, if asked for, is done
    // next.
    View root = inflater.inflate(R.layout.vit_fragment_tidal_track, parent, false);
    // Calling with attachToParent true requires a non-null parent, because addView is invoked on
    // it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so a layout missing any of the eighteen ids throws here rather than
    // returning a partly filled binding.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere; it neither inflates nor attaches anything and only
   * reads rootView.
   */
  @NonNull
  public static VitFragmentTidalTrackBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A failed lookup leaves the block with id set to that lookup's id and skips the constructor
    // call. For example, if vit_car_icon and vit_tidal_recycler are both missing, the first twelve
    // lookups pass and the thirteenth breaks out. Only vit_car_icon is named, and
    // vit_tidal_recycler is never looked up.
    missingId: {
      id = R.id.vit_airable_title_filter;
      // The generic lookup casts at this assignment, so a view of another type under an id throws
      // ClassCastException instead of taking the missingId path.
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

      id = R.id.vit_tidal_progress;
      VitQobuzProgressView vitTidalProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalProgress == null) {
        break missingId;
      }

      id = R.id.vit_tidal_recycler;
      RecyclerView vitTidalRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalRecycler == null) {
        break missingId;
      }

      id = R.id.vit_tidal_refresh;
      SmartRefreshLayout vitTidalRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitTidalRefresh == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null; the cast throws
      // ClassCastException when the root passed to bind is not a LinearLayout.
      return new VitFragmentTidalTrackBinding((LinearLayout) rootView, vitAirableTitleFilter,
          vitAirableTitleImage, vitAirableTitleLayout, vitAirableTitleMenu, vitAirableTitlePath,
          vitAirableTitleSearch, vitAirableTitleSearchAction, vitAirableTitleSearchEdit,
          vitAirableTitleSearchLayout, vitAirableTitleSearchRemove, vitAirableTitleSort, vitCarBack,
          vitCarIcon, vitCarTitle, vitCarTitleLayout, vitTidalProgress, vitTidalRecycler,
          vitTidalRefresh);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the layout
    // id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
