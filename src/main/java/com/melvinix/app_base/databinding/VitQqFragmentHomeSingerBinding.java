/*
 * Binds the vit_qq_fragment_home_singer layout, a FrameLayout holding empty text, a filter image,
 * a VitQobuzProgressView, a list and a refresh layout. inflate builds the tree and passes the root
 * to bind. bind finds the five children by id in declared order. It throws NullPointerException
 * naming the first missing one before any object is created. A caller gets either a fully
 * populated binding or an exception, never a partly filled one.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;

public final class VitQqFragmentHomeSingerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView vitEmpty;

  /**
   * An ImageView rather than a button; any tap handling for the filter has to be attached to this
   * view directly.
   */
  @NonNull
  public final ImageView vitFilter;

  /**
   * Shares the vit_progress id with the recommend layout's binding and uses the same
   * VitQobuzProgressView type.
   */
  @NonNull
  public final VitQobuzProgressView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  /**
   * Private, so the only path to an instance is through bind after all five lookups.
   */
  private VitQqFragmentHomeSingerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView vitEmpty, @NonNull ImageView vitFilter,
      @NonNull VitQobuzProgressView vitProgress, @NonNull RecyclerView vitRecycler,
      @NonNull SmartRefreshLayout vitRefresh) {
    this.rootView = rootView;
    this.vitEmpty = vitEmpty;
    this.vitFilter = vitFilter;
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
  public static VitQqFragmentHomeSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the longer form with no parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitQqFragmentHomeSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; the root is attached below when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.vit_qq_fragment_home_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitQqFragmentHomeSingerBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so the code after the block knows which view was missing;
    // for instance a missing vit_filter stops the scan at the second step.
    missingId: {
      id = R.id.vit_empty;
      TextView vitEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vitEmpty == null) {
        break missingId;
      }

      id = R.id.vit_filter;
      // findChildViewById returns whatever type the assignment asks for, so a view under this id
      // that is not an ImageView throws ClassCastException here.
      ImageView vitFilter = ViewBindings.findChildViewById(rootView, id);
      if (vitFilter == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      VitQobuzProgressView vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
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

      // The layout's top element must be a FrameLayout for this cast.
      return new VitQqFragmentHomeSingerBinding((FrameLayout) rootView, vitEmpty, vitFilter,
          vitProgress, vitRecycler, vitRefresh);
    }
    // Builds the error text from the resource name, for example package:id/vit_filter, which is
    // easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
