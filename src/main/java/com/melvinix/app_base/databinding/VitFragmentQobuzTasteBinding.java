/*
 * Binds the vit_fragment_qobuz_taste layout, whose root is a LinearLayout, to eleven typed fields.
 * The children are two title views, a SwipeRefreshLayout and two parallel groups whose ids are
 * numbered 0 and 1. Each group holds an ImageView, a failure TextView, a ProgressBar and a
 * RecyclerView. inflate creates the tree and delegates to bind. bind checks all eleven ids in
 * field order and either returns a complete holder or throws, naming the first id it could not
 * find.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitFragmentQobuzTasteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vitAirableTitleLayout;

  @NonNull
  public final TextView vitAirableTitlePath;

  /**
   * The four group-0 views are looked up one after another, and their ids share the 0 index.
   */
  @NonNull
  public final ImageView vitQobuzTaste0Btn;

  @NonNull
  public final TextView vitQobuzTaste0Failed;

  @NonNull
  public final ProgressBar vitQobuzTaste0Progress;

  @NonNull
  public final RecyclerView vitQobuzTaste0Recycler;

  /**
   * The group-1 fields have the same four view types as group 0, in the same order, in the field
   * list, the constructor and bind.
   */
  @NonNull
  public final ImageView vitQobuzTaste1Btn;

  @NonNull
  public final TextView vitQobuzTaste1Failed;

  @NonNull
  public final ProgressBar vitQobuzTaste1Progress;

  @NonNull
  public final RecyclerView vitQobuzTaste1Recycler;

  /**
   * This SwipeRefreshLayout is a child found by id, not the root. In the radio binding below, the
   * swipe layout is the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout vitQobuzTasteSwipe;

  /**
   * Arguments arrive in the order bind finds the views. Swapping two of the same type, such as the
   * two RecyclerViews or the two ProgressBars, would still compile but bind the wrong views.
   */
  private VitFragmentQobuzTasteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vitAirableTitleLayout, @NonNull TextView vitAirableTitlePath,
      @NonNull ImageView vitQobuzTaste0Btn, @NonNull TextView vitQobuzTaste0Failed,
      @NonNull ProgressBar vitQobuzTaste0Progress,
      @NonNull RecyclerView vitQobuzTaste0Recycler, @NonNull ImageView vitQobuzTaste1Btn,
      @NonNull TextView vitQobuzTaste1Failed, @NonNull ProgressBar vitQobuzTaste1Progress,
      @NonNull RecyclerView vitQobuzTaste1Recycler,
      @NonNull SwipeRefreshLayout vitQobuzTasteSwipe) {
    this.rootView = rootView;
    this.vitAirableTitleLayout = vitAirableTitleLayout;
    this.vitAirableTitlePath = vitAirableTitlePath;
    this.vitQobuzTaste0Btn = vitQobuzTaste0Btn;
    this.vitQobuzTaste0Failed = vitQobuzTaste0Failed;
    this.vitQobuzTaste0Progress = vitQobuzTaste0Progress;
    this.vitQobuzTaste0Recycler = vitQobuzTaste0Recycler;
    this.vitQobuzTaste1Btn = vitQobuzTaste1Btn;
    this.vitQobuzTaste1Failed = vitQobuzTaste1Failed;
    this.vitQobuzTaste1Progress = vitQobuzTaste1Progress;
    this.vitQobuzTaste1Recycler = vitQobuzTaste1Recycler;
    this.vitQobuzTasteSwipe = vitQobuzTasteSwipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentQobuzTasteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built without layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentQobuzTasteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and attaching is done by hand below, so the view handed to bind
    // is always the layout's own root.
    View root = inflater.inflate(R.layout.vit_fragment_qobuz_taste, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentQobuzTasteBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the id that failed. The
    // lookups run in field order.
    int id;
    missingId: {
      id = R.id.vit_airable_title_layout;
      LinearLayout vitAirableTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_airable_title_path;
      TextView vitAirableTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitAirableTitlePath == null) {
        break missingId;
      }

      // Group-0 checks start here. If the layout lacked only group 1, the error would name
      // vit_qobuz_taste_1_btn, the first group-1 id tried.
      id = R.id.vit_qobuz_taste_0_btn;
      ImageView vitQobuzTaste0Btn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTaste0Btn == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_taste_0_failed;
      TextView vitQobuzTaste0Failed = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTaste0Failed == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_taste_0_progress;
      ProgressBar vitQobuzTaste0Progress = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTaste0Progress == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_taste_0_recycler;
      RecyclerView vitQobuzTaste0Recycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTaste0Recycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_taste_1_btn;
      ImageView vitQobuzTaste1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTaste1Btn == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_taste_1_failed;
      TextView vitQobuzTaste1Failed = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTaste1Failed == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_taste_1_progress;
      ProgressBar vitQobuzTaste1Progress = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTaste1Progress == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_taste_1_recycler;
      RecyclerView vitQobuzTaste1Recycler = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTaste1Recycler == null) {
        break missingId;
      }

      id = R.id.vit_qobuz_taste_swipe;
      SwipeRefreshLayout vitQobuzTasteSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitQobuzTasteSwipe == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type throws ClassCastException here once
      // all eleven lookups have succeeded.
      return new VitFragmentQobuzTasteBinding((LinearLayout) rootView, vitAirableTitleLayout,
          vitAirableTitlePath, vitQobuzTaste0Btn, vitQobuzTaste0Failed, vitQobuzTaste0Progress,
          vitQobuzTaste0Recycler, vitQobuzTaste1Btn, vitQobuzTaste1Failed, vitQobuzTaste1Progress,
          vitQobuzTaste1Recycler, vitQobuzTasteSwipe);
    }
    // The numeric id is turned into its resource name for the message, and the error is thrown as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
