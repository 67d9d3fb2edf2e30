/*
 * Binds the views of the vit_fragment_radio_search layout to typed fields, so a screen can reach
 * its search box, history list, result list, refresh wrapper and status texts without repeated
 * lookups. A caller either inflates the layout through one of the inflate methods, which both end
 * in bind, or hands an already inflated root to bind directly. bind resolves every required id
 * under the root one after another. Only when all seventeen are found does it build the object, so
 * each public field holds a non-null view for the object's whole life. A missing id ends with an
 * exception instead of a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentRadioSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view passed to bind, cast to
   * LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitEmpty;

  @NonNull
  public final TextView vitError;

  @NonNull
  public final FrameLayout vitHraSearchContentLayout;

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

  /**
   * Typed as the app's own progress view. If the view found under vit_progress in this layout is
   * of another type, bind throws a ClassCastException at the assignment.
   */
  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final ImageView vitQobuzSearchHistoryClear;

  @NonNull
  public final RecyclerView vitQobuzSearchHistoryRecycler;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final ImageView vitSonyTitleFilter;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  @NonNull
  public final TextView vitToast;

  /**
   * Private so that bind is the only way to create an instance. It stores references without
   * checking them and relies on bind having found every view first.
   */
  private VitFragmentRadioSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitEmpty, @NonNull TextView vitError,
      @NonNull FrameLayout vitHraSearchContentLayout,
      @NonNull LinearLayout vitHraSearchHistoryLayout, @NonNull ImageView vitMainSearch,
      @NonNull EditText vitMainSearchEdit, @NonNull ImageView vitMainSearchEditRemove,
      @NonNull FrameLayout vitMainSearchLayout, @NonNull VitQobuzProgressView vitProgress,
      @NonNull ImageView vitQobuzSearchHistoryClear,
      @NonNull RecyclerView vitQobuzSearchHistoryRecycler, @NonNull RecyclerView vitRecycler,
      @NonNull ImageView vitSonyTitleFilter, @NonNull SwipeRefreshLayout vitSwipe,
      @NonNull TextView vitToast) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitEmpty = vitEmpty;
    this.vitError = vitError;
    this.vitHraSearchContentLayout = vitHraSearchContentLayout;
    this.vitHraSearchHistoryLayout = vitHraSearchHistoryLayout;
    this.vitMainSearch = vitMainSearch;
    this.vitMainSearchEdit = vitMainSearchEdit;
    this.vitMainSearchEditRemove = vitMainSearchEditRemove;
    this.vitMainSearchLayout = vitMainSearchLayout;
    this.vitProgress = vitProgress;
    this.vitQobuzSearchHistoryClear = vitQobuzSearchHistoryClear;
    this.vitQobuzSearchHistoryRecycler = vitQobuzSearchHistoryRecycler;
    this.vitRecycler = vitRecycler;
    this.vitSonyTitleFilter = vitSonyTitleFilter;
    this.vitSwipe = vitSwipe;
    this.vitToast = vitToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentRadioSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent. The root then gets no layout params from a parent, and the caller
    // must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentRadioSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching,
    // when asked, is done by hand below, so the view passed to bind is the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.vit_fragment_radio_search, parent, false);
    if (attachToParent) {
      // parent is marked nullable but must be non-null whenever attachToParent is true, or this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentRadioSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching. When a break leaves this block, id names
    // exactly the first view that was not found, and the later ids are never searched.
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

      id = R.id.vit_empty;
      TextView vitEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitEmpty == null) {
        break missingId;
      }

      id = R.id.vit_error;
      TextView vitError = ViewBindings.findChildViewById(rootView, id);
      if (vitError == null) {
        break missingId;
      }

      id = R.id.vit_hra_search_content_layout;
      FrameLayout vitHraSearchContentLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.vit_progress;
      VitQobuzProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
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

      id = R.id.vit_recycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_title_filter;
      ImageView vitSonyTitleFilter = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyTitleFilter == null) {
        break missingId;
      }

      id = R.id.vit_swipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      id = R.id.vit_toast;
      TextView vitToast = ViewBindings.findChildViewById(rootView, id);
      if (vitToast == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the root passed to
      // bind to be a LinearLayout, otherwise a ClassCastException is thrown.
      return new VitFragmentRadioSearchBinding((LinearLayout) rootView, vitCarBack, vitCarTitleLayout,
          vitEmpty, vitError, vitHraSearchContentLayout, vitHraSearchHistoryLayout, vitMainSearch,
          vitMainSearchEdit, vitMainSearchEditRemove, vitMainSearchLayout, vitProgress,
          vitQobuzSearchHistoryClear, vitQobuzSearchHistoryRecycler, vitRecycler,
          vitSonyTitleFilter, vitSwipe, vitToast);
    }
    // getResourceName gives the full package:type/entry form. For example, if vit_car_back and
    // vit_car_title_layout exist but vit_empty does not, the message ends with the app package
    // followed by :id/vit_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
