/*
 * Binds the views of vit_fragment_hra_tracks, rooted in a LinearLayout, to thirteen final non-null
 * fields. These include a RecyclerView in a SmartRefreshLayout with a failure TextView, header
 * views, vitProgress, and vitSwipe. Both inflate overloads end in bind. bind looks up twelve
 * children by id in a fixed order, then takes vitSwipe from the root itself, and only then
 * constructs the binding. The first missing id ends the lookup with a NullPointerException naming
 * it, so a returned binding has every field filled.
 */
package com.melvinix.app_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melvinix.app_base.R;

public final class VitFragmentHraTracksBinding implements ViewBinding {
  /**
   * Holds the same object as vitSwipe, since bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vitCarBack;

  @NonNull
  public final ImageView vitCarIcon;

  @NonNull
  public final AppCompatTextView vitCarTitle;

  @NonNull
  public final LinearLayout vitCarTitleLayout;

  @NonNull
  public final TextView vitHraAlbumsDetailsFailed;

  @NonNull
  public final RecyclerView vitHraAlbumsDetailsRecycler;

  @NonNull
  public final SmartRefreshLayout vitHraAlbumsDetailsRefresh;

  @NonNull
  public final ImageView vitHraTitleImage;

  @NonNull
  public final LinearLayout vitHraTitleLayout;

  @NonNull
  public final ImageView vitHraTitleMenu;

  @NonNull
  public final TextView vitHraTitlePath;

  @NonNull
  public final FrameLayout vitProgress;

  /**
   * Not a child lookup: bind assigns the root view here. vitSwipe and getRoot() therefore return
   * the same LinearLayout, and changes through either act on the whole layout.
   */
  @NonNull
  public final LinearLayout vitSwipe;

  /**
   * Private and called only by bind, after all twelve children have been found and the root has
   * been cast.
   */
  private VitFragmentHraTracksBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vitCarBack, @NonNull ImageView vitCarIcon,
      @NonNull AppCompatTextView vitCarTitle, @NonNull LinearLayout vitCarTitleLayout,
      @NonNull TextView vitHraAlbumsDetailsFailed,
      @NonNull RecyclerView vitHraAlbumsDetailsRecycler,
      @NonNull SmartRefreshLayout vitHraAlbumsDetailsRefresh, @NonNull ImageView vitHraTitleImage,
      @NonNull LinearLayout vitHraTitleLayout, @NonNull ImageView vitHraTitleMenu,
      @NonNull TextView vitHraTitlePath, @NonNull FrameLayout vitProgress,
      @NonNull LinearLayout vitSwipe) {
    this.rootView = rootView;
    this.vitCarBack = vitCarBack;
    this.vitCarIcon = vitCarIcon;
    this.vitCarTitle = vitCarTitle;
    this.vitCarTitleLayout = vitCarTitleLayout;
    this.vitHraAlbumsDetailsFailed = vitHraAlbumsDetailsFailed;
    this.vitHraAlbumsDetailsRecycler = vitHraAlbumsDetailsRecycler;
    this.vitHraAlbumsDetailsRefresh = vitHraAlbumsDetailsRefresh;
    this.vitHraTitleImage = vitHraTitleImage;
    this.vitHraTitleLayout = vitHraTitleLayout;
    this.vitHraTitleMenu = vitHraTitleMenu;
    this.vitHraTitlePath = vitHraTitlePath;
    this.vitProgress = vitProgress;
    this.vitSwipe = vitSwipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no container layout params.
   */
  @NonNull
  public static VitFragmentHraTracksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VitFragmentHraTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind and the
    // vitSwipe cast depend on. Parent only supplies layout params.
    View root = inflater.inflate(R.layout.vit_fragment_hra_tracks, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VitFragmentHraTracksBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind. For example, with
    // vit_hra_title_menu absent, the tenth check breaks with id equal to R.id.vit_hra_title_menu,
    // and vit_hra_title_path and vit_progress are never searched.
    missingId: {
      id = R.id.vit_car_back;
      ImageView vitCarBack = ViewBindings.findChildViewById(rootView, id);
      if (vitCarBack == null) {
        break missingId;
      }

      id = R.id.vit_car_icon;
      ImageView vitCarIcon = ViewBindings.findChildViewById(rootView, id);
      if (vitCarIcon == null) {
        break missingId;
      }

      id = R.id.vit_car_title;
      AppCompatTextView vitCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitle == null) {
        break missingId;
      }

      id = R.id.vit_car_title_layout;
      LinearLayout vitCarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitCarTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_hra_albums_details_failed;
      TextView vitHraAlbumsDetailsFailed = ViewBindings.findChildViewById(rootView, id);
      if (vitHraAlbumsDetailsFailed == null) {
        break missingId;
      }

      id = R.id.vit_hra_albums_details_recycler;
      RecyclerView vitHraAlbumsDetailsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vitHraAlbumsDetailsRecycler == null) {
        break missingId;
      }

      id = R.id.vit_hra_albums_details_refresh;
      SmartRefreshLayout vitHraAlbumsDetailsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vitHraAlbumsDetailsRefresh == null) {
        break missingId;
      }

      id = R.id.vit_hra_title_image;
      ImageView vitHraTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTitleImage == null) {
        break missingId;
      }

      id = R.id.vit_hra_title_layout;
      LinearLayout vitHraTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTitleLayout == null) {
        break missingId;
      }

      id = R.id.vit_hra_title_menu;
      ImageView vitHraTitleMenu = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTitleMenu == null) {
        break missingId;
      }

      id = R.id.vit_hra_title_path;
      TextView vitHraTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (vitHraTitlePath == null) {
        break missingId;
      }

      id = R.id.vit_progress;
      FrameLayout vitProgress = ViewBindings.findChildViewById(rootView, id);
      if (vitProgress == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // below rootView. A root that is not a LinearLayout fails with ClassCastException here,
      // before the constructor runs.
      LinearLayout vitSwipe = (LinearLayout) rootView;

      // Reached only after all twelve lookups succeed. The root is cast again for the rootView
      // field, and that cast yields the same object as vitSwipe.
      return new VitFragmentHraTracksBinding((LinearLayout) rootView, vitCarBack, vitCarIcon,
          vitCarTitle, vitCarTitleLayout, vitHraAlbumsDetailsFailed, vitHraAlbumsDetailsRecycler,
          vitHraAlbumsDetailsRefresh, vitHraTitleImage, vitHraTitleLayout, vitHraTitleMenu,
          vitHraTitlePath, vitProgress, vitSwipe);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message names
    // the missing view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
