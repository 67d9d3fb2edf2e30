/*
 * Turns the vit_qq_fragment_home_recently layout into an object with direct references to its
 * empty-state text, list and refresh layout. Either inflate overload builds the tree and delegates
 * to bind. bind resolves each view by id and throws NullPointerException naming the first one
 * missing. getRoot gives the FrameLayout that should be placed on screen.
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

public final class VitQqFragmentHomeRecentlyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitEmpty;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  /**
   * Reached only from bind with views already checked against null, so the NonNull markings on the
   * fields hold for every instance.
   */
  private VitQqFragmentHomeRecentlyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitEmpty, @NonNull RecyclerView vitRecycler,
      @NonNull SmartRefreshLayout vitRefresh) {
    this.rootView = rootView;
    this.vitEmpty = vitEmpty;
    this.vitRecycler = vitRecycler;
    this.vitRefresh = vitRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitQqFragmentHomeRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller adds the returned root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentHomeRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from the parent without
    // adding it, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.vit_qq_fragment_home_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentHomeRecentlyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id; leaving the block therefore keeps the id of the view that
    // failed, and the remaining lookups are skipped.
    missingId: {
      id = R.id.vit_empty;
      TextView vitEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitEmpty == null) {
        break missingId;
      }

      id = R.id.vit_recycler;
      RecyclerView vitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitRecycler == null) {
        break missingId;
      }

      id = R.id.vit_refresh;
      SmartRefreshLayout vitRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitRefresh == null) {
        break missingId;
      }

      // The top element must be a FrameLayout for this cast to work.
      return new VitQqFragmentHomeRecentlyBinding((FrameLayout) rootView, vitEmpty, vitRecycler,
          vitRefresh);
    }
    // The message uses the resource name rather than the integer id, such as
    // package:id/vit_refresh when the refresh layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
