/*
 * Binds the views of vit_fragment_hra_search, a layout rooted in a LinearLayout, to thirteen final
 * non-null fields. These include a search EditText, a LabelsView, a RecyclerView inside a
 * SmartRefreshLayout, and the vitProgress and vitToast views. The inflate overloads produce the
 * root and always end in bind. bind checks the children one id at a time, in the same order as the
 * fields, and builds the binding only after all thirteen are found. A missing child throws
 * NullPointerException naming its id. A child of the wrong class throws ClassCastException at its
 * own lookup.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.view.LabelsView;

public final class VitFragmentHraSearchBinding implements ViewBinding {
  /**
   * The root of the bound layout, cast from the view passed to bind and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitHraSearchEmpty;

  /**
   * Declared in com.melvinix.orbiter.vit.view, so the layout tag for vit_hra_search_labels
   * must be this class or a subclass.
   */
  @NonNull
  public final LabelsView vitHraSearchLabels;

  @NonNull
  public final LinearLayout vitHraSearchLabelsLayout;

  @NonNull
  public final RecyclerView vitHraSearchRecycler;

  @NonNull
  public final SmartRefreshLayout vitHraSearchRefresh;

  @NonNull
  public final ImageView vitMainSearch;

  @NonNull
  public final EditText vitMainSearchEdit;

  @NonNull
  public final ImageView vitMainSearchEditRemove;

  @NonNull
  public final FrameLayout vitMainSearchLayout;

  @NonNull
  public final FrameLayout vitProgress;

  @NonNull
  public final TextView vitToast;

  /**
   * Private and called only from bind with thirteen views that have already been found. The
   * constructor itself performs no checks.
   */
  private VitFragmentHraSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView vitCarBack,
      @NonNull LinearLayout vitCarTitleLayout, @NonNull TextView vitHraSearchEmpty,
      @NonNull LabelsView vitHraSearchLabels, @NonNull LinearLayout vitHraSearchLabelsLayout,
      @NonNull RecyclerView vitHraSearchRecycler, @NonNull SmartRefreshLayout vitHraSearchRefresh,
      @NonNull ImageView vitMainSearch, @NonNull EditText vitMainSearchEdit,
      @NonNull ImageView vitMainSearchEditRemove, @NonNull FrameLayout vitMainSearchLayout,
      @NonNull FrameLayout vitProgress, @NonNull TextView vitToast) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHraSearchEmpty = vitHraSearchEmpty;
    this.vitHraSearchLabels = vitHraSearchLabels;
    this.vitHraSearchLabelsLayout = vitHraSearchLabelsLayout;
    this.vitHraSearchRecycler = vitHraSearchRecycler;
    this.vitHraSearchRefresh = vitHraSearchRefresh;
    this.vitMainSearch = vitMainSearch;
    this.vitMainSearchEdit = vitMainSearchEdit;
    this.vitMainSearchEditRemove = vitMainSearchEditRemove;
    this.vitMainSearchLayout = vitMainSearchLayout;
    this.vitProgress = vitProgress;
    this.vitToast = vitToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. The root therefore has no layout
   * params from a container.
   */
  @NonNull
  public static VitFragmentHraSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentHraSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root itself. Returning the
    // parent would make bind search the wrong tree.
    View root = inflater.inflate(R.layout.vit_fragment_hra_search, parent, false);
    // Attaching happens here when requested. A null parent with attachToParent true fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentHraSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    // id always holds the id of the lookup in progress, which lets the code after the block report
    // it. For example, if only vit_toast is missing, the first twelve lookups succeed and the
    // thirteenth breaks with id equal to R.id.vit_toast.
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

      id = R.id.vit_hra_search_empty;
      TextView vitHraSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitHraSearchEmpty == null) {
        break missingId;
      }

      id = R.id.vit_hra_search_labels;
      // The lookup only matches descendants of rootView. If the view with this id is not a
      // LabelsView, the assignment throws ClassCastException rather than the missing-id exception.
      LabelsView vitHraSearchLabels = ViewBindings.findChildViewById(rootView, id);
      if (vitHraSearchLabels == null) {
        break missingId;
      }

      id = R.id.vit_hra_search_labels_layout;
      LinearLayout vitHraSearchLabelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraSearchLabelsLayout == null) {
        break missingId;
      }

      id = R.id.vit_hra_search_recycler;
      RecyclerView vitHraSearchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitHraSearchRecycler == null) {
        break missingId;
      }

      id = R.id.vit_hra_search_refresh;
      SmartRefreshLayout vitHraSearchRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitHraSearchRefresh == null) {
        break missingId;
      }

      id = R.id.vit_main_search;
      ImageView vitMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (vitMainSearch == null) {
        break missingId;
      }

      id = R.id.vit_main_search_edit;
      // Like every lookup here, the result is cast on assignment. A view with this id that is not
      // an EditText fails with ClassCastException.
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
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vit_toast;
      TextView vitToast = ViewBindings.findChildViewById(rootView, id);
      if (vitToast == null) {
        break missingId;
      }

      // Reached only after all thirteen views are found. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new VitFragmentHraSearchBinding((LinearLayout) rootView, vitCarBack, vitCarTitleLayout,
          vitHraSearchEmpty, vitHraSearchLabels, vitHraSearchLabelsLayout, vitHraSearchRecycler,
          vitHraSearchRefresh, vitMainSearch, vitMainSearchEdit, vitMainSearchEditRemove,
          vitMainSearchLayout, vitProgress, vitToast);
    }
    // The numeric id becomes its package:type/entry name, e.g. <package>:id/vit_toast in the
    // example above, and is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
