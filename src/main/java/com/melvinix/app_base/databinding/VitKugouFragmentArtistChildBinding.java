/*
 * Binds a small layout whose root is a FrameLayout and which holds three views: a progress view
 * from this app's own package, a RecyclerView and a SmartRefreshLayout. inflate creates the tree
 * from R.layout.vit_kugou_fragment_artist_child and bind resolves the three ids in order, throwing
 * with the name of the first one it cannot find.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressHalfView;

public final class VitKugouFragmentArtistChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VitKugouProgressHalfView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  /**
   * Called only by bind after all three lookups succeeded, so the three fields are never null.
   */
  private VitKugouFragmentArtistChildBinding(@NonNull FrameLayout rootView,
      @NonNull VitKugouProgressHalfView vitProgress, @NonNull RecyclerView vitRecycler,
      @NonNull SmartRefreshLayout vitRefresh) {
    this.rootView = rootView;
    this.vitProgress = vitProgress;
    this.vitRecycler = vitRecycler;
    this.vitRefresh = vitRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitKugouFragmentArtistChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitKugouFragmentArtistChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attach; parent only supplies layout parameters, and
    // the attach happens below when requested.
    View root = inflater.inflate(R.layout.vit_kugou_fragment_artist_child, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitKugouFragmentArtistChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the error path reports exactly the one that returned
      // null.
      id = R.id.vitProgress;
      VitKugouProgressHalfView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      id = R.id.vitRecycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      id = R.id.vitRefresh;
      SmartRefreshLayout vitRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitRefresh == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class fails this cast with
      // ClassCastException.
      return new VitKugouFragmentArtistChildBinding((FrameLayout) rootView, vitProgress,
          vitRecycler, vitRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
