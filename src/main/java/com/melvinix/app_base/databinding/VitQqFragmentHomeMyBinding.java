/*
 * Wraps the vit_qq_fragment_home_my layout in typed view fields. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up the empty-state text, the list and
 * the refresh layout by id and stores them once. Callers then read the fields instead of searching
 * the tree again, and getRoot returns the top FrameLayout for attaching to a screen.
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

public final class VitQqFragmentHomeMyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitEmpty;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so all
   * the fields are non-null from the moment the object exists.
   */
  private VitQqFragmentHomeMyBinding(@NonNull FrameLayout rootView, @NonNull TextView vitEmpty,
      @NonNull RecyclerView vitRecycler, @NonNull SmartRefreshLayout vitRefresh) {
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
  public static VitQqFragmentHomeMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentHomeMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // done in the next step, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vit_qq_fragment_home_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentHomeMyBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first view that
    // was not found; later ids are never searched.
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

      // The root is cast without a check, so this class needs a layout whose top element is a
      // FrameLayout, or a ClassCastException is thrown.
      return new VitQqFragmentHomeMyBinding((FrameLayout) rootView, vitEmpty, vitRecycler,
          vitRefresh);
    }
    // getResourceName gives the full name in package:id/entry form, so a missing recycler yields a
    // message ending in id/vit_recycler rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
