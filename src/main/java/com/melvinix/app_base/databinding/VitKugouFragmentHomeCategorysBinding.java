/*
 * Gives typed access to the three views of the vit_kugou_fragment_home_categorys layout: a
 * progress view, a RecyclerView and a SwipeRefreshLayout. inflate creates the layout and passes
 * its root to bind. bind looks up each view by id, then either builds the object or throws with
 * the name of the first view that is absent.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressView;

public final class VitKugouFragmentHomeCategorysBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VitKugouProgressView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SwipeRefreshLayout vitSwipe;

  /**
   * Only bind calls this, and only after it has found all three views.
   */
  private VitKugouFragmentHomeCategorysBinding(@NonNull FrameLayout rootView,
      @NonNull VitKugouProgressView vitProgress, @NonNull RecyclerView vitRecycler,
      @NonNull SwipeRefreshLayout vitSwipe) {
    this.rootView = rootView;
    this.vitProgress = vitProgress;
    this.vitRecycler = vitRecycler;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitKugouFragmentHomeCategorysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so that the returned view is the layout root, not the parent;
   * adding it afterwards gives the same attachment. parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static VitKugouFragmentHomeCategorysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_kugou_fragment_home_categorys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout because of the cast when the result is built. The lookup order
   * vitProgress, vitRecycler, vitSwipe decides which id is named when several views are missing.
   */
  @NonNull
  public static VitKugouFragmentHomeCategorysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.vitProgress;
      VitKugouProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vitRecycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      id = R.id.vitSwipe;
      SwipeRefreshLayout vitSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vitSwipe == null) {
        break missingId;
      }

      return new VitKugouFragmentHomeCategorysBinding((FrameLayout) rootView, vitProgress,
          vitRecycler, vitSwipe);
    }
    // id still holds the value set just before the failing lookup. For example, it is
    // R.id.vitSwipe when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
