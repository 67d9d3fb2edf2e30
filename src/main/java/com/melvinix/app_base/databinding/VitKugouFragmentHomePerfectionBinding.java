/*
 * Gives typed access to the eight views of the vit_kugou_fragment_home_perfection layout: an
 * AppBarLayout, a RecyclerViewAtViewPager2, two RecyclerViews, a LinearLayout, a TextView, a
 * VitKugouProgressHalfView and a SmartRefreshLayout. inflate creates the layout and hands its root
 * to bind. bind resolves the views in a fixed order, then either builds the object or throws an
 * exception naming the first id it could not find.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.kugou.view.VitKugouProgressHalfView;
import com.melvinix.orbiter.vit.view.RecyclerViewAtViewPager2;

public final class VitKugouFragmentHomePerfectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the id R.id.vit_appbar, so this field's name does not follow its id's spelling.
   * Searching the layout for vitAppbar will not find the view.
   */
  @NonNull
  public final AppBarLayout vitAppbar;

  @NonNull
  public final RecyclerViewAtViewPager2 vitPerfectionAlbums;

  @NonNull
  public final LinearLayout vitPerfectionAlbumsTitle;

  @NonNull
  public final TextView vitPerfectionBtn;

  @NonNull
  public final RecyclerView vitPerfectionChocked;

  /**
   * Uses the same id name, vitProgress, as the progress fields of the other layouts, but here it
   * is typed VitKugouProgressHalfView. The class comes from this layout, not from the id.
   */
  @NonNull
  public final VitKugouProgressHalfView vitProgress;

  @NonNull
  public final RecyclerView vitRecycler;

  @NonNull
  public final SmartRefreshLayout vitRefresh;

  /**
   * Only bind calls this, after it has confirmed all eight views and cast the root.
   */
  private VitKugouFragmentHomePerfectionBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout vitAppbar,
      @NonNull RecyclerViewAtViewPager2 vitPerfectionAlbums,
      @NonNull LinearLayout vitPerfectionAlbumsTitle, @NonNull TextView vitPerfectionBtn,
      @NonNull RecyclerView vitPerfectionChocked,
      @NonNull VitKugouProgressHalfView vitProgress, @NonNull RecyclerView vitRecycler,
      @NonNull SmartRefreshLayout vitRefresh) {
    this.rootView = rootView;
    this.vitAppbar = vitAppbar;
    this.vitPerfectionAlbums = vitPerfectionAlbums;
    this.vitPerfectionAlbumsTitle = vitPerfectionAlbumsTitle;
    this.vitPerfectionBtn = vitPerfectionBtn;
    this.vitPerfectionChocked = vitPerfectionChocked;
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
  public static VitKugouFragmentHomePerfectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the layout root, not the parent, is passed to bind.
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static VitKugouFragmentHomePerfectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vit_kugou_fragment_home_perfection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because the cast when the result is built throws
   * ClassCastException for any other root class.
   */
  @NonNull
  public static VitKugouFragmentHomePerfectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This is the first check. If vit_appbar is absent, no other lookup runs, and the message
      // names vit_appbar even when later views are missing too.
      id = R.id.vit_appbar;
      AppBarLayout vitAppbar = ViewBindings.findChildViewById(rootView, id);
      if (vitAppbar == null) {
        break missingId;
      }

      id = R.id.vitPerfectionAlbums;
      RecyclerViewAtViewPager2 vitPerfectionAlbums = ViewBindings.findChildViewById(rootView, id);
      if (vitPerfectionAlbums == null) {
        break missingId;
      }

      id = R.id.vitPerfectionAlbumsTitle;
      LinearLayout vitPerfectionAlbumsTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitPerfectionAlbumsTitle == null) {
        break missingId;
      }

      id = R.id.vitPerfectionBtn;
      TextView vitPerfectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (vitPerfectionBtn == null) {
        break missingId;
      }

      id = R.id.vitPerfectionChocked;
      // The view found under this id must be a RecyclerView or a subclass of it; a view of any
      // other class fails on this assignment.
      RecyclerView vitPerfectionChocked = ViewBindings.findChildViewById(rootView, id);
      if (vitPerfectionChocked == null) {
        break missingId;
      }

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

      return new VitKugouFragmentHomePerfectionBinding((FrameLayout) rootView, vitAppbar,
          vitPerfectionAlbums, vitPerfectionAlbumsTitle, vitPerfectionBtn, vitPerfectionChocked,
          vitProgress, vitRecycler, vitRefresh);
    }
    // id holds the id of the lookup that failed. For example, it is R.id.vitRefresh when every
    // view except the refresh layout was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
