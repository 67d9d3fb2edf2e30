/*
 * Binds the vit_fragment_tunein_search layout to typed references. inflate creates the tree from
 * that layout and passes its root to bind. bind fetches thirteen required children by id in a
 * fixed order and packs them, with the root, into a holder whose fields are all final. Lookup
 * stops at the first absent id, and that id is named in the thrown exception, so a layout missing
 * several of these views reports only one per attempt. Callers reach the widgets through the
 * public fields and the root through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentTuneinSearchBinding implements ViewBinding {
  /**
   * Private, and read only through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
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

  /**
   * The generic lookup result is assigned to this type, so a view of an unrelated class under
   * vit_tunein_progress would fail with ClassCastException during bind.
   */
  @NonNull
  public final VitQobuzProgressView vitTuneinProgress;

  @NonNull
  public final TextView vitTuneinSearchEmpty;

  @NonNull
  public final ImageView vitTuneinSearchHistoryClear;

  @NonNull
  public final LinearLayout vitTuneinSearchHistoryLayout;

  @NonNull
  public final RecyclerView vitTuneinSearchHistoryRecycler;

  @NonNull
  public final FrameLayout vitTuneinSearchLayout;

  @NonNull
  public final RecyclerView vitTuneinSearchRecycler;

  private VitFragmentTuneinSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull ImageView vitMainSearch, @NonNull EditText vitMainSearchEdit,
      @NonNull ImageView vitMainSearchEditRemove, @NonNull FrameLayout vitMainSearchLayout,
      @NonNull VitQobuzProgressView vitTuneinProgress, @NonNull TextView vitTuneinSearchEmpty,
      @NonNull ImageView vitTuneinSearchHistoryClear,
      @NonNull LinearLayout vitTuneinSearchHistoryLayout,
      @NonNull RecyclerView vitTuneinSearchHistoryRecycler,
      @NonNull FrameLayout vitTuneinSearchLayout, @NonNull RecyclerView vitTuneinSearchRecycler) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitMainSearch = vitMainSearch;
    this.vitMainSearchEdit = vitMainSearchEdit;
    this.vitMainSearchEditRemove = vitMainSearchEditRemove;
    this.vitMainSearchLayout = vitMainSearchLayout;
    this.vitTuneinProgress = vitTuneinProgress;
    this.vitTuneinSearchEmpty = vitTuneinSearchEmpty;
    this.vitTuneinSearchHistoryClear = vitTuneinSearchHistoryClear;
    this.vitTuneinSearchHistoryLayout = vitTuneinSearchHistoryLayout;
    this.vitTuneinSearchHistoryRecycler = vitTuneinSearchHistoryRecycler;
    this.vitTuneinSearchLayout = vitTuneinSearchLayout;
    this.vitTuneinSearchRecycler = vitTuneinSearchRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so the root's layout parameters come from no
   * container.
   */
  @NonNull
  public static VitFragmentTuneinSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTuneinSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters during inflation. Passing false means the
    // returned view is the layout root, which is what bind expects. Attaching happens only through
    // the explicit addView.
    View root = inflater.inflate(R.layout.vit_fragment_tunein_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTuneinSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if vit_tunein_search_empty is missing, the seven lookups before it succeed. id
    // then holds R.id.vit_tunein_search_empty, and the last five lookups are skipped.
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

      id = R.id.vit_tunein_progress;
      VitQobuzProgressView vitTuneinProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinProgress == null) {
        break missingId;
      }

      id = R.id.vit_tunein_search_empty;
      TextView vitTuneinSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinSearchEmpty == null) {
        break missingId;
      }

      id = R.id.vit_tunein_search_history_clear;
      ImageView vitTuneinSearchHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinSearchHistoryClear == null) {
        break missingId;
      }

      id = R.id.vit_tunein_search_history_layout;
      LinearLayout vitTuneinSearchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinSearchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.vit_tunein_search_history_recycler;
      RecyclerView vitTuneinSearchHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinSearchHistoryRecycler == null) {
        break missingId;
      }

      id = R.id.vit_tunein_search_layout;
      FrameLayout vitTuneinSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinSearchLayout == null) {
        break missingId;
      }

      id = R.id.vit_tunein_search_recycler;
      RecyclerView vitTuneinSearchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitTuneinSearchRecycler == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast requires the layout
      // root to be a LinearLayout.
      return new VitFragmentTuneinSearchBinding((LinearLayout) rootView, vitCarBack,
          vitCarTitleLayout, vitMainSearch, vitMainSearchEdit, vitMainSearchEditRemove,
          vitMainSearchLayout, vitTuneinProgress, vitTuneinSearchEmpty, vitTuneinSearchHistoryClear,
          vitTuneinSearchHistoryLayout, vitTuneinSearchHistoryRecycler, vitTuneinSearchLayout,
          vitTuneinSearchRecycler);
    }
    // getResourceName returns the package:type/entry form, so the message shows the id's name
    // instead of its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
