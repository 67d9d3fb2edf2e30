/*
 * Inflates the vit_fragment_sony_home_ranking_child layout and holds its FrameLayout root with
 * four descendants: an empty-state TextView, a progress view, a RecyclerView and a
 * SmartRefreshLayout. Each inflate overload delegates to bind. bind looks up the views in a fixed
 * order and calls the private constructor only when none of them is null. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitFragmentSonyHomeRankingChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitSonyEmpty;

  @NonNull
  public final VitQobuzProgressView vitSonyProgress;

  @NonNull
  public final RecyclerView vitSonyRecycler;

  /**
   * Despite its name, this field is a SmartRefreshLayout, not a SwipeRefreshLayout, so callers use
   * that library's refresh API on it.
   */
  @NonNull
  public final SmartRefreshLayout vitSonySwipe;

  private VitFragmentSonyHomeRankingChildBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitSonyEmpty, @NonNull VitQobuzProgressView vitSonyProgress,
      @NonNull RecyclerView vitSonyRecycler, @NonNull SmartRefreshLayout vitSonySwipe) {
    this.rootView = rootView;
    this.vitSonyEmpty = vitSonyEmpty;
    this.vitSonyProgress = vitSonyProgress;
    this.vitSonyRecycler = vitSonyRecycler;
    this.vitSonySwipe = vitSonySwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentSonyHomeRankingChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a container; the caller must place it in
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentSonyHomeRankingChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned view is this layout's root rather than
    // parent; parent is used only for layout params. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.vit_fragment_sony_home_ranking_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentSonyHomeRankingChildBinding bind(@NonNull View rootView) {
    int id;
    // id always records the lookup in progress. If the SmartRefreshLayout is missing, for
    // instance, the break leaves id at R.id.vit_sony_swipe and the message names that entry.
    missingId: {
      id = R.id.vit_sony_empty;
      TextView vitSonyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyEmpty == null) {
        break missingId;
      }

      id = R.id.vit_sony_progress;
      VitQobuzProgressView vitSonyProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyProgress == null) {
        break missingId;
      }

      id = R.id.vit_sony_recycler;
      RecyclerView vitSonyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitSonyRecycler == null) {
        break missingId;
      }

      id = R.id.vit_sony_swipe;
      // The lookup is typed by the local variable, so if the view with this ID is not a
      // SmartRefreshLayout, a ClassCastException is thrown here.
      SmartRefreshLayout vitSonySwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSonySwipe == null) {
        break missingId;
      }

      // The cast to FrameLayout happens last, after all four descendants are found.
      return new VitFragmentSonyHomeRankingChildBinding((FrameLayout) rootView, vitSonyEmpty,
          vitSonyProgress, vitSonyRecycler, vitSonySwipe);
    }
    // Converts the integer ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
