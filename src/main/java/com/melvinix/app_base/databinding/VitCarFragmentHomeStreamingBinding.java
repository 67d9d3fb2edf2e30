/*
 * Binds a streaming home layout with a FrameLayout root to a TextView and a RecyclerView. Either
 * inflate overload inflates the layout and passes the tree to bind. bind resolves the two ids in
 * order and returns a holder only when both exist, otherwise throwing a NullPointerException that
 * names the missing id.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;

public final class VitCarFragmentHomeStreamingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitMainMenuStreamingShow;

  @NonNull
  public final RecyclerView vitRecycler;

  private VitCarFragmentHomeStreamingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitMainMenuStreamingShow, @NonNull RecyclerView vitRecycler) {
    this.rootView = rootView;
    this.vitMainMenuStreamingShow = vitMainMenuStreamingShow;
    this.vitRecycler = vitRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitCarFragmentHomeStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitCarFragmentHomeStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so that attaching happens only through the following addView, when
    // requested.
    View root = inflater.inflate(R.layout.vit_car_fragment_home_streaming, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitCarFragmentHomeStreamingBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked first, so if both children are missing, this id is the one reported.
      id = R.id.vit_main_menu_streaming_show;
      TextView vitMainMenuStreamingShow = ViewBindings.findChildViewById(rootView, id);
      if (vitMainMenuStreamingShow == null) {
        break missingId;
      }

      // Shares its id with the local home binding's RecyclerView, but the lookup is confined to
      // this root.
      id = R.id.vit_recycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      // The root must be a FrameLayout. This cast is the only check of the root's type and runs
      // after both lookups.
      return new VitCarFragmentHomeStreamingBinding((FrameLayout) rootView,
          vitMainMenuStreamingShow, vitRecycler);
    }
    // Example: if the TextView is present but the RecyclerView is absent, id is R.id.vit_recycler
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
