/*
 * Holds typed references to the vit_fragment_tunein_details_list layout, whose top view is a
 * SmartRefreshLayout wrapping a RecyclerView. inflate passes the inflated root to bind, which
 * needs only a single lookup, for the recycler. The refresh layout is the root itself, so it is
 * taken by cast rather than by id lookup.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;

public final class VitFragmentTuneinDetailsListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView vitTidalRecycler;

  @NonNull
  public final SmartRefreshLayout vitTidalRefresh;

  private VitFragmentTuneinDetailsListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView vitTidalRecycler, @NonNull SmartRefreshLayout vitTidalRefresh) {
    this.rootView = rootView;
    this.vitTidalRecycler = vitTidalRecycler;
    this.vitTidalRefresh = vitTidalRefresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VitFragmentTuneinDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentTuneinDetailsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_fragment_tunein_details_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentTuneinDetailsListBinding bind(@NonNull View rootView) {
    // With only one required child, the check throws directly instead of using the labeled block
    // the other bindings use; findChildViewById searches only below the root.
    RecyclerView vitTidalRecycler = ViewBindings.findChildViewById(rootView, R.id.vit_tidal_recycler);
    if (vitTidalRecycler == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              + rootView.getResources().getResourceName(R.id.vit_tidal_recycler));
    }

    // The root is the refresh layout, so it is cast rather than looked up by id; a root of any
    // other type throws ClassCastException here.
    SmartRefreshLayout vitTidalRefresh = (SmartRefreshLayout) rootView;

    // The root and vitTidalRefresh are the same object, so getRoot and the field can be used
    // interchangeably.
    return new VitFragmentTuneinDetailsListBinding((SmartRefreshLayout) rootView, vitTidalRecycler,
        vitTidalRefresh);
  }
}
